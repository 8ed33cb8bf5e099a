/*
 * Static helpers that open the app's screens, send a script broadcast and drive the floating
 * script service. Most helpers build an Intent, attach payload objects keyed by the payload's
 * class name, and call `startActivity` or `startService` on the given context. Screen helpers that
 * add slide animations cast the context to `Activity`, so they need an `Activity` caller. Service
 * helpers build an implicit intent on `FloatService.ACTION`, set a `KEY_SERVICE_FLAG` value naming
 * the requested operation, and resolve the intent through `getExplicitIntent` before starting or
 * stopping. The run helpers `toFloatForSkip` and `toFloatRunUI` assemble a `ScriptTempInfo` and a
 * `MyApp`, then hand them to the four-argument `toFloatService`.
 */
package com.zalrezo.mobileanjian.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.LaunchGuideActivity;
import com.zalrezo.mobileanjian.activity.MainActivity;
import com.zalrezo.mobileanjian.activity.app.ClickAppActivity;
import com.zalrezo.mobileanjian.activity.app.ClickAppScriptActivity;
import com.zalrezo.mobileanjian.activity.app.RecordAppActivity;
import com.zalrezo.mobileanjian.activity.app.RecordAppScriptActivity;
import com.zalrezo.mobileanjian.activity.app.SelectAppClickActivity;
import com.zalrezo.mobileanjian.activity.app.SelectAppRecordActivity;
import com.zalrezo.mobileanjian.activity.app.UserAppScriptActivity;
import com.zalrezo.mobileanjian.activity.find.FindCommunitySubjectActivity;
import com.zalrezo.mobileanjian.activity.find.FindLookImageViewActivity;
import com.zalrezo.mobileanjian.activity.find.FindMyColectActivity;
import com.zalrezo.mobileanjian.activity.find.FindSearch4CommunityActivity;
import com.zalrezo.mobileanjian.activity.find.FindSearch4ToolActivity;
import com.zalrezo.mobileanjian.activity.find.FindToolBoxAppInfoActivity;
import com.zalrezo.mobileanjian.activity.find.FindToolBoxDownloadActivity;
import com.zalrezo.mobileanjian.activity.find.FindToolBoxScriptInfoActivity;
import com.zalrezo.mobileanjian.activity.find.PostedActivity;
import com.zalrezo.mobileanjian.activity.find.manager.ScriptDownloadManager;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.model.bean.UMBean;
import com.zalrezo.mobileanjian.activity.find.receive.MqeScriptReceive;
import com.zalrezo.mobileanjian.activity.function.LoadOtherFragmentActivity;
import com.zalrezo.mobileanjian.activity.function.UserCenterActivity;
import com.zalrezo.mobileanjian.activity.login.LoginActivity;
import com.zalrezo.mobileanjian.activity.login.LoginToCloudActivity;
import com.zalrezo.mobileanjian.activity.login.LoginToColectActivity;
import com.zalrezo.mobileanjian.activity.login.LoginToPostedActivity;
import com.zalrezo.mobileanjian.activity.login.RegisterActivity;
import com.zalrezo.mobileanjian.activity.main.MyScriptDetailInfoActivity;
import com.zalrezo.mobileanjian.activity.main.MyScriptDetailInfoForUpToDownActivity;
import com.zalrezo.mobileanjian.activity.user.CloudScriptActivity;
import com.zalrezo.mobileanjian.activity.user.HowWriteScriptActivity;
import com.zalrezo.mobileanjian.activity.user.ScriptEditActivity;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.mobileanjian.service.FloatService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class IntentUtil {
    /**
     * The cast happens after `startActivity`, so a non-`Activity` context starts the screen and
     * then throws `ClassCastException` before any animation is set.
     */
    public static void toCloudScriptActivity(Context context) {
        Intent intent = new Intent(context, CloudScriptActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_up_open_activity,
                R.anim.slide_down_open_activity);
    }

    /**
     * No animation override here, so this helper also works with a non-`Activity` context.
     */
    public static void toHowWriteScriptActivity(Context context) {
        Intent intent = new Intent(context, HowWriteScriptActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses the horizontal slide pair, like `toMainActivity` and `toLaunchGuideActivity`, instead
     * of the vertical pair used by the cloud and select screens.
     */
    public static void toUserCenterActivity(Context context) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_open_activity,
                R.anim.slide_out_open_activity);
    }

    /**
     * The receiving screen must read the script with `MyAppScript`'s class name as the key; this
     * variant slides in vertically, while `toMyScriptDetailInfoActivity` uses the default
     * transition.
     */
    public static void toMyScriptDetailInfoActivityForMain(Context context, MyAppScript appScript) {
        Intent intent = new Intent(context, MyScriptDetailInfoForUpToDownActivity.class);
        intent.putExtra(MyAppScript.class.getName(), appScript);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_up_open_activity,
                R.anim.slide_down_open_activity);
    }

    public static void toMyScriptDetailInfoActivity(Context context, MyAppScript appScript) {
        Intent intent = new Intent(context, MyScriptDetailInfoActivity.class);
        intent.putExtra(MyAppScript.class.getName(), appScript);
        context.startActivity(intent);
    }

    /**
     * Needs an `Activity` context for the animation cast; `toHomeResutActivity` is the flag-based
     * route that does not cast.
     */
    public static void toMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_open_activity,
                R.anim.slide_out_open_activity);
    }

    /**
     * Starts a script run only when `Util.isOpenFloat` returns true; otherwise the call does
     * nothing. It marks the download manager as running, sends this app's task to the background,
     * then starts `FloatService` with `VALUE_START_SCRIPT`, the script info, the home activity
     * class and the app.
     */
    public static void toFloatService(Context context, ScriptTempInfo scriptTempInfo, MyApp myApp, Class homeActivity) {
        if (Util.isOpenFloat(context)) {
            ScriptDownloadManager.getInstance().setIsRun(true);
            //将安安键退到后台
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.moveTaskToBack(true);
            }

            Intent intent = new Intent(FloatService.ACTION);
            intent.putExtra(ScriptTempInfo.class.getName(), scriptTempInfo);
            intent.putExtra(FloatService.KEY_HOME_ACTIVITY, homeActivity);
            intent.putExtra(FloatService.KEY_SERVICE_FLAG, FloatService.VALUE_START_SCRIPT);
            intent.putExtra(MyApp.class.getName(), myApp);

            // Since Android 5.0, `startService` rejects implicit intents, so the intent is
            // resolved to a component or limited to this package first.
            Intent eintent = new Intent(getExplicitIntent(context, intent));
            context.startService(eintent);
        }
    }

    /**
     * Same flow as the four-argument overload, but no `MyApp` extra is attached and the flag is
     * `VALUE_START_SCRIPT_MQE`, so the service is asked for its other start path.
     */
    public static void toFloatService(Context context, ScriptTempInfo scriptTempInfo, Class homeActivity) {
        if (Util.isOpenFloat(context)) {
            ScriptDownloadManager.getInstance().setIsRun(true);
            //将安安键退到后台
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.moveTaskToBack(true);
            }

            Intent intent = new Intent(FloatService.ACTION);
            intent.putExtra(ScriptTempInfo.class.getName(), scriptTempInfo);
            intent.putExtra(FloatService.KEY_HOME_ACTIVITY, homeActivity);
            intent.putExtra(FloatService.KEY_SERVICE_FLAG, FloatService.VALUE_START_SCRIPT_MQE);
            Intent eintent = new Intent(getExplicitIntent(context, intent));
            context.startService(eintent);
        }
    }

    /**
     * Unlike the start helpers, this skips the `Util.isOpenFloat` check and does not move the task
     * back; it only sets the running flag and sends `VALUE_INIT_SCRIPT`.
     */
    public static void toFloatServiceInitScript(Context context) {
        ScriptDownloadManager.getInstance().setIsRun(true);

        Intent intent = new Intent(FloatService.ACTION);
        intent.putExtra(FloatService.KEY_SERVICE_FLAG, FloatService.VALUE_INIT_SCRIPT);
        Intent eintent = new Intent(getExplicitIntent(context, intent));
        context.startService(eintent);
    }

    /**
     * Turns an implicit service intent into an explicit one by copying it and pinning the single
     * matching component. When there are zero matches or more than one, for example two packages
     * that both declare the action, the copy is limited to this app's own package instead.
     */
    public static Intent getExplicitIntent(Context context,
                                           Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return new Intent(implicitIntent).setPackage(context.getPackageName());
        }
        // With exactly one match, that service's package and class name form the `ComponentName`,
        // so the copy addresses it directly whatever other apps declare.
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    public static void toLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same screen as `toLoginActivity`, with the boolean added under `Constants.KEY_COLLECTION`
     * for `LoginActivity` to read.
     */
    public static void toLoginActivityFromCollection(Context context,boolean cloection) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(Constants.KEY_COLLECTION,cloection);
        context.startActivity(intent);
    }

    public static void toLoginToCloudActivity(Context context) {
        Intent intent = new Intent(context, LoginToCloudActivity.class);
        context.startActivity(intent);
    }

    /**
     * Resolved through the same `getExplicitIntent` step as the start helpers, so it targets the
     * same `FloatService` component they started.
     */
    public static void stopFloatService(Context context) {
        Intent intent = new Intent(FloatService.ACTION);
        intent.putExtra(FloatService.KEY_SERVICE_FLAG, FloatService.VALUE_STOP);
        Intent eintent = new Intent(getExplicitIntent(context, intent));
        context.stopService(eintent);
    }

    /**
     * `FLAG_ACTIVITY_NEW_TASK` lets this run from a non-`Activity` context, and
     * `FLAG_ACTIVITY_CLEAR_TOP` finishes anything stacked above an existing `MainActivity` in its
     * task. If the first start throws, the identical intent is tried once more, and a second
     * exception propagates to the caller.
     */
    public static void toHomeResutActivity(Context context) {
        try {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);

        }
    }

    /**
     * The parameter is a `Context` despite its name; no cast is made, so any context that can
     * start activities works.
     */
    public static void toScriptEditActivity(Context activity, MyAppScript mAppScript) {
        Intent intent = new Intent(activity, ScriptEditActivity.class);
        intent.putExtra(MyAppScript.class.getName(), mAppScript);
        activity.startActivity(intent);
    }

    /**
     * `fragment` is a plain string passed under `LoadOtherFragmentActivity`'s class name, and the
     * activity decides what to load from it.
     */
    public static void toLoadOtherFragmentActivity(Context context,
                                                   String fragment) {
        Intent intent = new Intent(context, LoadOtherFragmentActivity.class);
        intent.putExtra(LoadOtherFragmentActivity.class.getName(), fragment);
        context.startActivity(intent);
    }

    /**
     * This and the next three select and script-list helpers share the vertical slide-up pair, and
     * each needs an `Activity` context for the cast.
     */
    public static void toSelectAppClickActivity(Context context) {
        Intent intent = new Intent(context, SelectAppClickActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_up_open_activity,
                R.anim.slide_down_open_activity);
    }

    public static void toSelectAppRecordActivity(Context context) {
        Intent intent = new Intent(context, SelectAppRecordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_up_open_activity,
                R.anim.slide_down_open_activity);
    }

    public static void toClickAppScriptActivity(Context context) {
        Intent intent = new Intent(context, ClickAppScriptActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_up_open_activity,
                R.anim.slide_down_open_activity);
    }

    public static void toRecordAppScriptActivity(Context context) {
        Intent intent = new Intent(context, RecordAppScriptActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_up_open_activity,
                R.anim.slide_down_open_activity);
    }

    /**
     * The chosen app travels under `MyApp`'s class name; the default transition is used, so no
     * cast is made.
     */
    public static void toUserAppScriptActivity(Context context, MyApp myApp) {
        Intent intent = new Intent(context, UserAppScriptActivity.class);
        intent.putExtra(MyApp.class.getName(), myApp);
        context.startActivity(intent);
    }

    /**
     * Exits with `slide_up_close_activity` rather than `slide_down_open_activity`, as
     * `toClickAppActivity` does too, unlike the select screens above.
     */
    public static void toRecordAppActivity(Context context) {
        Intent intent = new Intent(context, RecordAppActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_up_open_activity,
                R.anim.slide_up_close_activity);
    }

    public static void toClickAppActivity(Context context) {
        Intent intent = new Intent(context, ClickAppActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_up_open_activity,
                R.anim.slide_up_close_activity);
    }

    public static void toLaunchGuideActivity(Context context) {
        Intent intent = new Intent(context, LaunchGuideActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_open_activity,
                R.anim.slide_out_open_activity);
    }

    public static void toRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public static void toFindCommunitySubjectActivity(Context context, BBSList bbsList) {
        Intent intent = new Intent(context, FindCommunitySubjectActivity.class);
        intent.putExtra(BBSList.class.getName(), bbsList);
        context.startActivity(intent);
    }

    public static void toPostedActivity(Context context) {
        Intent intent = new Intent(context, PostedActivity.class);
        context.startActivity(intent);
    }

    /**
     * Despite the method name, this opens the tool search screen; `toFindSearch4CommunityActivity`
     * is the community one.
     */
    public static void toFindSearchActivity(Context context) {
        Intent intent = new Intent(context, FindSearch4ToolActivity.class);
        context.startActivity(intent);
    }

    public static void toFindSearch4CommunityActivity(Context context) {
        Intent intent = new Intent(context, FindSearch4CommunityActivity.class);
        context.startActivity(intent);
    }

    public static void toFindToolBoxAppInfoActivity(Context context, RecommendList packageInfo) {
        Intent intent = new Intent(context, FindToolBoxAppInfoActivity.class);
        intent.putExtra(RecommendList.class.getName(), packageInfo);
        context.startActivity(intent);
    }

    public static void toFindMyColectActivity(Context context) {
        Intent intent = new Intent(context, FindMyColectActivity.class);
        context.startActivity(intent);
    }

    public static void toLoginFindMyColectActivity(Context context) {
        Intent intent = new Intent(context, LoginToColectActivity.class);
        context.startActivity(intent);
    }

    public static void toFindToolBoxScriptInfoActivity(Context context, ScriptList uploadScript) {
        Intent intent = new Intent(context, FindToolBoxScriptInfoActivity.class);
        intent.putExtra(ScriptList.class.getName(), uploadScript);
        context.startActivity(intent);
    }

    /**
     * `putStringArrayListExtra` takes an `ArrayList`, so any `List` is copied into one first; a
     * null `Url` throws from `addAll`. `position` is sent beside it as an int for the viewer to
     * index into that list.
     */
    public static void toFindLookImageViewActivity(Context mContext, List<String> Url, int position) {
        Intent intent = new Intent(mContext, FindLookImageViewActivity.class);
        ArrayList<String> lisyURL = new ArrayList<>();
        lisyURL.addAll(Url);
        intent.putStringArrayListExtra("key_find_look_imgeview", lisyURL);
        intent.putExtra("key_find_look_imgeview_position", position);
        mContext.startActivity(intent);
    }

    /**
     * Runs a whole script folder: the temp info gets the type and `path`, and a new `MyApp` gets
     * the fixed uncategorised label, the same `path` and the type. It then delegates to the
     * four-argument `toFloatService`, so nothing starts unless `Util.isOpenFloat` is true.
     */
    public static void toFloatForSkip(Context mContext, ScriptType type, String path, Class homeActivity) {
        ScriptTempInfo scriptTempInfo = new ScriptTempInfo();
        scriptTempInfo.setmScriptType(type);
        scriptTempInfo.setCategoryPath(path);
        MyApp app = new MyApp();
        app.userName = "未分类";
        app.dirPathName = path;
        app.type = type;
        toFloatService(mContext, scriptTempInfo, app, homeActivity);
    }

    public static void toLoginToPostedActivity(Context context) {
        Intent intent = new Intent(context, LoginToPostedActivity.class);
        context.startActivity(intent);
    }

    public static void toFindToolBoxDownloadActivity(Context context) {
        Intent intent = new Intent(context, FindToolBoxDownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转出去
     */
    public static void toMainActivityFromUM(Context context, UMBean mUmBean) {
        // The `FromUM` helpers set only `FLAG_ACTIVITY_NEW_TASK`, which lets them start from a
        // non-`Activity` context; without it, the platform throws when starting an activity
        // outside an activity.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(UMBean.class.getName(), mUmBean);
        context.startActivity(intent);
    }

    /**
     * Same extras as `toFindCommunitySubjectActivity`, differing only by the new-task flag; the
     * two `ToolBox` `FromUM` helpers below follow the same pattern.
     */
    public static void toFindCommunitySubjectActivityFromUM(Context context, BBSList bbsList) {
        Intent intent = new Intent(context, FindCommunitySubjectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BBSList.class.getName(), bbsList);
        context.startActivity(intent);
    }

    public static void toFindToolBoxAppInfoActivityFromUM(Context context, RecommendList packageInfo) {
        Intent intent = new Intent(context, FindToolBoxAppInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RecommendList.class.getName(), packageInfo);
        context.startActivity(intent);
    }

    public static void toFindToolBoxScriptInfoActivityFromUM(Context context, ScriptList uploadScript) {
        Intent intent = new Intent(context, FindToolBoxScriptInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ScriptList.class.getName(), uploadScript);
        context.startActivity(intent);
    }

    /**
     * 发送广播
     */
    public static void toMqeScriptReceive(String strGid, String strFilePath) {
        // The action is `MqeScriptReceive`'s fully qualified class name, so only receivers
        // registered for that string get it; going through the application instance means no
        // caller context is needed.
        Intent mIntent = new Intent();
        mIntent.setAction(MqeScriptReceive.class.getName());
        // `strGid` is stored under the `.file` key and `strFilePath` under `.url`; receivers must
        // read them by these exact keys.
        mIntent.putExtra("MqeScriptReceive.file", strGid);
        mIntent.putExtra("MqeScriptReceive.url", strFilePath);
        BaseApplication.getInstance().sendBroadcast(mIntent);
    }

    /**
     * Runs one script. When `myApp` is null, a substitute is built from the script's category
     * folder, so `script` and its category must be non-null. `CLICK` scripts are flagged editable.
     * The prop path joins the category path with name(id).prop: category /sdcard/s, name a and id
     * 5 give /sdcard/s/a(5).prop.
     */
    public static void toFloatRunUI(Context context, ScriptType type, Class homeActivity, Script script, MyApp myApp) {

        if (myApp == null) {
            myApp = new MyApp();
            myApp.type = type;
            myApp.dirPathName = script.getCategory().getCategoryFile().getPath();
        }
        ScriptTempInfo scriptTempInfo = new ScriptTempInfo();
        scriptTempInfo.setId(script.getId());
        scriptTempInfo.setmScriptType(type);
        // The category path comes from `myApp`, so a caller-supplied `MyApp` overrides the
        // script's own category folder.
        scriptTempInfo.setCategoryPath(myApp.dirPathName);
        if (type == ScriptType.CLICK) {
            scriptTempInfo.setIsEdit(true);
        }
        scriptTempInfo.setPropPath(FilenameUtils.concat(scriptTempInfo.getCategoryPath(), script.getName() + "(" + script.getId() + ").prop"));
        // The four-argument overload applies the `Util.isOpenFloat` check, so with the float off
        // this builds the info and then does nothing.
        toFloatService(context, scriptTempInfo, myApp, homeActivity);
    }
}
