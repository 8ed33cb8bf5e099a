/*
 * Draws a comment in the post detail view, with its replies as child rows. setData fills the
 * header, adds a row for each reply, and shows the "more" button only while the model's open flag
 * is false; tapping the button sets the flag and rebuilds the rows. The reply button posts a
 * ReplyBtnEvent, and a delete event removes the matching row by its tag. EventBus delivers these
 * events only while the view is attached.
 */
package com.zalrezo.mobileanjian.activity.find.view.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ReplyList;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 *
 * 社区详情评论显示子项
 */
public class ItemFindCommunitySubjectLinearLayout extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView vfcslCommentUser;
    private RoundImageView vfcslAvatarUrl;
    private TextView vfcslRealseTime;
    private TextView vfcslReplyBtn;
    private TextView vfcslCommentContent;
    private LinearLayout vfcslReplyLayout;
    private TextView vfcslMoreReplyBtn;
    private CommentList mCommentList;

    public ItemFindCommunitySubjectLinearLayout(Context context) {
        this(context, null);
    }

    public ItemFindCommunitySubjectLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFindCommunitySubjectLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        // initListener uses the views that initView looks up, so this order is required.
        initListener();
    }

    private void initListener() {
        vfcslReplyBtn.setOnClickListener(this);
        vfcslMoreReplyBtn.setOnClickListener(this);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Inflates the same layout as the comment-and-reply row, so both classes look up the same
        // vfcsl view IDs.
        inflater.inflate(R.layout.view_find_community_subject_layout, this);
        vfcslAvatarUrl = (RoundImageView) findViewById(R.id.vfcsl_AvatarUrl);
        vfcslCommentUser = (TextView) findViewById(R.id.vfcsl_CommentUser);
        vfcslRealseTime = (TextView) findViewById(R.id.vfcsl_RealseTime);
        vfcslReplyBtn = (TextView) findViewById(R.id.vfcsl_reply_btn);
        vfcslCommentContent = (TextView) findViewById(R.id.vfcsl_CommentContent);
        vfcslReplyLayout = (LinearLayout) findViewById(R.id.vfcsl_Reply_layout);
        vfcslMoreReplyBtn = (TextView) findViewById(R.id.vfcsl_more_reply_btn);
    }

    public void setData(CommentList commentList) {
        mCommentList = commentList;
        vfcslCommentUser.setText(mCommentList.getCommentUser());
        vfcslRealseTime.setText(mCommentList.getRealseTime());
        vfcslCommentContent.setText(mCommentList.getCommentContent());
        ImageLoader.getInstance().displayImage(mCommentList.getAvatarUrl(), vfcslAvatarUrl, ImageLoaderManager
                .getDisplayImageOptions(R.drawable.icon_user_on));
        // A null list and an empty list both take the else branch.
        if (mCommentList.getReplyList() != null && !mCommentList.getReplyList().isEmpty()) {
            // The button's visibility depends only on the model's open flag; the loop below adds
            // every reply either way.
            if (mCommentList.isOpenMoreReply()) {
                vfcslMoreReplyBtn.setVisibility(GONE);
            } else {
                vfcslMoreReplyBtn.setVisibility(VISIBLE);
            }
            // Clearing first keeps a rebind of a recycled view from adding the new rows below
            // those of the previous comment.
            vfcslReplyLayout.removeAllViews();
            for (final ReplyList replyList : commentList.getReplyList()) {
                final ItemSubReplyLinearLayout subReplyLinearLayout = new ItemSubReplyLinearLayout(mContext);
                // The reply ID tag is what the delete handler uses to find this row.
                subReplyLinearLayout.setTag(replyList.getReplyID());
                // Uses the one-argument setmReplyList, so no author flag is passed here.
                subReplyLinearLayout.setmReplyList(replyList);
                vfcslReplyLayout.addView(subReplyLinearLayout,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // With no replies the container is emptied, so no rows from an earlier binding
            // remain.
            vfcslMoreReplyBtn.setVisibility(GONE);
            vfcslReplyLayout.removeAllViews();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == vfcslReplyBtn) {
            // Posts the bound comment, which only setData assigns.
            EventBus.getDefault().post(new FindCommentAndReplyEvent.ReplyBtnEvent(mCommentList));
        } else if (v == vfcslMoreReplyBtn) {
            // The flag stays on the CommentList, so a later setData with the same data keeps the
            // button hidden.
            mCommentList.setIsOpenMoreReply(true);
            vfcslMoreReplyBtn.setVisibility(GONE);
            vfcslReplyLayout.removeAllViews();
            // The list is read without a null check; setData shows the button only when the list
            // was non-empty.
            for (final ReplyList replyList : mCommentList.getReplyList()) {
                final ItemSubReplyLinearLayout subReplyLinearLayout = new ItemSubReplyLinearLayout(mContext);
                subReplyLinearLayout.setTag(replyList.getReplyID());
                subReplyLinearLayout.setmReplyList(replyList);
                vfcslReplyLayout.addView(subReplyLinearLayout,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }


    public void onEventMainThread(FindCommentAndReplyEvent.ReplyDeleteBtnEvent event) {
        // Every attached instance gets this event, and only the row with a child tagged with the
        // reply ID finds a view. Only the view is removed; the reply stays in the model list.
        View view = vfcslReplyLayout.findViewWithTag(event.getReplyID());
        vfcslReplyLayout.removeView(view);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach pairs with registering on attach, so only attached rows receive
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }
}
