/*
 * A seller screen that collects a pickup address of up to 200 characters, shown in three rows with
 * a live counter, and a minimum delivery price, then submits both to the seller API. initView
 * configures the two inputs after binding, and etValueChange trims and caps the address on each
 * edit. The submit menu item runs checkParams and then postUserLocation, which sends the request
 * off the main thread. On a successful response it caches the parsed result in shared preferences
 * under "extra_seller_extends" and closes the screen, which is where the launching screen later
 * reads it.
 */
package com.norvaren.app.activity.seller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.model.UserExtends;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.SharedPreferencesHelper;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddFoodExtraActivity extends BaseActivity {

    private static final String EXTRA_INFO = "extra_info";

    @Bind(R.id.et_value)
    EditText etValue;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.et_price_value)
    EditText etPriceValue;
    @Bind(R.id.tv_price_hint)
    TextView tvPriceHint;

    /**
     * MAX_LINE sets the fixed height of the address field in rows. MAX_NUM caps the address
     * length, counted after trimming.
     */
    private int MAX_LINE = 3;
    private int MAX_NUM = 200;


    /**
     * Builds an explicit intent with no extras. The caller starts it for a result, but this screen
     * passes its data back only through the preference cache.
     */
    public static Intent newInstance(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddFoodExtraActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food_extra);
        // Binding must come before initView, because initView dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        etValue.setHint("输入取餐地址");
        // setSingleLine(false) allows line breaks. setLines and setMaxLines together keep the box
        // exactly three rows tall.
        etValue.setSingleLine(false);
        etValue.setMaxLines(MAX_LINE);
        etValue.setLines(MAX_LINE);
        etPriceValue.setHint("请输入起送价");
        tvPriceHint.setText("元");
        // Only digits and '.' are accepted. getInputType tells the soft keyboard to show a number
        // pad with a decimal point.
        etPriceValue.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5',
                        '6', '7', '8', '9', '0','.'};
            }
        });

    }

    @OnTextChanged(R.id.et_value)
    public void etValueChange() {
        // The counter updates on every change, so clearing the field shows "0/200".
        if (etValue.getText() != null) {
            // For example, a 210-character paste is cut to the first 200 characters of its trimmed
            // text. The setText call moves the cursor, so the selection step below puts it back at
            // the end for continued typing.
            if (etValue.getText().toString().trim().length() > MAX_NUM) {
                etValue.setText(etValue.getText().toString().trim().substring(0, MAX_NUM));
                CharSequence charSequence = etValue.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanableText = (Spannable) charSequence;
                    Selection.setSelection(spanableText, charSequence.length());
                }
            }
            // Leading and trailing spaces are not counted, so "  abc " shows "3/200".
            tvHint.setText(etValue.getText().toString().trim().length() + "/" + MAX_NUM);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit_data, menu);
        // Returning true makes the submit item visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit_data:
                // Submitting does not consume the event; it still falls through to the superclass
                // handler.
                postUserLocation();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the address first, then the price. The first empty field shows a centred toast and
     * stops, so only one message appears at a time.
     */
    private boolean checkParams() {
        if (etValue.getText() == null || etValue.getText().toString().trim().length() == 0) {
            showToast("请输入取餐位置", Toast.LENGTH_SHORT, Gravity.CENTER);
            return false;
        }
        if (etPriceValue.getText() == null || etPriceValue.getText().toString().trim().length() == 0) {
            showToast("请输入起送价", Toast.LENGTH_SHORT, Gravity.CENTER);
            return false;
        }
        return true;
    }

    private void postUserLocation() {
        if (checkParams()) {
            showLoading();
            // Both values are sent as trimmed strings. The request runs on the io scheduler, and
            // its callbacks run on the main thread because they touch the loading view and toasts.
            ApiClient.getSellerApi().insertFoodExtra(
                    etValue.getText().toString().trim(), etPriceValue.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            // Runs after onNext on success, so the loading view is dismissed even
                            // when onNext has already called finish.
                            dismissLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a network or server error the screen stays open with its input
                            // intact, so the user can retry.
                            dismissLoading();
                            DevUtil.d("zj", TAG + "onerror");
                            showToast("保存失败");
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // A null parse result is not stored, but the screen still closes.
                                // A read or parse exception keeps the screen open with the failure
                                // toast.
                                UserExtends userExtends = JSON.parseObject(responseBody.string(), UserExtends.class);
                                if (userExtends != null) {
                                    SharedPreferencesHelper.getInstance(mContext).putObject("extra_seller_extends", userExtends);
                                }
                                // No result intent is set. The caller learns of the save only by
                                // reading the cached object.
                                finish();
                            } catch (Exception e) {
                                showToast("保存失败");
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }



}
