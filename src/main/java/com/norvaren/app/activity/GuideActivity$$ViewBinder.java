/*
 * Looks up the guide screen's pager and dot indicator by id, failing if either is missing, and
 * stores them on GuideActivity's fields; unbind sets both back to null.
 */
package com.norvaren.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'idViewpager'");
    target.idViewpager = finder.castView(view, R.id.id_viewpager, "field 'idViewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.idViewpager = null;
    target.indicator = null;
  }
}
