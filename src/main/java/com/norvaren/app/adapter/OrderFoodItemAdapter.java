/*
 * Builds order list rows, one per ShopCart, each showing the seller name, the pickup location, one
 * nested line per food and an optional remark. Rows are recycled through a ViewHolder kept in the
 * view tag, so every bind must reset whatever an earlier item set. Tapping the remark text posts a
 * RedirectRemarkEvent carrying the row position through the shared event helper.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.event.RedirectRemarkEvent;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.ShopCart;

import java.util.List;

public class OrderFoodItemAdapter extends BaseListAdapter<ShopCart> {

    @Override
    protected View getItemView(View convertView, final int position) {
        ViewHolder vh;
        // A new row is inflated only when there is no recycled view; a recycled view already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_order_food_cart, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // getUser, getUserExtends and getRemark are dereferenced without checks, so each cart must
        // carry all three.
        final ShopCart shopCart = mValues.get(position);
        vh.tvUserName.setText("卖家：" + shopCart.getUser().getName());
        vh.tvLocation.setText(shopCart.getUserExtends().getFoodLocation());
        List<Food> foods = shopCart.getFoods();
        // A recycled row still holds the previous cart's food lines, and clearing them first keeps
        // lines from piling up.
        vh.llItemContainer.removeAllViews();
        if (foods != null && foods.size() > 0) {
            for (Food food : foods) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_food, null, false);
                TextView tvFoodName = (TextView) view.findViewById(R.id.tv_food_name);
                TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                TextView tvFoodPrice = (TextView) view.findViewById(R.id.tv_food_price);
                tvFoodName.setText(food.getFoodName());
                tvNum.setText("x" + food.getSoldNum());
                // The line total is the parsed unit price times the sold count. For example, price
                // "12.5" with 2 sold gives "¥25.0". A price string that is not a number throws
                // NumberFormatException.
                tvFoodPrice.setText("¥" + Double.parseDouble(food.getPrice())*food.getSoldNum());
                vh.llItemContainer.addView(view);
            }
        }
        // isEmpty covers both null and "", so the remark block is hidden in either case.
        if (TextUtils.isEmpty(shopCart.getRemark().getRemark())) {
            vh.llOrderRemarks.setVisibility(View.GONE);
        } else {
            vh.tvRemarks.setText(shopCart.getRemark().getRemark());
            vh.llOrderRemarks.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind so the captured position matches the row now
        // shown, not the one the view was first built for.
        vh.tvRemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getHelper().post(new RedirectRemarkEvent(position));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_user_time)
        TextView tvUserTime;
        @Bind(R.id.ll_item_user)
        LinearLayout llItemUser;
        @Bind(R.id.ll_item_container)
        LinearLayout llItemContainer;
        @Bind(R.id.tv_location)
        TextView tvLocation;
        @Bind(R.id.ll_food_location)
        LinearLayout llFoodLocation;
        @Bind(R.id.tv_remarks)
        TextView tvRemarks;
        @Bind(R.id.ll_order_remarks)
        LinearLayout llOrderRemarks;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public OrderFoodItemAdapter(Context context, List<ShopCart> values) {
        super(context, values);
    }
}
