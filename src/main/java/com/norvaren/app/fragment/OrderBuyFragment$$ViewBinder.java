/*
 * Butter Knife binder for OrderBuyFragment. bind looks up fl_container in source and stores it in
 * flContainer, and unbind clears that field again.
 */
package com.norvaren.app.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class OrderBuyFragment$$ViewBinder<T extends OrderBuyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  @Override public void unbind(T target) {
    target.flContainer = null;
  }
}
