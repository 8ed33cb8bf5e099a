/*
 * Coordinates starting and stopping scripts through the MqAgent IPC agent for the floating-window
 * UI, using one shared instance. initScript stores the context and, on its first call only,
 * registers the key, script-state and window-position callbacks with MqAgent; it then starts the
 * root IPC service when root or SuPlus is available. It must run before onStart or any run method,
 * because they use the stored context. onStart and onStop bracket the floating window's life: they
 * set the shared isRun flag, record the float type, and register or unregister the phone-state
 * receiver. A run either compiles an MQ script first or hands an MQE recording straight to the
 * agent, applying the script's repeat or duration setting before runScript.
 */
package com.zalrezo.mobileanjian.view.floatview.help;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.core.receiver.BroadcastReceiver;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.ipc.interfaces.OnEngineStartCallback;
import com.zalrezo.mobileanjian.ipc.interfaces.OnKeyEventListener;
import com.zalrezo.mobileanjian.ipc.interfaces.OnUiUpdateCallback;
import com.zalrezo.mobileanjian.ipc.interfaces.ScriptStateObserver;
import com.zalrezo.mobileanjian.ipc.stuff.AppAttr;
import com.zalrezo.mobileanjian.ipc.stuff.Script4Run;
import com.zalrezo.mobileanjian.ipc.utils.FileUtils;
import com.zalrezo.mobileanjian.service.FloatService;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptSetStatue;
import com.zalrezo.mobileanjian.view.floatview.event.FloatPointItemDragEvent;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.mobileanjian.view.floatview.view.MyToast2;
import com.zalrezo.mqm.MQCompiler;
import com.zalrezo.mqm.OnCompiledCallback;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.ToastUtil;
import com.suplus.sdk.domain.SuPlus;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Description :脚本执行辅助类
 * ClassName: ScriptRunHelp
 *
 */
public class ScriptRunHelp {
	// 脚本助手单实例
	private static ScriptRunHelp	mScriptRunHelp;

	public final static int			KEYCODE_CTRL_LEFT	= 115;
	// 音量加快捷键键值，表示脚本快捷开始
	private final static int		VOLUMEPLUS			= 114;
	/**
	 * Replaced on every initScript call; onStart, initScriptService and all the listeners use it,
	 * so it is null until initScript has run.
	 */
	private Context					mContext;
	// 表示第一次系统配置
	private boolean					isInit				= true;
	// 当前悬浮窗状态
	private FloatType				mFloatType;
	// 用于监听程序悬浮窗状态，当为true时，表示悬浮窗开启
	private static boolean			isRun;
	// 监听是否有电话打进来
	private BroadcastReceiver		mBroadcastReceiver	= new BroadcastReceiver() {
															@Override
															public void onReceive(Context context, Intent intent) {
																// 当用户接入电话时，判断用户是否在执行脚本，如果在则停止
																if (PreferenceHelp.isCallCloseScript(context)) {
																	TelephonyManager telephonyManager = (TelephonyManager) context
																			.getSystemService(Context.TELEPHONY_SERVICE);// TELEPHONY电话
																	// The broadcast's extras are not read, so any
																	// PHONE_STATE broadcast delivered here stops a
																	// running script when the user preference allows it.
																	if (MqAgent.getInstance().isRunningScript()) {
																		stopScript();
																	}
																}
															}
														};

	private ScriptRunHelp() {
	}

	/**
	 * 初始化，获取实例
	 * 
	 * @return
	 */
	public static ScriptRunHelp getInstance() {
		// Lazily creates the single instance on the first request; later calls return the same
		// object.
		if (mScriptRunHelp == null) {
			mScriptRunHelp = new ScriptRunHelp();
		}
		return mScriptRunHelp;
	}

