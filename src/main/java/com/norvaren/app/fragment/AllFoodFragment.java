/*
 * Shows one day's food list for a type value stored in the fragment arguments and sent to the
 * server as a string. The base list fragment calls loadData, which runs refresh; refresh requests
 * only when a company id is stored, and processData chooses the getAllFood overload that includes
 * the area when an area id is set. On the main thread, the "data" array is flattened into rows:
 * one header row per entry, then one item row per food. These rows and the "pager" object go to
 * convertData, and a TodayFoodEmptyEvent carrying the bookable flag is posted. Event-bus
 * subscriptions are registered in initViewAndEvent and removed in onDestroy; they adjust list
 * padding, redraw rows, or reload.
 */
package com.norvaren.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.adapter.FoodInfoAdapter;
import com.norvaren.app.constant.AdapterType;
import com.norvaren.app.event.LoginStatusEvent;
import com.norvaren.app.event.OnPublishFood;
import com.norvaren.app.event.ResetListviewPaddingEvent;
import com.norvaren.app.event.TodayFoodEmptyEvent;
import com.norvaren.app.event.UpdateShopCart;
import com.norvaren.app.fragment.base.BaseListFragment;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.AllFood;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.Pager;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：今日菜单 和 明日菜单
 */
public class AllFoodFragment extends BaseListFragment<AllFood, FoodInfoAdapter> {
    /**
     * Pass these to newInstance; the value goes to the server as "0" or "1".
     */
    public static final int TYPE_TODAY = 0;
    public static final int TYPE_TOMORROW = 1;
    private static final String EXTRA_TYPE = "extra_type";

    /**
     * Stays 0, the same as TYPE_TODAY, when the fragment has no arguments.
     */
    private int type;
    /**
     * 0 means no company is stored, and refresh then sends no request.
     */
    private long companyId = 0L;
    /**
     * Posted with TodayFoodEmptyEvent; reset on each load and true once a food of that load has
     * stock and is still bookable.
     */
    private boolean status;

    /**
     * The type is kept in the arguments Bundle, so a fragment recreated by Android reads the same
     * value in initViewAndEvent.
     */
    public static AllFoodFragment newInstance(int type) {
        AllFoodFragment allFoodFragment = new AllFoodFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        allFoodFragment.setArguments(bundle);
        return allFoodFragment;
    }

    @Override
    protected void initViewAndEvent() {
        getEmptyView().initView(0, "还没有同事发布菜单");
        // Read here and again by refresh(), so a company stored later (e.g. by a login) is seen.
        companyId = AppLoader.applicationContext.getCompanyId();
        if (getArguments() != null) {
            type = getArguments().getInt(EXTRA_TYPE);
        }
        // Every @Subscribe method below receives events only from this point until onDestroy
        // unregisters the fragment.
        EventHelper.getHelper().register(this);
        setPullRefresh(true);
        setFootRefresh(true);
    }

    @Subscribe
    public void updateListViewPadding(ResetListviewPaddingEvent event) {
        // When isEmpty is true the bottom padding is 0; otherwise it is the shop_cart_height
        // dimension, whose float pixel value is truncated by the int cast.
        if (event != null) {
            if (event.isEmpty()) {
                getListView().setPadding(0, 0, 0, 0);
            } else {
                getListView().setPadding(0, 0, 0, (int) getActivity().getResources().getDimension(R.dimen.shop_cart_height));
            }
        }
    }

    @Subscribe
    public void UpdateShoppingCart(UpdateShopCart updateShopCart) {
        // The event's cart and add flag are ignored; the adapter is null until setListviewAdapter
        // has run, so that case is skipped.
        if (updateShopCart != null) {
            if (adapter != null) {
                adapter.notify(listData);
            }
        }
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent event) {
        // Events with isLogin false, such as a logout, do not trigger a reload.
        if (event != null && event.isLogin()) {
            onRefresh();
        }
    }

    @Subscribe
    public void onPublishFood(OnPublishFood event) {
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering after super.onDestroy stops bus deliveries to a destroyed fragment.
        super.onDestroy();
        EventHelper.getHelper().unregister(this);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new FoodInfoAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Returns the inherited params unchanged, and loadData ignores them, so no page number
        // reaches the request.
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        refresh();
    }

