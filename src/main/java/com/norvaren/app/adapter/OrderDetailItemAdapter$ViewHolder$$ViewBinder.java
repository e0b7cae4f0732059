/*
 * Binds the ten fields of OrderDetailItemAdapter.ViewHolder to an order-detail row: avatar, user
 * name, phone icon, location, food container, remark text, divider line, remark container and two
 * root containers. unbind clears them all.
 */
package com.norvaren.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.widget.roundimage.RoundedImageView;

public class OrderDetailItemAdapter$ViewHolder$$ViewBinder<T extends OrderDetailItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is cast to RoundedImageView, so in the layout riv_avatar must be that widget.
    // Like every other id here, a missing or mistyped view makes binding fail with the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_buyer_phone, "field 'ivBuyerPhone'");
    target.ivBuyerPhone = finder.castView(view, R.id.iv_buyer_phone, "field 'ivBuyerPhone'");
    view = finder.findRequiredView(source, R.id.tv_order_location, "field 'tvOrderLocation'");
    target.tvOrderLocation = finder.castView(view, R.id.tv_order_location, "field 'tvOrderLocation'");
    view = finder.findRequiredView(source, R.id.ll_order_detail_container, "field 'llOrderDetailContainer'");
    target.llOrderDetailContainer = finder.castView(view, R.id.ll_order_detail_container, "field 'llOrderDetailContainer'");
    view = finder.findRequiredView(source, R.id.tv_order_remark, "field 'tvOrderRemark'");
    target.tvOrderRemark = finder.castView(view, R.id.tv_order_remark, "field 'tvOrderRemark'");
    // The divider is kept as a plain View, so it is only required to be present. No cast is
    // needed.
    target.vvLine = finder.findRequiredView(source, R.id.vv_line, "field 'vvLine'");
    view = finder.findRequiredView(source, R.id.ll_remark_container, "field 'llRemarkContainer'");
    target.llRemarkContainer = finder.castView(view, R.id.ll_remark_container, "field 'llRemarkContainer'");
    // Both root containers must be LinearLayouts. OrderDetailItemAdapter binds them but sets
    // nothing on them.
    view = finder.findRequiredView(source, R.id.ll_root_container, "field 'llRootContainer'");
    target.llRootContainer = finder.castView(view, R.id.ll_root_container, "field 'llRootContainer'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Nulls all ten fields so the unbound holder stops pointing at the row's views.
   */
  @Override
  public void unbind(T target) {
    target.rivAvatar = null;
    target.tvUserName = null;
    target.ivBuyerPhone = null;
    target.tvOrderLocation = null;
    target.llOrderDetailContainer = null;
    target.tvOrderRemark = null;
    target.vvLine = null;
    target.llRemarkContainer = null;
    target.llRootContainer = null;
    target.llRoot = null;
  }
}
