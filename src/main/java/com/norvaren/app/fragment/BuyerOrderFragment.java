/*
 * Loads the buyer's orders with a single getAllOrder call and displays them in a list. A response
 * is parsed from its "items" array; if its text has no "pager" key, listData is replaced with
 * those items and paired with a fresh Pager, and otherwise the parsed pager and items go to
 * convertData. When the list is empty afterward, the empty layer is shown and the swipe layout is
 * kept visible. Order rows react to neither taps nor long presses.
 */
package com.norvaren.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.adapter.OrderItemAdapter;
import com.norvaren.app.fragment.base.BaseListFragment;
import com.norvaren.app.model.OrderDetail;
import com.norvaren.app.model.Pager;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：买家订单列表
 */
public class BuyerOrderFragment extends BaseListFragment<OrderDetail, OrderItemAdapter> {

    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static BuyerOrderFragment newInstance() {
        BuyerOrderFragment buyerOrderFragment = new BuyerOrderFragment();
        Bundle bundle = new Bundle();
        buyerOrderFragment.setArguments(bundle);
        return buyerOrderFragment;
    }

    @Override
    protected void initViewAndEvent() {
        getEmptyView().initView(0, "还没有订单");

        // Both refresh gestures are enabled, but each load sends the same request with no page
        // number.
        setFootRefresh(true);
        setPullRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new OrderItemAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        // The params argument is ignored; getAllOrder is called with no arguments.
        ApiClient.getBuyerApi().getAllOrder().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DevUtil.d("zj", TAG + "onerror");
                        onHttpFailed();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // the body can only be read once
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            // A missing "items" key throws, and the catch block below reports it
                            // through onHttpFailed.
                            List<OrderDetail> tempList = JSON.parseArray(jsonObject.getString("items"), OrderDetail.class);

                            // This is a plain text search for the quoted key, so it matches
                            // "pager" anywhere in the body; for example, {"items":[...]} alone
                            // takes this branch and pairs the items with a default Pager.
                            if (!body.contains("\"pager\"")) {
                                Pager pager = new Pager();
                                // In this branch listData is replaced by the response items, not
                                // appended to.
                                listData = tempList;
                                convertData(pager, listData);
                            } else {
                                Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
                                convertData(pager, tempList);
                            }

                            // Checked after convertData has run; the empty layer is shown while
                            // the swipe layout stays visible.
                            if (listData == null || listData.size() == 0) {
                                showViewLayer(SHOW_EMPTY);
                                getSwipeRefreshLayou().setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            onHttpFailed();
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports long clicks as not handled, unlike AllFoodFragment and AreaFragment, which
        // return true.
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
