/*
 * Keeps four things in step: the script folders on disk, their MyApp database rows, the adapter
 * lists that show them, and the stored path of the last script run for each type. The list helpers
 * set and count the isChecked flags that decide whether the rename, delete and move dialogs are
 * offered. The file-and-database methods then act on the checked entries, remove them from the
 * caller's list and return how many changed. Every delete, rename or move also reads the stored
 * run path and clears or rewrites it so it keeps pointing at the same script. Callers run the
 * sorting and blue-point methods afterwards to reorder the lists and recompute isCurrentApp and
 * isCurrentRuntime from that path.
 */
package com.zalrezo.mobileanjian.utils;

import android.content.Context;

import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.db.dao.MyAppDao;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.mobileanjian.model.ScriptSetEnum;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptSetStatue;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.model.Category;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.util.StringUtil;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import de.greenrobot.event.EventBus;

/**
 * 脚本目录和脚本文件的操作。
 * A folder is a directory under the type's root (Click, Record or Script) and a MyApp row with
 * that dirPathName; a script is the set of files "name(id).ext" in it, described by its .prop
 * file (GBK JSON with "Name" and "id"). The path of the last script run of each type is kept
 * in the .properties file Constants.KEY_SHARE_NEW_RUN_LIST_* under the key
 * Constants.KEY_SHARE_CLICK / KEY_SHARE_RECORD / KEY_SHARE_MY_SCRIPT.
 */
public class ProjectHelpUtil {
    /**
     * Display name of the fixed uncategorised folder. Lists find it by userName to keep it first,
     * and the blue-point pass handles it last.
     */
    private static final String NOT_CLASSIFY = "未分类";
    /**
     * Base name for getCreateFileName; a number is appended when the name is taken.
     */
    private static final String NEW_FILE_NAME = "新建文件夹";
    /**
     * Used both to read and to write .prop files, so a prop rewritten by renameMyAppScript still
     * reads back in getScriptFromFile.
     */
    private static final String PROP_CHARSET = "GBK";

    /*------------------------------ 选中状态 ------------------------------*/

    public static void cancleMyApp(List<MyApp> myApps, int start) {
        setAllMyAppsChecked(myApps, false, start);
    }

    public static void cancleMyAppScript(List<MyAppScript> myAppScripts, int start) {
        setAllMyAppScriptsChecked(myAppScripts, false, start);
    }

    /**
     * start之前的固定条目（如何写脚本、未分类）不改变
     */
    public static void setAllMyAppsChecked(List<MyApp> myApps, boolean isChecked, int start) {
        // A start at or past the list size makes this loop do nothing.
        for (int i = start; i < myApps.size(); i++) {
            myApps.get(i).isChecked = isChecked;
        }
    }

    public static void setAllMyAppScriptsChecked(List<MyAppScript> myAppScripts, boolean isChecked, int start) {
        for (int i = start; i < myAppScripts.size(); i++) {
            myAppScripts.get(i).isChecked = isChecked;
        }
    }

    /**
     * Counts over the whole list, fixed entries included, unlike the setters that begin at start.
     */
    public static int getMyAppCheckedCount(List<MyApp> myApps) {
        int count = 0;
        for (MyApp myApp : myApps) {
            if (myApp.isChecked) {
                count++;
            }
        }
        return count;
    }

    public static int getMyAppScriptCheckedCount(List<MyAppScript> myAppScripts) {
        int count = 0;
        for (MyAppScript myAppScript : myAppScripts) {
            if (myAppScript.isChecked) {
                count++;
            }
        }
        return count;
    }

    /**
     * 第一个选中的目录，没有时返回null
     */
    public static MyApp getMyAppIsChecked(List<MyApp> myApps) {
        for (MyApp myApp : myApps) {
            if (myApp.isChecked) {
                return myApp;
            }
        }
        return null;
    }

    /**
     * Returns the first checked script in list order, or null when none is checked.
     */
    public static MyAppScript getMyAppScriptIsChecked(List<MyAppScript> myAppScripts) {
        for (MyAppScript myAppScript : myAppScripts) {
            if (myAppScript.isChecked) {
                return myAppScript;
            }
        }
        return null;
    }

