/*
 * Wires the buttons of a bottom edit bar so that each tap forwards one fixed ActionBarOperaEnum
 * value to a single shared ActionBarOpera callback. It can also replace a LinearLayout's children
 * with a freshly inflated layout. The two init methods differ only in which buttons they wire: the
 * RMD variant adds a move button. The listeners read the layouts' public TextView fields, which
 * those layouts fill in their constructors.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrezo.mobileanjian.inf.ActionBarOpera;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;

/**
 * a simple Bottom ActionBar factory class
 */
public class ActionBarBottomFactory
{

	/**
	 * Every listener captures the same actionBarOpera, so one callback receives rename, move and
	 * delete. Calling this again on the same layout replaces the earlier listeners.
	 */
	public void initActionbarForRMD(ActionBarBottomRMDLayout contentLayout, final ActionBarOpera actionBarOpera)
	{
		contentLayout.renameTv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				actionBarOpera.actionbarOpera(ActionBarOperaEnum.RENAME);
			}
		});
		contentLayout.moveTv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				actionBarOpera.actionbarOpera(ActionBarOperaEnum.MOVE);
			}
		});
		contentLayout.deleteTv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				actionBarOpera.actionbarOpera(ActionBarOperaEnum.DELETE);
			}
		});
	}

	/**
	 * Wires only rename and delete, because the RD layout has no move button.
	 */
	public void initActionbarForRD(ActionBarBottomRDLayout contentLayout, final ActionBarOpera actionBarOpera)
	{
		contentLayout.renameTv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				actionBarOpera.actionbarOpera(ActionBarOperaEnum.RENAME);
			}
		});
		contentLayout.deleteTv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				actionBarOpera.actionbarOpera(ActionBarOperaEnum.DELETE);
			}
		});
	}

	/**
	 * 底部ActionBar布局的构建
	 */
	public void initBottomActionbar(Context context, LinearLayout contentLayout, int layoutResID)
	{
		// Clears the old content first, so repeated calls swap the bar instead of stacking
		// layouts.
		contentLayout.removeAllViews();
		// Inflates with a null parent, so the layout root's own params are dropped. The view is
		// instead sized to fill contentLayout through the explicit MATCH_PARENT width and height.
		contentLayout.addView(LayoutInflater.from(context).inflate(layoutResID, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

}
