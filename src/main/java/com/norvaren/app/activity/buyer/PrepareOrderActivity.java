/*
 * Shows an order summary for the shop carts passed in the intent, lets the buyer pick a red packet
 * and add remarks, then places the order and pays with Alipay. onCreate totals the raw carts,
 * groups them by seller into the list that backs both the food rows and the order request, and
 * asks the server which red packets apply to that total. submitOrder sends the grouped carts; a
 * non-empty sign in the reply starts a blocking Alipay call on a new thread, and MyHandler handles
 * its result on the main thread, reading the static orderId. Results from the red-packet and
 * remark screens come back through onActivityResult, and the subscriptions and event bus
 * registration are released in onDestroy.
 */
package com.norvaren.app.activity.buyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.alipay.sdk.app.PayTask;
import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.activity.seller.AddDataActivity;
import com.norvaren.app.adapter.FoodItemAdapter;
import com.norvaren.app.constant.AdapterType;
import com.norvaren.app.event.OnFinishPayEvent;
import com.norvaren.app.event.RedirectRemarkEvent;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.OrderResult;
import com.norvaren.app.model.PayResult;
import com.norvaren.app.model.RedPacket;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.DateTimeUtils;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrepareOrderActivity extends BaseActivity {
    private static final String EXTRA_SHOP_CARTS = "extra_shop_carts";
    private static final int REQUEST_LOCATION = 1;
    private static final int REQUEST_REMARKS = 2;
    private static final int REQUEST_RED_PACKET = 3;
    private static final int TYPE_ALIPAY = 1;
    private static final int SDK_PAY_FLAG = 1; //alipay
    private static final int TYPE_WECHAT = 2;
    /**
     * Static, so the id saved from the order reply is still reachable from MyHandler when the pay
     * result arrives; every instance shares it, and each order with a sign overwrites it.
     */
    private static long orderId;
    @Bind(R.id.tv_order_buyer_info)
    TextView tvOrderBuyerInfo;
    @Bind(R.id.vv_alipay_check)
    View vvAlipayCheck;
    @Bind(R.id.ll_alipay)
    LinearLayout llAlipay;
    @Bind(R.id.ll_order_food_container)
    LinearLayout llOrderFoodContainer;
    @Bind(R.id.tv_cart_price)
    TextView tvCartPrice;
    @Bind(R.id.ll_shop_cart)
    LinearLayout llShopCart;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;
    @Bind(R.id.ll_order_money_label)
    LinearLayout llOrderMoneyLabel;
    @Bind(R.id.ll_order_money)
    LinearLayout llOrderMoney;
    @Bind(R.id.ll_order_red_packet_label)
    LinearLayout llOrderRedPacketLabel;
    @Bind(R.id.ll_order_red_packet)
    LinearLayout llOrderRedPacket;
    @Bind(R.id.ll_pay_type)
    LinearLayout llPayType;
    @Bind(R.id.tv_redpacket_tip)
    TextView tvRedpacketTip;
    @Bind(R.id.tv_actrul_pay_money)
    TextView tvActrulPayMoney;
    @Bind(R.id.tv_total_pay_money)
    TextView tvTotalPayMoney;
    private FoodItemAdapter foodItemAdapter;
    /**
     * Starts as TYPE_ALIPAY; its string form is sent to insertOrder.
     */
    private int payType = TYPE_ALIPAY;
    /**
     * Zero until the red-packet picker returns a packet; sent as text with the order.
     */
    private long redPacketId = 0l;
    /**
     * Created with the activity on the main thread, so its messages are handled there; MyHandler
     * holds the activity only weakly.
     */
    @SuppressLint("HandlerLeak")
    private MyHandler mHandler = new MyHandler(this);
    private int remarkPos; // position of the remarks text need to be updated
    /**
     * Replaced twice in onCreate, first by the intent's list and then by processData's grouped
     * list. Afterwards index i matches the i-th food row in llOrderFoodContainer.
     */
    private ArrayList<ShopCart> shopCarts = new ArrayList<>();
    private List<RedPacket> listData;
    private RedPacket redPacket;
    /**
     * Amount left to pay after a red packet; set only in onActivityResult.
     */
    private double actrulMoney;
    /**
     * Sum over all carts before grouping; used for display, the red-packet query and the picker.
     */
    private double totalPrice;
    /**
     * Collects both network calls so onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Builds the launch intent; onCreate reads the carts back under the same key.
     */
    public static Intent newInstance(Context context, ArrayList<ShopCart> carts) {
        Intent intent = new Intent(context, PrepareOrderActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_SHOP_CARTS, carts);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_order);
        ButterKnife.bind(this);
        EventHelper.getHelper().register(this);
        // Without extras, shopCarts stays the empty list, so the display branch below is skipped.
        if (getIntent() != null && getIntent().getExtras() != null) {
            shopCarts = getIntent().getExtras().getParcelableArrayList(EXTRA_SHOP_CARTS);
        }
        // Must run before processData: grouping keeps only the first cart of each seller, so
        // totalling afterwards would miss the merged carts' prices and quantities.
        totalPrice = getTotalPrice();
        shopCarts = processData();

        foodItemAdapter = new FoodItemAdapter(mContext, shopCarts);

        // With no carts the views keep their layout defaults, but the red-packet request below
        // still runs, with a total of 0.
        if (shopCarts == null || shopCarts.size() <= 0) {

        } else {
            initView();
            llOrderFoodContainer.removeAllViews();
            // Rows are built by the adapter in list order with no recycled view, so a child's
            // index equals its cart's index for later remark updates.
            for (int i = 0; i < shopCarts.size(); i++) {
                llOrderFoodContainer.addView(foodItemAdapter.getView(i, null, null));
            }

            // Example: a total of 25.5 shows as ¥ 25.50 in all three price views.
            tvCartPrice.setText(String.format("¥ %.2f", totalPrice));
            tvTotalPayMoney.setText("总计：" + String.format("¥ %.2f", totalPrice) + "元");
            tvActrulPayMoney.setText("实付：" + String.format("¥ %.2f", totalPrice) + "元");
        }
        getRedPacket();
    }

    private void initView() {
        vvAlipayCheck.setBackgroundResource(R.drawable.ic_radio_button_on_black);
        // Uses the first cart's food start time; onCreate calls this only when the list has at
        // least one cart.
        String timeStr = DateTimeUtils.getPrepareOrderTime(shopCarts.get(0).getFood().getStartTake());
        tvOrderBuyerInfo.setText("您预订了" + timeStr + "的美食");
    }

    // groups the sorted carts by seller, collecting each seller's foods into the first cart of the group
    private ArrayList<ShopCart> processData() {
        ArrayList<ShopCart> cartList = new ArrayList<>();
        // Sorting uses ShopCart's own ordering, and only consecutive carts with equal user ids
        // merge. For user ids 5, 5, 7 the result has two carts, the first holding two foods.
        Collections.sort(shopCarts);
        for (int i = 0; i < shopCarts.size(); ++i) {
            ShopCart cart = shopCarts.get(i);
            // Each cart's foods list is reset before its own food is added, so a cart that opens a
            // group starts with exactly its own item.
            cart.setFoods(new ArrayList<Food>());
            cart.getFoods().add(newFood(cart.getFood()));
            if (cartList.size() == 0)
                cartList.add(cart);
            else {
                if (cart.getUser().getUserId() == cartList.get(cartList.size() - 1).getUser().getUserId()) {
                    // The merged cart itself is dropped; only a copy of its food survives in the
                    // group's first cart.
                    cartList.get(cartList.size() - 1).getFoods().add(newFood(cart.getFood()));
                } else {
                    cartList.add(cart);
                }
            }
        }
        return cartList;
    }

    private void getRedPacket() {
        showLoading();
        // The server is queried with totalPrice as text, e.g. "25.5"; replies are observed on the
        // main thread so the handlers can update views.
        subscriptions.add(ApiClient.getBuyerApi().getRedPacket(totalPrice + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DevUtil.d("zj", TAG + "onerror");
                        // On failure the tip keeps its layout text and the label stays enabled.
                        dismissLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            listData = JSON.parseArray(
                                    jsonObject.getString("items"), RedPacket.class
                            );
                            // An empty or missing items list disables the label, so
                            // selectRedPacket can no longer be reached from it.
                            if (null == listData || listData.size() <= 0) {
                                tvRedpacketTip.setTextColor(getResources().getColor(R.color.textMain));
                                tvRedpacketTip.setText("无可用优惠券");
                                llOrderRedPacketLabel.setEnabled(false);
                            } else {
                                tvRedpacketTip.setText("有优惠券可用");
                                tvRedpacketTip.setTextColor(getResources().getColor(R.color.colorAccent));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Copies only quantity, id, name and price into a new Food, so the grouped foods sent with the
     * order carry no other fields.
     */
    private Food newFood(Food foodOrigin) {
        Food food = new Food();
        food.setLocalNum(foodOrigin.getLocalNum());
        food.setFoodId(foodOrigin.getFoodId());
        food.setFoodName(foodOrigin.getFoodName());
        food.setPrice(foodOrigin.getPrice());
        return food;
    }

    /**
     * Multiplies each cart's price string by its local quantity: price "12.50" with quantity 2
     * adds 25.0. A price that is not a number throws NumberFormatException out of onCreate.
     */
    private double getTotalPrice() {
        double totalPrice = 0.0;
        for (ShopCart shopCart : shopCarts) {
            totalPrice += Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum();
        }
        return totalPrice;
    }

    @OnClick(R.id.ll_order_red_packet_label)
    public void selectRedPacket() {
        // Passes the undiscounted total; the chosen packet comes back through onActivityResult
        // under REQUEST_RED_PACKET.
        startActivityForResult(RedirectUtil.intentToRedPacket(mContext, totalPrice), REQUEST_RED_PACKET);
    }

    @OnClick(R.id.tv_submit)
    public void submitOrder() {
        if (payType == 0) {
            showToast("请选择支付方式", Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            showLoading();
            try {
                // Sends the red packet id, the payment type and the grouped carts as JSON,
                // including any remarks that onActivityResult stored on them.
                subscriptions.add(ApiClient
                        .getBuyerApi().insertOrder(redPacketId + "", payType + "", JSON.toJSONString(shopCarts))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                // Loading is dismissed here and in onError, not in onNext, so it
                                // stays visible while the reply is parsed.
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoading();
                                DevUtil.d("zj", TAG + "onerror");
                                // Every failure path of this request, including network errors,
                                // shows the same sold-out toast.
                                showToast("美食已售完", Toast.LENGTH_SHORT, Gravity.CENTER);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    OrderResult result = JSON.parseObject(responseBody.string(), OrderResult.class);
                                    // Only a non-empty sign starts payment; orderId is saved first
                                    // because the handler reads it after the pay thread finishes.
                                    if (!TextUtils.isEmpty(result.getSign())) {
                                        orderId = result.getOrderId();
                                        final String payInfo = result.getSign();
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(PrepareOrderActivity.this);
                                                // pay blocks until Alipay returns a result string,
                                                // and the message carries that string to MyHandler
                                                // on the main thread.
                                                String result = alipay.pay(payInfo, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        // 必须异步调用
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    } else {
                                        showToast("美食已售完", Toast.LENGTH_SHORT, Gravity.CENTER);
                                    }
                                } catch (Exception e) {
                                    showToast("美食已售完", Toast.LENGTH_SHORT, Gravity.CENTER);
                                    e.printStackTrace();
                                }
                            }
                        }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * receive event sent from the child view in logic layer.
     */
    @Subscribe
    public void onRedirectRemark(RedirectRemarkEvent event) {
        if (event != null) {
            // Remembers which row asked, since the remark screen's result carries only the text.
            remarkPos = event.getPosition();
            AddDataActivity.Builder builder = new AddDataActivity.Builder(0,
                    "编辑备注", "请输入备注", 4, 60);
            startActivityForResult(RedirectUtil.intentToAddData(mContext, builder), REQUEST_REMARKS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled screens and results without data change nothing.
        if (resultCode == RESULT_OK && data != null) {
            if (data != null && data.getExtras() != null) {
                switch (requestCode) {
                    case REQUEST_REMARKS:
                        String dataStr = data.getStringExtra("extra_add_data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            // The row and the cart are looked up with the same remarkPos, which
                            // relies on rows having been added in cart order.
                            TextView tvRemark = ((TextView) llOrderFoodContainer.getChildAt(remarkPos).findViewById(R.id.tv_remarks));
                            tvRemark.setText(dataStr);
                            // Stores the remark on the grouped cart, which submitOrder later
                            // serializes with the order.
                            shopCarts.get(remarkPos).getUserExtends().setRemark(dataStr);
                        }
                        break;
                    case REQUEST_RED_PACKET:
                        redPacket = data.getParcelableExtra("extra_red_packet");
                        if (null != redPacket) {
                            redPacketId = redPacket.getRedPacketId();
                            // A dine packet sets the amount to pay to the packet's money; any
                            // other type subtracts it, so a total of 30.00 with a 5.00 packet
                            // shows 25.00.
                            if (redPacket.getType() == AdapterType.RED_PACKET_TYPE_DINE) {
                                actrulMoney = redPacket.getMoney();
                            } else {
                                actrulMoney = totalPrice;
                                actrulMoney -= redPacket.getMoney();
                            }
                            tvRedpacketTip.setText(redPacket.getName());
                            tvActrulPayMoney.setText("实付：" + String.format("%.2f", actrulMoney) + "元");
                            tvCartPrice.setText(String.format("¥ %.2f", actrulMoney));
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops remark events from reaching a finished activity, and unsubscribing
        // drops pending replies so their handlers do not touch released views.
        EventHelper.getHelper().unregister(this);
        subscriptions.unsubscribe();
    }

    /**
     * Static, with a weak reference, so a pay result arriving after the activity is gone neither
     * keeps it alive nor acts on it.
     */
    static class MyHandler extends Handler {
        WeakReference<PrepareOrderActivity> mActivity;

        MyHandler(PrepareOrderActivity activity) {
            mActivity = new WeakReference<PrepareOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PrepareOrderActivity activity = mActivity.get();
            // If the activity has been collected, the result is dropped without posting any event.
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        PayResult payResult = new PayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResult();
                        DevUtil.d("zj", resultInfo);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // Success posts a finished event, opens the order-finish screen for
                            // the static orderId, then closes this screen.
                            EventHelper.getHelper().post(new OnFinishPayEvent(true));
                            activity.startActivity(RedirectUtil.intentToOrderFinish(activity, orderId));
                            activity.finish();
                        } else if (TextUtils.equals(resultStatus, "8000")) {

                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            EventHelper.getHelper().post(new OnFinishPayEvent(true));
                            // A result pending confirmation is handled the same way as success.
                            activity.startActivity(RedirectUtil.intentToOrderFinish(activity, orderId));
                            activity.finish();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            EventHelper.getHelper().post(new OnFinishPayEvent(false));
                            // Any other status posts a failed event and keeps the buyer on this
                            // screen; tapping submit again sends a new insertOrder request.
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }


            }
        }
    }

}
