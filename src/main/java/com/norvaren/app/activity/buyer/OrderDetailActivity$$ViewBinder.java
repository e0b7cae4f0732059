/*
 * Binds the order detail screen's views to the activity's fields for ButterKnife. bind looks up
 * each view the activity marks with @Bind by its resource id in the given source and stores it in
 * the matching field. unbind clears those same fields again. The activity calls ButterKnife.bind
 * right after setContentView, so the layout is already inflated when bind runs.
 */
package com.norvaren.app.activity.buyer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines fetches one view with findRequiredView, which raises an error naming the
   * field when the id is not in the layout. castView then converts the view to the field's
   * declared type, LinearLayout or TextView. The quoted description is the text such an error
   * message reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.tv_order_buyer_info, "field 'tvOrderBuyerInfo'");
    target.tvOrderBuyerInfo = finder.castView(view, R.id.tv_order_buyer_info, "field 'tvOrderBuyerInfo'");
    view = finder.findRequiredView(source, R.id.ll_order_food_container, "field 'llOrderFoodContainer'");
    target.llOrderFoodContainer = finder.castView(view, R.id.ll_order_food_container, "field 'llOrderFoodContainer'");
    view = finder.findRequiredView(source, R.id.tv_total_pay_money, "field 'tvTotalPayMoney'");
    target.tvTotalPayMoney = finder.castView(view, R.id.tv_total_pay_money, "field 'tvTotalPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_actrul_pay_money, "field 'tvActrulPayMoney'");
    target.tvActrulPayMoney = finder.castView(view, R.id.tv_actrul_pay_money, "field 'tvActrulPayMoney'");
    // The money label row is bound like the text views. If the layout's view type does not match
    // the field, castView raises the cast error here.
    view = finder.findRequiredView(source, R.id.ll_order_money_label, "field 'llOrderMoneyLabel'");
    target.llOrderMoneyLabel = finder.castView(view, R.id.ll_order_money_label, "field 'llOrderMoneyLabel'");
    view = finder.findRequiredView(source, R.id.tv_order_num_label, "field 'tvOrderNumLabel'");
    target.tvOrderNumLabel = finder.castView(view, R.id.tv_order_num_label, "field 'tvOrderNumLabel'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_time_label, "field 'tvOrderTimeLabel'");
    target.tvOrderTimeLabel = finder.castView(view, R.id.tv_order_time_label, "field 'tvOrderTimeLabel'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_redpacket_label, "field 'tvOrderRedpacketLabel'");
    target.tvOrderRedpacketLabel = finder.castView(view, R.id.tv_order_redpacket_label, "field 'tvOrderRedpacketLabel'");
    view = finder.findRequiredView(source, R.id.tv_order_redpacket, "field 'tvOrderRedpacket'");
    target.tvOrderRedpacket = finder.castView(view, R.id.tv_order_redpacket, "field 'tvOrderRedpacket'");
    view = finder.findRequiredView(source, R.id.tv_order_paytype_label, "field 'tvOrderPaytypeLabel'");
    target.tvOrderPaytypeLabel = finder.castView(view, R.id.tv_order_paytype_label, "field 'tvOrderPaytypeLabel'");
    view = finder.findRequiredView(source, R.id.tv_order_paytype, "field 'tvOrderPaytype'");
    target.tvOrderPaytype = finder.castView(view, R.id.tv_order_paytype, "field 'tvOrderPaytype'");
    view = finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
    target.tvOrderStatusLabel = finder.castView(view, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
  }

  /**
   * Sets each bound field back to null so the activity no longer holds the views. The list mirrors
   * bind one for one, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.llRoot = null;
    target.tvOrderBuyerInfo = null;
    target.llOrderFoodContainer = null;
    target.tvTotalPayMoney = null;
    target.tvActrulPayMoney = null;
    target.llOrderMoneyLabel = null;
    target.tvOrderNumLabel = null;
    target.tvOrderNum = null;
    target.tvOrderTimeLabel = null;
    target.tvOrderTime = null;
    target.tvOrderRedpacketLabel = null;
    target.tvOrderRedpacket = null;
    target.tvOrderPaytypeLabel = null;
    target.tvOrderPaytype = null;
    target.tvOrderStatusLabel = null;
    target.tvOrderStatus = null;
  }
}
