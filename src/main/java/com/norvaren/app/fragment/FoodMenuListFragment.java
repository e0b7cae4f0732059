/*
 * Fetches the seller's food menu from the seller API and shows it through SellerOrderAdapter, with
 * pull and footer refresh enabled. onResume calls onRefresh, so the list reloads each time the
 * fragment comes back. loadData parses the "items" array and passes it to convertData, either with
 * the response's "pager" object or, when the body has no pager key, with a fresh Pager after
 * making it listData. Parse and network failures both go to onHttpFailed.
 */
package com.norvaren.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.adapter.SellerOrderAdapter;
import com.norvaren.app.fragment.base.BaseListFragment;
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

/**
 * 菜品列表显示
 */
public class FoodMenuListFragment extends BaseListFragment<SellerOrderCard, SellerOrderAdapter> {
    private static final String EXTRA_COMPANY_ID = "extra_company_id";
    private long companyId;

    public static FoodMenuListFragment newInstance() {
        return new FoodMenuListFragment();
    }


    @Override
    protected void initViewAndEvent() {
        getEmptyView().initView(0,"还没有菜单");
        setFootRefresh(true);
        setPullRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the base onRefresh on every resume, including the first.
        onRefresh();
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
    protected void loadData(HashMap<String, String> params) {
     ApiClient.getSellerApi().getFoodMenu()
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
                         // the body can only be read once
                         String body = responseBody.string();
                         JSONObject jsonObject = new JSONObject(body);
                         List<SellerOrderCard> tempList  = JSON.parseArray(jsonObject.getString("items"), SellerOrderCard.class);

                         // The raw body text is searched for the quoted key, so a "pager" key
                         // anywhere in the body counts, not only at the top level.
                         if (!body.contains("\"pager\"")) {
                             Pager pager = new Pager();
                             // listData becomes the parsed list itself before it is passed to
                             // convertData.
                             listData = tempList;
                             convertData(pager, listData);
                         } else {
                             Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
                             convertData(pager, tempList);
                         }

                         // Checked after convertData, so in the pager branch it reflects what
                         // convertData left in listData. An empty result shows the empty layer
                         // while keeping the swipe layout visible.
                         if (listData==null||listData.size()==0){
                             showViewLayer(SHOW_EMPTY);
                             getSwipeRefreshLayou().setVisibility(View.VISIBLE);
                         }

                     } catch (Exception e) {
                         // A body that is not JSON, or that lacks "items" (getString throws for a
                         // missing key), lands here and is handled like a network failure.
                         onHttpFailed();
                         e.printStackTrace();
                     }
                 }
             });
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
