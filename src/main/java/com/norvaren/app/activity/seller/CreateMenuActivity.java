/*
 * Hosts a CreateMenuFragment in which the seller builds a list of foods, then publishes that list
 * as a menu. Submitting needs a non-empty list and a cached UserExtends under
 * "extra_seller_extends". When none is cached, a dialog opens AddFoodExtraActivity, and
 * isClickSubmit makes the next onResume reload the cache and publish. putData sends the foods as
 * JSON along with the area, company and extends ids. On success it posts an OnPublishFood event,
 * opens the food menu screen and closes. Pressing back with foods in the list asks before
 * discarding them.
 */
package com.norvaren.app.activity.seller;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.event.OnPublishFood;
import com.norvaren.app.fragment.CreateMenuFragment;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.UserExtends;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.SharedPreferencesHelper;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateMenuActivity extends BaseActivity {

    /**
     * The location screen sends nothing back through this request; onResume reads the
     * shared-preferences cache instead.
     */
    private static final int REQUEST_ADD_LOCATION = 1211;

    /**
     * Becomes null after the back-press discard or onDestroy, so each use checks it first.
     */
    CreateMenuFragment createMenuFragment;

    /**
     * Null means no pickup location has been saved yet, which routes submit to the location
     * dialog.
     */
    private UserExtends userExtends;

    /**
     * Set only when the user accepts the location dialog, and cleared on the next resume.
     */
    boolean isClickSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_menu);
        long companyId = AppLoader.applicationContext.getCompanyId();
        // Loaded before any submit, so the menu handler can choose between publishing and asking
        // for a location.
        userExtends = SharedPreferencesHelper.getInstance(mContext).getObject("extra_seller_extends", UserExtends.class);
        // The fragment is added only on first creation. On recreation the field takes the fragment
        // that the fragment manager restored.
        if (savedInstanceState == null){
            createMenuFragment = CreateMenuFragment.newInstance(companyId);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fl_container, createMenuFragment);
            // commitAllowingStateLoss lets the transaction go through even if state has already
            // been saved.
            ft.commitAllowingStateLoss();
        } else {
            DevUtil.d("zj","savedInstanceState==null");
            createMenuFragment = (CreateMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    /**
     * Publishes the fragment's current list. A null fragment or an empty list ends in the "add
     * food first" toast instead.
     */
    private void putData() {
        List<Food> foodList = null;
        if (createMenuFragment != null) {
            foodList = createMenuFragment.getListData();
        }
        DevUtil.d("zj", "put data create menu activity");
        if (foodList != null && foodList.size() > 0) {
            showLoading();
            // The whole list is sent as a single JSON array string.
            String foodData = JSON.toJSONString(foodList);
            DevUtil.d("zj", foodData);
            // The ids are turned into strings by concatenation. Both callers reach this only with
            // userExtends non-null, which getExtendsId needs.
            ApiClient.getSellerApi()
                    .insertFoodCard("" + AppLoader.applicationContext.getAreaId(), "" + AppLoader.applicationContext.getCompanyId(), "" + userExtends.getExtendsId(), foodData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            // Also runs after a successful onNext, so the loading view always
                            // closes.
                            dismissLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the list stays in the fragment so the user can retry.
                            dismissLoading();
                            showToast("发布失败");
                            DevUtil.d("zj", TAG + "onerror");
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // The event is posted before navigating. If anything here throws,
                                // it is only logged and the screen stays open.
                                EventHelper.getHelper().post(new OnPublishFood());
                                startActivity(RedirectUtil.intentToFoodMenu(mContext));
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

        } else {
            showToast("请先添加美食", Toast.LENGTH_SHORT, Gravity.CENTER);
        }

    }

    /**
     * Tapping outside cannot dismiss this dialog. "Cancel" does nothing, and only the positive
     * button moves on.
     */
    private void showLocationEditDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.content("发布菜单之前需要设置美食放置在公司的位置")
                .theme(Theme.LIGHT)
                .canceledOnTouchOutside(false)
                .positiveText("去设置")
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The flag is set before launching, so the resume that follows the
                        // location screen knows to publish.
                        isClickSubmit = true;
                        startActivityForResult(AddFoodExtraActivity.newInstance(mContext), REQUEST_ADD_LOCATION);
                    }
                });

        builder.show();
    }

    @Override
    public void onBackPressed() {
        // The confirm dialog appears only when foods have been added; otherwise back behaves
        // normally.
        if (createMenuFragment != null && createMenuFragment.getListData() != null && createMenuFragment.getListData().size() > 0) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            // The positive button ("否") keeps the user editing. The negative button ("是") discards
            // the list and closes the screen.
            builder.content("你要放弃发布菜单吗？")
                    .theme(Theme.LIGHT)
                    .canceledOnTouchOutside(false)
                    .positiveText("否")
                    .negativeText("是")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (createMenuFragment != null) {
                                // Empties the fragment's list and drops the reference before
                                // finishing.
                                createMenuFragment.getListData().clear();
                                createMenuFragment = null;
                            }
                            finish();

                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });

            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the location screen, publish once the location is saved; only
        // this first resume does so
        if (isClickSubmit) {
            // Cleared first so later resumes never republish. If the location screen was left
            // without saving, the cache is still empty, nothing is sent, and the user must submit
            // again.
            isClickSubmit = false;
            userExtends = SharedPreferencesHelper.getInstance(mContext).getObject("extra_seller_extends", UserExtends.class);
            if (userExtends != null) {
                putData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (createMenuFragment != null) {
            // Empties the list and drops the fragment reference when the activity is destroyed.
            createMenuFragment.getListData().clear();
            createMenuFragment = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit_data, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit_data:
                // An empty list blocks submit and consumes the event. With a null fragment this
                // check is skipped, so putData would show the same toast.
                if (createMenuFragment != null && (createMenuFragment.getListData() == null || createMenuFragment.getListData().size() == 0)) {
                    showToast("请先添加美食", Toast.LENGTH_SHORT, Gravity.CENTER);
                    return true;
                } else if (userExtends == null) {
                    // Without a saved location the dialog is shown, and publishing is deferred to
                    // onResume.
                    showLocationEditDialog();
                    return true;
                } else {
                    putData();
                }

                break;

        }
        // Only the direct publish path reaches the superclass; the two blocking branches return
        // true earlier.
        return super.onOptionsItemSelected(item);
    }
}