    /**
     * 重命名只针对一个
     */
    public static boolean isShowEditDialogToMyApps(List<MyApp> myApps) {
        // Rename is offered only when exactly one entry is checked. renameMyApp itself takes the
        // first checked entry from start.
        return getMyAppCheckedCount(myApps) == 1;
    }

    public static boolean isShowEditDialogToMyAppScriptss(List<MyAppScript> myAppScripts) {
        return getMyAppScriptCheckedCount(myAppScripts) == 1;
    }

    /**
     * Delete is offered when one or more entries are checked.
     */
    public static boolean isShowDeleteDialogMyApps(List<MyApp> myApps) {
        return getMyAppCheckedCount(myApps) > 0;
    }

    public static boolean isShowDeleteDialogMyAppScripts(List<MyAppScript> myAppScripts) {
        return getMyAppScriptCheckedCount(myAppScripts) > 0;
    }

    /*------------------------------ 文件和数据库 ------------------------------*/

    /**
     * 删除选中的目录（文件夹、里面的脚本和数据库记录），并从列表移除。返回删除的个数。
     */
    public static int deleteMyApp(List<MyApp> myApps, ScriptType type, Context context, int start) {
        // Counts only the entries actually removed, so the caller can report it or compare it with
        // the checked count.
        int count = 0;
        MyAppDao myAppDao = new MyAppDao(context);
        // Walks backwards so that myApps.remove(i) does not shift entries still to be visited.
        // Stopping at start keeps the fixed entries even when they are checked.
        for (int i = myApps.size() - 1; i >= start; i--) {
            MyApp myApp = myApps.get(i);
            if (!myApp.isChecked) {
                continue;
            }
            // The folder and everything in it go first, with failures ignored, and then the
            // database row is removed.
            FileUtils.deleteQuietly(new File(myApp.dirPathName));
            myAppDao.deleteMyApp(myApp);
            // 最后运行的脚本在这个目录里时，清掉记录
            if (getFirstRunKeyShareValue(type).startsWith(myApp.dirPathName + File.separator)) {
                saveRunKeyShareValue(type, "");
            }
            myApps.remove(i);
            count++;
        }
        return count;
    }

    /**
     * 删除选中的脚本，并从列表移除。返回删除的个数。
     */
    public static int deleteMyAppScript(List<MyAppScript> myAppScripts, ScriptType type, Context context) {
        int count = 0;
        // Iterator removal lets entries drop out while the loop continues. Unlike deleteMyApp,
        // this has no start and looks at every entry.
        Iterator<MyAppScript> iterator = myAppScripts.iterator();
        while (iterator.hasNext()) {
            MyAppScript myAppScript = iterator.next();
            if (myAppScript.isChecked) {
                deleteMyAppScript(myAppScript, context, type);
                iterator.remove();
                count++;
            }
        }
        return count;
    }

    /**
     * 删除一个脚本的所有文件
     */
    public static void deleteMyAppScript(MyAppScript myAppScript, Context context, ScriptType type) {
        // scriptPath is the .prop file. Every file in its folder that starts with the same
        // "name(id)." prefix is deleted, the .prop included.
        File propFile = new File(myAppScript.scriptPath);
        for (File file : getScriptFiles(propFile.getParentFile(), propFile)) {
            FileUtils.deleteQuietly(file);
        }
        // This is an exact match, because the stored value is the path of a .prop file.
        if (getFirstRunKeyShareValue(type).equals(myAppScript.scriptPath)) {
            saveRunKeyShareValue(type, "");
        }
    }