	/**
	 * 初始化脚本设置
	 * 
	 * @param context
	 */
	public void initScript(Context context) {
		this.mContext = context;
		// isInit limits the callback registration below to the first call, so repeated initScript
		// calls don't register the listeners again, while the context is still replaced every
		// time.
		if (isInit) {
			// 第一次启动时设置应用名称
			initScriptConstant();
			// 初始化音量键监听
			initScripAudioListener();
			// 监听脚本运行状态
			runListener();
			// 监听后置进程传来的悬浮窗位置
			initControlbarPos();
			isInit = false;
		}
		// 如果获取root权限，或者启动了SuPlus，则启动后台进程
		if (PackageUtil.isRoot() || SuPlus.instance().getStatus()) {

			// The root IPC service is started only when it is not already up; without root and
			// without SuPlus nothing starts here, and the run methods will try again.
			if (!MqAgent.getInstance().isIpcServiceStarted()) {
				Log.i(ScriptRunHelp.class.getSimpleName(), "我被启动了");
				// 初始化脚本所需的后置进程
				initScriptService();
			}
		}
	}

	/**
	 * 启动脚本
	 * 
	 * @param context
	 */
	public void runScript(Context context) {
		// 先判断rootipc进程是不是启动了，如果没启动，则进行启动
		if (!MqAgent.getInstance().isIpcServiceStarted()) {
			// The start attempt uses the context saved by initScript, not the argument passed in.
			initScriptService();
		}
		// 在判断rootipc进程是不是启动了，如果启动了则启动脚本
		if (MqAgent.getInstance().isIpcServiceStarted()) {
			Log.i(ScriptRunHelp.class.getSimpleName(), "RUN_TYPE:" + FloatService.RUN_TYPE);
			// RUN_TYPE 0 means the current script is compiled from its MQ source first; any other
			// value runs it as an MQE recording without compiling.
			if (FloatService.RUN_TYPE == 0) {
				// 根据RUN_TYPE判断当前启动的脚本是否为mq编写
				startRunScript(context, ScripDateManager.getInstance().getScript());
			} else {
				// 根据RUN_TYPE判断当前启动的脚本是否为mqe录制
				startRunMqeScript(context, ScripDateManager.getInstance().getScript());
			}

		}

	}

	/**
	 * 点击散点播放
	 * 
	 * @param context
	 * @param mScript
	 */
	public void runClickTempScript(Context context, Script mScript) {
		if (!MqAgent.getInstance().isIpcServiceStarted()) {
			initScriptService();
		}
		// Same start-then-recheck as runScript, but the given script always takes the compile
		// path, whatever RUN_TYPE holds.
		if (MqAgent.getInstance().isIpcServiceStarted()) {
			startRunScript(context, mScript);
		}
	}

	/**
	 * 设置悬浮窗位置
	 */
	public void initControlbarPos() {
		// Forwards control-bar position updates from the IPC process to the floating view manager.
		MqAgent.getInstance().setOnUiUpdateCallback(new OnUiUpdateCallback() {

			@Override
			public void onUpdateFloatViewPos(float xRatio, int yPos) {
				FloatViewManager.getInstance().setControlbarPos(xRatio, yPos);
			}
		});
	}

	// 停止脚本运行
	public void stopScript() {
		// The agent is asked to stop only when it reports a running script, so calling this while
		// idle does nothing.
		if (MqAgent.getInstance().isRunningScript()) {
			MqAgent.getInstance().stopScript();
		}
	}

