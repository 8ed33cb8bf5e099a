/*
 * Base header view for a post's detail page. It inflates the head layout and adds it as a
 * full-width child. Its text views, avatar, download buttons and horizontal image strip are kept
 * as protected fields for subclasses to fill. Two clicks are wired here: the no-reply tip opens
 * the soft keyboard, and the reply count posts a ReplyModerator event on the default EventBus.
 * initView runs inside the three-argument constructor, so every field is set before any subclass
 * constructor body runs.
 */
package com.zalrezo.mobileanjian.activity.find.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindToolBoxAppInfoHeadRecyclerViewAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.fragment.commandhelp.adapter.RecycleLinearLayoutManager;
import com.zalrezo.mobileanjian.view.RoundImageView;
import com.zalrezo.util.KeyboardUtil;

import de.greenrobot.event.EventBus;

public class FindCommentAndReplyHeadView extends LinearLayout {

    protected Context mContext;
    protected TextView noReplayTip, vfcshvBBSTitle, vfcshvBBSContent, vfcshvReaseUser, vfcshvRelaseTime, vfcshvReplayCount;
    protected RoundImageView vfcshvAvatarUrl;
    protected ScriptDownloadView vfcshvScriptDownloadBtn;
    protected ScriptAppDownloadView vfcshvAppDownloadBtn;

    /**
     * The image strip's recycler, layout manager and adapter are created here empty; subclasses
     * supply the image URLs through recyclerImageAdapter.
     */
    protected RecyclerView toolBoxInfoRecyclerView;
    protected RecycleLinearLayoutManager mLayoutManager;
    protected FindToolBoxAppInfoHeadRecyclerViewAdapter recyclerImageAdapter;

    public FindCommentAndReplyHeadView(Context context) {
        this(context, null);
    }

    public FindCommentAndReplyHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindCommentAndReplyHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the layout root's own params, so the MATCH_PARENT
        // width and WRAP_CONTENT height given below decide its size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_find_community_subject_head_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(view, layoutParams);
        vfcshvAvatarUrl = (RoundImageView) view.findViewById(R.id.vfcshv_AvatarUrl);
        vfcshvBBSTitle = (TextView) view.findViewById(R.id.vfcshv_BBSTitle);
        vfcshvScriptDownloadBtn = (ScriptDownloadView) view.findViewById(R.id.vfcshv_download_script_btn);
        vfcshvAppDownloadBtn = (ScriptAppDownloadView) view.findViewById(R.id.vfcshv_download_app_btn);
        vfcshvBBSContent = (TextView) view.findViewById(R.id.vfcshv_BBSContent);
        vfcshvReaseUser = (TextView) view.findViewById(R.id.vfcshv_ReaseUser);
        vfcshvRelaseTime = (TextView) view.findViewById(R.id.vfcshv_RelaseTime);
        vfcshvReplayCount = (TextView) view.findViewById(R.id.vfcshv_ReplayCount);
        noReplayTip = (TextView) view.findViewById(R.id.vfcshv_noreply_tip);

        toolBoxInfoRecyclerView = (RecyclerView) view.findViewById(R.id.vftbaih_recylerview_tab_view);
        mLayoutManager = new RecycleLinearLayoutManager(getContext());
        // Horizontal orientation makes the images scroll sideways in a single row.
        mLayoutManager.setOrientation(RecycleLinearLayoutManager.HORIZONTAL);
        toolBoxInfoRecyclerView.setLayoutManager(mLayoutManager);
        recyclerImageAdapter = new FindToolBoxAppInfoHeadRecyclerViewAdapter(mContext);
        toolBoxInfoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        toolBoxInfoRecyclerView.setAdapter(recyclerImageAdapter);

        noReplayTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip only raises the soft keyboard through KeyboardUtil; no event is posted
                // and no view is focused here.
                KeyboardUtil.keyboardShow(mContext);
            }
        });

        vfcshvReplayCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply count doubles as a reply button. A new ReplyModerator event is posted
                // on every tap, and this view does not handle it itself.
                EventBus.getDefault().post(new FindCommentAndReplyEvent.ReplyModerator());
            }
        });
    }
}
