/*
 * Fills a HeadItemBuilder.ViewHolder's icon and title fields from the head row layout and clears
 * them in unbind. A missing id, or a view of the wrong class, makes bind fail.
 */
package com.norvaren.app.adapter.menu;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class HeadItemBuilder$ViewHolder$$ViewBinder<T extends HeadItemBuilder.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvTitle = null;
    }
}
