/*
 * Searches companies by name through two requests that refresh starts together: a crawler query on
 * the third-party API and a search on the backend. Crawler results are cleaned, posted back to the
 * backend by addCompany, and shown once that upload returns an empty body. Backend results are
 * shown directly. The isThirdFinish and isSelfFinish flags let the first path to display block the
 * other, and the shared CompositeSubscription lets each new search cancel the old one. Tapping a
 * row stores the company id, opens the next screen and starts a company update.
 */
package com.norvaren.app.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.adapter.CompanyAdapter;
import com.norvaren.app.fragment.base.BaseListFragment;
import com.norvaren.app.model.Company;
import com.norvaren.app.model.Crawler;
import com.norvaren.app.model.Pager;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.service.AppService;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CompanySearchFragment extends BaseListFragment<Company, CompanyAdapter> {

    /**
     * This field is never assigned in this class, so it stays empty. loadData's call to refresh
     * therefore takes the branch that clears the list instead of searching.
     */
    private String companyName = "";
    /**
     * Set from the backend response's "pager" object and passed to convertData by both display
     * paths. It is null until a backend response has been parsed, and the crawler path uses
     * whatever value is there when its upload ends.
     */
    private Pager pager;

    //是否查询结束
    private boolean isThirdFinish = false;

    /**
     * Set once the backend list has been shown; while it is true, the crawler path skips display.
     * Every refresh resets it.
     */
    private boolean isSelfFinish = false;

    //新数据存储
    private List<Company> newLists = new ArrayList<>();

    // The requests of the current search; a new search or an empty name cancels them.
    private CompositeSubscription searches = new CompositeSubscription();

    /**
     * Pull and footer refresh are turned off here, so new results arrive only through refresh.
     */
    @Override
    protected void initViewAndEvent() {
        getRootView().setBackgroundResource(R.color.white);
        getEmptyView().initView(R.mipmap.icon_empty, "");
        getListView().setVerticalScrollBarEnabled(false);
        setPullRefresh(false);
        setFootRefresh(false);
        setFirstLoad(false);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new CompanyAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        refresh(companyName);
    }

    /**
     * The previous search's requests are cancelled and both flags are reset before both requests
     * start, so each search restarts the race. The two requests run at the same time and finish in
     * no fixed order. An empty name only clears the list.
     */
    public void refresh(String companyName) {
        // Unsubscribes every request of the previous search, so a late response cannot overwrite
        // the results of the new one.
        searches.clear();
        if (!TextUtils.isEmpty(companyName)) {
            isThirdFinish = false;
            isSelfFinish = false;
            requestCompany(companyName);
            processData(companyName);
        } else {
            isThirdFinish = false;
            isSelfFinish = false;
            listData.clear();
            adapter.notify(listData);
        }
    }

    private void requestCompany(String companyName) {
        searches.add(ApiClient.getThirdApi().getCompanyData(companyName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Crawler>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DevUtil.d("zj", TAG + "onerror");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Crawler crawler) {
                        try {
                            // Names arrive with <em> highlight tags, which are stripped. Entries
                            // with an empty base are dropped through the iterator, which allows
                            // removal during the loop; for example, three results where one has no
                            // base leave two.
                            for (Iterator<Company> it = crawler.getData().iterator(); it.hasNext(); ) {
                                Company company = it.next();
                                company.setName(company.getName().replace("<em>", "").replace("</em>", ""));
                                if (TextUtils.isEmpty(company.getBase())) {
                                    it.remove();
                                }
                            }
                            // If the filter empties the list, the crawler path ends here: nothing
                            // is uploaded and isThirdFinish stays false, so the backend list can
                            // still be shown.
                            if (crawler.getData() != null && crawler.getData().size() > 0) {
                                newLists = crawler.getData();

                                addCompany(crawler);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                }));
    }

    private void addCompany(final Crawler crawler) {
        // Sends the cleaned crawler list to the backend as a JSON array string. Its subscription
        // joins searches, so a new search cancels it too.
        searches.add(ApiClient.getCommonApi().addCompany(JSON.toJSONString(crawler.getData())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DevUtil.d("zj", TAG + "onerror");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // Only an empty body counts as a finished upload. Any other body, or
                            // an error, leaves the crawler list unshown and isThirdFinish false.
                            if (TextUtils.isEmpty(responseBody.string())) {
                                // Set even when the backend list is already shown; in that case
                                // the display below is skipped.
                                isThirdFinish = true;
                                if (!isSelfFinish){
                                    convertData(pager, newLists);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }));
    }

    /**
     * Backend search. The response holds a "data" array and a "pager" object. The parsed list is
     * shown, and so replaces listData, only while the crawler list is not shown.
     */
    private void processData(String companyName) {
        searches.add(ApiClient.getCommonApi().searchCompany(companyName).subscribeOn(Schedulers.io())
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
                            // The body is read once into a JSONObject, and fastjson then parses
                            // "data" and "pager" separately.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            List<Company> companies = JSON.parseArray(jsonObject.getString("data"), Company.class);
                            pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
                            // An empty data array shows nothing and leaves isSelfFinish false, so
                            // the crawler list can still be shown later.
                            if (companies != null && companies.size() > 0) {
                                if (!isThirdFinish){
                                    // Set before display, so a crawler upload that finishes later
                                    // will not replace this list.
                                    isSelfFinish = true;
                                    convertData(pager, companies);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

        DevUtil.d("zj", position + "  " + getListView().getHeaderViewsCount() + "  " + listData.size());
        // The tapped position counts header rows, so it is shifted by the header count and checked
        // against listData. For example, with one header, position 3 selects listData.get(2) and
        // position 0 is ignored.
        if (position >= getListView().getHeaderViewsCount() && (position - getListView().getHeaderViewsCount()) < listData.size()) {
            Company searchCompany = listData.get(position - getListView().getHeaderViewsCount());
            if (searchCompany != null) {
                AppLoader.applicationContext.storeCompanyId(searchCompany.getId());
                // With an area id of 0 the user is sent to area selection; any other value goes
                // straight to the main screen.
                if (AppLoader.applicationContext.getAreaId() == 0) {
                    startActivity(RedirectUtil.intentToSelectArea(mContext));
                } else {
                    startActivity(RedirectUtil.intentToMain(mContext));
                }
                AppService.startUpdateCompany(mContext, searchCompany.getId() + "");
            }
        }
    }
}
