/*
 * Serves one PC connection on an accepted socket. The constructor reads the PC's first
 * length-prefixed protobuf message and records the PC's version and name in the ConnectedPC
 * singleton. A loopback (USB) peer is then answered at once, while any other peer causes
 * ConnectionActivity to open so the user can decide. In both cases a background thread keeps
 * reading messages and passes each to a MessageProcessor until the connection ends, then stops any
 * running script and resets the connection type. Accepting sends a FIRST_MEET reply with device
 * details and starts the root IPC service, whose start callback reports the connection state, and
 * a heartbeat thread started on request writes a packet every 250 ms and closes the client when
 * reads stop arriving.
 */
package com.zalrezo.mobileanjian.connection.socket;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Point;
import android.os.Environment;
import android.content.Context;

import com.solrirel.android.libs.commons.app.Commons;
import com.zalrezo.mobileanjian.connection.activity.ConnectionActivity;
import com.zalrezo.mobileanjian.connection.proto.Proto;
import com.zalrezo.mobileanjian.connection.proto.Raw;
import com.zalrezo.mobileanjian.connection.service.ServiceConstants;
import com.zalrezo.mobileanjian.connection.utils.AndroidUtils;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.ipc.interfaces.OnEngineStartCallback;
import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.zalrezo.mobileanjian.ipc.utils.RootUtil;
import com.zalrezo.share.util.PathUtils;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.List;

public class TheClient extends AbstractClient implements OnEngineStartCallback {
    private String mHostname = null;
    private HeartBeatThread mHbThread = null;
    private MessageProcessor mProcessor = null;

    /**
     * Stays false while a non-USB connection waits for the user, and acceptConnection sets it to
     * true.
     */
    private boolean mConfirmed;

    public TheClient(Socket socket) {
        super(socket);
        // The processor must exist before init() runs, because init starts the receive loop that
        // uses it immediately.
        mProcessor = new MessageProcessor(this);
        init();
    }

