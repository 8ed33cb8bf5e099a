/*
 * Holds a Context and forwards each call to its own ClickOpera, passing the stored context so
 * callers need not supply one.
 */
package com.zalrezo.mobileanjian.presenter;

import android.content.Context;

import com.zalrezo.mobileanjian.presenter.opera.ClickOpera;

public class ClickPresenter {

	private ClickOpera clickOpera;
	private Context mContext;

	public ClickPresenter(Context context){
		mContext = context;
		clickOpera = new ClickOpera();
	}
	/**
	 * resultClass is handed on unchanged to the click-type float start.
	 */
	public void  toFloatForSkip(Class resultClass){
		clickOpera.toFloatForSkip(mContext, resultClass);
	}

	public void toClickAppScriptActivity(){
		clickOpera.toClickAppScriptActivity(mContext);
	}
}
