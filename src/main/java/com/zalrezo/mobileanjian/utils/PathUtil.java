/*
 * Builds absolute paths for a folder tree rooted at a MobileAnJian folder on external storage, and
 * creates each folder when it is asked for. Every getter joins a parent path with a fixed or
 * caller-given name through FilenameUtils.concat and passes the result to mkdirs. Because each
 * getter first calls its parent getter, asking for a nested path also creates all of its
 * ancestors. getAppInstallPath works differently: it reads the app's private data directory from
 * the PackageManager instead of external storage.
 */
package com.zalrezo.mobileanjian.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;


public class PathUtil {
    /**
     * Root folder name; the other constants are resolved beneath it, either directly or inside the
     * Find folder.
     */
    private static final String DIR_MOBILEANJIAN = "MobileAnJian";
    public static final String DIR_SCRIPT = "Script";
    private static final String DIR_LOG = "Log";
    private static final String DIR_PLUGIN = "Plugin";
    private static final String DIR_COMMANDLIB = "commandLib";


    private static final String DIR_LC = "LC";


    private static final String DIR_CSTEMP = "CSTemp";


    private static final String DIR_SERVERTEMP = "ServerTemp";

    private static final String DIR_CACHE = "Cache";


    private static final String DIR_RECORD = "Record";


    private static final String DIR_ONE_CLICK = "Click";


    private static final String DIR_IMAGE = "Image";

    private static final String DIR_COMMANDHELP = "CommandHelp";


    private static final String DIR_FIND = "Find";


    private static final String DIR_FIND_MQE = "Mqe";

    /**
     * Has the same name as DIR_SCRIPT but sits under Find, so the two paths differ:
     * .../MobileAnJian/Script versus .../MobileAnJian/Find/Script.
     */
    private static final String DIR_FIND_Script = "Script";

    private static final String DIR_FIND_APP = "App";

    private static final String DIR_CLICK_TEMP = "ClickTemp";


    public static String getSDCardPath() {
        // Takes the primary shared storage directory as it is; nothing here checks whether it is
        // mounted or writable.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path;
    }

    public static String getMobileAnjianPath() {
        // concat inserts the separator, so a storage root of /storage/emulated/0 yields
        // /storage/emulated/0/MobileAnJian.
        String path = FilenameUtils.concat(getSDCardPath(), DIR_MOBILEANJIAN);
        return mkdirs(path);
    }

    public static String getMobileAnjianScriptPath() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_SCRIPT);
        return mkdirs(path);
    }

    public static String getMobileAnjianLogPath() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_LOG);
        return mkdirs(path);
    }


    public static String getMobileAnjianPluginPath() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_PLUGIN);
        return mkdirs(path);
    }


    public static String getMobileAnjianCommandLibPath() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_COMMANDLIB);
        return mkdirs(path);
    }

    public static String getMobileAnjianLCPath() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_LC);
        return mkdirs(path);
    }

    public static String getMobileAnjianCSTempPath() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_CSTEMP);
        return mkdirs(path);
    }

    public static String getMobileAnjianServerTempPath() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_SERVERTEMP);
        return mkdirs(path);
    }

    public static String getMobileAnjianCachePath() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_CACHE);
        return mkdirs(path);
    }

    /**
     * Overload that takes a subfolder name: the Script folder is created first, then the named
     * folder inside it. FilenameUtils.concat returns an absolute DirName as it is, so such a name
     * is not placed under Script.
     */
    public static String getMobileAnjianScriptPath(String DirName) {
        String path = FilenameUtils.concat(getMobileAnjianScriptPath(), DirName);
        return mkdirs(path);
    }

    public static String getMobileanjianRecordPath() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_RECORD);
        return mkdirs(path);
    }

    public static String getMobileanjianRecordPath(String dir_name) {
        String path = FilenameUtils.concat(getMobileanjianRecordPath(), dir_name);
        return mkdirs(path);
    }

    /**
     * This getter returns the path without calling mkdirs, so the Click folder may not exist yet.
     * The overload below still creates it, because File.mkdirs also creates missing parents.
     */
    public static String getMobileanjianClickPath() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_ONE_CLICK);
        return path;
    }

    public static String getMobileanjianClickPath(String dir_name) {
        String path = FilenameUtils.concat(getMobileanjianClickPath(), dir_name);
        return mkdirs(path);
    }

    public static String getMobileanjianImage() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_IMAGE);
        return mkdirs(path);
    }

    public static String getMobileanjianCommandHelp() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_COMMANDHELP);
        return mkdirs(path);
    }


    /**
     * Reads the data directory from the PackageInfo of the calling app's own package, looked up
     * with flags 0.
     */
    public static String getAppInstallPath(Context context) {
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo info = null;

        try {
            info = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.applicationInfo.dataDir;
    }


    public static String getMobileanjianFind() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_FIND);
        return mkdirs(path);
    }


    public static String getMobileanjianFindApp() {
        String path = FilenameUtils.concat(getMobileanjianFind(), DIR_FIND_APP);
        return mkdirs(path);
    }


    public static String getMobileanjianFindScript() {
        String path = FilenameUtils.concat(getMobileanjianFind(), DIR_FIND_Script);
        return mkdirs(path);
    }


    public static String getMobileanjianFindMqe() {
        String path = FilenameUtils.concat(getMobileanjianFind(), DIR_FIND_MQE);
        return mkdirs(path);
    }

    /**
     * Example: with path_name "job1" this resolves .../MobileAnJian/Find/Mqe/job1. The chain
     * getMobileanjianFind, then getMobileanjianFindMqe, then mkdirs creates each level in turn.
     */
    public static String getMobileanjianFindMqePath(String path_name) {
        String path = FilenameUtils.concat(getMobileanjianFindMqe(), path_name);
        return mkdirs(path);
    }


    public static String getMobileanjianClickTemp() {
        String path = FilenameUtils.concat(getMobileAnjianPath(), DIR_CLICK_TEMP);
        return mkdirs(path);
    }


    /**
     * Accepts any name directly under the root folder, so callers can create top-level folders
     * that have no constant here.
     */
    public static String getMobileananjianTempRootKeyPath(String path_name) {
        String path = FilenameUtils.concat(getMobileAnjianPath(), path_name);
        return mkdirs(path);
    }

    /**
     * All getters above share this method. It creates the folder tree when it is missing and
     * returns the absolute path whether or not creation succeeded. A file or folder that already
     * exists at that path is left as it is.
     */
    public static String mkdirs(String path) {
        File dirfile = new File(path);
        if (!dirfile.exists()) {
            // The boolean result is ignored; the isDirectory test below checks whether the folder
            // now exists.
            dirfile.mkdirs();
            // If the directory could not be created, fall back to creating a plain file
            try {
                if (!dirfile.isDirectory())
                    dirfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dirfile.getAbsolutePath();

    }
}
