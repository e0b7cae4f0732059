/*
 * Connects the name and province TextView fields of CompanyAdapter.ViewHolder to the views with
 * matching ids in a company row, and clears them again on unbind.
 */
package com.norvaren.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class CompanyAdapter$ViewHolder$$ViewBinder<T extends CompanyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view that is not a TextView makes the call fail, and the quoted field name
   * is used to report which field could not be bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_province, "field 'tvCompanyProvince'");
    target.tvCompanyProvince = finder.castView(view, R.id.tv_company_province, "field 'tvCompanyProvince'");
  }

  /**
   * Clears both fields so the holder does not hold the row's views once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.tvCompanyName = null;
    target.tvCompanyProvince = null;
  }
}
