package com.zalrezo.mobileanjian.view.floatview.help;

import android.content.Context;
import android.os.Vibrator;

import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.util.SharepreferenceUtil;

/**
 * 读取设置界面保存的悬浮窗设置（文件 share_file_name，默认都开启）
 */
public class PreferenceHelp {

    /**
     * 音量键开始/停止脚本
     */
    public static final String KEY_HOT_KEY = "key_hot_key";
    /**
     * 脚本开始时振动
     */
    public static final String KEY_VIBRATOR = "key_vibrator";
    /**
     * 来电时停止脚本
     */
    public static final String KEY_CALL_CLOSE_SCRIPT = "key_call_close_script";

    // 振动时长（毫秒）
    private static final long VIBRATE_TIME = 100;

    /**
     * 有悬浮窗权限并且设置里打开了悬浮窗
     */
    public static boolean isOpenFloat(Context context) {
        return Util.isOpenFloat(context) && getBoolean(context, Constants.KEY_FLOAT_OPEN);
    }

    public static boolean isHotKey(Context context) {
        return getBoolean(context, KEY_HOT_KEY);
    }

    public static boolean isCallCloseScript(Context context) {
        return getBoolean(context, KEY_CALL_CLOSE_SCRIPT);
    }

    /**
     * 设置打开时振动一下，返回设置的值
     */
    public static boolean isVibrator(Context context) {
        boolean isVibrator = getBoolean(context, KEY_VIBRATOR);
        if (isVibrator) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_TIME);
        }
        return isVibrator;
    }

    private static boolean getBoolean(Context context, String key) {
        return SharepreferenceUtil.getSharePreBoolean(context, Constants.SHARE_FILE_NAME, key, true);
    }
}
