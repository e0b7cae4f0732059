/*
 * Menu entry for the title bar: a horizontal, centred LinearLayout with a list-selector background
 * that holds one single-line, white, 16sp TextView. setMenuText sets the label, and
 * setMenuDrawable puts an icon on one side of it.
 */
package com.norvaren.app.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaren.app.R;
import com.norvaren.app.utils.common.ScreenUtil;

public class TitleMenuItem extends LinearLayout{
	
	Context mContext;
	TextView tvMenu;

	public TitleMenuItem(Context context) {
		super(context);
		mContext = context;
		setBackgroundResource(R.drawable.abc_list_selector_holo_dark);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		
		tvMenu = new TextView(context);
		tvMenu.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvMenu.setTextColor(getResources().getColor(R.color.white));
		tvMenu.setGravity(Gravity.CENTER);
		tvMenu.setSingleLine(true);
		// Clears the TextView's own background so that the parent's selector background is what
		// shows.
		tvMenu.setBackgroundResource(0);
		tvMenu.setPadding(ScreenUtil.dip2Px(4), 0, ScreenUtil.dip2Px(4), 0);
		addView(tvMenu);
	}
	
	public void setMenuText(String text) {
		tvMenu.setText(text);
	}
	
	public void setMenuDrawable(int oriention, int resourceId) {
		Drawable drawable = getResources().getDrawable(resourceId);
		// setCompoundDrawables draws the drawable with the bounds it already has, so without these
		// bounds the icon would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvMenu.setCompoundDrawablePadding(ScreenUtil.dip2Px(2));
		// Only the exact LEFT, RIGHT, TOP and BOTTOM values match; Gravity.START, for example, has
		// a different value, so it falls to default and the icon is not set, though the padding
		// above is still applied.
		switch (oriention) {
		case Gravity.LEFT:
			tvMenu.setCompoundDrawables(drawable, null, null, null);
			break;
		case Gravity.RIGHT:
			tvMenu.setCompoundDrawables(null, null, drawable, null);
			break;
		case Gravity.TOP:
			tvMenu.setCompoundDrawables(null, drawable, null, null);
			break;
		case Gravity.BOTTOM:
			tvMenu.setCompoundDrawables(null, null, null, drawable);
			break;

		default:
			break;
		}
	}

}
