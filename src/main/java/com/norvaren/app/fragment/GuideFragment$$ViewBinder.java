/*
 * Butter Knife binder for GuideFragment. bind looks up the title, subtitle, image and container
 * views by id in source and casts each into the fragment's matching field. unbind sets the same
 * four fields back to null. findRequiredView throws when a view is missing, so the layout must
 * hold all four ids.
 */
package com.norvaren.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_big_title, "field 'tvBigTitle'");
    target.tvBigTitle = finder.castView(view, R.id.tv_big_title, "field 'tvBigTitle'");
    view = finder.findRequiredView(source, R.id.tv_small_title, "field 'tvSmallTitle'");
    target.tvSmallTitle = finder.castView(view, R.id.tv_small_title, "field 'tvSmallTitle'");
    view = finder.findRequiredView(source, R.id.iv_guide_img, "field 'ivGuideImg'");
    target.ivGuideImg = finder.castView(view, R.id.iv_guide_img, "field 'ivGuideImg'");
    view = finder.findRequiredView(source, R.id.rll_container, "field 'rllContainer'");
    target.rllContainer = finder.castView(view, R.id.rll_container, "field 'rllContainer'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; it drops the references to the destroyed
   * views.
   */
  @Override public void unbind(T target) {
    target.tvBigTitle = null;
    target.tvSmallTitle = null;
    target.ivGuideImg = null;
    target.rllContainer = null;
  }
}
