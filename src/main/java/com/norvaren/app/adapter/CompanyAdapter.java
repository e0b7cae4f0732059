/*
 * Lists Company records with a company search row layout, showing each company's name and base. A
 * row and its ViewHolder are created once and stored in the row's tag. Later calls with that row
 * skip inflation and only reset the two texts for the new position.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.model.Company;

import java.util.List;

public class CompanyAdapter extends BaseListAdapter<Company> {

    public CompanyAdapter(Context context, List<Company> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        // With no row to reuse, inflate item_company_search and tag it with a new holder.
        // Otherwise the tag must already be a ViewHolder, because it is cast without a check.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_company_search, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // getBase fills the view bound as the province field. Both texts are rewritten each time,
        // so reused rows show only the current company.
        Company searchCompany = mValues.get(position);
        vh.tvCompanyName.setText(searchCompany.getName());
        vh.tvCompanyProvince.setText(searchCompany.getBase());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_company_name)
        TextView tvCompanyName;
        @Bind(R.id.tv_company_province)
        TextView tvCompanyProvince;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
