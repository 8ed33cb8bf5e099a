/*
 * List view that adds nothing to BaseListView and exposes only the constructor that layout
 * inflation calls.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrezo.core.widget.load.listview.BaseListView;

public class RefreshListView extends BaseListView {


	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


}
