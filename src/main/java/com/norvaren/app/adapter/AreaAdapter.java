/*
 * Shows a list of Area records, one row per record, with the area name and city in two text views.
 * getItemView inflates a row and a ButterKnife-bound ViewHolder the first time, keeps the holder
 * in the row's tag, and after that reads it back from the tag when the row is reused.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.model.Area;

import java.util.List;

public class AreaAdapter extends BaseListAdapter<Area> {

    public AreaAdapter(Context context, List<Area> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        // Any non-null convertView must be a row made by this method, because its tag is cast
        // straight to ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_area_view, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, so a reused row never keeps the previous record's name
        // or city.
        Area area = mValues.get(position);
        vh.tvCompanyName.setText(area.getAreaName());
        vh.tvCompanyProvince.setText(area.getCity());
        return convertView;
    }

    /**
     * Holds the two views of a row so they are looked up once per inflated row rather than on
     * every bind.
     */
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
