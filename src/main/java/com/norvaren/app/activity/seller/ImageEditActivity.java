/*
 * Lets the user crop a chosen image and returns the cropped file to GalleryFinal's pending
 * callback. The image arrives as a parcelable extra and is fetched through Glide at a 600-size
 * URL. It shows first in a zoom view, then in the crop view once loaded. Tapping the crop button
 * saves into the disk cache. The success and failure overrides post to a handler, which stores the
 * new local path and delivers the result before closing this screen and SearchImageActivity.
 */
package com.norvaren.app.activity.seller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.FloatingActionButton;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;
import cn.finalteam.toolsfinal.ActivityManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norvaren.app.R;
import com.norvaren.app.event.FinishImageEditEvent;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.BaseImage;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.ScreenUtil;
import com.norvaren.app.utils.common.StorageUtil;
import com.norvaren.app.widget.crop.CropImageActivity;
import com.norvaren.app.widget.crop.CropImageView;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;

public class ImageEditActivity extends CropImageActivity {
	private static final String EXTRA_BASE_IMAGE="extra_base_image";

	@Bind(R.id.iv_source_photo) PhotoView ivSourcePhoto;
	@Bind(R.id.iv_crop_photo) CropImageView ivCropPhoto;
	@Bind(R.id.tv_empty_view) TextView tvEmptyView;
	@Bind(R.id.fab_crop) FloatingActionButton fabCrop;
	BaseImage baseImage;
	private Bitmap bitmap;
	/**
	 * Kept so that onDestroy can clear this request in Glide.
	 */
	private SimpleTarget<Bitmap> target;

