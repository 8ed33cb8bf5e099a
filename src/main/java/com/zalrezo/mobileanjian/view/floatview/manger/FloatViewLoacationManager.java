/*
 * Keeps the floating view's centre point for both portrait and landscape and turns it into the
 * top-left corner for bubbles of different radii. initLocationInfo must run first: it loads the
 * saved centre or places a default one. The get*Location methods map that centre to a corner and
 * record the radius used. updateLocation then turns a corner back into a centre using that same
 * radius, so the order of calls matters. onDestory saves the centre and clears it.
 */
package com.zalrezo.mobileanjian.view.floatview.manger;

import android.content.Context;
import android.graphics.Point;

import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.mobileanjian.view.floatview.model.FloatLocationInfo;
import com.zalrezo.util.ScreenUtil;

public class FloatViewLoacationManager {

	// 小node名
	private static final String SHARE_FLOAT_VIEW_SMALL_NODE = "share_float_view_small_node";
	// 大node名
	private static final String SHARE_FLOAT_VIEW_BIG_NODE = "share_float_view_big_node";

	// 文件名
	private static final String SHARE_FLOAT_VIEW_FILE = "share_float_view_file";

	/**
	 * Centre in both orientations (Hx/Hy landscape, Px/Py portrait); null before initLocationInfo
	 * and after onDestory, so get*Location must not be called then.
	 */
	private FloatLocationInfo mLoacationInfo;

	private static FloatViewLoacationManager manager;
	public boolean isRight = false;

    // 角标大小 公用这个 因为角标不是放大就是缩小
    private int mCurrRadius;

	private FloatViewLoacationManager() {
	}

	/**
	 * Created on the first call; every later call returns that same instance.
	 */
	public static FloatViewLoacationManager getInstance() {
		if (manager == null) {
			manager = new FloatViewLoacationManager();
		}
		return manager;
	}

	// 也就是大气泡内容界面
	public Point getBigLocation(Context mContext) {
		// Radius is 85dp converted to pixels; feeding the corner back through updateLocation
		// clamps the stored centre so the big bubble stays fully on screen.
		Point point = centreLToFloatL(mContext, mLoacationInfo, ScreenUtil.dip2px(mContext, 85.0F));
		updateLocation(mContext, point.x, point.y);
		return point;

	}

	// 也就是小气泡界面
	public Point getSmallLocation(Context mContext) {
		Point point;
		// These radii are raw pixels, not dp, picked by screen width; unlike getBigLocation the
		// result is not written back, but mCurrRadius is still changed.
		if(ScreenUtil.getCurrentScreenWidth(mContext) > 1000){
			point= centreLToFloatL(mContext, mLoacationInfo, 91);
		}else{
			point= centreLToFloatL(mContext, mLoacationInfo, 64);
		}
		return point;
	}

	public Point getRedSmallLocation(Context mContext) {
		return centreLToFloatL(mContext, mLoacationInfo, 50);
	}

	// 更新位置
	public void updateLocation(Context mContext, int x, int y) {
		// Uses mCurrRadius from the most recent get*Location call, so pass a corner computed with
		// that same radius or the centre will be off.
		mLoacationInfo = floatLToCentreL(mContext, x, y);
	}

	public void initLocationInfo(Context mContext) {
		mLoacationInfo = readLoacationInfo(mContext);
		if (mLoacationInfo == null) {
			int screenW = ScreenUtil.getCurrentScreenWidth1(mContext);
			int screenH = ScreenUtil.getCurrentScreenHeight1(mContext);
			int x, y;
			// Default centre sits three quarters along the long side: landscape 2400x1080 gives
			// (1800, 540), portrait 1080x2400 gives (540, 1800).
			if (ScreenUtil.isOrientationLandscape(mContext)) {
				x = (int) (screenW * 0.75);
				y = screenH / 2;
			} else {
				x = screenW / 2;
				y = (int) (screenH * 0.75);
			}
			mLoacationInfo = getLocationInfo(mContext, x, y);
		}
	}

	/**
	 * 获取自已的信息 这不一定是浮点本身的位置 x,y为当前屏幕方向下的中心点坐标
	 */
	private FloatLocationInfo getLocationInfo(Context mContext, int x, int y) {
		FloatLocationInfo floatLocationInfo = new FloatLocationInfo();
		int screenW = ScreenUtil.getCurrentScreenWidth1(mContext);
		int screenH = ScreenUtil.getCurrentScreenHeight1(mContext);
		// Derives the other orientation by rotation: portrait 1080x2400 with centre (540,1800)
		// gives Hx=1800, Hy=|540-1080|=540; landscape with height 1080 and centre (1800,540) gives
		// Px=540, Py=1800.
		if (ScreenUtil.isOrientationLandscape(mContext)) {
			floatLocationInfo.setHx(x);
			floatLocationInfo.setHy(y);
			floatLocationInfo.setPx(Math.abs(y - screenH));
			floatLocationInfo.setPy(x);
		} else {
			floatLocationInfo.setPx(x);
			floatLocationInfo.setPy(y);
			floatLocationInfo.setHx(y);
			floatLocationInfo.setHy(Math.abs(x - screenW));
		}
		return floatLocationInfo;
	}

	/**
	 * 中心点转换为浮点的左上角
	 */
	private Point centreLToFloatL(Context mContext, FloatLocationInfo info, int radius) {
        // Saved so floatLToCentreL can undo this subtraction with the same radius.
        mCurrRadius = radius;
        Point point = new Point();
		int x, y;
		if (ScreenUtil.isOrientationLandscape(mContext)) {
			x = (int) info.getHx();
			y = (int) info.getHy();
		} else {
			x = (int) info.getPx();
			y = (int) info.getPy();
		}
		point.x = x - radius;
		point.y = y - radius;
		return point;
	}

	/**
	 * 将浮点左上角转换为中心点
	 */
	private FloatLocationInfo floatLToCentreL(Context mContext, int x, int y) {
		int w = ScreenUtil.getCurrentScreenWidth1(mContext);
		int h = ScreenUtil.getCurrentScreenHeight1(mContext);
        // Centre is clamped to [r, w-r] by [r, h-r]; with r=91 and w=1080, a corner x of 1050
        // gives mx=1141, clamped to 989.
        int mx = x + mCurrRadius;
        int my = y + mCurrRadius;
        // 防止 超出屏幕
        if (mx < mCurrRadius)
            mx = mCurrRadius;

        if (mx > w - mCurrRadius) {
            mx = w - mCurrRadius;
        }

        // 窗口不能低于0 高于 h-窗口高度
        if (my < mCurrRadius) {
            my = mCurrRadius;
        }

        if (my > h - mCurrRadius) {
            my = h - mCurrRadius;
        }
		return getLocationInfo(mContext, mx, my);
	}

	private FloatLocationInfo readLoacationInfo(Context context) {
		// Returns null when nothing has been saved, which makes initLocationInfo fall back to the
		// default centre.
		FloatLocationInfo floatLocationInfo = (FloatLocationInfo) Util.jsonToClass(context, SHARE_FLOAT_VIEW_FILE,
				SHARE_FLOAT_VIEW_BIG_NODE);

		return floatLocationInfo;
	}

	public void onDestory(Context context) {
		// Persists under the same file and key readLoacationInfo uses, then clears the field so
		// the next session starts from initLocationInfo.
		if (mLoacationInfo != null) {
			Util.saveClass(context, SHARE_FLOAT_VIEW_FILE, SHARE_FLOAT_VIEW_BIG_NODE, mLoacationInfo);
			mLoacationInfo = null;
		}
	}

}
