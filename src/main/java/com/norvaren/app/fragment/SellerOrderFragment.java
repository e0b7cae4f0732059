/*
 * Pages through the seller's orders and detects new ones. loadData, driven by the base list's page
 * and params, fetches a page of order cards and feeds them to convertData; loading page 1 also
 * posts HasNewOrderEvent(false) to hide the tip. Each onResume re-fetches the first page in the
 * background and compares its first order id with the one on screen. A difference posts
 * HasNewOrderEvent(true) so the host can show the tip. The background check runs only once some
 * data is loaded.
 */
package com.norvaren.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.adapter.SellerOrderAdapter;
import com.norvaren.app.event.HasNewOrderEvent;
import com.norvaren.app.fragment.base.BaseListFragment;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.Pager;
import com.norvaren.app.model.SellerOrderCard;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SellerOrderFragment extends BaseListFragment<SellerOrderCard, SellerOrderAdapter> {

    private static final String EXTRA_COMPANY_ID = "extra_company_id";

    /**
     * Holds the last background-check result; loadData parses into its own local list of the same
     * name.
     */
    private List<SellerOrderCard> tempList;

    public static SellerOrderFragment newInstance() {
        SellerOrderFragment sellerOrderFragment = new SellerOrderFragment();
        Bundle bundle = new Bundle();
        sellerOrderFragment.setArguments(bundle);
        return sellerOrderFragment;
    }

    @Override
    protected void initViewAndEvent() {
        getEmptyView().initView(0, "还没有订单");
        setFootRefresh(true);
        setPullRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataBackground();
    }

    // checks for a newer first order and posts an event to show the new-order tip
    private void loadDataBackground() {
        // Writes page 1 and the page size into the shared params map, then sends a copy, so the
        // check always looks at the newest orders.
        params.put("page", "1");
        params.put("per_page", pageSize + "");
        // With nothing shown yet there is nothing to compare against, so no request is made.
        if (listData != null && listData.size() > 0) {
            ApiClient.getSellerApi().getSellerFood(new HashMap<>(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            DevUtil.d("zj", TAG + "onerror");
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                tempList = JSON.parseArray(jsonObject.getString("items"), SellerOrderCard.class);
                                // Only the first cards are compared: with order 1021 shown and
                                // 1024 fetched, a newer order has arrived; any failure while
                                // reading or comparing, including an empty items array, goes to
                                // onHttpFailed.
                                if (listData != null && listData.size() > 0
                                        && listData.get(0).getOrder().getOrderId() != tempList.get(0).getOrder().getOrderId()) {
                                    EventHelper.getHelper().post(new HasNewOrderEvent(true));
                                }
                            } catch (Exception e) {
                                onHttpFailed();
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new SellerOrderAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected void loadData(final HashMap<String, String> params) {
        if (page == 1) {
            // Reloading from the first page brings the newest orders on screen, so the tip is
            // hidden first.
            EventHelper.getHelper().post(new HasNewOrderEvent(false));
        }
        // Each request sends a copy of params, so later changes to the shared map do not reach a
        // request in flight.
        ApiClient.getSellerApi().getSellerFood(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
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
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            List<SellerOrderCard> tempList = JSON.parseArray(jsonObject.getString("items"), SellerOrderCard.class);
                            // A plain substring test on the raw body picks the format: without a
                            // "pager" key the items replace listData and go out with a default
                            // Pager; with one, the parsed pager and the items go to convertData.
                            if (!body.contains("\"pager\"")) {
                                Pager pager = new Pager();
                                listData = tempList;
                                convertData(pager, listData);
                            } else {
                                Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
                                convertData(pager, tempList);
                            }
                            // Checked after convertData, so an empty result shows the empty view
                            // and the swipe layout is made visible again alongside it.
                            if (listData == null || listData.size() == 0) {
                                showViewLayer(SHOW_EMPTY);//无数据
                                getSwipeRefreshLayou().setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            onHttpFailed();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Long presses are not consumed and taps do nothing in this list.
     */
    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
