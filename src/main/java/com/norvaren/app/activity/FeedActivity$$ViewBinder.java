/*
 * Wires FeedActivity to its layout: each view is looked up by id, cast to its field's type and
 * stored on the target, and listeners forward events to the activity. Text changes in the feedback
 * box call onFeedChange, and taps on the suggestion and bug rows call clickSuggestion and
 * clickBugType. unbind only nulls the fields, and the listeners stay attached to the views.
 */
package com.norvaren.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class FeedActivity$$ViewBinder<T extends FeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every view here must exist.
    view = finder.findRequiredView(source, R.id.et_feed, "field 'etFeed' and method 'onFeedChange'");
    target.etFeed = finder.castView(view, R.id.et_feed, "field 'etFeed'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards to the activity; the before and after callbacks are empty.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFeedChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.vv_suggestion_type, "field 'vvSuggestionType'");
    target.vvSuggestionType = view;
    view = finder.findRequiredView(source, R.id.ll_suggestion, "field 'llSuggestion' and method 'clickSuggestion'");
    target.llSuggestion = finder.castView(view, R.id.ll_suggestion, "field 'llSuggestion'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSuggestion();
      }
    });
    view = finder.findRequiredView(source, R.id.vv_bug_type, "field 'vvBugType'");
    target.vvBugType = view;
    view = finder.findRequiredView(source, R.id.ll_bug, "field 'llBug' and method 'clickBugType'");
    target.llBug = finder.castView(view, R.id.ll_bug, "field 'llBug'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBugType();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num_tip, "field 'tvNumTip'");
    target.tvNumTip = finder.castView(view, R.id.tv_num_tip, "field 'tvNumTip'");
  }

  @Override public void unbind(T target) {
    target.etFeed = null;
    target.vvSuggestionType = null;
    target.llSuggestion = null;
    target.vvBugType = null;
    target.llBug = null;
    target.tvNumTip = null;
  }
}
