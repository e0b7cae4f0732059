/*
 * Runs the buyer screen: a two-page pager of food lists for today and tomorrow, plus a shopping
 * cart kept per day with a bottom bar and a pop-up cart panel. Cart changes arrive as bus events,
 * registered in onCreateView and dropped in onDestroyView, and each change ends in
 * updateShopCartView or checkShopCard, which redraw the count, price and panel from shopCarts.
 * Page changes rebind shopCarts to the selected day's list. submitOrder passes through login and
 * phone checks and then checkRule, which compares each seller's subtotal with that seller's start
 * price and posts any shortfalls for the panel to show.
 */
package com.norvaren.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.adapter.ShopCartAdapter;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.event.OnFinishPayEvent;
import com.norvaren.app.event.OnResetShopCartEvent;
import com.norvaren.app.event.ResetListviewPaddingEvent;
import com.norvaren.app.event.TodayFoodEmptyEvent;
import com.norvaren.app.event.UpdateShopCart;
import com.norvaren.app.fragment.base.BaseFragment;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.KeyValue;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.widget.AutoScaleTextView;
import com.norvaren.app.widget.ViewPagerFixed;
import com.norvaren.app.widget.tabstrip.SlidingTabLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class BuyerFragment extends BaseFragment {

    @Bind(R.id.fl_pop_up_bg)
    FrameLayout flPopUpBg;
    @Bind(R.id.iv_cart)
    ImageView ivCart;
    @Bind(R.id.tv_cart_num)
    AutoScaleTextView tvCartNum;
    @Bind(R.id.tv_cart_price)
    TextView tvCartPrice;
    @Bind(R.id.ll_shop_cart)
    LinearLayout llShopCart;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;
    @Bind(R.id.ll_pop_shop_cart)
    LinearLayout llPopShopCart;
    @Bind(R.id.ll_shop_cart_item_container)
    LinearLayout llShopCartItemContainer;
    @Bind(R.id.ll_pop_shop_cart_container)
    LinearLayout llPopShopCartContainer;
    @Bind(R.id.tv_clean)
    TextView tvClean;
    @Bind(R.id.rl_shop_cart_top)
    RelativeLayout rlShopCartTop;
    @Bind(R.id.tv_bottom_tip)
    TextView tvBottomTip;
    @Bind(R.id.vv_line)
    View vvLine;
    @Bind(R.id.sliding_tabs)
    SlidingTabLayout slidingTabs;
    @Bind(R.id.pager)
    ViewPagerFixed pager;

    private MyPagerAdapter mAdapter;

    @Bind(R.id.pager_wrapper)
    FrameLayout pagerWrapper;
    @Bind(R.id.ll_btn_submit)
    LinearLayout llBtnSubmit;
    @Bind(R.id.fl_bottom_bar)
    FrameLayout flBottomBar;
    @Bind(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;

    /**
     * The cart currently shown. After onActivityCreated it aliases todayShopCarts or
     * tomorrowShopCarts, so adding to or clearing it changes that day's list too.
     */
    private ArrayList<ShopCart> shopCarts = new ArrayList<>();
    private ShopCartAdapter shopCartAdapter;

    /**
     * Selected page index, compared against TODAY and TOMORROW; it starts at 0 so today's cart
     * comes first.
     */
    private int type;
    private static final int TODAY = 0;
    private static final int TOMORROW = 1;

    /**
     * One list per day. OnFinishPay replaces a day's list with a new object, which is why
     * shopCarts is reassigned alongside it.
     */
    private ArrayList<ShopCart> todayShopCarts = new ArrayList<>();
    private ArrayList<ShopCart> tomorrowShopCarts = new ArrayList<>();
    boolean isStop;

    public static BuyerFragment newInstance() {
        BuyerFragment fragment = new BuyerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts on the initial empty list; later rebuilds pass the current list
        // through notify before drawing rows.
        shopCartAdapter = new ShopCartAdapter(mContext, shopCarts);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pager and tabs are wired on every view creation, a restore included; the pages are
        // this fragment's own children.
        // There are only two pages, so this keeps both alive once created.
        pager.setOffscreenPageLimit(4);
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(mAdapter);

        slidingTabs.setCustomTabView(R.layout.tab_indicator, R.id.tv_tab_title);
        slidingTabs.setSelectedIndicatorColors(getResources().getColor(R.color.sellerTheme));
        slidingTabs.setDistributeEvenly(true);
        slidingTabs.setViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position doubles as the day, since getItem puts today at 0 and tomorrow
                // at 1.
                type = position;
                // Switching days also closes the cart panel and redraws the bar from the newly
                // selected list.
                switchShopCart();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 0 is selected first, so the cart starts on today's list to match type's initial 0.
        shopCarts = todayShopCarts;
    }

    private void switchShopCart() {
        // A type other than TODAY or TOMORROW leaves shopCarts and the views as they were.
        switch (type) {
            case TODAY:
                shopCarts = todayShopCarts;
                checkShopCard(false);
                break;
            case TOMORROW:
                shopCarts = tomorrowShopCarts;
                checkShopCard(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.ll_shop_cart)
    public void popShopCart() {


        // With nothing in the cart, the panel is forced closed instead of opened.
        if (shopCarts == null || shopCarts.size() == 0) {
            checkShopCard(false);
            return;
        }


        // Acts as a toggle: an open panel is closed and a closed one is opened. Both branches
        // install a clean handler that reads the shopCarts field at click time, so it clears
        // whichever day is selected then.
        if (llPopShopCart.getVisibility() == View.VISIBLE) {
            tvClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopCarts != null && shopCarts.size() > 0) {

                        // Counts are zeroed before clear because resetFoodLocalNum walks
                        // shopCarts; after clear there would be no foods left to reset.
                        resetFoodLocalNum();

                        shopCarts.clear();

                    }
                    checkShopCard(false);


                }
            });
            checkShopCard(false);
        } else {
            tvClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopCarts != null && shopCarts.size() > 0) {


                        resetFoodLocalNum();
                        shopCarts.clear();

                    }
                    checkShopCard(false);
                }
            });
            checkShopCard(true);
        }

    }

    @OnClick(R.id.tv_bottom_tip)
    public void clickBottomTip() {

    }

    private void resetFoodLocalNum() {
        for (ShopCart shopCart : shopCarts) {
            // Only the counts change here; the entries stay in the list until the caller clears
            // it.
            shopCart.getFood().setLocalNum(0);
        }
    }

    private void checkShopCard(boolean isShow) {
        // updateShopCartView reads the panel's current visibility before setShopCartListener
        // changes it, so the old state decides whether rows are refilled there.
        updateShopCartView();
        fillOutShopCartData();
        setShopCartListener(isShow);
    }

    private void setShopCartListener(final boolean isShow) {
        // An empty click listener makes the header clickable, so touches on it are consumed there
        // instead of reaching views under it.
        rlShopCartTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        flPopUpBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // isShow is captured when the listener is set. While the panel is open, any touch
                // on the background calls popShopCart, which closes the panel, and the touch is
                // consumed. While it is closed, returning false lets the touch pass on.
                if (isShow) {
                    popShopCart();
                    return true;
                }
                return false;
            }
        });

        if (isShow) {
            llPopShopCart.setVisibility(View.VISIBLE);
            // #33000000 is black at alpha 0x33 out of 0xFF, a light dim; #00000000 below is fully
            // transparent.
            flPopUpBg.setBackgroundColor(Color.parseColor("#33000000"));
        } else {
            llPopShopCart.setVisibility(View.GONE);
            flPopUpBg.setBackgroundColor(Color.parseColor("#00000000"));
        }

    }

    /**
     * Sorts by seller user id ascending so that entries of one seller sit next to each other.
     * checkRule relies on this order.
     */
    private void sortShopCarts() {
        Collections.sort(shopCarts, new Comparator<ShopCart>() {
            @Override
            public int compare(ShopCart lhs, ShopCart rhs) {

                // Compares with > and == rather than subtracting, so long ids never need narrowing
                // to an int. Collections.sort is stable, so one seller's entries keep their
                // insertion order. Example: ids 7, 3, 7 sort to 3, 7, 7.
                return lhs.getUser().getUserId() > rhs.getUser().getUserId() ? 1 : lhs.getUser().getUserId() == rhs.getUser().getUserId() ? 0 : -1;
            }
        });
    }

    /**
     * Sorts the cart, then rebuilds all rows from scratch with no view reuse.
     */
    private void fillOutShopCartData() {
        sortShopCarts();

        if (shopCartAdapter != null) {
            // Both branches leave shopCartAdapter working from shopCarts; the else branch covers
            // an adapter that was never created.
            shopCartAdapter.notify(shopCarts);
        } else {
            shopCartAdapter = new ShopCartAdapter(mContext, shopCarts);
        }
        llShopCartItemContainer.removeAllViews();

        for (int i = 0; i < shopCartAdapter.getCount(); i++) {

            // Rows go into a plain LinearLayout, so every entry gets its own view at once rather
            // than only the visible ones.
            llShopCartItemContainer.addView(shopCartAdapter.getView(i, null, null));
        }
    }

    public int getPopShopCartVisible() {
        // After onDestroyView the bound views are null, so callers get GONE rather than a
        // NullPointerException.
        return llPopShopCart != null ? llPopShopCart.getVisibility() : View.GONE;
    }

    @OnClick(R.id.tv_submit)
    public void submitOrder() {
        // An empty cart makes the submit tap do nothing.
        if (shopCarts == null || shopCarts.size() <= 0) {
            return;
        }

        if (AppLoader.applicationContext.getLoginUser() == null) {
            // The cart and AppConstant.TARGET_ORDER_ACTIVITY are handed to the login intent, and
            // checkRule is not reached on this path.
            startActivity(RedirectUtil.intentToLogin(mContext, AppConstant.TARGET_ORDER_ACTIVITY, shopCarts));

        } else {

            //如果没有手机号码 走这里
            if (TextUtils.isEmpty(AppLoader.applicationContext.getLoginUser().getPhone())){
                // A user without a phone number is sent to enter one, and the order is not
                // started.
                startActivity(RedirectUtil.intentToInputMobile(mContext));

                return;
            }
            //检查规则
            if (!checkRule()){

                // checkRule has already shown any toast and posted the shortfall event, so
                // returning is all that is left.
                return ;
            }

            //成功，跳转提交订单
            startActivity(RedirectUtil.intentToPrepareOrder(mContext,shopCarts));

        }

    }

    //检查规则
    private boolean checkRule() {
        // result turns false on the user's own food, or on any seller whose subtotal is below its
        // start price. hashMap maps each such seller id to a KeyValue of that id and the missing
        // amount.
        boolean result = true;
        HashMap<Long, KeyValue<Long,Double>> hashMap = new HashMap<>();

        // Running subtotal of the seller currently being walked; it restarts when the seller id
        // changes.
        double userTotalPrice = 0;
        if (shopCarts == null || shopCarts.size() <= 0) {
            return true;
        }
        // Sorting groups each seller's entries, which the neighbour comparisons below depend on.
        sortShopCarts();


        for (int i = 0; i < shopCarts.size(); i++) {

            ShopCart  shopCart = shopCarts.get(i);
            // Assumes a logged-in user, which submitOrder has checked. Reaching the user's own
            // food stops the scan at once with a toast, leaving any earlier shortfalls in hashMap.
            if (shopCart.getUser().getUserId() == AppLoader.applicationContext.getLoginUser().getUserId()) {
                showToast("不能预订自己发布的美食哦");
                result = false;
                break;
            }


            //只有一家的情况
            if (shopCarts.size() == 1) {
                // A single entry's own subtotal is its seller's total. Example: start price 20,
                // price 8.5 and count 2 give 17, so the stored shortfall is 3.
                if ((shopCart.getUserExtends().getStartPrice() > (Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum()))) {

                    result=false;
                    Double total = shopCart.getUserExtends().getStartPrice()-
                            (Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum());
                    KeyValue<Long, Double> kv = new KeyValue<>(shopCart.getUser().getUserId(), total);
                    hashMap.put(shopCart.getUser().getUserId(), kv);
                }
            } else {//多家的情况
            //首家
            if (i == 0) {

                // The first entry only opens the running total; no seller can be judged until its
                // run ends.
                userTotalPrice += Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum();
            } else if(i ==shopCarts.size()-1){//尾部单独处理
                //如果是同一家
                if (shopCarts.get(i-1).getUser().getUserId() == shopCart.getUser().getUserId()) {

                        // On the last entry, when it has the same seller as the previous one, it
                        // is added and that seller's whole run is judged now, since no later
                        // change of id will trigger the check.
                        userTotalPrice += Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum();
                        if (shopCart.getUserExtends().getStartPrice() > userTotalPrice) {
                            result=false;
                            Double total = shopCart.getUserExtends().getStartPrice()-userTotalPrice;

                            KeyValue<Long, Double> kv = new KeyValue<>(shopCart.getUser().getUserId(), total);
                            hashMap.put(shopCart.getUser().getUserId(), kv);
                        }
                    } else {//与上一个不一致，单独算


                        //上一家不够，显示上一家欠的钱
                        if (shopCarts.get(i-1).getUserExtends().getStartPrice()> userTotalPrice) {
                            result = false;

                            // On the last entry, when it has a new seller, the previous run is
                            // judged first and then this entry alone. Example: A items 5x2 and 3x1
                            // with start 15, then B 12x1 with start 10. A totals 13 and records 2,
                            // B's 12 passes, so the map holds only A.
                            Double total= shopCarts.get(i-1).getUserExtends().getStartPrice()-userTotalPrice;
                            KeyValue<Long, Double> kv = new KeyValue<>(shopCarts.get(i-1).getUser().getUserId(), total);
                            hashMap.put(shopCarts.get(i-1).getUser().getUserId(), kv);
                        }


                        //这家不够，显示这家欠的钱
                        if ((shopCart.getUserExtends().getStartPrice() > (Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum()))) {

                            Double total = shopCart.getUserExtends().getStartPrice()-
                                    (Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum());
                            KeyValue<Long, Double> kv = new KeyValue<>(shopCart.getUser().getUserId(), total);
                            hashMap.put(shopCart.getUser().getUserId(), kv);
                            result = false;

                        }

                    }
                }else {

                    // A middle entry either extends the current seller's run or closes it. On a
                    // new seller the previous total is checked, then the total restarts from this
                    // entry's subtotal.
                    if (shopCarts.get(i-1).getUser().getUserId() == shopCart.getUser().getUserId()) {

                        userTotalPrice += Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum();
                    } else {//不是同一家

                        //上一家不够，显示上一家欠的钱
                        if (shopCarts.get(i-1).getUserExtends().getStartPrice() > userTotalPrice) {
                            Double total = shopCarts.get(i-1).getUserExtends().getStartPrice()-userTotalPrice;
                            KeyValue<Long, Double> kv = new KeyValue<>(shopCarts.get(i-1).getUser().getUserId(), total);
                            hashMap.put(shopCarts.get(i-1).getUser().getUserId(), kv);
                            result = false;
                        }
                        userTotalPrice =0 ;
                        userTotalPrice += Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum();


                    }
                }
            }
        }

        if (!result) {
            // The shortfall map goes out on the bus; onResetShopcarView in this class handles it
            // by opening the panel and handing the map to the adapter.
            EventHelper.getHelper().post(new OnResetShopCartEvent(hashMap));
        }

        return result;
    }

    /**
     * After a successful payment, zeroes the counts on the current cart's foods and starts that
     * day with a new empty list.
     */
    @Subscribe
    public void OnFinishPay(OnFinishPayEvent event) {
        if (event != null) {
            DevUtil.d("zj","onFinishPay");
            if (event.isSuccess()) {

                if (shopCarts != null && shopCarts.size() > 0 ) {

                    for (ShopCart shopCart : shopCarts) {
                        // Counts are cleared on the paid foods before the list itself is replaced
                        // below.
                        shopCart.getFood().setLocalNum(0);
                    }



                }

                // Only the paid day's list is replaced, and shopCarts is rebound to it. The other
                // day's cart stays as it is.
                if (type == TODAY) {
                    todayShopCarts = new ArrayList<>();
                    shopCarts = todayShopCarts;
                }else {
                    tomorrowShopCarts = new ArrayList<>();
                    shopCarts = tomorrowShopCarts;
                }
                DevUtil.d("zj",shopCarts.size()+"  size");
                checkShopCard(false);
            }
        }
    }

    //更新购物车信息
    @Subscribe
    public void UpdateShoppingCart(UpdateShopCart updateShopCart) {
        if (isStop) {
            return;
        }

        if (updateShopCart != null) {

            ShopCart sc = updateShopCart.getShopCart();

            // The clone is handed the event entry's food, extends and user objects through the
            // setters, so the count changes below are made on the food it receives.
            ShopCart shopCart = sc.clone();
            if (shopCart != null) {
                shopCart.setFood(sc.getFood());
                shopCart.setUserExtends(sc.getUserExtends());
                shopCart.setUser(sc.getUser());

                if (updateShopCart.isAdd()) {
                    addToShopCart(shopCart);

                } else {

                    minusToShopCart(shopCart);
                }
                // Only the bar and an already open panel are redrawn; the panel is not opened
                // here.
                updateShopCartView();


            }

        }
    }

    //添加到购物车
    private void addToShopCart(ShopCart shopCart) {
        for (ShopCart sc : shopCarts) {
            // Entries are matched by food id, so this method never appends a food twice; a repeat
            // add raises the count and leaves the list unchanged.
            if (shopCart.getFood().getFoodId() == sc.getFood().getFoodId()) {

                shopCart.getFood().setLocalNum(shopCart.getFood().getLocalNum() + 1);
                return;
            }
        }
        // A new food is counted before it is appended, so one arriving with count 0 enters the
        // list with 1.
        shopCart.getFood().setLocalNum(shopCart.getFood().getLocalNum() + 1);
        shopCarts.add(shopCart);
    }

    //从购物车减掉
    private void minusToShopCart(ShopCart shopCart) {
        for (ShopCart sc : shopCarts) {

            if (shopCart.getFood().getFoodId() != sc.getFood().getFoodId()) {
                continue;
            }
            // At a count of one or below, the entry is set to 0 and removed. The break is needed
            // because the enhanced for loop would throw ConcurrentModificationException on its
            // next step after remove.
            if (sc.getFood().getLocalNum() <= 1) {
                sc.getFood().setLocalNum(0);
                shopCarts.remove(sc);
                break;
            }
            shopCart.getFood().setLocalNum(shopCart.getFood().getLocalNum() - 1);
        }
    }

    //获得购物车数目
    private int getShopCartNum() {
        int num = 0;
        for (ShopCart sc : shopCarts) {
            // Sums counts, not entries: two foods with counts 2 and 3 give 5.
            num += sc.getFood().getLocalNum();
        }
        return num;
    }


    private void resetShopCartView() {
        if (shopCarts != null && shopCarts.size() > 0) {
            if (shopCartAdapter != null) {
                shopCartAdapter.notify(shopCarts);
            } else {
                shopCartAdapter = new ShopCartAdapter(mContext, shopCarts);
            }
            llShopCartItemContainer.removeAllViews();

            for (int i = 0; i < shopCartAdapter.getCount(); i++) {
                llShopCartItemContainer.addView(shopCartAdapter.getView(i, null, null));
            }


            updateShopCartView();
        }
    }

    @Subscribe
    public void onResetShopcarView(OnResetShopCartEvent event) {
        if (event != null ) {

            if (event.getHashMap() != null) {
                // Opening the panel draws rows without the map first; they are rebuilt below once
                // the adapter holds it.
                checkShopCard(true);

                if (shopCartAdapter != null) {
                    shopCartAdapter.notify(shopCarts);
                } else {
                    shopCartAdapter = new ShopCartAdapter(mContext, shopCarts);
                }
                shopCartAdapter.setHashMap(event.getHashMap());
                llShopCartItemContainer.removeAllViews();

                for (int i = 0; i < shopCartAdapter.getCount(); i++) {
                    llShopCartItemContainer.addView(shopCartAdapter.getView(i, null, null));
                }

            }
        }
        //重置
        shopCartAdapter.setHashMap(null);
    }

    //更新购物车视图
    private void updateShopCartView() {

        if (llPopShopCart.getVisibility() == View.VISIBLE) {
            // While the panel is open, emptying the cart closes it before the rows are refilled.
            if (shopCarts.size() == 0) {
                setShopCartListener(false);
            }
            fillOutShopCartData();

        }
        if (shopCarts.size() > 0) {
            // The posted flag is false whenever the cart has entries and true when it is empty.
            EventHelper.getHelper().post(new ResetListviewPaddingEvent(false));
            rlBottomBar.setVisibility(View.VISIBLE);

            flBottomBar.setVisibility(View.VISIBLE);
            vvLine.setVisibility(View.VISIBLE);
            tvBottomTip.setVisibility(View.GONE);

            tvCartNum.setVisibility(View.VISIBLE);


            tvCartNum.setText("" + getShopCartNum());
            // Two decimals after the currency sign: a total of 25.5 shows as "¥ 25.50".
            tvCartPrice.setText(String.format("¥ %.2f", getTotalPrice()));
        } else {
            EventHelper.getHelper().post(new ResetListviewPaddingEvent(true));
            rlBottomBar.setVisibility(View.GONE);
            flBottomBar.setVisibility(View.GONE);
            tvBottomTip.setVisibility(View.GONE);
            if (type == TODAY) {
                tvBottomTip.setText("现在接受今日预订");
            } else {
                tvBottomTip.setText("现在接受明日预订");
            }
            tvCartPrice.setText("¥ 0.00");
            tvCartNum.setText("");
            vvLine.setVisibility(View.GONE);
            tvCartNum.setVisibility(View.GONE);
        }
    }

    private double getTotalPrice() {
        double totalPrice = 0;

        for (ShopCart shopCart : shopCarts) {
            // Each price is a string parsed per entry, and a value that is not a number throws
            // NumberFormatException. Example: 8.5 x 2 plus 3 x 1 gives 20.0.
            totalPrice += Double.parseDouble(shopCart.getFood().getPrice()) * shopCart.getFood().getLocalNum();
        }
        return totalPrice;
    }


    private boolean todayEmpty ;
    private boolean tommorwEmpty ;
    private int eventNum = 0;
    @Subscribe
    public void onTodayEmpty(TodayFoodEmptyEvent event) {
        if (event != null) {
            // Every event counts toward eventNum whatever its type, and only the second can switch
            // pages; later events only update the flags.
            eventNum++;

            if (event.getType() == AllFoodFragment.TYPE_TODAY) {
                todayEmpty = event.isStatus();
            }

            if (event.getType() == AllFoodFragment.TYPE_TOMORROW) {
                tommorwEmpty = event.isStatus();
            }
            //两页都回报后，切到明日购物车

            if (eventNum == 2 && !todayEmpty && tommorwEmpty) {
                // On that second event, a false today flag together with a true tomorrow flag
                // moves the screen to tomorrow's cart and page.
                shopCarts = tomorrowShopCarts;
                type = TOMORROW;

                // setCurrentItem to a different page also fires onPageSelected, which sets type
                // again and redraws the cart.
                pager.setCurrentItem(type);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Page titles in pager order; their count sets the number of pages.
         */
        private String[] TITLES = {"今日美食","明日美食"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        public String getCurTitle(int position) {
            // There is no bounds check, so a position past 1 throws
            // ArrayIndexOutOfBoundsException.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the child fragment manager has no
            // fragment for that position yet. Any position other than 0 or 1 falls back to a today
            // list.
            AllFoodFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = AllFoodFragment.newInstance(AllFoodFragment.TYPE_TODAY);
                    break;
                case 1:
                    fragment = AllFoodFragment.newInstance(AllFoodFragment.TYPE_TOMORROW);
                    break;

                default:
                    fragment = AllFoodFragment.newInstance(AllFoodFragment.TYPE_TODAY);
                    break;
            }
            return fragment;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buyer, container, false);
        // Views are bound before registering, because the bus handlers read the bound fields.
        ButterKnife.bind(this, view);
        EventHelper.getHelper().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration ends with the view, matching onCreateView, because the handlers use fields
        // that unbind has just set to null.
        ButterKnife.unbind(this);
        EventHelper.getHelper().unregister(this);

    }

}
