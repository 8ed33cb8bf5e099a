/*
 * Holds a Context and forwards each call to its own RecordOpera, passing the stored context so
 * callers need not supply one.
 */
package com.zalrezo.mobileanjian.presenter;

import android.content.Context;

import com.zalrezo.mobileanjian.presenter.opera.RecordOpera;

public class RecordPresenter {

	private RecordOpera recordOpera;
	private Context mContext;

	public RecordPresenter(Context context){
		mContext = context;
		recordOpera = new RecordOpera();
	}
	/**
	 * resultClass is handed on unchanged to the record-type float start.
	 */
	public void  toFloatForSkip(Class resultClass){
		recordOpera.toFloatForSkip(mContext, resultClass);
	}

	public void toRecordAppScriptActivity(){
		recordOpera.toRecordAppScriptActivity(mContext);
	}
}
