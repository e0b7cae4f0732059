/*
 * Lists the user's red packets, optionally limited by an order amount passed in the arguments, and
 * lets the user pick one to return to the calling activity. loadData ignores the base list's
 * params and paging and fetches everything in one request, with pull and footer refresh turned
 * off. The response's items array becomes listData and goes to convertData with a one-page pager.
 * A pick is only accepted when a real amount was given; in browse mode a tap does nothing.
 */
package com.norvaren.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.R;
import com.norvaren.app.adapter.RedPacketAdapter;
import com.norvaren.app.fragment.base.BaseListFragment;
import com.norvaren.app.model.Company;
import com.norvaren.app.model.Pager;
import com.norvaren.app.model.RedPacket;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RedpacketFragment extends BaseListFragment<RedPacket, RedPacketAdapter> {


    private static final String EXTRA_TOTAL_MONEY = "extra_total_money";

    private Pager pager;
    private double totalMoney;
    private List<Company> newLists = new ArrayList<>();

    /**
     * context is not used, and totalMoney is unboxed when stored, so a null Double throws a
     * NullPointerException here.
     */
    public static RedpacketFragment newInstance(Context context, Double totalMoney) {
        RedpacketFragment redpacketFragment = new RedpacketFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble(EXTRA_TOTAL_MONEY, totalMoney);
        redpacketFragment.setArguments(bundle);
        return redpacketFragment;
    }

    @Override
    protected void initViewAndEvent() {
        if (getArguments() != null) {
            // A missing key reads as 0.0, which requestRedPacket treats as "no amount".
            totalMoney = getArguments().getDouble(EXTRA_TOTAL_MONEY);
        }
        getEmptyView().initView(R.mipmap.icon_empty, "");

        getListView().setVerticalScrollBarEnabled(false);
        setPullRefresh(false);
        setFootRefresh(false);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new RedPacketAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected void loadData(final HashMap<String, String> params) {
        requestRedPacket();
    }

    private void requestRedPacket() {
        // no amount given: query with the largest value so every red packet is listed
        if (totalMoney == 0) {
            // Integer.MAX_VALUE becomes 2147483647.0, which also marks browse mode for
            // onChildItemClick.
            totalMoney = Integer.MAX_VALUE + 0.00;
        }
        // Concatenation uses Double.toString, so 12.5 goes out as "12.5" and the browse value as
        // "2.147483647E9".
        ApiClient.getBuyerApi().getRedPacket(totalMoney + "")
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
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            listData = JSON.parseArray(jsonObject.getString("items"), RedPacket.class);
                            pager = new Pager();
                            // Current and last page both 1 mark the whole result as a single page.
                            pager.setCurrentPage(1);
                            pager.setLastPage(1);
                            convertData(pager, listData);
                        } catch (Exception e) {
                            onHttpFailed();
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports every long press as handled without doing anything.
        return true;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Accepts a pick only for a real amount: a zero amount was replaced by the marker in
        // requestRedPacket, whose int cast, 2147483647, equals Integer.MAX_VALUE, so the tap is
        // ignored; an amount of 35.0 passes both tests and returns the packet.
        if (totalMoney > 0.001 && (int) totalMoney != Integer.MAX_VALUE) {
            Intent intent = new Intent();
            intent.putExtra("extra_red_packet", listData.get(position));
            // The chosen RedPacket goes back under extra_red_packet with RESULT_OK, and finish
            // returns to the caller.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
