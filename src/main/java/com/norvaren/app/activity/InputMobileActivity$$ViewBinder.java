/*
 * Binds InputMobileActivity's three view fields to the views with matching ids in the layout, and
 * clears those fields again on unbind.
 */
package com.norvaren.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class InputMobileActivity$$ViewBinder<T extends InputMobileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field text when an id is missing, so et_value, tv_hint
   * and tv_tip must all exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_value, "field 'etValue'");
    target.etValue = finder.castView(view, R.id.et_value, "field 'etValue'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  /**
   * Nulling the fields stops the target from keeping the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.etValue = null;
    target.tvHint = null;
    target.tvTip = null;
  }
}
