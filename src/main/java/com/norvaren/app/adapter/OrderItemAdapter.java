/*
 * Renders one list row per OrderDetail. Each row has a status text derived from payment state and
 * order age, a heading naming the pickup date, and one nested block per seller with a cover image,
 * pickup time and location. Before the blocks are inflated, processData sorts the order's ShopCart
 * entries and merges them by seller, copying each entry's food into its group's food list. The
 * check-detail link opens the order-finish screen for the row's order id.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.OrderDetail;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.utils.DateTimeUtils;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OrderItemAdapter extends BaseListAdapter<OrderDetail> {

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_order_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final OrderDetail orderDetail = mValues.get(position);
        // Status is computed before the empty-food check, so rows with no foods still show a
        // status.
        processStatus(vh.tvBuyerOrderStatus,
                orderDetail.getOrder().getCreatedAt(), orderDetail);
        // The listener is reassigned on every bind so a recycled view opens the order now shown in
        // this row.
        vh.tvCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(RedirectUtil.intentToOrderFinish(mContext, orderDetail.getOrder().getOrderId()));
            }
        });
        // Only the first row gets 16dp of top spacing. The else branch is needed because a
        // recycled first-row view would otherwise keep that padding.
        if (position == 0) {
            vh.llRoot.setPadding(0, ScreenUtil.dip2Px(16), 0, 0);
        } else {
            vh.llRoot.setPadding(0, 0, 0, 0);
        }
        vh.llOrderItemContainer.removeAllViews();
        // With no food entries the heading is blanked and the container stays empty, since both
        // the date and the blocks read the first entry.
        if (orderDetail == null || orderDetail.getFoods() == null || orderDetail.getFoods().size() <= 0) {
            vh.tvBuyerOrderStatusLabel.setText("");
            return convertView;
        }
        // The heading date comes from the first entry's food, read before sorting, and not from
        // each seller group.
        vh.tvBuyerOrderStatusLabel.setText("你预订了" +
                DateTimeUtils.getDateString(orderDetail.getFoods().get(0).getFood().getStartTake()) + "的美食");
        // 处理购物车列表 将同一个卖家的饭分到同一个shopCart中
        List<ShopCart> shopCarts = processData(orderDetail.getFoods());
        // processData returns one cart per run of same-seller entries, each with a non-empty foods
        // list, so the get(0) calls below always have an element.
        for (ShopCart shopCart : shopCarts) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_buyer_order_food_itme, null, false);
            ImageView ivFoodCover = (ImageView) view.findViewById(R.id.iv_buyer_food_cover);
            TextView tvFoodDate = (TextView) view.findViewById(R.id.tv_buyer_food_date);
            TextView tvFoodLocation = (TextView) view.findViewById(R.id.tv_buyer_food_location);
            // The cover is the group's first food image: its name is appended to a fixed image
            // host prefix and loaded as a still bitmap.
            Glide.with(mContext).load("http://img-cdn.example/" + shopCart.getFoods().get(0)
                    .getFoodImage()).asBitmap().into(ivFoodCover);
            tvFoodDate.setText("请于" + DateTimeUtils.getDateTimeString(shopCart.getFoods().get(0).getStartTake()));
            tvFoodLocation.setText(shopCart.getUserExtends().getFoodLocation() + "取餐");
            vh.llOrderItemContainer.addView(view);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_buyer_order_status_label)
        TextView tvBuyerOrderStatusLabel;
        @Bind(R.id.tv_buyer_order_status)
        TextView tvBuyerOrderStatus;
        @Bind(R.id.ll_order_item_container)
        LinearLayout llOrderItemContainer;
        @Bind(R.id.tv_check_detail)
        TextView tvCheckDetail;
        @Bind(R.id.ll_root_container)
        LinearLayout llRootContainer;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Copies only the listed fields into a new Food, so grouped lists hold objects separate from
     * the carts' own foods. All other fields keep their defaults.
     */
    private Food newFood(Food food) {
        Food temp = new Food();
        temp.setLocalNum(food.getLocalNum());
        temp.setFoodId(food.getFoodId());
        temp.setSoldNum(food.getSoldNum());
        temp.setFoodName(food.getFoodName());
        temp.setFoodImage(food.getFoodImage());
        temp.setStartTake(food.getStartTake());
        temp.setEndTake(food.getEndTake());
        temp.setPrice(food.getPrice());
        return temp;
    }

    /**
     * Sorts the given list in place by ShopCart's natural order, then walks it. Each cart's foods
     * list is replaced by a fresh list holding a copy of its own food. A cart whose seller id
     * equals that of the last kept cart adds its food copy to that cart instead of being kept. For
     * sorted sellers A, A, B the result is two carts: A with two foods and B with one. Only
     * neighbours merge, so grouping depends on the sort placing one seller's carts together.
     */
    private ArrayList<ShopCart> processData(List<ShopCart> shopCarts) {
        ArrayList<ShopCart> shopCartList = new ArrayList<>();
        Collections.sort(shopCarts);
        for (int i = 0; i < shopCarts.size(); i++) {
            ShopCart shopCart = shopCarts.get(i);
            // The input carts are reused across binds, so resetting foods on every call keeps
            // repeated binds of the same row from adding duplicates.
            shopCart.setFoods(new ArrayList<Food>());
            shopCart.getFoods().add(newFood(shopCart.getFood()));
            if (shopCartList.size() == 0) {
                shopCartList.add(shopCart);
            } else {
                if (shopCart.getUser().getUserId() == shopCartList.get(shopCartList.size()-1).getUser().getUserId()) {
                    // 与上一条的卖家id相同则合并到上一条
                    shopCartList.get(shopCartList.size()-1).getFoods().add(newFood(shopCart.getFood()));
                } else {
                    shopCartList.add(shopCart);
                }
            }
        }
        return shopCartList;
    }

    /**
     * Any pay status other than PAY_SUCCESS shows the unpaid text. Otherwise the time from
     * createAt to the app's current time picks the text. Zero days, zero hours and under 2 minutes
     * means submitted; more than 1 day means completed; anything else means the seller has
     * accepted. For example, 40 seconds gives submitted, 5 hours gives accepted, and 1 day still
     * gives accepted because days must exceed 1.
     */
    private void processStatus(TextView textView, String createAt, OrderDetail orderDetail) {
        int payStatus = orderDetail.getOrderPay().getPayStatus();
        if (payStatus != AppConstant.PAY_SUCCESS) {
            textView.setText("未支付");
            return;
        }
        Date orderTime = DateTimeUtils.getDate(createAt);
        Date currentDate = DateTimeUtils.getDate(AppLoader.applicationContext.getCurrentTime());
        DateTimeUtils.TimesPeriod timesPeriod = DateTimeUtils.getTimesPeriod(orderTime, currentDate);
        if (timesPeriod.days == 0 && timesPeriod.minuts < 2 && timesPeriod.hours == 0) {
            textView.setText("订单已提交");
        } else {
            if (timesPeriod.days > 1) {
                textView.setText("订单已完成");
            } else {
                textView.setText("卖家已接单");
            }
        }
    }

    public OrderItemAdapter(Context context, List<OrderDetail> values) {
        super(context, values);
    }
}
