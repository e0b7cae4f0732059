/*
 * Lets a buyer file a complaint against one order: the order id arrives in the launching Intent,
 * the user picks one of four categories and types feedback, and the submit menu item sends all
 * three to the buyer API. Category taps store a code from 1 to 4 in type and recolor four
 * indicator views, whose positions in views line up with those codes. The request runs on an IO
 * thread with results delivered on the main thread. Success shows a notice and closes the screen,
 * while failure shows an error and keeps it open.
 */
package com.norvaren.app.activity.buyer;

import android.content.Context;
import android.content.Intent;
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
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplainActivity extends BaseActivity {

    /**
     * Key shared by newInstance and onCreate; an Intent without it leaves orderId at 0.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";

    @Bind(R.id.vv_quality_type)
    View vvQualityType;
    @Bind(R.id.ll_food_quality)
    LinearLayout llFoodQuality;
    @Bind(R.id.vv_location_type)
    View vvLocationType;
    @Bind(R.id.ll_food_location)
    LinearLayout llFoodLocation;
    @Bind(R.id.vv_noreceive_type)
    View vvNoreceiveType;
    @Bind(R.id.ll_food_no_receive)
    LinearLayout llFoodNoReceive;
    @Bind(R.id.vv_other_type)
    View vvOtherType;
    @Bind(R.id.ll_food_other)
    LinearLayout llFoodOther;


    private static final int TYPE_QUALITY = 1;//食物质量差
    private static final int TYPE_LOCATION = 2;//距离偏远
    private static final int TYPE_NORECEIVE = 3;//未收到这份外卖
    private static final int TYPE_OTHER = 4;//其他

    /**
     * Stays 0 until a row is tapped, and putFeed sends it unchanged, so submitting without a
     * choice sends "0".
     */
    int type = 0;//投诉类别

    /**
     * 外部打开
     *
     * @param context
     * @param orderId 订单id
     * @return
     */
    public static Intent newInstance(Context context, Long orderId) {
        Intent intent = new Intent(context, ComplainActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        }

        // Insertion order must match TYPE_QUALITY through TYPE_OTHER, because setType maps a code
        // to index code - 1; reordering these lines would highlight the wrong circle.
        views.add(vvQualityType);
        views.add(vvLocationType);
        views.add(vvNoreceiveType);
        views.add(vvOtherType);
    }

    /**
     * Initialized with the object, so it already exists when onCreate fills it even though it is
     * declared further down.
     */
    List<View> views = new ArrayList<>();

    @Bind(R.id.et_feed)
    EditText etFeed;

    @Bind(R.id.tv_num_tip)
    TextView tvNumTip;


    @Bind(R.id.ll_type_container)
    LinearLayout llTypeContainer;

    @OnTextChanged(R.id.et_feed)
    public void onFeedChange() {
        // Counts the trimmed text, so "  abc " shows "3/200".
        tvNumTip.setText(etFeed.getText().toString().trim().length() + "/200");
    }

    @OnClick(R.id.ll_food_quality)
    public void clickQuality() {
        type = TYPE_QUALITY;
        setType(type);
    }

    @OnClick(R.id.ll_food_location)
    public void clickLocation() {
        type = TYPE_LOCATION;
        setType(type);
    }

    @OnClick(R.id.ll_food_no_receive)
    public void clickNoReceive() {
        type = TYPE_NORECEIVE;
        setType(type);
    }


    @OnClick(R.id.ll_food_other)
    public void clickOther() {
        type = TYPE_OTHER;
        setType(type);
    }

    //选中当前类别，其余恢复未选中
    private void setType(int type) {
        // Example: type 3 gives index 2, so vvNoreceiveType gets the checked background and the
        // other three are reset; a code outside 1 to 4 resets all four.
        for (int i = 0; i < views.size(); i++) {
            if (i == type - 1) {
                views.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circle_checked));
            } else {
                views.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circle_check_normal));
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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
        // The submit item still falls through to the superclass, whose result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    private void putFeed() {
        String feedContent = etFeed.getText().toString().trim();
        // The loading view shown here is cleared in onCompleted or onError.
        showLoading();
        // Order id and type go as strings, e.g. order 42 with the location category sends "42" and
        // "2".
        ApiClient.getBuyerApi().putComplain("" + orderId, feedContent, "" + type)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading view closes, the user is told the complaint was
                        // not sent, and the screen stays open with its input.
                        DevUtil.d("zj", TAG+"onerror");
                        dismissLoading();
                        showToast("提交失败", Toast.LENGTH_SHORT, Gravity.CENTER);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            showToast("我们将在一天之内处理", Toast.LENGTH_LONG, Gravity.CENTER);
                            ComplainActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
