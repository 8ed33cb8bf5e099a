/*
 * Second tutorial step, a full-screen floating view that starts its work in onAttachedToWindow.
 * myHandler counts down from 3, once per second, in a text view. Meanwhile an image slides left by
 * half the screen width, then plays a frame animation while myHandler2 repeats a ripple every 200
 * ms. When the count reaches zero it stores 2 under "eky_float_click_gui_int", runs the callback,
 * clears only the ripple handler's queue and removes the float.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloat;
import com.zalrezo.mobileanjian.view.floatview.view.WaterWave;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.SharepreferenceUtil;

public class FloatOneClickGuiView2 extends BaseFloat {

    /**
     * One countdown tick per second.
     */
    private static final int DELAY_TIME = 1000;
    private TextView vfcg2Tv;
    private ImageView vfcg2Iv;
    private WaterWave vfcg2Wave;

    private ClickGui2Callback callback;

    /**
     * Holds half the screen width and height; screenW is the slide distance, and together they
     * give the screen centre used for the ripple.
     */
    private int screenW = 0;
    private int screenH = 0;


    /**
     * The ripple runnable on myHandler2 is removed when the countdown finishes.
     */
    private Handler myHandler = new Handler();
    private Handler myHandler2 = new Handler();

    /**
     * Timeline: "3" shows at attach, "2" after 1 s, "1" after 2 s, and at 3 s the count hits 0 and
     * the view finishes.
     */
    private int currentTime = 3;

    public FloatOneClickGuiView2(Context context) {
        super(context);
        screenW = ScreenUtil.getCurrentScreenWidth1(context)/ 2;
        screenH = ScreenUtil.getCurrentScreenHeight1(context)/ 2;
    }

    @Override
    protected void setParams(WindowManager.LayoutParams params) {
        mParams.gravity = Gravity.FILL;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_click_gui2, this);
        vfcg2Tv = (TextView) findViewById(R.id.vfcg2_tv);
        vfcg2Iv = (ImageView) findViewById(R.id.vfcg2_iv);
        vfcg2Wave = (WaterWave) findViewById(R.id.vfcg2_wave);

    }

    @Override
    public void initListener() {

    }


    @Override
    public void initDataAfterView() {

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Shows the starting value before the first tick fires.
        vfcg2Tv.setText(currentTime + "");

        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentTime--;
                if (currentTime > 0) {

                    vfcg2Tv.setText(currentTime + "");

                    // Re-posts this same runnable, so the countdown continues only while the count
                    // is above zero.
                    myHandler.postDelayed(this, DELAY_TIME);
                } else {
                    SharepreferenceUtil.putSharePreInt(getContext(), "share_file_name",
                            "eky_float_click_gui_int", 2);
                    // Called without a null check, so setCallback must be called before the
                    // countdown ends.
                    callback.callback();
                    // Without this the ripple runnable would keep rescheduling itself after the
                    // view is removed.
                    myHandler2.removeCallbacksAndMessages(null);
                    removeFloat();
                }
            }
        }, DELAY_TIME);


        // X moves from 0 to -screenW pixels, with no vertical motion; fillAfter keeps the image at
        // its end position once the 500 ms slide finishes.
        TranslateAnimation animation = new TranslateAnimation(
                0, -screenW,
                0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A static frame is shown while the image slides.
                vfcg2Iv.setImageResource(R.drawable.bg_click_1);
                Log.i(FloatOneClickGuiView2.class.getSimpleName(), "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.i(FloatOneClickGuiView2.class.getSimpleName(), "onAnimationEnd");
                vfcg2Iv.setImageResource(R.drawable.click_gui_anim);
                // The cast requires click_gui_anim to be an animation-list drawable.
                AnimationDrawable drawable = (AnimationDrawable) vfcg2Iv.getDrawable();
                drawable.start();

                // The first ripple fires 200 ms after the slide ends, about 0.7 s after attach, so
                // ripples run for roughly the last 2.3 s of the countdown.
                myHandler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The ripple is re-triggered every 200ms at a spot offset from the screen
                        // centre by 22dp right and 36dp up, until the countdown finishes.
                        vfcg2Wave.startWave(screenW + ScreenUtil.dip2px(getContext(), 22), screenH - ScreenUtil.dip2px(getContext(), 36));
                        myHandler2.postDelayed(this, 200);
                    }
                }, 200);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.i(FloatOneClickGuiView2.class.getSimpleName(), "onAnimationRepeat");
            }
        });
        // The slide runs at the same time as the countdown; neither waits for the other.
        vfcg2Iv.startAnimation(animation);
    }


    public void setCallback(ClickGui2Callback callback) {
        this.callback = callback;
    }

    public interface ClickGui2Callback {
        void callback();
    }
}
