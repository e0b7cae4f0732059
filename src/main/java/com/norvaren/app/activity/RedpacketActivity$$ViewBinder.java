/*
 * Binds RedpacketActivity's tips text, rule text and fragment container by id, and routes
 * debounced clicks on the rule text to redpacketRule. unbind clears the three fields but leaves
 * the click listener attached to the view.
 */
package com.norvaren.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class RedpacketActivity$$ViewBinder<T extends com.norvaren.app.activity.RedpacketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_redpacket_tips, "field 'tvRedpacketTips'");
    target.tvRedpacketTips = finder.castView(view, R.id.tv_redpacket_tips, "field 'tvRedpacketTips'");
    // The rule text is both a field and a click target, so the description names both for the
    // error raised if the view is missing.
    view = finder.findRequiredView(source, R.id.tv_redpacket_rule, "field 'tvRedpacketRule' and method 'redpacketRule'");
    target.tvRedpacketRule = finder.castView(view, R.id.tv_redpacket_rule, "field 'tvRedpacketRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.redpacketRule();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  @Override
  public void unbind(T target) {
    target.tvRedpacketTips = null;
    target.tvRedpacketRule = null;
    target.flContainer = null;
  }
}
