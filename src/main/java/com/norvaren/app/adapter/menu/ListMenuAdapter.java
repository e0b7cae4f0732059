/*
 * A menu list adapter that picks a row builder from each BaseMenu's type and has it build or
 * refill the row. getItemViewType returns the item's own type, and ListView passes back as
 * convertView only rows of that same type. Each builder therefore gets views it inflated itself.
 */
package com.norvaren.app.adapter.menu;

import android.content.Context;
import android.view.View;

import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.constant.AdapterType;
import com.norvaren.app.model.listmenu.BaseMenu;

import java.util.List;

public class ListMenuAdapter extends BaseListAdapter<BaseMenu> {

    public ListMenuAdapter(Context context, List<BaseMenu> values) {
        super(context, values);
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every type from getItemViewType to lie between 0 and this count minus
        // 1, so the count must cover every type in the list.
        return AdapterType.ListMenuItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return mValues.get(position).getType();
    }

    @Override
    protected View getItemView(View convertView, int position) {
        View view;
        switch (getItemViewType(position)) {
            //头部
            case AdapterType.TYPE_HEAD_ITEM:
                view = HeadItemBuilder.getInstance(mContext, mValues.get(position), position).getView(convertView);
                break;
            //普通菜单项
            case AdapterType.TYPE_LIST_ITEM:
                view = ListMenuItemBuilder.getInstance(mContext, mValues.get(position), position).getView(convertView);
                break;
            //分隔线
            case AdapterType.TYPE_NO_PAD_LINE:
                view = PaddingLineBuilder.getInstance(mContext, mValues.get(position), position).getView(convertView);
                break;
            //空白
            case AdapterType.TYPE_EMPTY_VIEW:
            // TYPE_EMPTY_VIEW and any type not listed above both produce a blank row.
            default:
                view = EmptyViewBuilder.getInstance(mContext, mValues.get(position), position).getView(convertView);
                break;

        }

        return view;
    }
}