    /**
     * 重命名第一个选中的目录：改文件夹名和数据库记录，列表里的对象就地修改后返回。
     * 名称已存在或改名失败时返回null。
     */
    public static MyApp renameMyApp(List<MyApp> myApps, ScriptType type, String name, Context context, int start) {
        MyApp myApp = null;
        // Only the first checked entry from start is renamed; any later checked entries are
        // ignored.
        for (int i = start; i < myApps.size(); i++) {
            if (myApps.get(i).isChecked) {
                myApp = myApps.get(i);
                break;
            }
        }
        // Refuses a name already used by any entry in the list, fixed ones included, and that also
        // covers renaming to the current name.
        if (myApp == null || isNameExist(myApps, name)) {
            return null;
        }
        File oldDir = new File(myApp.dirPathName);
        File newDir = new File(oldDir.getParentFile(), name);
        if (newDir.exists()) {
            return null;
        }
        // A missing old folder is not treated as an error: the new folder is created instead, so
        // the row can still be renamed.
        boolean isRename = oldDir.exists() ? oldDir.renameTo(newDir) : newDir.mkdirs();
        if (!isRename) {
            return null;
        }
        // The old path is kept for the run-path rewrite below, which needs it after the fields
        // have changed.
        String oldPath = myApp.dirPathName;
        myApp.dirPathName = newDir.getPath();
        myApp.userName = name;
        myApp.lastModifie = newDir.lastModified();
        new MyAppDao(context).insertOrUpdate(myApp);
        // 最后运行的脚本跟着目录一起改路径
        String firstRun = getFirstRunKeyShareValue(type);
        // Example: with oldPath "/s/A" and new dir "/s/B", the stored "/s/A/x(1).prop" becomes
        // "/s/B" + "/x(1).prop" = "/s/B/x(1).prop".
        if (firstRun.startsWith(oldPath + File.separator)) {
            saveRunKeyShareValue(type, myApp.dirPathName + firstRun.substring(oldPath.length()));
        }
        return myApp;
    }

