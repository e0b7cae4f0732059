/*
 * Hosts AreaFragment, which handles choosing an area, together with a skip button. The caller
 * passes a from code through newInstance; it is forwarded to the fragment and also decides what
 * skip does. Skipping sets AppLoader's ignore-area flag. A from value of 0, which is also the
 * default when the extra is missing, then opens the main screen before finishing; any other value
 * just finishes back to the caller.
 */
package com.norvaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.fragment.AreaFragment;
import com.norvaren.app.utils.RedirectUtil;

/**
 * 选择园区，选择由AreaFragment处理；也可以跳过，以后不再要求选择
 */
public class SelectAreaActivity extends BaseActivity {

    private static final String EXTRA_FROM = "extra_from";

    public static Intent newInstance(Context context, int from) {
        Intent intent = new Intent(context, SelectAreaActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        final int from = getIntent().getIntExtra(EXTRA_FROM, 0);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so replacing again would build a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, AreaFragment.newInstance(mContext, from)).commit();
        }
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLoader.applicationContext.setIgnoreArea(true);
                // For example, from 0 goes on to the main screen, while from 1 just closes and
                // returns to whatever started this screen.
                if (from == 0) {
                    startActivity(RedirectUtil.intentToMain(mContext));
                }
                finish();
            }
        });
    }
}
