/*
 * Renders shopping cart rows grouped by user. Each row shows a food with its type label, its
 * quantity and its line total. A user header with avatar, name, tip and a separator line appears
 * only when the row's user id differs from the row before it. A map supplied from outside, keyed
 * by user id, provides a value shown in the tip for the users it lists. Tapping plus or minus
 * posts an UpdateShopCart event through EventHelper with the row's cart entry and true or false;
 * the adapter itself changes no counts.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvaren.app.R;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.event.UpdateShopCart;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.KeyValue;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.widget.roundimage.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class ShopCartAdapter extends BaseListAdapter<ShopCart> {
    /**
     * Stays null until setHashMap is called. Keys are user ids, and only the value half of each
     * KeyValue is read, for the tip text.
     */
    private HashMap<Long, KeyValue<Long, Double>> hashMap;

    public ShopCartAdapter(Context context, List<ShopCart> values) {
        super(context, values);
    }

    /**
     * Stores the reference without redrawing; the map is read again each time a row is bound.
     */
    public void setHashMap(HashMap<Long, KeyValue<Long, Double>> hashMap) {
        this.hashMap = hashMap;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.item_shop_cart, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final ShopCart shopCart = mValues.get(position);

        // This label is kept when the food's type falls outside 1 to FOOD_TYPE.length. Types are
        // 1-based, so type 1 maps to FOOD_TYPE[0], and type 0 keeps this label.
        String foodType = "午餐";
        if (shopCart.getFood().getType() > 0 && shopCart.getFood().getType() <= AppConstant.FOOD_TYPE.length) {
            foodType = AppConstant.FOOD_TYPE[shopCart.getFood().getType() - 1];
        }

        // The tip is cleared first because a recycled row would otherwise keep the previous user's
        // tip.
        vh.tvShopCartTip.setText("");
        if (hashMap != null && hashMap.size() > 0) {
            // The tip text stays cleared unless this row's user id is a key in the map.
            if (hashMap.containsKey(shopCart.getUser().getUserId())) {
                // The Double value is printed with String.valueOf, so 12.5 shows as "12.5" and 10
                // shows as "10.0".
                vh.tvShopCartTip.setText("还差" + String.valueOf(hashMap.get(shopCart.getUser().getUserId()).getValue()) + "元可配送");
            }
        }

        // The avatar and name are set on every row, even when the header holding them is hidden
        // below.
        Glide.with(mContext).load(shopCart.getUser().getAvatar()).asBitmap().into(vh.rivAvatar);
        vh.tvUserName.setText(shopCart.getUser().getName());

        // show the user header only for the first item of each user
        if (position != 0) {
            // Grouping depends on one user's rows sitting next to each other in the list. If the
            // same user appears again after another user's rows, a second header is shown. The
            // header and the separator line are always hidden or shown together.
            if (shopCart.getUser().getUserId() == mValues.get(position - 1).getUser().getUserId()) {
                vh.llShopCartUser.setVisibility(View.GONE);
                vh.vvLine.setVisibility(View.GONE);
            } else {
                vh.llShopCartUser.setVisibility(View.VISIBLE);
                vh.vvLine.setVisibility(View.VISIBLE);
            }
        } else {
            // Both outer branches set visibility explicitly because recycled rows keep the
            // visibility from their previous position.
            vh.llShopCartUser.setVisibility(View.VISIBLE);
            vh.vvLine.setVisibility(View.VISIBLE);
        }

        vh.tvFoodName.setText("(" + foodType + ")" + shopCart.getFood().getFoodName());
        // The line total is the parsed unit price times the local count; for example, a price of
        // "12.5" with a count of 2 gives 25.0, shown as "25.0". A price string that is not numeric
        // makes parseDouble throw NumberFormatException.
        double price = Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum();
        vh.tvFoodPrice.setText(price + "元");
        vh.tvNum.setText(shopCart.getFood().getLocalNum() + "");

        // New listeners replace any old ones on each bind, and they capture this position's final
        // shopCart, so a recycled row posts events for the entry it now shows.
        vh.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getHelper().post(new UpdateShopCart(shopCart, true));
            }
        });
        vh.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getHelper().post(new UpdateShopCart(shopCart, false));
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.tv_food_name)
        TextView tvFoodName;
        @Bind(R.id.iv_minus)
        ImageView ivMinus;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.iv_add)
        ImageView ivAdd;
        @Bind(R.id.tv_food_price)
        TextView tvFoodPrice;
        @Bind(R.id.ll_shop_cart_user)
        LinearLayout llShopCartUser;
        @Bind(R.id.vv_line)
        View vvLine;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.riv_avatar)
        RoundedImageView rivAvatar;
        @Bind(R.id.tv_shop_cart_tip)
        TextView tvShopCartTip;

        /**
         * Fills the annotated fields from the matching ids in the row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