	public static Intent newInstance(Context context,BaseImage baseImage){
		Intent intent=new Intent(context,ImageEditActivity.class);
		intent.putExtra(EXTRA_BASE_IMAGE,baseImage);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_edit);
		ButterKnife.bind(this);
		// Registering with ActivityManager lets resultAction later close this screen by its class.
		ActivityManager.getActivityManager().addActivity(this);
		EventHelper.getHelper().register(this);
		if (getIntent()!=null&&getIntent().getExtras()!=null){
			baseImage=getIntent().getExtras().getParcelable(EXTRA_BASE_IMAGE);
		}
		// Without an image there is nothing to crop, so the screen closes at once.
		if (baseImage!=null){
			initCrop(ivCropPhoto, true, ScreenUtil.getWidth(),ScreenUtil.getHeight());
			loadImage(baseImage);
		}else {
			finish();
		}
	}

	@OnClick(R.id.fab_crop)
	public void startToCrop() {
	    // 立即回收内存
		System. gc();
		File file = null;
		try {
			// The cache file is named from the image URL by getUrlUnique; any failure is logged
			// and no crop result is sent.
			file = StorageUtil.getDiskCacheDir(mContext, getUrlUnique(baseImage.getUrl()));
			onSaveClicked(file);
		} catch (Exception e) {
			DevUtil.d("zj", e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the piece between the first and second underscore, or up to the end:
	 * "dir/600_abc.jpg" gives "abc.jpg", but "a_b_c.jpg" gives only "b". A URL with no underscore
	 * gets the current time in milliseconds plus ".jpg".
	 */
	private String getUrlUnique(String url) {
		String[] arrUrl = url.split("_");
		if (arrUrl.length > 1) {
			return arrUrl[1];
		} else {
			return System.currentTimeMillis() + ".jpg";
		}
	}

	/**
	 * Wraps the cropped file's path in a one-item PhotoInfo list and passes it, with the stored
	 * request code, to the callback registered with GalleryFinal; if no callback is registered,
	 * the result is dropped. Both screens are then finished through ActivityManager.
	 */
	public void resultAction(){
		ArrayList<PhotoInfo> photoList=new ArrayList<PhotoInfo>();
		PhotoInfo photoInfo=new PhotoInfo();
		photoInfo.setPhotoPath(baseImage.getLocalUrl());
		photoList.add(photoInfo);
		GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.getCallback();
		int requestCode = GalleryFinal.getRequestCode();
		if (callback!=null){
			if (photoList!=null&&photoList.size()>0){
				callback.onHanlderSuccess(requestCode,photoList);
			}else{
				callback.onHanlderFailure(requestCode,getString(R.string.photo_list_empty));
			}
		}
		ActivityManager.getActivityManager().finishActivity(ImageEditActivity.class);
		ActivityManager.getActivityManager().finishActivity(SearchImageActivity.class);
		System. gc();
	}

	private final int CROP_SUC = 1;
	private final int CROP_FAIL = 2;
	private final int UPDATE_PATH=3;
	/**
	 * Set on CROP_SUC and checked on UPDATE_PATH, so a result is delivered only after a successful
	 * save.
	 */
	private boolean isCropSuccess;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so crop
	 * callbacks from any thread are handled on that thread.
	 */
	private Handler mHanlder =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==CROP_SUC){
				String obj= (String) msg.obj;
				DevUtil.d("zj", obj);
				isCropSuccess=true;
				// The path is posted again as UPDATE_PATH, so storing it and delivering the result
				// happen in a later message.
				Message message=mHanlder.obtainMessage();
				message.what=UPDATE_PATH;
				message.obj=obj;
				mHanlder.sendMessage(message);
			}else if(msg.what==CROP_FAIL){

				ImageEditActivity.this.showToast("裁剪失败");
			}else if (msg.what==UPDATE_PATH){
				String path= (String) msg.obj;
				// localUrl becomes the path that resultAction reports.
				baseImage.setLocalUrl(path);
				if (isCropSuccess){
					resultAction();
				}
			}
		}
	};

	/**
	 * 裁剪成功
	 */
	@Override
	public void setCropSaveSuccess(File file) {
		Message message=mHanlder.obtainMessage();
		message.what=CROP_SUC;
		message.obj=file.getAbsolutePath();
		mHanlder.sendMessage(message);
	}

	/**
	 * 裁剪失败
	 */
	@Override
	public void setCropSaveException(Throwable throwable) {
		mHanlder.sendEmptyMessage(CROP_FAIL);
	}

	private void loadImage(BaseImage photo) {
		ivSourcePhoto.setVisibility(View.VISIBLE);
		ivCropPhoto.setVisibility(View.GONE);
		String url="";
		if (photo!=null){
			url=photo.getUrl();
		}
		// processImageUrl switches to the 600 size, and the millisecond timestamp query makes each
		// load's URL distinct.
		url = processImageUrl(url) + "?" + System.currentTimeMillis();
		DevUtil.d("zj", url);
		Drawable defDrawable = getResources().getDrawable(R.drawable.ic_gf_default_photo);
		// The crop view stays hidden until the bitmap arrives; showCropBitmap then swaps the two
		// views.
		target = Glide.with(mContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivSourcePhoto.setImageBitmap(resource);
                bitmap = resource;
                showCropBitmap(bitmap);
            }
        });
	}


	private void showCropBitmap(Bitmap source) {
		setSourceBitmap(source);
		ivCropPhoto.setVisibility(View.VISIBLE);
		ivSourcePhoto.setVisibility(View.GONE);
	}

	/**
	 * 把图片地址换成600尺寸的版本
	 */
	private String processImageUrl(String imgUrl) {
		// Rewrites every path segment that contains an underscore, replacing the part up to its
		// last underscore with "600": "img/300_abc.jpg" becomes "img/600_abc.jpg", and
		// "img/a_b_c.jpg" becomes "img/600_c.jpg".
		return imgUrl.replaceAll("/[^/]+_", "/600_");
	}

	@Subscribe
	public void onFinishActivity(FinishImageEditEvent event){
		// Any event of this type closes the screen; a null event is ignored.
		if (event!=null){
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHelper.getHelper().unregister(this);
		// Detach the bitmap from both views and clear its request. The bitmap belongs to Glide,
		// which may cache or pool it for a later load, so it is not recycled here.
		if (bitmap != null && !bitmap.isRecycled()) {
			ivCropPhoto.setImageBitmap(null);
			ivSourcePhoto.setImageBitmap(null);
			Glide.clear(target);
			bitmap = null;
		}
	}
}