    /**
     * Re-reads the company id on every load; while it is 0, no request is made and none of the
     * callbacks below run.
     */
    public void refresh() {
        companyId = AppLoader.applicationContext.getCompanyId();
        if (companyId != 0) {
            processData();
        }
    }

    private void processData() {
        Observable<ResponseBody> observable;
        // With no area id the call sends company and type; otherwise it sends area, company and
        // type, each as a decimal string.
        if (AppLoader.applicationContext.getAreaId() == 0) {
            observable = ApiClient.getSellerApi().getAllFood("" + AppLoader.applicationContext.getCompanyId(), "" + type);
        } else {
            observable = ApiClient.getSellerApi().getAllFood("" + AppLoader.applicationContext.getAreaId(), "" + AppLoader.applicationContext.getCompanyId(), "" + type);
        }
        // The request runs on the IO scheduler, and its callbacks run on the main thread because
        // they update views.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        DevUtil.d("zj", TAG + "onerror");
                        // Lets the base fragment handle the failed load, just as the parse failure
                        // in onNext does.
                        onHttpFailed();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // Any missing "data" or "pager" key, or malformed JSON, throws here or
                            // below and lands in the catch block.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            List<AllFood> tempList = JSON.parseArray(jsonObject.getString("data"), AllFood.class);

                            // Replaces the server entries with flattened display rows, and also
                            // resets and recomputes status.
                            tempList = parseData(tempList);
                            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
                            convertData(pager, tempList);

                            // Checked after convertData has run; the empty layer is shown while
                            // the swipe layout stays visible.
                            if (listData == null || listData.size() == 0) {
                                showViewLayer(SHOW_EMPTY);
                                getSwipeRefreshLayou().setVisibility(View.VISIBLE);
                            }

                            // Posted after each parsed response, empty or not, with the status
                            // computed from this response alone.
                            EventHelper.getHelper().post(new TodayFoodEmptyEvent(type, status));
                        } catch (Exception e) {
                            onHttpFailed();
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Example: two entries holding 3 and 1 foods produce 6 rows in order: header A, 3 items of A,
     * header B, 1 item of B. A null or empty input gives an empty list and leaves status false.
     */
    private List<AllFood> parseData(List<AllFood> allFoods) {
        status = false;
        List<AllFood> parseAllFoods = new ArrayList<>();
        if (allFoods != null && allFoods.size() > 0) {
            for (AllFood allFood : allFoods) {
                // A header row copies the entry's user, extend and updatedAt but gets no foods.
                AllFood tempUser = new AllFood();
                tempUser.setUser(allFood.getUser());
                tempUser.setExtend(allFood.getExtend());
                tempUser.setUpdatedAt(allFood.getUpdatedAt());
                tempUser.setType(AdapterType.FoodInfoTopType);
                parseAllFoods.add(tempUser);

                for (Food food : allFood.getFoods()) {
                    // Each item row repeats its entry's user data and wraps exactly one food in a
                    // one-element list.
                    AllFood tempAllFood = new AllFood();
                    tempAllFood.setUser(allFood.getUser());
                    tempAllFood.setExtend(allFood.getExtend());
                    tempAllFood.setUpdatedAt(allFood.getUpdatedAt());
                    tempAllFood.setType(AdapterType.FoodInfoItemType);
                    List<Food> tempFoods = new ArrayList<>();
                    tempFoods.add(food);
                    tempAllFood.setFoods(tempFoods);
                    parseAllFoods.add(tempAllFood);
                    checkStatus(food);
                }
            }
        }

        return parseAllFoods;
    }

    private void checkStatus(Food food) {
        if (!status) {
            // Once true, status stays true for the rest of the load. A food sets it only if
            // totalNum is nonzero and the current time compares before endBook; for example,
            // totalNum 5 with a current time earlier than endBook qualifies, while totalNum 0
            // never does.
            if (food.getTotalNum() != 0 && AppLoader.applicationContext.getCurrentTime().compareTo(food.getEndBook()) < 0) {
                status = true;
            }
        }
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true reports every long click as handled.
        return true;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header count to get the row index; with one header, position 1 maps to row
        // 0, and the header itself or any position past the rows is skipped.
        if (position >= getListView().getHeaderViewsCount() && (position - getListView().getHeaderViewsCount()) < listData.size()) {
            AllFood food = listData.get(position - getListView().getHeaderViewsCount());
        }
    }
}
