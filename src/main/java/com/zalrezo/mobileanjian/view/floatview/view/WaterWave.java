/*
 * Draws expanding ring ripples. startWave adds a ring {x, y, radius, alpha}; each onDraw paints
 * every ring, then grows it by 2 dp and lowers its alpha by 8. Rings whose alpha reaches 0 are
 * removed, and drawing repeats every 16 ms while any ring remains. Each ring is therefore drawn 32
 * times: 255 - 8 × 32 = -1, so it lasts about 0.5 s and reaches a radius of 62 dp.
 */
package com.zalrezo.mobileanjian.view.floatview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹：每次 startWave 在 (x, y) 处放出一圈向外扩散并逐渐消失的圆环，用来示意点击
 */
public class WaterWave extends View {

    // 每帧的间隔（毫秒）
    private static final int FRAME_TIME = 16;
    // 每帧半径增加的 dp 和透明度减少的量
    private static final float RADIUS_STEP = 2f;
    private static final int ALPHA_STEP = 8;

    private Paint mPaint;
    private List<float[]> mWaves = new ArrayList<>();
    /**
     * The radius step is converted to pixels once, in the constructor, and then added on every
     * frame.
     */
    private float mRadiusStep;

    public WaterWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        mPaint.setColor(Color.WHITE);
        mRadiusStep = ScreenUtil.dip2px(context, RADIUS_STEP);
    }

    /**
     * 在 (x, y) 开始一圈新的波纹；每圈为 {x, y, 半径, 透明度}
     */
    public void startWave(int x, int y) {
        // 不在屏幕上时不再累积波纹
        if (getWindowToken() == null) {
            return;
        }
        // x and y are in this view's own coordinates; the ring starts at radius 0 and full alpha.
        mWaves.add(new float[]{x, y, 0, 255});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<float[]> iterator = mWaves.iterator();
        while (iterator.hasNext()) {
            float[] wave = iterator.next();
            mPaint.setAlpha((int) wave[3]);
            canvas.drawCircle(wave[0], wave[1], wave[2], mPaint);
            wave[2] += mRadiusStep;
            wave[3] -= ALPHA_STEP;
            if (wave[3] <= 0) {
                // Removing through the iterator drops finished rings without breaking the loop.
                iterator.remove();
            }
        }
        if (!mWaves.isEmpty()) {
            // The redraw loop stops once the list is empty, so an idle view schedules no more
            // frames.
            postInvalidateDelayed(FRAME_TIME);
        }
    }
}
