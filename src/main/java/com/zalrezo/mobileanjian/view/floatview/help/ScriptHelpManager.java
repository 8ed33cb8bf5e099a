package com.zalrezo.mobileanjian.view.floatview.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.inf.EncodingConstants;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.util.ScreenUtil;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 脚本文件的读写。一个脚本是分类目录下的一组文件 name(id).扩展名：
 * <ul>
 * <li>.prop：GBK 编码的 json，"Name"、"id"、"repeat"、"duration"、"setStatue"、"type"（枚举名）、"isFirst"；</li>
 * <li>.mq：脚本内容，UTF-8；</li>
 * <li>.oc：点击脚本的坐标点（FloatPointInfo 数组的 json），编辑时读回；</li>
 * <li>.ui：脚本界面，UTF-8 的 json：{"controls":[{"type":"Label","text":..},
 * {"type":"Edit","name":..,"text":..,"value":..},{"type":"Check","name":..,"text":..,"value":true}]}，空文件为没有选项。</li>
 * </ul>
 * 界面的取值（UI 配置）保存在 cacheDir/id，为 json：{名字: 输入的文字 或 是否勾选}，编译时交给引擎。
 * readUIFile 建立的控件留在这个实例里，writeUIConfigFile 从中取值，所以二者要用同一个实例。
 */
public class ScriptHelpManager {

    private static ScriptHelpManager mInstance;

    /**
     * readUIFile 建立的带名字的控件（EditText、CheckBox）
     */
    private List<View> mUIControls;

    public ScriptHelpManager() {
    }

    public static ScriptHelpManager getInstance() {
        if (mInstance == null) {
            mInstance = new ScriptHelpManager();
        }
        return mInstance;
    }

