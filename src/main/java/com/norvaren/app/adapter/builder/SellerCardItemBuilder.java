/*
 * Binds one SellerOrderCard as a card row: a title from the card's creation date, one child row
 * per food with cover, name, price and count, and a share button. The food rows are inflated anew
 * into the card container on every bind, while the outer row is recycled with its holder tag.
 * Tapping share posts a ShareFoodMenuEvent with the card id and the food list.
 */
package com.norvaren.app.adapter.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvaren.app.R;
import com.norvaren.app.event.ShareFoodMenuEvent;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.FoodCard;
import com.norvaren.app.model.SellerOrderCard;
import com.norvaren.app.utils.DateTimeUtils;
import com.norvaren.app.widget.DrawableText;

import java.util.List;

public class SellerCardItemBuilder extends AdapterItemBuilder<SellerOrderCard> {

    public static synchronized SellerCardItemBuilder getInstance(Context context, SellerOrderCard value, int position) {
        SellerCardItemBuilder builder = new SellerCardItemBuilder();
        builder.init(context, value, position);
        return builder;
    }

    private SellerCardItemBuilder() {
    }

    @Override
    public View getView(View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_seller_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // foodCard must be non-null, since its creation date and id are read without a check.
        final SellerOrderCard sellerOrderCard = mValue;
        final FoodCard foodCard = sellerOrderCard.getCard();
        final List<Food> foods = sellerOrderCard.getFoods();
        sellerOrderCard.getExtend();

        int dimenBig = (int) mContext.getResources().getDimension(R.dimen.bigMargin);

        // Only the first card gets a top padding of bigMargin; others are reset to zero so a
        // recycled first row does not keep its gap.
        if (position == 0) {
            holder.llSellerCardRoot.setPadding(0, dimenBig, 0, 0);
        } else {
            holder.llSellerCardRoot.setPadding(0, 0, 0, 0);
        }

        holder.tvSellerCardTitle.setText(DateTimeUtils.getDateString(foodCard.getCreatedAt()) + "发布的美食");

        // Old food rows are removed before refilling, because a recycled view still holds the
        // previous card's children; with null or empty foods the container stays empty.
        holder.llCardContainer.removeAllViews();
        if (foods != null && foods.size() > 0) {
            for (Food food : foods) {
                // Each food gets its own inflated child; passing no parent and false means nothing
                // is attached until addView below.
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_seller_food, null, false);
                ImageView foodCover = (ImageView) view.findViewById(R.id.iv_food_cover);
                TextView foodName = (TextView) view.findViewById(R.id.tv_food_name);
                TextView foodOther = (TextView) view.findViewById(R.id.tv_food_other);

                Glide.with(mContext).load("http://cdn.example/" + food.getFoodImage())
                        .asBitmap().into(foodCover);
                foodName.setText(food.getFoodName());
                // Example: price "12" and total 3 give "¥12   x3", with three spaces before the
                // count.
                foodOther.setText("¥" + food.getPrice() + "   x" + food.getTotalNum());

                holder.llCardContainer.addView(view);
            }
        }

        // Replacing the listener on each bind ties a recycled button to its current card.
        holder.dtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card id is read when tapped, from the order card captured at this bind.
                EventHelper.getHelper().post(new ShareFoodMenuEvent(sellerOrderCard.getCard().getCardId(), foods));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ll_card_container)
        LinearLayout llCardContainer;
        @Bind(R.id.ll_seller_card_root)
        LinearLayout llSellerCardRoot;
        @Bind(R.id.dt_share)
        DrawableText dtShare;
        @Bind(R.id.tv_seller_card_title)
        TextView tvSellerCardTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
