/*
 * Binds the single tvTest field of the small red-packet row holder by id and clears it on unbind.
 */
package com.norvaren.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class RedPacketSmallAdapter$ViewHolder$$ViewBinder<T extends RedPacketSmallAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without tv_test makes this required lookup throw, naming the field.
    view = finder.findRequiredView(source, R.id.tv_test, "field 'tvTest'");
    target.tvTest = finder.castView(view, R.id.tv_test, "field 'tvTest'");
  }

  @Override public void unbind(T target) {
    target.tvTest = null;
  }
}
