/*
 * Copies the nine views of an item_food row into FoodInfoItemBuilder.ViewHolder fields and clears
 * them again. bind looks each id up under source, puts the quoted field name in the failure
 * message when a required view is absent, and casts the view to the field's declared type. unbind
 * sets every field back to null so the holder stops referencing the row.
 */
package com.norvaren.app.adapter.builder;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class FoodInfoItemBuilder$ViewHolder$$ViewBinder<T extends FoodInfoItemBuilder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the local view: find the required view by id, then cast and store it; the
    // layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.iv_food_cover, "field 'ivFoodCover'");
    target.ivFoodCover = finder.castView(view, R.id.iv_food_cover, "field 'ivFoodCover'");
    view = finder.findRequiredView(source, R.id.rll_container, "field 'rllContainer'");
    target.rllContainer = finder.castView(view, R.id.rll_container, "field 'rllContainer'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_food_name, "field 'tvFoodName'");
    target.tvFoodName = finder.castView(view, R.id.tv_food_name, "field 'tvFoodName'");
    view = finder.findRequiredView(source, R.id.tv_food_type, "field 'tvFoodType'");
    target.tvFoodType = finder.castView(view, R.id.tv_food_type, "field 'tvFoodType'");
    view = finder.findRequiredView(source, R.id.tv_food_price, "field 'tvFoodPrice'");
    target.tvFoodPrice = finder.castView(view, R.id.tv_food_price, "field 'tvFoodPrice'");
    view = finder.findRequiredView(source, R.id.vv_line, "field 'vvLine'");
    // No cast is needed because vvLine is declared as a plain View.
    target.vvLine = view;
    view = finder.findRequiredView(source, R.id.ll_bottom_line, "field 'llBottomLine'");
    target.llBottomLine = finder.castView(view, R.id.ll_bottom_line, "field 'llBottomLine'");
    view = finder.findRequiredView(source, R.id.tv_food_take, "field 'tvFoodTake'");
    target.tvFoodTake = finder.castView(view, R.id.tv_food_take, "field 'tvFoodTake'");
  }

  @Override public void unbind(T target) {
    target.ivFoodCover = null;
    target.rllContainer = null;
    target.tvOrderNum = null;
    target.tvFoodName = null;
    target.tvFoodType = null;
    target.tvFoodPrice = null;
    target.vvLine = null;
    target.llBottomLine = null;
    target.tvFoodTake = null;
  }
}
