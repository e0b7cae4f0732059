/*
 * Connects BuyerFragment to its inflated layout. bind looks up each required view by id in source,
 * casts it to the field's declared type and stores it on the target. It also hooks three views to
 * debounced click listeners that call popShopCart, submitOrder and clickBottomTip. unbind reverses
 * only the field assignments, setting each of those fields back to null. bind must run after the
 * layout exists and before the fragment touches any of these fields, and after unbind the fields
 * stay null until the next bind.
 */
package com.norvaren.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class BuyerFragment$$ViewBinder<T extends BuyerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from source, and the quoted
    // description is what that error names. A layout missing any of these ids therefore stops
    // binding at that view.
    view = finder.findRequiredView(source, R.id.fl_pop_up_bg, "field 'flPopUpBg'");
    target.flPopUpBg = finder.castView(view, R.id.fl_pop_up_bg, "field 'flPopUpBg'");
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = finder.castView(view, R.id.iv_cart, "field 'ivCart'");
    view = finder.findRequiredView(source, R.id.tv_cart_num, "field 'tvCartNum'");
    target.tvCartNum = finder.castView(view, R.id.tv_cart_num, "field 'tvCartNum'");
    view = finder.findRequiredView(source, R.id.tv_cart_price, "field 'tvCartPrice'");
    target.tvCartPrice = finder.castView(view, R.id.tv_cart_price, "field 'tvCartPrice'");
    // This view both fills a field and carries a click handler, so its description names both. The
    // same view reference is reused for the listener after the cast.
    view = finder.findRequiredView(source, R.id.ll_shop_cart, "field 'llShopCart' and method 'popShopCart'");
    target.llShopCart = finder.castView(view, R.id.ll_shop_cart, "field 'llShopCart'");
    // The debouncing listener filters rapid repeated taps before forwarding to popShopCart, which
    // toggles the cart panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.popShopCart();
      }
    });
    // submitOrder is reached through the same debouncing, so quick repeated taps on submit are
    // filtered before they start the order flow.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submitOrder'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submitOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'llBottomBar'");
    target.llBottomBar = finder.castView(view, R.id.ll_bottom_bar, "field 'llBottomBar'");
    view = finder.findRequiredView(source, R.id.ll_pop_shop_cart, "field 'llPopShopCart'");
    target.llPopShopCart = finder.castView(view, R.id.ll_pop_shop_cart, "field 'llPopShopCart'");
    view = finder.findRequiredView(source, R.id.ll_shop_cart_item_container, "field 'llShopCartItemContainer'");
    target.llShopCartItemContainer = finder.castView(view, R.id.ll_shop_cart_item_container, "field 'llShopCartItemContainer'");
    view = finder.findRequiredView(source, R.id.ll_pop_shop_cart_container, "field 'llPopShopCartContainer'");
    target.llPopShopCartContainer = finder.castView(view, R.id.ll_pop_shop_cart_container, "field 'llPopShopCartContainer'");
    view = finder.findRequiredView(source, R.id.tv_clean, "field 'tvClean'");
    target.tvClean = finder.castView(view, R.id.tv_clean, "field 'tvClean'");
    view = finder.findRequiredView(source, R.id.rl_shop_cart_top, "field 'rlShopCartTop'");
    target.rlShopCartTop = finder.castView(view, R.id.rl_shop_cart_top, "field 'rlShopCartTop'");
    view = finder.findRequiredView(source, R.id.tv_bottom_tip, "field 'tvBottomTip' and method 'clickBottomTip'");
    target.tvBottomTip = finder.castView(view, R.id.tv_bottom_tip, "field 'tvBottomTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickBottomTip();
      }
    });
    view = finder.findRequiredView(source, R.id.vv_line, "field 'vvLine'");
    // vvLine is declared as a plain View, so the found view is stored without castView.
    target.vvLine = view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.pager_wrapper, "field 'pagerWrapper'");
    target.pagerWrapper = finder.castView(view, R.id.pager_wrapper, "field 'pagerWrapper'");
    view = finder.findRequiredView(source, R.id.ll_btn_submit, "field 'llBtnSubmit'");
    target.llBtnSubmit = finder.castView(view, R.id.ll_btn_submit, "field 'llBtnSubmit'");
    view = finder.findRequiredView(source, R.id.fl_bottom_bar, "field 'flBottomBar'");
    target.flBottomBar = finder.castView(view, R.id.fl_bottom_bar, "field 'flBottomBar'");
    view = finder.findRequiredView(source, R.id.rl_bottom_bar, "field 'rlBottomBar'");
    target.rlBottomBar = finder.castView(view, R.id.rl_bottom_bar, "field 'rlBottomBar'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on their views and
   * still refer to target.
   */
  @Override public void unbind(T target) {
    target.flPopUpBg = null;
    target.ivCart = null;
    target.tvCartNum = null;
    target.tvCartPrice = null;
    target.llShopCart = null;
    target.tvSubmit = null;
    target.llBottomBar = null;
    target.llPopShopCart = null;
    target.llShopCartItemContainer = null;
    target.llPopShopCartContainer = null;
    target.tvClean = null;
    target.rlShopCartTop = null;
    target.tvBottomTip = null;
    target.vvLine = null;
    target.slidingTabs = null;
    target.pager = null;
    target.pagerWrapper = null;
    target.llBtnSubmit = null;
    target.flBottomBar = null;
    target.rlBottomBar = null;
  }
}
