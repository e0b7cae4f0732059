/*
 * Builds the placeholder row for SellerOrderCard lists by inflating item_empty_view; the row shows
 * no data, so only the context's inflater matters to getView.
 */
package com.norvaren.app.adapter.builder;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.model.SellerOrderCard;

public class SellerEmptyViewBuilder extends AdapterItemBuilder<SellerOrderCard> {
    /**
     * Returns a new builder on every call, so no static field keeps a context alive.
     */
    public static synchronized SellerEmptyViewBuilder getInstance(Context context, SellerOrderCard value, int position) {
        SellerEmptyViewBuilder builder = new SellerEmptyViewBuilder();
        builder.init(context, value, position);
        return builder;
    }

    private SellerEmptyViewBuilder() {
    }

    @Override
    public View getView(View convertView) {
        // Inflation happens only without a recycled view; the holder kept as the tag binds no
        // fields, so reuse needs no further setup.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_empty_view, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }


    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
