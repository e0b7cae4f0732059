/*
 * Fills one seller order row from a SellerOrderCard: the buyer's avatar, name and total, one
 * inflated sub-row per ordered food, the pickup location, an optional remark and an optional call
 * button. getInstance makes a new builder on every call and runs init, and getView then reads the
 * context, card and position that init stored. A row may be recycled from another order, so
 * getView resets each state it changes: top padding, food rows, visibility and the click listener.
 */
package com.norvaren.app.adapter.builder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvaren.app.R;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.Order;
import com.norvaren.app.model.Remark;
import com.norvaren.app.model.SellerOrderCard;
import com.norvaren.app.model.User;
import com.norvaren.app.model.UserExtends;
import com.norvaren.app.utils.PhoneUtil;
import com.norvaren.app.widget.roundimage.RoundedImageView;

import java.util.List;

public class SellerOrderItemBuilder extends AdapterItemBuilder<SellerOrderCard> {

    public static synchronized SellerOrderItemBuilder getInstance(Context context, SellerOrderCard value,
                                                                  int position) {
        SellerOrderItemBuilder builder = new SellerOrderItemBuilder();
        builder.init(context, value, position);

        return builder;
    }

    private SellerOrderItemBuilder() {
    }

    @Override
    public View getView(View convertView) {
        ViewHolder holder;
        // A new row is inflated with no parent and its holder is stored in the tag. A recycled row
        // must come from this same layout, since its tag is cast to this ViewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_seller_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //第一个item顶部padding为bigMargin
        int topPadding = (int) mContext.getResources().getDimension(R.dimen.bigMargin);
        // The else branch clears padding that a recycled view may still carry from position 0.
        if (position == 0) {
            holder.llSellerCardRoot.setPadding(0, topPadding, 0, 0);
        } else {
            holder.llSellerCardRoot.setPadding(0, 0, 0, 0);
        }

        SellerOrderCard sellerOrderCard = mValue;

        // Order, user, remark and extend are dereferenced below without checks, so the card must
        // supply all four; only the food list may be null.
        Order order = sellerOrderCard.getOrder();
        List<Food> foods = sellerOrderCard.getFoods();
        final User user = sellerOrderCard.getUser();
        Remark remark = sellerOrderCard.getRemark();
        UserExtends userExtends = sellerOrderCard.getExtend();
        sellerOrderCard.getOrderPay();

        //总价
        holder.tvTotalPay.setText(order.getTotalMoney() + "元");
        //提示
        holder.tvUserTime.setText("预订了你的美食");
        //用户名字
        holder.tvUserName.setText(user.getName());

        //商品显示
        String uri = "http://images.example/";
        Glide.with(mContext).load(user.getAvatar()).asBitmap().into(holder.rivAvatar);
        // Old food rows are removed first; without this a recycled row would keep the previous
        // order's foods and add these after them.
        holder.llCardContainer.removeAllViews();
        if (foods != null && foods.size() > 0) {
            for (Food food : foods) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_seller_food, null, false);
                ImageView ivFoodCover = (ImageView) view.findViewById(R.id.iv_food_cover);
                TextView tvFoodName = (TextView) view.findViewById(R.id.tv_food_name);
                TextView tvFoodOther = (TextView) view.findViewById(R.id.tv_food_other);
                // Each image URL is the fixed prefix followed by getFoodImage. For a price of 12.5
                // and an order count of 2, the second line reads ¥12.5   x2.
                Glide.with(mContext).load(uri + food.getFoodImage()).asBitmap().into(ivFoodCover);
                tvFoodName.setText(food.getFoodName());
                tvFoodOther.setText("¥" + food.getPrice() + "   x" + food.getOrderNum());
                holder.llCardContainer.addView(view);
            }
        }

        //取餐地点
        holder.tvFoodLocation.setText(userExtends.getFoodLocation());
        //备注
        if (TextUtils.isEmpty(remark.getRemark())) {
            holder.llFoodRemark.setVisibility(View.GONE);
        } else {
            holder.tvFoodRemark.setText(remark.getRemark());
            holder.llFoodRemark.setVisibility(View.VISIBLE);
        }

        //电话
        if (TextUtils.isEmpty(user.getPhone())) {
            holder.ivBuyerPhone.setVisibility(View.GONE);
        } else {
            holder.ivBuyerPhone.setVisibility(View.VISIBLE);
        }

        // The listener is set on every bind and captures this row's user, so a recycled row calls
        // the current buyer rather than the one it last showed.
        holder.ivBuyerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.startCall(mContext, user.getPhone());
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.riv_avatar) RoundedImageView rivAvatar;
        @Bind(R.id.tv_user_name) TextView tvUserName;
        @Bind(R.id.tv_user_time) TextView tvUserTime;
        @Bind(R.id.tv_pay_status) TextView tvPayStatus;
        @Bind(R.id.tv_total_pay) TextView tvTotalPay;
        @Bind(R.id.ll_card_container) LinearLayout llCardContainer;
        @Bind(R.id.tv_food_location) TextView tvFoodLocation;
        @Bind(R.id.tv_food_remark) TextView tvFoodRemark;
        @Bind(R.id.ll_food_remark) LinearLayout llFoodRemark;
        @Bind(R.id.ll_card_bottom_container) LinearLayout llCardBottomContainer;
        @Bind(R.id.ll_seller_card_root) LinearLayout llSellerCardRoot;
        @Bind(R.id.iv_buyer_phone) ImageView ivBuyerPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
