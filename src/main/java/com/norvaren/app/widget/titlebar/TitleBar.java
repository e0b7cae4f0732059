/*
 * Inflates the title bar layout into itself, looks up its parts by id, then applies the title and
 * showBack attributes given in XML. The left side shows either a text container or the back icon,
 * both under llBack. Menu items and custom views go into llMenuContainer in the order they are
 * added, at positions tracked by menuIndex. The getters expose inner views so callers can restyle
 * them.
 */
package com.norvaren.app.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaren.app.R;
import com.norvaren.app.utils.common.ScreenUtil;

public class TitleBar extends LinearLayout{
	
	LinearLayout llBack;
	LinearLayout llMenuContainer;
	LinearLayout llLeftContainer;
	LinearLayout llTitleContainer;
	
	/**
	 * Next insertion position in llMenuContainer. It starts at 0 and counts only views added
	 * through addMenuItem or addCustomView, so added views land before any children the layout
	 * already put in that container.
	 */
	int menuIndex;
	TextView tvTitle;
	TextView tvLeft;
	ImageView ivTitleBack;

	public TitleBar(Context context) {
		this(context, null);
	}
	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		inflater.inflate(R.layout.layout_title_bar, this);

		// The views must be looked up before the attribute loop below, since setTitle and
		// setShowBack write to them.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarAttr);
		llLeftContainer = (LinearLayout) findViewById(R.id.ll_left_container);
		tvLeft = (TextView) findViewById(R.id.tv_left_text);
		llTitleContainer = (LinearLayout) findViewById(R.id.ll_title_container);
		llBack = (LinearLayout) findViewById(R.id.ll_back);
		llMenuContainer = (LinearLayout) findViewById(R.id.ll_menu_container);
		ivTitleBack = (ImageView)findViewById(R.id.iv_title_back);
		tvTitle = (TextView)findViewById(R.id.tv_title);


		// Only attributes actually set in XML are visited, so when showBack is absent the layout's
		// own visibility for llBack is kept.
		int count = a.getIndexCount();
		for (int i = 0; i < count; i ++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.TitleBarAttr_android_title:
				setTitle(a.getString(attr));
				break;
			case R.styleable.TitleBarAttr_showBack:
				setShowBack(a.getBoolean(attr, true));
				break;
			default:
				break;
			}
		}

		// The TypedArray must be recycled after reading; no attribute can be read from it
		// afterwards.
		a.recycle();
	}

	public TextView getTitleView(){
		return tvTitle;
	}

	public TextView getTvLeft() {
		return tvLeft;
	}

	/**
	 * set titlebar text
	 * @param title
	 */
	public void setTitle(String title) {
		// A null or empty title clears the text instead of keeping the previous title.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		} else {
			tvTitle.setText("");
		}
	}

	public LinearLayout getLlBack() {
		return llBack;
	}

	/**
	 * @param visibility VISIBLE shows the left text container, anything else shows the back icon
	 * @param text left text, kept unchanged when empty
	 */
	public void setLeftText(int visibility, String text) {
		// llBack is always made visible here, even if setShowBack(false) hid it earlier.
		llBack.setVisibility(VISIBLE);
		if(!TextUtils.isEmpty(text)) {
			tvLeft.setText(text);
		}
		// Only VISIBLE picks the text; INVISIBLE or GONE both show the back icon instead.
		if (visibility == VISIBLE) {
			llLeftContainer.setVisibility(VISIBLE);
			ivTitleBack.setVisibility(GONE);
		} else {
			llLeftContainer.setVisibility(GONE);
			ivTitleBack.setVisibility(VISIBLE);
		}

	}

	public void setLeftImageResource(int resourceId) {
		ivTitleBack.setVisibility(VISIBLE);
		llBack.setVisibility(VISIBLE);
		ivTitleBack.setImageResource(resourceId);
	}

	/**
	 * whether showing back title
	 * @param isShow
	 */
	public void setShowBack(boolean isShow) {
		if (!isShow) {
			llBack.setVisibility(View.GONE);
		} else {
			llBack.setVisibility(View.VISIBLE);
			tvTitle.setPadding((int) getResources().getDimension(R.dimen.gap), 0, 0, 0);
		}
	}

	public void addMenuItem(TitleMenuItem titleMenuItem){
		if(titleMenuItem != null){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// Inserting at menuIndex keeps added items in call order: the first goes at 0, the
			// second at 1.
			llMenuContainer.addView(titleMenuItem, menuIndex, params);
			menuIndex ++;
		}
	}

	public void addCustomView(View view, LayoutParams params){
		if(view != null){
			llMenuContainer.addView(view, menuIndex, params);
			menuIndex ++;
		}
	}

	public void setOnBackListener(OnClickListener listener) {
		llBack.setOnClickListener(listener);
	}
	
	/**
	 * Counts every child of the container, including any from the layout, so it can be larger than
	 * menuIndex.
	 */
	public int getMenuItemCount(){
		return llMenuContainer.getChildCount();
	}

	public void setTitleAlignLeft(){
		llTitleContainer.setGravity(Gravity.LEFT);
		llTitleContainer.setPadding(ScreenUtil.dip2Px(56), 0, 0, 0);
	}
}
