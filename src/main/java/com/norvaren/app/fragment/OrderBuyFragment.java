/*
 * Hosts BuyerOrderFragment as a child in fl_container and refreshes it when the event bus posts a
 * login or a finished payment. The child is set up in onCreate. Bus registration happens in
 * onCreateView and is dropped in onDestroyView, so events arrive only while the view exists. Both
 * handlers call onRefresh on the child and skip it when the field is null.
 */
package com.norvaren.app.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.event.LoginStatusEvent;
import com.norvaren.app.event.OnFinishPayEvent;
import com.norvaren.app.fragment.base.BaseFragment;
import com.norvaren.app.helper.EventHelper;
import com.squareup.otto.Subscribe;

public class OrderBuyFragment extends BaseFragment {

    public static OrderBuyFragment newInstance() {
        OrderBuyFragment orderBuyFragment = new OrderBuyFragment();
        Bundle bundle = new Bundle();

        orderBuyFragment.setArguments(bundle);
        return orderBuyFragment;
    }

    @Bind(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Points at the child in fl_container: either newly created, or the one found after a restore.
     */
    private BuyerOrderFragment buyerOrderFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child is added only on first creation. After a restore, the child manager brings it
        // back, and the field is pointed at that restored child.
        if (savedInstanceState == null) {
            buyerOrderFragment = BuyerOrderFragment.newInstance();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, buyerOrderFragment);
            // Commits even if the state has already been saved; in that case the transaction can
            // be lost when the activity is restored.
            transaction.commitAllowingStateLoss();
        } else {
            buyerOrderFragment = (BuyerOrderFragment) getChildFragmentManager().findFragmentById(R.id.fl_container);
        }
    }


    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent loginStatusEvent) {
        // Only a login triggers a refresh; an event reporting a logout is ignored.
        if (loginStatusEvent != null && loginStatusEvent.isLogin()) {
            if (null != buyerOrderFragment)
                buyerOrderFragment.onRefresh();
        }
    }

    @Subscribe
    public void onPayFinishec(OnFinishPayEvent payEvent) {
        // Any non-null payment event refreshes the child, whatever it contains.
        if (payEvent != null) {
            if (null != buyerOrderFragment)
                buyerOrderFragment.onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_buy, container, false);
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
        ButterKnife.unbind(this);
        EventHelper.getHelper().unregister(this);
    }
}
