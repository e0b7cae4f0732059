/*
 * Last page of the guide: an empty view with no background, so whatever lies beneath it shows
 * through.
 */
package com.norvaren.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvaren.app.fragment.base.BaseFragment;

/**
 * 引导页最后的透明页，滑到这里引导结束
 */
public class GuideTransparentFragment extends BaseFragment {

    public static GuideTransparentFragment newInstance() {
        return new GuideTransparentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare View draws nothing, so the page is fully see-through.
        return new View(inflater.getContext());
    }
}
