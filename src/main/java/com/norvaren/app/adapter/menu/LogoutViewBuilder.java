/*
 * Produces a row from the pad line layout with nothing to fill, through one shared builder that
 * every getInstance call re-initialises with the latest context, value and position. A new row
 * gets its holder in the tag, and a recycled row is returned unchanged because no fields are
 * bound.
 */
package com.norvaren.app.adapter.menu;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.model.listmenu.BaseMenu;

public class LogoutViewBuilder extends AdapterItemBuilder<BaseMenu> {
    private static LogoutViewBuilder builder;

    public static synchronized LogoutViewBuilder getInstance(Context context, BaseMenu value, int position) {
        if (builder == null) {
            builder = new LogoutViewBuilder();
        }
        builder.init(context, value, position);

        return builder;
    }

    private LogoutViewBuilder() {
    }

    @Override
    public View getView(View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.builder_pad_line, null);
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
