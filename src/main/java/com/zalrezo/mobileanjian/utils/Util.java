/*
 * Gathers small Android helpers. They return to the app from the floating window, build the
 * app-details settings intent, and download and decode an image. They also check the
 * floating-window permission, and store any Serializable object in SharedPreferences as Base64 of
 * its Java-serialized bytes. saveClass and jsonToClass work as a pair and must be given the same
 * file name and key.
 */
package com.zalrezo.mobileanjian.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Base64;
import android.widget.EditText;

import com.zalrezo.mobileanjian.view.dialog.OpenFloatDialog;
import com.zalrezo.util.ScreenUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通用工具
 */
public class Util {

    /**
     * 从悬浮窗回到应用，显示指定的界面。An instance already in the task is brought to the
     * front rather than created again.
     */
    public static void backAPP(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        // NEW_TASK lets this start from a non-Activity context such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * 从悬浮窗回到应用，显示应用最后所在的界面
     */
    public static void backAPP(Context context) {
        // The launch intent is null when the package has no launchable activity, and nothing is
        // started then.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public static int dip2px(Context context, int dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }

    /**
     * 应用详情设置界面，用来打开悬浮窗权限
     */
    public static Intent getAppDetailSettingIntent(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI chooses which app's details page opens.
        intent.setData(Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 下载网络图片
     */
    public static Bitmap getImage(String url) throws Exception {
        // This is a blocking network call, so it cannot run on the main thread. Only the connect
        // timeout is set here.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        InputStream is = conn.getInputStream();
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
            conn.disconnect();
        }
    }

    /**
     * 内核版本
     */
    public static String getLinuxCore_Ver() {
        return System.getProperty("os.version");
    }

    /**
     * 光标移到文字末尾
     */
    public static void intputCursorToLastIndex(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * 是否可以显示悬浮窗（悬浮窗权限）。应用的 targetSdk 是 22，安装时就有这个权限（AppOps 为 MODE_DEFAULT
     * 时就按它）；6.0 起能关掉它的是 AppOps 的悬浮窗项，所以查这一项。Without it an Activity caller also
     * gets the dialog that leads to the settings; other callers only get false.
     */
    public static boolean isOpenFloat(Context context) {
        // Below 6.0 this counts as allowed without asking AppOps. checkOpNoThrow returns a mode
        // instead of throwing.
        int mode = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? AppOpsManager.MODE_ALLOWED
                : ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_DEFAULT) {
            return true;
        }
        if (context instanceof Activity) {
            OpenFloatDialog.shoowOpenFloatDialog(context);
        }
        return false;
    }

    /**
     * 读取saveClass保存的对象；没有保存或已清空时返回null
     */
    public static Object jsonToClass(Context context, String shareFileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(shareFileName, Context.MODE_PRIVATE);
        // An empty default makes a key that was never saved read as null.
        String value = sp.getString(key, "");
        if (value == null || value.equals("")) {
            return null;
        }
        try {
            // Reverses saveClass: Base64 decode, then Java deserialization. The caller must cast
            // the result to the saved type, and any failure returns null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把可序列化的对象整个保存到SharedPreferences
     */
    public static void saveClass(Context context, String shareFileName, String key, Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Closing the stream before toByteArray flushes all buffered object data into bos.
            oos.close();
            // commit writes synchronously, so the value is stored when this returns. Any exception
            // is only logged.
            context.getSharedPreferences(shareFileName, Context.MODE_PRIVATE).edit()
                    .putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
