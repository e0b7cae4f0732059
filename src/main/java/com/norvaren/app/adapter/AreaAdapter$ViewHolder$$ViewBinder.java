/*
 * Binds the two TextView fields of AreaAdapter.ViewHolder to views in the row by resource id, and
 * clears them again on unbind.
 */
package com.norvaren.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class AreaAdapter$ViewHolder$$ViewBinder<T extends AreaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field needs two steps: findRequiredView fails with the quoted field name if the id is not
   * under source, and castView fails the same way if the view found is not a TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_province, "field 'tvCompanyProvince'");
    target.tvCompanyProvince = finder.castView(view, R.id.tv_company_province, "field 'tvCompanyProvince'");
  }

  /**
   * Sets both fields to null so the holder keeps no reference to views from the released row.
   */
  @Override public void unbind(T target) {
    target.tvCompanyName = null;
    target.tvCompanyProvince = null;
  }
}
