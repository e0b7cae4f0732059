/*
 * Builds three child TextViews in the constructor, top to bottom: an up arrow, the value label and
 * a down arrow. Arrow clicks call step, which wraps at the bounds, redraws the label through show
 * and notifies the listener only when the value changed. minValue, maxValue and value all start at
 * 0, and each setter stores what it is given without checking the others.
 */
package com.norvaren.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字选择器：上箭头、当前值、下箭头，点击箭头循环加减。setValue不触发监听。
 */
public class NumberPicker extends LinearLayout {

    public interface Formatter {
        String format(int value);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private int minValue;
    private int maxValue;
    private int value;
    private Formatter formatter;
    private OnValueChangeListener listener;
    private TextView tvValue;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addText("▲", 1);
        // Must be assigned before show() runs, since show writes to this label; step 0 leaves it
        // without a click handler.
        tvValue = addText(null, 0);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addText("▼", -1);
        show();
    }

    private TextView addText(String text, final int step) {
        TextView tv = new TextView(getContext());
        // 8dp of padding on every side, converted to pixels.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        if (step != 0) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    step(step);
                }
            });
        }
        addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return tv;
    }

    private void step(int step) {
        int oldVal = value;
        value += step;
        // For example, with min 1 and max 12, stepping up from 12 gives 1 and stepping down from 1
        // gives 12.
        if (value > maxValue) {
            value = minValue;
        } else if (value < minValue) {
            value = maxValue;
        }
        show();
        // When min equals max, a step wraps back to the same value, so no callback fires.
        if (listener != null && oldVal != value) {
            listener.onValueChange(this, oldVal, value);
        }
    }

    private void show() {
        tvValue.setText(formatter == null ? String.valueOf(value) : formatter.format(value));
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(int value) {
        // Neither checks the range nor calls the listener.
        this.value = value;
        show();
    }

    public int getValue() {
        return value;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        show();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
