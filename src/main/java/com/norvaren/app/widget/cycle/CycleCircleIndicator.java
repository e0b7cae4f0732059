/*
 * Row of dot images marking which page of a looping pager is shown; initDot must run first to
 * build the dots, and setChecked then moves the focus image between them.
 */
package com.norvaren.app.widget.cycle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaren.app.R;
import com.norvaren.app.utils.common.ScreenUtil;

/**
 * 圆点指示器提示装置
 */
public class CycleCircleIndicator extends LinearLayout {
    private int size;
    private int checked = 0;
    private int focusImage = R.drawable.cycle_dot_check;
    private int normalImage = R.drawable.cycle_dot_normal;

    public CycleCircleIndicator(Context context) {
        super(context);
    }

    public CycleCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化指示器
     * @param size 指示器大小
     * @param checked 被选中的原点
     */
    public void initDot(int size, int checked) {
        this.size = size;
        this.checked = checked;
        removeAllViews();
        // One ImageView per page: the dot at index checked gets focusImage and the rest get
        // normalImage, each padded left and right by ScreenUtil.dip2Px(3).
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (checked == i) {
                iv.setImageResource(focusImage);
            } else {
                iv.setImageResource(normalImage);
            }
            int padding = ScreenUtil.dip2Px(3);
            iv.setPadding(padding, 0, padding, 0);
            addView(iv);
        }
    }

    /**
     * 设置选中图标，以达到滑动的效果
     * @param position
     */
    public void setChecked(int position) {
        // Positions from a pager that repeats its pages are reduced to a dot index, so size 3 and
        // position 7 give dot 1.
        int realposition = position % size;
        ImageView oldIv = (ImageView)getChildAt(checked);
        oldIv.setImageResource(normalImage);
        ImageView newIv = (ImageView)getChildAt(realposition);
        newIv.setImageResource(focusImage);
        checked = realposition;
    }

    /**
     * Image changes reach the dots only when initDot or setChecked next sets them.
     */
    public void setFocusImage(int focus) {
        this.focusImage = focus;
    }

    public void setNormalImage(int normal) {
        this.normalImage = normal;
    }

}
