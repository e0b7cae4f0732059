/*
 * Collects a withdrawal request: the launching Intent carries a Payment, from which it derives the
 * maximum amount and prefills the name and account, then moves focus to the first empty field.
 * Tapping submit validates the fields in order and posts them to the seller API only if all pass.
 * A response whose msg equals "success" sets RESULT_OK and closes the screen; other msg values and
 * network errors show a failure toast and keep the form open.
 */
package com.norvaren.app.activity.seller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.model.ApiResponse;
import com.norvaren.app.model.Payment;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawActivity extends BaseActivity {
    @Bind(R.id.et_name) EditText etName;
    @Bind(R.id.et_alipay_acount) EditText etAlipayAcount;
    @Bind(R.id.et_pay_num) EditText etPayNum;
    @Bind(R.id.ll_input_container) LinearLayout llInputContainer;
    @Bind(R.id.tv_withdraw) TextView tvWithdraw;
    public static final String EXTRA_PAYMENT = "extra_payment";

    /**
     * The Payment travels as a Parcelable extra under EXTRA_PAYMENT, which initEditView reads
     * back.
     */
    public static Intent newInstance(Context context, Payment payment) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra(EXTRA_PAYMENT, payment);
        return intent;
    }

    /**
     * Upper limit for the amount, set from the Payment; it stays 0.0 when no Payment arrived, so
     * any amount above zero is then rejected.
     */
    private double money;
    private Payment payment;
    /**
     * Bit 0 is set when the real name was prefilled and bit 1 when the account was; initEditView
     * switches on the result to pick the focused field.
     */
    private int flag; // 名字和支付宝帐号有则置位

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initEditView();
    }

    @OnClick(R.id.tv_withdraw) public void withdraw() {
        checkParamsAndPostData();
    }

    private void initEditView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            payment = getIntent().getExtras().getParcelable(EXTRA_PAYMENT);
        }
        if (payment != null) {
            // For money 100 this gives 100 − 10 + 0.005 = 90.005, so an entry of 90 passes and
            // 90.01 is refused.
            money = payment.getMoney() - payment.getMoney() * 0.1 + 0.005;
            DevUtil.d("zj", "" + money);
            DevUtil.d("zj", String.format("¥ %.2f", money));
        }
        if (payment != null) {
            if (payment.getMoney() > 0) {
                etPayNum.setHint("请输入提现金额（不大于" + String.format("¥ %.2f", money) + "元)");
            }
            if (!TextUtils.isEmpty(payment.getRealName())) {
                etName.setText(payment.getRealName());
                flag |= 1;
            }
            if (!TextUtils.isEmpty(payment.getAlipayAccount())) {
                etAlipayAcount.setText(payment.getAlipayAccount());
                flag = flag | 1 << 1;
            }
            // Values 0 and 2 both mean the name is missing, so focus goes there first; 1 means
            // only the account is missing; 3 means both are filled, so focus moves to the amount.
            switch (flag) {
                case 0:
                    etName.requestFocus();
                    break;
                case 1:
                    etAlipayAcount.requestFocus();
                    break;
                case 1 << 1:
                    etName.requestFocus();
                    break;
                case 1 + (1 << 1):
                    etPayNum.requestFocus();
                    break;
            }
        }

        // Only digits and '.' can be typed, which keeps out signs, spaces and letters but still
        // allows several dots; the regex in checkParamsAndPostData catches those.
        etPayNum.setKeyListener(new NumberKeyListener() {
            @Override public int getInputType() {
                //你要限制的类型
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }

            @Override protected char[] getAcceptedChars() {
                return new char[]
                    { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.' };
            }
        });
        etAlipayAcount.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast appears per click.
     * An amount that is no number, such as "." or "1..2", gets its own toast.
     */
    private void checkParamsAndPostData() {
        // The emptiness checks use the raw text, while the format and limit checks use the trimmed
        // text.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showToast("名字没有填写", Toast.LENGTH_SHORT, Gravity.CENTER);
        } else if (TextUtils.isEmpty(etAlipayAcount.getText().toString())) {
            showToast("支付宝账号没有填写", Toast.LENGTH_SHORT, Gravity.CENTER);
        } else if (TextUtils.isEmpty(etPayNum.getText().toString())) {
            showToast("提现金额没有填写", Toast.LENGTH_SHORT, Gravity.CENTER);
        } else if (!etPayNum.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
            showToast("提现金额不正确", Toast.LENGTH_SHORT, Gravity.CENTER);
        } else if (Double.parseDouble(etPayNum.getText().toString().trim()) > money) {
            showToast("提现金额不能大于" + money + "元", Toast.LENGTH_LONG, Gravity.CENTER);
        } else {
            postData();
        }
    }

    private void postData() {
        showLoading();
        // Sends the field texts as typed and untrimmed, in the order account, name, amount.
        ApiClient.getSellerApi()
            .withdrawals(etAlipayAcount.getText().toString(), etName.getText().toString(),
                etPayNum.getText().toString())
            .subscribeOn(Schedulers.io())
            .onBackpressureDrop()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<ResponseBody>() {
                @Override public void onCompleted() {
                    dismissLoading();
                }

                @Override public void onError(Throwable e) {
                    dismissLoading();
                    showToast("提交失败");
                    DevUtil.d("zj", TAG + "onerror");
                    e.printStackTrace();
                }

                @Override public void onNext(ResponseBody responseBody) {
                    try {
                        ApiResponse apiResponse = JSON.parseObject(responseBody.string(),
                            ApiResponse.class);
                        // Success is decided only by msg equal to "success"; any exception here,
                        // including one from a null msg, is printed without a toast, and the form
                        // stays open.
                        if (apiResponse.getMsg().equals("success")) {
                            showToast("提交成功，将会在两个工作日内处理完毕");
                            // An activity that started this one for a result receives RESULT_OK;
                            // WalletActivity, for one, reloads and closes on that code.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast("提交失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }
}
