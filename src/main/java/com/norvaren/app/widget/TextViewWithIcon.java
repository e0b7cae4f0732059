/*
 * Adds nothing to TextView; only the attribute-set constructor exists, so it is created from
 * layouts.
 */
package com.norvaren.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 底部栏图标文字，选中状态的图标和颜色由布局的selector决定
 */
public class TextViewWithIcon extends TextView {

    public TextViewWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
