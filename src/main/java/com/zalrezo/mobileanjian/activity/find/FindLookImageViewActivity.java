/*
 * Shows a list of image URLs as full-screen pages that the user swipes through, starting at the
 * page that was tapped. initView creates the pager and adds it to mFrameLayout. initDataAfterView
 * then reads the URL list and start index from the intent, attaches LookImagePagerAdapter and
 * jumps to the index, so it relies on initView having run first. Every page is a new ImageView
 * filled by the shared ImageLoader.
 */
package com.zalrezo.mobileanjian.activity.find;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.activity.find.adapter.FindLookImageViewAdapter;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.view.ActionBarFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动浏览全部截图，从点击的那张开始
 */
public class FindLookImageViewActivity extends AJJLBasicActivity {
    /**
     * The pager that fills the activity; it is created in initView and stays null until then.
     */
    private FindLookImageViewAdapter mViewPager;
    private ArrayList<String> mUrlList;
    private int mPosition;

    @Override
    public void initView() {
        super.initView();
        mViewPager = new FindLookImageViewAdapter(this);
        mFrameLayout.addView(mViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initDataAfterView() {
        // The caller must put the URL list under this key, because getCount calls size() on it
        // directly.
        mUrlList = getIntent().getStringArrayListExtra(Constants.KEY_FIND_LOOK_IMGEVIEW);
        // With no index extra the pager opens on the first image.
        mPosition = getIntent().getIntExtra(Constants.KEY_FIND_LOOK_IMGEVIEW_POSITION, 0);
        mViewPager.setAdapter(new LookImagePagerAdapter());
        // Selecting the start page only works after the adapter is set, because before that the
        // pager has no pages.
        mViewPager.setCurrentItem(mPosition);
    }

    @Override
    protected void initActionBar() {
        new ActionBarFactory().initAbForBack(this, mToolbar, getString(R.string.find_look_image_title));
    }

    /**
     * Builds pages straight from mUrlList, one page per URL, in list order.
     */
    private class LookImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(FindLookImageViewActivity.this);
            // FIT_CENTER shows the whole image scaled down to fit, without cropping.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(mUrlList.get(position), imageView,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.bg_normal_pic));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The ImageView itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem can cast it back to a View.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
