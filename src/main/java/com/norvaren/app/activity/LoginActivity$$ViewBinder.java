/*
 * Puts a DebouncingOnClickListener on the ll_wechat_login view that calls
 * LoginActivity.toWechatLogin, so rapid repeat clicks are ignored.
 */
package com.norvaren.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_wechat_login, "method 'toWechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toWechatLogin();
      }
    });
  }

  /**
   * There is nothing to clear, because no view fields are bound.
   */
  @Override public void unbind(T target) {
  }
}
