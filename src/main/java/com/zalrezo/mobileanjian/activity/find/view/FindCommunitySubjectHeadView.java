/*
 * Fills the inherited post header from a BBSInfo and keeps a local reply counter, so a new reply
 * can raise the shown count without reloading. setContentToUpdateView should run before
 * addReplyCount, because it seeds the counter from the post; until then the counter starts at 0.
 */
package com.zalrezo.mobileanjian.activity.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBS;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSInfo;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindCommunitySubjectHeadView extends FindCommentAndReplyHeadView {

    private BBS mBbs;

    private int ReplayCount = 0;

    public FindCommunitySubjectHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FindCommunitySubjectHeadView(Context context) {
        this(context, null);
    }

    public FindCommunitySubjectHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setContentToUpdateView(BBSInfo bbsInfo) {
        // The BBS is stored in mBbs, and every text field is overwritten from it on each call.
        mBbs = bbsInfo.getBBS();
        vfcshvBBSTitle.setText(mBbs.getBBSTitle());
        vfcshvBBSContent.setText(mBbs.getBBSContent());
        vfcshvReaseUser.setText(mBbs.getReaseUser());
        vfcshvRelaseTime.setText(mBbs.getRelaseTime());
        ReplayCount = mBbs.getReplayCount();
        // A count of 0 shows the label 回复 instead of a number; for example, 0 shows the label and
        // 7 shows "7".
        vfcshvReplayCount.setText(mBbs.getReplayCount() == 0 ? "回复" : mBbs.getReplayCount() + "");
        List<String> imageList = new ArrayList<>();
        // The strip is shown only when the info has at least one URL. With a null or empty array
        // it is hidden, and the adapter keeps whatever data it had before.
        if (bbsInfo.getImgList() != null && bbsInfo.getImgList().length > 0) {
            for (String url : bbsInfo.getImgList()) {
                imageList.add(url);
            }
            toolBoxInfoRecyclerView.setVisibility(View.VISIBLE);
            recyclerImageAdapter.setData(imageList);
        } else {
            toolBoxInfoRecyclerView.setVisibility(View.GONE);
        }
        // The avatar loads through ImageLoader with display options built from icon_user_on.
        ImageLoader.getInstance().displayImage(mBbs.getAvatarUrl(), vfcshvAvatarUrl, ImageLoaderManager.getDisplayImageOptions(R.drawable.icon_user_on));
    }

    public void showNoReplyTip(boolean isShow) {
        if (isShow) {
            noReplayTip.setVisibility(View.VISIBLE);
        } else {
            noReplayTip.setVisibility(View.GONE);
        }
    }

    public void addReplyCount() {
        // The pre-increment updates the field before it is shown: after a post with 0 replies, the
        // first call replaces the label with "1".
        vfcshvReplayCount.setText("" + (++ReplayCount));
    }

}
