/*
 * Shows one forum post summary. setData copies a BBSList's title, poster, time and reply count
 * into the views inflated from view_find_community_layout, toggles the pinned icon, and loads the
 * avatar through ImageLoader with icon_user_on as the drawable given to the display options.
 */
package com.zalrezo.mobileanjian.activity.find.view.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示BBSList
 */
public class ItemFindCommunityLinearLayout extends LinearLayout {
    protected Context mContext;
    protected ImageView iftblIsTop;
    protected RoundImageView iftblAvatarUrl;
    protected TextView iftblBBSTitle;
    protected TextView iftblReaseUser;
    protected TextView iftblRelaseTime;
    protected TextView iftblReplayCount;
    private BBSList mBbsList;

    public ItemFindCommunityLinearLayout(Context context) {
        // This constructor delegates through this(...), so initView runs and every child field is
        // set before setData is called.
        this(context, null);
    }

    public ItemFindCommunityLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFindCommunityLinearLayout(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root makes the layout's views its children, so the lookups
        // below find them.
        inflater.inflate(R.layout.view_find_community_layout, this);
        iftblIsTop = (ImageView) findViewById(R.id.vfcl_IsTop);
        iftblAvatarUrl = (RoundImageView) findViewById(R.id.vfcl_AvatarUrl);
        iftblBBSTitle = (TextView) findViewById(R.id.vfcl_BBSTitle);
        iftblReaseUser = (TextView) findViewById(R.id.vfcl_ReaseUser);
        iftblRelaseTime = (TextView) findViewById(R.id.vfcl_RelaseTime);
        iftblReplayCount = (TextView) findViewById(R.id.vfcl_ReplayCount);
    }

    public void setData(BBSList mbbsList) {
        this.mBbsList = mbbsList;
        // Only an IsTop value of exactly 1 shows the pinned icon; any other value hides it, so a
        // recycled row never keeps the icon from an earlier post.
        if (mBbsList.getIsTop() == 1) {
            iftblIsTop.setVisibility(View.VISIBLE);
        } else {
            iftblIsTop.setVisibility(View.GONE);
        }
        iftblBBSTitle.setText(mBbsList.getBBSTitle());
        iftblReaseUser.setText(mBbsList.getReaseUser());
        iftblRelaseTime.setText(mBbsList.getRelaseTime());
        // String concatenation makes the count a String, so the text overload of setText is used
        // rather than the int overload, which takes a resource ID.
        iftblReplayCount.setText(mBbsList.getReplayCount() + "");
        ImageLoader.getInstance().displayImage(mBbsList.getAvatarUrl(), iftblAvatarUrl,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.icon_user_on));
    }

}
