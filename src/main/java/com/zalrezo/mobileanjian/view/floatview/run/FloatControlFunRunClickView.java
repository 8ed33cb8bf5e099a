package com.zalrezo.mobileanjian.view.floatview.run;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.mobileanjian.view.floatview.FloatControlFuncRunView;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSciptSetDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuNoNetworkDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuRootingDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.RootDownDialog;
import com.zalrezo.mobileanjian.view.floatview.event.FloatControlFunRunClickViewEvent;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatClickManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.mobileanjian.view.floatview.oneclick.FloatOneClickGuiView2;
import com.zalrezo.mobileanjian.view.floatview.suplus.StartScriptManager;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;
import com.suplus.sdk.domain.SuPlus;

import de.greenrobot.event.EventBus;

import org.apache.commons.io.FilenameUtils;

/**
 * 类的作用：点击操作运行UI
 */
public class FloatControlFunRunClickView extends FloatControlFuncRunView {
    /**
     * Guards against stacking several settings dialogs; cleared only by HideSetPointDialogEvent.
     */
    private boolean isShowDialog;
    private FloatClickManager mClickManager;

    public FloatControlFunRunClickView(Context context) {
        super(context);
    }

    public FloatControlFunRunClickView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setmClickManager(FloatClickManager mClickManager) {
        this.mClickManager = mClickManager;
    }

    @Override
    public void topTextView() {
        mTopTv.setBackgroundResource(R.drawable.icon_circle_playing);
        mTopTv.setText(R.string.float_control_child_text_run);
    }

    @Override
    public void leftTextView() {

        Drawable drawable = getResources().getDrawable(
                R.drawable.icon_circle_back);
        mLeftTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
                null);
        mLeftTv.setText(R.string.float_control_child_back);
    }

    @Override
    public void rightTextView() {
        Drawable drawable = getResources().getDrawable(
                R.drawable.icon_circle_repeat);
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
                null);
        mRightTv.setText(R.string.float_loop_script);

    }

    @Override
    public void bottomTextView() {
        mBottomLayout.setBackgroundResource(R.drawable.bg_cricle_bottom);
        mBottomTv.setBackgroundResource(R.drawable.icon_circle_position);
        mBottomTv.setText(R.string.float_control_child_text_location);
    }

    /**
     * top执行的方法 就是执行脚本
     */
    @Override
    public void topOnClick() {


        // With no points defined, running does nothing.
        if (!FloatPointManager.getInstance().isEmpty()) {
            //1.判断是不是修改点
            //2.计数达到2次后就不再弹教程
            if (ScripDateManager.getInstance().isEdit() ||
                    SharepreferenceUtil.getSharePreInt(mContext, "share_file_name", "eky_float_click_gui_int", 0) >= 2) {
                //不是这2种 就可以直接运行了
                startRunScript();
            }else{
                FloatViewManager.getInstance().addGui2Float(new FloatOneClickGuiView2.ClickGui2Callback() {
                    @Override
                    public void callback() {
                        // Sets a different preference key from the counter read above; the counter
                        // is not changed here.
                        SharepreferenceUtil.putSharePreBoolean(mContext,
                                "share_file_name",
                                "key_share_main_guide_click",
                                true);
                        startRunScript();
                    }
                });
            }
        }

    }

    /**
     * 开始运行点击脚本
     */
    private void startRunScript() {
        //root
        if (PackageUtil.isRoot()) {
            //直接运行
            StartScriptManager.getInstance().startClickScript(mContext);
        }
        //判断SU状态
        else if (SuPlus.instance().getStatus()) {
            //直接运行
            StartScriptManager.getInstance().startClickScript(mContext);
        } else {
            //读取重启标志文件
            String data = FileUtils.readFileContent(FilenameUtils.concat(PathUtil.getMobileAnjianPath(), "su_reboot_key_path.txt"));
            // The rooting dialogs appear only when rooting is required and the flag file is empty
            // or "true"; any other content shows the root download dialog.
            if (StartScriptManager.getInstance().isMustRooting && (data.trim().equals("") || data.trim().equals("true"))) {
                boolean networkAvailable = NetworkUtils.isNetworkAvailable(mContext);
                if (networkAvailable) {
                    //ROOT弹框
                    new FloatSuRootingDialog(mContext).show();
                } else {
                    new FloatSuNoNetworkDialog(mContext).show();
                }
            } else {
                // Uses the application context instead of mContext.
                new RootDownDialog(BaseApplication.getInstance()).show();
            }
        }
    }

    /**
     * 退出到主页
     */
    @Override
    public void leftOnClick() {
        //保存设置
        ScriptHelpManager.getInstance().batchSavePoint(mContext, ScripDateManager.getInstance().getScript(), new Callback() {
            @Override
            public void onFinish(Object data) {
                Util.backAPP(mContext, BaseApplication.homeResultClass);
            }

            @Override
            public void onError() {
                Util.backAPP(mContext, BaseApplication.homeResultClass);
            }
        });

    }

    /**
     * 循环执行
     */
    @Override
    public void rigtOnClick() {
        // Set before the asynchronous save, so taps during the save are also ignored.
        if (!isShowDialog) {
            isShowDialog = true;
            //保存设置
            ScriptHelpManager.getInstance().batchSavePoint(mContext, ScripDateManager.getInstance().getScript(), new Callback() {
                @Override
                public void onFinish(Object data) {
                    // The callback result is assumed to be a Script.
                    Script script = (Script) data;
                    ScripDateManager.getInstance().setScript(script);
                    // isFirst is cleared before the properties file is written, so the written
                    // file carries false.
                    script.setIsFirst(false);
                    ScriptHelpManager.getInstance().witePROPFile(script);
                    FloatSciptSetDialog.showDialg(mContext, script);
                }

                @Override
                public void onError() {
                    ToastUtil.showToast(mContext, "保存失败");
                }
            });
        }
    }

    /**
     * 位置
     */
    @Override
    public void bottomOnClick() {
        //删除所有UI
        EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());
        //添加拖动锚点
        FloatPointManager.getInstance().addFloatPointItemDrag(mContext);
        //写入文件
        ScriptHelpManager.getInstance().writeClickFile(ScripDateManager.getInstance().getScript(), FloatPointManager.getInstance().getmPointDate(), new Callback() {
            @Override
            public void onFinish(Object data) {
            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The only place isShowDialog is reset.
     */
    public void onEventMainThread(FloatControlFunRunClickViewEvent.HideSetPointDialogEvent event){
        isShowDialog = false;
    }
}
