/*
 * Draws two balls of the same colour that slide past each other across the view's width while one
 * grows and the other shrinks, so they seem to orbit. The first onDraw sizes everything from the
 * laid-out height and width, then calls start. start creates a running ValueAnimator from -1 to 1
 * and schedules itself again after each 1500 ms cycle. onDraw reads the animator's current value
 * to place and size both balls, and it keeps invalidating while the animator runs.
 */
package com.norvaren.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 旋转小球
 */
public class TwoBallRotateView extends View {
    // fully qualified because the field R below hides the resource class
    private int color1 = getContext().getResources().getColor(com.norvaren.app.R.color.colorAccent);
    private int color2 = color1;
    /**
     * Resting radius, and also the x offset of a ball at either end; these values use int
     * arithmetic, so a height of 100 gives maxR 50, minR 25 and midR 37.
     */
    float midR;
    private int maxR;
    private int minR;
    private boolean init = false;
    private float numb = 0;
    private boolean stop = false;
    private ValueAnimator valueAnimator;
    private int R = 0;
    private float maxDisplacement = 0;

    private Paint paint1,paint2;
    private Handler handler = new Handler();

    public TwoBallRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(color1);
        paint2.setColor(color2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!init) {
            init = true;
            maxR = getHeight() / 2;
            minR = maxR / 2;
            midR = (maxR + minR) / 2;
            // Ball centres travel from midR to getWidth() - midR.
            maxDisplacement = getWidth() - midR * 2;
            start();
        }

        // Each value in -1..1 drives two curves: the cosine puts the balls at opposite ends at -1,
        // 0 and 1 and side by side at -0.5 and 0.5, and at those two points the sine makes one
        // ball midR + A wide and the other midR - A.
        float numb = (float)valueAnimator.getAnimatedValue();
        canvas.drawCircle(midR + getDisplacement(numb),getHeight() / 2,getRadius(numb),paint1);
        canvas.drawCircle(midR + getDisplacement1(numb),getHeight() / 2,getRadius1(numb),paint2);

        // Redraw only while the cycle runs; once it ends, drawing pauses until the scheduled start
        // calls invalidate.
        if (valueAnimator.isRunning()) {
            invalidate();
        }
    }

    private float getDisplacement(float num) {
        float cosine = (float)Math.cos(Math.PI * num);
        return (cosine + 1) / 2 *  maxDisplacement;
    }

    private float getDisplacement1(float num) {
        float cosine = (float)Math.cos(Math.PI * num);
        return (-cosine + 1) / 2 * maxDisplacement;
    }

    private float getRadius(float num) {
        float A = (maxR - minR) / 2;
        float sine = (float)Math.sin(Math.PI * num);
        return -A * sine + midR;
    }

    private float getRadius1(float num) {
        float A = (maxR - minR) / 2;
        float sine = (float)Math.sin(Math.PI * num);
        return A * sine + midR;
    }

    public void start() {
        valueAnimator = getValueAnimator();
        if (!stop) {
            // Each call creates and starts a new animator, then schedules the next call after its
            // duration. stop() only prevents the next scheduling, so the running cycle still
            // finishes. Leaving the window drops the scheduled call; the first draw after coming
            // back starts again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                    invalidate();
                }
            }, valueAnimator.getDuration());
        }
    }

    public void stop() {
        stop = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting init makes the next draw after reattaching recompute the sizes and call start
        // again.
        handler.removeCallbacksAndMessages(null);
        init = false;
    }

    private ValueAnimator getValueAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(-1, 1);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        return valueAnimator;
    }
}
