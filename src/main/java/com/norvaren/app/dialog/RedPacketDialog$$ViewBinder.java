/*
 * Binds RedPacketDialog's views and clicks: bind looks up each id in the inflated layout, stores
 * the two fields and routes clicks to openRedPacket and onClose; unbind clears the fields only.
 */
package com.norvaren.app.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class RedPacketDialog$$ViewBinder<T extends com.norvaren.app.dialog.RedPacketDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, quoting this text in the message, so the layout
    // must contain tv_open, rl_root_dialog_container and iv_close.
    view = finder.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'openRedPacket'");
    target.tvOpen = finder.castView(view, R.id.tv_open, "field 'tvOpen'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not run openRedPacket twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.openRedPacket();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_root_dialog_container, "field 'rlRootDialogContainer'");
    target.rlRootDialogContainer = finder.castView(view, R.id.rl_root_dialog_container, "field 'rlRootDialogContainer'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClose();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvOpen = null;
    target.rlRootDialogContainer = null;
  }
}
