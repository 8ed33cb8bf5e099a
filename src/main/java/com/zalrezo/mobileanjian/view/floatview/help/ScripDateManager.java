package com.zalrezo.mobileanjian.view.floatview.help;

import android.content.Context;

import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatPointStatue;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatClickManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.model.Category;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.util.SharepreferenceUtil;

import java.io.File;
import java.util.List;

/**
 * 悬浮窗当前操作的脚本：启动悬浮窗时按脚本类型打开点击编辑、录制或运行的悬浮窗，
 * 并记录最后运行的脚本（由 ProjectHelpUtil 保存和读取）。
 */
public class ScripDateManager {

    private static ScripDateManager mInstance;

    private Context mContext;
    private Script mScript;
    private boolean isEdit;

    private ScripDateManager() {
    }

    public static ScripDateManager getInstance() {
        if (mInstance == null) {
            mInstance = new ScripDateManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 有 prop 文件时读出脚本，否则在分类目录下准备一个新脚本；然后
     * 点击脚本进入坐标点编辑，录制脚本有文件时运行、没有时开始录制，自己写的脚本运行。
     * myApp（脚本所在的应用目录）这里用不到。
     */
    public void onCreate(ScriptTempInfo info, MyApp myApp) {
        if (info == null) {
            return;
        }
        isEdit = info.isEdit();
        mScript = null;
        if (info.getPropPath() != null) {
            mScript = ProjectHelpUtil.getScriptFromFile(new File(info.getPropPath()));
        }
        boolean isNew = mScript == null;
        if (isNew) {
            mScript = new Script();
            mScript.setCategory(new Category(new File(info.getCategoryPath())));
        }
        if (info.getmScriptType() != null) {
            mScript.setType(info.getmScriptType());
        }

        switch (mScript.getType()) {
            case CLICK:
                createClick();
                break;
            case RECORD:
                if (isNew) {
                    FloatViewManager.getInstance().record();
                } else {
                    FloatViewManager.getInstance().runScript(FloatType.RECORD_RUN);
                }
                break;
            default:
                FloatViewManager.getInstance().runScript(FloatType.OWN_RUN);
                break;
        }
    }

    /**
     * 点击脚本：读回保存的坐标点，建立点击悬浮窗管理器（与 FloatViewManager.record() 建立录制管理器相同）；
     * 第一次使用先显示教程，教程结束后由 FloatViewManager.oneClick() 打开运行面板
     */
    private void createClick() {
        List<FloatPointInfo> infos = ScriptHelpManager.getInstance().readClickFile(mScript);
        for (FloatPointInfo info : infos) {
            info.setStatue(FloatPointStatue.NONE);
        }
        FloatPointManager.getInstance().setPointDate(infos);
        FloatPointManager.getInstance().changePosition(mContext.getResources().getConfiguration().orientation, infos);
        FloatPointManager.getInstance().setIsSave(false);

        FloatClickManager clickManager = new FloatClickManager(mContext);
        FloatViewManager.getInstance().setmClickManager(clickManager);
        boolean isOpenFloat = PreferenceHelp.isOpenFloat(mContext);
        if (isOpenFloat && !isEdit && SharepreferenceUtil.getSharePreInt(mContext, Constants.SHARE_FILE_NAME,
                Constants.EKY_FLOAT_CLICK_GUI_INT, 0) < 1) {
            FloatViewManager.getInstance().addGui1Float(null);
        } else {
            FloatViewManager.getInstance().setFloatType(FloatType.CLICK);
            ScriptRunHelp.getInstance().onStart(FloatType.CLICK);
            // 不显示悬浮窗时只能用热键运行
            if (isOpenFloat) {
                clickManager.onCreate();
            }
        }
    }

    public Script getScript() {
        return mScript;
    }

    public void setScript(Script script) {
        mScript = script;
    }

    /**
     * 从文件重新读出脚本的设置
     */
    public void updateScrit(Script script) {
        Script fileScript = script.getPROPFile() == null ? null : ProjectHelpUtil.getScriptFromFile(script.getPROPFile());
        if (fileScript != null) {
            fileScript.setType(script.getType());
            mScript = fileScript;
        } else {
            mScript = script;
        }
    }

    /**
     * 记下最后运行的脚本
     */
    public void saveNewRun() {
        if (mScript == null || mScript.getPROPFile() == null) {
            return;
        }
        ProjectHelpUtil.saveRunKeyShareValue(mScript.getType(), mScript.getPROPFile().getPath());
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * 收起点击屏幕加点的浮层，把所有坐标点显示为可拖动的悬浮点（不选中）
     */
    public void showAllPoint() {
        FloatClickManager clickManager = FloatViewManager.getInstance().getmClickManager();
        if (clickManager != null) {
            clickManager.removeFloatOneClickView();
            clickManager.removeFloatControlSmallView();
        }
        FloatPointManager.getInstance().createBatchPointNoSelect(mContext);
    }
}
