/*
 * Android foreground service driven by the int extra KEY_SERVICE_FLAG: stop, start a script in
 * normal or MQE mode, or initialize scripts. onCreate posts a persistent notification via
 * startForeground, then initializes the FloatViewManager and ScripDateManager singletons and
 * computes dragPointH. Start commands pass the ScriptTempInfo and MyApp extras to
 * ScripDateManager. RUN_TYPE and BaseApplication.homeResultClass are public static state written
 * here for other code to read. Configuration changes go to the float managers first and are then
 * broadcast on EventBus.
 */
package com.zalrezo.mobileanjian.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.MainActivity;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRunHelp;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.util.ScreenUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Commands arrive only through start intents.
 */
public class FloatService extends Service {
	public static final String KEY_SERVICE_FLAG = "key_service_flag";

	public static final int VALUE_START_SCRIPT = 1;

	public static final int VALUE_STOP = 2;

	/**** 初始化脚本 *****/
	public static final int VALUE_INIT_SCRIPT = 3;

	public static final int VALUE_START_SCRIPT_MQE = 4;

	public static final String KEY_HOME_ACTIVITY = "key_home_activity";

	public static final String ACTION = "com.zalrezo.mobileanjian.service.FloatService";
	public static int dragPointH;
	private static final int NOTIFY_FAKEPLAYER_ID = 201510281;

	/**
	 * 启动方式：0 为 VALUE_START_SCRIPT，1 为 VALUE_START_SCRIPT_MQE
	 */
	public static int RUN_TYPE = 0;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The first assignment sets homeResultClass to null when the extra is absent.
		BaseApplication.homeResultClass = (Class) intent
				.getSerializableExtra(KEY_HOME_ACTIVITY);
		Serializable ac = intent.getSerializableExtra(KEY_HOME_ACTIVITY);
		if (null != ac) {
			BaseApplication.homeResultClass = (Class) ac;
		}
		// A missing flag defaults to VALUE_START_SCRIPT, so a plain start intent starts a script.
		// An unknown value, such as 5, matches no branch and does nothing.
		int serFlag = intent.getIntExtra(KEY_SERVICE_FLAG, VALUE_START_SCRIPT);
		if (serFlag == VALUE_STOP) {
			this.stopSelf();
		} else if (serFlag == VALUE_START_SCRIPT) {
			Log.i(ScriptRunHelp.class.getSimpleName(),
					"FloatService -- > VALUE_START_SCRIPT");
			RUN_TYPE = 0;
			startFloat(intent);
		} else if (serFlag == VALUE_START_SCRIPT_MQE) {
			Log.i(ScriptRunHelp.class.getSimpleName(),
					"FloatService -- > VALUE_START_SCRIPT_MQE");
			// RUN_TYPE is overwritten on every start command, so it reflects only the most recent
			// start mode.
			RUN_TYPE = 1;
			// mqe脚本
			startFloat(intent);
		} else if (serFlag == VALUE_INIT_SCRIPT) {
			ScriptRunHelp.getInstance().initScript(this);
		}
		// With START_NOT_STICKY, the system does not recreate the service after killing it unless
		// start intents are still pending.
		return START_NOT_STICKY;
	}

	private void startFloat(Intent intent) {

		// Both extras are keyed by their class's full name. Either may be null if the sender left
		// it out, and both go to ScripDateManager as they are.
		ScriptTempInfo script = (ScriptTempInfo) intent
				.getSerializableExtra(ScriptTempInfo.class.getName());
		MyApp myApp = (MyApp) intent
				.getSerializableExtra(MyApp.class.getName());
		ScripDateManager.getInstance().onCreate(script, myApp);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Entering the foreground happens first, before the float managers are set up.
		initNotification();
		FloatViewManager.getInstance().init(this);
		ScripDateManager.getInstance().init(this);
		// Public static, so code elsewhere reads this 59 dp height in pixels without needing a
		// context.
		dragPointH = ScreenUtil.dip2px(getApplicationContext(), 59.0F);
	}

	private void initNotification() {
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and refreshes its
		// extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this);
		builder.setContentIntent(pendingIntent);
		builder.setSmallIcon(R.drawable.logo);
		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.logo));
		builder.setAutoCancel(false);
		builder.setContentTitle(getString(R.string.app_my_name));
		builder.setContentText("正在运行");

		Notification notification = builder.build();
		// Plain assignment replaces any flags the builder set; the next two lines add flags on
		// top.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;//通知栏常驻
		notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
		// A fixed id, so every call updates the same notification instead of adding another.
		startForeground(NOTIFY_FAKEPLAYER_ID, notification);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(FloatService.class.getSimpleName(), "onDestory");
		// Tears down the float views that onCreate set up.
		FloatViewManager.getInstance().onDestory();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding.
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Views are updated first, then the point is repositioned for the new orientation, and
		// only then is the event posted, so subscribers see layouts that are already updated.
		FloatViewManager.getInstance().onConfigurationChanged(newConfig);
		FloatPointManager.getInstance().configurationChangePosition(this,
				newConfig.orientation);
		EventBus.getDefault().post(new Event.onConfigurationChangedEvent());
		super.onConfigurationChanged(newConfig);
	}
}
