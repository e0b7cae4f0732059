/*
 * Shows a mixed list of seller home entries. For each row it picks a view builder by the entry's
 * type code: the card builder, the order builder, or an empty-view builder for any other code.
 * Each builder receives the context, the entry, the position and the recycled view, and returns
 * the view to display.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.view.View;

import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.adapter.builder.SellerCardItemBuilder;
import com.norvaren.app.adapter.builder.SellerEmptyViewBuilder;
import com.norvaren.app.adapter.builder.SellerOrderItemBuilder;
import com.norvaren.app.constant.AdapterType;
import com.norvaren.app.model.SellerOrderCard;

import java.util.List;

public class SellerOrderAdapter extends BaseListAdapter<SellerOrderCard> {

    public SellerOrderAdapter(Context context, List<SellerOrderCard> values) {
        super(context, values);
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type code is used as the view type, so ListView recycles rows only among
        // entries with the same code. ListView requires that value to lie from 0 to
        // getViewTypeCount() minus 1, here 0 to 4.
        return mValues.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Reserves five recycling slots, so any type code an entry carries must fit in that range.
        return 5;
    }

    @Override
    protected View getItemView(View convertView, int position) {

        // 1: card item, 2: order item, anything else: empty view
        switch (getItemViewType(position)) {
            case AdapterType.SELLER_HOME_CARD:
                convertView = SellerCardItemBuilder
                        .getInstance(mContext, mValues.get(position), position).getView(convertView);
                break;
            case AdapterType.SELLER_HOME_ORDER:
                convertView = SellerOrderItemBuilder
                        .getInstance(mContext, mValues.get(position), position).getView(convertView);
                break;
            // Every code that is neither card nor order falls through to the empty-view builder.
            default:
                convertView = SellerEmptyViewBuilder
                        .getInstance(mContext, mValues.get(position), position).getView(convertView);
                break;
        }
        return convertView;
    }
}
