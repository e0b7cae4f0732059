/*
 * Asks for a mobile number, confirms it in a dialog, requests an SMS code for it from the user
 * API, and then opens a verification screen for a result. Control runs from the submit menu item
 * to the phone check, then to the dialog, to sendSms and to startActivityForResult. An OK result
 * from that screen is passed back to this activity's own caller. An optional tip from the
 * launching intent replaces the text of tvTip.
 */
package com.norvaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.norvaren.app.R;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.ValidateUtil;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputMobileActivity extends BaseActivity {
  /**
   * onActivityResult never checks this code, so any OK result ends this activity.
   */
  private static final int REQUEST_MOBILE = 100;
  public static final String EXTRA_LOGIN_TIP = "extra_login_tip";
  @Bind(R.id.tv_tip) TextView tvTip;
  @Bind(R.id.tv_hint) TextView tvHint;
  @Bind(R.id.et_value) EditText etValue;

  /**
   * onCreate shows the tip only when it is neither null nor empty; otherwise tvTip keeps the
   * layout's text.
   */
  public static Intent newInstance(Context context, String tip) {
    Intent intent = new Intent(context, InputMobileActivity.class);
    intent.putExtra(EXTRA_LOGIN_TIP, tip);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_input_mobile);
    ButterKnife.bind(this);

    if (getIntent() != null && getIntent().getExtras() != null) {
      String tip = getIntent().getExtras().getString(EXTRA_LOGIN_TIP);
      if (!TextUtils.isEmpty(tip)) {
        tvTip.setText(tip);
      }
    }

    etValue.setHint("请输入您的手机号");
    // This listener accepts only the ten digits 0 to 9, and its input type asks for a numeric
    // keyboard.
    etValue.setKeyListener(new NumberKeyListener() {
      @Override public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
      }

      @NonNull @Override protected char[] getAcceptedChars() {
        return new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
      }
    });
  }

  /**
   * An OK result is forwarded as RESULT_OK and the activity closes; any other result code leaves
   * it open for another try.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
  }

  /**
   * The request runs on the io scheduler, and its callbacks arrive on the main thread so the
   * activity can be started from them. The body is never read: any emitted response leads to the
   * verification screen.
   */
  private void sendSms(final String mobile) {
    showLoading();
    ApiClient.getUserApi()
        .sendSms("YOUR_API_KEY", mobile)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ResponseBody>() {
          @Override public void onCompleted() {
            dismissLoading();
          }

          // Errors only dismiss the loading indicator and log, so the user stays here and sees no
          // message.
          @Override public void onError(Throwable e) {
            dismissLoading();
            DevUtil.d("zj", "onerror");
            e.printStackTrace();
          }

          @Override public void onNext(ResponseBody responseBody) {
            try {
              startActivityForResult(RedirectUtil.intentToVerifyMobile(mContext, mobile),
                  REQUEST_MOBILE);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_submit_data, menu);
    return true;
  }

  /**
   * Only the submit item is handled. If the trimmed text fails phoneValidate, a centered toast is
   * shown, the switch breaks and false is returned. A valid number opens a dialog; its positive
   * button calls sendSms with that number, and its negative button does nothing.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case R.id.action_submit_data:
        final String mobile = etValue.getText().toString().trim();
        if (!ValidateUtil.phoneValidate(mobile)) {
          showToast("手机号码输入有误", Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
          MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
          builder.theme(Theme.LIGHT)
              .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  sendSms(mobile);
                }
              })
              .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  // ignore
                }
              })
              .positiveText("确定")
              .negativeText("取消")
              .title("确认手机号码")
              .content("我们将发送短信验证码到这个手机号:\n" + mobile);
          // After showing the dialog, this returns the superclass result, while the invalid-number
          // path returns false.
          builder.show();
          return super.onOptionsItemSelected(item);
        }
        break;
      default:
        return super.onOptionsItemSelected(item);
    }

    return false;
  }
}
