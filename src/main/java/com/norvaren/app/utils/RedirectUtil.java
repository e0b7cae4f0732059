/*
 * Builds explicit Intents for the app's screens without starting them; the caller decides how to
 * launch the result. Screens that take no arguments get a bare Intent whose target class is set
 * against the given Context. Screens that take arguments, such as orders, foods, images, carts or
 * a payment, are handed to each activity's own static factory, which decides which extras are
 * attached. No method adds flags, so task and back-stack behaviour is left to the caller.
 */
package com.norvaren.app.utils;

import android.content.Context;
import android.content.Intent;

import com.norvaren.app.activity.FeedActivity;
import com.norvaren.app.activity.GuideActivity;
import com.norvaren.app.activity.InputMobileActivity;
import com.norvaren.app.activity.LoginActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.RedpacketActivity;
import com.norvaren.app.activity.SelectAreaActivity;
import com.norvaren.app.activity.SelectCompanyActivity;
import com.norvaren.app.activity.SettingActivity;
import com.norvaren.app.activity.VerifyMobileActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.activity.buyer.BuyerOrderActivity;
import com.norvaren.app.activity.buyer.ComplainActivity;
import com.norvaren.app.activity.buyer.OrderDetailActivity;
import com.norvaren.app.activity.buyer.PrepareOrderActivity;
import com.norvaren.app.activity.seller.AddDataActivity;
import com.norvaren.app.activity.seller.AddFoodActivity;
import com.norvaren.app.activity.seller.AddFoodExtraActivity;
import com.norvaren.app.activity.seller.AddTimeActivity;
import com.norvaren.app.activity.seller.CreateMenuActivity;
import com.norvaren.app.activity.seller.FoodMenuListActivity;
import com.norvaren.app.activity.seller.ImageEditActivity;
import com.norvaren.app.activity.seller.SearchImageActivity;
import com.norvaren.app.activity.seller.WalletActivity;
import com.norvaren.app.activity.seller.WithdrawActivity;
import com.norvaren.app.model.BaseImage;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.Payment;
import com.norvaren.app.model.ShopCart;

import java.util.ArrayList;

/**
 * Stateless holder of static factories; overloads of the same name differ only in whether
 * arguments reach the target activity.
 */
public class RedirectUtil {

    /**
     * The Context only resolves the component; the returned Intent carries no extras, so
     * SelectCompanyActivity starts with its defaults.
     */
    public static Intent intentToSelectCompany(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SelectCompanyActivity.class);
        return intent;
    }

    public static Intent intentToWelcome(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WelcomeActivity.class);
        return intent;
    }

    public static Intent intentToMain(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        return intent;
    }


    /**
     * The argument-free variant leaves out the from value that the two-argument overload below
     * passes through SelectAreaActivity.newInstance.
     */
    public static Intent intentToSelectArea(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SelectAreaActivity.class);
        return intent;
    }

    public static Intent intentToGuide(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GuideActivity.class);
        return intent;
    }

    /**
     * from is forwarded untouched; how it is stored and read back is decided inside
     * SelectAreaActivity.
     */
    public static Intent intentToSelectArea(Context context, int from) {
        return SelectAreaActivity.newInstance(context, from);
    }

    public static Intent intentToInputMobile(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InputMobileActivity.class);
        return intent;
    }

    public static Intent intentToAddTime(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddTimeActivity.class);
        return intent;
    }

    /**
     * Unlike the bare overload above, this one lets AddTimeActivity.newInstance encode type, so
     * both variants must stay in step with what that activity reads.
     */
    public static Intent intentToAddTime(Context context,int type) {
        return AddTimeActivity.newInstance(context,type);
    }

    public static Intent intentToInputMobile(Context context, String tip) {
        return InputMobileActivity.newInstance(context, tip);
    }

    /**
     * targetActivity is an int code handed to LoginActivity, which interprets it; this class adds
     * no meaning to the value.
     */
    public static Intent intentToLogin(Context context, int targetActivity) {
        return LoginActivity.newInstance(context, targetActivity);
    }

    /**
     * Also forwards the cart list, so LoginActivity can pass it along after login; the list object
     * is handed over as given.
     */
    public static Intent intentToLogin(Context context, int targetActivity, ArrayList<ShopCart> shopCarts) {
        return LoginActivity.newInstance(context, targetActivity, shopCarts);
    }

    public static Intent intentToFeed(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedActivity.class);
        return intent;
    }

    /**
     * totalMoney is a boxed Double, so null reaches RedpacketActivity.newInstance unchanged.
     */
    public static Intent intentToRedPacket(Context context, Double totalMoney) {
        return RedpacketActivity.newInstance(context, totalMoney);
    }

    public static Intent intentToWallet(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WalletActivity.class);
        return intent;
    }

    public static Intent intentToCreateMenu(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CreateMenuActivity.class);
        return intent;
    }

    public static Intent intentToBuyerOrder(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BuyerOrderActivity.class);
        return intent;
    }

    /**
     * Delegates to newIntent rather than newInstance, the factory name VerifyMobileActivity
     * exposes.
     */
    public static Intent intentToVerifyMobile(Context context, String mobile) {
        return VerifyMobileActivity.newIntent(context, mobile);
    }

    public static Intent intentToAddFood(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddFoodActivity.class);
        return intent;
    }

    /**
     * With a Food the add screen is opened through its factory with that food attached; the bare
     * overload above opens it empty.
     */
    public static Intent intentToAddFood(Context context, Food food) {
        return AddFoodActivity.newInstance(context, food);
    }

    public static Intent intentToSearchImage(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchImageActivity.class);
        return intent;
    }

    public static Intent intentToImageEdit(Context context, BaseImage baseImage) {
        return ImageEditActivity.newInstance(context, baseImage);
    }

    /**
     * Despite the name, the Intent targets OrderDetailActivity, keyed by orderId.
     */
    public static Intent intentToOrderFinish(Context context, long orderId) {
        return OrderDetailActivity.newInstance(context, orderId);
    }

    public static Intent intentToOrderComplain(Context context, long orderId) {
        return ComplainActivity.newInstance(context, orderId);
    }

    /**
     * The caller fills AddDataActivity.Builder first; this method only hands it to the activity's
     * factory.
     */
    public static Intent intentToAddData(Context context, AddDataActivity.Builder builder) {
        return AddDataActivity.newInstance(context, builder);
    }

    /**
     * Targets AddFoodExtraActivity with no extras.
     */
    public static Intent intentToAddLocation(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddFoodExtraActivity.class);
        return intent;
    }

    public static Intent intentToFoodMenu(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FoodMenuListActivity.class);
        return intent;
    }

    public static Intent intentToWithdraw(Context context, Payment payment) {
        return WithdrawActivity.newInstance(context, payment);
    }

    /**
     * Passes the cart list straight to PrepareOrderActivity's factory, the same list type the
     * login overload forwards.
     */
    public static Intent intentToPrepareOrder(Context context, ArrayList<ShopCart> shopCarts) {
        return PrepareOrderActivity.newInstance(context, shopCarts);
    }

    /**
     * Even with no arguments this goes through SettingActivity.newInstance, so any extras or flags
     * come from that factory.
     */
    public static Intent intentToSetting(Context context) {
        return SettingActivity.newInstance(context);
    }

}
