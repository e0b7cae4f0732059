/*
 * Looks up each view the wallet screen needs from the given source by resource id, casts it to its
 * field type and stores it on the target activity, then hooks three of those views to the
 * activity's click methods. bind has to run before the activity reads any of the nine view fields,
 * and unbind clears those same nine fields but leaves the click listeners on the views.
 */
package com.norvaren.app.activity.seller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so a renamed or removed view shows up at bind time rather than as a later null
        // field.
        view = finder.findRequiredView(source, R.id.tv_wallet_value, "field 'tvWalletValue'");
        target.tvWalletValue = finder.castView(view, R.id.tv_wallet_value, "field 'tvWalletValue'");
        view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet'");
        target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'");
        view = finder.findRequiredView(source, R.id.tv_banance_value, "field 'tvBananceValue'");
        target.tvBananceValue = finder.castView(view, R.id.tv_banance_value, "field 'tvBananceValue'");
        view = finder.findRequiredView(source, R.id.ll_not_banance, "field 'llNotBanance'");
        target.llNotBanance = finder.castView(view, R.id.ll_not_banance, "field 'llNotBanance'");
        view = finder.findRequiredView(source, R.id.tv_real_value, "field 'tvRealValue'");
        target.tvRealValue = finder.castView(view, R.id.tv_real_value, "field 'tvRealValue'");
        view = finder.findRequiredView(source, R.id.ll_real_value, "field 'llRealValue'");
        target.llRealValue = finder.castView(view, R.id.ll_real_value, "field 'llRealValue'");
        // The description names both a field and a click method because one lookup serves both:
        // the same view object receives the cast field and the listener.
        view = finder.findRequiredView(source, R.id.ll_withdraw, "field 'llWithdraw' and method 'withDrawRecord'");
        target.llWithdraw = finder.castView(view, R.id.ll_withdraw, "field 'llWithdraw'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // withDrawRecord once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withDrawRecord();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'withDraw'");
        target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withDraw();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'openWithDrawRule'");
        target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openWithDrawRule();
            }
        });
    }

    /**
     * Clears only the fields that bind set; the listeners attached in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.tvWalletValue = null;
        target.llWallet = null;
        target.tvBananceValue = null;
        target.llNotBanance = null;
        target.tvRealValue = null;
        target.llRealValue = null;
        target.llWithdraw = null;
        target.tvWithdraw = null;
        target.tvRule = null;
    }
}
