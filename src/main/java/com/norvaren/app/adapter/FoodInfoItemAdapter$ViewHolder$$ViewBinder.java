/*
 * Binds the cover image, the container and the three text fields of FoodInfoItemAdapter.ViewHolder
 * to their views by id, and clears all five on unbind.
 */
package com.norvaren.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class FoodInfoItemAdapter$ViewHolder$$ViewBinder<T extends FoodInfoItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_food_cover, "field 'ivFoodCover'");
    target.ivFoodCover = finder.castView(view, R.id.iv_food_cover, "field 'ivFoodCover'");
    // The container is cast to PercentLinearLayout, so in the layout this id must be that widget,
    // not a plain LinearLayout.
    view = finder.findRequiredView(source, R.id.rll_container, "field 'rllContainer'");
    target.rllContainer = finder.castView(view, R.id.rll_container, "field 'rllContainer'");
    view = finder.findRequiredView(source, R.id.tv_food_name, "field 'tvFoodName'");
    target.tvFoodName = finder.castView(view, R.id.tv_food_name, "field 'tvFoodName'");
    view = finder.findRequiredView(source, R.id.tv_food_other, "field 'tvFoodOther'");
    target.tvFoodOther = finder.castView(view, R.id.tv_food_other, "field 'tvFoodOther'");
    view = finder.findRequiredView(source, R.id.tv_food_time, "field 'tvFoodTime'");
    target.tvFoodTime = finder.castView(view, R.id.tv_food_time, "field 'tvFoodTime'");
  }

  /**
   * Nulls every bound field so the holder stops referencing the row's views.
   */
  @Override
  public void unbind(T target) {
    target.ivFoodCover = null;
    target.rllContainer = null;
    target.tvFoodName = null;
    target.tvFoodOther = null;
    target.tvFoodTime = null;
  }
}
