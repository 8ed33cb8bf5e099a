/*
 * Binds one script record to a compact card. Construction inflates the card layout into this view
 * and caches the child views. setData then copies the record's name, description, author, release
 * time and comment count into the cached views, shows or hides the download button, and starts the
 * icon load. goneTimeAndReplyCount lets a caller drop the time and comment count. setData
 * dereferences the record at once, so it must be given a non-null one.
 */
package com.zalrezo.mobileanjian.activity.find.view.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.view.ScriptDownloadView;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 应用信息的简要界面
 *
 */
public class ItemFindToolBoxAppInfoLinearLayout extends LinearLayout {

    protected Context mContext;
    private RoundImageView iftbaiImgUrl;
    private TextView iftbaiScriptName;
    private TextView iftbaiScriptDesc;
    private TextView iftbaiScriptAuthor;
    private TextView iftbaiRealseTime;
    private TextView iftbaiCommentCount;
    private ScriptDownloadView iftbaiDownBtn;

    /**
     * Holds the record last passed to setData; the download button receives this same object
     * through setInfo.
     */
    private ScriptList mScriptList;

    public ItemFindToolBoxAppInfoLinearLayout(Context context) {
        this(context, null);
    }

    public ItemFindToolBoxAppInfoLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel into this one, so inflation and view lookup happen exactly
     * once whichever constructor is used.
     */
    public ItemFindToolBoxAppInfoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, which is why the findViewById calls below find them on this view.
        inflater.inflate(R.layout.view_find_tool_box_app_info, this);
        iftbaiImgUrl = (RoundImageView) findViewById(R.id.iftbai_ImgUrl);
        iftbaiScriptName = (TextView) findViewById(R.id.iftbai_ScriptName);
        iftbaiDownBtn = (ScriptDownloadView) findViewById(R.id.iftbai_down_btn);
        iftbaiScriptDesc = (TextView) findViewById(R.id.iftbai_ScriptDesc);
        iftbaiScriptAuthor = (TextView) findViewById(R.id.iftbai_ScriptAuthor);
        iftbaiRealseTime = (TextView) findViewById(R.id.iftbai_RealseTime);
        iftbaiCommentCount = (TextView) findViewById(R.id.iftbai_CommentCount);

    }

    public void setData(ScriptList scriptList) {
        mScriptList = scriptList;
        iftbaiScriptName.setText(mScriptList.getScriptName());
        iftbaiScriptDesc.setText(mScriptList.getScriptDesc());
        iftbaiScriptAuthor.setText(mScriptList.getScriptAuthor());
        iftbaiRealseTime.setText(mScriptList.getRealseTime());
        // The empty-string prefix turns the count into a CharSequence, so a numeric count is shown
        // as text rather than going to the setText overload that treats an int as a resource id.
        iftbaiCommentCount.setText("" + mScriptList.getCommentCount());
        //大于0时，可以下载
        if (mScriptList.getCanDownload() == 0) {
            // Only a value of exactly 0 reaches this branch; every other value, negative included,
            // shows the button and hands it the record.
            iftbaiDownBtn.setVisibility(GONE);
        } else {
            iftbaiDownBtn.setVisibility(VISIBLE);
            iftbaiDownBtn.setInfo(mScriptList);
        }

        // The icon loads asynchronously into the round image view, using display options that
        // ImageLoaderManager builds from the icon_user_on drawable, so the image may appear after
        // setData returns.
        ImageLoader.getInstance().displayImage(mScriptList.getImgUrl(), iftbaiImgUrl, ImageLoaderManager.getDisplayImageOptions(R.drawable.icon_user_on));

    }

    /**
     * setData never sets these two views back to VISIBLE, so once hidden they stay hidden when the
     * same view is later bound to another record.
     */
    public void goneTimeAndReplyCount() {
        iftbaiRealseTime.setVisibility(GONE);
        iftbaiCommentCount.setVisibility(GONE);
    }
}
