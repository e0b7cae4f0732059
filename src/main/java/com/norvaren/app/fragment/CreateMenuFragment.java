/*
 * Keeps an in-memory list of foods for a company and lets the user edit it. The footer button
 * opens the add-food screen for a new item, tapping a row opens that screen with the row's food,
 * and onActivityResult writes the returned food back using editIndex. A long press asks for
 * confirmation and then removes the row. No request is made here: loading only redisplays listData
 * through convertData, and getListData hands the same list to the host.
 */
package com.norvaren.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.norvaren.app.R;
import com.norvaren.app.adapter.SellerFoodAdapter;
import com.norvaren.app.fragment.base.BaseListFragment;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.Pager;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 新增菜单
 */

public class CreateMenuFragment extends BaseListFragment<Food,SellerFoodAdapter> {
    /**
     * Argument key, written by newInstance and read back in initViewAndEvent.
     */
    private static final String EXTRA_COMPANY_ID = "extra_company_id";
    /**
     * Stays 0 when no argument is given, and refresh does nothing for 0.
     */
    private long companyId = 0;
    public static final int REQUEST_ADD_FOOD = 1;
    // The index of the food opened for editing, or -1 when the footer adds a new one.
    private int editIndex = -1;


    /**
     * Returns the live list itself, so the caller sees every later add, edit and removal.
     */
    public List<Food> getListData(){
        return this.listData;
    }

    public static CreateMenuFragment newInstance(long companyId) {
        CreateMenuFragment createMenuFragment = new CreateMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_COMPANY_ID, companyId);
        createMenuFragment.setArguments(bundle);
        return createMenuFragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void initViewAndEvent() {
        getRootView().setBackgroundResource(R.color.white);
        getEmptyView().initView(R.mipmap.icon_empty,"");

        if (getArguments() != null) {
            companyId = getArguments().getLong(EXTRA_COMPANY_ID);
        }

        // Inflated with no parent and added as a list footer. Its clicks go to its own listener,
        // and the bounds checks in the item callbacks reject its position.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_foot_add_btn,null,false);
        getListView().addFooterView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //添加菜品
                editIndex = -1;
                // Uses the same request code as editing; it is the editIndex of -1 set just above
                // that makes the result append.
                startActivityForResult(RedirectUtil.intentToAddFood(mContext),REQUEST_ADD_FOOD);
            }
        });
        setPullRefresh(false);
        setFootRefresh(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. An OK result that carries extras replaces the food that was
        // tapped, or is appended when it came from the footer.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getExtras() != null) {
                // Both new and edited foods come back under this same extra key.
                Food food = data.getParcelableExtra("extra_add_model");
                if (editIndex >= 0 && editIndex < listData.size()) {
                    listData.set(editIndex, food);
                } else {
                    listData.add(food);
                }

                DevUtil.d("zj",listData.size() + " size" );

                adapter.notify(listData);
            }
        }
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new SellerFoodAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        refresh(companyId);
    }

    public void refresh(long companyId) {
        if (companyId != 0) {
            processData();
        }

    }

    //目前为固定的数据更新list
    private void processData() {
        // Passes listData itself with a fresh Pager, so the rows shown are the ones already held
        // in memory.
        convertData(new Pager(), listData);
        // Makes the list layer visible unconditionally, even when listData is empty.
        showViewLayer(SHOW_LISTVIEW);

    }


    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        // position is final so the positive callback can use it. The negative callback does
        // nothing.
        builder.content("是否要删除该美食")
                .theme(Theme.LIGHT)
                .canceledOnTouchOutside(false)
                .positiveText("是")
                .negativeText("否")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The bounds are checked again when the user confirms, against the list as it is
                // at that moment.
                if (position >= getListView().getHeaderViewsCount() && (position - getListView().getHeaderViewsCount()) < listData.size()) {
                    listData.remove(position - getListView().getHeaderViewsCount());
                    adapter.notify(listData);
                }
            }
        });

        builder.show();
        return true;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
       if (position >= getListView().getHeaderViewsCount() && (position - getListView().getHeaderViewsCount()) < listData.size()) {
           // Saved before launching, so onActivityResult replaces this row. For example, with no
           // headers, tapping position 2 edits listData.get(2).
           editIndex = position - getListView().getHeaderViewsCount();
           Food food = listData.get(editIndex);
           startActivityForResult(RedirectUtil.intentToAddFood(mContext,food),REQUEST_ADD_FOOD);
       }
    }
}
