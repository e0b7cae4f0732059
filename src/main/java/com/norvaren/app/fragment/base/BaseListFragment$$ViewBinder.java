/*
 * Binds the list fragment's views from its layout into its fields and clears them again. bind
 * looks up each required view by id and casts it to the field's type. unbind sets the same six
 * fields back to null.
 */
package com.norvaren.app.fragment.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.widget.loadview.EmptyContentView;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the quoted field name if the id is absent from the layout,
        // so a layout without any of these ids cannot be bound.
        view = (View) finder.findRequiredView(source, R.id.lv_base_list, "field 'lvBaseList'");
        target.lvBaseList = (ListView) finder.castView(view, R.id.lv_base_list, "field 'lvBaseList'");

        view = (View) finder.findRequiredView(source, R.id.sr_base_container, "field 'srBaseContainer'");
        target.srBaseContainer = (SwipeRefreshLayout) finder.castView(view, R.id.sr_base_container, "field 'srBaseContainer'");

        view = (View) finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.layoutEmpty = (EmptyContentView) finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");

        view = (View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.rootView = (RelativeLayout) finder.castView(view, R.id.root_view, "field 'rootView'");

        view = (View) finder.findRequiredView(source, R.id.layout_nointernet, "field 'layoutNointernet'");
        target.layoutNointernet = (RelativeLayout) finder.castView(view, R.id.layout_nointernet, "field 'layoutNointernet'");

        view = (View) finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
        target.layoutLoading = (RelativeLayout) finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
    }

    /**
     * Nulls every field that bind assigned, so the fragment keeps no views after its view is
     * destroyed.
     */
    @Override
    public void unbind(T target) {
        target.lvBaseList = null;
        target.srBaseContainer = null;
        target.layoutEmpty = null;
        target.rootView = null;
        target.layoutNointernet = null;
        target.layoutLoading = null;
    }
}
