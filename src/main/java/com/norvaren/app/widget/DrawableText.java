/*
 * Adds nothing to TextView; its only constructor is the one that layout inflation calls.
 */
package com.norvaren.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带图标的文字（图标由布局的compound drawable设置）
 */
public class DrawableText extends TextView {

    public DrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
