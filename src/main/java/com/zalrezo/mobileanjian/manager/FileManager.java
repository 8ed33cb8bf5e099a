/*
 * Removes one app from the JSON list of selected apps kept in a shared file: it reads the file,
 * parses it into a list of MyApp, drops the entry and writes the whole list back.
 */
package com.zalrezo.mobileanjian.manager;

import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FileManager {
    public static void removeMyAppInfoFromShare(MyApp myApp) {
        String selectAppJson = FileUtils.readFileContent(Constants.SHARE_SELECT_APP_FILE);
        if (!selectAppJson.equals("")) {
            Gson gson = new Gson();
            List<MyApp> mList = gson.fromJson(selectAppJson, new TypeToken<List<MyApp>>() {
            }.getType());
            // List.remove drops only the first element equal to myApp, so MyApp's equals decides
            // the match; if nothing matches, the same list is written back.
            mList.remove(myApp);
            String selectAppPackagejson = new Gson().toJson(mList);
            FileUtils.writeFile(Constants.SHARE_SELECT_APP_FILE, selectAppPackagejson, false);
        }
    }
}
