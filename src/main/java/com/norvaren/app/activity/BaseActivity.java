/*
 * Base for the app's activities. onCreate stores the context and a TAG taken from the simple class
 * name, then adds the activity to AppLoader's activity list; onDestroy removes it. onResume and
 * onPause set AppLoader.isFront and report page start and end to MobclickAgent under TAG.
 * setContentView wraps the subclass layout in activity_base with a toolbar unless toolbar display
 * was turned off earlier. The dialogFragment field is shared by showLoading and dismissLoading, so
 * at most one loading dialog is tracked at a time.
 */
package com.norvaren.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.dialog.LoadingDialog;
import com.norvaren.app.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有页面的基类：标题栏、loading、toast，并登记到AppLoader的页面列表
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected String TAG;
    protected DialogFragment dialogFragment;
    /**
     * Read only inside setContentView(View), so isShowToolbar and isShowHomeAsUp have no effect
     * once the layout is set.
     */
    private boolean showToolbar = true;
    private boolean showHomeAsUp = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TAG = getClass().getSimpleName();
        // Paired with removeActivity in onDestroy, so the list holds exactly the activities that
        // have been created and not yet destroyed.
        AppLoader.applicationContext.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLoader.isFront = true;
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLoader.isFront = false;
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        AppLoader.applicationContext.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 在setContentView之前调用
     */
    public void isShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void isShowHomeAsUp(boolean showHomeAsUp) {
        this.showHomeAsUp = showHomeAsUp;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so its root's own layout_ size attributes are not
        // applied. Both paths of setContentView(View) then size the view instead.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (!showToolbar) {
            super.setContentView(view);
            return;
        }
        // activity_base must contain fl_base_content and toolbar. The subclass view is added into
        // fl_base_content at full size.
        super.setContentView(R.layout.activity_base);
        ViewGroup content = (ViewGroup) findViewById(R.id.fl_base_content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The action bar is not null here because the toolbar was installed on the line above. The
        // up arrow is handled by onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing first means a second showLoading call replaces the current dialog
                // instead of stacking another one whose reference would be lost.
                dismissLoading();
                dialogFragment = new LoadingDialog();
                dialogFragment.show(getSupportFragmentManager(), "loading_dialog");
            }
        });
    }

    public void dismissLoading() {
        if (dialogFragment != null) {
            // The field is cleared before dismiss, so a repeated dismissLoading call finds nothing
            // and does nothing.
            DialogFragment dialog = dialogFragment;
            dialogFragment = null;
            dialog.dismiss();
        }
    }

    public void showToast(String msg) {
        // Null or empty messages are dropped, so callers can pass an unchecked server message.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String msg, int duration, int gravity) {
        ToastUtil.showMessage(mContext, msg, duration, gravity);
    }
}
