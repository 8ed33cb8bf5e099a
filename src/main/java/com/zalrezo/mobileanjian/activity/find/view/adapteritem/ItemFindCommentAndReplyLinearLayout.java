/*
 * Draws one comment with its avatar, author, time and text, plus nested reply rows capped at three
 * until the "more" button is tapped. setData binds a CommentList and hands the replies to
 * ShowReplyContentView. The delete and new-reply event handlers change both the model's reply list
 * and the visible rows, and they share replySize with ShowReplyContentView to track the cap.
 * Events arrive only while the view is attached. addAuthorId should run before setData, because
 * author highlighting is decided when each row is built.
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
import com.zalrezo.util.KeyboardUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;

import de.greenrobot.event.EventBus;

/**
 * 社区评论、回复
 */
public class ItemFindCommentAndReplyLinearLayout extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView vfcslCommentUser;
    private RoundImageView vfcslAvatarUrl;
    private TextView vfcslRealseTime;
    private TextView vfcslReplyBtn;
    private TextView vfcslCommentContent;
    private LinearLayout vfcslReplyLayout;
    private TextView vfcslMoreReplyBtn;
    private LinearLayout vfcslRoot;
    private CommentList mCommentList;
    /**
     * Author ID: comments and replies whose user ID equals it are drawn in blue_app or get the
     * true flag. While it is unset it is null, so every row is drawn as a non-author.
     */
    private String reaseUserID;
    private LinearLayout vfcsl_item;
    /**
     * Reply count for the three-row cap: ShowReplyContentView sets it to the full list size, and
     * addReplyContentView adds one for each new reply.
     */
    private int replySize;

    public ItemFindCommentAndReplyLinearLayout(Context context) {
        this(context, null);
    }

    public ItemFindCommentAndReplyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFindCommentAndReplyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initListener uses the views that initView looks up, so this order is required.
        initView();
        initListener();
    }

    private void initListener() {
        vfcsl_item.setOnClickListener(this);
        vfcslMoreReplyBtn.setOnClickListener(this);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_find_community_subject_layout, this);
        vfcslAvatarUrl = (RoundImageView) findViewById(R.id.vfcsl_AvatarUrl);
        vfcslCommentUser = (TextView) findViewById(R.id.vfcsl_CommentUser);
        vfcslRealseTime = (TextView) findViewById(R.id.vfcsl_RealseTime);
        vfcslReplyBtn = (TextView) findViewById(R.id.vfcsl_reply_btn);
        vfcslCommentContent = (TextView) findViewById(R.id.vfcsl_CommentContent);
        vfcslReplyLayout = (LinearLayout) findViewById(R.id.vfcsl_Reply_layout);
        vfcslMoreReplyBtn = (TextView) findViewById(R.id.vfcsl_more_reply_btn);
        vfcslRoot = (LinearLayout) findViewById(R.id.vfcsl_root);
        vfcsl_item = (LinearLayout) findViewById(R.id.vfcsl_item);
    }

    /**
     * position only affects the background: above zero the root turns white, while position 0
     * keeps the root's current background.
     */
    public void setData(final CommentList data, int position) {
        mCommentList = data;
        vfcslCommentUser.setText(mCommentList.getCommentUser());
        vfcslRealseTime.setText(mCommentList.getRealseTime());
        vfcslCommentContent.setText(mCommentList.getCommentContent());

        // getCommentUserID is called on directly, so it must not be null for any bound comment.
        if (mCommentList.getCommentUserID().equals(reaseUserID)) {
            vfcslCommentUser.setTextColor(getResources().getColor(R.color.blue_app));
            vfcslCommentContent.setTextColor(getResources().getColor(R.color.blue_app));
        } else {
            vfcslCommentUser.setTextColor(getResources().getColor(R.color.black));
            vfcslCommentContent.setTextColor(getResources().getColor(R.color.black));
        }
        vfcslRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.keyboardHide(mContext);
            }
        });

        if (position > 0) {
            vfcslRoot.setBackgroundResource(R.color.white);
        }

        ImageLoader.getInstance().displayImage(mCommentList.getAvatarUrl(), vfcslAvatarUrl,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.icon_user_on));

        // For example, 3 replies show 3 rows and no button, while 5 replies show 3 rows plus the
        // "more" button.
        if (mCommentList.getReplyList() != null
                && !(mCommentList.getReplyList().size() == 0)
                && !mCommentList.getReplyList().isEmpty()) {
            if (mCommentList.getReplyList().size() <= 3) {
                vfcslMoreReplyBtn.setVisibility(View.GONE);
            } else {
                vfcslMoreReplyBtn.setVisibility(View.VISIBLE);
            }
            ShowReplyContentView(mCommentList);
        } else {
            // Clearing here stops rows from an earlier binding of a recycled view from showing
            // under a comment that has no replies.
            vfcslMoreReplyBtn.setVisibility(View.GONE);
            if (vfcslReplyLayout != null) {
                vfcslReplyLayout.removeAllViews();
            }
        }
    }

    /**
     * Clears the container, stores the full list size in replySize, then adds at most the first
     * three replies. For 7 replies it adds rows 0 to 2 and leaves replySize at 7.
     */
    private void ShowReplyContentView(CommentList mCommentsList) {
        vfcslReplyLayout.removeAllViews();
        this.replySize = mCommentsList.getReplyList().size();
        int Replycount = replySize > 3 ? 3 : replySize;
            for (int i = 0; i < Replycount; i++) {
                    addReplyView(mCommentsList.getReplyList().get(i));
            }
    }

    @Override
    public void onClick(View v) {
        // Posts a ReplyBtnEvent that carries this comment, then brings up the keyboard.
        if (v == vfcsl_item) {
            EventBus.getDefault().post(new FindCommentAndReplyEvent.ReplyBtnEvent(mCommentList));
            KeyboardUtil.keyboardShow(getContext());
        } else if (v == vfcslMoreReplyBtn) {
            // The open flag is kept on the model, so addReplyContentView shows later replies at
            // once instead of holding them back.
            mCommentList.setIsOpenMoreReply(true);
            vfcslMoreReplyBtn.setVisibility(View.GONE);
            vfcslReplyLayout.removeAllViews();

            for (final ReplyList replyList : mCommentList.getReplyList()) {
               addReplyView(replyList);
            }
        }
    }

    public void onEventMainThread(FindCommentAndReplyEvent.ReplyDeleteBtnEvent event) {
        // Every attached row receives this event. Only the row with a child tagged with this reply
        // ID finds a view, since both add methods tag their rows that way.
        View view = vfcslReplyLayout.findViewWithTag(event.getReplyID());
        vfcslReplyLayout.removeView(view);
        if (mCommentList.getReplyList() == null) {
            return;
        }

        Iterator<ReplyList> iterator = mCommentList.getReplyList().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getReplyID() == event.getReplyID()) {
                iterator.remove();
            }
        }

        // Redrawing goes through ShowReplyContentView, so the row goes back to at most three
        // replies and replySize is recomputed from the shortened list.
        ShowReplyContentView(mCommentList);

    }

    //添加回复后的回调方法
    public void onEventMainThread(FindCommentAndReplyEvent.ReplyNotModerator event){
        // Only the row bound to the event's comment takes the new reply.
        if (mCommentList.getCommentID() == event.getCommentList().getCommentID()) {
            addReplyContentView(event.getReplyList());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach pairs with registering on attach, so detached rows stop handling
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    //初始化显示内容
    private void addReplyView(final ReplyList replyList) {
        // Builds one reply row tagged with its reply ID for the delete handler, with the flag set
        // to true when the reply's author matches reaseUserID.
        final ItemSubReplyLinearLayout subReplyLinearLayout = new ItemSubReplyLinearLayout(mContext);
        subReplyLinearLayout.setTag(replyList.getReplyID());

        if(replyList.getReplyUserID().equals(reaseUserID)){
            subReplyLinearLayout.setmReplyList(replyList,true);
        }else{
            subReplyLinearLayout.setmReplyList(replyList,false);
        }
        vfcslReplyLayout.addView(subReplyLinearLayout,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    //回调后的显示内容
    private void addReplyContentView(ReplyList replyList) {
        // Builds the row for a reply that was just posted, in the same way as addReplyView, then
        // also appends the reply to the model list and decides whether to show it.
        final ItemSubReplyLinearLayout subReplyLinearLayout = new ItemSubReplyLinearLayout(mContext);
        subReplyLinearLayout.setTag(replyList.getReplyID());

        if (replyList.getReplyUserID().equals(reaseUserID)) {
            subReplyLinearLayout.setmReplyList(replyList, true);
        } else {
            subReplyLinearLayout.setmReplyList(replyList, false);
        }

        // Counts the new reply against the three-row limit. For example, with 3 shown, the new
        // reply becomes the fourth: it is stored but not shown, and the "more" button appears. A
        // list opened with "more" shows it at once.
        replySize ++;

        if (replySize > 3 && !mCommentList.isOpenMoreReply()) {
            // Both branches guard against a null list.
            if (mCommentList.getReplyList() != null) {
                mCommentList.getReplyList().add(replyList);
            }
            vfcslMoreReplyBtn.setVisibility(View.VISIBLE);
        }else{
            vfcslMoreReplyBtn.setVisibility(View.GONE);
            if (mCommentList.getReplyList() != null) {
                mCommentList.getReplyList().add(replyList);
            }
            vfcslReplyLayout.addView(subReplyLinearLayout,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    //保存作者ID
    public void addAuthorId(String mreaseUserID) {
        this.reaseUserID = mreaseUserID;
    }
}
