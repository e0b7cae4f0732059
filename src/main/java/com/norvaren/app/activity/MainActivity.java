/*
 * Hosts four pages in a view pager with tab indicators, a pop-up publish menu and a red-packet
 * offer check at start-up. onCreate binds views, registers for events and builds the pager and
 * tabs. It then may start a single location fix, requests red-packet data and checks the login
 * token. Tab clicks and page swipes both pass through resetOtherTabs and then setTabView, which
 * keeps the selected indicator in step with the pager. The red-packet response sets
 * redPacketActivityId and may show a dialog, and later login events reuse that id. onDestroy
 * releases the binding, event registration, pending request and location client.
 */
package com.norvaren.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.dialog.RedPacketDialog;
import com.norvaren.app.event.LoginStatusEvent;
import com.norvaren.app.event.TakeRedPacketEvent;
import com.norvaren.app.fragment.BuyerFragment;
import com.norvaren.app.fragment.DiscoverFragment;
import com.norvaren.app.fragment.OrderFragment;
import com.norvaren.app.fragment.UserCenterFragment;
import com.norvaren.app.fragment.base.BaseFragment;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.RedPacket;
import com.norvaren.app.model.User;
import com.norvaren.app.model.UserLocation;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.service.AppService;
import com.norvaren.app.service.LongTimeService;
import com.norvaren.app.utils.CheckTokenUtils;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.UpdateUtil;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.SpNotDelUtil;
import com.norvaren.app.widget.CustomViewPager;
import com.norvaren.app.widget.TextViewWithIcon;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Back-press times in milliseconds; presses alternately fill FirstclickBackTime and
     * clickBackTime, as toggled by isClickBack.
     */
    private long FirstclickBackTime;
    private long clickBackTime;
    @Bind(R.id.ll_publish_container)
    LinearLayout llPublishContainer;
    @Bind(R.id.rl_home)
    RelativeLayout rlHome;
    @Bind(R.id.rl_order)
    RelativeLayout rlOrder;
    @Bind(R.id.rl_discover)
    RelativeLayout rlDiscover;
    @Bind(R.id.rl_mine)
    RelativeLayout rlMine;
    /**
     * Stays null until the buyer page attaches; while null, back presses go straight to the exit
     * check.
     */
    private BaseFragment baseFragment;

    private boolean doubleBackPressed;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs when a swipe settles on a page: every indicator is cleared, then the one for this
     * position is selected.
     */
    @Override
    public void onPageSelected(int position) {
        resetOtherTabs();
        setTabView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The page count is the length of TITLES (four), which matches the four entries of
     * mTabIndicator that setTabView indexes by page position.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private String[] TITLES = {"带饭饭", "订单", "发现", "我"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }


        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = BuyerFragment.newInstance();
                    break;

                case 1:
                    fragment = OrderFragment.newInstance();
                    break;

                case 2:
                    fragment = DiscoverFragment.newInstance();
                    break;

                case 3:
                    fragment = UserCenterFragment.newInstance();
                    break;

                // getCount limits positions to 0 to 3, so this branch only runs for other
                // positions, and then yields a buyer page.
                default:
                    fragment = BuyerFragment.newInstance();
                    break;
            }

            return fragment;
        }
    }


    @Bind(R.id.id_viewpager)
    CustomViewPager idViewpager;
    @Bind(R.id.id_indicator_zero)
    TextViewWithIcon idIndicatorZero;
    @Bind(R.id.id_indicator_one)
    TextViewWithIcon idIndicatorOne;
    @Bind(R.id.id_indicator_public)
    ImageView idIndicatorPublic;
    @Bind(R.id.id_indicator_two)
    TextViewWithIcon idIndicatorTwo;
    @Bind(R.id.id_indicator_three)
    TextViewWithIcon idIndicatorThree;
    /**
     * Indicators in page order 0 to 3; the centre publish image is not a tab and is left out.
     */
    private List<TextViewWithIcon> mTabIndicator = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    private long companyId;

    private RedPacketDialog redPacketDialog;

    /**
     * Activity id of the first item in the latest red-packet response; it stays 0 until a response
     * with items arrives.
     */
    private long redPacketActivityId;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        isShowHomeAsUp(false);
        // ButterKnife.bind needs the layout already set, and initView must follow bind because it
        // uses the bound fields.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy bracket the @Subscribe handlers below.
        EventHelper.getHelper().register(this);
        AppLoader.applicationContext.closeBeforeActivity(this);
        user = AppLoader.applicationContext.getLoginUser();
        companyId = AppLoader.applicationContext.getCompanyId();
        initView();
        // Without loaded app config, no update dialog is offered.
        if (AppLoader.applicationContext.getAppConfig() != null) {
            UpdateUtil.showUpdateDialog(mContext, AppLoader.applicationContext.getAppConfig().getUpdate(), false);
        }
        // The agree_location flag defaults to false, so without stored consent no location client
        // is created and both location fields stay null.
        boolean agreeLocation = SpNotDelUtil.getInstance(mContext).getBoolean("agree_location", false);
        if (agreeLocation) {
            locationClient=new AMapLocationClient(getApplicationContext());
            locationOption=new AMapLocationClientOption();
            // Battery-saving mode with a one-shot request delivers a single fix. The listener
            // turns it into a UserLocation and hands it to LongTimeService for upload, and it
            // ignores a null fix.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationOption.setOnceLocation(true);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation loc) {
                    if(loc!=null){
                        DevUtil.d("zj",loc.toString());
                        UserLocation userLocation=new UserLocation();
                        userLocation.convertAMapLocation(loc);
                        LongTimeService.startUploadLocation(mContext,userLocation);
                    }
                }
            });
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
        // With false, checkRedPacket requests with the stored shown version and remembers it in
        // lastRedpacketVerison.
        checkRedPacket(false);
        CheckTokenUtils.checkToken(mContext);
    }

    private AMapLocationClient locationClient=null;
    private AMapLocationClientOption locationOption=null;

    private void initView() {
        // With four pages, an off-screen limit of 4 keeps every page's fragment alive, so
        // switching tabs does not recreate pages.
        idViewpager.setOffscreenPageLimit(4);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        idViewpager.setAdapter(mAdapter);
        idViewpager.setOnPageChangeListener(this);
        initTabIndicator();
    }

    private void initTabIndicator() {
        mTabIndicator.add(idIndicatorZero);
        mTabIndicator.add(idIndicatorOne);
        mTabIndicator.add(idIndicatorTwo);
        mTabIndicator.add(idIndicatorThree);
        // Only the four tab rows get this activity as their click listener; onClick maps each
        // row's id to a page.
        rlHome.setOnClickListener(this);
        rlDiscover.setOnClickListener(this);
        rlOrder.setOnClickListener(this);
        rlMine.setOnClickListener(this);
        setTabView(0);
    }

    /**
     * Toggles the publish menu container. A touch on the container, or a publishToday that reaches
     * menu creation, also hides it.
     */
    @OnClick(R.id.fl_publish)
    public void publishFood() {
        if (llPublishContainer.getVisibility() == View.VISIBLE) {
            llPublishContainer.setVisibility(View.GONE);
        } else {
            llPublishContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnTouch(R.id.ll_publish_container)
    public boolean clickPublishContainer() {
        llPublishContainer.setVisibility(View.GONE);
        return true;
    }

    @OnClick(R.id.ll_today_publish)
    public void publishToday() {
        // The fixed text goes on the clipboard before any routing, so it is copied even when the
        // user is sent to log in.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData textCd = ClipData.newPlainText("norvaren", "559698788");
        clipboard.setPrimaryClip(textCd);
        // With no user, this goes to login with the add-food target; a user with an empty phone
        // goes to mobile entry. Otherwise it opens menu creation, and only that branch closes the
        // publish menu.
        if (AppLoader.applicationContext.getLoginUser() == null) {
            startActivity(RedirectUtil.intentToLogin(mContext, AppConstant.TARGET_ADD_FOOD_ACTIVITY));
        } else {
            if (TextUtils.isEmpty(AppLoader.applicationContext.getLoginUser().getPhone())) {
                startActivity(RedirectUtil.intentToInputMobile(mContext));
            } else {
                startActivity(RedirectUtil.intentToCreateMenu(mContext));
                llPublishContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * position must be 0 to 3, since it indexes both the pager and mTabIndicator. Passing false to
     * setCurrentItem skips the scroll animation. This method only selects one indicator, so
     * callers clear the others first.
     */
    private void setTabView(final int position) {
        idViewpager.setCurrentItem(position, false);
        mTabIndicator.get(position).setSelected(true);
    }

    private void resetOtherTabs() {
        for (int i = 0; i < mTabIndicator.size(); i++) {
            mTabIndicator.get(i).setSelected(false);
        }
    }


    @Override
    public void onClick(View v) {
        // All indicators are cleared first so that only the chosen one ends up selected. An id not
        // listed leaves position at 0, the first page. Each row shares its page with the indicator
        // of the same order.
        resetOtherTabs();
        int position = 0;
        switch (v.getId()) {
            case R.id.id_indicator_zero:
            case R.id.rl_home:
                position = 0;
                break;
            case R.id.id_indicator_one:
            case R.id.rl_order:
                position = 1;
                break;
            case R.id.id_indicator_two:
            case R.id.rl_discover:
                position = 2;
                break;
            case R.id.id_indicator_three:
            case R.id.rl_mine:
                position = 3;
                break;
        }
        setTabView(position);
    }

    /**
     * Keeps the buyer page for onBackPressed, whether getItem made it or it was restored after the
     * activity was recreated.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof BuyerFragment) {
            baseFragment = (BuyerFragment) fragment;
        }
    }

    boolean isClickBack = false;

    @Override
    public void onBackPressed() {
        // An open cart popup on the buyer page is closed instead, and that press does not count
        // toward exiting.
        if (baseFragment != null && baseFragment instanceof BuyerFragment) {
            if (((BuyerFragment) baseFragment).getPopShopCartVisible() == View.VISIBLE) {
                ((BuyerFragment) baseFragment).popShopCart();
                return;
            }
        }
        // Presses alternate between recording the first and the second time. For example, a first
        // press at 10000 ms sets FirstclickBackTime; the difference is not positive, so a toast
        // shows. A second press at 11500 ms sets clickBackTime, and 1500 < 2000 exits the app. Had
        // the second press come at 12500 ms, the 2500 ms gap would only show the toast, and the
        // next press would begin again as a first press.
        if (isClickBack) {
            clickBackTime = System.currentTimeMillis();
            isClickBack = false;
        } else {
            FirstclickBackTime = System.currentTimeMillis();
            isClickBack = true;
        }
        DevUtil.d("zj", System.currentTimeMillis() + " " + (clickBackTime - FirstclickBackTime));
        if (clickBackTime - FirstclickBackTime > 0 &&
                clickBackTime - FirstclickBackTime < 2000L) {
            AppLoader.applicationContext.exitApp();
        } else {
            showToast("再按一次退出带饭饭");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventHelper.getHelper().unregister(this);
        // Unsubscribing drops a red-packet response still in flight, so its callbacks do not run
        // against the destroyed activity.
        if (redPacketSubscription != null) {
            redPacketSubscription.unsubscribe();
        }
        // The location client exists only if location was agreed to in onCreate.
        if(null != locationClient){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    @Subscribe
    public void onTakeRedPacket(TakeRedPacketEvent event) {
        // The claim uses the activity id carried by the event. Any open red-packet dialog is sent
        // onDismiss with a DialogInterface whose methods only log.
        if (event != null) {
            if (redPacketDialog != null) {
                redPacketDialog.onDismiss(new DialogInterface() {
                    @Override
                    public void cancel() {
                        DevUtil.d("zj", "on cancel");
                    }

                    @Override
                    public void dismiss() {
                        DevUtil.d("zj", "on dismiss");
                    }
                });
            }
            long activityId = event.getActivityId();
            AppService.startTakeRedPacket(mContext, activityId);
            startActivity(RedirectUtil.intentToRedPacket(mContext, 0.0));
            DevUtil.d("zj", "take red packet event");
        }
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent event) {
        // The claim uses redPacketActivityId rather than an id from the event, so it depends on an
        // earlier red-packet response with items; without one, 0 is sent to the service.
        if (event != null) {
            DevUtil.d("zj", "login status change");
            if (event.isLogin()) {
                DevUtil.d("zj", event.getFrom() + " from");
                // Only logins made for TARGET_RED_PACKET claim the red packet.
                if (event.getFrom() == AppConstant.TARGET_RED_PACKET) {
                    DevUtil.d("zj", "login show red packet");
                    if (redPacketDialog != null) {
                        redPacketDialog.onDismiss(new DialogInterface() {
                            @Override
                            public void cancel() {
                                DevUtil.d("zj", "on cancel");
                            }

                            @Override
                            public void dismiss() {
                                DevUtil.d("zj", "on dismiss");
                            }
                        });
                    }
                    AppService.startTakeRedPacket(mContext, redPacketActivityId);
                    startActivity(RedirectUtil.intentToRedPacket(mContext, 0.0));
                    DevUtil.d("zj", "take red packet event");
                }
            }
        }
    }

    /**
     * Shown version remembered by a check with isOpen false, and reused as the request version
     * when isOpen is true.
     */
    private int lastRedpacketVerison;
    private Subscription redPacketSubscription;

    private void checkRedPacket(boolean isOpen) {
        // isOpen picks the request version. false reads the stored shown version and remembers it,
        // while true reuses the remembered one. isOpen is also passed on to the dialog.
        int version = AppLoader.applicationContext.getShowRedPacket();
        if (isOpen) {
            version = lastRedpacketVerison;
        } else {
            lastRedpacketVerison = version;
        }
        // The request runs on the io scheduler and the result is handled on the main thread, where
        // the dialog is shown. It is unsubscribed in onDestroy.
        redPacketSubscription = ApiClient.getCommonApi().getRedPacket(version + "")
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Only completion dismisses loading; onError below just logs.
                        MainActivity.this.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DevUtil.d("zj", TAG + "onerror");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            // The body must be a JSON object holding an items array of RedPacket
                            // and an int version. Bad JSON or a missing key throws; the catch
                            // below prints it and nothing is shown.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            List<RedPacket> tempList = JSON.parseArray(jsonObject.getString("items"), RedPacket.class);
                            int newVersion = jsonObject.getInt("version");
                            int loginVersion = AppLoader.applicationContext.getLoginIgnoreRacket();
                            int noLoginVersion = AppLoader.applicationContext.getNoLoginIgnoreRacket();
                            // Version 0 means nothing is stored or shown. Otherwise the ignored
                            // version for the current login state is compared. For example,
                            // newVersion 5 for a logged-in user whose ignored version is 5 shows
                            // nothing, while 4 shows the dialog.
                            if (newVersion != 0) {
                                if (tempList != null && tempList.size() > 0) {
                                    redPacketActivityId = tempList.get(0).getActivityId();
                                }
                                DevUtil.d("zj", newVersion + "");
                                DevUtil.d("zj", newVersion + "  is not Open");
                                if (AppLoader.applicationContext.getLoginUser() != null) {
                                    if (loginVersion != newVersion) {
                                        showRedpacketDialog(newVersion, tempList, isOpen);
                                    }
                                } else {
                                    if (noLoginVersion != newVersion) {
                                        showRedpacketDialog(newVersion, tempList, isOpen);
                                    }
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showRedpacketDialog(int newVersion, List<RedPacket> tempList, boolean isOpen) {
        // The version is stored as shown before the close check, so the next check with isOpen
        // false requests with it even if no dialog appears.
        AppLoader.applicationContext.setShowRedPacket(newVersion);
        DevUtil.d("zj", "show red packet " + newVersion + "  " + isOpen);
        // A version equal to the closed one is not shown again. Otherwise a new dialog replaces
        // the reference that the event handlers dismiss.
        if (AppLoader.applicationContext.getCloseRedPacket() != newVersion) {
            DevUtil.d("zj", "show red packet not close" + newVersion + "  " + isOpen);
            redPacketDialog = null;
            redPacketDialog = RedPacketDialog.newInstance(tempList, isOpen);
            redPacketDialog.show(getSupportFragmentManager(), "red_packet_dialog");
        }
    }
}
