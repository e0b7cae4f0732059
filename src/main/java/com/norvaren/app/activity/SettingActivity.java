/*
 * Shows the settings screen as one ListView of menu rows and sends taps on it to other screens.
 * initView fills the row list once and hands it to ListMenuAdapter. It then registers a click
 * listener that picks the destination only from the clicked row's index. Because of that, the row
 * order built in initView and the case numbers in the listener must stay in step. The logout row
 * is appended only when a logged-in user exists at build time.
 */
package com.norvaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.constant.AdapterType;
import com.norvaren.app.constant.ExtraConstant;
import com.norvaren.app.adapter.menu.ListMenuAdapter;
import com.norvaren.app.model.User;
import com.norvaren.app.model.listmenu.BaseMenu;
import com.norvaren.app.utils.RedirectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.lv_base_list)
    ListView lvBaseList;

    User user;
    ListMenuAdapter adapter;
    /**
     * Rows in display order. Spacer and divider rows take up indices too, which is why the
     * clickable items sit at even positions.
     */
    List<BaseMenu> list = new ArrayList<>();

    public static Intent newInstance(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        user = AppLoader.applicationContext.getLoginUser();

        // Rows are built only when the list is empty, so running initView again does not duplicate
        // them. Each titled item follows a divider row, which puts the titled items at indices 2,
        // 4, 6, 10, 12 and 14. Indices 0 and 8 are blank spacers.
        if(list == null || list.size() == 0){
            list.add(new BaseMenu(AdapterType.TYPE_EMPTY_VIEW, 0, null, null, null));
            list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
            list.add(new BaseMenu(AdapterType.TYPE_LIST_ITEM, 0, "设置公司", "", null));

            list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
            list.add(new BaseMenu(AdapterType.TYPE_LIST_ITEM, 0, "设置取餐信息", "", null));
            list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
            list.add(new BaseMenu(AdapterType.TYPE_LIST_ITEM, 0, "设置园区", "", null));

            list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
            list.add(new BaseMenu(AdapterType.TYPE_EMPTY_VIEW, 0, null, null, null));
            list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
            list.add(new BaseMenu(AdapterType.TYPE_LIST_ITEM, 0, "我要反馈", "", null));
            list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
            list.add(new BaseMenu(AdapterType.TYPE_LIST_ITEM, 0, "用户协议", "", null));
            list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
            if(user != null){
                list.add(new BaseMenu(AdapterType.TYPE_LIST_ITEM, 0, "退出登录", "", null));
                list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
            }
        }

        // An existing adapter is reused, so repeated setup keeps one adapter over the same list.
        if (adapter == null) {
            adapter = new ListMenuAdapter(mContext, list);
        }
        lvBaseList.setAdapter(adapter);

        lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppLoader.applicationContext.getLoginUser();
                // Cases mirror the list indices from initView. Spacer and divider positions match
                // no case and do nothing. Position 14 exists only if a user was logged in when the
                // list was built.
                switch (position) {
                    case 2: //设置公司
                        startActivity(RedirectUtil.intentToSelectCompany(mContext));
                        break;
                    case 4: //设置取餐信息
                        startActivity(RedirectUtil.intentToAddLocation(mContext));
                        break;
                    case 6: //设置园区
                        startActivity(RedirectUtil.intentToSelectArea(mContext, ExtraConstant.FROM_SETTING));
                        break;
                    case 10: //我要反馈
                        startActivity(RedirectUtil.intentToFeed(mContext));
                        break;
                    case 12: //用户协议
                        startActivity(WebViewActivity.newIntent(mContext, "https://www.service.example/v1/common/agreement"));
                        break;
                    // Logs out through the application context first, then opens the welcome
                    // screen.
                    case 14: //退出登录
                        AppLoader.applicationContext.logout(true);
                        startActivity(RedirectUtil.intentToWelcome(mContext));
                        break;
                }
            }
        });
    }
}
