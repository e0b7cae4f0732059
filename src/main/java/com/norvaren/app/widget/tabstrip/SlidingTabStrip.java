/*
 * Holds the tab views in a row and draws a coloured bar along its bottom edge under the selected
 * tab. The bar slides and resizes toward the next tab by the offset the tab layout reports, and
 * nothing is drawn until colours are set.
 */
package com.norvaren.app.widget.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * SlidingTabLayout的标签容器，在当前标签下方画指示条，滑动时随页面偏移
 */
class SlidingTabStrip extends LinearLayout {
    private final int indicatorThickness;
    private final Paint paint = new Paint();
    private int[] colors;
    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
        super(context);
        // LinearLayout skips onDraw by default; without this the indicator would never appear.
        setWillNotDraw(false);
        indicatorThickness = (int) (3 * getResources().getDisplayMetrics().density);
    }

    void setSelectedIndicatorColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View selected = getChildAt(selectedPosition);
        if (selected == null || colors == null) {
            return;
        }
        float left = selected.getLeft();
        float right = selected.getRight();
        View next = getChildAt(selectedPosition + 1);
        // The bar's edges move linearly toward the next tab's edges; tab 0..100 and next tab
        // 100..250 at offset 0.5 give a bar from 50 to 175.
        if (selectionOffset > 0f && next != null) {
            left += selectionOffset * (next.getLeft() - left);
            right += selectionOffset * (next.getRight() - right);
        }
        // Colours repeat by position, so with two colours tab 2 uses the first.
        paint.setColor(colors[selectedPosition % colors.length]);
        canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), paint);
    }
}
