/*
 * Collects the details of one dish: its image, name, price, quantity, type, a take-time window and
 * a booking deadline. It returns the result to the caller as a Food under "extra_add_model". Text
 * fields are filled through AddDataActivity and times through AddTimeActivity, and
 * onActivityResult routes each reply by its request code. An image chosen from the gallery or
 * search screen is previewed and handed to AppService for upload. The bus-delivered upload events
 * then update two counters and the stored hash. submit validates the fields and either finishes at
 * once or waits for the pending upload. The activity registers on the event bus in onCreate and
 * unregisters in onDestroy.
 */
package com.norvaren.app.activity.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.event.UploadImageCancel;
import com.norvaren.app.event.UploadImageFail;
import com.norvaren.app.event.UploadImageProgress;
import com.norvaren.app.event.UploadImageSuccess;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.BaseImage;
import com.norvaren.app.model.DateTime;
import com.norvaren.app.model.Food;
import com.norvaren.app.service.AppService;
import com.norvaren.app.thirdpart.galleryfinal.GlideImageLoader;
import com.norvaren.app.thirdpart.galleryfinal.GlidePauseOnScrollListener;
import com.norvaren.app.utils.DateTimeUtils;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;
import com.squareup.otto.Subscribe;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AddFoodActivity extends BaseActivity{
    @Bind(R.id.iv_food_cover)
    ImageView  ivFoodCover   ;
    @Bind(R.id.tv_add_image_tip)
    TextView  tvAddImageTip   ;
    @Bind(R.id.rll_container)
    PercentLinearLayout  rllContainer   ;
    @Bind(R.id.tv_name_label)
    TextView  tvNameLabel   ;
    @Bind(R.id.tv_name_value)
    TextView  tvNameValue   ;
    @Bind(R.id.tv_price_label)
    TextView  tvPriceLabel   ;
    @Bind(R.id.tv_price_value)
    TextView  tvPriceValue   ;
    @Bind(R.id.tv_num_label)
    TextView  tvNumLabel   ;
    @Bind(R.id.tv_num_value)
    TextView  tvNumValue   ;
    @Bind(R.id.tv_type_label)
    TextView  tvTypeLabel   ;
    @Bind(R.id.tv_type_value)
    TextView tvTypeValue   ;
    @Bind(R.id.tv_submit)
    TextView  tvSubmit   ;
    @Bind(R.id.ll_name)
    LinearLayout  llName   ;
    @Bind(R.id.ll_price)
    LinearLayout  llPrice   ;
    @Bind(R.id.ll_num)
    LinearLayout  llNum   ;
    @Bind(R.id.ll_type)
    LinearLayout  llType   ;
    @Bind(R.id.tv_take_label)
    TextView  tvTakeLabel   ;
    @Bind(R.id.tv_take_value)
    TextView  tvTakeValue   ;
    @Bind(R.id.ll_take)
    LinearLayout  llTake   ;
    @Bind(R.id.tv_end_book_label)
    TextView  tvEndBookLabel   ;
    @Bind(R.id.tv_end_book_value)
    TextView  tvEndBookValue   ;
    @Bind(R.id.ll_end_book)
    LinearLayout  llEndBook   ;

    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Passed to GalleryFinal.openGallerySingle as the request code of the single-image pick.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;

    /**
     * Holds the picked position plus one, so the first list entry is stored as 1. An edited dish
     * starts with its stored type; a new one stays -1 until selectType runs.
     */
    private int typeNum=-1;

    /**
     * Key under which newInstance stores the dish and onCreate reads it back, so the two must use
     * this same constant.
     */
    private static final String EXTRA_FOOD = "extra_fodd";

    /**
     * upload_count counts uploads started and not failed; success_count counts upload successes
     * received. A submit completes only when the two are equal. After two picks, for example, only
     * the second success (2 == 2) is accepted.
     */
    private int upload_count=0;
    private int success_count=0;
    /**
     * Set when submit passes validation while no image hash exists yet. A later upload success
     * then completes the submit, and an upload failure clears the flag again.
     */
    private boolean isSubmit;

    /**
     * The hash is empty while an upload is pending. It is filled from the edited dish in initView
     * or from the latest upload success, and submit copies it into the Food.
     */
    private BaseImage baseImage=new BaseImage();

    /**
     * A fresh Food that submit fills from the screen fields and sends back as the result. The
     * prefilled extraFood is not the object returned.
     */
    private Food food=new Food();

    private  Food extraFood;

    /**
     * The take time uses both its start and end dates, while the booking deadline uses only the
     * start date of its DateTime.
     */
    private DateTime takeDateTime;
    private DateTime endBookDateTime;

    /**
     * Callers start the screen with this Intent so the dish is stored under EXTRA_FOOD, which
     * turns on prefilling in onCreate.
     */
    public static Intent newInstance(Context context, Food food){
        Intent intent = new Intent(context, AddFoodActivity.class);
        intent.putExtra(EXTRA_FOOD,food);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food);
        ButterKnife.bind(this);

        // Prefilling happens only when a Food parcelable is present. Without one the screen opens
        // with empty values and typeNum stays -1.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable(EXTRA_FOOD) != null){
            extraFood = getIntent().getExtras().getParcelable(EXTRA_FOOD);
            initView();
        }
        // Registration lets the @Subscribe upload handlers receive events. onDestroy undoes it.
        EventHelper.getHelper().register(this);
    }
    private void initView(){
        if(extraFood != null){
            // Stored types count from 1, so type 2 shows FOOD_TYPE[1] and sets typeNum to 2. A
            // type outside the array throws there, and the catch then skips setting typeNum, the
            // hash and the image load.
            try {
                // Hiding the tip is what submit checks to decide that an image exists.
                tvAddImageTip.setVisibility(View.GONE);
                tvNameValue.setText(extraFood.getFoodName());
                tvPriceValue.setText(""+extraFood.getPrice());
                tvNumValue.setText(""+extraFood.getTotalNum());
                tvTypeValue.setText(AppConstant.FOOD_TYPE[extraFood.getType() - 1]);
                typeNum = extraFood.getType();
                // With the stored hash already set, submitting an unchanged image finishes at once
                // without a new upload.
                baseImage.setHash(extraFood.getFoodImage());
                Glide.with(mContext).load("http://cdn.example/"+extraFood.getFoodImage()).asBitmap().into(ivFoodCover);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @OnClick(R.id.iv_food_cover)
    public void modifyImage(){
        openSelect();
    }

    @OnClick(R.id.tv_add_image_tip)
    public void addImage(){
        openSelect();
    }

    /**
     * Shows a two-entry chooser. Index 0 opens the local gallery and index 1 opens the search
     * screen, and any other index does nothing.
     */
    private void openSelect(){
        ArrayList<String> lists=new ArrayList<>();
        lists.add("\u624b\u673a\u76f8\u518c");
        lists.add("\u5728\u7ebf\u641c\u7d22");
        new MaterialDialog.Builder(mContext)
                .theme(Theme.LIGHT)
                .items(lists)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which){
                            case 0://相册
                                openGallery();
                                break;
                            case 1:
                                openSearchImage();
                                break;
                        }
                    }
                }).show();
    }

    private void openSearchImage() {
        // Installs the same result callback as the gallery path before the search screen starts,
        // so a picked image goes through one handler.
        GalleryFinal.setCallback(mOnHanlderResultCallback);
        startActivity(RedirectUtil.intentToSearchImage(mContext));
    }

    /**
     * Builds a fresh GalleryFinal configuration on each open: square cropping and editing are
     * allowed but not forced, and a crop does not overwrite the source file.
     */
    private void openGallery() {
        ThemeConfig theme = ThemeConfig.DARK;
        FunctionConfig.Builder functionConfigBuilder=new FunctionConfig.Builder();
        ImageLoader imageLoader=new GlideImageLoader();
        final PauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        functionConfigBuilder.setCropSquare(true);
        functionConfigBuilder.setEnableEdit(true);
        functionConfigBuilder.setEnableRotate(true);
        functionConfigBuilder.setEnableCrop(true);
        functionConfigBuilder.setCropReplaceSource(false);
        functionConfigBuilder.setForceCrop(false);
        functionConfigBuilder.setForceCropEdit(false);
        FunctionConfig functionConfig = functionConfigBuilder.build();
        CoreConfig coreConfig=new CoreConfig.Builder(this,imageLoader,theme)
                .setDebug(false)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        // init must run before openGallerySingle so the picker uses the loader, theme and function
        // settings built just above.
        GalleryFinal.init(coreConfig);
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    @OnClick(R.id.ll_name)
    public void editName(){
        AddDataActivity.Builder builder=new AddDataActivity.Builder(AppConstant.TYPE_ADD_FOOD_NAME,"\u586b\u5199\u540d\u5b57","\u8bf7\u8f93\u5165\u540d\u5b57",1,10);
        // Each request code must match its case that reads "extra_add_data" in
        // onActivityResult.
        startActivityForResult(RedirectUtil.intentToAddData(mContext,builder),AppConstant.TYPE_ADD_FOOD_NAME);
    }

    @OnClick(R.id.ll_price)
    public void editPrice(){
        AddDataActivity.Builder builder=new AddDataActivity.Builder(AppConstant.TYPE_ADD_FOOD_PRICE,"\u586b\u5199\u4ef7\u683c","\u8bf7\u8f93\u5165\u4ef7\u683c",1,6);
        // The request code is the same constant given to the Builder, and onActivityResult uses it
        // to put the returned text into the price row.
        startActivityForResult(RedirectUtil.intentToAddData(mContext,builder),AppConstant.TYPE_ADD_FOOD_PRICE);
    }

    @OnClick(R.id.ll_num)
    public void editNum(){
        AddDataActivity.Builder builder=new AddDataActivity.Builder(AppConstant.TYPE_ADD_FOOD_NUM,"\u586b\u5199\u6570\u91cf","\u8bf7\u8f93\u5165\u6570\u91cf",1,3);
        startActivityForResult(RedirectUtil.intentToAddData(mContext,builder),AppConstant.TYPE_ADD_FOOD_NUM);
    }

    @OnClick(R.id.ll_take)
    public void editTakeTime(){
        // Each request code must match its case that reads "extra_add_time" in
        // onActivityResult.
        startActivityForResult(RedirectUtil.intentToAddTime(mContext,AddTimeActivity.TYPE_TAKE_TIME),AppConstant.TYPE_ADD_TAKE_TIME);
    }

    @OnClick(R.id.ll_end_book)
    public void editEndBook(){
        // The booking deadline reply arrives in onActivityResult under TYPE_ADD_END_BOOK_TIME, and
        // only its start date is shown and stored.
        startActivityForResult(RedirectUtil.intentToAddTime(mContext,AddTimeActivity.TYPE_END_BOOK),AppConstant.TYPE_ADD_END_BOOK_TIME);
    }

    @OnClick(R.id.ll_type)
    public void selectType(){
        new MaterialDialog.Builder(mContext)
                .theme(Theme.LIGHT)
                .items(AppConstant.FOOD_TYPE)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Adding 1 keeps the same counting as initView: tapping the third entry
                        // (which = 2) stores 3 and shows FOOD_TYPE[2].
                        typeNum=which+1;
                        tvTypeValue.setText(AppConstant.FOOD_TYPE[which]);
                    }
                }).show();
    }

    @OnClick(R.id.tv_submit)
    public void submit(){
        // The checks run in a fixed order, and the first one that fails shows its message and
        // stops. An image counts as present whenever the tip is hidden, even if its upload is
        // still running.
        if(tvAddImageTip.getVisibility()==View.VISIBLE){
            showToast("\u56fe\u7247\u6ca1\u6709\u4e0a\u4f20");
            return;
        }
        String name=tvNameValue.getText().toString();
        if(TextUtils.isEmpty(name)){
            showToast("\u540d\u5b57\u6ca1\u6709\u586b\u5199");
            return;
        }
        String price=tvPriceValue.getText().toString();
        if(TextUtils.isEmpty(price)){
            showToast("\u4ef7\u683c\u6ca1\u6709\u586b\u5199");
            return;
        }
        String num=tvNumValue.getText().toString();
        if(TextUtils.isEmpty(num)){
            showToast("\u6570\u91cf\u6ca1\u6709\u586b\u5199");
            return;
        }
        String typeStr=tvTypeValue.getText().toString();
        if(TextUtils.isEmpty(typeStr)){
            showToast("\u7c7b\u578b\u6ca1\u6709\u586b\u5199");
            return;
        }
        if(takeDateTime==null){
            showToast("\u53d6\u9910\u65f6\u95f4\u6ca1\u6709\u586b\u5199");
            return;
        }
        if(endBookDateTime==null){
            showToast("\u622a\u6b62\u9884\u8ba2\u65f6\u95f4\u6ca1\u6709\u586b\u5199");
            return;
        }

        food.setType(typeNum);
        // Integer.parseInt throws NumberFormatException when the quantity text is not a whole
        // number.
        food.setTotalNum(Integer.parseInt(num));
        food.setPrice(price);
        food.setFoodName(name);
        food.setStartTake(takeDateTime.getStartDate());
        food.setEndTake(takeDateTime.getEndDate());
        food.setEndBook(endBookDateTime.getStartDate());
        // An empty hash means the latest upload has not succeeded yet. The loading indicator stays
        // up, and onImageUploadSuccess completes the submit once the counts match.
        if(TextUtils.isEmpty(baseImage.getHash())){
            showLoading();
            isSubmit=true;
        }else {
            food.setFoodImage(baseImage.getHash());
            // For an unchanged edited dish both counts are 0, so finishIntentData returns the
            // result immediately.
            finishIntentData(food);
        }
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback=new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if(resultList!=null){
                if(resultList!=null&&resultList.size()>0){
                    // Caching is turned off so that a new file at a path Glide has already seen,
                    // such as a fresh crop, is not shown from cache.
                    Glide.with(mContext).load("file://"+resultList.get(0).getPhotoPath()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ivFoodCover);
                    // The upload runs in AppService, and its outcome comes back as bus events to
                    // the @Subscribe handlers below.
                    AppService.startUploadImage(getApplicationContext(),resultList.get(0).getPhotoPath());
                }else {
                    DevUtil.d("zj","empty");
                    return;
                }
                // Each accepted pick starts one upload, so upload_count rises by one. Clearing the
                // hash stops submit from sending the previous image while this upload is pending.
                upload_count++;
                baseImage.setHash("");
                DevUtil.d("zj","on handle success");
                baseImage.setLocalUrl("file://"+resultList.get(0).getPhotoPath());
                tvAddImageTip.setVisibility(View.GONE);
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    private void finishIntentData(Food food){
        // The result is returned only when every started upload has succeeded. With counts of 1
        // and 2 the call does nothing, and the activity stays open waiting for the next success.
        if(success_count==upload_count){
            Intent intent=new Intent();
            // The caller reads the finished dish back under this key.
            intent.putExtra("extra_add_model",food);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }


    @Subscribe
    public void onImageUploadSuccess(UploadImageSuccess uploadImageSuccess){
        if(uploadImageSuccess!=null){
            DevUtil.d("zj","");
            // Only the event that brings the two counts level supplies the hash, so with several
            // uploads in flight the hash comes from whichever success arrives last.
            success_count++;
            if(success_count==upload_count){
                baseImage.setHash(uploadImageSuccess.getHash());
                // Without a waiting submit the hash is only stored, and a later tap on submit
                // sends it directly.
                if(isSubmit){
                    food.setFoodImage(baseImage.getHash());
                    finishIntentData(food);
                }
            }
        }
    }
    @Subscribe
    public void onImageUploadFail(UploadImageFail uploadImageFail){
        // The failed upload no longer counts as started. When it was the latest one no image is
        // left, so the tip shows again and a waiting submit ends with a message.
        upload_count--;
        // With one pick that fails, upload_count goes from 1 to 0 and success_count is 0. The hash
        // is still empty, so the tip reappears and the image check in submit fails again.
        if(success_count==upload_count&&TextUtils.isEmpty(baseImage.getHash())){
            tvAddImageTip.setVisibility(View.VISIBLE);
            if(isSubmit){
                isSubmit=false;
                dismissLoading();
                showToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
            }
        }
    }
    /**
     * Cancel and progress events are received but change no state.
     */
    @Subscribe
    public void onImageUploadCancel(UploadImageCancel uploadImageCancel){

    }
    @Subscribe
    public void onImageUploadProgress(UploadImageProgress uploadImageProgress){

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored, so each field keeps its previous
        // value. Both extras are read for every reply and routed by request code.
        if (resultCode == Activity.RESULT_OK && data!=null) {
            DateTime dateTime=data.getParcelableExtra("extra_add_time");
            if(dateTime!=null){
                switch (requestCode){
                    case AppConstant.TYPE_ADD_TAKE_TIME:
                        takeDateTime=dateTime;
                        // The take row shows the window from its start date to its end date.
                        tvTakeValue.setText(DateTimeUtils.getSimpleDateString(dateTime.getStartDate(),dateTime.getEndDate()));
                        break;
                    case AppConstant.TYPE_ADD_END_BOOK_TIME:
                        endBookDateTime=dateTime;
                        tvEndBookValue.setText(DateTimeUtils.getSimpleDateString(dateTime.getStartDate()));
                        break;
                }
            }
            String dataStr=data.getStringExtra("extra_add_data");
            // An empty returned string leaves the current text in place, which keeps the non-empty
            // checks in submit meaningful.
            if(!TextUtils.isEmpty(dataStr)){
                switch (requestCode){
                    case AppConstant.TYPE_ADD_FOOD_NAME:
                        tvNameValue.setText(dataStr);
                        break;
                    case AppConstant.TYPE_ADD_FOOD_PRICE:
                        tvPriceValue.setText(dataStr);
                        break;
                    case AppConstant.TYPE_ADD_FOOD_NUM:
                        tvNumValue.setText(dataStr);
                        break;
                    case 4:
                        tvTypeValue.setText(dataStr);
                        break;
                }
            }
        }
    }
    /**
     * Unregistering stops upload events from reaching this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHelper.getHelper().unregister(this);
    }
}
