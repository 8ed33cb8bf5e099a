/*
 * Holds the Universal Image Loader setup. initImageConfiguration configures the global ImageLoader
 * singleton, and the static helpers build display options from one shared builder, so plain and
 * round images differ only in the displayer. The same default image stands in while loading, for
 * empty addresses and on failure.
 */
package com.zalrezo.mobileanjian.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * ImageLoader的配置和显示选项
 */
public class ImageLoaderManager {

    /**
     * 圆形头像的圆角，比头像尺寸大，画出来就是圆
     */
    private static final int ROUND_PIXELS = 1000;

    /**
     * 初始化ImageLoader，应用启动时调用一次
     */
    public void initImageConfiguration(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 默认图在加载中、地址为空和加载失败时显示
     */
    public static DisplayImageOptions getDisplayImageOptions(int defaultResId) {
        return getBuilder(defaultResId).build();
    }

    /**
     * 圆形显示，用于头像
     */
    public static DisplayImageOptions getDisplayImageRoundOptions(int defaultResId) {
        return getBuilder(defaultResId).displayer(new RoundedBitmapDisplayer(ROUND_PIXELS)).build();
    }

    private static DisplayImageOptions.Builder getBuilder(int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showStubImage(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
