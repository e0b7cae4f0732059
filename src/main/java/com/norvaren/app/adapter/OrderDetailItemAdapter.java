/*
 * Shows the detail of each buyer's ShopCart in an order: avatar, name, a phone icon that starts a
 * call, the pickup location, one line per food, and an optional remark. The row and its
 * ButterKnife holder are reused through the row tag. Everything inside is reset on each bind:
 * images are loaded with Glide, food lines are rebuilt, and the remark section is shown or hidden.
 */
package com.norvaren.app.adapter;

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
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.utils.DateTimeUtils;
import com.norvaren.app.utils.PhoneUtil;
import com.norvaren.app.widget.roundimage.RoundedImageView;

import java.util.List;

public class OrderDetailItemAdapter extends BaseListAdapter<ShopCart> {

    public OrderDetailItemAdapter(Context context, List<ShopCart> values) {
        super(context, values);
    }
    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        // Create the row and holder once, or otherwise cast a reused row's tag back to ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_order_detail_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final ShopCart shopCart = mValues.get(position);
        // Glide loads the user's avatar as a bitmap straight into the RoundedImageView of this
        // row.
        Glide.with(mContext).load(shopCart.getUser().getAvatar()).asBitmap().into(vh.rivAvatar);
        vh.tvUserName.setText(shopCart.getUser().getName());
		// The listener captures this row's shopCart and is replaced on every bind, so a reused row
		// calls the current buyer's number through PhoneUtil.startCall.
		vh.ivBuyerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.startCall(mContext, shopCart.getUser().getPhone());
            }
        });
        vh.tvOrderLocation.setText(shopCart.getUserExtends().getFoodLocation());

        List<Food> foods = shopCart.getFoods();
        // The food lines from the row's previous use are removed first, so each bind shows only
        // this cart's foods.
        vh.llOrderDetailContainer.removeAllViews();
        if (foods != null && foods.size() > 0) {
            for (Food food : foods) {
                // Each food line uses the same layout as FoodInfoItemAdapter's rows, but is filled
                // here by findViewById, because it is inflated fresh and never reused.
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_food_detail, null, false);
                ImageView foodImage = (ImageView) view.findViewById(R.id.iv_food_cover);
                TextView foodName = (TextView) view.findViewById(R.id.tv_food_name);
                TextView foodOther = (TextView) view.findViewById(R.id.tv_food_other);
                TextView foodTime = (TextView) view.findViewById(R.id.tv_food_time);
                // The image path from getFoodImage is appended to a fixed base address before it
                // is loaded.
                Glide.with(mContext).load("http://cdn.example/" + food.getFoodImage()).asBitmap().into(foodImage);
                foodName.setText(food.getFoodName());
                // getSimpleDateString formats the pickup window from getStartTake and getEndTake,
                // and the result is wrapped in fixed text.
                foodTime.setText("请于" + DateTimeUtils.getSimpleDateString(food.getStartTake(), food.getEndTake()) + "取餐");
                // This uses the sold count, not the local count. For example, price "12.5" with 2
                // sold shows x2 followed by two spaces and ¥25.0. A price that is not a number
                // throws NumberFormatException.
                foodOther.setText("x" + food.getSoldNum() + "  ¥" +Double.parseDouble(food.getPrice()) * food.getSoldNum());
                vh.llOrderDetailContainer.addView(view);
            }
        }

		// TextUtils.isEmpty treats both null and "" as no remark. Both branches set visibility,
		// because a reused row may still be showing or hiding the last cart's remark and divider.
		if (TextUtils.isEmpty(shopCart.getRemark().getRemark())) {
            vh.llRemarkContainer.setVisibility(View.GONE);
            vh.vvLine.setVisibility(View.GONE);
        } else {
            vh.tvOrderRemark.setText(shopCart.getRemark().getRemark());
            vh.llRemarkContainer.setVisibility(View.VISIBLE);
            vh.vvLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Field types must match the views in item_order_detail_item, because the ButterKnife binding
     * casts each view to its declared type.
     */
    static class ViewHolder {
        @Bind(R.id.riv_avatar)
        RoundedImageView rivAvatar;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.iv_buyer_phone)
        ImageView ivBuyerPhone;
        @Bind(R.id.tv_order_location)
        TextView tvOrderLocation;
        @Bind(R.id.ll_order_detail_container)
        LinearLayout llOrderDetailContainer;
        @Bind(R.id.tv_order_remark)
        TextView tvOrderRemark;
        @Bind(R.id.ll_remark_container)
        LinearLayout llRemarkContainer;
        @Bind(R.id.ll_root_container)
        LinearLayout llRootContainer;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;
        @Bind(R.id.vv_line)
        View vvLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
