package com.zalrezo.mobileanjian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.db.dao.MyAppDao;
import com.zalrezo.mobileanjian.event.AppEvent;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.thread.DeleteListMyApp;
import com.zalrezo.mobileanjian.thread.DeleteListMyAppScript;
import com.zalrezo.mobileanjian.thread.GetMyAppScriptInfo;
import com.zalrezo.mobileanjian.thread.GetUserMyAppInfo;
import com.zalrezo.mobileanjian.thread.MoveListMyAppScripts;
import com.zalrezo.mobileanjian.thread.RenameOneMyApp;
import com.zalrezo.mobileanjian.thread.RenameOneMyAppScript;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Category;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The script-folder and script-file operations of the "My scripts" tab and a folder's script list, on real
 * files, run through the worker Runnables the screens hand to the thread pool.
 */
public class ProjectHelpUtilTest extends AppTestCase {
    /** where the My-scripts tab starts its own folders: after "如何写脚本" and "未分类" */
    private static final int START = 2;

    private final List<Message> mMessages = new ArrayList<Message>();
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            mMessages.add(Message.obtain(msg));
        }
    };
    private List<MyApp> mFolders;

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(AppEvent.UserAppListAdapterUpdateEvent event) {
        mFolders = event.getMyApps();
    }

    private Message run(Runnable worker) {
        mMessages.clear();
        worker.run();
        idle();
        assertEquals(1, mMessages.size());
        return mMessages.get(0);
    }

    /** The folder list as the My-scripts tab loads it. */
    private List<MyApp> folders() {
        new GetUserMyAppInfo(app(), ScriptType.ONOE).run();
        return mFolders;
    }

    private static MyApp folder(List<MyApp> folders, String name) {
        for (MyApp myApp : folders) {
            if (name.equals(myApp.userName)) {
                return myApp;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    /** A new script saved in the folder, as the script editor saves one. */
    private static void newScript(File dir, String name) {
        Script script = new Script();
        script.setName(name);
        script.setCategory(new Category(dir));
        ScriptHelpManager.getInstance().writeMQFileNoDir(script, "Tap 100 , 200", new Callback<Script>() {
            @Override
            public void onFinish(Script result) {
            }

            @Override
            public void onError() {
                throw new AssertionError("not saved");
            }
        });
    }

    @SuppressWarnings("unchecked")
    private List<MyAppScript> scripts(MyApp folder) {
        return (List<MyAppScript>) run(new GetMyAppScriptInfo(folder, mHandler, ScriptType.ONOE)).obj;
    }

    @Test
    public void foldersAreCreatedCountedRenamedAndDeleted() {
        String name = "folder-" + System.nanoTime();
        List<MyApp> folders = folders();
        assertTrue(ProjectHelpUtil.saveListMyAppToShare(name, folders, app()));
        assertFalse("a taken name", ProjectHelpUtil.saveListMyAppToShare(name, folders, app()));
        assertEquals(name, folders.get(START).userName);
        File dir = new File(PathUtil.getMobileAnjianScriptPath(), name);
        newScript(dir, "a");
        newScript(dir, "b");
        ProjectHelpUtil.saveListMyAppToShare(name + "-other", folders, app());

        folders = folders();
        assertEquals(2, folder(folders, name).scriptNum);
        assertEquals(0, folder(folders, name + "-other").scriptNum);

        folder(folders, name).isChecked = true;
        assertEquals("a taken name", 277, run(new RenameOneMyApp(folders, ScriptType.ONOE, name + "-other", app(), mHandler, START)).what);
        Message renamed = run(new RenameOneMyApp(folders, ScriptType.ONOE, name + "-new", app(), mHandler, START));
        assertEquals(273, renamed.what);
        File newDir = new File(((MyApp) renamed.obj).dirPathName);
        assertFalse(dir.exists());
        assertEquals(2, ProjectHelpUtil.getScriptNumber(newDir));
        assertEquals(2, folder(folders(), name + "-new").scriptNum);

        folders = folders();
        folder(folders, name + "-new").isChecked = true;
        Message deleted = run(new DeleteListMyApp(folders, ScriptType.ONOE, app(), mHandler, START));
        assertEquals(274, deleted.what);
        assertEquals(1, deleted.arg1);
        assertFalse(newDir.exists());
        assertFalse(new MyAppDao(app()).queryUserMyAppsForScripType(ScriptType.ONOE).contains(new MyApp(newDir.getPath(), name + "-new")));
    }

    @Test
    public void scriptsAreRenamedMovedAndDeletedWithAllTheirFiles() {
        String name = "scripts-" + System.nanoTime();
        List<MyApp> folders = folders();
        ProjectHelpUtil.saveListMyAppToShare(name, folders, app());
        ProjectHelpUtil.saveListMyAppToShare(name + "-to", folders, app());
        File from = new File(PathUtil.getMobileAnjianScriptPath(), name);
        File to = new File(PathUtil.getMobileAnjianScriptPath(), name + "-to");
        newScript(from, "one");
        newScript(from, "two");

        List<MyAppScript> scripts = scripts(folder(folders, name));
        MyAppScript one = scripts.get(0).script.getName().equals("one") ? scripts.get(0) : scripts.get(1);
        assertEquals(273, run(new RenameOneMyAppScript(one, "renamed", mHandler)).what);
        Script renamed = ProjectHelpUtil.getScriptFromFile(new File(one.scriptPath));
        assertEquals("renamed", renamed.getName());
        assertTrue(new File(one.scriptPath).getName().startsWith("renamed("));
        assertTrue(renamed.getMQFile().isFile());
        assertEquals("the .prop and .mq of both scripts", 4, from.list().length);

        scripts = scripts(folder(folders, name));
        ProjectHelpUtil.setAllMyAppScriptsChecked(scripts, true, 0);
        Message moved = run(new MoveListMyAppScripts(folder(folders, name + "-to"), folder(folders, name), scripts, mHandler, app()));
        assertEquals(276, moved.what);
        assertEquals(2, moved.arg1);
        assertEquals(0, from.list().length);
        assertEquals(2, ProjectHelpUtil.getScriptNumber(to));

        scripts = scripts(folder(folders, name + "-to"));
        scripts.get(0).isChecked = true;
        String deletedPath = scripts.get(0).scriptPath;
        Message deleted = run(new DeleteListMyAppScript(scripts, app(), mHandler, ScriptType.ONOE));
        assertEquals(274, deleted.what);
        assertEquals(1, deleted.arg1);
        assertEquals(1, ProjectHelpUtil.getScriptNumber(to));
        assertEquals("the .prop and .mq of the other script", 2, to.list().length);
        assertFalse(new File(deletedPath).exists());
    }
}
