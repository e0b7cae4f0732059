/*
 * Binds the eight fields of FoodItemAdapter.ViewHolder to the views in a cart row. These are the
 * user name and time texts, the user and item containers, the location text and container, and the
 * remarks text and container. unbind clears all eight fields.
 */
package com.norvaren.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class FoodItemAdapter$ViewHolder$$ViewBinder<T extends FoodItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_time, "field 'tvUserTime'");
    target.tvUserTime = finder.castView(view, R.id.tv_user_time, "field 'tvUserTime'");
    // The three containers, ll_item_user, ll_item_container and ll_food_location, are cast to
    // LinearLayout. If the layout uses another ViewGroup for any of these ids, binding fails.
    view = finder.findRequiredView(source, R.id.ll_item_user, "field 'llItemUser'");
    target.llItemUser = finder.castView(view, R.id.ll_item_user, "field 'llItemUser'");
    view = finder.findRequiredView(source, R.id.ll_item_container, "field 'llItemContainer'");
    target.llItemContainer = finder.castView(view, R.id.ll_item_container, "field 'llItemContainer'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ll_food_location, "field 'llFoodLocation'");
    target.llFoodLocation = finder.castView(view, R.id.ll_food_location, "field 'llFoodLocation'");
    // tv_remarks is bound as a TextView. FoodItemAdapter attaches its click listener to this
    // field.
    view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tvRemarks'");
    target.tvRemarks = finder.castView(view, R.id.tv_remarks, "field 'tvRemarks'");
    view = finder.findRequiredView(source, R.id.ll_order_remarks, "field 'llOrderRemarks'");
    target.llOrderRemarks = finder.castView(view, R.id.ll_order_remarks, "field 'llOrderRemarks'");
  }

  /**
   * Releases every view reference held by the holder.
   */
  @Override
  public void unbind(T target) {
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
