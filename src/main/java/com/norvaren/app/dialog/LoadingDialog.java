/*
 * Spinner dialog fragment used by BaseActivity.showLoading. It cannot be cancelled by back or an
 * outside touch, so it stays until code dismisses it. The window has no title and a transparent
 * background, so only the dialog_loading layout is visible.
 */
package com.norvaren.app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norvaren.app.R;

/**
 * 加载中的转圈对话框
 */
public class LoadingDialog extends BaseDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is set in onCreate.
        setStyle(STYLE_NORMAL, R.style.Mdialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the window gets its content, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }
}
