/*
 * Binds the four views of the food-extra screen into an AddFoodExtraActivity and releases them
 * again. bind looks up each view by id with findRequiredView, which fails when the layout lacks
 * that id, and casts it into the matching field. It also hooks a text watcher on the address field
 * so that every edit calls etValueChange. unbind nulls the same fields, so the activity's code may
 * use them only between the two calls.
 */
package com.norvaren.app.activity.seller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class AddFoodExtraActivity$$ViewBinder<T extends AddFoodExtraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_value, "field 'etValue' and method 'etValueChange'");
    target.etValue = finder.castView(view, R.id.et_value, "field 'etValue'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // etValueChange may call setText on this same field, so this callback can run again from
        // inside it. The second pass finds the text within the limit and only updates the counter.
        target.etValueChange();
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.et_price_value, "field 'etPriceValue'");
    target.etPriceValue = finder.castView(view, R.id.et_price_value, "field 'etPriceValue'");
    view = finder.findRequiredView(source, R.id.tv_price_hint, "field 'tvPriceHint'");
    target.tvPriceHint = finder.castView(view, R.id.tv_price_hint, "field 'tvPriceHint'");
  }

  @Override public void unbind(T target) {
    target.etValue = null;
    target.tvHint = null;
    target.etPriceValue = null;
    target.tvPriceHint = null;
  }
}
