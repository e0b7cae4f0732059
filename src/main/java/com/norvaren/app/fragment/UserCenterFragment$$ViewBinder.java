/*
 * Connects a UserCenterFragment to its layout by looking up lv_base_list, casting it into
 * lvBaseList on bind and clearing that field on unbind.
 */
package com.norvaren.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_base_list, "field 'lvBaseList'");
    target.lvBaseList = finder.castView(view, R.id.lv_base_list, "field 'lvBaseList'");
  }

  @Override public void unbind(T target) {
    target.lvBaseList = null;
  }
}
