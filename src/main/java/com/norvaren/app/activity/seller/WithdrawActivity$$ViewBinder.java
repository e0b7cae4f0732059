/*
 * Finds the withdraw form's three input fields, their container and the submit view by id, casts
 * each one onto the matching field of the target activity, and routes clicks on the submit view to
 * withdraw. unbind nulls the same five fields, and bind has to come before any use of them.
 */
package com.norvaren.app.activity.seller;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.et_alipay_acount, "field 'etAlipayAcount'");
        target.etAlipayAcount =
            finder.castView(view, R.id.et_alipay_acount, "field 'etAlipayAcount'");
        view = finder.findRequiredView(source, R.id.et_pay_num, "field 'etPayNum'");
        target.etPayNum = finder.castView(view, R.id.et_pay_num, "field 'etPayNum'");
        view = finder.findRequiredView(source, R.id.ll_input_container, "field 'llInputContainer'");
        target.llInputContainer =
            finder.castView(view, R.id.ll_input_container, "field 'llInputContainer'");
        // One lookup feeds both the tvWithdraw field and the click handler; the debouncing
        // listener drops rapid repeat taps, so a quick double tap reaches withdraw once.
        view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'withdraw'");
        target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withdraw();
            }
        });
    }

    @Override public void unbind(T target) {
        target.etName = null;
        target.etAlipayAcount = null;
        target.etPayNum = null;
        target.llInputContainer = null;
        target.tvWithdraw = null;
    }
}
