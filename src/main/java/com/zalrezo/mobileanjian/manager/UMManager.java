/*
 * Lazily created singleton that wraps the Umeng analytics and push SDKs. initUMAnalytics and
 * initUMPush set them up, and onResume, onPause and onKillProcess forward lifecycle events to
 * MobclickAgent. A message handler turns each incoming custom push message into a stored
 * preference flag plus a MainActivityEvent posted on EventBus.
 */
package com.zalrezo.mobileanjian.manager;

import android.content.Context;
import android.os.Handler;

import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.activity.find.umhandler.MyUmengNotificationClickHandler;
import com.zalrezo.mobileanjian.event.MainActivityEvent;
import com.zalrezo.util.SharepreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

/**
 * 友盟的管理类
 */
public class UMManager {
    private static UMManager manager;

    public static UMManager getInstance() {
        if (manager == null) {
            manager = new UMManager();
        }
        return manager;
    }

    private UMManager() {
    }

    /**
     * 初始化 友盟数据统计
     *
     * @param context
     */
    public void initUMAnalytics(Context context) {
        /** 启用Activity的默认页面生命周期管理 */
        MobclickAgent.openActivityDurationTrack(true);
        /** 友盟在线参数更新 */
        MobclickAgent.updateOnlineConfig(context);
    }

    /**
     * 初始化 推送服务
     *
     * @param context
     */
    public void initUMPush(final Context context) {
        PushAgent.getInstance(context).setNotificationPlaySound(0);
        PushAgent.getInstance(context).enable();
        //获取token
        final String device_token = UmengRegistrar.getRegistrationId(context);
        Log.i(UMManager.class.getSimpleName(), "device_token:" + device_token);
        PushAgent.getInstance(context).onAppStart();
        //打开调试模式
        PushAgent.getInstance(context).setDebugMode(true);
        // messageHandler is a field initializer, so it already exists once the singleton is
        // constructed and is non-null when it is registered here.
        PushAgent.getInstance(context).setMessageHandler(messageHandler);
        //设置友盟推送处理类
        PushAgent.getInstance(context).setNotificationClickHandler(new MyUmengNotificationClickHandler());
    }

    private UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            // Posting to the context's main looper runs the preference write and the EventBus post
            // on the main thread, whatever thread delivered the message; the flag is written
            // before the event goes out.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    //接收到发现更新
                    SharepreferenceUtil.putSharePreBoolean(context, "share_file_name", "find_ked_point", true);
                    //告诉角标  主Activity
                    EventBus.getDefault().post(new MainActivityEvent.ShowRedPointEvent());
                }
            });
        }
    };

    public void onKillProcess(Context context) {
        //统计应用的退出，在需要统计应用退出的时候调用
        MobclickAgent.onKillProcess(context);
    }

    /**
     * Pairs with onPause; BaseLoadStateActivity calls both from its own onResume and onPause.
     */
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
