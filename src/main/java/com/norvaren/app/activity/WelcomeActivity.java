/*
 * Start screen that decides where the user goes next. onCreate opens the guide on first launch,
 * registers for bus events and starts a config fetch. A stored login user is routed automatically
 * after 1.5 seconds through a weakly held handler; otherwise the visitor and Weixin login choices
 * are shown. A Weixin login result arrives as a subscribed event and is exchanged through the API
 * for a User. That User is stored and then routed by dispatchPath to company selection, area
 * selection or the main screen.
 */
package com.norvaren.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.event.WeixinLoginCompleteEvent;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.User;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.service.AppService;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.WeixinUtil;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.SpNotDelUtil;
import com.norvaren.app.wxapi.WXEntryActivity;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_guide)
    TextView tvGuide;
    @Bind(R.id.ll_visitor)
    LinearLayout llVisitor;
    @Bind(R.id.ll_wechat_login)
    LinearLayout llWechatLogin;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Created only when a logged-in user exists, so it stays null for visitors, which is why
     * onDestroy checks it.
     */
    MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // The flag reads true until it is first written, so the guide opens only on the first
        // launch. It is written false at once, so later launches skip the guide. This activity
        // stays underneath the guide.
        boolean firstIn = SpNotDelUtil.getInstance(mContext).getBoolean("sp_first_in", true);
        if (firstIn) {
            SpNotDelUtil.getInstance(mContext).putBoolean("sp_first_in", false);
            startActivity(RedirectUtil.intentToGuide(mContext));
        }

        // Must be registered before the login button is used so the completion event reaches
        // onWeiXinAccessComplete. It is undone in onDestroy.
        EventHelper.getHelper().register(this);

        AppService.startGetConfig(getApplicationContext(), "");

        if (AppLoader.applicationContext.getLoginUser() != null) {
            mHandler = new MyHandler(this);
            // Message code 1 makes handleMessage route and then finish this activity, after 1500
            // ms on screen.
            mHandler.sendEmptyMessageDelayed(1, 1500);
        } else {
            // Without a stored user nothing routes until one of these choices is clicked.
            llVisitor.setVisibility(View.VISIBLE);
            llWechatLogin.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_visitor)
    public void toVisitor() {
        // Routes without logging in; unlike the automatic route, this activity is not finished.
        dispatchPath(mContext);
    }

    @OnClick(R.id.ll_wechat_login)
    public void toWechatLogin() {
        // The spinner is hidden again on a failed login event, or when the login request completes
        // or errors.
        showLoading();
        WeixinUtil.LoginWeixin(mContext);
    }

    /**
     * 设定路径
     *
     * @param context
     */
    private void dispatchPath(Context context) {

        // Company is checked first. An id of 0 or less means no company is set, so even a user
        // with an area goes to company selection.
        if (AppLoader.applicationContext.getCompanyId() <= 0) {
            context.startActivity(RedirectUtil.intentToSelectCompany(context));
            return;
        }

        DevUtil.d("zj", AppLoader.applicationContext.isIsIgnoreArea() + " ");
        DevUtil.d("zj", "" + AppLoader.applicationContext.getAreaId());

        // 必须选择过区域才能进入首页,忽略区域选择后也可以进入
        if (AppLoader.applicationContext.getAreaId() > 0 || AppLoader.applicationContext.isIsIgnoreArea()) {
            context.startActivity(RedirectUtil.intentToMain(context));
        } else {
            context.startActivity(RedirectUtil.intentToSelectArea(context));
        }

    }

    /**
     * 用于消除 handle 内存泄露的静态内部类
     */
    static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while a delayed message is pending; once
         * cleared, the message does nothing.
         */
        WeakReference<WelcomeActivity> mActivity;

        MyHandler(WelcomeActivity activity) {
            mActivity = new WeakReference<WelcomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {

                    // Only code 1 is acted on; any other code is ignored.
                    case 1:
                        activity.dispatchPath(activity);
                        activity.finish();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * 微信登陆ok
     *
     * @param event
     */
    @Subscribe
    public void onWeiXinAccessComplete(final WeixinLoginCompleteEvent event) {
        // A null or empty token counts as failure: the Weixin entry activity is closed, the
        // spinner hidden and a centred toast shown.
        if (TextUtils.isEmpty(event.token)) {
            AppLoader.applicationContext.closeTargetActivity(WXEntryActivity.class);
            dismissLoading();
            showToast("登录失败，请重新尝试", Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            requestLogin(event.token);
        }
    }

    /**
     * 微信登录
     *
     * @param weixinToken
     */
    private void requestLogin(String weixinToken) {
        // The request runs on the io scheduler, and its callbacks are delivered on the main
        // thread, where the UI calls inside them run.
        ApiClient.getUserApi().weixinLogin("YOUR_APP_KEY", weixinToken)
                .subscribeOn(Schedulers.io()).onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Any exception from dismissLoading is caught and printed here rather than
                        // passed on.
                        try {
                            dismissLoading();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the spinner and logs; no toast is shown.
                        dismissLoading();
                        DevUtil.d("zj", TAG + "onerror");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read once. A read or parse exception shows the
                            // failure toast; the spinner is still hidden in onCompleted.
                            User user = JSON.parseObject(responseBody.string(), User.class);
                            // A user with an empty token counts as failure and is not stored.
                            if (user != null && !TextUtils.isEmpty(user.getToken())) {
                                AppLoader.applicationContext.storeUser(user);
                                // Routing after login works as on the visitor path; this activity
                                // is not finished.
                                dispatchPath(mContext);
                            } else {
                                showToast("登录失败");
                            }
                        } catch (Exception ex) {
                            showToast("登录失败");
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes the pending code 1 message so a destroyed activity does not route and finish
            // afterwards.
            mHandler.removeMessages(1);
        }
        EventHelper.getHelper().unregister(this);
    }
}
