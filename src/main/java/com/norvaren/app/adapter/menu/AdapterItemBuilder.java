/*
 * Base for the list row builders: init stores the context, the item value and its position, and
 * makes an inflater from the context; the four-argument form also stores listPos. Subclasses read
 * these fields in getView, so init must run first.
 */
package com.norvaren.app.adapter.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AdapterItemBuilder<M> {
    protected Context mContext;
    protected int position;
    protected LayoutInflater mInflater;
    protected int listPos;

    protected M mValue;

    protected void init(Context context, M value, int position) {
        this.mContext = context;
        this.position = position;
        this.mValue = value;
        this.mInflater = LayoutInflater.from(context);
    }

    protected void init(Context context, M value, int position, int listPos) {
        this.mContext = context;
        this.position = position;
        this.mValue = value;
        this.mInflater = LayoutInflater.from(context);
        this.listPos = listPos;
    }

    public abstract View getView(View convertView);
}
