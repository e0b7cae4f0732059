/*
 * Binds SettingActivity's list view to its layout view by resource ID on bind, and clears the
 * field on unbind so the activity no longer holds the view.
 */
package com.norvaren.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_base_list, "field 'lvBaseList'");
    target.lvBaseList = finder.castView(view, R.id.lv_base_list, "field 'lvBaseList'");
  }

  @Override public void unbind(T target) {
    target.lvBaseList = null;
  }
}
