/*
 * Decodes each request from the connected PC and answers it through mClient. dealMessage switches
 * on the action. It delegates to helpers that resolve PC-supplied paths against the temp directory
 * or the script directory, read and write files, and build replies that echo the request's action.
 * Script downloads are queued in mSyncQueue and drained on a separate thread, so a later
 * CANCEL_SYNC or a disconnect can empty the queue while sending is in progress. Running a script
 * is asynchronous: compilation reports back through a callback, and only compile failures are
 * answered from this class.
 */
package com.zalrezo.mobileanjian.connection.socket;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.solrirel.android.libs.commons.app.Commons;
import com.zalrezo.cloudstorage.ScriptUtil;
import com.zalrezo.mobileanjian.connection.activity.ActivityConstants;
import com.zalrezo.mobileanjian.connection.activity.PreviewRtdActivity;
import com.zalrezo.mobileanjian.connection.interfaces.ConnectionStub;
import com.zalrezo.mobileanjian.connection.proto.Proto;
import com.zalrezo.mobileanjian.connection.service.ServiceConstants;
import com.zalrezo.mobileanjian.connection.utils.AndroidUtils;
import com.zalrezo.mobileanjian.connection.utils.LogRecorder;
import com.zalrezo.mobileanjian.connection.utils.Script4Sync;
import com.zalrezo.mobileanjian.connection.utils.ScriptManageUtils;
import com.zalrezo.mobileanjian.connection.utils.SyncQueue;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mqm.MQCompiler;
import com.zalrezo.mqm.OnCompiledCallback;
import com.zalrezo.share.util.PathUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 处理PC端发来的消息。每个请求回一条同 action 的消息，state 为 SUCCESS 或 FAILED，除了：
 * RUN_SCRIPT、STOP_SCRIPT 的结果由 ConnectionServer 在脚本状态回调里回复；
 * DOWNLOAD_SCRIPT 每个脚本回一条，最后回 DOWNLOAD_SCRIPT_FINISH；EXIT、HEART_BEAT、DEFAULT 不回复。
 * 文件路径相对于 PathUtils.getMqTempPath()（FIRST_MEET 里的 defPath），或是它下面的绝对路径；
 * 同步的脚本在脚本目录下，路径由 ScriptManageUtils.parseFilePath 得出。
 */
public class MessageProcessor {

    /**
     * Used both as the log tag and as the name of the worker threads started here.
     */
    private static final String TAG = MessageProcessor.class.getSimpleName();

    /**
     * Every reply goes out through this connection. isConnected is checked on it to tell a real
     * disconnect from data that could not be parsed.
     */
    private TheClient mClient;
    // PC 要下载的脚本，CANCEL_SYNC 时清空
    private SyncQueue<Script4Sync> mSyncQueue = new SyncQueue<Script4Sync>();

    public MessageProcessor(TheClient client) {
        this.mClient = client;
    }

