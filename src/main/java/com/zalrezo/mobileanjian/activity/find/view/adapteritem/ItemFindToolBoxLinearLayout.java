/*
 * Shows one recommended tool as a list row. Construction inflates the row layout into this view
 * and caches its image and four text views. setData copies a record's title, description, release
 * time and size into those views and starts the icon load. It needs a non-null record, and it only
 * works once construction has filled the view fields.
 */
package com.zalrezo.mobileanjian.activity.find.view.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 推荐工具一览的item列表
 */
public class ItemFindToolBoxLinearLayout extends LinearLayout {

    /**
     * The child views are protected, so subclasses can read or restyle them once initView has run.
     */
    protected Context mContext;
    protected ImageView iftblImgUrl;
    protected TextView iftblTitle;
    protected TextView iftblDesc;
    protected TextView iftblRelaseTime;
    protected TextView iftblSize;
    private RecommendList mRecommendList;

    public ItemFindToolBoxLinearLayout(Context context) {
        this(context, null);
    }

    public ItemFindToolBoxLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFindToolBoxLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Using this as the root attaches the row's children to this layout, and the lookups below
        // depend on that.
        inflater.inflate(R.layout.view_find_tool_box_layout, this);
        iftblImgUrl = (ImageView) findViewById(R.id.iftbl_ImgUrl);
        iftblTitle = (TextView) findViewById(R.id.iftbl_Title);
        iftblDesc = (TextView) findViewById(R.id.iftbl_Desc);
        iftblRelaseTime = (TextView) findViewById(R.id.iftbl_RelaseTime);
        iftblSize = (TextView) findViewById(R.id.iftbl_Size);
    }

    public void setData(RecommendList recommendList) {
        mRecommendList=recommendList;
        iftblTitle.setText(mRecommendList.getTitle());
        iftblDesc.setText(mRecommendList.getDesc());
        iftblRelaseTime.setText(mRecommendList.getRelaseTime());
        iftblSize.setText(mRecommendList.getSize());
        // The icon loads asynchronously with display options built from the icon_normal_game
        // drawable, so it can appear after setData has already returned.
        ImageLoader.getInstance().displayImage(mRecommendList.getImgUrl(), iftblImgUrl, ImageLoaderManager.getDisplayImageOptions(R.drawable.icon_normal_game));
    }
}
