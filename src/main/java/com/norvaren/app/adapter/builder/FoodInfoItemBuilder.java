/*
 * Binds one AllFood entry as a food row: the first food's cover, name, meal type, price and take
 * time are shown. The order button is enabled or disabled from stock and booking deadline, and
 * padding plus divider follow listPos. getInstance creates a new builder per row, and getView
 * reuses the recycled view's holder. Tapping the enabled button posts an UpdateShopCart event
 * carrying a cart built from the food, user and extend.
 */
package com.norvaren.app.adapter.builder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.adapter.FoodInfoAdapter;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.event.UpdateShopCart;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.AllFood;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.model.User;
import com.norvaren.app.model.UserExtends;
import com.norvaren.app.utils.DateTimeUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

public class FoodInfoItemBuilder extends AdapterItemBuilder<AllFood> {

    /**
     * Uses the four-argument init so listPos, which decides padding and divider, is set.
     */
    public static synchronized FoodInfoItemBuilder getInstance(Context context, AllFood value, int position, int listPos) {
        FoodInfoItemBuilder builder = new FoodInfoItemBuilder();
        builder.init(context, value, position, listPos);
        return builder;
    }

    private FoodInfoItemBuilder() {
    }

    @Override
    public View getView(View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_food, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Built fresh on each bind and captured by the click listener, so a recycled row posts the
        // cart for its current item.
        final ShopCart shopCart = new ShopCart();
        // The entry must hold at least one food; only the first is shown.
        final Food food = mValue.getFoods().get(0);
        User user = mValue.getUser();
        UserExtends userExtends = mValue.getExtend();
        shopCart.setFood(food);
        shopCart.setUser(user);
        shopCart.setUserExtends(userExtends);

        Glide.with(mContext).load("http://cdn.example/" + food.getFoodImage())
                .asBitmap().into(holder.ivFoodCover);

        holder.tvFoodName.setText(food.getFoodName());
        // Stock is checked first: zero stock disables the button with the given label, whatever
        // the time.
        if (food.getTotalNum() == 0) {
            setOrderEnable(holder, false, "已售完");
        } else {
            // Ordering stays open only while the current time compares strictly before the food's
            // end-of-booking value; an equal value already counts as closed and shows the default
            // disabled text.
            if (AppLoader.applicationContext.getCurrentTime().compareTo(food.getEndBook()) < 0) {
                //可以点餐
                setOrderEnable(holder, true, null);
            } else {
                setOrderEnable(holder, false, null);
            }

        }

        // The price is rewritten in the model itself, so this and later reads show, for example,
        // "12.00" as "12".
        if (food.getPrice().contains(".00")) {
            food.setPrice(food.getPrice().replace(".00", ""));
        }
        //设置用餐类型
        if (food.getType() <= 0 || food.getType() > AppConstant.FOOD_TYPE.length) {
            holder.tvFoodType.setText("午餐");
        } else {
            holder.tvFoodType.setText(AppConstant.FOOD_TYPE[food.getType() - 1]);
        }

        int bigMargin = (int) mContext.getResources().getDimension(R.dimen.bigMargin);
        int normalMargin = (int) mContext.getResources().getDimension(R.dimen.padding);
        // POS_LIST_LAST and POS_LIST_ITEM_LAST get top padding only, and POS_LIST_LAST also hides
        // the divider; any other value pads all sides and shows the divider.
        if (listPos == FoodInfoAdapter.POS_LIST_LAST) {
            holder.llBottomLine.setPadding(0, bigMargin, 0, 0);
            holder.vvLine.setVisibility(View.GONE);
        } else {
            if (listPos == FoodInfoAdapter.POS_LIST_ITEM_LAST) {
                holder.llBottomLine.setPadding(0, bigMargin, 0, 0);
            } else {
                // Rows in the middle of a group get left, right and bottom padding of bigMargin
                // and a top padding of the normal padding dimension.
                holder.llBottomLine.setPadding(bigMargin, normalMargin, bigMargin, bigMargin);
            }

            holder.vvLine.setVisibility(View.VISIBLE);
        }

        holder.tvFoodTake.setText(DateTimeUtils.getSimpleDateString(food.getStartTake(), food.getEndTake()));
        //事件
        holder.tvOrderNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点餐
                EventHelper.getHelper().post(new UpdateShopCart(shopCart, true));
            }
        });

        holder.tvFoodPrice.setText("¥" + food.getPrice());
        return convertView;
    }

    /**
     * A true flag enables the button with the booking text and theme colour. A false flag disables
     * it with btnStr, or with the default disabled text when btnStr is null or empty.
     */
    private void setOrderEnable(ViewHolder holder, boolean flag, String btnStr) {
        if (flag) {
            holder.tvOrderNum.setEnabled(true);
            holder.tvOrderNum.setText("预订");
            holder.tvOrderNum.setTextColor(mContext.getResources().getColor(R.color.sellerTheme));
        } else {
            holder.tvOrderNum.setText("已下架");
            if (!TextUtils.isEmpty(btnStr)) {
                holder.tvOrderNum.setText(btnStr);
            }
            holder.tvOrderNum.setEnabled(false);
            holder.tvOrderNum.setTextColor(mContext.getResources().getColor(R.color.textSub));
        }
    }

    static class ViewHolder {

        @Bind(R.id.iv_food_cover)
        ImageView ivFoodCover;
        @Bind(R.id.rll_container)
        PercentLinearLayout rllContainer;
        @Bind(R.id.tv_order_num)
        TextView tvOrderNum;
        @Bind(R.id.tv_food_name)
        TextView tvFoodName;
        @Bind(R.id.tv_food_type)
        TextView tvFoodType;
        @Bind(R.id.tv_food_price)
        TextView tvFoodPrice;
        @Bind(R.id.vv_line)
        View vvLine;
        @Bind(R.id.ll_bottom_line)
        LinearLayout llBottomLine;
        @Bind(R.id.tv_food_take)
        TextView tvFoodTake;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
