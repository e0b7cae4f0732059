/*
 * Fills ListMenuItemBuilder.ViewHolder's icon, title and hint fields from the menu item layout and
 * nulls them in unbind. All three ids must exist in that layout with views of the field types, or
 * bind fails with the quoted text naming the field.
 */
package com.norvaren.app.adapter.menu;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class ListMenuItemBuilder$ViewHolder$$ViewBinder<T extends ListMenuItemBuilder.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    }

    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvTitle = null;
        target.tvHint = null;
    }
}
