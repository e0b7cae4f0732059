/*
 * Lists every area in one unpaged list and records the user's choice. loadData calls requestArea,
 * which parses the "items" array into listData and hands it to convertData with a pager fixed at
 * page 1 of 1. Tapping a row stores that area id, starts AppService.startUpdateArea with it, opens
 * the main screen only when from is 0, and then finishes the host activity.
 */
package com.norvaren.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.adapter.AreaAdapter;
import com.norvaren.app.fragment.base.BaseListFragment;
import com.norvaren.app.model.Area;
import com.norvaren.app.model.Pager;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.service.AppService;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaFragment extends BaseListFragment<Area, AreaAdapter> {
    private static final String EXTRA_FROM = "extra_from";
    /**
     * Rebuilt on each response with current and last page both set to 1, so the whole list counts
     * as a single page.
     */
    private Pager pager;
    /**
     * 0, which is also the default when the argument is absent, makes a tap open the main screen
     * before the activity finishes.
     */
    private int from;

    /**
     * Only from is stored in the arguments; the context parameter is not used.
     */
    public static AreaFragment newInstance(Context context, int from) {
        AreaFragment areaFragment = new AreaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_FROM, from);
        areaFragment.setArguments(bundle);
        return areaFragment;
    }

    @Override
    protected void initViewAndEvent() {
        if (getArguments() != null) {
            this.from = getArguments().getInt(EXTRA_FROM, 0);
        }
        getRootView().setBackgroundResource(R.color.white);
        getEmptyView().initView(R.mipmap.icon_empty, "");
        getListView().setVerticalScrollBarEnabled(false);
        // Pull and footer refresh are both off, so the rows come only from loads started through
        // loadData.
        setPullRefresh(false);
        setFootRefresh(false);
    }


    @Override
    protected void setListviewAdapter() {
        adapter = new AreaAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        // Ignores params; getAllArea is called with no arguments.
        requestArea();
    }

    private void requestArea() {
        ApiClient.getCommonApi().getAllArea().subscribeOn(Schedulers.io())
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
                            // listData is replaced with the parsed items rather than extended, and
                            // that same list is then passed to convertData.
                            listData = JSON.parseArray(jsonObject.getString("items"), Area.class);
                            pager = new Pager();
                            pager.setCurrentPage(1);
                            pager.setLastPage(1);
                            convertData(pager, listData);
                        } catch (Exception e) {
                            // A missing "items" key or malformed JSON ends here and is reported
                            // through onHttpFailed, the same as a network error.
                            onHttpFailed();
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        DevUtil.d("zj", position + "  " + getListView().getHeaderViewsCount() + "  " + listData.size());
        // Subtracts the header count to get the row index; header positions and positions past the
        // last row are ignored.
        if (position >= getListView().getHeaderViewsCount() && (position - getListView().getHeaderViewsCount()) < listData.size()){
            Area area = listData.get(position - getListView().getHeaderViewsCount());
            if (area != null) {
                // The area id is stored before the service starts and before the activity
                // finishes, so code that runs after the tap reads the new id.
                AppLoader.applicationContext.storeAreaId(area.getId());
                // The id is passed to the service as a decimal string.
                AppService.startUpdateArea(mContext, "" + area.getId());
                if (from == 0){
                    startActivity(RedirectUtil.intentToMain(mContext));
                }

                getActivity().finish();
            }
        }
    }
}
