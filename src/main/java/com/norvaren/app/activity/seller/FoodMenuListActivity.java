/*
 * Builds a shareable picture of a food menu and passes it to WeixinUtil. The food list arrives as
 * an event bus message. Each food is inflated into a card whose cover image is fetched with Glide.
 * When the count of loaded covers reaches the list size, the whole container is drawn onto a
 * bitmap, written as PNG to the disk cache and shared. The container's size, measured by a layout
 * listener added in onResume, sets the bitmap size, so layout must have run before sharing starts.
 */
package com.norvaren.app.activity.seller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.event.ShareFoodMenuEvent;
import com.norvaren.app.fragment.FoodMenuListFragment;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.Food;
import com.norvaren.app.utils.WeixinUtil;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.ScreenUtil;
import com.norvaren.app.utils.common.StorageUtil;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FoodMenuListActivity extends BaseActivity {

    @Bind(R.id.ll_container) LinearLayout llContainer;
    @Bind(R.id.sv_root) ScrollView svRoot;
    @Bind(R.id.fl_container) FrameLayout flContainer;
    @Bind(R.id.ll_food_container) LinearLayout llFoodContainer;
    /**
     * Last captured image, replaced on each capture and recycled in onDestroy.
     */
    Bitmap bitmap;
    HashMap<Long, Integer> bitmapStatus = new HashMap<>();

    /**
     * Measured size of llContainer, refreshed on each layout pass; both stay 0 until the first
     * pass, and createBitmap needs them positive.
     */
    int width, height;
    int[] drawables = new int[]{R.mipmap.amazing, R.mipmap.delicious, R.mipmap.interesting, R.mipmap.surprise, R.mipmap.wonderful};
    /**
     * Count of covers loaded for the current list; initBitmapLayout resets it, and it is compared
     * with the list size to start sharing.
     */
    int totalNum;
    public static final int MAX_WIDTH = 900;

    public static Intent newInstance(Context context) {
        return new Intent(context, FoodMenuListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_menu);
        ButterKnife.bind(this);
        // Registration lets onShareFoodMenu receive events and is paired with unregister in
        // onDestroy.
        EventHelper.getHelper().register(this);
        // On recreation the fragment manager restores the fragment itself, so adding another here
        // would put a duplicate in fl_container.
        if (savedInstanceState == null) {
            FoodMenuListFragment foodMenuListFragment = FoodMenuListFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_container, foodMenuListFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewTreeObserver vto = llContainer.getViewTreeObserver();
        // The listener fires on every layout pass, so width and height follow the container's
        // latest size rather than a single snapshot.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = llContainer.getMeasuredWidth();
                height = llContainer.getMeasuredHeight();
            }
        });
    }

    /**
     * Renders llContainer into a new bitmap of the last measured size. Scaling a 1x1 white bitmap
     * to width by height gives an opaque white background under the drawn views.
     * Bitmap.createScaledBitmap rejects a width or height of 0.
     */
    private void createBitmap() {
        int picw = 1;
        int pich = 1;
        Bitmap imgB = Bitmap.createBitmap(picw, pich, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < picw; i++) {
            for (int j = 0; j < pich; j++) {
                imgB.setPixel(i, j, Color.parseColor("#ffffff"));     // 随便涂点颜色
            }
        }
        DevUtil.d("zj", "create bitmap  " + width + "   " + height);
        // 下面是截图逻辑
        Bitmap bb = Bitmap.createScaledBitmap(imgB, width, height, true);
        Canvas c = new Canvas(bb);
        // Re-applying the current bounds lays the container out at its existing position before it
        // is drawn onto the canvas.
        llContainer.layout(llContainer.getLeft(), llContainer.getTop(), llContainer.getRight(), llContainer.getBottom());
        llContainer.draw(c);
        bitmap = bb;
    }

    private void initBitmapLayout(final List<Food> foods) {
        // Resetting the counter and removing old cards lets each new list start counting from
        // zero.
        totalNum = 0;
        llFoodContainer.removeAllViews();
        boolean isSmallScreen = ScreenUtil.isSmallScreen();
        for (int i = 0; i < foods.size(); i++) {
            Food food = foods.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_share_food_image, null, false);
            final ImageView mImageView = (ImageView) view.findViewById(R.id.iv_food_cover);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_food_hint);
            // Badges cycle by index: with five badges, the seventh food (i = 6) gets 6 % 5 = 1,
            // the second badge.
            imageView.setImageResource(drawables[i % drawables.length]);
            tvName.setText(food.getFoodName());
            String url = "http://images.example/" + food.getFoodImage();
            // Each callback runs on the main thread when its image is ready, and whichever arrives
            // last triggers gotoShare. A cover that never loads keeps totalNum below the list
            // size, so sharing does not start.
            Glide.with(mContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mImageView.setImageBitmap(resource);
                    totalNum++;
                    DevUtil.d("zj", "totalNum " + totalNum);
                    if (totalNum == foods.size()) {
                        gotoShare();
                    }
                }
            });
            // Cards are added at once, so the container already holds every card by the time the
            // covers finish loading.
            llFoodContainer.addView(view);
        }
    }

    /**
     * Shows a loading indicator, captures and saves the container, then on completion hands the
     * saved file to WeixinUtil. An error dismisses the indicator and is only printed.
     */
    public void gotoShare() {
        DevUtil.d("zj", "go to share");
        // Capture and save run on the main thread, where the views may be laid out and drawn; the
        // share call runs after completion.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                showLoading();
                createBitmap();
                // path stays empty if the cache directory lookup throws.
                String path = "";
                try {
                    File file = null;
                    file = StorageUtil.getDiskCacheDir(mContext, "shareImage.png");
                    path = file.getPath();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saveBitmap(path);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // The path is built again from the same file name, so it points at the file
                // saveBitmap just wrote.
                String path = "";
                try {
                    File file = null;
                    file = StorageUtil.getDiskCacheDir(mContext, "shareImage.png");
                    path = file.getPath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoading();
                WeixinUtil.shareFileImageToWeixin(mContext, path, true);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                e.printStackTrace();
            }

            @Override
            public void onNext(String path) {
            }
        });
    }

    /**
     * 保存指定View到图片
     */
    public void saveBitmap(String imgPath) {
        // Deletes any earlier file at imgPath, then writes the current bitmap as PNG; the quality
        // value 100 has no effect because PNG is lossless. Write errors are printed and not
        // rethrown, so the share still goes ahead afterward.
        Log.e(TAG, "保存图片");
        File f = new File(imgPath);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onShareFoodMenu(ShareFoodMenuEvent event) {
        // Ignores null events and null or empty food lists; any other list replaces the cards and
        // starts loading covers.
        if (event == null || event.getFoods() == null || event.getFoods().size() <= 0) {
            return;
        }
        initBitmapLayout(event.getFoods());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventHelper.getHelper().unregister(this);
        // This bitmap was created here rather than handed out by Glide, so it is recycled to
        // release its pixel memory.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
}
