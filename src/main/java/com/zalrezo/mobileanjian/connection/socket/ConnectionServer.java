/*
 * TCP server on the service's fixed port that keeps one current PC client and reports script
 * lifecycle events to it. A dedicated thread runs the blocking accept loop. Outgoing messages and
 * connection acceptance are queued onto a single-thread executor, so they run in call order off
 * the main thread. At construction it registers with MqAgent to receive script start, busy and
 * stop callbacks, and it answers only while ConnectedPC has the RUNNING flag set.
 */
package com.zalrezo.mobileanjian.connection.socket;

import com.zalrezo.mobileanjian.connection.proto.Proto;
import com.zalrezo.mobileanjian.connection.service.ServiceConstants;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.ipc.interfaces.ScriptStateObserver;
import com.zalrezo.mobileanjian.ipc.utils.CLog;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionServer extends AbstractServer implements ScriptStateObserver {

    /**
     * Cleared by stop; the accept loop checks it after each accept returns or fails.
     */
    private boolean mKeepRunning = true;
    private TheClient mClient = null;
    // 脚本状态回调和 onStartCommand 在主线程，主线程不能写 socket（NetworkOnMainThreadException），按顺序交给这个线程写
    private final ExecutorService mSender = Executors.newSingleThreadExecutor();

    public ConnectionServer() {
        init();
    }

    private void init() {
        bind(ServiceConstants.SERVER_PORT);
        MqAgent.getInstance().attach(this);
    }

    private void listen() {
        CLog.i("server is listen...");
        while (mKeepRunning) {
            Socket socket;
            try {
                socket = mSocket.accept();
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            // A new socket replaces the client only when none exists or the old one has closed.
            // While a client is connected, a socket from the same IP is handed to it as its
            // heartbeat channel, and sockets from other addresses get no handling here.
            if (mClient == null || !mClient.isConnected()) {
                mClient = new TheClient(socket);
            } else {
                if (mClient.getIp().equals(socket.getInetAddress().getHostAddress())) {
                    mClient.startHeartBeatThread(socket);
                }
            }
        }
    }//end listen()

    @Override
    public void start() {
        new Thread(getClass().getSimpleName()) {
            @Override
            public void run() {
                listen();
            }
        }.start();
    }

    @Override
    public void stop() {

        // The flag is cleared before closing so that the accept call, which throws once the socket
        // closes, loops back to a false condition and the thread exits.
        mKeepRunning = false;
        try {
            mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void acceptClient() {
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                mClient.acceptConnection();
            }
        });
    }

    public void refuseClient() {
        mClient.close();
    }

    @Override
    public void onStartScript() {
        if (ConnectedPC.getInstance().isRunning()) {
            Proto.Message msg = Proto.Message.newBuilder().setAction(Proto.Message.ActionType.RUN_SCRIPT).setState(Proto.Message.State.SUCCESS).build();
            send(msg);
        }
    }

    @Override
    public void onScriptIsRunning() {
        if (ConnectedPC.getInstance().isRunning()) {
            // RUNNING is cleared first, so later callbacks for this run send nothing further.
            ConnectedPC.getInstance().removeState(ConnectedPC.RUNNING);
            Proto.Message msg = Proto.Message.newBuilder().setAction(Proto.Message.ActionType.RUN_SCRIPT).setState(Proto.Message.State.FAILED).setErrorCode(Proto.Message.ErrorCode.HAS_SCRIPT_RUNNING).build();
            send(msg);
        }
    }

    @Override
    public void onStopScript(int returnCode) {
        if (ConnectedPC.getInstance().isRunning()) {
            ConnectedPC.getInstance().removeState(ConnectedPC.RUNNING);
            Proto.Message.Builder msgBuiler = Proto.Message.newBuilder();
            switch (returnCode) {
                // Cases 0 and 105 share the default, so every code other than 1003 and 1001
                // reports a successful stop.
                case 0:
                case 105:
                default:
                    msgBuiler.setAction(Proto.Message.ActionType.STOP_SCRIPT).setState(Proto.Message.State.SUCCESS);
                    break;
                case 1003:
                    msgBuiler.setAction(Proto.Message.ActionType.RUN_SCRIPT).setState(Proto.Message.State.FAILED).setErrorCode(Proto.Message.ErrorCode.NOROOTPS);
                    break;
                case 1001:
                    msgBuiler.setAction(Proto.Message.ActionType.RUN_SCRIPT).setState(Proto.Message.State.FAILED).setErrorCode(Proto.Message.ErrorCode.NO_ROOT_ACCESS);
                    break;
            }
            send(msgBuiler.build());
        }
    }

    private void send(final Proto.Message msg) {
        // The client is captured now, so a message queued before a reconnect still goes to the
        // client that was current when send was called.
        final TheClient client = mClient;
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                client.sendMessage(msg);
            }
        });
    }
}
