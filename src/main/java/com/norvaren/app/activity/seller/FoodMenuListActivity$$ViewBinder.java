/*
 * Connects FoodMenuListActivity's four layout fields to views in the inflated layout and detaches
 * them again. bind looks up each id, checks the view's type and stores it on the target; unbind
 * clears the same four fields so the activity keeps no view references after it is destroyed.
 */
package com.norvaren.app.activity.seller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class FoodMenuListActivity$$ViewBinder<T extends com.norvaren.app.activity.seller.FoodMenuListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a missing
    // view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.sv_root, "field 'svRoot'");
    target.svRoot = (ScrollView) finder.castView(view, R.id.sv_root, "field 'svRoot'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = (FrameLayout) finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.ll_food_container, "field 'llFoodContainer'");
    target.llFoodContainer = (LinearLayout) finder.castView(view, R.id.ll_food_container, "field 'llFoodContainer'");
  }

  @Override public void unbind(T target) {
    target.llContainer = null;
    target.svRoot = null;
    target.flContainer = null;
    target.llFoodContainer = null;
  }
}
