/*
 * Connects a MainActivity to its layout. bind looks up each required view by id, casts it into the
 * matching field of the target, and attaches listeners that forward touches and clicks to the
 * activity's handler methods. unbind later clears the same eleven fields, so view fields hold
 * views only between the two calls.
 */
package com.norvaren.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class MainActivity$$ViewBinder<T extends com.norvaren.app.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // When an id is absent from the source, each lookup raises an error that quotes the
    // description text. A layout missing any of these ids therefore stops binding at that point.
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'idViewpager'");
    target.idViewpager = finder.castView(view, R.id.id_viewpager, "field 'idViewpager'");
    view = finder.findRequiredView(source, R.id.id_indicator_zero, "field 'idIndicatorZero'");
    target.idIndicatorZero = finder.castView(view, R.id.id_indicator_zero, "field 'idIndicatorZero'");
    view = finder.findRequiredView(source, R.id.id_indicator_one, "field 'idIndicatorOne'");
    target.idIndicatorOne = finder.castView(view, R.id.id_indicator_one, "field 'idIndicatorOne'");
    view = finder.findRequiredView(source, R.id.id_indicator_public, "field 'idIndicatorPublic'");
    target.idIndicatorPublic = finder.castView(view, R.id.id_indicator_public, "field 'idIndicatorPublic'");
    view = finder.findRequiredView(source, R.id.id_indicator_two, "field 'idIndicatorTwo'");
    target.idIndicatorTwo = finder.castView(view, R.id.id_indicator_two, "field 'idIndicatorTwo'");
    view = finder.findRequiredView(source, R.id.id_indicator_three, "field 'idIndicatorThree'");
    target.idIndicatorThree = finder.castView(view, R.id.id_indicator_three, "field 'idIndicatorThree'");
    // This view serves both a field and a touch handler, so the description names both bindings.
    view = finder.findRequiredView(source, R.id.ll_publish_container, "field 'llPublishContainer' and method 'clickPublishContainer'");
    target.llPublishContainer = finder.castView(view, R.id.ll_publish_container, "field 'llPublishContainer'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(android.view.View p0, android.view.MotionEvent p1) {
        // The handler's boolean is returned unchanged, so when it returns true the touch is
        // consumed and views under the container do not receive it.
        return target.clickPublishContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_home, "field 'rlHome'");
    target.rlHome = finder.castView(view, R.id.rl_home, "field 'rlHome'");
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    view = finder.findRequiredView(source, R.id.rl_discover, "field 'rlDiscover'");
    target.rlDiscover = finder.castView(view, R.id.rl_discover, "field 'rlDiscover'");
    view = finder.findRequiredView(source, R.id.rl_mine, "field 'rlMine'");
    target.rlMine = finder.castView(view, R.id.rl_mine, "field 'rlMine'");
    // The publish button and the today-publish row have method bindings only, so no field holds
    // them and unbind does not touch them.
    view = finder.findRequiredView(source, R.id.fl_publish, "method 'publishFood'");
    // DebouncingOnClickListener drops further clicks that arrive in the same burst, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.publishFood();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_today_publish, "method 'publishToday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.publishToday();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay attached to their
    // views.
    target.idViewpager = null;
    target.idIndicatorZero = null;
    target.idIndicatorOne = null;
    target.idIndicatorPublic = null;
    target.idIndicatorTwo = null;
    target.idIndicatorThree = null;
    target.llPublishContainer = null;
    target.rlHome = null;
    target.rlOrder = null;
    target.rlDiscover = null;
    target.rlMine = null;
  }
}
