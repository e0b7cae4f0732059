/*
 * Wires the eleven views of the time-selection screen into an AddTimeActivity. The start section
 * has a label, three NumberPicker widgets and their container. The end section has the same set,
 * and a divider line separates the two. Each lookup uses findRequiredView, so a layout lacking any
 * of these ids makes bind fail before the activity can touch a null field. unbind nulls all eleven
 * references again.
 */
package com.norvaren.app.activity.seller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.widget.NumberPicker;

public class AddTimeActivity$$ViewBinder<T extends AddTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_label, "field 'tvStartLabel'");
    target.tvStartLabel = finder.castView(view, R.id.tv_start_label, "field 'tvStartLabel'");
    // The pickers are cast to the app's own NumberPicker widget from com.norvaren.app.widget,
    // which is the type the activity's fields declare.
    view = finder.findRequiredView(source, R.id.nb_start_year, "field 'nbStartYear'");
    target.nbStartYear = finder.castView(view, R.id.nb_start_year, "field 'nbStartYear'");
    view = finder.findRequiredView(source, R.id.nb_start_hour, "field 'nbStartHour'");
    target.nbStartHour = finder.castView(view, R.id.nb_start_hour, "field 'nbStartHour'");
    view = finder.findRequiredView(source, R.id.nb_start_minute, "field 'nbStartMinute'");
    target.nbStartMinute = finder.castView(view, R.id.nb_start_minute, "field 'nbStartMinute'");
    view = finder.findRequiredView(source, R.id.ll_select_start, "field 'llSelectStart'");
    target.llSelectStart = finder.castView(view, R.id.ll_select_start, "field 'llSelectStart'");
    view = finder.findRequiredView(source, R.id.tv_end_label, "field 'tvEndLabel'");
    target.tvEndLabel = finder.castView(view, R.id.tv_end_label, "field 'tvEndLabel'");
    view = finder.findRequiredView(source, R.id.nb_end_year, "field 'nbEndYear'");
    target.nbEndYear = finder.castView(view, R.id.nb_end_year, "field 'nbEndYear'");
    view = finder.findRequiredView(source, R.id.nb_end_hour, "field 'nbEndHour'");
    target.nbEndHour = finder.castView(view, R.id.nb_end_hour, "field 'nbEndHour'");
    view = finder.findRequiredView(source, R.id.nb_end_minute, "field 'nbEndMinute'");
    target.nbEndMinute = finder.castView(view, R.id.nb_end_minute, "field 'nbEndMinute'");
    view = finder.findRequiredView(source, R.id.ll_select_end, "field 'llSelectEnd'");
    target.llSelectEnd = finder.castView(view, R.id.ll_select_end, "field 'llSelectEnd'");
    // The divider field is a plain View, so the found view is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.vv_line, "field 'vvLine'");
    target.vvLine = view;
  }

  /**
   * Clears every bound reference so the activity keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvStartLabel = null;
    target.nbStartYear = null;
    target.nbStartHour = null;
    target.nbStartMinute = null;
    target.llSelectStart = null;
    target.tvEndLabel = null;
    target.nbEndYear = null;
    target.nbEndHour = null;
    target.nbEndMinute = null;
    target.llSelectEnd = null;
    target.vvLine = null;
  }
}
