/*
 * Pager adapter that repeats a list of items without end. It reports a huge page count and maps
 * each page position back onto the list. Subclasses fill each page's view in onViewInstantiate.
 */
package com.norvaren.app.widget.cycle;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 支持无限滑动
 * Viewpager适配器
 */
public abstract class CyclePagerAdapter<T> extends PagerAdapter {
    Context context;
    private List<T> items;
    private int resId;
    public static final int NORMAL_IMAGE = -1;

    public CyclePagerAdapter(Context context, List<T> items, int resId) {
        this.context = context;
        this.items = items;
        this.resId = resId;
    }

    @Override
    public int getCount() {
        // With exactly one item the pager has a single page; otherwise it reports
        // Integer.MAX_VALUE pages.
        return (items.size() == 1) ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For 3 items, page 10 shows item 1, and that real index is what onViewInstantiate
        // receives.
        int realPosition = position % items.size();
        final T item = items.get(realPosition);
        View view = null;
        switch (resId) {
            // NORMAL_IMAGE as resId means a plain center-cropped ImageView; any other value is
            // inflated as a layout resource.
            case NORMAL_IMAGE:
                view = new ImageView(context);
                ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new ViewPager.LayoutParams());
                break;
            default:
                view = View.inflate(context, resId, null);
                break;
        }
        onViewInstantiate(view,item, realPosition);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page has a view of its own (instantiateItem inflates a new one), so it is removed
        // whatever the number of items.
        View view = (View)object;
        container.removeView(view);
    }

    public abstract void onViewInstantiate(View view, T item, int position);
}
