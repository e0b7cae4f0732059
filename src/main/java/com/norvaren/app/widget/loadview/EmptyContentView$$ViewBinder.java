/*
 * Binds the five child views of an EmptyContentView into its package-visible fields by resource
 * id, and unbind clears them again.
 */
package com.norvaren.app.widget.loadview;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class EmptyContentView$$ViewBinder<T extends com.norvaren.app.widget.loadview.EmptyContentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails the bind, and castView
    // converts each view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.btn_redirect, "field 'btnRedirect'");
    target.btnRedirect = finder.castView(view, R.id.btn_redirect, "field 'btnRedirect'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the target's references to the views.
    target.tvTitle = null;
    target.ivImage = null;
    target.tvHint = null;
    target.llContainer = null;
    target.btnRedirect = null;
  }
}
