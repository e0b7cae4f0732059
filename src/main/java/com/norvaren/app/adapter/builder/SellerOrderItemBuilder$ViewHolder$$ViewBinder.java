/*
 * Copies the views of one seller order row into a SellerOrderItemBuilder.ViewHolder and clears
 * them again. bind looks up each id in the row through ButterKnife's Finder and casts the result
 * to the type of the matching holder field. unbind sets the same twelve fields back to null.
 * ButterKnife.bind in the holder's constructor reaches this class, so the holder's fields are
 * filled before getView reads them.
 */
package com.norvaren.app.adapter.builder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.widget.roundimage.RoundedImageView;

public class SellerOrderItemBuilder$ViewHolder$$ViewBinder<T extends SellerOrderItemBuilder.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error when the id is absent from the layout, and the
        // quoted field text names the holder field in that message. castView likewise fails if the
        // view is not of the field's type, so every id bound here must exist in the row layout
        // with a matching view class.
        View view;
        // source is the row view handed to ButterKnife.bind; the local view is reused for each
        // lookup in turn.
        view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
        target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_time, "field 'tvUserTime'");
        target.tvUserTime = finder.castView(view, R.id.tv_user_time, "field 'tvUserTime'");
        view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'");
        target.tvPayStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStatus'");
        view = finder.findRequiredView(source, R.id.tv_total_pay, "field 'tvTotalPay'");
        target.tvTotalPay = finder.castView(view, R.id.tv_total_pay, "field 'tvTotalPay'");
        view = finder.findRequiredView(source, R.id.ll_card_container, "field 'llCardContainer'");
        target.llCardContainer = finder.castView(view, R.id.ll_card_container, "field 'llCardContainer'");
        view = finder.findRequiredView(source, R.id.tv_food_location, "field 'tvFoodLocation'");
        target.tvFoodLocation = finder.castView(view, R.id.tv_food_location, "field 'tvFoodLocation'");
        view = finder.findRequiredView(source, R.id.tv_food_remark, "field 'tvFoodRemark'");
        target.tvFoodRemark = finder.castView(view, R.id.tv_food_remark, "field 'tvFoodRemark'");
        view = finder.findRequiredView(source, R.id.ll_food_remark, "field 'llFoodRemark'");
        target.llFoodRemark = finder.castView(view, R.id.ll_food_remark, "field 'llFoodRemark'");
        view = finder.findRequiredView(source, R.id.ll_card_bottom_container, "field 'llCardBottomContainer'");
        target.llCardBottomContainer = finder.castView(view, R.id.ll_card_bottom_container,
                "field 'llCardBottomContainer'");
        view = finder.findRequiredView(source, R.id.ll_seller_card_root, "field 'llSellerCardRoot'");
        target.llSellerCardRoot = finder.castView(view, R.id.ll_seller_card_root, "field 'llSellerCardRoot'");
        view = finder.findRequiredView(source, R.id.iv_buyer_phone, "field 'ivBuyerPhone'");
        target.ivBuyerPhone = finder.castView(view, R.id.iv_buyer_phone, "field 'ivBuyerPhone'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the holder's references to the row's views; any field added to
        // bind needs its own line here as well.
        target.rivAvatar = null;
        target.tvUserName = null;
        target.tvUserTime = null;
        target.tvPayStatus = null;
        target.tvTotalPay = null;
        target.llCardContainer = null;
        target.tvFoodLocation = null;
        target.tvFoodRemark = null;
        target.llFoodRemark = null;
        target.llCardBottomContainer = null;
        target.llSellerCardRoot = null;
        target.ivBuyerPhone = null;
    }
}
