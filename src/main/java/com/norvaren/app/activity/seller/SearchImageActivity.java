/*
 * Searches online images by a typed name. The keyboard's search action calls search, which
 * requests getSearchImage on the io scheduler and handles the reply on the main thread. The reply
 * body is read as text, and every img tag matched by IMAGE_URL becomes a BaseImage with only url
 * set. The new list replaces images and is pushed into the grid adapter. Tapping a cell opens the
 * image editor with that image. The activity also registers with the toolsfinal ActivityManager,
 * besides the list kept by BaseActivity.
 */
package com.norvaren.app.activity.seller;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.model.BaseImage;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.ScreenUtil;
import com.norvaren.app.widget.selectimage.PhotoPickerPhotoCell;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.finalteam.toolsfinal.ActivityManager;
import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 按菜名在线搜索图片，选中后进入ImageEditActivity裁剪
 */
public class SearchImageActivity extends BaseActivity {

    private static final Pattern IMAGE_URL = Pattern.compile("<img[^>]+src=\"(http[^\"]+_[^\"]+)\"");
    /**
     * Reassigned as a whole on each result. The click listener reads this field, so it must stay
     * the same list that was last given to the adapter.
     */
    private List<BaseImage> images = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_image);
        ActivityManager.getActivityManager().addActivity(this);
        final EditText etSearch = (EditText) findViewById(R.id.et_search);
        GridView gvImages = (GridView) findViewById(R.id.gv_images);
        adapter = new ImageAdapter(images);
        gvImages.setAdapter(adapter);
        gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(RedirectUtil.intentToImageEdit(mContext, images.get(position)));
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; other editor actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String name) {
        // An empty query after trimming shows no loading dialog and sends no request.
        if (name.length() == 0) {
            return;
        }
        // Dismissed in onCompleted or onError, so the dialog ends on either outcome of the stream.
        showLoading();
        ApiClient.getThirdApi().getSearchImage(name, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        DevUtil.d("zj", TAG + "onerror");
                        showToast("没有找到图片");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A fresh list is built, so the previous results stay visible until the
                        // whole reply is parsed.
                        List<BaseImage> result = new ArrayList<>();
                        try {
                            // Reads the entire body into one string. If reading throws, the catch
                            // below leaves result empty, which then shows the not-found toast.
                            Matcher matcher = IMAGE_URL.matcher(responseBody.string());
                            while (matcher.find()) {
                                BaseImage image = new BaseImage();
                                image.setUrl(matcher.group(1));
                                result.add(image);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty result still replaces the list below, clearing the grid of the
                        // previous search.
                        if (result.isEmpty()) {
                            showToast("没有找到图片");
                        }
                        // The field and the adapter are updated together, so click positions match
                        // the cells shown.
                        images = result;
                        adapter.notify(images);
                    }
                });
    }

    /**
     * Grid adapter whose cells are PhotoPickerPhotoCell views loading each BaseImage url.
     */
    private class ImageAdapter extends BaseListAdapter<BaseImage> {

        ImageAdapter(List<BaseImage> values) {
            super(SearchImageActivity.this, values);
        }

        @Override
        protected View getItemView(View convertView, int position) {
            // A recycled view is cast back to PhotoPickerPhotoCell, since this adapter creates
            // only that view type.
            PhotoPickerPhotoCell cell = convertView == null ? new PhotoPickerPhotoCell(mContext) : (PhotoPickerPhotoCell) convertView;
            // One third of the screen width, for example 360 px on a 1080 px wide screen.
            cell.itemWidth = ScreenUtil.getWidth() / 3;
            // Each bind starts a new Glide load into the cell, including recycled cells that were
            // showing an earlier position.
            Glide.with(mContext).load(mValues.get(position).getUrl()).into(cell.photoImage);
            return cell;
        }
    }
}
