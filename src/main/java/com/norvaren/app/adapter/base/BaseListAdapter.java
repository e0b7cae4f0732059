/*
 * Base list adapter. Count, item lookup and ids come from mValues; subclasses only build each row
 * in getItemView. notify swaps in a list and redraws the attached view.
 */
package com.norvaren.app.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，子类只实现getItemView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Held by reference, not copied, so the caller's later changes to the same list appear after a
     * notify.
     */
    protected List<T> mValues;

    public BaseListAdapter(Context context, List<T> values) {
        mContext = context;
        mValues = values;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 换成新的数据并刷新，传入的可以是同一个列表
     */
    public void notify(List<T> values) {
        mValues = values;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows. getItem still indexes directly
        // and expects a non-null list.
        return mValues == null ? 0 : mValues.size();
    }

    @Override
    public T getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is not passed on, so subclasses build rows without it.
        return getItemView(convertView, position);
    }

    protected abstract View getItemView(View convertView, int position);
}
