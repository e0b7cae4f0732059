/*
 * Binds the header row of an AllFood group: the user's avatar and name, plus a minimum-order price
 * line from the extend. getInstance makes a new builder each time, and getView reuses the holder
 * kept as the recycled view's tag, so every widget is set again on each bind.
 */
package com.norvaren.app.adapter.builder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvaren.app.R;
import com.norvaren.app.model.AllFood;
import com.norvaren.app.model.User;
import com.norvaren.app.model.UserExtends;
import com.norvaren.app.widget.roundimage.RoundedImageView;

public class FoodInfoTopBuilder extends AdapterItemBuilder<AllFood> {

    public static synchronized FoodInfoTopBuilder getInstance(Context context, AllFood value, int position) {
        FoodInfoTopBuilder builder = new FoodInfoTopBuilder();
        builder.init(context, value, position);
        return builder;
    }

    private FoodInfoTopBuilder() {
    }

    @Override
    public View getView(View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_food_top, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mValue.getUpdatedAt();
        // user is read without a null check, so each entry must carry a user.
        User user = mValue.getUser();
        UserExtends userExtends = mValue.getExtend();

        Glide.with(mContext).load(user.getAvatar()).asBitmap()
                .into(holder.rivAvatar);
        holder.tvUserName.setText(user.getName());
        // When the extend is null, the price text is cleared on this bind.
        if (userExtends != null) {
            // The start price sits between the fixed prefix and suffix; for example, 20 becomes
            // prefix + "20" + suffix.
            holder.tvUserTime.setText("起送价" + userExtends.getStartPrice() + "元");
        } else {
            holder.tvUserTime.setText("");
        }

        // The first row sits flush at the top, and every later header gets a top padding of
        // R.dimen.padding to separate it from the previous group. Both branches set padding, so a
        // recycled view never keeps the old value.
        if (position == 0) {
            holder.llRoot.setPadding(0, 0, 0, 0);
        } else {
            holder.llRoot.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.padding), 0, 0);
        }


        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.riv_avatar)
        RoundedImageView rivAvatar;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_user_time)
        TextView tvUserTime;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
