/*
 * Feedback screen: the user writes text, optionally picks a suggestion or bug type, and submits
 * from the toolbar menu. The counter label follows the trimmed text length. putFeed rejects text
 * under five characters, then posts the content and type through ApiClient's user API on an io
 * thread. Results come back on the main thread, where success shows a thank-you toast and closes
 * the screen and failure shows an error toast.
 */
package com.norvaren.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.norvaren.app.R;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 提交反馈
 */
public class FeedActivity extends BaseActivity{


    @Bind(R.id.et_feed)
    EditText etFeed;
    @Bind(R.id.vv_suggestion_type)
    View vvSuggestionType;
    @Bind(R.id.ll_suggestion)
    LinearLayout llSuggestion;
    @Bind(R.id.vv_bug_type)
    View vvBugType;
    @Bind(R.id.ll_bug)
    LinearLayout llBug;
    @Bind(R.id.tv_num_tip)
    TextView tvNumTip;

    private final static int TYPE_SUGGESTION = 1;
    private final static  int TYPE_BUG = 2;
    /**
     * Stays 0 when neither row has been tapped and is then submitted as "0"; the click handlers
     * switch it between the two constants and swap the two indicator backgrounds.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        ButterKnife.bind(this);
    }

    @OnTextChanged(R.id.et_feed)
    public void onFeedChange() {
        // Counts trimmed characters, so "  hello  " gives 5 and shows "5/200"; the 200 is only
        // displayed, not enforced here.
        int num = etFeed.getText().toString().trim().length();
        tvNumTip.setText(num + "/200");
    }

    @OnClick(R.id.ll_bug)
    public void clickBugType() {
        type = TYPE_BUG;
        vvBugType.setBackgroundResource(R.drawable.bg_circle_checked);
        vvSuggestionType.setBackgroundResource(R.drawable.bg_circle_check_normal);
    }

    @OnClick(R.id.ll_suggestion)
    public void clickSuggestion() {
        type = TYPE_SUGGESTION;
        vvBugType.setBackgroundResource(R.drawable.bg_circle_check_normal);
        vvSuggestionType.setBackgroundResource(R.drawable.bg_circle_checked);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit_feed:
                putFeed();
                break;
        }
        // Submit is handled above, and the call still falls through to the base class result.
        return super.onOptionsItemSelected(item);
    }

    private void putFeed() {
        final String feedContent = etFeed.getText().toString().trim();
        // Checked on trimmed text, so "ab  " counts as 2 and only triggers the toast.
        if(feedContent.length() < 5) {
            showToast("不能少于5个字",Toast.LENGTH_SHORT,Gravity.CENTER);
        }else {
            showLoading();
            // onBackpressureDrop discards items the subscriber cannot keep up with; callbacks run
            // on the main thread because they touch views and toasts.
            ApiClient.getUserApi().putFeed(feedContent,type+"")
                    .onBackpressureDrop().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                @Override
                public void onCompleted() {
                    dismissLoading();
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    showToast("提交失败");
                    DevUtil.d("zj", TAG + "onerror");
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        showToast("  感谢你的反馈建议\n我们将在一天之内回复", Toast.LENGTH_LONG,Gravity.CENTER);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


}
