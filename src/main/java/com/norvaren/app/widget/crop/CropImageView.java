/*
 * Draws a crop box over the image this ImageView shows and lets the user move it or resize it from
 * a corner. onDraw finds where the drawable lies in view coordinates and resets the box whenever
 * that place changes, then shades the area outside the box. onTouchEvent picks a mode on
 * touch-down and updates the box on each move, keeping it inside the image rect.
 */
package com.norvaren.app.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示图片和裁剪框：拖动框内移动，拖动四角缩放（square时保持正方形）
 */
public class CropImageView extends ImageView {
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;

    /**
     * Package-private so CropImageActivity.initCrop can set it; it is read when the box is reset
     * and while resizing.
     */
    boolean square;
    private final RectF image = new RectF();
    private final RectF crop = new RectF();
    private final RectF temp = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * 24dp in pixels. It sets the corner hit distance and half the smallest box side, and the
     * border is drawn at a twelfth of it.
     */
    private final float touchSize;
    private int mode;
    private float lastX, lastY, fixedX, fixedY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSize = 24 * getResources().getDisplayMetrics().density;
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(touchSize / 12);
    }

    /**
     * 裁剪框在图片中的位置，以图片宽高的比例表示（0..1）
     */
    RectF getCropFraction() {
        // Valid only after onDraw has set image; for example, an image starting at x 0 with width
        // 1000 and a crop left of 100 gives 0.1.
        return new RectF((crop.left - image.left) / image.width(), (crop.top - image.top) / image.height(),
                (crop.right - image.left) / image.width(), (crop.bottom - image.top) / image.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // A new image or layout moves the image rect; the crop box then starts over at 80% of it.
        temp.set(drawable.getBounds());
        getImageMatrix().mapRect(temp);
        // The image matrix positions the drawable inside the padding, so the padding is added to
        // reach view coordinates.
        temp.offset(getPaddingLeft(), getPaddingTop());
        if (!temp.equals(image)) {
            image.set(temp);
            float w = image.width() * 0.8f;
            float h = image.height() * 0.8f;
            if (square) {
                // For example, a 1000x600 image gives 800x480, which is squared to 480x480.
                w = h = Math.min(w, h);
            }
            crop.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
        }
        int width = getWidth();
        int height = getHeight();
        // Four strips, above, below, left and right of the box, shade everything outside it
        // without overlapping.
        canvas.drawRect(0, 0, width, crop.top, shadePaint);
        canvas.drawRect(0, crop.bottom, width, height, shadePaint);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, shadePaint);
        canvas.drawRect(crop.right, crop.top, width, crop.bottom, shadePaint);
        canvas.drawRect(crop, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean nearLeft = Math.abs(x - crop.left) < touchSize;
                boolean nearTop = Math.abs(y - crop.top) < touchSize;
                if ((nearLeft || Math.abs(x - crop.right) < touchSize)
                        && (nearTop || Math.abs(y - crop.bottom) < touchSize)) {
                    mode = MODE_RESIZE;
                    // The corner opposite the touched one stays fixed while resizing; if the box
                    // is narrow enough that both edges are near, left and top win.
                    fixedX = nearLeft ? crop.right : crop.left;
                    fixedY = nearTop ? crop.bottom : crop.top;
                } else {
                    // A touch-down outside the box returns false, so the rest of that gesture is
                    // not delivered here.
                    mode = crop.contains(x, y) ? MODE_MOVE : MODE_NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // The delta is clamped so the box cannot leave the image; for example, a crop
                    // left of 50 over an image left of 0 limits a move of -80 to -50.
                    crop.offset(clamp(x - lastX, image.left - crop.left, image.right - crop.right),
                            clamp(y - lastY, image.top - crop.top, image.bottom - crop.bottom));
                } else if (mode == MODE_RESIZE) {
                    x = clamp(x, image.left, image.right);
                    y = clamp(y, image.top, image.bottom);
                    // The side length is the finger's distance from the fixed corner, at least
                    // twice touchSize unless the room up to the image edge on that side is
                    // smaller.
                    float w = Math.min(Math.max(Math.abs(x - fixedX), touchSize * 2),
                            x < fixedX ? fixedX - image.left : image.right - fixedX);
                    float h = Math.min(Math.max(Math.abs(y - fixedY), touchSize * 2),
                            y < fixedY ? fixedY - image.top : image.bottom - fixedY);
                    if (square) {
                        w = h = Math.min(w, h);
                    }
                    // The box is placed on the finger's side of the fixed corner, so dragging past
                    // that corner flips the box.
                    float left = x < fixedX ? fixedX - w : fixedX;
                    float top = y < fixedY ? fixedY - h : fixedY;
                    crop.set(left, top, left + w, top + h);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Stored on every event, including touch-down, so the first move is measured from where
        // the finger went down.
        lastX = x;
        lastY = y;
        return mode != MODE_NONE;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
