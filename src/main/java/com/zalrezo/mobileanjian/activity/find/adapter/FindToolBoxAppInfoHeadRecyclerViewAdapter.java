/*
 * Feeds a strip of preview images, one per URL in the list given to setData, with each item held
 * to one third of the screen height. Each bind starts an asynchronous Universal Image Loader load
 * and shows a progress bar while it runs. On success the image view is widened so the picture
 * keeps its aspect ratio at that height; on failure a default background is shown. Tapping an
 * image opens the image viewer with the whole URL list and that index.
 */
package com.zalrezo.mobileanjian.activity.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.view.FindToolBoxAppInfoHeadImageView;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class FindToolBoxAppInfoHeadRecyclerViewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> regionList;
    private int selectPosition = 0;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * One third of the screen height in pixels, truncated: for a 1920-pixel screen that is 640. It
     * is set once in the constructor, so later changes to the screen height are not picked up.
     */
    private int imageHei;

    public FindToolBoxAppInfoHeadRecyclerViewAdapter(Context context) {
        mContext=context;
        imageHei = (int) (ScreenUtil.getCurrentScreenHeight(mContext)/3.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v=LayoutInflater.from(mContext).inflate(R.layout.item_find_toolbox_appinfo_recyclerview,viewGroup,false);
        TopViewHolder vh=new TopViewHolder(v);
        return vh;
    }

    /**
     * Fetches the bitmap at url and returns its width when scaled to one third of the screen
     * height. For a 1920 screen the target height is 640, so an 800x400 bitmap gives scale 400/640
     * = 0.625 and width 1280. Any exception, including one from a null bitmap, yields 0.
     */
    private int getUrlWdith4Image(String url) {
        int width = 0;
        Bitmap bitmap;
        try {
            bitmap = Util.getImage(url);
            float height = ScreenUtil.getCurrentScreenHeight(mContext);
            int ImageHei = bitmap.getHeight();
            int ImageWid = bitmap.getWidth();
            float heigh = height / 3;
            float scale = ImageHei / heigh;
            width = (int) (ImageWid / scale);
        } catch (Exception e) {
        }
        return width;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((TopViewHolder) viewHolder).itemView.setTag(position);
        final ProgressBar loading=((TopViewHolder) viewHolder).loading;
        final FindToolBoxAppInfoHeadImageView imageView=((TopViewHolder) viewHolder).image;

        // Loads the URL at this position into the image view; the listener below drives the
        // progress bar and the view's size.
        ImageLoader.getInstance().displayImage(regionList.get(position),
                imageView, ImageLoaderManager.getDisplayImageOptions(R.drawable.bg_normal_pic), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        loading.setVisibility(View.GONE);
                        imageView.setBackgroundResource(R.drawable.bg_normal_pic);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        String s = regionList.get(position);
                        // Resizes only when the finished URI still equals the list entry at this
                        // position, so a load that finishes after setData has replaced the list
                        // does not resize the view.
                        if (s.equals(imageUri)) {
                            float height = ScreenUtil.getCurrentScreenHeight(mContext);
                            int ImageHei = loadedImage.getHeight();
                            int ImageWid = loadedImage.getWidth();
                            float heigh = height / 3;
                            float scale = ImageHei / heigh;
                            // Keeps the aspect ratio at one third of the screen height: on a 1920
                            // screen, a 600x300 image gives scale 300/640 and width 1280.
                            int width = (int) (ImageWid / scale);
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.width = width;
                            // The height comes from the value cached at construction, not the one
                            // just computed, so the two match only while the screen height is
                            // unchanged.
                            layoutParams.height=imageHei;
                            imageView.setLayoutParams(layoutParams);
                            loading.setVisibility(View.GONE);
                        }
                    }
                });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole URL list and the tapped index to the image viewer.
                IntentUtil.toFindLookImageViewActivity(mContext, regionList,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return regionList == null?0:regionList.size();
    }

    /**
     * Replaces the list and redraws every item; a null list shows nothing.
     */
    public void setData(List<String> regionLists) {
        this.regionList = regionLists;
        notifyDataSetChanged();
    }

    public void setSelectPostion(int position) {
        this.selectPosition = position;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        FindToolBoxAppInfoHeadImageView image;
        ProgressBar loading;

        public TopViewHolder(View view) {
            super(view);
            image = (FindToolBoxAppInfoHeadImageView) view.findViewById(R.id.image);
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            // Fixes the height before any image loads, so empty and failed items keep the strip's
            // height; the width is set only when a load succeeds.
            layoutParams.height=imageHei;
            loading=(ProgressBar)view.findViewById(R.id.loading);
        }
    }
}
