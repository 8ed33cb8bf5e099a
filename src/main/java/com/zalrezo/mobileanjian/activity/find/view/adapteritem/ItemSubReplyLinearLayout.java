/*
 * Renders one second-level reply in a community thread as the user and content joined by a colon,
 * plus a time. A delete icon is shown only to the logged-in user who wrote the reply. Construction
 * inflates the layout and then wires the delete icon's click to this view. The setmReplyList
 * overloads bind a record, and the two-argument form also colors the text by an author flag. A
 * click on the icon deletes nothing itself: it posts a DeleteReplyEvent carrying the bound record
 * on the default EventBus.
 */
package com.zalrezo.mobileanjian.activity.find.view.adapteritem;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.model.bean.ReplyList;
import com.zalrezo.mobileanjian.manager.UserInfoManager;

import de.greenrobot.event.EventBus;

/**
 * 社区二级评论的详情
 */
public class ItemSubReplyLinearLayout extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TextView ifsrlReplyUser;
    private TextView ifsrlRealseTime;
    private ImageView ifsrlReplyDelete;
    private ReplyList mReplyList;
    private long reaseUserID;

    public ItemSubReplyLinearLayout(Context context) {
        this(context, null);
    }

    public ItemSubReplyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSubReplyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        // initListener must follow initView because it uses the delete icon that initView looks
        // up; in the reverse order it would dereference a null field.
        initListener();
    }

    private void initListener() {
        ifsrlReplyDelete.setOnClickListener(this);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_find_sub_reply_layout, this);
        ifsrlReplyUser = (TextView) findViewById(R.id.ifsrl_ReplyUser);
        ifsrlRealseTime = (TextView) findViewById(R.id.ifsrl_RealseTime);
        ifsrlReplyDelete = (ImageView) findViewById(R.id.ifsrl_reply_delete);
    }

    /**
     * 设置评论的信息
     *
     * @param mReplyList
     */
    public void setmReplyList(ReplyList mReplyList) {
        this.mReplyList = mReplyList;
        // The joiner is a full-width colon, so user Tom with content hi is shown as Tom：hi.
        ifsrlReplyUser.setText(this.mReplyList.getReplyUser() + "：" + this.mReplyList.getReplyContent());
        ifsrlRealseTime.setText(this.mReplyList.getReplyTime());

        // isLogin is checked first, so getUserInfo is only read for a logged-in user. Both
        // branches set the visibility, so a reused view never keeps the previous reply's delete
        // state.
        if (UserInfoManager.getInstance().isLogin() && UserInfoManager.getInstance().getUserInfo().UserID.equals(this.mReplyList.getReplyUserID())) {
            ifsrlReplyDelete.setVisibility(VISIBLE);

        } else {
            ifsrlReplyDelete.setVisibility(GONE);

        }

    }

    /**
     * This overload keeps the same delete rule and also sets the text color. The one-argument form
     * leaves the color untouched, so a view colored here keeps that color if it is later bound
     * through the other form.
     */
    public void setmReplyList(ReplyList mReplyList, boolean isAuthor) {
        this.mReplyList = mReplyList;
        ifsrlReplyUser.setText(this.mReplyList.getReplyUser() + "：" + this.mReplyList.getReplyContent());
        ifsrlRealseTime.setText(this.mReplyList.getReplyTime());

        if (isAuthor) {
            ifsrlReplyUser.setTextColor(getResources().getColor(R.color.blue_app));

        } else {
            ifsrlReplyUser.setTextColor(getResources().getColor(R.color.black));

        }
        if (UserInfoManager.getInstance().isLogin() && UserInfoManager.getInstance().getUserInfo().UserID.equals(this.mReplyList.getReplyUserID())) {
            ifsrlReplyDelete.setVisibility(VISIBLE);

        } else {
            ifsrlReplyDelete.setVisibility(GONE);

        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the delete icon are ignored.
        if (v == ifsrlReplyDelete) {
            deleteScriptCommentRequest();
        }

    }

    /**
     * 删除脚本的评论
     */
    private void deleteScriptCommentRequest() {
        // The bound record travels on the event; this view neither removes itself nor waits for a
        // result.
        EventBus.getDefault().post(new FindCommentAndReplyEvent.DeleteReplyEvent(mReplyList));
    }

    public void setAuthorId(long mreaseUserID) {
        reaseUserID = mreaseUserID;
    }

    /**
     * 替换局部颜色
     *
     * @param textView
     * @param start
     * @param end
     */
    public void setTextHighlight(TextView textView, int start, int end) {
        // The span is applied over the view's current text, so call this after the text is set.
        // For Tom：hi, start 0 and end 3 colors Tom. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge of the range uncolored, and indices outside the text make setSpan throw.
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText());
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.find_community_reply_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }
}
