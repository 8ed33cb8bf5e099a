/*
 * Fills the header of a script detail page from a ScriptInfo: title, description, author, release
 * time, comment count, screenshots, avatar and one of two download buttons. All of these views
 * come from FindCommentAndReplyHeadView. The comment count is kept in repluCount, so addReplyCount
 * can raise it without reading the ScriptInfo again. While attached, the view is registered on the
 * default EventBus. Its install, removal and start-download handlers read mScriptInfo, so content
 * must be set before such events arrive.
 */
package com.zalrezo.mobileanjian.activity.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoEvent;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptInfo;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FindToolBoxScriptInfoHeadView extends FindCommentAndReplyHeadView {
    private ScriptInfo mScriptInfo;
    /**
     * Mirrors the shown comment count; it starts at 0 and is reset from the ScriptInfo on every
     * content update.
     */
    private int        repluCount = 0;

    public FindToolBoxScriptInfoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FindToolBoxScriptInfoHeadView(Context context) {
        this(context, null);
    }

    public FindToolBoxScriptInfoHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 主要是执行了相当于初始化的工作
     */
    public void setContentToUpdateView(ScriptInfo scriptInfo) {
        this.mScriptInfo = scriptInfo;
        vfcshvBBSTitle.setText(mScriptInfo.getScriptName());
        vfcshvBBSContent.setText(mScriptInfo.getScriptDesc());
        vfcshvReaseUser.setText(mScriptInfo.getScriptAuthor());
        vfcshvRelaseTime.setText(mScriptInfo.getRealseTime());
        // With no comments the count shows the "回复" placeholder instead of 0.
        vfcshvReplayCount.setText(mScriptInfo.getCommentCount() == 0 ? "回复" : "" + mScriptInfo.getCommentCount());
        // Stored after the text is set, so the next addReplyCount continues from the real count:
        // for example, 3 comments followed by one new reply shows 4.
        repluCount = mScriptInfo.getCommentCount();
        List<String> imageList = new ArrayList<>();
        // A null or empty image array hides the screenshot strip; otherwise the images are copied
        // into a list for the adapter.
        if (mScriptInfo.getImgList() != null && mScriptInfo.getImgList().length > 0) {
            for (String str : mScriptInfo.getImgList()) {
                imageList.add(str);
            }
            toolBoxInfoRecyclerView.setVisibility(View.VISIBLE);
            recyclerImageAdapter.setData(imageList);
        } else {
            toolBoxInfoRecyclerView.setVisibility(View.GONE);
        }

        // When the script package equals the script name, the script download button is used;
        // otherwise the app download button is used. In the first case a canDownload of 0 hides
        // both buttons. In the second case only the app button is hidden, and the script button
        // keeps whatever visibility it already had.
        if (mScriptInfo.getScriptPackage().equals(mScriptInfo.getScriptName())) {
            vfcshvScriptDownloadBtn.setVisibility(View.VISIBLE);
            vfcshvScriptDownloadBtn.setInfo(mScriptInfo);
            if (mScriptInfo.getCanDownload() == 0) {
                vfcshvScriptDownloadBtn.setVisibility(View.GONE);
                vfcshvAppDownloadBtn.setVisibility(View.GONE);
            } else {
                vfcshvScriptDownloadBtn.setVisibility(View.VISIBLE);
            }
        } else {
            vfcshvAppDownloadBtn.setVisibility(View.VISIBLE);
            vfcshvAppDownloadBtn.setInfo(mScriptInfo);
            if (mScriptInfo.getCanDownload() == 0) {
                vfcshvAppDownloadBtn.setVisibility(View.GONE);
            } else {
                vfcshvAppDownloadBtn.setVisibility(View.VISIBLE);
            }
        }
        ImageLoader.getInstance().displayImage(mScriptInfo.getImgUrl(), vfcshvAvatarUrl, ImageLoaderManager
                .getDisplayImageOptions(R.drawable.icon_user_on));
    }

    /**
     * 是否显示没有评论的提示
     */
    public void isShowNoReplyTip(boolean isShow) {
        if (isShow) {
            noReplayTip.setVisibility(VISIBLE);
        } else {
            noReplayTip.setVisibility(GONE);
        }
    }

    /**
     * Pre-increments, so starting from the "回复" placeholder at 0, the first reply shows 1.
     */
    public void addReplyCount() {
        vfcshvReplayCount.setText(++repluCount + "");
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.InstallAppSuccessEvent event) {
        // Only the app download button reacts to these events; the script download button is never
        // changed by them.
        if (("package:" + mScriptInfo.getScriptPackage()).equals(event.getPackageName())) {
            vfcshvAppDownloadBtn.showUnDownload(R.string.open_app);
        }
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.RemoveAppSuccessEvent event) {
        if (("package:" + mScriptInfo.getScriptPackage()).equals(event.getPackageName())) {
            vfcshvAppDownloadBtn.removeAppUpdateView(mScriptInfo.getScriptPackage());
        }
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.StartDownloadEvent event) {
        // The download starts only when the event's URL equals this script's download path.
        if (mScriptInfo.getDownPath().equals(event.getUrl())) {
            vfcshvAppDownloadBtn.startDownload();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is registered on every attach and unregistered on every detach.
        EventBus.getDefault().register(this);
    }
}
