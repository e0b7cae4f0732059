/*
 * Base for list-row builders: a factory calls one init overload to fill the shared fields, then
 * getView inflates or reuses a row and binds mValue into it; mInflater is set only in init, so
 * init must come first.
 */
package com.norvaren.app.adapter.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AdapterItemBuilder<M> {
	
    //上下文
	protected Context mContext;
	
    //位置
	protected int position;

    //数据
	protected M mValue;

    //列表位置
    protected int listPos;
	
	protected LayoutInflater mInflater;
    
    protected void init(final Context context, M value, int position) {
    	mContext = context;
    	this.position = position;
        mValue = value;
    	mInflater = LayoutInflater.from(context);
    }

    /**
     * Only this overload sets listPos; after the three-argument one it keeps its old value, which
     * is 0 on a new instance.
     */
    protected void init(final Context context, M value, int position, int listPos) {
        mContext = context;
        this.position = position;
        mValue = value;
        mInflater = LayoutInflater.from(context);
        this.listPos = listPos;
    }
	
	public abstract View getView(View convertView);
}
