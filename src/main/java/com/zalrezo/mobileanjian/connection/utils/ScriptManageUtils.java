/*
 * Parses a JSON sync payload into Script4Sync entries and maps an entry to an absolute file path
 * under the script directory. A path whose canonical form falls outside that directory is rejected
 * with IllegalArgumentException.
 */
package com.zalrezo.mobileanjian.connection.utils;

import com.zalrezo.mobileanjian.ipc.utils.FileUtils;
import com.zalrezo.share.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 同步脚本信息的解析工具类
 */
public class ScriptManageUtils {

    public final static String[] ALL_EXTS = {".mq", ".prop", ".atc", ".ui", ".rtd"};     // 所有可处理的脚本后缀

    /**
     * Expects an object holding a ScriptsInfo array, and a null or blank input gives an empty
     * list. A missing key or wrong type stops the parse but keeps the entries read before the
     * failing element.
     */
    public static List<Script4Sync> parseJsonScriptInfo(String jsonScriptInfo) {

        List<Script4Sync> scriptList = new ArrayList<Script4Sync>();

        // 解析jsonScriptInfo字符串
        if (null != jsonScriptInfo && !jsonScriptInfo.trim().equals("")) {

            try {
                JSONObject jobj = new JSONObject(jsonScriptInfo);
                JSONArray jArray = jobj.getJSONArray("ScriptsInfo");

                for (int i = 0; i < jArray.length(); i++) {
                    Script4Sync script = new Script4Sync();

                    JSONObject object = jArray.getJSONObject(i);
                    script.id = object.getString("ID");
                    script.group = object.getString("Group");
                    script.filename = object.getString("FileName");
                    script.scriptName = object.getString("ScriptName");
                    // getInt fails on non-numeric values, which ends the parse just as a missing
                    // key does.
                    script.domainCode = object.getInt("DomainCode");
                    scriptList.add(script);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return scriptList;
    }

    public static String parseFilePath(Script4Sync script) {
        String base = PathUtils.getMobileAnjianScriptPath();
        String path = FileUtils.makeAbsolutePath(base, script.group, script.filename);
        // The canonical check catches group or filename values such as "../x" that would otherwise
        // resolve above base.
        if (!isInsideDir(base, path)) {
            throw new IllegalArgumentException("Script path is outside the script directory: " + path);
        }
        return path;
    }

    private static boolean isInsideDir(String base, String path) {
        try {
            File baseDir = new File(base).getCanonicalFile();
            // Walks from the canonical target up to the filesystem root. For example, base /a and
            // target /a/g/s.mq match after two parent steps, while /b/s.mq never meets /a and
            // yields false. A target equal to base itself counts as inside.
            for (File f = new File(path).getCanonicalFile(); f != null; f = f.getParentFile()) {
                if (f.equals(baseDir)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // An I/O error while resolving falls through to return false, so the path is treated
            // as outside.
            e.printStackTrace();
        }
        return false;
    }

}
