/*
 * A subclass calls initCrop with its CropImageView first, then setSourceBitmap, which shows the
 * bitmap in that view, and only then onSaveClicked. The save reads the view's crop box as
 * fractions and turns them into a pixel rectangle of the source bitmap. It then scales that
 * rectangle down so neither side exceeds its limit, never enlarging it.
 */
package com.norvaren.app.widget.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.norvaren.app.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪内存中的位图：initCrop设置裁剪框，onSaveClicked在后台线程把裁剪结果按maxX x maxY
 * 缩小后存为JPEG，并在该线程回调setCropSaveSuccess或setCropSaveException。
 */
public abstract class CropImageActivity extends BaseActivity {
    private CropImageView cropView;
    private int maxX;
    private int maxY;
    private Bitmap sourceBitmap;

    public void initCrop(CropImageView iv, boolean square, int maxX, int maxY) {
        cropView = iv;
        iv.square = square;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        cropView.setImageBitmap(bitmap);
    }

    public void onSaveClicked(final File file) {
        // Both are captured on the calling thread, so later changes to the view or bitmap do not
        // affect a save already started.
        final Bitmap source = sourceBitmap;
        final RectF fraction = cropView.getCropFraction();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                try {
                    int x = Math.round(fraction.left * source.getWidth());
                    int y = Math.round(fraction.top * source.getHeight());
                    int w = Math.round(fraction.right * source.getWidth()) - x;
                    // For example, a 1000x800 bitmap with fractions 0.1, 0.1, 0.9, 0.9 gives x
                    // 100, y 80, w 800 and h 560.
                    int h = Math.round(fraction.bottom * source.getHeight()) - y;
                    // With limits of 400x400, that crop scales by min(1, 0.5, 0.714) = 0.5 and is
                    // saved at 400x280.
                    float scale = Math.min(1f, Math.min((float) maxX / w, (float) maxY / h));
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    Bitmap cropped = Bitmap.createBitmap(source, x, y, w, h, matrix, true);
                    out = new FileOutputStream(file);
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    // Cleared after closing so the catch block does not close the stream a second
                    // time.
                    out = null;
                    // createBitmap can return the source itself, which must not be recycled here.
                    if (cropped != source) {
                        cropped.recycle();
                    }
                    setCropSaveSuccess(file);
                } catch (Throwable e) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception ignored) {
                        }
                    }
                    setCropSaveException(e);
                }
            }
        }).start();
    }

    public abstract void setCropSaveSuccess(File file);

    public abstract void setCropSaveException(Throwable throwable);
}
