/*
 * Binds the eight view fields of the food-cart row holder to views in a row layout, and clears
 * them again on unbind. bind looks up each id in the source, casts the result to the field's type
 * and stores it on the target. unbind sets the same fields to null so the holder no longer refers
 * to the row's views.
 */
package com.norvaren.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class OrderFoodItemAdapter$ViewHolder$$ViewBinder<T extends OrderFoodItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws an exception naming the field when the id is absent, so a layout
   * missing any of these ids cannot be bound. The quoted description string is used only in that
   * message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_time, "field 'tvUserTime'");
    target.tvUserTime = finder.castView(view, R.id.tv_user_time, "field 'tvUserTime'");
    view = finder.findRequiredView(source, R.id.ll_item_user, "field 'llItemUser'");
    target.llItemUser = finder.castView(view, R.id.ll_item_user, "field 'llItemUser'");
    view = finder.findRequiredView(source, R.id.ll_item_container, "field 'llItemContainer'");
    target.llItemContainer = finder.castView(view, R.id.ll_item_container, "field 'llItemContainer'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ll_food_location, "field 'llFoodLocation'");
    target.llFoodLocation = finder.castView(view, R.id.ll_food_location, "field 'llFoodLocation'");
    view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tvRemarks'");
    target.tvRemarks = finder.castView(view, R.id.tv_remarks, "field 'tvRemarks'");
    view = finder.findRequiredView(source, R.id.ll_order_remarks, "field 'llOrderRemarks'");
    target.llOrderRemarks = finder.castView(view, R.id.ll_order_remarks, "field 'llOrderRemarks'");
  }

  /**
   * Clears exactly the fields that bind sets, so any field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.tvUserTime = null;
    target.llItemUser = null;
    target.llItemContainer = null;
    target.tvLocation = null;
    target.llFoodLocation = null;
    target.tvRemarks = null;
    target.llOrderRemarks = null;
  }
}
