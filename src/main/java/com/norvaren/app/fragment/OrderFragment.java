/*
 * Order screen with buy and sell tabs. Both child fragments share fl_order_container under the
 * tags "buy" and "sell" and are switched by show and hide, so each keeps its own state. Every time
 * the view is created, the tab is chosen from the login user: seller users start on sell, and
 * everyone else, including no login, starts on buy. Tapping a tab label calls select.
 */
package com.norvaren.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.fragment.base.BaseFragment;

/**
 * 订单页：我买的（OrderBuyFragment）和我卖的（OrderSellFragment）两个标签，卖家默认看我卖的
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener {

    private Fragment orderBuyFragment;
    private Fragment orderSellFragment;
    private TextView tvOrderBuy;
    private TextView tvOrderSell;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        tvOrderBuy = (TextView) view.findViewById(R.id.tv_order_buy);
        tvOrderSell = (TextView) view.findViewById(R.id.tv_order_sell);
        tvOrderBuy.setOnClickListener(this);
        tvOrderSell.setOnClickListener(this);
        // Lookup by tag first, so after recreation the restored children are reused rather than
        // duplicated.
        orderBuyFragment = getChildFragmentManager().findFragmentByTag("buy");
        orderSellFragment = getChildFragmentManager().findFragmentByTag("sell");
        // Only the buy fragment is checked, because both are always added in one transaction, so
        // one stands for both.
        if (orderBuyFragment == null) {
            orderBuyFragment = OrderBuyFragment.newInstance();
            orderSellFragment = OrderSellFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_order_container, orderBuyFragment, "buy")
                    .add(R.id.fl_order_container, orderSellFragment, "sell")
                    .commitAllowingStateLoss();
        }
        // With no login user this is false, which selects the buy tab.
        boolean seller = AppLoader.applicationContext.getLoginUser() != null
                && AppLoader.applicationContext.getLoginUser().getUserType() == AppConstant.TYPE_SELLER;
        select(!seller);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two tab labels use this listener, so any click not on the buy label selects
        // sell.
        select(v.getId() == R.id.tv_order_buy);
    }

    private void select(boolean buy) {
        tvOrderBuy.setSelected(buy);
        tvOrderSell.setSelected(!buy);
        // The accent colour marks the selected label and textSub the other, with setSelected kept
        // in step for selector drawables.
        int selected = getResources().getColor(R.color.colorAccent);
        int normal = getResources().getColor(R.color.textSub);
        tvOrderBuy.setTextColor(buy ? selected : normal);
        tvOrderSell.setTextColor(buy ? normal : selected);
        getChildFragmentManager().beginTransaction()
                .show(buy ? orderBuyFragment : orderSellFragment)
                .hide(buy ? orderSellFragment : orderBuyFragment)
                .commitAllowingStateLoss();
    }
}
