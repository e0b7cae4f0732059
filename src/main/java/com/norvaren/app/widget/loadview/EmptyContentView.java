/*
 * Placeholder for an empty or failed screen. It inflates its own layout with an image, title, hint
 * and action button, and initView fills in or hides each part.
 */
package com.norvaren.app.widget.loadview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;

/**
 * 空界面视图（提示无网络连接点击重试等）
 */
public class EmptyContentView extends RelativeLayout {
    @Bind(R.id.tv_title)TextView tvTitle;
    @Bind(R.id.iv_image)ImageView ivImage;
    @Bind(R.id.tv_hint)TextView tvHint;
    @Bind(R.id.ll_container)LinearLayout llContainer;
    @Bind(R.id.btn_redirect)TextView btnRedirect;

    public EmptyContentView(Context context) {
        super(context);
        init();
    }

    public EmptyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating must come before binding, since the ids are looked up among the views it adds.
        inflate(getContext(), R.layout.view_empty_content, this);
        ButterKnife.bind(this);
    }

    public void initView(int imageId, String title) {
        // Empty hint and button strings hide both, leaving only the image and title.
        initView(imageId, title, "", "", null);
    }

    public void initView(int imageId, String title, String hintStr, String btnStr, View.OnClickListener listener) {
        // An imageId of 0 keeps whichever image is already shown.
        if (imageId != 0) {
            ivImage.setImageResource(imageId);
        }
        // Null or empty text hides a view with GONE, so it takes no space.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(hintStr)) {
            tvHint.setVisibility(GONE);
        } else {
            tvHint.setVisibility(VISIBLE);
            tvHint.setText(hintStr);
        }
        if (TextUtils.isEmpty(btnStr)) {
            btnRedirect.setVisibility(GONE);
        } else {
            btnRedirect.setVisibility(VISIBLE);
            btnRedirect.setText(btnStr);
        }
        // A null listener keeps any listener set earlier rather than clearing it.
        if (listener != null) {
            btnRedirect.setOnClickListener(listener);
        }
    }
}
