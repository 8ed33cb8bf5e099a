/*
 * Starts ConnectionService when constructed. It keeps the preview callback in a static field, so
 * every instance shares one callback and the last one set wins.
 */
package com.zalrezo.mobileanjian.connection.interfaces;

import android.content.Context;
import android.content.Intent;

import com.zalrezo.mobileanjian.connection.service.ConnectionService;

/**
 * 
 * 类名：ConnectionStub <br>
 * 描述：对外提供的接口类 <br>
 * 
 */
public class ConnectionStub {
	public static OnPreviewCallback mCallback;

	/**
	 * 构造方法，启动连接服务
	 * 
	 * @param context
	 */
	public ConnectionStub(Context context) {
		Intent intent = new Intent(context, ConnectionService.class);
		context.startService(intent);
	}

	/**
	 * 设置回调监听器
	 * 
	 * @param callback
	 */
	public void setOnPreviewCallback(OnPreviewCallback callback) {
		mCallback = callback;
	}
}