    /**
     * @param msg 为 null 时：连接已断开，或收到的数据无法解析
     */
    void dealMessage(Proto.Message msg) {
        Context context = Commons.getContext();
        if (msg == null) {
            // A null message while the link is still up means unparsable data, which is ignored
            // without a reply. Pending downloads are dropped and any open RTD preview is told to
            // close only on a real disconnect.
            if (!mClient.isConnected()) {
                mSyncQueue.clear();
                closeRtdPreview(context);
            }
            return;
        }
        CLog.d(TAG, "==> " + msg.getAction());
        switch (msg.getAction()) {
            case GET_VERSION:
                // The reply carries the installed app's version code and name plus
                // ServiceConstants.SOCKET_VERSION.
                Proto.VersionInfo vInfo = Proto.VersionInfo.newBuilder()
                        .setMobileCode(AndroidUtils.getApkVersionCode(context))
                        .setMobileName(AndroidUtils.getApkVersionName(context))
                        .setSocVerison(ServiceConstants.SOCKET_VERSION).build();
                mClient.sendMessage(reply(msg, true).setVersionInfo(vInfo).build());
                break;
            case EXIT:
                // The connection is closed first because the recursive null call only clears the
                // queue and the preview when isConnected then reports false.
                mClient.close();
                dealMessage(null); // 同断开连接
                break;
            case HEART_BEAT:
            case DEFAULT:
                break;
            case UPLOAD_FILE:
                // Every file must be saved. The first path outside the temp directory or the first
                // write error stops the loop, and the reply is FAILED with SAVE_FILES; files
                // already written stay on disk.
                sendResult(msg, saveTempFiles(msg.getFileList()), Proto.Message.ErrorCode.SAVE_FILES);
                break;
            case GET_FILE:
                sendTempFile(msg);
                break;
            case GET_PACKAGES:
                List<String> apps = AndroidUtils.getIntalledAppList(context);
                // A null list from AndroidUtils is reported as FAILED, while an empty list is
                // still SUCCESS with no strings.
                mClient.sendMessage(apps != null ? reply(msg, true).addAllStrList(apps).build() : reply(msg, false).build());
                break;
            case RUN_SCRIPT:
                runScript(context, msg);
                break;
            case STOP_SCRIPT:
                // 由PC运行的脚本停止时 ConnectionServer.onStopScript 会回复，否则在这里回复
                boolean willBeReported = ConnectedPC.getInstance().isRunning() && MqAgent.getInstance().isRunningScript();
                MqAgent.getInstance().stopScript();
                if (!willBeReported) {
                    mClient.sendMessage(reply(msg, true).build());
                }
                break;
            case UI_PREVIEW:
                File uiProp = getTempFile(msg.getInfo());
                ScriptUtil uiInfo = readProp(uiProp);
                // A UI preview needs a prop that reads back with an id and a registered
                // ConnectionStub callback; otherwise nothing is shown and the PC gets FAILED.
                boolean canPreview = uiInfo != null && ConnectionStub.mCallback != null;
                if (canPreview) {
                    ConnectionStub.mCallback.onUiPreview(uiProp, uiInfo.getScriptId(), uiInfo.getScriptName());
                }
                mClient.sendMessage(reply(msg, canPreview).build());
                break;
            case RTD_PREVIEW:
                File rtdProp = getTempFile(msg.getInfo());
                // The .rtd file must have the prop's path with .rtd in place of its extension, and
                // must be a regular file; a prop path outside the temp directory gives FAILED.
                boolean hasRtd = rtdProp != null && new File(FilenameUtils.removeExtension(rtdProp.getPath()) + ".rtd").isFile();
                if (hasRtd) {
                    // Any preview already open is told to close before the new activity starts.
                    closeRtdPreview(context);
                    Intent intent = new Intent(context, PreviewRtdActivity.class);
                    intent.putExtra(ActivityConstants.EXTRA_PROP_FILE_PATH, rtdProp.getAbsolutePath());
                    // NEW_TASK is required when starting an activity from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                mClient.sendMessage(reply(msg, hasRtd).build());
                break;
            case LOG:
                // The PC's text goes to LogRecorder and is always acknowledged with SUCCESS.
                LogRecorder.append(msg.getInfo());
                mClient.sendMessage(reply(msg, true).build());
                break;
            case SHOW_MOBILE_SCRIPTS:
                // The reply's info is the JSON file listing built by
                // ScriptUtil.generateFileListJson.
                mClient.sendMessage(reply(msg, true).setInfo(new ScriptUtil().generateFileListJson()).build());
                break;
            case UPLOAD_SCRIPT:
                sendResult(msg, saveScripts(msg), Proto.Message.ErrorCode.SAVE_FILES);
                break;
            case DOWNLOAD_SCRIPT:
                // Scripts are appended to any still queued from an earlier request, and the sender
                // drains all of them.
                for (Script4Sync script : ScriptManageUtils.parseJsonScriptInfo(msg.getInfo())) {
                    mSyncQueue.offer(script);
                }
                // 另起线程发送，这样发送过程中还能收到 CANCEL_SYNC
                new Thread(TAG) {
                    @Override
                    public void run() {
                        // sendScripts is synchronized. If a second request arrives while a sender
                        // runs, the first thread keeps polling and also sends the newly queued
                        // scripts; the second thread then finds the queue empty and sends only
                        // another DOWNLOAD_SCRIPT_FINISH.
                        sendScripts();
                    }
                }.start();
                break;
            case DELETE_SCRIPT:
                // The reply is FAILED with UNKNOWN when no script is listed or when one path
                // leaves the script directory.
                sendResult(msg, deleteScripts(msg.getInfo()), Proto.Message.ErrorCode.UNKNOWN);
                break;
            case UPLOAD_SCRIPT_FINISH:
            case DELETE_SCRIPT_FINISH:
                // Both finish markers only make local screens reload the script list; the file
                // work was done by the earlier per-script requests.
                refreshScriptList(context);
                mClient.sendMessage(reply(msg, true).build());
                break;
            case CANCEL_SYNC:
                // Clearing the queue makes a running sender stop after its current script and then
                // send DOWNLOAD_SCRIPT_FINISH.
                mSyncQueue.clear();
                refreshScriptList(context);
                mClient.sendMessage(reply(msg, true).build());
                break;
            default:
                // 不支持的请求（暂停/恢复脚本、截图、录制、调试……）
                if (msg.getState() == Proto.Message.State.ASK) {
                    sendResult(msg, false, Proto.Message.ErrorCode.UNKNOWN);
                }
                break;
        }
    }

    /**
     * Starts a reply that echoes the request's action with SUCCESS or FAILED; callers add a
     * payload or an error code before build.
     */
    private static Proto.Message.Builder reply(Proto.Message msg, boolean success) {
        return Proto.Message.newBuilder().setAction(msg.getAction())
                .setState(success ? Proto.Message.State.SUCCESS : Proto.Message.State.FAILED);
    }

    /**
     * The error code is attached only on failure, so SUCCESS replies from here never carry one.
     */
    private void sendResult(Proto.Message msg, boolean success, Proto.Message.ErrorCode errorCode) {
        Proto.Message.Builder builder = reply(msg, success);
        if (!success) {
            builder.setErrorCode(errorCode);
        }
        mClient.sendMessage(builder.build());
    }

    /**
     * 编译 .mq 后运行，运行结果由 ConnectionServer 的脚本状态回调回复PC
     */
    private void runScript(Context context, final Proto.Message msg) {
        // getTempFile may return null, and readProp treats that like an unreadable prop, so the
        // reply is FAILED with UNKNOWN.
        File propFile = getTempFile(msg.getInfo());
        ScriptUtil prop = readProp(propFile);
        if (prop == null) {
            mClient.sendMessage(reply(msg, false).setErrorCode(Proto.Message.ErrorCode.UNKNOWN).build());
            return;
        }
        // The source and the compiled output share the prop's base path: for x/name.ext, x/name.mq
        // is compiled into x/name.atc.
        String base = FilenameUtils.removeExtension(propFile.getAbsolutePath());
        // 与手机上运行相同，界面配置在 cacheDir/<id>
        String uiCfgPath = new File(context.getCacheDir(), prop.getScriptId()).getAbsolutePath();
        // RUNNING is set before compiling. STOP_SCRIPT reads it through isRunning to decide who
        // replies, and a compile error clears it again below.
        ConnectedPC.getInstance().addState(ConnectedPC.RUNNING);
        MQCompiler.compile(base + ".mq", base + ".atc", uiCfgPath, PathUtil.getAppInstallPath(context),
                new OnCompiledCallback() {
                    @Override
                    public void onCompileFinished(final String errorMessage) {
                        if (TextUtils.isEmpty(errorMessage)) {
                            // A successful compile runs the script exactly once, and no reply is
                            // sent from here.
                            MqAgent.getInstance().setScriptRepeat(1);
                            MqAgent.getInstance().runScript();
                        } else {
                            ConnectedPC.getInstance().removeState(ConnectedPC.RUNNING);
                            // 回调在主线程，socket 在工作线程写
                            new Thread(TAG) {
                                @Override
                                public void run() {
                                    // The compiler's error text is returned to the PC in info,
                                    // with FAILED and UNKNOWN.
                                    mClient.sendMessage(reply(msg, false).setErrorCode(Proto.Message.ErrorCode.UNKNOWN)
                                            .setInfo(errorMessage).build());
                                }
                            }.start();
                        }
                    }
                });
    }

    /**
     * 读 prop 文件（json，含 "Name" 和 "id"），读不出时返回 null
     */
    private static ScriptUtil readProp(File propFile) {
        // A null path, a missing file and a directory all give null without throwing.
        if (propFile == null || !propFile.isFile()) {
            return null;
        }
        ScriptUtil prop = new ScriptUtil();
        try {
            prop.parsePropJson(propFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // A parsed prop without an id counts as unreadable, so callers only need a null check.
        return prop.getScriptId() != null ? prop : null;
    }

    /**
     * PC端给的文件路径对应的临时目录下的文件；走出临时目录（如含 ".."）时返回 null
     */
    private static File getTempFile(String path) {
        File dir = new File(PathUtils.getMqTempPath());
        // Absolute paths are kept as given, but they must still lie under the temp directory.
        File file = new File(path).isAbsolute() ? new File(path) : new File(dir, path);
        try {
            // Both sides are canonicalised, which resolves "..". With temp dir /t, "a/b.mq"
            // becomes /t/a/b.mq and passes, while "../x" becomes /x and fails. The appended
            // separator also rejects /t itself and siblings such as /t2.
            if (file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            // A canonicalisation error falls through to the logged null result.
            e.printStackTrace();
        }
        CLog.e(TAG, "path is outside " + dir + ": " + path);
        return null;
    }

    /**
     * An empty file list saves nothing and returns true.
     */
    private static boolean saveTempFiles(List<Proto.File> files) {
        for (Proto.File pFile : files) {
            File file = getTempFile(pFile.getFileName());
            if (file == null) {
                return false;
            }
            try {
                FileUtils.writeByteArrayToFile(file, pFile.getFileData().toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * info 为要取的文件，回复的 file 为它的内容
     */
    private void sendTempFile(Proto.Message msg) {
        File file = getTempFile(msg.getInfo());
        // A missing file, a directory and a read error all give a FAILED reply with no file.
        Proto.File pFile = file != null && file.isFile() ? readFile(file) : null;
        mClient.sendMessage(pFile != null ? reply(msg, true).addFile(pFile).build() : reply(msg, false).build());
    }

    private static Proto.File readFile(File file) {
        try {
            byte[] data = FileUtils.readFileToByteArray(file);
            return Proto.File.newBuilder().setFileName(file.getName()).setFileData(ByteString.copyFrom(data))
                    .setFileSize(data.length).setSrcFilePath(file.getAbsolutePath()).build();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error yields null, which callers treat like a missing file.
            return null;
        }
    }

    /**
     * 脚本在脚本目录下的路径，不含后缀；走出脚本目录时返回 null
     */
    private static String getScriptBasePath(Script4Sync script) {
        // parseFilePath signals an invalid script path with IllegalArgumentException; the message
        // is logged and mapped to null.
        try {
            return FilenameUtils.removeExtension(ScriptManageUtils.parseFilePath(script));
        } catch (IllegalArgumentException e) {
            CLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * info 为 ScriptsInfo json，file 为这些脚本的文件（文件名为 "名字(id)" 加后缀）
     */
    private static boolean saveScripts(Proto.Message msg) {
        // Uploaded files are matched by exact name. For base dir/Foo(12), each ext in ALL_EXTS
        // writes only an uploaded file named "Foo(12)" plus ext to base plus ext; other uploaded
        // files are ignored.
        List<Script4Sync> scripts = ScriptManageUtils.parseJsonScriptInfo(msg.getInfo());
        for (Script4Sync script : scripts) {
            String base = getScriptBasePath(script);
            if (base == null) {
                // One bad script path fails the whole request, but scripts handled before it stay
                // written.
                return false;
            }
            String name = FilenameUtils.getName(base);
            for (String ext : ScriptManageUtils.ALL_EXTS) {
                for (Proto.File pFile : msg.getFileList()) {
                    if (pFile.getFileName().equals(name + ext)) {
                        try {
                            FileUtils.writeByteArrayToFile(new File(base + ext), pFile.getFileData().toByteArray());
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
            }
        }
        // An empty script list counts as failure.
        return !scripts.isEmpty();
    }

    private static boolean deleteScripts(String info) {
        List<Script4Sync> scripts = ScriptManageUtils.parseJsonScriptInfo(info);
        for (Script4Sync script : scripts) {
            String base = getScriptBasePath(script);
            if (base == null) {
                return false;
            }
            for (String ext : ScriptManageUtils.ALL_EXTS) {
                // Delete results are ignored, so extensions a script lacks do not fail the
                // request.
                new File(base + ext).delete();
            }
        }
        return !scripts.isEmpty();
    }

    /**
     * 依次发送队列里的脚本（info 为脚本的 json，file 为它的文件），最后发送 DOWNLOAD_SCRIPT_FINISH
     */
    private synchronized void sendScripts() {
        Script4Sync script;
        // poll returns null once the queue is empty or has been cleared by CANCEL_SYNC or a
        // disconnect, which ends the loop.
        while ((script = mSyncQueue.poll()) != null) {
            Proto.Message.Builder builder = Proto.Message.newBuilder()
                    .setAction(Proto.Message.ActionType.DOWNLOAD_SCRIPT).setInfo(script.getJsonString());
            // A script with a bad path is still answered, with no files and FAILED.
            String base = getScriptBasePath(script);
            if (base != null) {
                for (String ext : ScriptManageUtils.ALL_EXTS) {
                    File file = new File(base + ext);
                    Proto.File pFile = file.isFile() ? readFile(file) : null;
                    if (pFile != null) {
                        builder.addFile(pFile);
                    }
                }
            }
            // A script counts as sent if at least one of its files could be read.
            builder.setState(builder.getFileCount() > 0 ? Proto.Message.State.SUCCESS : Proto.Message.State.FAILED);
            mClient.sendMessage(builder.build());
        }
        // The finish marker is sent even when every script failed or the queue was cancelled.
        mClient.sendMessage(Proto.Message.newBuilder().setAction(Proto.Message.ActionType.DOWNLOAD_SCRIPT_FINISH)
                .setState(Proto.Message.State.SUCCESS).build());
    }

    private static void refreshScriptList(Context context) {
        // A local broadcast only reaches receivers registered inside this app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ActivityConstants.LOCAL_ACTION_REFRESH_SCRIPT_LIST));
    }

    private static void closeRtdPreview(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ActivityConstants.LOCAL_ACTION_REFRESH_RTD_ACTIVITY_DESTROY));
    }
}
