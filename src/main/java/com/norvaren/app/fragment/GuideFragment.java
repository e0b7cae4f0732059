/*
 * Shows one guide page: an image, a title and a subtitle passed in through the fragment arguments.
 * newInstance stores them in a Bundle. onCreateView inflates the layout, binds the views,
 * registers on the event bus, reads the arguments and fills the views. onDestroyView undoes the
 * binding and the registration, so both follow the view's lifetime rather than the fragment's.
 */
package com.norvaren.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.fragment.base.BaseFragment;
import com.norvaren.app.helper.EventHelper;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class GuideFragment extends BaseFragment {
    private static final String EXTRA_IMAGE = "extra_image";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_SUB_TITLE = "extra_sub_title";

    @Bind(R.id.tv_big_title)
    TextView tvBigTitle;
    @Bind(R.id.tv_small_title)
    TextView tvSmallTitle;
    @Bind(R.id.iv_guide_img)
    ImageView ivGuideImg;
    @Bind(R.id.rll_container)
    PercentRelativeLayout rllContainer;

    private String title;

    private String subTitle;
    private int image;

    /**
     * Values go into the arguments Bundle, which the system keeps when it recreates the fragment.
     */
    public static GuideFragment newInstance(int img, String title, String subTitle) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_IMAGE, img);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_SUB_TITLE, subTitle);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    /**
     * Empty Bundle: for every key, getInt gives 0 and getString gives null.
     */
    public static GuideFragment newInstance() {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        // The bound fields are null until this call, so it must come before the setText calls
        // below.
        ButterKnife.bind(this, view);
        EventHelper.getHelper().register(this);

        if (getArguments() != null) {
            image = getArguments().getInt(EXTRA_IMAGE);
            title = getArguments().getString(EXTRA_TITLE);
            subTitle = getArguments().getString(EXTRA_SUB_TITLE);
        }
        tvBigTitle.setText(title);
        tvSmallTitle.setText(subTitle);
        // image holds a drawable resource id, which is looked up through the fragment's resources.
        ivGuideImg.setImageDrawable(getResources().getDrawable(image));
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
