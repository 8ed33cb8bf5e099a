package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片引导页：每张图一页，最后一页由子类提供（getLastView），底部小圆点指示当前页
 */
public abstract class ViewpagerAndSmallTabView extends RelativeLayout {

    protected Context mContext;

    private ViewPager mViewPager;

    /**
     * 小圆点的容器
     */
    private LinearLayout mDotLayout;

    private List<View> mPageViews = new ArrayList<View>();

    public ViewpagerAndSmallTabView(Context context) {
        this(context, null);
    }

    public ViewpagerAndSmallTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_viewpager_small_tab, this, true);
        mViewPager = (ViewPager) findViewById(R.id.vvst_vp);
        mDotLayout = (LinearLayout) findViewById(R.id.vvst_dot_ly);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * 设置引导图，每张图一页，再加上getLastView()作为最后一页
     *
     * @param drawableResIds 图片资源id
     */
    public void setData(List<Integer> drawableResIds) {
        mPageViews.clear();
        mDotLayout.removeAllViews();
        for (Integer resId : drawableResIds) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(resId);
            mPageViews.add(imageView);
        }
        mPageViews.add(getLastView());

        int dotSize = ScreenUtil.dip2px(mContext, 8);
        int dotMargin = ScreenUtil.dip2px(mContext, 4);
        for (int i = 0; i < mPageViews.size(); i++) {
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            mDotLayout.addView(dot, params);
        }

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mPageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(0);
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            ((ImageView) mDotLayout.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.dot_select : R.drawable.icon_none_select);
        }
    }

    /**
     * 最后一页
     */
    protected abstract View getLastView();
}
