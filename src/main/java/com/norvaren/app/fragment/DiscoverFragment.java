/*
 * Discover tab that embeds a WebViewFragment loading common/discover under the host from
 * ApiConstant.getApiHost().
 */
package com.norvaren.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaren.app.R;
import com.norvaren.app.constant.ApiConstant;
import com.norvaren.app.fragment.base.BaseFragment;

/**
 * 发现页：接口域名下的网页，由WebViewFragment展示
 */
public class DiscoverFragment extends BaseFragment {

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // If a child is already in the container, for example after restore, it is kept instead of
        // adding a second one. commitAllowingStateLoss lets the commit go ahead even after state
        // was saved.
        if (getChildFragmentManager().findFragmentById(R.id.fl_discover_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_discover_container,
                            WebViewFragment.newInstance(ApiConstant.getApiHost() + "common/discover"))
                    .commitAllowingStateLoss();
        }
        return view;
    }
}
