/*
 * Shows one buyer order. onCreate reads the order id from the launching intent, and getOrder
 * fetches the order on an io thread. The response is parsed with fastjson and handed to bindView
 * on the main thread. bindView fills the header texts and derives the status from the payment
 * state and the order's age. It then regroups the ordered foods into one cart per user and
 * inflates a row for each through the item adapter. The redPacket field and the subscription are
 * shared by the request callback, the binding code and teardown. The menu opens a complaint for
 * the same order id.
 */
package com.norvaren.app.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.adapter.OrderDetailItemAdapter;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.OrderDetail;
import com.norvaren.app.model.RedPacket;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.DateTimeUtils;
import com.norvaren.app.utils.RedirectUtil;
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

public class OrderDetailActivity extends BaseActivity {
    /**
     * Intent extra keys. newInstance writes the order id under EXTRA_ORDER_ID, and onCreate reads
     * it back.
     */
    private final static String EXTRA_FROM = "extra_from";
    private final static String EXTRA_ORDER_ID = "extra_order_id";

    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.ll_order_food_container)
    LinearLayout llOrderFoodContainer;
    @Bind(R.id.tv_total_pay_money)
    TextView tvTotalPayMoney;
    @Bind(R.id.tv_order_buyer_info)
    TextView tvOrderBuyerInfo;
    @Bind(R.id.tv_actrul_pay_money)
    TextView tvActrulPayMoney;
    @Bind(R.id.ll_order_money_label)
    LinearLayout llOrderMoneyLabel;
    @Bind(R.id.tv_order_num_label)
    TextView tvOrderNumLabel;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_order_time_label)
    TextView tvOrderTimeLabel;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_order_redpacket_label)
    TextView tvOrderRedpacketLabel;
    @Bind(R.id.tv_order_redpacket)
    TextView tvOrderRedpacket;
    @Bind(R.id.tv_order_paytype_label)
    TextView tvOrderPaytypeLabel;
    @Bind(R.id.tv_order_paytype)
    TextView tvOrderPaytype;
    @Bind(R.id.tv_order_status_label)
    TextView tvOrderStatusLabel;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;

    /**
     * Zero means no order was supplied, and then no request is made.
     */
    private long orderId;

    /**
     * Carts built by processData, reassigned on each bind of a non-null order.
     */
    List<ShopCart> shopCarts;
    /**
     * Coupon of the parsed order. onNext assigns it only when the response carries one, so a value
     * from an earlier response stays if a later one has none.
     */
    RedPacket redPacket;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private Subscription subscription;

    public static Intent newInstance(Context context, Long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        // getLongExtra falls back to 0 when the key is absent, which leaves orderId at 0 and skips
        // the fetch.
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        }
        if (orderId != 0) {
            getOrder();
        }
    }

    /**
     * A null order leaves every view untouched.
     */
    private void bindView(OrderDetail orderDetail) {
        if (orderDetail != null) {
            llRoot.setVisibility(View.VISIBLE);
            llOrderFoodContainer.setVisibility(View.VISIBLE);
            processStatus(tvOrderStatus, orderDetail.getOrder().getCreatedAt(), orderDetail);

            tvOrderNum.setText(orderDetail.getOrderPay().getBatchNo());
            // Amounts are formatted to two decimals, so 12.5 becomes 12.50.
            tvActrulPayMoney.setText("实付：" + String.format("%.2f", orderDetail.getOrderPay().getTotalMoney()) + "元");
            tvOrderTime.setText(orderDetail.getOrder().getCreatedAt());
            // The order total is summed from the raw foods list before processData sorts and
            // regroups that list. The sum does not depend on the order of the entries.
            tvTotalPayMoney.setText("订单总额：" + String.format("%.2f", getTotalPrice(orderDetail.getFoods())) + "元");
            shopCarts = processData(orderDetail.getFoods());
            // The booking time in the header comes from the first cart's food, after sorting and
            // grouping.
            if (shopCarts.size() > 0) {
                String timeStr = DateTimeUtils.getPrepareOrderTime(shopCarts.get(0).getFood().getStartTake());
                tvOrderBuyerInfo.setText("您预订了" + timeStr + "的美食");
            }
            if (redPacket != null) {
                tvOrderRedpacket.setText(redPacket.getName());
            } else {
                tvOrderRedpacket.setText("未使用优惠券");
            }
            // Any pay type other than the Alipay constant is shown with the WeChat label.
            tvOrderPaytype.setText(orderDetail.getOrder().getPayType() == AppConstant.ALIPAY_TYPE ? "支付宝支付" : "微信支付");
            OrderDetailItemAdapter orderDetailItemAdapter = new OrderDetailItemAdapter(mContext, shopCarts);
            // Old rows are removed first so a second bind does not duplicate them. Each row comes
            // from getView with no recycled view and no parent.
            if (shopCarts != null && shopCarts.size() > 0) {
                llOrderFoodContainer.removeAllViews();
                for (int i = 0; i < shopCarts.size(); i++) {
                    View childOrderDetailView = orderDetailItemAdapter.getView(i, null, null);
                    llOrderFoodContainer.addView(childOrderDetailView);
                }
            }

        }

    }

    /**
     * Unpaid orders show the unpaid label whatever their age. For paid orders, the time between
     * creation and the app's current time picks the text. For example, 0 days, 0 hours and 1
     * minute gives the submitted label, and 3 days gives the completed label. Exactly 1 day, or 0
     * days with 5 minutes, falls through to the accepted label.
     */
    private void processStatus(TextView tvOrderStatus, String createAt, OrderDetail orderDetail) {


        if (orderDetail.getOrderPay().getPayStatus() != AppConstant.PAY_SUCCESS) {
            tvOrderStatus.setText("未支付");
        } else {

            Date fromDate = DateTimeUtils.getDate(createAt);
            Date toDate = DateTimeUtils.getDate(AppLoader.applicationContext.getCurrentTime());
            DateTimeUtils.TimesPeriod times = DateTimeUtils.getTimesPeriod(fromDate, toDate);
            if (times.days == 0 && times.minuts < 2 && times.hours == 0) {
                tvOrderStatus.setText("订单已提交");
            } else if (times.days > 1) {
                tvOrderStatus.setText("订单已完成");
            } else {
                tvOrderStatus.setText("卖家已接单");
            }
        }

    }

    /**
     * Sorts the passed list in place by ShopCart's natural order. It then merges each run of
     * consecutive entries with the same user id into the first entry of that run, which gets a
     * fresh foods list of copied Food objects. For example, sorted entries A and B for user 1 and
     * C for user 2 give two carts: A holds copies of A's and B's food, and C holds a copy of C's.
     * Entries for the same user merge only when they are adjacent after sorting.
     */
    private ArrayList<ShopCart> processData(List<ShopCart> foods) {
        ArrayList<ShopCart> shopCartList = new ArrayList<>();
        Collections.sort(foods);
        for (int i = 0; i < foods.size(); i++) {
            ShopCart shopCart = foods.get(i);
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
     * Adds price times sold count for each entry. The price is a string read with
     * Double.parseDouble, so a non-numeric price throws. For example, prices 8.5 and 3 with counts
     * 2 and 1 give 20.0. Null or empty input gives 0.
     */
    private double getTotalPrice(List<ShopCart> foodList) {
        double count = 0;
        if (foodList != null && foodList.size() > 0) {
            for (ShopCart cartFood : foodList) {
                count += Double.parseDouble(cartFood.getFood().getPrice()) * (cartFood.getFood().getSoldNum());
            }
        }
        return count;
    }


    /**
     * Copies the food field by field so the grouped carts hold Food objects separate from those in
     * the parsed response.
     */
    private Food newFood(Food foodOrigin) {
        Food food = new Food();
        food.setLocalNum(foodOrigin.getLocalNum());
        food.setFoodId(foodOrigin.getFoodId());
        food.setSoldNum(foodOrigin.getSoldNum());
        food.setFoodName(foodOrigin.getFoodName());
        food.setFoodImage(foodOrigin.getFoodImage());
        food.setStartTake(foodOrigin.getStartTake());
        food.setEndTake(foodOrigin.getEndTake());
        food.setPrice(foodOrigin.getPrice());
        return food;
    }

    /**
     * 获取订单详情
     */
    private void getOrder() {
        // The loading indicator is dismissed in onCompleted or onError.
        showLoading();
        // The request runs on the io scheduler and results arrive on the main thread, so bindView
        // can touch views. onBackpressureDrop discards emissions the subscriber is not ready to
        // take.
        subscription = ApiClient.getBuyerApi().getOrder(orderId + "")
                .subscribeOn(Schedulers.io())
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
                    public void onNext(ResponseBody response) {
                        try {
                            // Reading the body, parsing and binding share one try block. Any
                            // exception from them, including one thrown inside bindView, is
                            // printed and not rethrown.
                            OrderDetail orderDetail = JSON.parseObject(response.string(), OrderDetail.class);
                            if (orderDetail != null) {
                                if (orderDetail.getRedPacket() != null) {
                                    redPacket = orderDetail.getRedPacket();
                                }
                            }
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
        // Unsubscribing stops the request's callbacks from reaching this activity's views after it
        // is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_complain, menu);
        return true;
    }

    /**
     * The complaint item starts the complaint screen for this order. Control then falls through to
     * the superclass handler, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit_complain:
                startActivity(RedirectUtil.intentToOrderComplain(mContext, orderId));
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
