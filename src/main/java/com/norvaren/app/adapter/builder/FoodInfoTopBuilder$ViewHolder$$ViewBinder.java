/*
 * Copies the four views of an item_food_top row into FoodInfoTopBuilder.ViewHolder. A missing id
 * fails with the quoted field name, and each view is cast to its declared type; unbind nulls the
 * same fields so the holder releases the row.
 */
package com.norvaren.app.adapter.builder;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class FoodInfoTopBuilder$ViewHolder$$ViewBinder<T extends FoodInfoTopBuilder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rivAvatar is cast to the rounded image view type declared on the holder field.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_time, "field 'tvUserTime'");
    target.tvUserTime = finder.castView(view, R.id.tv_user_time, "field 'tvUserTime'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  @Override public void unbind(T target) {
    target.rivAvatar = null;
    target.tvUserName = null;
    target.tvUserTime = null;
    target.llRoot = null;
  }
}
