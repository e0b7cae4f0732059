/*
 * Connects the order-preparation screen's layout to the activity's fields. bind looks up sixteen
 * view ids in the source, casts each view to its field's declared type and stores it on the
 * target. It also hooks two clickable views to the target's submitOrder and selectRedPacket
 * methods. ButterKnife.bind in the activity's onCreate runs bind after setContentView, so every id
 * must already be in the inflated layout; unbind clears the same sixteen fields afterwards.
 */
package com.norvaren.app.activity.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class PrepareOrderActivity$$ViewBinder<T extends com.norvaren.app.activity.buyer.PrepareOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout stops binding with an
   * error that names the field from the description string. castView then fails the same way if
   * the view is not of the field's type. Fields are filled in order, so a failure partway leaves
   * the later fields unset.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_buyer_info, "field 'tvOrderBuyerInfo'");
    target.tvOrderBuyerInfo = finder.castView(view, R.id.tv_order_buyer_info, "field 'tvOrderBuyerInfo'");
    view = finder.findRequiredView(source, R.id.vv_alipay_check, "field 'vvAlipayCheck'");
    // vvAlipayCheck is declared as a plain View, so it is assigned without a cast.
    target.vvAlipayCheck = view;
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay'");
    target.llAlipay = finder.castView(view, R.id.ll_alipay, "field 'llAlipay'");
    view = finder.findRequiredView(source, R.id.ll_order_food_container, "field 'llOrderFoodContainer'");
    target.llOrderFoodContainer = finder.castView(view, R.id.ll_order_food_container, "field 'llOrderFoodContainer'");
    view = finder.findRequiredView(source, R.id.tv_cart_price, "field 'tvCartPrice'");
    target.tvCartPrice = finder.castView(view, R.id.tv_cart_price, "field 'tvCartPrice'");
    view = finder.findRequiredView(source, R.id.ll_shop_cart, "field 'llShopCart'");
    target.llShopCart = finder.castView(view, R.id.ll_shop_cart, "field 'llShopCart'");
    // The description names both the field and submitOrder because this one view is both stored
    // and clickable; the same view variable gets the listener below.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submitOrder'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a quick double tap
    // does not call submitOrder twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'llBottomBar'");
    target.llBottomBar = finder.castView(view, R.id.ll_bottom_bar, "field 'llBottomBar'");
    view = finder.findRequiredView(source, R.id.ll_order_money_label, "field 'llOrderMoneyLabel'");
    target.llOrderMoneyLabel = finder.castView(view, R.id.ll_order_money_label, "field 'llOrderMoneyLabel'");
    view = finder.findRequiredView(source, R.id.ll_order_money, "field 'llOrderMoney'");
    target.llOrderMoney = finder.castView(view, R.id.ll_order_money, "field 'llOrderMoney'");
    view = finder.findRequiredView(source, R.id.ll_order_red_packet_label, "field 'llOrderRedPacketLabel' and method 'selectRedPacket'");
    target.llOrderRedPacketLabel = finder.castView(view, R.id.ll_order_red_packet_label, "field 'llOrderRedPacketLabel'");
    // Same debounced pattern for the red-packet label; once the activity disables this view, it no
    // longer delivers clicks.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectRedPacket();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_order_red_packet, "field 'llOrderRedPacket'");
    target.llOrderRedPacket = finder.castView(view, R.id.ll_order_red_packet, "field 'llOrderRedPacket'");
    view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'llPayType'");
    target.llPayType = finder.castView(view, R.id.ll_pay_type, "field 'llPayType'");
    view = finder.findRequiredView(source, R.id.tv_redpacket_tip, "field 'tvRedpacketTip'");
    target.tvRedpacketTip = finder.castView(view, R.id.tv_redpacket_tip, "field 'tvRedpacketTip'");
    view = finder.findRequiredView(source, R.id.tv_actrul_pay_money, "field 'tvActrulPayMoney'");
    target.tvActrulPayMoney = finder.castView(view, R.id.tv_actrul_pay_money, "field 'tvActrulPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_total_pay_money, "field 'tvTotalPayMoney'");
    target.tvTotalPayMoney = finder.castView(view, R.id.tv_total_pay_money, "field 'tvTotalPayMoney'");
  }

  /**
   * Clears only the field references; the click listeners set in bind stay attached to their views
   * and still hold the target.
   */
  @Override public void unbind(T target) {
    target.tvOrderBuyerInfo = null;
    target.vvAlipayCheck = null;
    target.llAlipay = null;
    target.llOrderFoodContainer = null;
    target.tvCartPrice = null;
    target.llShopCart = null;
    target.tvSubmit = null;
    target.llBottomBar = null;
    target.llOrderMoneyLabel = null;
    target.llOrderMoney = null;
    target.llOrderRedPacketLabel = null;
    target.llOrderRedPacket = null;
    target.llPayType = null;
    target.tvRedpacketTip = null;
    target.tvActrulPayMoney = null;
    target.tvTotalPayMoney = null;
  }
}
