/*
 * Connects the order screen's fields to the views of its inflated layout, and disconnects them
 * again. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on the target. unbind sets the same fields back to null. bind must run after the
 * layout is set, because findRequiredView fails when an id is missing.
 */
package com.norvaren.app.activity.buyer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

/**
 * One binder serves the activity and any subclass of it. The direct field assignments compile only
 * because the target's bound fields are not private.
 */
public class BuyerOrderFinishActivity$$ViewBinder<T extends BuyerOrderFinishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required, so a layout that lacks any of them stops binding with an error naming
   * the field in the description string, instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_submited, "field 'tvOrderSubmited'");
    target.tvOrderSubmited = finder.castView(view, R.id.tv_order_submited, "field 'tvOrderSubmited'");
    view = finder.findRequiredView(source, R.id.tv_order_received, "field 'tvOrderReceived'");
    target.tvOrderReceived = finder.castView(view, R.id.tv_order_received, "field 'tvOrderReceived'");
    view = finder.findRequiredView(source, R.id.tv_order_finished, "field 'tvOrderFinished'");
    target.tvOrderFinished = finder.castView(view, R.id.tv_order_finished, "field 'tvOrderFinished'");
    view = finder.findRequiredView(source, R.id.tv_point_submited, "field 'tvPointSubmited'");
    target.tvPointSubmited = finder.castView(view, R.id.tv_point_submited, "field 'tvPointSubmited'");
    // vvReceived and vvFinished are declared as plain View, so the found view is assigned without
    // castView. Every other field goes through castView, which reports a mismatch between the
    // view's type and the field's type.
    view = finder.findRequiredView(source, R.id.vv_received, "field 'vvReceived'");
    target.vvReceived = view;
    view = finder.findRequiredView(source, R.id.tv_point_received, "field 'tvPointReceived'");
    target.tvPointReceived = finder.castView(view, R.id.tv_point_received, "field 'tvPointReceived'");
    view = finder.findRequiredView(source, R.id.vv_finished, "field 'vvFinished'");
    target.vvFinished = view;
    view = finder.findRequiredView(source, R.id.tv_point_finished, "field 'tvPointFinished'");
    target.tvPointFinished = finder.castView(view, R.id.tv_point_finished, "field 'tvPointFinished'");
    view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'llPayType'");
    target.llPayType = finder.castView(view, R.id.ll_pay_type, "field 'llPayType'");
    view = finder.findRequiredView(source, R.id.ll_order_food_container, "field 'llOrderFoodContainer'");
    target.llOrderFoodContainer = finder.castView(view, R.id.ll_order_food_container, "field 'llOrderFoodContainer'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_total, "field 'tvOrderTotal'");
    target.tvOrderTotal = finder.castView(view, R.id.tv_order_total, "field 'tvOrderTotal'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.ll_food_container, "field 'llFoodContainer'");
    target.llFoodContainer = finder.castView(view, R.id.ll_food_container, "field 'llFoodContainer'");
    view = finder.findRequiredView(source, R.id.ll_status_root, "field 'llStatusRoot'");
    target.llStatusRoot = finder.castView(view, R.id.ll_status_root, "field 'llStatusRoot'");
    view = finder.findRequiredView(source, R.id.ll_pay_status, "field 'llPayStatus'");
    target.llPayStatus = finder.castView(view, R.id.ll_pay_status, "field 'llPayStatus'");
    view = finder.findRequiredView(source, R.id.ll_pay_status_text, "field 'llPayStatusText'");
    target.llPayStatusText = finder.castView(view, R.id.ll_pay_status_text, "field 'llPayStatusText'");
    view = finder.findRequiredView(source, R.id.ll_no_pay, "field 'llNoPay'");
    target.llNoPay = finder.castView(view, R.id.ll_no_pay, "field 'llNoPay'");
  }

  /**
   * This clears every field that bind set, so the target no longer holds the view hierarchy. After
   * this call, any code on the target that touches these fields gets null.
   */
  @Override public void unbind(T target) {
    target.tvOrderSubmited = null;
    target.tvOrderReceived = null;
    target.tvOrderFinished = null;
    target.tvPointSubmited = null;
    target.vvReceived = null;
    target.tvPointReceived = null;
    target.vvFinished = null;
    target.tvPointFinished = null;
    target.llPayType = null;
    target.llOrderFoodContainer = null;
    target.tvOrderNum = null;
    target.tvOrderTotal = null;
    target.tvOrderTime = null;
    target.llFoodContainer = null;
    target.llStatusRoot = null;
    target.llPayStatus = null;
    target.llPayStatusText = null;
    target.llNoPay = null;
  }
}
