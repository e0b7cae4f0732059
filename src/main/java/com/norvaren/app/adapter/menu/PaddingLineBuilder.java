/*
 * Produces the separator row for menu items of the no-pad-line type from the pad line layout. One
 * shared builder is kept and re-initialised by each getInstance call. getView inflates and tags a
 * new row when none is given, and otherwise returns the recycled row unchanged, since the holder
 * binds no views.
 */
package com.norvaren.app.adapter.menu;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.model.listmenu.BaseMenu;

public class PaddingLineBuilder extends AdapterItemBuilder<BaseMenu> {
    private static PaddingLineBuilder builder;

    public static synchronized PaddingLineBuilder getInstance(Context context, BaseMenu value, int position) {
        if (builder == null) {
            builder = new PaddingLineBuilder();
        }
        builder.init(context, value, position);

        return builder;
    }

    private PaddingLineBuilder() {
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
