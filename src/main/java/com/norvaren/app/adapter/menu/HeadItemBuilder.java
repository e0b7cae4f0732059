/*
 * Renders the head row of the menu list, a picture and a title taken from a BaseMenu. getInstance
 * reuses one shared builder and overwrites its context, value and position on each call, so
 * getView must run before the next getInstance call. getView inflates a new row or takes the
 * holder from a recycled row's tag, then sets the image and the title.
 */
package com.norvaren.app.adapter.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvaren.app.R;
import com.norvaren.app.model.listmenu.BaseMenu;

public class HeadItemBuilder extends AdapterItemBuilder<BaseMenu> {
    private static HeadItemBuilder builder;

    public static synchronized HeadItemBuilder getInstance(Context context, BaseMenu value, int position) {
        if (builder == null) {
            builder = new HeadItemBuilder();
        }
        builder.init(context, value, position);

        return builder;
    }

    private HeadItemBuilder() {
    }

    @Override
    public View getView(View convertView) {
        ViewHolder holder;
        // A new row gets its holder stored in the tag. A recycled row may come only from the head
        // layout, since its tag is cast to this ViewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.builder_head_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A non-empty avatar URL takes precedence over the local icon resource, and an icon of 0
        // means none. If neither is set, the image is cleared.
        if (!TextUtils.isEmpty(mValue.getAvatar())) {
            //使用glide加载网络图片
            Glide.with(mContext).load(mValue.getAvatar()).asBitmap().into(holder.ivIcon);
        } else if (mValue.getIcon() != 0) {
            //展示本地图片
            holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(mValue.getIcon()));
        } else {
            holder.ivIcon.setImageDrawable(null);
        }
        // The title is set on every call, so a recycled row never keeps an old one.
        holder.tvTitle.setText(mValue.getTitle());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_icon) ImageView ivIcon;
        @Bind(R.id.tv_title) TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
