/*
 * Square image cell for a photo picker grid: the constructor adds one ImageView that fills the
 * frame, and onMeasure makes the cell itemWidth wide and itemWidth tall whatever the parent asks.
 */
package com.norvaren.app.widget.selectimage;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvaren.app.helper.LayoutHelper;

public class PhotoPickerPhotoCell extends FrameLayout {

    public ImageView photoImage;
    public CheckBox checkBox;
    /**
     * Side length in pixels; set it before the cell is measured, because if it stays 0 the cell
     * measures as 0 by 0.
     */
    public int itemWidth;
    public FrameLayout checkFrame;
    private  AnimatorSet animator;

    public PhotoPickerPhotoCell(Context context) {
        super(context);

        photoImage = new ImageView(context);
        addView(photoImage, LayoutHelper.createFrame(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored; for example, with itemWidth 240 the cell is always
        // 240x240, even in a wider column.
        super.onMeasure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY));
    }
}
