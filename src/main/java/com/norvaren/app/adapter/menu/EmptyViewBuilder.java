/*
 * Produces a blank row for menu items of the empty type, and for any type the menu adapter does
 * not list. getInstance keeps one shared builder and re-runs init on it with each call, so the
 * value and position it holds are those of the latest request.
 */
package com.norvaren.app.adapter.menu;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.model.listmenu.BaseMenu;

public class EmptyViewBuilder extends AdapterItemBuilder<BaseMenu> {
    private static EmptyViewBuilder builder;

    public static synchronized EmptyViewBuilder getInstance(Context context, BaseMenu value, int position) {
        if (builder == null) {
            builder = new EmptyViewBuilder();
        }
        builder.init(context, value, position);

        return builder;
    }

    private EmptyViewBuilder() {
    }

    @Override
    public View getView(View convertView) {
        ViewHolder holder;
        // Nothing is bound in the row, so a recycled view is returned as it is.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.builder_empty, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    static class ViewHolder {

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
