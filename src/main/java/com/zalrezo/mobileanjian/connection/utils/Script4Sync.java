/*
 * Holds one script's sync metadata and renders it as a JSON object string. Its keys ID, FileName,
 * Group, ScriptName and DomainCode are the same keys that ScriptManageUtils reads when parsing.
 */
package com.zalrezo.mobileanjian.connection.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Script4Sync {

    public String             id           = "";      // 脚本id


    public String             group        = "";      // 组名，脚本相对于所在根目录的相对路径

    public String             filename     = "";      // 脚本文件名
    public String             scriptName   = "";      // 脚本名字
    public int domainCode = 0;//脚本域ID

    /**
     * A JSONException from put is only printed, and the object built up to that point is still
     * returned.
     */
    public String getJsonString() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("ID", id);
            jObj.put("FileName", filename);
            jObj.put("Group", group);
            jObj.put("ScriptName", scriptName);
            jObj.put("DomainCode", domainCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObj.toString();
    }

    @Override
    public String toString() {
        // domainCode is left out of this text form, although getJsonString includes it.
        return "+== 脚本信息 ==+\n" +
                "ID: " + id + "\n" +
                "group: " + group + "\n" +
                "filename: " + filename + "\n" +
                "scriptName: " + scriptName;
    }
}
