/*
 * Connects VerifyMobileActivity's five view fields to their layout views by ID and wires the
 * verify button to submitVerify. Every lookup is required, so a missing ID fails during bind
 * instead of leaving a null field. The click goes through DebouncingOnClickListener, which ignores
 * rapid repeat taps, so a double tap does not start two verification requests. unbind nulls the
 * five fields.
 */
package com.norvaren.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class VerifyMobileActivity$$ViewBinder<T extends VerifyMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip_label, "field 'tvTipLabel'");
    target.tvTipLabel = finder.castView(view, R.id.tv_tip_label, "field 'tvTipLabel'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.et_value, "field 'etValue'");
    target.etValue = finder.castView(view, R.id.et_value, "field 'etValue'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    // The description names both the field and the click method, and it appears in the error
    // raised if the view is missing.
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'submitVerify'");
    target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submitVerify();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTipLabel = null;
    target.tvMobile = null;
    target.etValue = null;
    target.tvTip = null;
    target.btnVerify = null;
  }
}