    /**
     * 初始化客户端，判断是否为USB连接
     * 若为是则直接回复PC端
     * 若为否则通知用户界面去选择是否连接
     */
    private void init() {

        Proto.Message firstMsg = receiveMessage(); //尝试从服务端接收message
        if (firstMsg == null) { // 没发版本信息就断开了（或发的不是 message），不当作连接
            close();
            return;
        }
        Proto.VersionInfo vInfo = firstMsg.getVersionInfo(); //获取版本信息

        ConnectedPC.getInstance().setVersion(vInfo.getPcCode());
        ConnectedPC.getInstance().setHostname(vInfo.getPcName());
        // REQUEST_CONNECT marks a pending connection, and acceptConnection replaces it with USB or
        // Wi-Fi only while it still holds this value.
        ConnectedPC.getInstance().setConnectType(ConnectedPC.REQUEST_CONNECT);

        // A peer whose address equals ServiceConstants.LOCAL_HOST counts as USB and skips the
        // confirmation screen.
        if (isUsbConnection()) {
            acceptConnection();       // 回复PC端
        } else {
            // 保存客户端是否已经确认的状态
            mConfirmed = false;
            // 启动业务界面
            Intent intent = new Intent(Commons.getContext(), ConnectionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ActivityManager am = (ActivityManager) Commons.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo info = tasks.isEmpty() ? null : tasks.get(0); //查看现在界面最上层的activity
            ComponentName cn = info == null ? null : info.topActivity;
            // An empty name stands for an unknown top activity, so the equals check below needs no
            // null test.
            String actName = cn == null ? "" : cn.getClassName();
            CLog.d("top activity: " + actName);
            if (actName.equals(ConnectionActivity.class.getName())) {
                // When the activity is already on top, CLEAR_TOP lets the running instance take
                // the new intent instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            Commons.getContext().startActivity(intent);
            AndroidUtils.wakeUp(Commons.getContext(), 15);
        }

        AndroidUtils.playRingTone(Commons.getContext());
        // The receive loop runs on its own thread, so the constructor returns as soon as it
        // starts, and a non-USB client is read from even before the user confirms.
        loop(); // 不停接收数据

        CLog.d("" + ConnectedPC.getInstance());
    }

    /**
     * 获取包的长度
     *
     * @return return negative value if server quit accidentally; otherwise,
     * return the size read from the stream.
     */
    private int getMessageSize() {
        // The length prefix is 4 bytes read in ByteBuffer's default big-endian order, so bytes 00
        // 00 01 00 give a size of 256.
        byte[] buf = new byte[4];
        int result = receive(buf);
        if (result < 0)
            return -1;
        ByteBuffer bb = ByteBuffer.wrap(buf);
        int size = bb.getInt();
        return size;
    }

    /**
     * Returns null when the stream ends early or the body does not parse. A failed prefix or body
     * read also closes the client, while a parse error leaves it open.
     */
    private Proto.Message receiveMessage() {
        int pkgSize = getMessageSize(); //获取长度
        Proto.Message message = null;
        if (pkgSize < 0) {
            close();
        } else {
            // 分块读取，内存随实际收到的数据增长，而不是按PC给的长度一次分配
            ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(pkgSize, BUF_SIZE));
            // The buffer is capped at BUF_SIZE, so a large announced size does not become one
            // large allocation. A size of 0 skips the loop and parses an empty array.
            byte[] buf = new byte[Math.min(pkgSize, BUF_SIZE)];
            int left = pkgSize;
            while (left > 0 && receive(buf) >= 0) {
                data.write(buf, 0, buf.length);
                left -= buf.length;
                // Shrinking the last buffer keeps the total at pkgSize. For pkgSize of 2.5 ×
                // BUF_SIZE, two full chunks leave 0.5 × BUF_SIZE, the third read uses a buffer of
                // exactly that size, and left reaches zero.
                if (left < buf.length) {
                    buf = new byte[left];
                }
            }
            // A positive remainder means receive failed partway through the body.
            if (left > 0) {
                close();
            } else {
                try {
                    message = Proto.Message.parseFrom(data.toByteArray());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        }
        return message;
    }

    /**
     * Synchronized so messages sent from different threads do not interleave on the socket; Raw
     * turns the message into the buffer that is written.
     */
    public synchronized void sendMessage(Proto.Message message) {
        Raw ipcRaw = new Raw(message);
        send(ipcRaw.toByteBuffer());
    }

    public void loop() {
        // receive data.
        new Thread() {
            @Override
            public void run() {
                // receive pc side's data
                while (isConnected()) {
                    Proto.Message msg = receiveMessage();
                    mProcessor.dealMessage(msg); // 处理pc发来的消息
                }
                // Cleanup after the connection ends: a running script is stopped and the PC is
                // marked as not connected before the state is reported.
                if (ConnectedPC.getInstance().isRunning()) {
                    MqAgent.getInstance().stopScript(); // 停止
                }
                ConnectedPC.getInstance().setConnectType(ConnectedPC.NOT_CONNECT);
                MqAgent.getInstance().notifyConnectWithPcState(12);
                CLog.i("connection loop end == ");
            }
        }.start();
    }

    private void sendConnectedFeedback() {
        // 反馈消息给PC端
        int diff = ConnectedPC.getInstance().getVersion() - ServiceConstants.SOCKET_VERSION;

        Point resolution = AndroidUtils.getResolution(Commons.getContext());
        Proto.VersionInfo vInfo = Proto.VersionInfo.newBuilder().setCompatible(diff == 0).setDiff(diff).build();
        Proto.DeviceInfo devInfo = Proto.DeviceInfo.newBuilder()
                .setRooted(RootUtil.isRoot())
                .setDisplayWidth(resolution.x)
                .setDisplayHeight(resolution.y)
                .setSdPath(Environment.getDataDirectory().getAbsolutePath() + File.separator)
                .setDefPath(PathUtils.getMqTempPath() + File.separator)
                .setSeparator(File.separator)
                .build();

        Proto.Message msg = Proto.Message.newBuilder().setAction(Proto.Message.ActionType.FIRST_MEET)
                .setDeviceInfo(devInfo).setVersionInfo(vInfo).build();

        sendMessage(msg); // 将消息发送到PC端
        MqAgent.getInstance().notifyConnectWithPcState(0);
    }

    public boolean isUsbConnection() {
        return ServiceConstants.LOCAL_HOST.equals(getIp());
    }

    public void acceptConnection() {
        // set state to be confirmed.
        mConfirmed = true;
        // set connection type.
        if (ConnectedPC.getInstance().getConnectType() == ConnectedPC.REQUEST_CONNECT) {
            ConnectedPC.getInstance().setConnectType(
                    isUsbConnection() ? ConnectedPC.USB_CONNECT : ConnectedPC.WIFI_CONNECT);
        }
        sendConnectedFeedback();                    // 给pc发送消息
        // This client is passed as the callback, so onEngineStart reports the state once the
        // engine has started.
        if (!MqAgent.getInstance().isIpcServiceStarted()) { // 如果服务还没启动
            MqAgent.getInstance().startRootIpc(Commons.getContext(), this); // 去启动服务
        }
    }

    public void startHeartBeatThread(Socket socket) {
        // Each client has at most one heartbeat thread, and a call made after the old thread has
        // finished starts a new one.
        if (mHbThread == null || !mHbThread.isAlive()) {
            mHbThread = new HeartBeatThread(socket);
            mHbThread.start();
        }
    }

    private class HeartBeatThread extends Thread {

        /**
         * Milliseconds slept between heartbeat writes.
         */
        private static final int TIME_INTERVAL = 250;
        private Socket socket;
        private Proto.Message msg;
        private InputStream input;
        private OutputStream output;

        public HeartBeatThread(Socket socket) {
            // The heartbeat message is built once here and the same bytes are written on every
            // cycle.
            this.msg = Proto.Message.newBuilder().setAction(Proto.Message.ActionType.DEFAULT).setInfo("HB packet").build();
            this.socket = socket;
            try {
                input = this.socket.getInputStream();
                output = this.socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            super.run();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // With the one-second timeout, a silent peer raises an IOException, which
                        // counts as a miss just like an empty read.
                        socket.setSoTimeout(1000);//设置超时，避免阻塞
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                    int lostTimes = 3;
                    byte[] bufRecv = new byte[1024];
                    while (isConnected()) {
                        try {
                            if (input.read(bufRecv) > 0) { // 读到了内容
                                // Any data received resets the budget, so only consecutive misses
                                // lead to close().
                                lostTimes = 3;
                            } else { // 没读到东西
                                lostTimes--;
                            }
                        } catch (IOException e) {
                            lostTimes--;
                            CLog.e("HB received failed!");
                        }
                        if (lostTimes < 0) { // 连续4次没有读到
                            close();
                            CLog.i("3秒没有收到心跳包，连接断开了");
                        }
                    }
                }
            }.start();

            CLog.i("Heart Beat thread begin <---- ");
            CLog.i("client is connected: " + isConnected());
            // Write and sleep errors are only logged, so the sender keeps going for as long as the
            // client reports a connection.
            while (isConnected()) {
                try {
                    output.write(msg.toByteArray());
                    output.flush();
                    sleep(TIME_INTERVAL); // 0.25秒发送一次
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Once the connection ends, this thread closes both streams and the socket itself.
            try {
                input.close();
                output.close();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            CLog.i("Heart Beat thread quit.");
        }
    }

    @Override
    public void onEngineStart() {
        // Reports 1 when the PC is marked as not connected by the time the engine starts, and 0
        // otherwise.
        int code = (ConnectedPC.getInstance().getConnectType() == ConnectedPC.NOT_CONNECT) ? 1 : 0;
        MqAgent.getInstance().notifyConnectWithPcState(code);
    }

}
