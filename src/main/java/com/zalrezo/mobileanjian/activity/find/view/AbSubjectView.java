/*
 * Action-bar header for a community post, whose collect button icon mirrors the post's favorite
 * state. The view inflates its layout into itself. It registers with the default EventBus when
 * attached and unregisters when detached, so both onEventMainThread handlers receive events on the
 * main thread only while it is on screen. SendBBSListToAb sets the icon from a full BBS, and
 * UpdateCollectBtnEvent changes it later.
 */
package com.zalrezo.mobileanjian.activity.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBS;

import de.greenrobot.event.EventBus;

public class AbSubjectView extends LinearLayout {

	private Context mContext;
	private ImageButton collect;
	private int isFavorite;

	@SuppressWarnings("deprecation")
	public AbSubjectView(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public AbSubjectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public AbSubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.ab_find_community_subject_layout, this);
		collect = (ImageButton) this.findViewById(R.id.afcsl_collect);
	}
	
	/**
	 * 更改帖子的收藏状态
	 * @param event
	 */
	public void onEventMainThread(FindCommentAndReplyEvent.UpdateCollectBtnEvent event){
		// Here 0 means not collected, and every other value shows the collected icon.
		if(event.getIsFavorite()==0){//未收藏
			collect.setImageResource(R.drawable.head_collect);
		}else{
			collect.setImageResource(R.drawable.icon_head_collect_click);
		}
	}
	
	/**
	 * 拿到bbsList修改帖子的收藏状态
	 * @param event
	 */
	public void onEventMainThread(FindCommentAndReplyEvent.SendBBSListToAb event) {
		BBS bbs = event.getBbs();
		// A null BBS leaves both the icon and isFavorite unchanged.
		if (bbs != null) {
			isFavorite = bbs.getIsFavorite();
			// Here 1 means collected, and every other value shows the uncollected icon.
			if (bbs.getIsFavorite() == 1) {//已收藏
				collect.setImageResource(R.drawable.icon_head_collect_click);
			} else {//未收藏
				collect.setImageResource(R.drawable.head_collect);
			}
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
		// Registration is tied to window attachment, so the bus holds this view only while it is
		// displayed.
		EventBus.getDefault().register(this);
	}

}
