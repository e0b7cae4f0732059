/*
 * Connects an OrderSellFragment to its inflated layout: bind looks up the container and the tip
 * view by id, stores them in the target's fields and makes a tap on the tip call onNewOrderTip,
 * while unbind clears both fields.
 */
package com.norvaren.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class OrderSellFragment$$ViewBinder<T extends OrderSellFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.tv_seller_order_tip, "field 'tvSellerOrderTip' and method 'onNewOrderTip'");
    target.tvSellerOrderTip = finder.castView(view, R.id.tv_seller_order_tip, "field 'tvSellerOrderTip'");
    // The debouncing listener drops rapid repeat taps, so a burst of clicks on the tip triggers
    // one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewOrderTip();
      }
    });
  }

  @Override public void unbind(T target) {
    target.flContainer = null;
    target.tvSellerOrderTip = null;
  }
}
