/*
 * Binds the six view fields of the order-summary row holder by id and clears them on unbind. Each
 * view is found as a required view, cast to the field's declared type and assigned to the target.
 * unbind resets the same fields to null.
 */
package com.norvaren.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class OrderItemAdapter$ViewHolder$$ViewBinder<T extends OrderItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes the required lookup throw with the quoted field name in its message, so the
   * item layout must contain all six ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buyer_order_status_label, "field 'tvBuyerOrderStatusLabel'");
    target.tvBuyerOrderStatusLabel = finder.castView(view, R.id.tv_buyer_order_status_label, "field 'tvBuyerOrderStatusLabel'");
    view = finder.findRequiredView(source, R.id.tv_buyer_order_status, "field 'tvBuyerOrderStatus'");
    target.tvBuyerOrderStatus = finder.castView(view, R.id.tv_buyer_order_status, "field 'tvBuyerOrderStatus'");
    view = finder.findRequiredView(source, R.id.ll_order_item_container, "field 'llOrderItemContainer'");
    target.llOrderItemContainer = finder.castView(view, R.id.ll_order_item_container, "field 'llOrderItemContainer'");
    view = finder.findRequiredView(source, R.id.tv_check_detail, "field 'tvCheckDetail'");
    target.tvCheckDetail = finder.castView(view, R.id.tv_check_detail, "field 'tvCheckDetail'");
    view = finder.findRequiredView(source, R.id.ll_root_container, "field 'llRootContainer'");
    target.llRootContainer = finder.castView(view, R.id.ll_root_container, "field 'llRootContainer'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Mirrors bind field for field, so the two lists must be kept in step when a view is added.
   */
  @Override public void unbind(T target) {
    target.tvBuyerOrderStatusLabel = null;
    target.tvBuyerOrderStatus = null;
    target.llOrderItemContainer = null;
    target.tvCheckDetail = null;
    target.llRootContainer = null;
    target.llRoot = null;
  }
}