    /**
     * 重命名脚本：改所有文件名和prop里的名称，id不变。对象就地修改。
     */
    public static void renameMyAppScript(MyAppScript myAppScript, String name) {
        File propFile = new File(myAppScript.scriptPath);
        File dir = propFile.getParentFile();
        String oldPrefix = getScriptPrefix(propFile);
        // For "Old(7).prop" the prefix is "Old(7)". Renaming to "New" keeps the text from the last
        // "(" onward, which gives "New(7)", so the id survives.
        String newPrefix = name + oldPrefix.substring(oldPrefix.lastIndexOf("("));
        // The same prefix means there is nothing to rename, and the prop is not rewritten.
        if (oldPrefix.equals(newPrefix)) {
            return;
        }
        for (File file : getScriptFiles(dir, propFile)) {
            // Each file keeps its own suffix, so "Old(7).mq" becomes "New(7).mq".
            file.renameTo(new File(dir, newPrefix + file.getName().substring(oldPrefix.length())));
        }
        File newPropFile = new File(dir, newPrefix + Script.PROP);
        try {
            // The prop is read from its new name, after the loop. A failure here is only logged,
            // and the files stay renamed.
            JSONObject json = new JSONObject(FileUtils.readFileToString(newPropFile, PROP_CHARSET));
            json.put("Name", name);
            FileUtils.writeStringToFile(newPropFile, json.toString(), PROP_CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The run record is checked against the old scriptPath before that field changes. A script
        // with a null type leaves the record untouched.
        if (myAppScript.type != null && getFirstRunKeyShareValue(myAppScript.type).equals(myAppScript.scriptPath)) {
            saveRunKeyShareValue(myAppScript.type, newPropFile.getPath());
        }
        // The list object and its Script are updated to the new prop, so later calls on them use
        // the renamed files.
        myAppScript.scriptPath = newPropFile.getPath();
        if (myAppScript.script != null) {
            myAppScript.script.setPROPFile(newPropFile);
            myAppScript.script.setName(name);
        }
    }

    /**
     * 把选中的脚本从removeMyApp移到addMyApp，并从列表移除。目标目录已有同名文件的脚本不移动。
     * 返回移动的个数。
     */
    public static int moveMyAppScripts(MyApp addMyApp, MyApp removeMyApp, List<MyAppScript> myAppScripts) {
        int count = 0;
        File targetDir = new File(addMyApp.dirPathName);
        // The target folder is created up front so that the moves below have a destination.
        targetDir.mkdirs();
        Iterator<MyAppScript> iterator = myAppScripts.iterator();
        while (iterator.hasNext()) {
            MyAppScript myAppScript = iterator.next();
            if (!myAppScript.isChecked) {
                continue;
            }
            // The prop is looked up by its file name inside removeMyApp's folder, not at
            // scriptPath itself.
            File propFile = new File(removeMyApp.dirPathName, new File(myAppScript.scriptPath).getName());
            List<File> files = getScriptFiles(propFile.getParentFile(), propFile);
            // A script is skipped, and stays checked in the list, when it has no files or when any
            // of its files would clash by name in the target.
            if (files.isEmpty() || isAnyExist(targetDir, files)) {
                continue;
            }
            try {
                // Each file moves separately. An exception leaves the files moved so far in the
                // target and keeps the entry in the list.
                for (File file : files) {
                    FileUtils.moveFileToDirectory(file, targetDir, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            // The new prop path is the same file name under the target folder, and it replaces the
            // run record only if the record held the old scriptPath.
            String newPath = new File(targetDir, propFile.getName()).getPath();
            if (myAppScript.type != null && getFirstRunKeyShareValue(myAppScript.type).equals(myAppScript.scriptPath)) {
                saveRunKeyShareValue(myAppScript.type, newPath);
            }
            iterator.remove();
            count++;
        }
        return count;
    }

    /**
     * 新建用户目录（Script下的文件夹和数据库记录），放到固定条目之后。名称已存在时返回false。
     */
    public static boolean saveListMyAppToShare(String name, List<MyApp> myApps, Context context) {
        File dir = new File(PathUtil.getMobileAnjianScriptPath(), name);
        // The folder always goes under the Script root. The name must be unused both in the list
        // and on disk, and mkdirs must succeed.
        if (isNameExist(myApps, name) || dir.exists() || !dir.mkdirs()) {
            return false;
        }
        MyApp myApp = new MyApp(dir.getPath(), name);
        myApp.type = ScriptType.ONOE;
        myApp.lastModifie = dir.lastModified();
        new MyAppDao(context).insertOrUpdate(myApp);
        // Index 2 puts the folder after the two fixed entries. Math.min keeps the index valid when
        // the list holds fewer than 2 entries.
        myApps.add(Math.min(2, myApps.size()), myApp);
        return true;
    }

    /*------------------------------ 列表刷新和排序 ------------------------------*/

    /**
     * 脚本移动后更新点击/录制目录列表：重新计算脚本数，没有脚本的目录不显示，目标目录排到最前。
     */
    public static void moveScriptAndUpdateMyApp(List<MyApp> myApps, Event.MyAppMoveEvent event, ScriptType type) {
        // indexOf relies on MyApp equality to find the list's own copy of the event's folder.
        int index = myApps.indexOf(event.getRemoveMyApp());
        if (index >= 0) {
            MyApp removeMyApp = myApps.get(index);
            removeMyApp.scriptNum = getScriptNumber(new File(removeMyApp.dirPathName));
            // In these lists a folder whose recount is 0 is dropped.
            if (removeMyApp.scriptNum == 0) {
                myApps.remove(index);
            }
        }
        index = myApps.indexOf(event.getAddMyApp());
        // The target may be missing from the list, for example when it had no scripts before. In
        // that case the event's object is used and inserted.
        MyApp addMyApp = index >= 0 ? myApps.get(index) : event.getAddMyApp();
        addMyApp.scriptNum = getScriptNumber(new File(addMyApp.dirPathName));
        addMyApp.lastModifie = new File(addMyApp.dirPathName).lastModified();
        // Removing before adding means the target is never listed twice. The remove does nothing
        // if the target was absent.
        myApps.remove(addMyApp);
        // The uncategorised folder goes to index 0; any other folder goes to the top, after
        // uncategorised when that is first.
        myApps.add(NOT_CLASSIFY.equals(addMyApp.userName) ? 0 : getMyAppTopIndex(myApps), addMyApp);
        repeatRefreshBluePointForMyApps(myApps, type, 0);
    }

    /**
     * 脚本移动后更新用户目录列表：重新计算两个目录的脚本数，目标目录排到固定条目之后。
     */
    public static void moveScriptAndUpdateUserMyApp(List<MyApp> myApps, Event.UserMyAppMoveEvent event, ScriptType type) {
        // Unlike the click/record version, a folder whose count drops to 0 stays listed, and a
        // target not in the list is not added.
        int index = myApps.indexOf(event.getRemoveMyApp());
        if (index >= 0) {
            MyApp removeMyApp = myApps.get(index);
            removeMyApp.scriptNum = getScriptNumber(new File(removeMyApp.dirPathName));
        }
        index = myApps.indexOf(event.getAddMyApp());
        if (index >= 0) {
            MyApp addMyApp = myApps.get(index);
            addMyApp.scriptNum = getScriptNumber(new File(addMyApp.dirPathName));
            addMyApp.lastModifie = new File(addMyApp.dirPathName).lastModified();
            if (!NOT_CLASSIFY.equals(addMyApp.userName)) {
                myApps.remove(index);
                // The target moves to index 2, after the fixed entries. The uncategorised folder
                // keeps its place.
                myApps.add(Math.min(2, myApps.size()), addMyApp);
            }
        }
        // A start of 1 leaves the first entry out of the blue-point pass.
        repeatRefreshBluePointForMyApps(myApps, type, 1);
    }

    /**
     * 编辑脚本后，脚本所在的目录排到最前（未分类之后）
     */
    public static void myAppScriptEditToRepeatSort(List<MyApp> myApps, String scriptPath) {
        // The folder is found by exact match of the script's parent path with dirPathName. A
        // script outside every listed folder changes nothing.
        MyApp myApp = getMyAppForDir(myApps, new File(scriptPath).getParent());
        if (myApp != null && !NOT_CLASSIFY.equals(myApp.userName)) {
            myApps.remove(myApp);
            myApps.add(getMyAppTopIndex(myApps), myApp);
        }
    }

    /**
     * 编辑脚本后，脚本所在的用户目录排到固定条目之后
     */
    public static void userMyAppScriptEditToRepeatSort(List<MyApp> myApps, String scriptPath) {
        MyApp myApp = getMyAppForDir(myApps, new File(scriptPath).getParent());
        if (myApp != null && !NOT_CLASSIFY.equals(myApp.userName)) {
            myApps.remove(myApp);
            myApps.add(Math.min(2, myApps.size()), myApp);
        }
    }

    /**
     * 编辑过的脚本排到最前
     */
    public static void myAppScriptEditToRepeatSortScript(List<MyAppScript> myAppScripts, String scriptPath) {
        // Compares full prop paths; only the first match is moved.
        for (MyAppScript myAppScript : myAppScripts) {
            if (myAppScript.scriptPath.equals(scriptPath)) {
                moveMyAppScriptToTop(myAppScripts, myAppScript);
                return;
            }
        }
    }

    /**
     * 改过的脚本排到最前
     */
    public static void renameMyAppScriptToRepeatSort(List<MyAppScript> myAppScripts, MyAppScript myAppScript) {
        moveMyAppScriptToTop(myAppScripts, myAppScript);
    }

    /**
     * 按最后运行的脚本重新标记当前目录（蓝点）。未分类只在别的目录都不是时才标记。
     */
    public static void repeatRefreshBluePointForMyApps(List<MyApp> myApps, ScriptType type, int start) {
        // An empty stored path never contains "dir/", so clearing the record clears every blue
        // point.
        String firstRun = getFirstRunKeyShareValue(type);
        MyApp notClassifyMyApp = null;
        boolean isExistFirstRun = false;
        for (int i = start; i < myApps.size(); i++) {
            MyApp myApp = myApps.get(i);
            if (NOT_CLASSIFY.equals(myApp.userName)) {
                notClassifyMyApp = myApp;
                continue;
            }
            // A folder is current when the stored path contains its path followed by a separator.
            // The |= keeps isExistFirstRun true once any folder has matched.
            myApp.isCurrentApp = firstRun.contains(myApp.dirPathName + File.separator);
            isExistFirstRun |= myApp.isCurrentApp;
        }
        if (notClassifyMyApp != null) {
            // The uncategorised folder is decided after the loop, so it is marked only when no
            // other folder from start matched.
            notClassifyMyApp.isCurrentApp = !isExistFirstRun
                    && firstRun.contains(notClassifyMyApp.dirPathName + File.separator);
        }
    }

    /**
     * 按最后运行的脚本重新标记当前脚本（蓝点）
     */
    public static void repeatRefreshBluePointForMyAppScripts(List<MyAppScript> myAppScripts, ScriptType type, int start) {
        String firstRun = getFirstRunKeyShareValue(type);
        for (int i = start; i < myAppScripts.size(); i++) {
            MyAppScript myAppScript = myAppScripts.get(i);
            // This is a substring test against the stored path, so an empty record clears all
            // marks.
            myAppScript.isCurrentRuntime = firstRun.contains(myAppScript.scriptPath);
        }
    }

    /*------------------------------ 脚本和路径 ------------------------------*/

    /**
     * 从prop文件读出脚本。文件名须为 name(id).prop，内容为GBK编码的json，必须有"Name"和"id"；
     * 可选 "repeat"、"duration"、"setStatue"、"type"（枚举名）和 "isFirst"。读不出时返回null。
     */
    public static Script getScriptFromFile(File propFile) {
        // Directories, missing files and names without "(" return null before any read.
        if (propFile == null || !propFile.isFile() || !propFile.getName().contains("(")) {
            return null;
        }
        try {
            // getString throws when "Name" or "id" is missing, and valueOf throws on an unknown
            // enum name. Both land in the catch, which returns null.
            JSONObject json = new JSONObject(FileUtils.readFileToString(propFile, PROP_CHARSET));
            Script script = new Script();
            script.setName(json.getString("Name"));
            script.setId(json.getString("id"));
            script.setPROPFile(propFile);
            script.setCategory(new Category(propFile.getParentFile()));
            // Each opt value defaults to what a new Script already holds, so a prop without that
            // key keeps the Script default.
            script.setRepeat(json.optInt("repeat", script.getRepeat()));
            script.setDuration(json.optInt("duration", script.getDuration()));
            if (json.has("setStatue")) {
                script.setSetStatue(ScriptSetStatue.valueOf(json.getString("setStatue")));
            }
            if (json.has("type")) {
                script.setType(ScriptType.valueOf(json.getString("type")));
            }
            script.setIsFirst(json.optBoolean("isFirst", script.isFirst()));
            return script;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 目录下的脚本个数，目录不存在时为0
     */
    public static int getScriptNumber(File dir) {
        // A null, missing or non-directory path gives 0 without creating a Category; otherwise
        // Category does the counting.
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        return new Category(dir).getScriptCounts();
    }

    /**
     * 一个脚本所有文件的大小
     */
    public static long getFileAllSize(File dir, String scriptId) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return size;
        }
        // Matches "(id)." anywhere in the name, so it counts every file in dir with this id
        // whatever its name part. For example, id 7 matches both "A(7).mq" and "B(7).prop".
        String mark = "(" + scriptId + ").";
        for (File file : files) {
            if (file.isFile() && file.getName().contains(mark)) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Any type other than CLICK and RECORD maps to the Script root.
     */
    public static String getDirPath(ScriptType type) {
        switch (type) {
            case CLICK:
                return PathUtil.getMobileanjianClickPath();
            case RECORD:
                return PathUtil.getMobileanjianRecordPath();
            default:
                return PathUtil.getMobileAnjianScriptPath();
        }
    }

    /**
     * 点击和录制的脚本只有循环设置，自己写的脚本还有使用说明
     */
    public static ScriptSetEnum getScriptSetEnum(ScriptType type) {
        // Only ONOE maps to SECOND_PAGE; every other type gets FIRST_PAGE.
        return type == ScriptType.ONOE ? ScriptSetEnum.SECOND_PAGE : ScriptSetEnum.FIRST_PAGE;
    }

    /**
     * 最后运行的脚本的prop路径，没有时为""
     */
    public static String getFirstRunKeyShareValue(ScriptType type) {
        // The file is reloaded on every call, so callers always see the latest save. A missing or
        // unreadable file yields "".
        File file = getRunKeyShareFile(type);
        Properties properties = new Properties();
        if (file.isFile()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return properties.getProperty(getRunKeyShareKey(type), "");
    }

    /**
     * 记下最后运行的脚本的prop路径，""为清除
     */
    public static void saveRunKeyShareValue(ScriptType type, String value) {
        File file = getRunKeyShareFile(type);
        // Creating the parent folders lets the first save succeed on a fresh install.
        file.getParentFile().mkdirs();
        // A fresh Properties holding only this type's key overwrites the file, so nothing else
        // written to that file survives a save.
        Properties properties = new Properties();
        properties.setProperty(getRunKeyShareKey(type), value);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一次运行时建立最后运行记录的文件（和它的目录）
     */
    public static void firstRunAppLoadRunKeyShare(ScriptType type) {
        // The file is only created when it is absent, so an existing record is never cleared here.
        if (!getRunKeyShareFile(type).exists()) {
            saveRunKeyShareValue(type, "");
        }
    }

    /**
     * 最后运行的脚本的prop文件，没有或已不存在时返回null
     */
    public static File getNewRunPropFile(Context context, ScriptType type) {
        // context is not used; the result depends only on the stored path and on whether that file
        // still exists.
        String path = getFirstRunKeyShareValue(type);
        if (path.equals("")) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /**
     * 数据库里该目录的记录，没有时返回null
     */
    public static MyApp getMyApp(Context context, String dirPath, ScriptType type) {
        // A null result from the DAO is treated as no match. Otherwise the row is picked by exact
        // dirPathName.
        List<MyApp> myApps = new MyAppDao(context).queryMyAppsForType(type);
        return myApps == null ? null : getMyAppForDir(myApps, dirPath);
    }

    /**
     * 启动时去掉文件夹已不存在的目录记录
     */
    public static void checkMyApps(Context context, ScriptType type) {
        MyAppDao myAppDao = new MyAppDao(context);
        // Each row whose path is null or no longer a directory is deleted from the database. The
        // returned list itself is only read.
        List<MyApp> myApps = myAppDao.queryMyAppsForScripType(type);
        if (myApps == null) {
            return;
        }
        for (MyApp myApp : myApps) {
            if (myApp.dirPathName == null || !new File(myApp.dirPathName).isDirectory()) {
                myAppDao.deleteMyApp(myApp);
            }
        }
    }

    /**
     * 新建文件夹的默认名称：新建文件夹、新建文件夹1、新建文件夹2……中第一个没有用过的
     */
    public static String getCreateFileName(List<MyApp> myApps) {
        String name = NEW_FILE_NAME;
        // Example: with 新建文件夹 and 新建文件夹1 taken, the loop returns 新建文件夹2. Numbering starts at 1, so
        // 新建文件夹0 is never produced.
        for (int i = 1; isNameExist(myApps, name); i++) {
            name = NEW_FILE_NAME + i;
        }
        return name;
    }

    /**
     * 在后台取apk的大小，取到后发送AppSizeEvent
     */
    public static void getDownloadApkSize(final String url) {
        // The network call runs on the pool, off the caller's thread. The result comes back only
        // through the EventBus post.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // HEAD fetches only the headers, which is enough to read Content-Length.
                    conn.setRequestMethod("HEAD");
                    long length = conn.getContentLength();
                    conn.disconnect();
                    // getContentLength returns -1 when the length is unknown, so nothing is posted
                    // then, or when the length is 0.
                    if (length > 0) {
                        EventBus.getDefault().post(new Event.AppSizeEvent(StringUtil.parseLongToKbOrMb(length, 2)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*------------------------------ 内部 ------------------------------*/

    private static boolean isNameExist(List<MyApp> myApps, String name) {
        // Null entries are skipped, and names compare exactly, case included. A null name would
        // throw.
        for (MyApp myApp : myApps) {
            if (myApp != null && name.equals(myApp.userName)) {
                return true;
            }
        }
        return false;
    }

    private static MyApp getMyAppForDir(List<MyApp> myApps, String dirPath) {
        for (MyApp myApp : myApps) {
            if (myApp != null && dirPath.equals(myApp.dirPathName)) {
                return myApp;
            }
        }
        return null;
    }

    /**
     * 点击/录制列表的最前位置：未分类在第一行时排在它后面
     */
    private static int getMyAppTopIndex(List<MyApp> myApps) {
        // Returns 1 only when the uncategorised folder is at index 0, otherwise 0. For example,
        // [未分类, A, B] gives 1, so a folder lands before A.
        return !myApps.isEmpty() && NOT_CLASSIFY.equals(myApps.get(0).userName) ? 1 : 0;
    }

    private static void moveMyAppScriptToTop(List<MyAppScript> myAppScripts, MyAppScript myAppScript) {
        // The sort time comes from the .mq file when it exists and from .mqe otherwise. The time
        // is not updated when the script or its prop file is missing.
        if (myAppScript.script != null && myAppScript.script.getPROPFile() != null) {
            myAppScript.lastModifyTime = myAppScript.script.getMQFile().exists()
                    ? myAppScript.script.getMQFile().lastModified()
                    : myAppScript.script.getMQEFile().lastModified();
        }
        // Remove followed by add(0) moves an existing entry to the front; an entry not in the list
        // is simply added there.
        myAppScripts.remove(myAppScript);
        myAppScripts.add(0, myAppScript);
    }

    /**
     * "name(id)"，即prop文件名去掉扩展名
     */
    private static String getScriptPrefix(File propFile) {
        String name = propFile.getName();
        // Cuts Script.PROP's length off the end of the file name, so the name must end with that
        // extension.
        return name.substring(0, name.length() - Script.PROP.length());
    }

    /**
     * 同一个脚本的所有文件：name(id).prop/.mq/.mqe/.atc/.ui/.rtd/.oc
     */
    private static List<File> getScriptFiles(File dir, File propFile) {
        List<File> scriptFiles = new ArrayList<File>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return scriptFiles;
        }
        // The trailing "." stops "A(3)" from also matching files of a script named "A(3)x". A
        // missing or unreadable folder gives an empty list.
        String prefix = getScriptPrefix(propFile) + ".";
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith(prefix)) {
                scriptFiles.add(file);
            }
        }
        return scriptFiles;
    }

    /**
     * True as soon as any file of the set already has a same-named file in dir.
     */
    private static boolean isAnyExist(File dir, List<File> files) {
        for (File file : files) {
            if (new File(dir, file.getName()).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same type mapping as getDirPath: CLICK, RECORD, and every other type shares the
     * script record file.
     */
    private static File getRunKeyShareFile(ScriptType type) {
        switch (type) {
            case CLICK:
                return new File(Constants.KEY_SHARE_NEW_RUN_LIST_CLICK);
            case RECORD:
                return new File(Constants.KEY_SHARE_NEW_RUN_LIST_RECORD);
            default:
                return new File(Constants.KEY_SHARE_NEW_RUN_LIST_MY_SCRIPT);
        }
    }

    /**
     * Each type uses its own key inside its own file, with the same three-way mapping as
     * getRunKeyShareFile.
     */
    private static String getRunKeyShareKey(ScriptType type) {
        switch (type) {
            case CLICK:
                return Constants.KEY_SHARE_CLICK;
            case RECORD:
                return Constants.KEY_SHARE_RECORD;
            default:
                return Constants.KEY_SHARE_MY_SCRIPT;
        }
    }
}