    /**
     * 写 .prop 文件，没有 prop 路径的脚本不写
     */
    public void witePROPFile(Script script) {
        if (script == null || script.getPROPFile() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("Name", script.getName());
            json.put("id", script.getId());
            json.put("repeat", script.getRepeat());
            json.put("duration", script.getDuration());
            if (script.getSetStatue() != null) {
                json.put("setStatue", script.getSetStatue().name());
            }
            if (script.getType() != null) {
                json.put("type", script.getType().name());
            }
            json.put("isFirst", script.isFirst());
            FileUtils.writeStringToFile(script.getPROPFile(), json.toString(), EncodingConstants.GBK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把当前的坐标点保存为点击脚本（.mq、.oc、.prop）；新脚本先取默认名字和 id。没有坐标点时 onError。
     */
    public void batchSavePoint(Context context, Script script, Callback<Script> callback) {
        List<FloatPointInfo> infos = FloatPointManager.getInstance().getmPointDate();
        if (script == null || infos.isEmpty()) {
            callback.onError();
            return;
        }
        try {
            if (!script.hasId()) {
                script.setName(getDefaultName(context, script.getCategory().getCategoryFile()));
                createScript(script);
            }
            FileUtils.writeStringToFile(script.getMQFile(),
                    FloatPointManager.getInstance().pointToCode(infos), EncodingConstants.UTF_8);
            writeOCFile(script, infos);
            witePROPFile(script);
            FloatPointManager.getInstance().setIsSave(false);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError();
            return;
        }
        callback.onFinish(script);
    }

    /**
     * 只保存坐标点（.oc），脚本还没有文件时 onError
     */
    public void writeClickFile(Script script, List<FloatPointInfo> infos, Callback<Script> callback) {
        if (script == null || script.getPROPFile() == null) {
            callback.onError();
            return;
        }
        try {
            writeOCFile(script, infos);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError();
            return;
        }
        callback.onFinish(script);
    }

    /**
     * 读出保存的坐标点，没有时为空列表
     */
    List<FloatPointInfo> readClickFile(Script script) {
        List<FloatPointInfo> infos = new ArrayList<>();
        if (script != null && script.getPROPFile() != null && script.getOCFile().isFile()) {
            try {
                String json = FileUtils.readFileToString(script.getOCFile(), EncodingConstants.UTF_8);
                infos.addAll(Arrays.asList(new Gson().fromJson(json, FloatPointInfo[].class)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infos;
    }

    /**
     * 读 .mq。结果随后在主线程交给 callback，所以调用者在这之后装上的文本监听也会收到载入的内容
     * （编辑器把载入算作第一次改动）。
     */
    public void readMQFile(final Script script, final Callback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    text = FileUtils.readFileToString(script.getMQFile(), EncodingConstants.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError();
                    return;
                }
                callback.onFinish(text);
            }
        });
    }

    /**
     * 写 .mq；还没有 id 的脚本（名字和分类已设好）先建立 id 和 .prop
     */
    public void writeMQFileNoDir(Script script, String mqText, Callback<Script> callback) {
        try {
            if (!script.hasId()) {
                createScript(script);
                witePROPFile(script);
            }
            FileUtils.writeStringToFile(script.getMQFile(), mqText, EncodingConstants.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError();
            return;
        }
        callback.onFinish(script);
    }

    /**
     * 目录下还没用过的脚本名：新建脚本、新建脚本1、新建脚本2……
     */
    public void getScriptDefaultName(Context context, File categoryFile, Callback<String> callback) {
        callback.onFinish(getDefaultName(context, categoryFile));
    }

    public void getListData(Callback<Script> callback, File propFile) {
        Script script = ProjectHelpUtil.getScriptFromFile(propFile);
        if (script == null) {
            callback.onError();
        } else {
            callback.onFinish(script);
        }
    }

    /**
     * 按 .ui 文件建立脚本界面，填入保存过的取值。没有 .ui 文件或格式不对时 onError。
     */
    public void readUIFile(Context context, Script script, Callback<View> callback) {
        if (!script.getUIFile().isFile()) {
            callback.onError();
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        List<View> controls = new ArrayList<>();
        try {
            String text = FileUtils.readFileToString(script.getUIFile(), EncodingConstants.UTF_8).trim();
            if (text.length() > 0) {
                JSONObject values = readUIConfig(context, script);
                JSONArray items = new JSONObject(text).getJSONArray("controls");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String type = item.getString("type");
                    String name = item.optString("name");
                    if ("Check".equals(type)) {
                        CheckBox checkBox = new CheckBox(context);
                        checkBox.setText(item.optString("text"));
                        checkBox.setChecked(values.optBoolean(name, item.optBoolean("value")));
                        checkBox.setTag(name);
                        layout.addView(checkBox);
                        controls.add(checkBox);
                    } else {
                        TextView label = new TextView(context);
                        label.setText(item.optString("text"));
                        layout.addView(label);
                        if ("Edit".equals(type)) {
                            EditText editText = new EditText(context);
                            editText.setText(values.optString(name, item.optString("value")));
                            editText.setTag(name);
                            layout.addView(editText);
                            controls.add(editText);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
            return;
        }
        mUIControls = controls;
        callback.onFinish(layout);
    }

    /**
     * 把 readUIFile 建立的界面的取值写到 cacheDir/id
     */
    public void writeUIConfigFile(Context context, Script script, Callback<Script> callback) {
        if (mUIControls == null) {
            callback.onError();
            return;
        }
        try {
            JSONObject values = new JSONObject();
            for (View view : mUIControls) {
                String name = (String) view.getTag();
                if (view instanceof CheckBox) {
                    values.put(name, ((CheckBox) view).isChecked());
                } else {
                    values.put(name, ((EditText) view).getText().toString());
                }
            }
            FileUtils.writeStringToFile(getUIConfigFile(context, script), values.toString(), EncodingConstants.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
            return;
        }
        callback.onFinish(script);
    }

    /**
     * 给还没有 id 的脚本（名字和分类已设好）分配 id 和 prop 路径
     */
    void createScript(Script script) {
        File dir = script.getCategory().getCategoryFile();
        dir.mkdirs();
        script.setId(String.valueOf(System.currentTimeMillis()));
        script.setPROPFile(new File(dir, script.getName() + "(" + script.getId() + ")" + Script.PROP));
    }

    String getDefaultName(Context context, File categoryFile) {
        Set<String> names = new HashSet<>();
        File[] files = categoryFile.listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                if (fileName.endsWith(Script.PROP) && fileName.contains("(")) {
                    names.add(fileName.substring(0, fileName.lastIndexOf("(")));
                }
            }
        }
        String defaultName = context.getString(R.string.script_default_name);
        String name = defaultName;
        for (int i = 1; names.contains(name); i++) {
            name = defaultName + i;
        }
        return name;
    }

    private void writeOCFile(Script script, List<FloatPointInfo> infos) throws IOException {
        FileUtils.writeStringToFile(script.getOCFile(), new Gson().toJson(infos), EncodingConstants.UTF_8);
    }

    private JSONObject readUIConfig(Context context, Script script) {
        File file = getUIConfigFile(context, script);
        try {
            if (file.isFile()) {
                return new JSONObject(FileUtils.readFileToString(file, EncodingConstants.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    private File getUIConfigFile(Context context, Script script) {
        return new File(context.getCacheDir(), script.getId());
    }
}
