/*
 * Shows one tool-box entry built from a BBSList. setData writes the title, time and reply count
 * into views from view_find_tool_box_layout, and loads the image through ImageLoader with img_file
 * as the drawable given to the display options.
 */
package com.zalrezo.mobileanjian.activity.find.view.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示BBSList
 */
public class ItemFindSearchToolLinearLayout extends LinearLayout {
    protected Context mContext;
    protected ImageView iftblImgUrl;
    protected TextView iftblTitle;
    protected TextView iftblDesc;
    protected TextView iftblRelaseTime;
    protected TextView iftblSize;
    private BBSList bbsList;

    public ItemFindSearchToolLinearLayout(Context context) {
        // This constructor delegates so that initView runs and the child fields are set before
        // setData is called.
        this(context, null);
    }

    public ItemFindSearchToolLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFindSearchToolLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root puts the layout's views under it, so the lookups below
        // find them.
        inflater.inflate(R.layout.view_find_tool_box_layout, this);
        iftblImgUrl = (ImageView) findViewById(R.id.iftbl_ImgUrl);
        iftblTitle = (TextView) findViewById(R.id.iftbl_Title);
        iftblDesc = (TextView) findViewById(R.id.iftbl_Desc);
        iftblRelaseTime = (TextView) findViewById(R.id.iftbl_RelaseTime);
        iftblSize = (TextView) findViewById(R.id.iftbl_Size);
    }

    public void setData(BBSList mbbsList) {
        this.bbsList = mbbsList;
        iftblTitle.setText(bbsList.getBBSTitle());
        // The description view shows getReaseUser, and the size view below shows getReplayCount;
        // these views are filled by the code as written, whatever their names suggest.
        iftblDesc.setText(bbsList.getReaseUser());
        iftblRelaseTime.setText(bbsList.getRelaseTime());
        // Concatenation produces a String, so setText's text overload is used instead of the int
        // overload, which takes a resource ID.
        iftblSize.setText(bbsList.getReplayCount() + "");
        // The image URL comes from getAvatarUrl.
        ImageLoader.getInstance().displayImage(bbsList.getAvatarUrl(), iftblImgUrl,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.img_file));
    }
}
