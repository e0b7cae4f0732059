/*
 * Lets the user confirm a phone number with an SMS code. The number arrives as an intent extra and
 * is shown on screen while a 60-second countdown starts. submitVerify sends the number and the
 * typed code to the user API. On success it saves the number into the cached login user and
 * returns RESULT_OK. When the countdown ends, the tip text turns into a link offering to resend
 * the code, and sendSms restarts the countdown. The timer is shared by these paths and is
 * cancelled in onDestroy.
 */
package com.norvaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.model.User;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.service.AppService;
import com.norvaren.app.utils.common.DevUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 手机号码认证
 */
public class VerifyMobileActivity extends BaseActivity {

    public final static String EXTRA_MOBILE = "extra_mobile";

    @Bind(R.id.tv_tip_label)
    TextView tvTipLabel;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.et_value)
    EditText etValue;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.btn_verify)
    TextView btnVerify;

    /**
     * Stays empty when the intent has no extras, and becomes null if extras exist without the key.
     * The display check covers both cases.
     */
    private String mobile = "";
    private int countNum = 60;

    /**
     * 跳转到验证手机页
     */
    public static Intent newIntent(Context context, String mobile) {
        Intent intent = new Intent(context, VerifyMobileActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            mobile = getIntent().getExtras().getString(EXTRA_MOBILE);
        }

        if (!TextUtils.isEmpty(mobile)) {
            tvMobile.setText(mobile);
        }

        // The countdown starts as soon as the screen opens, so the resend option appears only
        // after 60 seconds.
        timer.start();
    }

    @OnClick(R.id.btn_verify)
    protected void submitVerify() {
        String verifyCode = etValue.getText().toString().trim();
        // Codes shorter than two characters after trimming are dropped without any message. For
        // example, " 7 " trims to "7" and returns here.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 2) {
            return;
        }

        showLoading();
        // The request runs on the IO scheduler and its callbacks arrive on the main thread, so the
        // callbacks can touch views and toasts directly.
        ApiClient.getUserApi().verifyMobile(mobile, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToast("验证失败，请重新尝试", Toast.LENGTH_SHORT, Gravity.CENTER);
                        DevUtil.d("zj", TAG + "onerror");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            /*缓存用户数据*/
                            User user = AppLoader.applicationContext.getLoginUser();
                            // The phone is updated only when a user is cached. Either way the
                            // screen reports RESULT_OK and closes.
                            if (user != null) {
                                user.setPhone(mobile);
                                AppLoader.applicationContext.storeUser(user);
                                AppService.startUpdatePhone(mContext, mobile);
                            }
                            setResult(RESULT_OK);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void sendSms(String mobile) {
        // The toast and the restarted countdown come before the request, so "sent" shows even if
        // the request then fails and the error toast follows.
        showToast("已发送验证码", Toast.LENGTH_SHORT, Gravity.CENTER);
        timer.start();

        /*请求*/
        ApiClient.getUserApi().sendSms("YOUR_SMS_KEY", mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("验证码发送失败，请稍后重试", Toast.LENGTH_SHORT, Gravity.CENTER);
                        DevUtil.d("zj", TAG + "onerror");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }
                });
    }

    /**
     * Ticks once per second for 60 seconds. onTick shows whole seconds left by integer division,
     * so 42700 ms shows 42.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvTip.setText("接收短信大约需要" + millisUntilFinished / 1000 + "秒钟");
            tvTip.setTextColor(getResources().getColor(R.color.textSub));
            // Replaces the resend listener with a no-op, so taps during a restarted countdown do
            // nothing.
            tvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public void onFinish() {
            tvTip.setText("收不到验证码？");
            tvTip.setTextColor(Color.BLUE);
            // Opens a light dialog with a single item. Choosing it resends the code to the same
            // number and starts the countdown again.
            tvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> lists = new ArrayList<>();
                    lists.add("重新获取验证码");
                    new MaterialDialog.Builder(mContext).theme(Theme.LIGHT)
                            .items(lists)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    sendSms(mobile);
                                }
                            }).show();
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from reaching views of a destroyed activity. Nulling
        // makes a second pass skip this block.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
