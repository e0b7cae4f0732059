/*
 * Shows AllFood entries as a sectioned list: each entry's getType picks a header builder, an item
 * builder or an empty-view builder, and that builder produces the row. For items, the type of the
 * next entry decides whether the item sits mid-section, ends a section, or ends the whole list.
 * That position is passed to the item builder through the listPos field.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.view.View;

import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.adapter.builder.EmptyViewBuilder;
import com.norvaren.app.adapter.builder.FoodInfoItemBuilder;
import com.norvaren.app.adapter.builder.FoodInfoTopBuilder;
import com.norvaren.app.constant.AdapterType;
import com.norvaren.app.model.AllFood;

import java.util.List;

public class FoodInfoAdapter extends BaseListAdapter<AllFood> {

    /**
     * Values for listPos: the last entry of the whole list, an item followed by another item, or
     * an item followed by a header.
     */
    public static final int POS_LIST_LAST = 1;
    public static final int POS_LIST_ITEM_MIDDLE = 2;
    public static final int POS_LIST_ITEM_LAST = 3;

    /**
     * Set in getItemView just before the item builder is called, and read only by that call.
     */
    private int listPos;

    public FoodInfoAdapter(Context context, List<AllFood> values) {
        super(context, values);
    }

    /**
     * The type comes straight from the model, so each getType value must be between 0 and
     * getViewTypeCount() minus 1, as ListView's view-type rules require.
     */
    @Override
    public int getItemViewType(int position) {
        return mValues.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return AdapterType.FoodItemCount;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        switch (getItemViewType(position)) {
            case AdapterType.FoodInfoTopType:
                convertView = FoodInfoTopBuilder.getInstance(mContext, mValues.get(position), position).getView(convertView);
                break;
            case AdapterType.FoodInfoItemType:
                // For types [Top, Item, Item, Top, Item]: position 1 is followed by Item, so it is
                // MIDDLE. Position 2 is followed by Top, so it is ITEM_LAST. Position 4 is the
                // final index, so it is LIST_LAST. The size check runs first so position + 1 is
                // never read past the end.
                if (position == mValues.size() - 1) {
                    listPos = POS_LIST_LAST;
                } else if (mValues.get(position + 1).getType() == AdapterType.FoodInfoTopType) {
                    listPos = POS_LIST_ITEM_LAST;
                } else {
                    listPos = POS_LIST_ITEM_MIDDLE;
                }
                convertView = FoodInfoItemBuilder.getInstance(mContext, mValues.get(position), position, listPos).getView(convertView);
                break;
            // Any type other than header or item is drawn by EmptyViewBuilder.
            default:
                convertView = EmptyViewBuilder.getInstance(mContext, mValues.get(position), position).getView(convertView);
                break;
        }
        return convertView;
    }
}
