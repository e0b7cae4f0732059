/*
 * Binds the welcome screen's layout views to the activity's fields and click handlers, and clears
 * those fields again. bind looks up each view by id, casts it into its field, and sets debounced
 * listeners on two of them that call toVisitor and toWechatLogin. unbind nulls the fields so they
 * no longer point at the views.
 */
package com.norvaren.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class WelcomeActivity$$ViewBinder<T extends com.norvaren.app.activity.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a renamed id
    // shows up at bind time.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.tv_guide, "field 'tvGuide'");
    target.tvGuide = finder.castView(view, R.id.tv_guide, "field 'tvGuide'");
    view = finder.findRequiredView(source, R.id.ll_visitor, "field 'llVisitor' and method 'toVisitor'");
    target.llVisitor = finder.castView(view, R.id.ll_visitor, "field 'llVisitor'");
    // The debouncing listener collapses quick repeated taps so they do not start several visits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVisitor();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat_login, "field 'llWechatLogin' and method 'toWechatLogin'");
    target.llWechatLogin = finder.castView(view, R.id.ll_wechat_login, "field 'llWechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWechatLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.llRoot = null;
    target.tvGuide = null;
    target.llVisitor = null;
    target.llWechatLogin = null;
    target.llBottom = null;
  }
}
