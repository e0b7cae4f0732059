/*
 * Refits the text size whenever the text or the view width changes. refit measures the text at the
 * layout's original size and scales the size down by how far it overflows, never going above that
 * original.
 */
package com.norvaren.app.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 购物车数量角标：文字超出宽度时缩小字号
 */
public class AutoScaleTextView extends TextView {
    private float maxTextSize;

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(w);
    }

    private void refit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // maxTextSize is still 0 while the super constructor sets the layout text
        if (maxTextSize == 0 || available <= 0) {
            return;
        }
        // Measuring on a copy at the maximum size leaves the paint used for drawing untouched.
        Paint paint = new Paint(getPaint());
        paint.setTextSize(maxTextSize);
        float textWidth = paint.measureText(getText().toString());
        // For example, with a 30px maximum, text 80px wide and 60px available, the size becomes 30
        // * 60 / 80 = 22.5px; text that fits gets 30px back.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                textWidth > available ? maxTextSize * available / textWidth : maxTextSize);
    }
}
