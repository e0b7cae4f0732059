/*
 * Fills the rows of a seller's food list. Each row is inflated from item_seller_food once, and its
 * bound views are kept in a ViewHolder stored as the view's tag; recycled rows reuse that holder.
 * For each position it sets the row's top padding, loads the cover image from a fixed base address
 * joined with the food's image name, and shows the food's name and price.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvaren.app.R;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.model.Food;
import com.norvaren.app.utils.common.ScreenUtil;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class SellerFoodAdapter extends BaseListAdapter<Food> {

    public SellerFoodAdapter(Context context, List<Food> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder vh;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is attached as the tag; otherwise the tag set here is read back.
        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.item_seller_food, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Food food = mValues.get(position);

        // The first row gets no top padding and every other row gets 10dp converted to pixels,
        // which spaces the rows apart. Both branches set the padding because a recycled row keeps
        // whatever padding its previous position gave it.
        if (position == 0) {
            vh.rlRoot.setPadding(0, 0, 0, 0);
        } else {
            vh.rlRoot.setPadding(0, ScreenUtil.dip2Px(10), 0, 0);
        }
        Glide.with(mContext).load("http://images.example/" + food.getFoodImage()).asBitmap()
                .into(vh.ivFoodCover);
        vh.tvFoodName.setText(food.getFoodName());
        // The price is shown as returned by the food, followed by a currency suffix.
        vh.tvFoodPriceNum.setText(food.getPrice() + "元");
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.rl_root)
        RelativeLayout rlRoot;
        @Bind(R.id.iv_food_cover)
        ImageView ivFoodCover;
        @Bind(R.id.rll_container)
        PercentLinearLayout rllContainer;
        @Bind(R.id.tv_food_name)
        TextView tvFoodName;
        @Bind(R.id.tv_food_price_num)
        TextView tvFoodPriceNum;

        /**
         * Fills the annotated fields from the matching ids in the row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
