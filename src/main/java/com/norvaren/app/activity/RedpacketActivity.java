/*
 * Shows a red-packet screen for a total amount. newInstance packs the amount into an Intent, and
 * onCreate reads it back. On first creation it places a RedpacketFragment for that amount in the
 * container, and it changes the tips text for a non-zero amount. Tapping the rule text opens the
 * rules in a web view.
 */
package com.norvaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvaren.app.R;
import com.norvaren.app.fragment.RedpacketFragment;

public class RedpacketActivity extends BaseActivity {
    /**
     * Extra key written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_TOTAL_MONEY = "extra_total_money";
    @Bind(R.id.tv_redpacket_tips)
    TextView tvRedpacketTips;
    @Bind(R.id.tv_redpacket_rule)
    TextView tvRedpacketRule;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    private RedpacketFragment redpacketFragment;
    private double totalMoney;

    public static Intent newInstance(Context context, double totalMoney) {
        Intent intent = new Intent(context, RedpacketActivity.class);
        intent.putExtra(EXTRA_TOTAL_MONEY, totalMoney);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket);
        ButterKnife.bind(this);
        // Without extras, totalMoney stays 0.0 and the layout's default tips text is kept.
        if (getIntent() != null && getIntent().getExtras() != null) {
            totalMoney = getIntent().getDoubleExtra(EXTRA_TOTAL_MONEY, 0.0);
        }
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only when there is no saved state, and redpacketFragment then stays null.
        if (savedInstanceState == null) {
            redpacketFragment = RedpacketFragment.newInstance(mContext, totalMoney);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_container, redpacketFragment);
            transaction.commitAllowingStateLoss();
        }

        // The comparison is exact: only 0.0 keeps the default text, and any other value, even a
        // tiny or negative one, switches it.
        if (totalMoney != 0.0) {
            tvRedpacketTips.setText("点击使用红包");
        }
    }

    @OnClick(R.id.tv_redpacket_rule)
    public void redpacketRule() {

        startActivity(WebViewActivity.newIntent(mContext, "https://www.app.example/v1/common/redpacketrule"));

    }
}
