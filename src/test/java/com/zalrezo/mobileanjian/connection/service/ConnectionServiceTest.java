/*
 * Exercises the phone's PC-link service end to end. Each test starts ConnectionService either
 * through the main screen or through the boot broadcast. It then talks to the service over a
 * loopback socket, through PcPeer or through length-prefixed frames written by hand. Replies are
 * awaited while the main looper runs, so work the service posts to the UI thread gets done between
 * polls. Every peer and socket a test opens goes into mPeers, and endTheLink closes them, stops
 * any script, destroys the service, detaches its server from the MqAgent singleton and waits for
 * ConnectedPC to read NOT_CONNECT, so no link state reaches the next test.
 */
package com.zalrezo.mobileanjian.connection.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.MainActivity;
import com.zalrezo.mobileanjian.activity.pcconnection.PcConnectionActivirt;
import com.zalrezo.mobileanjian.connection.activity.ConnectionActivity;
import com.zalrezo.mobileanjian.connection.activity.PreviewRtdActivity;
import com.zalrezo.mobileanjian.connection.proto.Proto;
import com.zalrezo.mobileanjian.connection.proto.Raw;
import com.zalrezo.mobileanjian.connection.socket.ConnectedPC;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.ipc.interfaces.OnScriptStepListener;
import com.zalrezo.share.util.PathUtils;
import com.zalrezo.util.SharepreferenceUtil;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import pcpeer.PcPeer;

/**
 * The PC link: the phone's ConnectionService, started the way the app starts it, driven over
 * 127.0.0.1 by the PC stand-in (pcpeer.PcPeer) or by a plain socket.
 */
public class ConnectionServiceTest extends AppTestCase {

    /**
     * Name the Wi-Fi PC announces in its FIRST_MEET; confirmDialog checks that the phone's
     * question to the user quotes it.
     */
    private static final String WIFI_PC = "office-pc";

    /**
     * Controller of the service under test; it stays null when a test never starts the service,
     * and endTheLink then skips destroying and detaching.
     */
    private ServiceController<ConnectionService> mService;
    /**
     * Every PcPeer and raw Socket a test opens, so endTheLink can close them all even when an
     * assertion failed midway.
     */
    private final List<Closeable> mPeers = new ArrayList<>();

