/*
 * Introductory pager with four image pages followed by one transparent page, reading the image,
 * title and subtitle arrays in parallel by position. Swiping onto the transparent page finishes
 * the activity without a transition animation. For that reason the indicator and the adapter both
 * count imgs.length + 1 pages.
 */
package com.norvaren.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.fragment.GuideFragment;
import com.norvaren.app.fragment.GuideTransparentFragment;
import com.norvaren.app.widget.cycle.CycleCircleIndicator;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.id_viewpager)
    ViewPager idViewpager;
    @Bind(R.id.indicator)
    CycleCircleIndicator indicator;
    int[] imgs = new int[]{R.mipmap.ic_huanyingyeone, R.mipmap.ic_huanyingyetwo,
            R.mipmap.ic_huanyingyethree, R.mipmap.ic_huanyingyefour};
    String[] title = new String[]{"同事美食随心订", "吃客厨手都可当", "高颜值美食分享", "所有收入一键提"};
    /**
     * title and subTitle need at least as many entries as imgs, since getItem indexes all three
     * with the same position.
     */
    String[] subTitle = new String[]{"\"告别外卖吧，尽享同事好厨艺\"",
            "\"告别外卖吧，尽享同事好厨艺\"",
            "\"告别外卖吧，尽享同事好厨艺\"",
            "\"告别外卖吧，尽享同事好厨艺\""};

    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // A limit of 4 on each side keeps all five pages alive, since no page is more than four
        // away from another.
        idViewpager.setOffscreenPageLimit(4);
        indicator.initDot(imgs.length + 1, 0);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        idViewpager.setAdapter(mAdapter);
        idViewpager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With four images the transparent page is position 4; reaching it ends the guide, and
        // setChecked still runs afterwards.
        if (position == imgs.length) {
            finish();
            overridePendingTransition(0, 0);
        }
        indicator.setChecked(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imgs.length + 1;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 build image fragments, and position 4 builds the transparent one.
            return position < imgs.length ? GuideFragment.newInstance(imgs[position],
                    title[position], subTitle[position]) : GuideTransparentFragment.newInstance();
        }
    }
}
