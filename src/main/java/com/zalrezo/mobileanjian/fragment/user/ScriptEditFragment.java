/*
 * Editor for one script's text: the script comes from saved state or from the launching intent,
 * and any existing text is read into a ScriptEditText. Toolbar actions save the script, run it, or
 * leave the screen, and these commands reach the fragment over EventBus, which it joins in
 * onCreate and leaves in onDestroy. Saving and running both write the text through
 * ScriptHelpManager. A script with no PROP file yet is treated as new, so the first successful
 * write announces a new script and raises the uploaded-script counter, while later writes only
 * post a file-update event. Running then compiles the MQ file into an ATC file and hands a
 * ScriptTempInfo to the floating service.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.event.AppScriptEvent;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.DialogFactory;
import com.zalrezo.mobileanjian.view.ScriptEditText;
import com.zalrezo.mobileanjian.view.dialog.ConfirmAndCancleDialogFragment;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.mqm.MQCompiler;
import com.zalrezo.mqm.OnCompiledCallback;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ScriptEditFragment extends BasicFragment implements RightBtnOpera {

    private ScriptEditText mScriptEditText;

    private MyAppScript myAppScript;

    private Script mScript;

    /**
     * True while the script has no existing PROP file; saveMyAppScript clears it after the first
     * successful write, so the new-script events fire only once per fragment.
     */
    private boolean isCreate;

    /**
     * Counts text changes since loading, or since the last save or run; Cancel asks to save only
     * when it is 2 or more.
     */
    private int editCount;

    /**
     * Set only when Cancel shows the save prompt; saveScriptEvent(true) dismisses it, so that path
     * relies on the prompt having been shown.
     */
    private ConfirmAndCancleDialogFragment saveEditScriptDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            // Reads the same key that onSaveInstanceState writes, so a recreated fragment keeps
            // its script without going back to the intent.
            myAppScript = savedInstanceState.getParcelable(MyAppScript.class.getName());
        } else {
            myAppScript = getActivity().getIntent().getParcelableExtra(
                    MyAppScript.class.getName());
        }
        // myAppScript must be non-null here; a missing extra fails on this dereference.
        mScript = myAppScript.script;
        if (mScript.getPROPFile() == null || !mScript.getPROPFile().exists()) {
            isCreate = true;
        } else {
            isCreate = false;
        }

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_script_edit, container, false);
        mScriptEditText = (ScriptEditText) view.findViewById(R.id.edittext_scriptedit);
        return view;
    }

    @Override
    public void initDataAfterView() {
        // Only a script with an id has a file to read; the text arrives through the callback, and
        // a read error leaves the editor empty.
        if (mScript.hasId()) {
            ScriptHelpManager.getInstance().readMQFile(mScript, new Callback() {

                @Override
                public void onFinish(Object o) {
                    String content = (String) o;
                    mScriptEditText.setText(content);
                }

                @Override
                public void onError() {
                }
            });
        } else {
            editCount = 1; // a new script loads no text: its first change already counts
        }

        // Any text change made after this listener is attached, including a later setText from the
        // file read, increments editCount.
        mScriptEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editCount++;
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initActionbar() {
        fragmentOpera.iToolBarOpera(mScript.getName());
    }

    public void actionbarOpera(ActionBarOperaEnum type) {
        if (type == ActionBarOperaEnum.SAVE) {
            // Resetting to 1 means a single further edit reaches 2 and makes Cancel prompt again.
            editCount = 1;
            saveScriptEvent(false);
        } else if (type == ActionBarOperaEnum.RUN_SCRIPT) {
            editCount = 1;
            String mQContent = mScriptEditText.getText().toString();
            ScriptHelpManager.getInstance().writeMQFileNoDir(mScript, mQContent, new Callback() {

                @Override
                public void onError() {
                }

                @Override
                public void onFinish(Object o) {
                    // For a new script the write returns the Script it created; it replaces
                    // mScript, so the compile paths and id below come from the written file.
                    if (isCreate) {
                        mScript = (Script) o;
                        saveMyAppScript(mScript);
                    } else {
                        EventBus.getDefault().post(new AppScriptEvent.AppScriptFileUpdateEvent());
                    }

                    // Compiles the MQ source into the ATC file, using a cache subfolder named by
                    // the script id and the app install path; the outcome comes back through
                    // onCompileFinished.
                    MQCompiler.compile(mScript.getMQFile().getAbsolutePath(), mScript
                            .getATCFile().getAbsolutePath(), new File(getActivity().getCacheDir(),
                            mScript.getId()).getAbsolutePath(), PathUtil
                            .getAppInstallPath(getActivity()), new OnCompiledCallback() {

                        @Override
                        public void onCompileFinished(String error) {
                            // A null or empty error string means success; any other text is shown
                            // to the user as it is.
                            if (TextUtils.isEmpty(error)) {
                                ScriptTempInfo scriptTempInfo = new ScriptTempInfo();
                                scriptTempInfo.setId(mScript.getId());
                                scriptTempInfo.setmScriptType(myAppScript.type);
                                scriptTempInfo.setCategoryPath(mScript.getCategory()
                                        .getCategoryFile().getPath());
                                scriptTempInfo.setPropPath(mScript.getPROPFile().getPath());
                                /**
                                 * 脚本播放使用到config信息
                                 */
                                MyApp myApp = ProjectHelpUtil.getMyApp(getActivity(), mScript
                                        .getPROPFile().getParent(), myAppScript.type);
                                // Starts the floating service with the temp info and the config
                                // built from the PROP file's folder, passing the current activity
                                // class.
                                IntentUtil.toFloatService(getActivity(), scriptTempInfo, myApp,
                                        getActivity().getClass());
                            } else {
                                ToastUtil.showToast(getActivity(), error);
                            }
                        }
                    });

                }
            });

        } else if (type == ActionBarOperaEnum.CANCLE) {
            // Example: an existing script saved once and then edited once has editCount 2, so the
            // save prompt appears; with no edit since the save it stays 1 and the screen simply
            // goes back.
            if (editCount >= 2) {
                saveEditScriptDialog = DialogFactory.showSaveConfirmAndCancleDialog(getActivity()
                        .getSupportFragmentManager(), ScriptEditFragment.this,
                        FloatEditBean.getSaveFloatBean(getActivity()));
            } else {
                getActivity().onBackPressed();
            }

        }
    }

    /**
     * Writes the editor text and reports the outcome with a toast. When isBack is true it also
     * closes the save prompt and goes back, so call it that way only after the prompt was shown.
     */
    private void saveScriptEvent(final boolean isBack) {
        String mQContent = mScriptEditText.getText().toString();
        ScriptHelpManager.getInstance().writeMQFileNoDir(mScript, mQContent, new Callback() {

            @Override
            public void onError() {
                ToastUtil.showToast(BaseApplication.getInstance(), "操作失败");
            }

            @Override
            public void onFinish(Object o) {

                if (isCreate) {
                    Script script = (Script) o;
                    saveMyAppScript(script);
                    ToastUtil.showToast(BaseApplication.getInstance(), "保存成功");
                } else {
                    EventBus.getDefault().post(new AppScriptEvent.AppScriptFileUpdateEvent());
                    ToastUtil.showToast(BaseApplication.getInstance(), "修改成功");

                }
                if (isBack) {
                    saveEditScriptDialog.dismiss();
                    getActivity().onBackPressed();
                }

            }
        });
    }

    /**
     * Announces the new script by its PROP path, adds one to the uploaded-script count kept in
     * UserInfoManager, and posts the download and upload counts together before marking the script
     * as no longer new.
     */
    private void saveMyAppScript(Script script) {
        EventBus.getDefault().post(
                new Event.MyAppScriptAddEvent(true, script.getPROPFile().getPath()));
        UserInfoManager.getInstance().setmUpScriptNumber(
                UserInfoManager.getInstance().getmUpScriptNumber() + 1);
        EventBus.getDefault().post(
                new Event.CloudScriptNumberEvent(UserInfoManager.getInstance().getmDownScriptNumber(),
                        UserInfoManager.getInstance().getmUpScriptNumber()));
        isCreate = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus entry for toolbar commands, delivered on the main thread; it handles them the same
     * way as a direct actionbarOpera call.
     */
    public void onEventMainThread(Event.ScriptEditEvent event) {
        actionbarOpera(event.getOperaEnum());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(MyAppScript.class.getName(), myAppScript);
    }

    /**
     * Answers the save prompt, which was given this fragment as its RightBtnOpera: SAVE writes the
     * text and then goes back, and CANCLE leaves without writing.
     */
    @Override
    public void rightBtnOpera(ActionBarOperaEnum type, Object param) {
        if (type == ActionBarOperaEnum.SAVE) {
            saveScriptEvent(true);
        } else if (type == ActionBarOperaEnum.CANCLE) {
            getActivity().onBackPressed();
        }

    }
}
