/*
 * Copies the four views of an item_seller_card row into SellerCardItemBuilder.ViewHolder and nulls
 * them in unbind. Each id is required: a missing one fails with the quoted field name, and each
 * view is cast to the holder field's type, including the DrawableText share button.
 */
package com.norvaren.app.adapter.builder;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;

public class SellerCardItemBuilder$ViewHolder$$ViewBinder<T extends SellerCardItemBuilder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_card_container, "field 'llCardContainer'");
    target.llCardContainer = finder.castView(view, R.id.ll_card_container, "field 'llCardContainer'");
    view = finder.findRequiredView(source, R.id.ll_seller_card_root, "field 'llSellerCardRoot'");
    target.llSellerCardRoot = finder.castView(view, R.id.ll_seller_card_root, "field 'llSellerCardRoot'");
    view = finder.findRequiredView(source, R.id.dt_share, "field 'dtShare'");
    target.dtShare = finder.castView(view, R.id.dt_share, "field 'dtShare'");
    view = finder.findRequiredView(source, R.id.tv_seller_card_title, "field 'tvSellerCardTitle'");
    target.tvSellerCardTitle = finder.castView(view, R.id.tv_seller_card_title, "field 'tvSellerCardTitle'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the holder drop its references to the row's views.
    target.llCardContainer = null;
    target.llSellerCardRoot = null;
    target.dtShare = null;
    target.tvSellerCardTitle = null;
  }
}
