/*
 * Base class for the app's fragments, holding shared lifecycle wiring and helpers. It keeps the
 * attached activity as mContext, names the page after its own class for analytics page start and
 * end events, and holds a single loading dialog. Every activity started from a subclass gets this
 * page's PAGE_ID attached as an extra. Subclasses depend on onAttach and onCreate having run
 * before they use mContext or TAG.
 */
package com.norvaren.app.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvaren.app.AppLoader;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    /**
     * Extra key under which PAGE_ID is put on every Intent started through this fragment.
     */
    public static final String EXTRA_BP = "bp";
    /**
     * Assigned in onAttach; it is null before the fragment is attached.
     */
    protected Context mContext;
    /**
     * Set to true once the view is destroyed and not reset anywhere here.
     */
    protected boolean isDestory = false;
    protected DialogFragment dialogFragment;
    /**
     * Stays null unless a subclass assigns it, in which case the extra carries null.
     */
    protected String PAGE_ID;
    protected String TAG;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The simple class name serves as the analytics page name, so onResume and onPause depend
        // on onCreate having run first.
        TAG = getClass().getSimpleName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestory = true;
        // Clears the view bindings so fields set by the view binder no longer point at the
        // destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so each visible period is counted
        // once.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * 显示loading
     */
    protected void showLoading() {
        // Any dialog already showing is dismissed first, so at most one loading dialog is tracked
        // at a time.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
        dialogFragment = new LoadingDialog();
        dialogFragment.show(getChildFragmentManager(), "loading_dialog");
    }

    /**
     * 隐藏loading
     */
    protected void dismissLoading() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected void showAppToast(String toastMsg) {
        if (!TextUtils.isEmpty(toastMsg)) {
            // Uses the application context, so this toast can still be shown after the fragment is
            // detached, when mContext may not suit.
            Toast.makeText(AppLoader.applicationContext, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToast(String toastMsg) {
        if (!TextUtils.isEmpty(toastMsg)) {
            Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showNetErrorToast() {
        showToast("当前网络不可用，请检查网络设置");
    }

    protected void showInternalErrorToast() {
        showToast("系统内部错误，请稍后重试");
    }

    protected void showDataParseErrorToast() {
        showToast("数据解析异常");
    }

    @Override
    public void startActivity(Intent intent) {
        intent.putExtra(EXTRA_BP, PAGE_ID);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra(EXTRA_BP, PAGE_ID);
        super.startActivityForResult(intent, requestCode);
    }


}
