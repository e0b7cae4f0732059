/*
 * Footer for a list that shows one of several load states: hidden, tap to load more, loading with
 * a spinner, network error with a retry button, or end of list. init inflates the layout, looks up
 * its parts and starts in HIDE. After that, callers switch states with setStatus and read the last
 * one back with getStatus. A listener given to setOnClickListener fires both for taps on the
 * footer itself and for taps on the retry button.
 */
package com.norvaren.app.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvaren.app.R;

/**
 * 带进度条的ListView 底部条目View
 */
public class FooterView extends LinearLayout {

    private LinearLayout container;// 底部显示布局
    private ProgressBar progressBar;// 进度条
    private TextView textView;// 文字提示
    private Button btn;// 重新加载button

    public static final int HIDE = 0;// 隐藏
    public static final int MORE = 1;// 显示查看更多
    public static final int LOADING = 2;// 显示正在加载
    public static final int BADNETWORK = 3;// 弱网络
    public static final int LOADDONE = 4;// 加载完成，没有更多
    public static final int LOADDONE_CUSTOM = 5;// 已经没有了

    private int curStatus;

    private Context mContext;
    private View.OnClickListener clickListener;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public FooterView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(clickListener);
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.list_footer_view, this, true);
        // These lookups must come before setStatus below, which uses all four views.
        container = (LinearLayout) findViewById(R.id.foot_view_layout);
        progressBar = (ProgressBar) findViewById(R.id.footer_loading);
        textView = (TextView) findViewById(R.id.footview_text);
        btn = (Button) findViewById(R.id.footview_button);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button has this listener from the start, so a tap before setOnClickListener
                // is called does nothing.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        setStatus(HIDE);
    }

    /**
     * @param status 状态
     */
    public void setStatus(int status) {
        // The value is stored even when it matches no case, and then no view changes.
        this.curStatus = status;
        switch (status) {
            // Only the inner container is hidden; the footer's own visibility is left as it was.
            case HIDE:// 隐藏
                container.setVisibility(View.GONE);// 隐藏该view
                break;
            case MORE:// 底部显示"点击加载更多"
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("点击加载更多");
                // Every shown state except LOADDONE_CUSTOM also makes the footer itself visible,
                // undoing an earlier setVisibility(GONE) on it.
                setVisibility(View.VISIBLE);
                break;
            case LOADING:// 底部显示"正在加载"，出现进度条
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);// 此时需要出现加载时进度条
                btn.setVisibility(View.GONE);// 重新加载btn需要隐藏
                textView.setVisibility(View.VISIBLE);// 显示"正在加载"文字
                textView.setText("正在加载...");
                setVisibility(View.VISIBLE);
                break;
            case BADNETWORK:// 显示重新加载
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);// 不需要进度条旋转
                btn.setVisibility(View.VISIBLE);// 重新加载button显示
                textView.setVisibility(View.VISIBLE);// 显示网络异常文字
                textView.setText("网络异常，请稍后再试");
                setVisibility(View.VISIBLE);
                break;
            case LOADDONE:// 显示"已全部加载"
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("已全部加载");
                setVisibility(View.VISIBLE);
                break;
            case LOADDONE_CUSTOM:// 显示"不好意思，已经没有了"
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("不好意思，已经没有了");
                break;
        }
    }

    /**
     * Returns the last value passed to setStatus, which is HIDE right after construction.
     */
    public int getStatus() {
        return curStatus;
    }

}
