/*
 * Shows a buyer's order by fetching it by id and rendering its pay state, a three-step progress
 * line, its number, total and time, and its foods grouped by the user id of each cart entry.
 * onCreate reads the id from the intent and starts getOrder. The response is parsed on the main
 * thread and handed to bindView, which calls processStatus for the progress line and processData
 * for grouping before building rows with OrderFoodItemAdapter. The pending request is kept in
 * subscription so onDestroy can cancel it.
 */
package com.norvaren.app.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.adapter.OrderFoodItemAdapter;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.OrderDetail;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.DateTimeUtils;
import com.norvaren.app.utils.common.DevUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyerOrderFinishActivity extends BaseActivity {

    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_ORDER_ID = "extra_order_id";

    //类型：1 支付成功后跳转
    public static final int FROM_PAY = 1;
    /**
     * Read from EXTRA_FROM, and 0 when that extra is absent.
     */
    private int from;
    @Bind(R.id.tv_order_submited)
    TextView tvOrderSubmited;
    @Bind(R.id.tv_order_received)
    TextView tvOrderReceived;
    @Bind(R.id.tv_order_finished)
    TextView tvOrderFinished;
    @Bind(R.id.tv_point_submited)
    TextView tvPointSubmited;
    @Bind(R.id.vv_received)
    View vvReceived;
    @Bind(R.id.tv_point_received)
    TextView tvPointReceived;
    @Bind(R.id.vv_finished)
    View vvFinished;
    @Bind(R.id.tv_point_finished)
    TextView tvPointFinished;
    @Bind(R.id.ll_pay_type)
    LinearLayout llPayType;
    @Bind(R.id.ll_order_food_container)
    LinearLayout llOrderFoodContainer;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_order_total)
    TextView tvOrderTotal;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.ll_food_container)
    LinearLayout llFoodContainer;
    @Bind(R.id.ll_status_root)
    LinearLayout llStatusRoot;
    @Bind(R.id.ll_pay_status)
    LinearLayout llPayStatus;
    @Bind(R.id.ll_pay_status_text)
    LinearLayout llPayStatusText;
    @Bind(R.id.ll_no_pay)
    LinearLayout llNoPay;
    /**
     * Stays 0 when no id extra arrives, and a 0 here skips the fetch in onCreate.
     */
    private long orderId;
    /**
     * Grouped entries from the last bindView, one for each run of equal user ids.
     */
    List<ShopCart> shopCarts;
    /**
     * Kept so that onDestroy can cancel an in-flight request. It is null when no request was
     * started.
     */
    private Subscription subscription;

    public static Intent newInstance(Context context, Long orderId, int from) {
        Intent intent = new Intent(context, BuyerOrderFinishActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    /**
     * This overload omits EXTRA_FROM, so onCreate reads from as 0.
     */
    public static Intent newInstance(Context context, Long orderId) {
        Intent intent = new Intent(context, BuyerOrderFinishActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);
        // Binding must follow setContentView, because the binder looks the required ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
            from = getIntent().getIntExtra(EXTRA_FROM, 0);
        }
        if (orderId != 0) {
            getOrder();
        }
    }

    /**
     * A null detail leaves the screen untouched. Otherwise getOrder() and getOrderPay() are
     * dereferenced without checks, so the parsed detail must carry both.
     */
    private void bindView(OrderDetail orderDetail) {

        if (orderDetail != null) {
            llOrderFoodContainer.setVisibility(View.VISIBLE);
            llStatusRoot.setVisibility(View.VISIBLE);
            processStatus(orderDetail.getOrder().getCreatedAt(), orderDetail);
            tvOrderNum.setText(orderDetail.getOrderPay().getBatchNo());
            tvOrderTotal.setText(orderDetail.getOrderPay().getTotalMoney() + "元");
            tvOrderTime.setText(orderDetail.getOrder().getCreatedAt());
            shopCarts = processData(orderDetail.getFoods());
            OrderFoodItemAdapter foodItemAdapter = new OrderFoodItemAdapter(mContext, shopCarts);
            if (shopCarts != null && shopCarts.size() > 0) {
                // Old rows are cleared first so that a repeated bind does not duplicate them. An
                // empty list skips this step and keeps any earlier rows.
                llFoodContainer.removeAllViews();
                for (int i = 0; i < shopCarts.size(); i++) {
                    llFoodContainer.addView(foodItemAdapter.getView(i, null, null));
                }
            }
        }
    }

    /**
     * Sorts the given list in place, then merges consecutive entries with equal user ids into the
     * first entry of their run. Example: sorted A(user 5, food x), B(user 5, food y), C(user 7,
     * food z) gives A holding [x, y] and C holding [z]. B is dropped once its food has been
     * copied. Equal ids that end up apart after sorting form separate groups.
     */
    private ArrayList<ShopCart> processData(List<ShopCart> shopCarts) {
        ArrayList<ShopCart> shopCartList = new ArrayList<>();
        //排序，改为相邻相同商家id
        Collections.sort(shopCarts);
        for (int i = 0; i < shopCarts.size(); i++) {
            ShopCart shopCart = shopCarts.get(i);
            //将food放入list中
            shopCart.setFoods(new ArrayList<Food>());
            shopCart.getFoods().add(newFood(shopCart.getFood()));

            if (shopCartList.size() == 0) {
                shopCartList.add(shopCart);
                continue;
            }
            if (shopCart.getUser().getUserId() == shopCartList.get(shopCartList.size() - 1).getUser().getUserId()) {
                shopCartList.get(shopCartList.size() - 1).getFoods().add(newFood(shopCart.getFood()));
            } else {
                shopCartList.add(shopCart);
            }
        }
        return shopCartList;
    }

    /**
     * Copies only the local count, id, sold count, name and price. Other fields keep their
     * defaults in the copy.
     */
    private Food newFood(Food foodOrigin) {
        Food food = new Food();
        food.setLocalNum(foodOrigin.getLocalNum());
        food.setFoodId(foodOrigin.getFoodId());
        food.setSoldNum(foodOrigin.getSoldNum());
        food.setFoodName(foodOrigin.getFoodName());
        food.setPrice(foodOrigin.getPrice());
        return food;
    }

    /**
     * Unpaid orders show the no-pay block and hide the progress views. Paid orders are staged by
     * the time elapsed since time. Under two minutes lights only submitted. More than one whole
     * day lights all three steps and both connectors. Anything in between lights submitted and
     * received. Example: both 30 minutes and 1 day 5 hours fall in between, since days is 1 there,
     * not above 1.
     */
    private void processStatus(String time, OrderDetail orderDetail) {
        if (orderDetail.getOrderPay().getPayStatus() != AppConstant.PAY_SUCCESS) {
            llNoPay.setVisibility(View.VISIBLE);
            llPayStatus.setVisibility(View.GONE);
            llPayStatusText.setVisibility(View.GONE);
        } else {
            llNoPay.setVisibility(View.GONE);
            llPayStatus.setVisibility(View.VISIBLE);
            llPayStatusText.setVisibility(View.VISIBLE);
            Date orderDate = DateTimeUtils.getDate(time);
            Date currentDate = DateTimeUtils.getDate(AppLoader.applicationContext.getCurrentTime());
            DateTimeUtils.TimesPeriod timesPeriod = DateTimeUtils.getTimesPeriod(orderDate, currentDate);
            if (timesPeriod.days == 0 && timesPeriod.minuts < 2 && timesPeriod.hours == 0) {
                tvOrderSubmited.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvPointSubmited.setBackgroundResource(R.drawable.bg_red_point_10);

                tvOrderReceived.setTextColor(mContext.getResources().getColor(R.color.textSub));
                tvPointReceived.setBackgroundResource(R.drawable.bg_gray_point_10);

                tvOrderFinished.setTextColor(mContext.getResources().getColor(R.color.textSub));
                tvPointFinished.setBackgroundResource(R.drawable.bg_gray_point_10);

                vvReceived.setBackgroundResource(R.color.pagebg);
                vvFinished.setBackgroundResource(R.color.pagebg);

            } else if (timesPeriod.days > 1) {
                tvOrderSubmited.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvPointSubmited.setBackgroundResource(R.drawable.bg_red_point_10);

                tvOrderReceived.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvPointReceived.setBackgroundResource(R.drawable.bg_red_point_10);

                tvOrderFinished.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvPointFinished.setBackgroundResource(R.drawable.bg_red_point_10);

                vvReceived.setBackgroundResource(R.color.colorAccent);
                vvFinished.setBackgroundResource(R.color.colorAccent);
            } else {
                tvOrderSubmited.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvPointSubmited.setBackgroundResource(R.drawable.bg_red_point_10);

                tvOrderReceived.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvPointReceived.setBackgroundResource(R.drawable.bg_red_point_10);

                tvOrderFinished.setTextColor(mContext.getResources().getColor(R.color.textSub));
                tvPointFinished.setBackgroundResource(R.drawable.bg_gray_point_10);

                vvReceived.setBackgroundResource(R.color.colorAccent);
                vvFinished.setBackgroundResource(R.color.pagebg);
            }
        }
    }


    private void getOrder() {
        showLoading();
        // Runs on the io scheduler and delivers results on the main thread, where bindView touches
        // views. Loading is dismissed on both completion and error.
        subscription = ApiClient.getBuyerApi().getOrder(orderId + "").subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        DevUtil.d("zj", TAG + "onerror");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once as a string and parsed by fastjson. Any parse
                            // or bind exception is printed and swallowed, so the screen stays as
                            // it was and onCompleted still dismisses loading.
                            OrderDetail orderDetail = JSON.parseObject(responseBody.string(), OrderDetail.class);
                            bindView(orderDetail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late response from reaching bindView after destruction. subscription
        // is null when no order id was given.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
