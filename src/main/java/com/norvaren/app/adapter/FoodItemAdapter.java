/*
 * Shows one cart row per ShopCart: the user's name, the pickup location, one nested line per food,
 * and a remarks view. Tapping the remarks view posts a RedirectRemarkEvent carrying the row's
 * position through EventHelper. The row and its ButterKnife holder are reused through the row tag,
 * while the nested food lines are rebuilt on every bind.
 */
package com.norvaren.app.adapter;

import android.content.Context;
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

public class FoodItemAdapter extends BaseListAdapter<ShopCart> {

    public FoodItemAdapter(Context context, List<ShopCart> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        // Inflate a fresh row with a new holder, or else take the holder from a reused row's tag,
        // which must be a ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_food_cart, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

		// A final copy of the position so the click listener below can capture it. Each bind
		// replaces the listener, so a reused row posts its current index, not an old one.
		final int pos = position;
        final ShopCart shopCart = mValues.get(position);
        vh.tvUserName.setText(shopCart.getUser().getName());
        vh.tvLocation.setText(shopCart.getUserExtends().getFoodLocation());

        List<Food> foods = shopCart.getFoods();
        // A reused row still holds the previous cart's food lines. Clearing them first stops lines
        // from piling up across binds.
        vh.llItemContainer.removeAllViews();
        // A null or empty food list leaves the container empty.
        if (foods != null && foods.size() > 0) {
            for (Food food : foods) {
                // Each food gets its own inflated line, filled through findViewById rather than a
                // holder, because these lines are not reused.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_food_item, null, false);
                TextView foodName = (TextView) view.findViewById(R.id.tv_food_name);
                TextView foodNum = (TextView) view.findViewById(R.id.tv_num);
                TextView foodPrice = (TextView) view.findViewById(R.id.tv_food_price);
                foodName.setText(food.getFoodName());
                // The quantity comes from getLocalNum and is shown with an x prefix, for example
                // x3.
                foodNum.setText("x" + food.getLocalNum());
                // The price string is parsed to a double and multiplied by the local count. For
                // example, "12.5" and 2 give ¥25.0, with the trailing .0 added by
                // double-to-string. A price that is not a number throws NumberFormatException.
                foodPrice.setText("¥" + Double.parseDouble(food.getPrice()) * food.getLocalNum());
                vh.llItemContainer.addView(view);
            }
        }

		// Listens on the remarks text; the event receiver is expected to use the posted position
		// to find this ShopCart.
		vh.tvRemarks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventHelper.getHelper().post(new RedirectRemarkEvent(pos));
			}
		});

        return convertView;
    }

    /**
     * Caches the row's views once per inflated row.
     */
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

}
