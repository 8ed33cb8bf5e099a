/*
 * Banner carousel for the toolbox list header, with one ad image per page and a title and row of
 * dots below. setData swaps in a new ad list, rebuilds the dots and resets to the first page.
 * onPageSelected keeps the highlighted dot and the title in step with the page. Tapping a page
 * calls openAd, which opens either the game detail screen or the ad's URL.
 */
package com.zalrezo.mobileanjian.activity.find.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;
import com.zalrezo.mobileanjian.activity.find.model.bean.TopAdInfo;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具箱顶部的广告轮播（列表头部），每页一张广告图，底部显示标题和圆点
 */
public class FindViewpagerTabView extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * OpenType 为 1 时 OpenUrl 是游戏ID，打开游戏详情；其他类型按网址打开
     */
    private static final int OPEN_TYPE_GAME = 1;

    private Context mContext;
    private ViewPager mViewPager;
    private TextView mTitleTv;
    private LinearLayout mDotsLayout;
    /**
     * Never null: it starts empty and setData replaces null with an empty list.
     */
    private List<TopAdInfo> mTopAdInfos = new ArrayList<TopAdInfo>();
    private AdPagerAdapter mAdapter = new AdPagerAdapter();

    public FindViewpagerTabView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_find_viewpager_tab, this);
        mViewPager = (ViewPager) findViewById(R.id.vfvt_viewpager);
        mTitleTv = (TextView) findViewById(R.id.vfvt_title);
        mDotsLayout = (LinearLayout) findViewById(R.id.vfvt_dots);
        // The adapter is attached while the list is still empty, so the pager shows nothing until
        // setData is called.
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * 每次刷新都会调用，换掉全部页面
     */
    public void setData(List<TopAdInfo> topAdInfos) {
        mTopAdInfos = topAdInfos == null ? new ArrayList<TopAdInfo>() : topAdInfos;
        // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild
        // every page from the new list.
        mAdapter.notifyDataSetChanged();
        mDotsLayout.removeAllViews();
        // Each dot is 8dp square with 3dp on each side, converted to pixels for this screen.
        int size = ScreenUtil.dip2px(mContext, 8);
        int margin = ScreenUtil.dip2px(mContext, 3);
        for (int i = 0; i < mTopAdInfos.size(); i++) {
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            mDotsLayout.addView(dot, lp);
        }
        // setCurrentItem does not report a page that is already selected, so onPageSelected is
        // called directly to set the first dot and the title.
        mViewPager.setCurrentItem(0, false);
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
            // Only the dot at the current position gets the solid background; the rest get the
            // outline background.
            mDotsLayout.getChildAt(i).setBackgroundResource(i == position ? R.drawable.bg_blue_circle_solid : R.drawable.bg_blue_circle);
        }
        // An empty list gives an empty title rather than an index error.
        mTitleTv.setText(position < mTopAdInfos.size() ? mTopAdInfos.get(position).getTitle() : "");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void openAd(TopAdInfo topAdInfo) {
        // For the game type, OpenUrl must hold a decimal number (spaces around it are trimmed),
        // because Long.parseLong throws otherwise.
        if (topAdInfo.getOpenType() == OPEN_TYPE_GAME) {
            // The detail screen gets a RecommendList that carries only the game ID and the ad
            // title.
            RecommendList recommendList = new RecommendList();
            recommendList.setGameID(Long.parseLong(topAdInfo.getOpenUrl().trim()));
            recommendList.setTitle(topAdInfo.getTitle());
            IntentUtil.toFindToolBoxAppInfoActivity(mContext, recommendList);
        } else {
            // Hands the URL to whichever installed app handles ACTION_VIEW for it.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(topAdInfo.getOpenUrl())));
        }
    }

    private class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mTopAdInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 数据换了以后所有页面都重新创建
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Final so that the click listener opens the ad of this page.
            final TopAdInfo topAdInfo = mTopAdInfos.get(position);
            ImageView imageView = new ImageView(mContext);
            // CENTER_CROP fills the whole banner and cuts off whatever does not fit.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(topAdInfo.getImgUrl(), imageView,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.bg_normal_pic));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAd(topAdInfo);
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
