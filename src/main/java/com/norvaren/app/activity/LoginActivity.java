/*
 * Logs the user in through WeChat, then routes to the screen chosen by the launching intent. A
 * click starts the WeChat login. Its token arrives as a WeixinLoginCompleteEvent on the event bus
 * and is exchanged with the user API for a User, which is stored app-wide. deliverToTarget then
 * opens the target, posts a LoginStatusEvent and finishes. For the order and add-food targets, a
 * user without a phone number is first sent to mobile input, and routing resumes when that screen
 * returns OK.
 */
package com.norvaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.event.LoginStatusEvent;
import com.norvaren.app.event.WeixinLoginCompleteEvent;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.model.User;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.WeixinUtil;
import com.norvaren.app.utils.common.DevUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
  /**
   * onActivityResult ignores this code and reacts only to RESULT_OK.
   */
  private static final int REQUEST_VERIFY_MOBILE = 100;
  private static final String EXTRA_TARGET_CLASS_NUM = "extra_target_class_num";
  private static final String EXTRA_TARGET_SHOP_CARTS = "extra_target_shop_carts";

  /**
   * Holds one of the AppConstant.TARGET_* values. It is 0 when the extra or the extras are absent,
   * which reaches the default branch unless a target constant is 0.
   */
  private int targetClassNum;
  /**
   * Holds the cart items for order preparation. It stays null when the single-target newInstance
   * was used.
   */
  private ArrayList<ShopCart> shopCarts;

  public static Intent newInstance(Context context, int targetClass) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra(EXTRA_TARGET_CLASS_NUM, targetClass);
    return intent;
  }

  public static Intent newInstance(Context context, int targetClass,
      ArrayList<ShopCart> shopCarts) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra(EXTRA_TARGET_CLASS_NUM, targetClass);
    intent.putExtra(EXTRA_TARGET_SHOP_CARTS, shopCarts);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);

    // Registering here lets onWeiXinAccessComplete receive the token event; onDestroy undoes it.
    EventHelper.getHelper().register(this);

    if (getIntent() != null && getIntent().getExtras() != null) {
      targetClassNum = getIntent().getExtras().getInt(EXTRA_TARGET_CLASS_NUM);
      shopCarts = getIntent().getExtras().getParcelableArrayList(EXTRA_TARGET_SHOP_CARTS);
    }
  }

  /**
   * The loading indicator stays up until onWeiXinAccessComplete or the API callbacks dismiss it.
   */
  @OnClick(R.id.ll_wechat_login) public void toWechatLogin() {
    showLoading();
    WeixinUtil.LoginWeixin(mContext);
  }

  /**
   * A null or empty token ends the attempt with a toast. Otherwise the indicator stays visible
   * through requestLogin.
   */
  @Subscribe public void onWeiXinAccessComplete(WeixinLoginCompleteEvent event) {
    if (!TextUtils.isEmpty(event.token)) {
      DevUtil.d("zj", "weixin token received");
      requestLogin(event.token);
    } else {
      dismissLoading();
      showToast("登录失败，请重新尝试", Toast.LENGTH_SHORT, Gravity.CENTER);
    }
  }

  /**
   * The reply is parsed as a User with fastjson. Only a non-null user with a non-empty token is
   * stored and routed on. A parse failure or a missing token shows the same failure toast.
   */
  private void requestLogin(String weixinToken) {
    ApiClient.getUserApi()
        .weixinLogin("YOUR_API_KEY", weixinToken)
        .subscribeOn(Schedulers.io())
        .onBackpressureDrop()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ResponseBody>() {
          @Override public void onCompleted() {
            dismissLoading();
          }

          @Override public void onError(Throwable e) {
            dismissLoading();
            DevUtil.d("zj", TAG + "onerror");
            e.printStackTrace();
          }

          @Override public void onNext(ResponseBody responseBody) {
            try {
              User user = JSON.parseObject(responseBody.string(), User.class);
              if (null != user && !TextUtils.isEmpty(user.getToken())) {
                AppLoader.applicationContext.storeUser(user);
                deliverToTarget();
              } else {
                showToast("登录失败");
              }
            } catch (Exception e) {
              showToast("登录失败");
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * RESULT_OK runs deliverToTarget again with the stored user. If that user still has no phone,
   * the mobile-input screen opens again.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      deliverToTarget();
    }
  }

  /**
   * Starts the screen for targetClassNum. Cases that break go on to post LoginStatusEvent(true,
   * targetClassNum) and finish. The early returns keep this activity open with no event posted.
   */
  private void deliverToTarget() {
    User user = AppLoader.applicationContext.getLoginUser();
    switch (targetClassNum) {
      case AppConstant.TARGET_MAIN_ACTIVITY:
        startActivity(RedirectUtil.intentToMain(mContext));
        break;
      case AppConstant.TARGET_SELECT_COMPANY_ACTIVITY:
        startActivity(RedirectUtil.intentToSelectCompany(mContext));
        break;
      case AppConstant.TARGET_WELCOME_ACTIVITY:
        startActivity(RedirectUtil.intentToWelcome(mContext));
        break;
      case AppConstant.TARGET_FEED_ACTIVITY:
        startActivity(RedirectUtil.intentToFeed(mContext));
        break;
      // If there is no stored user, this returns with nothing opened. PrepareOrder opens only when
      // shopCarts has at least one item, but the event and finish still happen when the cart is
      // null or empty.
      case AppConstant.TARGET_ORDER_ACTIVITY:
        if (null != user) {
          if (TextUtils.isEmpty(user.getPhone())) {
            startActivityForResult(RedirectUtil.intentToInputMobile(mContext) , REQUEST_VERIFY_MOBILE);
            return;
          }
          if (null != shopCarts && shopCarts.size() > 0) {
            startActivity(RedirectUtil.intentToPrepareOrder(mContext, shopCarts));
          }
          break;
        }
        return;
      case AppConstant.TARGET_ADD_FOOD_ACTIVITY:
        // Uses the same user and phone checks as the order case, then opens the add-food screen.
        if (user != null) {
          if (TextUtils.isEmpty(user.getPhone())) {
            startActivityForResult(RedirectUtil.intentToInputMobile(mContext), REQUEST_VERIFY_MOBILE);
            return;
          }
          startActivity(RedirectUtil.intentToAddFood(mContext));
          break;
        }
        return;
      case AppConstant.TARGET_FOOD_MENU_LIST:
        startActivity(RedirectUtil.intentToFoodMenu(mContext));
        break;
      case AppConstant.TARGET_BUYER_ORDER:
        startActivity(RedirectUtil.intentToBuyerOrder(mContext));
        break;
      case AppConstant.TARGET_SELLER_WALLET:
        startActivity(RedirectUtil.intentToWallet(mContext));
        break;
      // An unknown target opens nothing, but the event is still posted and the activity still
      // finishes.
      default:
        break;
    }
    EventHelper.getHelper().post(new LoginStatusEvent(true, targetClassNum));
    this.finish();
  }

  /**
   * Unregisters so bus events are no longer delivered to a destroyed activity.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    EventHelper.getHelper().unregister(this);
  }
}
