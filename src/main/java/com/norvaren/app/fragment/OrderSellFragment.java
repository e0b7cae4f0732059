/*
 * Hosts the seller order list as a child fragment and shows a tip bar over it when new orders
 * arrive. The list is placed into the container in onCreate. Views are bound and the fragment
 * joins the event bus in onCreateView, and both are undone in onDestroyView, so events only reach
 * it while its views exist. A HasNewOrderEvent shows or hides the tip, while tapping the tip or a
 * login event hides it and asks the child list to refresh.
 */
package com.norvaren.app.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvaren.app.R;
import com.norvaren.app.event.HasNewOrderEvent;
import com.norvaren.app.event.LoginStatusEvent;
import com.norvaren.app.fragment.base.BaseFragment;
import com.norvaren.app.helper.EventHelper;
import com.squareup.otto.Subscribe;

public class OrderSellFragment extends BaseFragment {

    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.tv_seller_order_tip)
    TextView tvSellerOrderTip;
    private SellerOrderFragment sellerFragment;

    public static OrderSellFragment newInstance() {
        OrderSellFragment orderSellFragment = new OrderSellFragment();
        Bundle bundle = new Bundle();
        orderSellFragment.setArguments(bundle);
        return orderSellFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first creation; after a restore the child manager brings the child back by
        // itself, but sellerFragment stays null here, so the refresh calls below then do nothing.
        if (savedInstanceState == null) {
            sellerFragment = SellerOrderFragment.newInstance();
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, sellerFragment);
            // commitAllowingStateLoss lets the transaction run even after state was saved, at the
            // cost of it being lost on a later restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void onHasNewOrder(final HasNewOrderEvent event) {
        if (event != null) {
            if (event.isShow()) {
                tvSellerOrderTip.setVisibility(View.VISIBLE);
            } else {
                tvSellerOrderTip.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.tv_seller_order_tip)
    public void onNewOrderTip() {
        tvSellerOrderTip.setVisibility(View.GONE);
        if (sellerFragment != null) {
            sellerFragment.onRefresh();
        }
    }

    @Subscribe
    public void onLoginStatusChange(final LoginStatusEvent event) {
        if (event != null && event.isLogin()) {
            tvSellerOrderTip.setVisibility(View.GONE);
            if (sellerFragment != null) {
                sellerFragment.onRefresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seller, container, false);
        ButterKnife.bind(this, view);
        EventHelper.getHelper().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding before unregistering is harmless here because both run on the main thread,
        // where the bus delivers these events.
        ButterKnife.unbind(this);
        EventHelper.getHelper().unregister(this);
    }
}
