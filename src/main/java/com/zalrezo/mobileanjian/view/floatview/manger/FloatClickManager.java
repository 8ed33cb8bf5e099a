/*
 * Manages the floating views for click mode: a full control bar, a small control bar and a
 * one-click point view. The two control bars are mutually exclusive, because adding either one
 * removes the other. onCreate shows the point-drag view with the full bar when there is no point
 * data; otherwise it shows the point view with the small bar. onSave hides the full bar and the
 * point view, and restore brings them back.
 */
package com.zalrezo.mobileanjian.view.floatview.manger;

import android.content.Context;
import android.content.res.Configuration;

import com.zalrezo.mobileanjian.manager.BaseScriptManager;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallView;
import com.zalrezo.mobileanjian.view.floatview.FloatControlView;
import com.zalrezo.mobileanjian.view.floatview.oneclick.FloatOneClickView;

/**
 * 单击情况下悬浮窗管理类，通过这个管理类来更新和获取单例悬浮窗
 */
public class FloatClickManager extends BaseScriptManager {

	// 控制栏悬浮窗
	private FloatControlView mControlView;
	// 执行框悬浮窗
	private FloatControlSmallView mSmallView;
	// 单击时散点悬浮窗
	private FloatOneClickView mOneClickView;

	public FloatClickManager(Context mContext) {
		super(mContext);
	}

	/**
	 * 新增控制栏悬浮窗
	 */
	public void addFloatControlView() {
		if (mSmallView != null) {
			mSmallView.removeFloat();
			mSmallView = null;
		}
		if (mControlView == null) {
			mControlView = new FloatControlView(mContext, this);
			mControlView.addFloat();
		}
	}

	/**
	 * 新增控制栏小悬浮窗
	 */
	public void addFloatControlSmallView() {
		if (mControlView != null) {
			mControlView.removeFloat();
			mControlView = null;
		}
		if (mSmallView == null) {
			mSmallView = new FloatControlSmallView(mContext);
			mSmallView.addFloat();
		}
	}

	/**
	 * 新增执行散点悬浮窗
	 */
	public void addFloatOneClickView() {
		if (mOneClickView == null) {
			mOneClickView = new FloatOneClickView(mContext, this);
		}
		// addFloat is called even when the view already exists, so a view hidden by
		// removeFloatOneClickView or onSave is shown again.
		mOneClickView.addFloat();
	}

	/**
	 * 移除控制栏悬浮窗
	 */
	public void removeFloatControlView() {
		if (mControlView != null) {
			mControlView.removeFloat();
			mControlView = null;
		}
	}

	/**
	 * 移除控制栏小悬浮窗
	 */
	public void removeFloatControlSmallView() {
		if (mSmallView != null) {
			mSmallView.removeFloat();
			mSmallView = null;
		}
	}

	/**
	 * 移除执行散点悬浮窗
	 */
	public void removeFloatOneClickView() {
		// Only hides the view; the instance is kept for addFloatOneClickView or restore, while
		// clearOneClickView and onDestory also drop the reference.
		if (mOneClickView != null) {
			mOneClickView.removeFloat();
		}
	}

	@Override
	public void onCreate() {
		// 如果没有散点数据，则加载散点拖动悬浮窗和控制栏
		if (FloatPointManager.getInstance().getmPointDate().isEmpty()) {
			FloatPointManager.getInstance().addFloatPointItemDrag(mContext);
			addFloatControlView();
		} else {
			addFloatOneClickView();
			addFloatControlSmallView();
		}
	}

	@Override
	public void onSave() {
		if (mControlView != null) {
			mControlView.removeFloat();
			mControlView = null;
		}
		if (mOneClickView != null) {
			mOneClickView.removeFloat();
		}
	}

	@Override
	public void restore() {
		if (mOneClickView != null) {
			mOneClickView.addFloat();
		}
		// restore always ends with the full control bar, replacing the small bar if one is
		// showing.
		addFloatControlView();
	}

	@Override
	public void onDestory() {
		removeFloatControlView();
		removeFloatControlSmallView();
		removeFloatOneClickView();
		mOneClickView = null;
	}

	/**
	 * 清除OneClickView
	 */
	public void clearOneClickView() {
		removeFloatOneClickView();
		mOneClickView = null;
	}

	public void onConfigurationChanged(Configuration config) {
		// Only the full control bar is told of configuration changes.
		if (mControlView != null) {
			mControlView.configurationChanged(config);
		}
	}

}
