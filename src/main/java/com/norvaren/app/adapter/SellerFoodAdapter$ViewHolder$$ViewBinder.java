/*
 * Binds the five view fields of a seller food row holder to views in a source layout, and clears
 * them again on unbind.
 */
package com.norvaren.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class SellerFoodAdapter$ViewHolder$$ViewBinder<T extends com.norvaren.app.adapter.SellerFoodAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by id with findRequiredView, which fails with the quoted field description
   * if the layout lacks that id, and is then cast by castView to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.iv_food_cover, "field 'ivFoodCover'");
    target.ivFoodCover = finder.castView(view, R.id.iv_food_cover, "field 'ivFoodCover'");
    view = finder.findRequiredView(source, R.id.rll_container, "field 'rllContainer'");
    target.rllContainer = finder.castView(view, R.id.rll_container, "field 'rllContainer'");
    view = finder.findRequiredView(source, R.id.tv_food_name, "field 'tvFoodName'");
    target.tvFoodName = finder.castView(view, R.id.tv_food_name, "field 'tvFoodName'");
    view = finder.findRequiredView(source, R.id.tv_food_price_num, "field 'tvFoodPriceNum'");
    target.tvFoodPriceNum = finder.castView(view, R.id.tv_food_price_num, "field 'tvFoodPriceNum'");
  }

  /**
   * Nulls every bound field so the holder keeps no references to the row's views after it is
   * unbound.
   */
  @Override public void unbind(final T target) {
    target.rlRoot = null;
    target.ivFoodCover = null;
    target.rllContainer = null;
    target.tvFoodName = null;
    target.tvFoodPriceNum = null;
  }
}
