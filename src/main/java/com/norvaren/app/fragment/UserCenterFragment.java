/*
 * Shows the user center as a single list menu: a header row with the logged-in user's avatar and
 * name, four entries, and divider rows after each of them. initTop builds the rows once, attaches
 * the adapter and click handler, and runs on every onCreateView and onResume. A login event
 * refreshes the header from the current login user. Taps are routed by list position either to the
 * login screen or to the entry's screen, depending on whether a user is logged in.
 */
package com.norvaren.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.adapter.menu.ListMenuAdapter;
import com.norvaren.app.constant.AdapterType;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.event.LoginStatusEvent;
import com.norvaren.app.fragment.base.BaseFragment;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.User;
import com.norvaren.app.model.listmenu.BaseMenu;
import com.norvaren.app.utils.RedirectUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class UserCenterFragment extends BaseFragment {
	@Bind(R.id.lv_base_list)
	ListView lvBaseList;
	/**
	 * Kept across view recreation, so the rows are built only once per fragment instance; the
	 * click handler switches on positions in this list.
	 */
	List<BaseMenu> list = new ArrayList<>();
	ListMenuAdapter adapter;
	private User user;
	private static final int REQUEST_VERIFY_MOBILE = 100;// 验证手机

	public static UserCenterFragment newInstance() {
		UserCenterFragment userCenterFragment = new UserCenterFragment();
		Bundle bundle = new Bundle();
		userCenterFragment.setArguments(bundle);
		return userCenterFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_user_center, container, false);
		ButterKnife.bind(this, view);
		EventHelper.getHelper().register(this);
		initTop();
		return view;
	}

	@Subscribe
	public void onLoginStatus(LoginStatusEvent loginEvent) {
		// Does nothing until initTop has built the rows; only the header at index 0 is updated,
		// then the list is passed to adapter.notify.
		if (loginEvent != null && loginEvent.isLogin() && list != null && list.size() > 0) {
			BaseMenu baseMenu = list.get(0);
			if (baseMenu != null) {
				user = AppLoader.applicationContext.getLoginUser();
				baseMenu.setAvatar(user.getAvatar());
				baseMenu.setTitle(user.getName());
			}
			if (adapter != null) {
				adapter.notify(list);
			}
		}
	}

	private void initTop() {
		user = AppLoader.applicationContext.getLoginUser();
		// The header reflects the user only at first build; later logins reach it through
		// onLoginStatus.
		if (list == null || list.size() == 0) {
			if (user != null) {
				list.add(new BaseMenu(AdapterType.TYPE_HEAD_ITEM, user.getAvatar(), user.getName(), "", null));
			} else {
				list.add(new BaseMenu(AdapterType.TYPE_HEAD_ITEM, 0, "未登录", "", null));
			}
			list.add(new BaseMenu(AdapterType.TYPE_LIST_ITEM, 0, "我发布的菜单", "", null));
			list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
			list.add(new BaseMenu(AdapterType.TYPE_LIST_ITEM, 0, "我的钱包", "", null));
			list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
			list.add(new BaseMenu(AdapterType.TYPE_LIST_ITEM, 0, "我的卡券", "", null));
			list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
			list.add(new BaseMenu(AdapterType.TYPE_LIST_ITEM, 0, "设置", "", null));
			list.add(new BaseMenu(AdapterType.TYPE_NO_PAD_LINE, 0, null, null, null));
		}
		// The adapter is reused, so repeated calls from onResume reattach it with the same rows.
		if (adapter == null) {
			adapter = new ListMenuAdapter(mContext, list);
		}
		lvBaseList.setAdapter(adapter);
		lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The login user is read at tap time, so a login or logout since the list was
				// built is taken into account.
				User user = AppLoader.applicationContext.getLoginUser();
				// Positions match the rows added above: 0 is the header, 1, 3, 5 and 7 are the
				// food menu, wallet, red packet and setting entries, and the divider rows at 2, 4,
				// 6 and 8 match no case and do nothing.
				switch (position) {
				case 0:
					// The header opens login only when logged out; a tap while logged in does
					// nothing.
					if (user == null) {
						startActivity(RedirectUtil.intentToLogin(mContext, AppConstant.TARGET_DEFAULT_ACTIVITY));
					}
					break;
				case 1:
					if (user != null) {
						startActivity(RedirectUtil.intentToFoodMenu(mContext));
					} else {
						startActivity(RedirectUtil.intentToLogin(mContext, AppConstant.TARGET_FOOD_MENU_LIST));
					}
					break;
				case 3:
					if (user != null) {
						startActivity(RedirectUtil.intentToWallet(mContext));
					} else {
						startActivity(RedirectUtil.intentToLogin(mContext, AppConstant.TARGET_SELLER_WALLET));
					}

					break;
				case 5:
					if (user != null) {
						// Passes 0.0 as the amount, that is, browsing red packets without an order
						// total.
						startActivity(RedirectUtil.intentToRedPacket(mContext, 0.0));
					} else {
						startActivity(RedirectUtil.intentToLogin(mContext, AppConstant.TARGET_RED_PACKET));
					}
					break;
				case 7:
					// Settings opens without a login check.
					startActivity(RedirectUtil.intentToSetting(mContext));
					break;
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-running initTop on resume reattaches the adapter and listener; the rows themselves
		// are not rebuilt.
		initTop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Unregistering here pairs with register in onCreateView, so login events stop once
		// lvBaseList is unbound.
		EventHelper.getHelper().unregister(this);
	}

}