    /**
     * ShadowMediaPlayer needs media info registered for a data source before it can play it, so
     * the default notification URI gets a 100 ms duration and no preparation delay before any PC
     * connects.
     */
    @Before
    public void phoneHasANotificationSound() {
        // TheClient rings when a PC connects; a device has a default notification sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Order matters: peers close first so the phone's side sees the link drop, then the script
     * stops, and the server is read out before destroy so that exact object can be removed from
     * MqAgent's observers afterwards.
     */
    @After
    public void endTheLink() throws Exception {
        for (Closeable peer : mPeers) {
            peer.close();
        }
        MqAgent.getInstance().stopScript();
        if (mService != null) {
            Object server = mService.get().getServer();
            mService.destroy();
            // ConnectionServer attaches itself to the engine and never leaves: drop this test's one
            Field observers = MqAgent.class.getDeclaredField("mObservers");
            // mObservers is private, so reflection reaches it; without this removal the destroyed
            // server would stay on the singleton and receive the next test's engine events.
            observers.setAccessible(true);
            ((List<?>) observers.get(MqAgent.getInstance())).remove(server);
        }
        // Waiting here keeps the next test from starting while the old link still counts as
        // connected, which would break its SCAN and connection-type checks.
        waitFor("the link to end", () -> ConnectedPC.getInstance().getConnectType() == ConnectedPC.NOT_CONNECT);
        // RUNNING is a separate flag on the same singleton and is cleared on its own so it does
        // not carry into the next test.
        ConnectedPC.getInstance().removeState(ConnectedPC.RUNNING);
        // Undoes the SU-session property that some tests set.
        System.clearProperty("suplus.session");
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void pcOnUsbIsAcceptedAtOnceAndMetWithThePhonesDetails() throws Exception {
        startMainScreenAndItsServer();

        PcPeer pc = connect();

        Proto.Message meet = pc.getFirstMeet();
        assertEquals(Proto.Message.ActionType.FIRST_MEET, meet.getAction());
        assertTrue(meet.getVersionInfo().getCompatible());
        assertFalse("the test phone has no su", meet.getDeviceInfo().getRooted());
        assertTrue(meet.getDeviceInfo().getDisplayWidth() > 0);
        // The default path the phone reports is its temp folder with a trailing separator, the
        // folder the RTD test later finds uploaded files in.
        assertEquals(PathUtils.getMqTempPath() + File.separator, meet.getDeviceInfo().getDefPath());
        assertEquals(ConnectedPC.USB_CONNECT, ConnectedPC.getInstance().getConnectType());
        assertEquals(PcPeer.PC_NAME, ConnectedPC.getInstance().getHostname());

        // A null body sends just the action; the answer is picked out by its action, not by
        // arrival order.
        pc.ask(Proto.Message.ActionType.GET_VERSION, null);
        Proto.VersionInfo version = reply(pc, Proto.Message.ActionType.GET_VERSION).getVersionInfo();
        assertEquals(ServiceConstants.SOCKET_VERSION, version.getSocVerison());
        assertEquals(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName,
                version.getMobileName());
    }

    @Test
    public void scriptSentFromThePcRunsOnThePhoneAndItsStateGoesBack() throws Exception {
        // FloatServiceTest shows that the engine starts only with this property set; endTheLink
        // clears it again.
        System.setProperty("suplus.session", "true");
        startServiceByBootBroadcast();
        PcPeer pc = connect();
        pc.setPrinter(System.out);
        // sampleScript builds the name(id) file set and putFiles sends it as one UPLOAD_FILE,
        // which must succeed before the script can be run by its .prop name.
        pc.putFiles(PcPeer.sampleScript("demo", "1"));
        assertSuccess(reply(pc, Proto.Message.ActionType.UPLOAD_FILE));
        // Copy-on-write so the listener can add from whichever thread the engine reports on while
        // waitFor reads the list on the test thread.
        List<String> steps = new CopyOnWriteArrayList<>();
        // Registered directly on MqAgent and removed in finally, so a failed assertion does not
        // leave it listening in later tests.
        OnScriptStepListener listener = steps::add;
        MqAgent.getInstance().addOnScriptStepListener(listener);
        try {
            pc.ask(Proto.Message.ActionType.RUN_SCRIPT, "demo(1).prop");
            assertSuccess(reply(pc, Proto.Message.ActionType.RUN_SCRIPT));
            waitFor("the script's first tap", () -> !steps.isEmpty());
            // The sample script's first command is a tap at (100, 200), reported in the engine's
            // "Tap x , y" form.
            assertEquals("Tap 100 , 200", steps.get(0));

            pc.ask(Proto.Message.ActionType.STOP_SCRIPT, null);
            assertSuccess(reply(pc, Proto.Message.ActionType.STOP_SCRIPT));
            // Checked right after the reply with no wait: the engine is expected to be stopped by
            // the time STOP_SCRIPT succeeds.
            assertFalse(MqAgent.getInstance().isRunningScript());
        } finally {
            MqAgent.getInstance().removeOnScriptStepListener(listener);
        }
    }

    @Test
    public void uiPreviewFromThePcOpensTheScriptsUiOnThePhone() throws Exception {
        startMainScreenAndItsServer();
        PcPeer pc = connect();
        Map<String, byte[]> files = PcPeer.sampleScript("demo", "2");
        // The .ui file holds one Edit control named count with label 次数 and value 3; the preview
        // screen builds its fields from it.
        files.put("demo(2).ui", "{\"controls\":[{\"type\":\"Edit\",\"name\":\"count\",\"text\":\"次数\",\"value\":\"3\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        pc.putFiles(files);
        assertSuccess(reply(pc, Proto.Message.ActionType.UPLOAD_FILE));

        pc.ask(Proto.Message.ActionType.UI_PREVIEW, "demo(2).prop");
        assertSuccess(reply(pc, Proto.Message.ActionType.UI_PREVIEW));

        // The service started the preview activity; startNext launches it so its views can be
        // searched.
        PcConnectionActivirt screen = startNext();
        assertNotNull(findText(screen, "次数"));
        EditText count = (EditText) findText(screen, "3");
        count.setText("5");
        tap(screen, "保存");
        assertTrue(screen.isFinishing());
        // Saving writes the controls' values as JSON keyed by control name, into a cache file
        // named after the script's id, here 2.
        assertEquals("{\"count\":\"5\"}", FileUtils.readFileToString(new File(app().getCacheDir(), "2"), "UTF-8"));
    }

    /**
     * Shared by the two RTD tests: uploads the demo(3) set, asks for its RTD preview by .prop name
     * and returns the page the service opened.
     */
    private PreviewRtdActivity rtdPreview(PcPeer pc) throws Exception {
        pc.putFiles(PcPeer.sampleScript("demo", "3"));
        assertSuccess(reply(pc, Proto.Message.ActionType.UPLOAD_FILE));

        pc.ask(Proto.Message.ActionType.RTD_PREVIEW, "demo(3).prop");
        assertSuccess(reply(pc, Proto.Message.ActionType.RTD_PREVIEW));
        return startNext();
    }

    @Test
    public void descriptionPreviewFromThePcShowsTheRtdPageUntilTheLinkEnds() throws Exception {
        startServiceByBootBroadcast();
        PcPeer pc = connect();
        PreviewRtdActivity page = rtdPreview(pc);
        assertEquals("demo", ((Toolbar) page.findViewById(R.id.ui_toolbar)).getTitle());
        WebView web = (WebView) page.findViewById(R.id.webview_previewrtd);
        // The page loads the uploaded .rtd straight from the temp folder as a file URL.
        assertEquals("file://" + new File(PathUtils.getMqTempPath(), "demo(3).rtd"), shadowOf(web).getLastLoadedUrl());

        // Only the socket closes here, with no EXIT, and that alone must finish the page.
        pc.close();
        waitFor("the preview to close with the link", page::isFinishing);
    }

    @Test
    public void theRtdPreviewClosesWhenThePcExits() throws Exception {
        startServiceByBootBroadcast();
        PcPeer pc = connect();
        PreviewRtdActivity page = rtdPreview(pc);
        // Unlike the previous test, the PC says EXIT before its socket goes.
        pc.exit();
        waitFor("the preview to close on EXIT", page::isFinishing);
    }

    @Test
    public void scriptsSyncedFromThePcShowInMyScriptsAndGoBackToThePc() throws Exception {
        MainActivity main = startMainScreenAndItsServer();
        tap(main, "我的");
        // The 我的 tab must show its list (its 未分类 entry) before the sync, so the later refresh
        // shows up as a change.
        waitFor("My scripts to load", () -> findText(main, "未分类") != null);
        PcPeer pc = connect();
        // One ScriptsInfo entry ties id 4 to the group folder 电脑同步 and the .mq file name; the same
        // JSON later asks for the script back.
        String info = "{\"ScriptsInfo\":[{\"ID\":\"4\",\"Group\":\"电脑同步\",\"FileName\":\"synced(4).mq\","
                + "\"ScriptName\":\"synced\",\"DomainCode\":0}]}";
        Map<String, byte[]> files = PcPeer.sampleScript("synced", "4");

        pc.send(Proto.Message.newBuilder().setAction(Proto.Message.ActionType.UPLOAD_SCRIPT).setInfo(info)
                .addAllFile(PcPeer.toFiles(files)).build());
        assertSuccess(reply(pc, Proto.Message.ActionType.UPLOAD_SCRIPT));
        // The group becomes a folder under the script path, and the files are there as soon as
        // UPLOAD_SCRIPT succeeds.
        File group = new File(PathUtils.getMobileAnjianScriptPath(), "电脑同步");
        assertTrue(new File(group, "synced(4).mq").isFile());
        // The list is still not refreshed at this point; only UPLOAD_SCRIPT_FINISH refreshes it.
        assertNull(findText(main, "电脑同步"));
        pc.ask(Proto.Message.ActionType.UPLOAD_SCRIPT_FINISH, null);
        assertSuccess(reply(pc, Proto.Message.ActionType.UPLOAD_SCRIPT_FINISH));
        waitFor("My scripts to list the synced folder", () -> findText(main, "电脑同步") != null);

        // DOWNLOAD_SCRIPT reuses the upload's info; the names are sorted so the check does not
        // depend on the order the files come in.
        pc.ask(Proto.Message.ActionType.DOWNLOAD_SCRIPT, info);
        Proto.Message back = reply(pc, Proto.Message.ActionType.DOWNLOAD_SCRIPT);
        assertSuccess(back);
        List<String> names = new ArrayList<>();
        for (Proto.File f : back.getFileList()) {
            names.add(f.getFileName());
        }
        Collections.sort(names);
        assertEquals(List.of("synced(4).mq", "synced(4).prop", "synced(4).rtd"), names);
        // DOWNLOAD_SCRIPT_FINISH follows on its own, without a second ask.
        assertSuccess(reply(pc, Proto.Message.ActionType.DOWNLOAD_SCRIPT_FINISH));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void phoneAnswersScanOnlyWhileNoPcIsConnected() throws Exception {
        startServiceByBootBroadcast();
        String phone = Build.BRAND + " " + Build.MODEL;
        // The phone answers SCAN with brand and model; short 200 ms scans are repeated until the
        // service is listening.
        waitFor("the phone to answer SCAN", () -> phone.equals(scan(200)));

        PcPeer pc = connect();
        // With a PC connected, a full second of scanning gets no answer.
        assertNull(PcPeer.scan(1000));

        pc.exit();
        // After EXIT the phone becomes discoverable again, which may take several polls.
        waitFor("the phone to answer SCAN again", () -> phone.equals(scan(200)));
    }

    @Test
    public void framesAreReadWhateverPiecesTheyArriveIn() throws Exception {
        startServiceByBootBroadcast();
        // A raw socket from loopback, so frames can be split and joined by hand.
        Socket socket = socketFrom(InetAddress.getLoopbackAddress());
        OutputStream out = socket.getOutputStream();
        DataInputStream in = new DataInputStream(socket.getInputStream());

        // the first frame in two pieces, then two frames in one write
        byte[] hello = frame(versionInfo(PcPeer.PC_NAME));
        // read shows a frame is a 4-byte big-endian length and then the body; cutting at 3 bytes
        // splits the length itself, so the phone must keep a partial header across reads.
        out.write(hello, 0, 3);
        out.flush();
        // The pause lets the two halves arrive as separate reads instead of being joined on the
        // way.
        Thread.sleep(100);
        out.write(hello, 3, hello.length - 3);
        out.flush();
        assertEquals(Proto.Message.ActionType.FIRST_MEET, read(in).getAction());
        byte[] ask = frame(Proto.Message.newBuilder().setAction(Proto.Message.ActionType.GET_VERSION).build());
        // Two GET_VERSION frames back to back in one write; the phone must find the second after
        // the first and answer both.
        ByteBuffer two = ByteBuffer.allocate(ask.length * 2).put(ask).put(ask);
        out.write(two.array());
        out.flush();
        assertEquals(Proto.Message.ActionType.GET_VERSION, read(in).getAction());
        assertEquals(Proto.Message.ActionType.GET_VERSION, read(in).getAction());

        // a length no buffer can hold, a short body, then the PC hangs up: the phone ends the link
        out.write(ByteBuffer.allocate(4).putInt(Integer.MAX_VALUE).array());
        // Only one short frame follows that header, far less than it announces; the hang-up after
        // it is what must end the link.
        out.write(ask);
        socket.close();
        waitFor("the link marked ended", () -> ConnectedPC.getInstance().getConnectType() == ConnectedPC.NOT_CONNECT);
    }

    @Test
    public void linkEndsWhenThePcsHeartbeatStops() throws Exception {
        startServiceByBootBroadcast();
        PcPeer pc = connect();
        pc.startHeartBeat();
        // Five seconds with beats running: the link must stay open at least that long.
        Thread.sleep(5000);
        assertFalse("a beating PC stays connected", pc.isClosed());

        // Once the beats stop, waitFor gives the phone time to notice and close the socket from
        // its side.
        pc.stopHeartBeat();
        waitFor("the phone to end the link", pc::isClosed);
        // the phone's receive thread marks the link ended after its socket closed
        waitFor("the link marked ended", () -> ConnectedPC.getInstance().getConnectType() == ConnectedPC.NOT_CONNECT);
    }

    @Test
    public void wifiPcIsMetOnlyAfterTheUserAccepts() throws Exception {
        Activity main = startMainScreenAndItsServer();
        Socket socket = wifiPcAsks(main);
        DataInputStream in = new DataInputStream(socket.getInputStream());

        AlertDialog dialog = confirmDialog();
        // The click only closes the dialog; Robolectric records the service start it makes without
        // running it, so deliverServiceAction hands the accept action over.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverServiceAction(ServiceConstants.ACCEPT_WIFI_CONNECT);

        // FIRST_MEET comes only after acceptance, and the link then counts as Wi-Fi.
        assertEquals(Proto.Message.ActionType.FIRST_MEET, read(in).getAction());
        assertEquals(ConnectedPC.WIFI_CONNECT, ConnectedPC.getInstance().getConnectType());
    }

    @Test
    public void wifiPcIsCutOffWhenTheUserRefuses() throws Exception {
        Activity main = startMainScreenAndItsServer();
        Socket socket = wifiPcAsks(main);
        DataInputStream in = new DataInputStream(socket.getInputStream());

        confirmDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        deliverServiceAction(ServiceConstants.REFUSE_WIFI_CONNECT);

        // Either end of stream or a socket error counts as the phone having closed the link.
        try {
            read(in);
            throw new AssertionError("a refused PC got a message");
        } catch (EOFException | java.net.SocketException expected) {
            // the phone closed the link
        }
        waitFor("the link to end", () -> ConnectedPC.getInstance().getConnectType() == ConnectedPC.NOT_CONNECT);
    }

    @Test
    public void peerLeavingBeforeItsVersionDoesNotStopTheServer() throws Exception {
        startServiceByBootBroadcast();
        // A peer that connects and leaves without sending its version must not bring down the
        // server; the next connection still gets FIRST_MEET.
        socketFrom(InetAddress.getLoopbackAddress()).close();

        PcPeer pc = connect();
        assertEquals(Proto.Message.ActionType.FIRST_MEET, pc.getFirstMeet().getAction());
    }

    @Test
    public void filesOutsideThePhonesFoldersAreRefused() throws Exception {
        startServiceByBootBroadcast();
        PcPeer pc = connect();

        // A name that climbs out with ../ fails the whole UPLOAD_FILE with SAVE_FILES, and nothing
        // appears in the temp folder's parent, where the path would resolve.
        pc.putFiles(Map.of("../escaped.mq", "Tap 1 , 1".getBytes(StandardCharsets.UTF_8)));
        Proto.Message reply = reply(pc, Proto.Message.ActionType.UPLOAD_FILE);
        assertEquals(Proto.Message.State.FAILED, reply.getState());
        assertEquals(Proto.Message.ErrorCode.SAVE_FILES, reply.getErrorCode());
        assertFalse(new File(new File(PathUtils.getMqTempPath()).getParentFile(), "escaped.mq").exists());

        // The same rule holds for UPLOAD_SCRIPT: a group of ../.. would place the folder above the
        // script path, so the upload fails.
        pc.send(Proto.Message.newBuilder().setAction(Proto.Message.ActionType.UPLOAD_SCRIPT)
                .setInfo("{\"ScriptsInfo\":[{\"ID\":\"5\",\"Group\":\"../..\",\"FileName\":\"escaped(5).mq\","
                        + "\"ScriptName\":\"escaped\",\"DomainCode\":0}]}")
                .addAllFile(PcPeer.toFiles(PcPeer.sampleScript("escaped", "5"))).build());
        assertEquals(Proto.Message.State.FAILED, reply(pc, Proto.Message.ActionType.UPLOAD_SCRIPT).getState());
    }

    // ---------------------------------------------------------------- helpers

    /** The main screen, as a later start shows it; its initParams starts ConnectionService through ConnectionStub. */
    private MainActivity startMainScreenAndItsServer() {
        // Marks the launch guide as seen, so startApp lands on MainActivity and the service start
        // it makes can be picked up.
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
        MainActivity main = (MainActivity) startApp();
        createStartedService();
        return main;
    }

    /** ServerBootReceiver's broadcast starts the service. */
    private void startServiceByBootBroadcast() {
        // Setting the package keeps the broadcast inside the app; idle lets the receiver run and
        // start the service before the start is looked up.
        app().sendBroadcast(new Intent("com.zalrezo.socket.receiver.code_20140310").setPackage(app().getPackageName()));
        idle();
        createStartedService();
    }

    private void createStartedService() {
        // Uses the intent the app really sent, so the service sees the same extras; startId is 1
        // here and 2 for later actions.
        mService = Robolectric.buildService(ConnectionService.class, nextConnectionServiceStart()).create().startCommand(0, 1);
    }

    /** Hands the service the action an activity sent it (ConnectionActivity's accept or refuse). */
    private void deliverServiceAction(int act) {
        // idle first so the dialog's handler has run and started the service; SERVICE_ACT must
        // equal the expected code, with -1 meaning the extra was missing.
        idle();
        Intent intent = nextConnectionServiceStart();
        assertEquals(act, intent.getIntExtra(ServiceConstants.SERVICE_ACT, -1));
        mService.withIntent(intent).startCommand(0, 2);
    }

    private Intent nextConnectionServiceStart() {
        Intent intent;
        // Skips other services the app started meanwhile; running out of recorded starts fails the
        // test.
        do {
            intent = shadowOf(app()).getNextStartedService();
            assertNotNull("the app started no ConnectionService", intent);
        } while (!ConnectionService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private PcPeer connect() throws IOException {
        PcPeer pc = PcPeer.connect();
        mPeers.add(pc);
        return pc;
    }

    private Socket socketFrom(InetAddress local) throws IOException {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), ServiceConstants.SERVER_PORT, local, 0);
        socket.setSoTimeout(30000);
        mPeers.add(socket);
        return socket;
    }

    /** A PC on Wi-Fi (any address but 127.0.0.1) sends its version; the phone asks the user in ConnectionActivity. */
    private Socket wifiPcAsks(Activity top) throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), top.getClass());
        // Makes `top` the top activity of the only running task the shadow ActivityManager
        // reports, before the PC's request arrives.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));

        Socket socket = socketFrom(InetAddress.getByName("127.0.0.2"));
        // A single FIRST_MEET frame carrying the PC's name; nothing is read back until the user
        // answers.
        socket.getOutputStream().write(frame(versionInfo(WIFI_PC)));
        waitFor("the phone to ask the user", () -> shadowOf(app()).peekNextStartedActivity() != null);
        ConnectionActivity ask = startNext();
        assertNotNull(ask);
        // While the user decides, the link is REQUEST_CONNECT, neither connected nor ended.
        assertEquals(ConnectedPC.REQUEST_CONNECT, ConnectedPC.getInstance().getConnectType());
        return socket;
    }

    private AlertDialog confirmDialog() {
        // The confirm dialog is the latest one shown; it must still be showing, and its message
        // must name the PC.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(WIFI_PC));
        return dialog;
    }

    /** The next message with this action from the phone, running the main looper meanwhile. */
    private static Proto.Message reply(PcPeer pc, Proto.Message.ActionType action) {
        Proto.Message[] got = new Proto.Message[1];
        // A one-slot array because the lambda can't assign a local; each poll waits up to 20 for
        // the action, and waitFor repeats the poll until one comes.
        waitFor(action + " from the phone", () -> (got[0] = pc.await(action, 20)) != null);
        return got[0];
    }

    private static void assertSuccess(Proto.Message reply) {
        // The failure message describes the whole reply, so a failed state shows what the phone
        // sent.
        assertEquals(PcPeer.describe(reply), Proto.Message.State.SUCCESS, reply.getState());
    }

    /**
     * Wraps the checked IOException so scans can run inside waitFor's condition lambdas.
     */
    private static String scan(int timeoutMs) {
        try {
            return PcPeer.scan(timeoutMs);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A PC's opening message: FIRST_MEET with SOCKET_VERSION as its pcCode and its name; the phone
     * answers with its own FIRST_MEET.
     */
    private static Proto.Message versionInfo(String pcName) {
        return Proto.Message.newBuilder().setAction(Proto.Message.ActionType.FIRST_MEET)
                .setVersionInfo(Proto.VersionInfo.newBuilder().setPcCode(ServiceConstants.SOCKET_VERSION).setPcName(pcName))
                .build();
    }

    private static byte[] frame(Proto.Message message) {
        // Raw adds the frame header; the remaining bytes are copied out so they can be written
        // whole or split.
        ByteBuffer buffer = new Raw(message).toByteBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    private static Proto.Message read(DataInputStream in) throws IOException {
        // A length that arrives as a big-endian int, then exactly that many body bytes; a stream
        // closed before either is complete throws EOFException.
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        return Proto.Message.parseFrom(body);
    }
}
