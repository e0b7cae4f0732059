/*
 * Base for paged list screens built from a fixed layout with a list, a pull-to-refresh container,
 * and empty, no-network and loading layers. Subclasses supply the adapter and query parameters and
 * perform the request in loadData. They then report back through convertData on success or
 * onHttpFailed on failure. The page counter moves forward before each request and back again when
 * a page brings nothing or fails. Scrolling to the bottom with the footer enabled asks for the
 * next page. showViewLayer makes exactly one layer visible at a time.
 */
package com.norvaren.app.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.model.Pager;
import com.norvaren.app.widget.loadview.EmptyContentView;
import com.norvaren.app.widget.loadview.FooterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseListFragment<M, A extends BaseListAdapter> extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    @Bind(R.id.lv_base_list)
    ListView lvBaseList;
    @Bind(R.id.sr_base_container)
    SwipeRefreshLayout srBaseContainer;
    @Bind(R.id.layout_empty)
    EmptyContentView layoutEmpty;
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    @Bind(R.id.layout_nointernet)
    RelativeLayout layoutNointernet;
    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;

    /**
     * Request parameters; the "page" and "per_page" keys are overwritten before every request.
     */
    protected HashMap<String, String> params;

    protected A adapter;

    protected List<M> listData;
    /**
     * 1-based page counter; it is raised before a load-more request and lowered again if that page
     * is empty or fails.
     */
    protected int page;
    protected int pageSize;
    /**
     * Last page number reported by the server, used to stop load-more requests.
     */
    protected int lastPage;//总页数

    /**
     * Layer codes for showViewLayer; any value other than these first three shows the no-network
     * layer, which is how SHOW_ERROR is handled.
     */
    protected static final int SHOW_LISTVIEW = 0;
    protected static final int SHOW_EMPTY = 1;
    protected static final int SHOW_ERROR = 2;
    protected static final int SHOW_LOADING = 3;

    /**
     * Set by setPullRefresh; when true, a first-page result replaces the list.
     */
    protected boolean isPullRefresh;
    protected boolean isFootRefresh;
    /**
     * Guards against starting a second load-more request before the first one reports back.
     */
    protected boolean isLoadingMore;
    protected FooterView footView;
    /**
     * When false, onActivityCreated builds the list without requesting data.
     */
    protected boolean isFirstLoad = true;

    protected abstract HashMap<String, String> setParams();

    protected abstract void loadData(HashMap<String, String> params);

    protected abstract void setListviewAdapter();

    protected abstract void initViewAndEvent();

    protected abstract void onChildItemClick(AdapterView<?> parent, View view, int position, long id);

    protected abstract boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id);

    public interface OnFragmentInteractionListener {
    }

    private OnFragmentInteractionListener mListener;

    /**
     * Defaults are page 1, 20 items per page and one page in total, until a server response
     * updates them.
     */
    public BaseListFragment() {
        params = new HashMap<>();
        listData = new ArrayList<>();
        page = 1;
        pageSize = 20;
        lastPage = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        ButterKnife.bind(this, rootView);
        // Looks up the empty view again after binding, giving the same field a second assignment.
        layoutEmpty = (EmptyContentView) rootView.findViewById(R.id.layout_empty);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initEvent();

        // The loading layer is shown even when no first load follows; the else branch hides it
        // again.
        showViewLayer(SHOW_LOADING);
        if (isFirstLoad) {
            loadListviewData();
        } else {
            layoutLoading.setVisibility(View.GONE);
        }
    }


    /**
     * setListviewAdapter must assign adapter before it is set on the list below. setParams
     * replaces the params map, so it must not return null, because later loads call put on it.
     */
    private void initData() {
        initViewAndEvent();
        setListviewAdapter();
        params = setParams();
        lvBaseList.setAdapter(adapter);
        lvBaseList.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        lvBaseList.setOnScrollListener(this);
        lvBaseList.setOnItemClickListener(this);
        lvBaseList.setOnItemLongClickListener(this);
        // Tapping the no-network layer retries from the first page.
        layoutNointernet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showViewLayer(SHOW_LOADING);
                loadListviewData();
            }
        });
    }

    /**
     * 联网加载列表数据
     */
    private void loadListviewData() {
        // Every full reload starts again at page 1 while keeping the other parameters.
        page = 1;
        params.put("page", page + "");
        params.put("per_page", pageSize + "");
        loadData(params);
    }

    /**
     * 联网加载更多列表数据
     */
    private void loadMoreData() {
        isLoadingMore = true;
        page++;
        params.put("page", page + "");
        params.put("per_page", pageSize + "");
        loadData(params);
    }

    /**
     * 刷新列表数据，保留原有参数条件
     */
    public void onRefresh() {
        showViewLayer(SHOW_LOADING);
        loadListviewData();
    }

    protected RelativeLayout getRootView() {
        return rootView;
    }

    protected ListView getListView() {
        return lvBaseList;
    }

    protected EmptyContentView getEmptyView() {
        return layoutEmpty;
    }

    /**
     * Handles a successful response. For example, with page 3 and an empty list, page goes back to
     * 2 and the footer shows it is done. With page 2, five pages in total and items present, the
     * footer keeps loading and the items are appended unless the pager says page 1. A missing
     * pager is replaced by a default one.
     */
    public void convertData(Pager pager, List<M> tmpList) {
        isLoadingMore = false;
        if (srBaseContainer != null) {
            srBaseContainer.setRefreshing(false);
        }
        if (pager == null) {
            pager = new Pager();
        }

        //判断fragment是否依附于Activity
        if (isAdded() && getActivity() != null) {
            if (tmpList == null || tmpList.size() == 0) {
                if (page != 1) {
                    page--;
                    showViewLayer(SHOW_LISTVIEW);
                    setFootViewStatus(FooterView.LOADDONE);
                } else {
                    showViewLayer(SHOW_EMPTY);
                    setFootViewStatus(FooterView.HIDE);
                }
            } else {
                // The server's per-page value replaces pageSize, which affects the size check in
                // onScrollStateChanged.
                lastPage = pager.getLastPage();
                pageSize = pager.getPerPage();
                if (page < pager.getLastPage()) {
                    setFootViewStatus(FooterView.LOADING);
                } else {
                    setFootViewStatus(FooterView.HIDE);
                }
                // A first page from a pull refresh, or any response whose current page is 1,
                // replaces the list instead of appending to it.
                if (isPullRefresh && page == 1) {
                    listData = tmpList;
                } else {
                    if (pager.getCurrentPage() == 1) {
                        listData = tmpList;
                    } else {
                        listData.addAll(tmpList);
                    }
                }
                showViewLayer(SHOW_LISTVIEW);
                adapter.notify(listData);
                // After a first-page load the list scrolls back to the top.
                if (page == 1) {
                    lvBaseList.setSelection(0);
                }
            }
        } else {
            // This branch runs when the fragment is no longer attached.
            if (page != 1) {
                page--;
                showViewLayer(SHOW_LISTVIEW);
                footView.setStatus(FooterView.BADNETWORK);
            } else {
                showViewLayer(SHOW_EMPTY);
            }
        }

    }

    /**
     * A failed load-more lowers the page so the same page is requested again next time. The error
     * layer appears only when no items are shown yet. The method always returns false.
     */
    protected boolean onHttpFailed() {
        if (isLoadingMore) {
            isLoadingMore = false;
            page--;
            setFootViewStatus(FooterView.BADNETWORK);
        }
        if (listData == null || listData.size() == 0) {
            showViewLayer(SHOW_ERROR);
        } else {
            showViewLayer(SHOW_LISTVIEW);
        }
        if (srBaseContainer != null) {
            srBaseContainer.setRefreshing(false);
        }
        return false;
    }


    public void setPullRefresh(boolean pullRefresh) {
        isPullRefresh = pullRefresh;
        // The swipe container stays disabled unless pull refresh is turned on.
        srBaseContainer.setEnabled(isPullRefresh);
        if (isPullRefresh) {
            srBaseContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            srBaseContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe reloads from page 1; convertData or onHttpFailed turns the spinner
                    // off again.
                    srBaseContainer.setRefreshing(true);
                    loadListviewData();
                }
            });
        }
    }

    public void setFootRefresh(boolean footRefresh) {
        isFootRefresh = footRefresh;
        if (isFootRefresh) {
            // Needs a list that is already bound, so call this after onCreateView.
            footView = new FooterView(getActivity());
            lvBaseList.addFooterView(footView);
        }
    }

    /**
     * Does nothing unless footer refresh is enabled, so footView is never touched while it is
     * null.
     */
    private void setFootViewStatus(int status) {
        if (isFootRefresh) {
            footView.setStatus(status);
        }
    }

    public void setFirstLoad(boolean isLoad) {
        isFirstLoad = isLoad;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return onChildItemLongClick(parent, view, position, id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onChildItemClick(parent, view, position, id);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checks on idle and fling, not while a finger is dragging. The list must hold at least a
        // full page, and the last visible position must be the last row, which counts the footer.
        // A new page is requested only while page is below lastPage and no load-more is pending.
        if (isFootRefresh && scrollState != SCROLL_STATE_TOUCH_SCROLL) {
            if (listData != null && listData.size() >= pageSize && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                if (page < lastPage && !isLoadingMore) {
                    setFootViewStatus(FooterView.LOADING);
                    loadMoreData();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public SwipeRefreshLayout getSwipeRefreshLayou() {
        return srBaseContainer;
    }

    protected final void showViewLayer(int layer) {
        // Does nothing once the fragment has no view, for example when a response arrives after
        // the view is destroyed.
        if (getView() != null) {
            showRightLayer(layer);
        }
    }

    private void showRightLayer(int layer) {
        switch (layer) {
            case SHOW_LISTVIEW:
                srBaseContainer.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                layoutNointernet.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.GONE);
                break;
            case SHOW_EMPTY:
                srBaseContainer.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                layoutNointernet.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.GONE);
                break;
            case SHOW_LOADING:
                srBaseContainer.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.GONE);
                layoutNointernet.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.VISIBLE);
                break;
            default:
                srBaseContainer.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.GONE);
                layoutNointernet.setVisibility(View.VISIBLE);
                layoutLoading.setVisibility(View.GONE);
        }
    }
}
