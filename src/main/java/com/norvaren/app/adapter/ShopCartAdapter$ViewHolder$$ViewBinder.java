/*
 * Binds the ten view fields of a shopping cart row holder to views in a source layout, and nulls
 * them all on unbind.
 */
package com.norvaren.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class ShopCartAdapter$ViewHolder$$ViewBinder<T extends com.norvaren.app.adapter.ShopCartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description when the id
   * is absent. castView then casts the found view to the field's declared type, so a layout
   * element of the wrong class fails here instead of later in the adapter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_food_name, "field 'tvFoodName'");
    target.tvFoodName = finder.castView(view, R.id.tv_food_name, "field 'tvFoodName'");
    view = finder.findRequiredView(source, R.id.iv_minus, "field 'ivMinus'");
    target.ivMinus = finder.castView(view, R.id.iv_minus, "field 'ivMinus'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.tv_food_price, "field 'tvFoodPrice'");
    target.tvFoodPrice = finder.castView(view, R.id.tv_food_price, "field 'tvFoodPrice'");
    view = finder.findRequiredView(source, R.id.ll_shop_cart_user, "field 'llShopCartUser'");
    target.llShopCartUser = finder.castView(view, R.id.ll_shop_cart_user, "field 'llShopCartUser'");
    // vvLine is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.vv_line, "field 'vvLine'");
    target.vvLine = view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_shop_cart_tip, "field 'tvShopCartTip'");
    target.tvShopCartTip = finder.castView(view, R.id.tv_shop_cart_tip, "field 'tvShopCartTip'");
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
  }

  /**
   * Clears every bound field, including the separator line and the avatar, so the holder no longer
   * refers to the row's views once it is unbound.
   */
  @Override public void unbind(final T target) {
    target.tvFoodName = null;
    target.ivMinus = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.tvFoodPrice = null;
    target.llShopCartUser = null;
    target.vvLine = null;
    target.tvUserName = null;
    target.tvShopCartTip = null;
    target.rivAvatar = null;
  }
}
