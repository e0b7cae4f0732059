/*
 * Wires a ComplainActivity's views and handlers: bind looks up each view by id in source through
 * the finder, stores it in the matching target field, and attaches listeners that call back into
 * the target's own methods. The four category rows forward clicks to the target's click methods.
 * The feedback box forwards each text change to onFeedChange. unbind later clears the fields. bind
 * has to run before any of those target methods, since they read the fields it fills.
 */
package com.norvaren.app.activity.buyer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class ComplainActivity$$ViewBinder<T extends ComplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own
    // lookup, before the variable is pointed at the next view.
    View view;
    // The quoted description names the field in the error findRequiredView raises when the id is
    // not in the layout, so a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.vv_quality_type, "field 'vvQualityType'");
    target.vvQualityType = view;
    view = finder.findRequiredView(source, R.id.ll_food_quality, "field 'llFoodQuality' and method 'clickQuality'");
    target.llFoodQuality = finder.castView(view, R.id.ll_food_quality, "field 'llFoodQuality'");
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself, so
    // rapid repeated taps on this row do not each call clickQuality.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuality();
      }
    });
    view = finder.findRequiredView(source, R.id.vv_location_type, "field 'vvLocationType'");
    target.vvLocationType = view;
    view = finder.findRequiredView(source, R.id.ll_food_location, "field 'llFoodLocation' and method 'clickLocation'");
    target.llFoodLocation = finder.castView(view, R.id.ll_food_location, "field 'llFoodLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.vv_noreceive_type, "field 'vvNoreceiveType'");
    target.vvNoreceiveType = view;
    view = finder.findRequiredView(source, R.id.ll_food_no_receive, "field 'llFoodNoReceive' and method 'clickNoReceive'");
    target.llFoodNoReceive = finder.castView(view, R.id.ll_food_no_receive, "field 'llFoodNoReceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoReceive();
      }
    });
    view = finder.findRequiredView(source, R.id.vv_other_type, "field 'vvOtherType'");
    target.vvOtherType = view;
    view = finder.findRequiredView(source, R.id.ll_food_other, "field 'llFoodOther' and method 'clickOther'");
    target.llFoodOther = finder.castView(view, R.id.ll_food_other, "field 'llFoodOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOther();
      }
    });
    view = finder.findRequiredView(source, R.id.et_feed, "field 'etFeed' and method 'onFeedChange'");
    target.etFeed = finder.castView(view, R.id.et_feed, "field 'etFeed'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFeedChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num_tip, "field 'tvNumTip'");
    target.tvNumTip = finder.castView(view, R.id.tv_num_tip, "field 'tvNumTip'");
    view = finder.findRequiredView(source, R.id.ll_type_container, "field 'llTypeContainer'");
    target.llTypeContainer = finder.castView(view, R.id.ll_type_container, "field 'llTypeContainer'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay attached to the views
    // themselves.
    target.vvQualityType = null;
    target.llFoodQuality = null;
    target.vvLocationType = null;
    target.llFoodLocation = null;
    target.vvNoreceiveType = null;
    target.llFoodNoReceive = null;
    target.vvOtherType = null;
    target.llFoodOther = null;
    target.etFeed = null;
    target.tvNumTip = null;
    target.llTypeContainer = null;
  }
}
