/*
 * Connects ImageEditActivity's photo view, crop view, empty-state text and crop button to the
 * inflated layout, and routes taps on the crop button to startToCrop. bind resolves each id,
 * checks its type and stores it on the target. unbind clears the four fields but leaves the click
 * listener attached to the button view.
 */
package com.norvaren.app.activity.seller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.finalteam.galleryfinal.widget.FloatingActionButton;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.norvaren.app.R;
import com.norvaren.app.widget.crop.CropImageView;

public class ImageEditActivity$$ViewBinder<T extends com.norvaren.app.activity.seller.ImageEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_source_photo, "field 'ivSourcePhoto'");
    target.ivSourcePhoto = (PhotoView) finder.castView(view, R.id.iv_source_photo, "field 'ivSourcePhoto'");
    view = finder.findRequiredView(source, R.id.iv_crop_photo, "field 'ivCropPhoto'");
    target.ivCropPhoto = (CropImageView) finder.castView(view, R.id.iv_crop_photo, "field 'ivCropPhoto'");
    view = finder.findRequiredView(source, R.id.tv_empty_view, "field 'tvEmptyView'");
    target.tvEmptyView = (TextView) finder.castView(view, R.id.tv_empty_view, "field 'tvEmptyView'");
    // One lookup serves both the field and the click binding, so the failure description names
    // both.
    view = finder.findRequiredView(source, R.id.fab_crop, "field 'fabCrop' and method 'startToCrop'");
    target.fabCrop = (FloatingActionButton) finder.castView(view, R.id.fab_crop, "field 'fabCrop'");
    // DebouncingOnClickListener ignores further clicks until a posted re-enable runs on the main
    // thread, so a quick double tap starts only one crop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startToCrop();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivSourcePhoto = null;
    target.ivCropPhoto = null;
    target.tvEmptyView = null;
    target.fabCrop = null;
  }
}
