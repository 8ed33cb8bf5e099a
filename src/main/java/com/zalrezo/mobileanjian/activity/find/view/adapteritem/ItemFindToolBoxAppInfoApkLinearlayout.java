/*
 * Shows one script app entry with its name, description, author, time and comment count, and
 * drives a ScriptAppDownloadView for downloading, opening and removing the app. setData fills the
 * texts and hands the ScriptList to the download view when downloading is allowed. Three EventBus
 * handlers match install, removal and download-start events to this row by package name or
 * download URL, then pass them on to the download view. Events arrive only while the view is
 * attached, and each handler reads mScriptList, so setData must run before the first event.
 */
package com.zalrezo.mobileanjian.activity.find.view.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoEvent;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.view.ScriptAppDownloadView;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 脚本应用中心apk下载、卸载、运行功能
 */
public class ItemFindToolBoxAppInfoApkLinearlayout extends LinearLayout {
    protected Context mContext;
    private RoundImageView iftbaiaImgUrl;
    private TextView iftbaiaScriptName;
    private ScriptAppDownloadView iftbaiaDownBtn;
    private TextView iftbaiaScriptDesc;
    private TextView iftbaiaScriptAuthor;
    private TextView iftbaiaRealseTime;
    private TextView iftbaiaCommentCount;
    private ScriptList mScriptList;

    public ItemFindToolBoxAppInfoApkLinearlayout(Context context) {
        // Delegates to the full constructor so code-created instances also inflate their children.
        this(context, null);
    }

    public ItemFindToolBoxAppInfoApkLinearlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFindToolBoxAppInfoApkLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_find_tool_box_app_info_apk, this);
        iftbaiaImgUrl = (RoundImageView) findViewById(R.id.iftbaia_ImgUrl);
        iftbaiaScriptName = (TextView) findViewById(R.id.iftbaia_ScriptName);
        iftbaiaDownBtn = (ScriptAppDownloadView) findViewById(R.id.iftbaia_down_btn);
        iftbaiaScriptDesc = (TextView) findViewById(R.id.iftbaia_ScriptDesc);
        iftbaiaScriptAuthor = (TextView) findViewById(R.id.iftbaia_ScriptAuthor);
        iftbaiaRealseTime = (TextView) findViewById(R.id.iftbaia_RealseTime);
        iftbaiaCommentCount = (TextView) findViewById(R.id.iftbaia_CommentCount);
    }

    public void setData(ScriptList scriptList) {
        this.mScriptList = scriptList;
        iftbaiaScriptName.setText(mScriptList.getScriptName());
        iftbaiaScriptDesc.setText(mScriptList.getScriptDesc());
        iftbaiaScriptAuthor.setText(mScriptList.getScriptAuthor());
        iftbaiaRealseTime.setText(mScriptList.getRealseTime());
        iftbaiaCommentCount.setText(mScriptList.getCommentCount() + "");
        // A CanDownload of 0 hides the download view and skips setInfo; any other value shows the
        // view and passes the script to it.
        if (scriptList.getCanDownload() == 0) {
            iftbaiaDownBtn.setVisibility(GONE);
        } else {
            iftbaiaDownBtn.setVisibility(VISIBLE);
            iftbaiaDownBtn.setInfo(mScriptList);
        }
        ImageLoader.getInstance().displayImage(mScriptList.getImgUrl(), iftbaiaImgUrl,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.icon_user_on));
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.InstallAppSuccessEvent event) {
        // The event's package name carries a "package:" prefix, so the same prefix is added before
        // comparing; a script with package p matches "package:p".
        if (("package:" + mScriptList.getScriptPackage()).equals(event.getPackageName())) {
            // After a matching install, the download view switches to its open_app label.
            iftbaiaDownBtn.showUnDownload(R.string.open_app);
        }
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.RemoveAppSuccessEvent event) {
        if (("package:" + this.mScriptList.getScriptPackage()).equals(event.getPackageName())) {
            // The removal call is given the bare package name, without the prefix used in the
            // match above.
            iftbaiaDownBtn.removeAppUpdateView(mScriptList.getScriptPackage());
        }
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.StartDownloadEvent event) {
        // Matching is by download URL; getDownPath must not be null here, since equals is called
        // on it.
        if (mScriptList.getDownPath().equals(event.getUrl())) {
            iftbaiaDownBtn.startDownload();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach pairs with registering on attach, so detached rows do not react
        // to events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * setData never resets these two views, so once hidden, the time and comment count stay hidden
     * for this view's lifetime.
     */
    public void goneTimeAndReplyCount(){
        iftbaiaRealseTime.setVisibility(GONE);
        iftbaiaCommentCount.setVisibility(GONE);
    }
}
