/*
 * Pager variant whose final page is a static view inflated from the item_ad_six layout, with no
 * listeners attached.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrezo.mobileanjian.R;

public class ViewpagerWriteScriptTabView extends ViewpagerAndSmallTabView {
	public ViewpagerWriteScriptTabView(Context context) {
		super(context);
	}

	public ViewpagerWriteScriptTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getLastView() {
		// A null parent means the root's layout attributes are not applied here.
		View view = LayoutInflater
				.from(mContext)
				.inflate(
						R.layout.item_ad_six,
						null);
		return view;
	}

}