	/**
	 * 监听脚本的运行状态
	 */
	private void runListener() {
		MqAgent.getInstance().attach(new ScriptStateObserver() {
			@Override
			public void onStartScript() {
				if (PreferenceHelp.isHotKey(mContext)) {
					MyToast2.showToast(mContext, R.string.script_hot_key_run_stop);
				}
				// 发起散点拖动窗口关闭事件
				EventBus.getDefault().post(new FloatPointItemDragEvent.CloseEvent());
				PreferenceHelp.isVibrator(mContext);
				// 新建任务
				ScripDateManager.getInstance().saveNewRun();
				// 右上角增加三角形执行标志
				FloatViewManager.getInstance().rightNewRun();
			}

			@Override
			public void onStopScript(int errorCode) {
				// Stop handling runs only while the floating window is active (between onStart and
				// onStop) and only on the main thread; a stop reported from another thread is
				// ignored, so the small control view is not re-added.
				if (isRun) {
					if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
						EventBus.getDefault().post(new FloatPointItemDragEvent.CloseEvent());
						// Shows the small control view for the float type recorded by onStart.
						FloatViewManager.getInstance().addFloatControlSmallView(mFloatType);
						if (mFloatType == FloatType.CLICK) {
							// 点击悬浮窗状态，暂无处理
						} else if (mFloatType == FloatType.CLICK_RUN) {
							// 点击空白区状态，暂无处理
						}
					}
				}

			}

			@Override
			public void onScriptIsRunning() {

			}
		});
	}

	/**
	 * 重置脚本名称
	 */
	private void initScriptConstant() {
		// Stores the app name from string resources in AppAttr; this runs only on the first
		// initScript call.
		AppAttr.setAppName(mContext.getString(R.string.app_my_name));
	}

	/**
	 * 初始化启动后置进程
	 */
	private void initScriptService() {
		// The engine-start callback is empty, so nothing waits for the service; the run methods
		// simply recheck isIpcServiceStarted right after this call.
		MqAgent.getInstance().startRootIpc(mContext, new OnEngineStartCallback() {

			@Override
			public void onEngineStart() {

			}
		});

	}

	/**
	 * 监听脚本音量设置
	 */
	private void initScripAudioListener() {
		// 调节音量+：开始播放脚本或停止播放脚本
		MqAgent.getInstance().setOnKeyEventListener(new OnKeyEventListener() {
			// Acts only while the floating window is active, on the VOLUMEPLUS key code, and with
			// the hot-key preference on. It then toggles: it stops a running script, or otherwise
			// starts the current one.
			@Override
			public void onKeyEvent(int keyCode) {
				// 如果改变系统声音，并且打开的代表快捷键设置
				if (isRun) {
					// 判断keycode是否为VOLUME_UP
					if ((keyCode == VOLUMEPLUS)) {
						// 判断快捷键是否开启
						if (PreferenceHelp.isHotKey(mContext)) {
							// 判断脚本是否在执行
							if (MqAgent.getInstance().isRunningScript()) {
								// 脚本在执行时关闭脚本
								stopScript();
							} else {
								// 执行脚本：点击类悬浮窗先保存散点再播放
								if (mFloatType == FloatType.CLICK || mFloatType == FloatType.CLICK_RUN) {
									// Click-type windows save their points asynchronously first;
									// the script is written and run only from onFinish, and
									// onError is empty, so a failed save runs nothing.
									ScriptHelpManager.getInstance().batchSavePoint(mContext,
											ScripDateManager.getInstance().getScript(), new Callback() {

												@Override
												public void onFinish(Object result) {
													// 实例化此次保存的脚本
													Script mScript = (Script) result;
													// 发起散点拖动窗口关闭事件
													EventBus.getDefault().post(new FloatPointItemDragEvent.CloseEvent());
													// 新建逻辑
													ScripDateManager.getInstance().setScript(mScript);
													// The saved script becomes the current one before
													// its PROP file is written, because runScript reads
													// and starts the current script.
													ScriptHelpManager.getInstance().witePROPFile(mScript);
													runScript(mContext);
												}

												@Override
												public void onError() {

												}
											});
								} else {
									// Other float types skip the point save and run the current
									// script as it stands.
									Script script = ScripDateManager.getInstance().getScript();
									ScriptHelpManager.getInstance().witePROPFile(script);
									runScript(mContext);
								}

							}
						}
					}
				}
			}
		});
	}

	/**
	 * 执行指定脚本
	 * 
	 * @param context
	 * @param mScript
	 */
	private void startRunScript(final Context context, final Script mScript) {
		// Nothing happens when a script is already running, so a second request neither restarts
		// nor queues a run.
		if (!MqAgent.getInstance().isRunningScript()) {
			// 编译并运行脚本

			final String mqFile = mScript.getMQFile().getAbsolutePath();
			final String atcFile = mScript.getATCFile().getAbsolutePath();

			// UI config path is a cache file named by the script id; for id 12 it is the file 12
			// inside the cache directory, the same path startRunMqeScript uses.
			final String autui = new File(context.getCacheDir(), mScript.getId()).getAbsolutePath();
			final String outputDir = PathUtil.getAppInstallPath(context);

			MQCompiler.compile(mqFile, atcFile, autui, outputDir, new OnCompiledCallback() {

				@Override
				public void onCompileFinished(String errorMessage) {
					// A non-empty error message means compilation failed; it is shown as a toast
					// and the script is not run.
					if (!TextUtils.isEmpty(errorMessage)) {
						ToastUtil.showToast(context, errorMessage);
					} else {
						// RUN_NUM passes the script's repeat count, RUN_TIME its duration and
						// RUN_REPEAT a repeat of 0; any other status sets neither, leaving
						// whatever the agent held before.
						if (mScript.getSetStatue() == ScriptSetStatue.RUN_NUM) {
							MqAgent.getInstance().setScriptRepeat(mScript.getRepeat());
						} else if (mScript.getSetStatue() == ScriptSetStatue.RUN_TIME) {
							MqAgent.getInstance().setScriptDuration(mScript.getDuration());
						} else if (mScript.getSetStatue() == ScriptSetStatue.RUN_REPEAT) {
							MqAgent.getInstance().setScriptRepeat(0);
						}
						MqAgent.getInstance().runScript();
					}
				}
			});

		}
	}

	/**
	 * 执行指定脚本
	 * 
	 * @param context
	 * @param mScript
	 */
	private void startRunMqeScript(final Context context, final Script mScript) {
		// Recordings are not compiled; the ATC, UI config and MQ paths go to the agent as they
		// are.
		if (!MqAgent.getInstance().isRunningScript()) {
			// 运行脚本
			Script4Run script4Run = new Script4Run();
			script4Run.atcPath = mScript.getATCFile().getAbsolutePath();
			script4Run.uiCfgPath = FileUtils.makeAbsolutePath(context.getCacheDir().getAbsolutePath(), mScript.getId());
			script4Run.lcPath = mScript.getMQFile().getAbsolutePath();

			MqAgent.getInstance().setScript4Run(script4Run);

			// Same mapping from set status to run setting as in startRunScript.
			if (mScript.getSetStatue() == ScriptSetStatue.RUN_NUM) {
				MqAgent.getInstance().setScriptRepeat(mScript.getRepeat());
			} else if (mScript.getSetStatue() == ScriptSetStatue.RUN_TIME) {
				MqAgent.getInstance().setScriptDuration(mScript.getDuration());
			} else if (mScript.getSetStatue() == ScriptSetStatue.RUN_REPEAT) {
				MqAgent.getInstance().setScriptRepeat(0);
			}
			MqAgent.getInstance().runScript();

		}
	}

	/**
	 * 脚本监听生命周期中的onStop事件，在方法里停止脚本的运行，取消电话状态监听
	 */
	public void onStop() {
		// isRun is cleared before stopping, so the stop notification no longer re-adds the small
		// control view and the volume key stops toggling scripts.
		isRun = false;
		stopScript();
		// 取消监听广播
		mBroadcastReceiver.unregisterReceiver();

	}

	/**
	 * 脚本监听生命周期中的onStart事件，在方法里开启电话状态监听
	 */
	public void onStart(FloatType mFloatType) {
		isRun = true;
		this.mFloatType = mFloatType;
		// 监听电话状态变化
		mBroadcastReceiver.registerReceiver(mContext, new IntentFilter("android.intent.action.PHONE_STATE"));
	}

	/**
	 * 获取当前悬浮窗状态
	 * 
	 * @return
	 */
	public FloatType getmFloatType() {
		return mFloatType;
	}
}
