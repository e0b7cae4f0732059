/*
 * Lists ShopCart entries using the food-detail row layout, which has a cover image, a
 * percent-based container, and name, extra and time texts. getItemView either inflates the row and
 * attaches a ButterKnife-bound ViewHolder as its tag, or takes the holder back from a reused row's
 * tag.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.model.ShopCart;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class FoodInfoItemAdapter extends BaseListAdapter<ShopCart> {

    public FoodInfoItemAdapter(Context context, List<ShopCart> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        // A reused convertView must carry a ViewHolder tag from this method. Any other tag makes
        // the cast fail.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.view_item_food_detail, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Its field types must match the views in view_item_food_detail, because the ButterKnife
     * binding casts each view to the declared type.
     */
    static class ViewHolder {
        @Bind(R.id.iv_food_cover)
        ImageView ivFoodCover;
        @Bind(R.id.rll_container)
        PercentLinearLayout rllContainer;
        @Bind(R.id.tv_food_name)
        TextView tvFoodName;
        @Bind(R.id.tv_food_other)
        TextView tvFoodOther;
        @Bind(R.id.tv_food_time)
        TextView tvFoodTime;
        
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
