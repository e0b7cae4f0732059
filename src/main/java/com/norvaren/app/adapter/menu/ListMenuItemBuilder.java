/*
 * Renders an ordinary menu row, an optional icon and a title, from a BaseMenu. As in the other
 * menu builders, every getInstance call re-initialises one shared instance, so the returned
 * builder must be used before the next call.
 */
package com.norvaren.app.adapter.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.model.listmenu.BaseMenu;

public class ListMenuItemBuilder extends AdapterItemBuilder<BaseMenu> {
    private static ListMenuItemBuilder builder;

    public static synchronized ListMenuItemBuilder getInstance(Context context, BaseMenu value, int position) {
        if (builder == null) {
            builder = new ListMenuItemBuilder();
        }
        builder.init(context, value, position);

        return builder;
    }

    private ListMenuItemBuilder() {
    }

    @Override
    public View getView(View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.builder_list_menu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An icon id of 0 means none, and the image is hidden with GONE so it takes no space; a
        // nonzero id is shown from resources. Both branches set visibility, because a recycled row
        // may have hidden the image.
        if (mValue.getIcon() != 0) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(mValue.getIcon()));
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(mValue.getTitle());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_icon) ImageView ivIcon;
        @Bind(R.id.tv_title) TextView tvTitle;
        @Bind(R.id.tv_hint) TextView tvHint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
