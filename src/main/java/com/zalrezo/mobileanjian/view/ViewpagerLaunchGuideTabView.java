/*
 * Launch-guide pager whose final page is inflated from its own layout; that page's start button
 * posts a LaunchGuideStartBtnEvent on the default EventBus for whatever listener ends the guide.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

public class ViewpagerLaunchGuideTabView extends ViewpagerAndSmallTabView {
	public ViewpagerLaunchGuideTabView(Context context) {
		super(context);

	}

	public ViewpagerLaunchGuideTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getLastView() {
		// Inflated with a null parent, so layout attributes on the root element are not applied by
		// this call.
		View view = LayoutInflater
				.from(mContext)
				.inflate(R.layout.view_launch_guide_last,
						null);
		Button button = (Button) view
				.findViewById(R.id.vlgl_start_btn);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(
						new Event.LaunchGuideStartBtnEvent());
			}
		});
		return view;
	}
}
