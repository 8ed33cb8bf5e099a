/*
 * Android service that owns the UDP listener and the TCP connection server for its whole lifetime:
 * both start in onCreate and stop in onDestroy. Intents sent to it carry an action code under the
 * service-act extra. onStartCommand turns that code into accept or refuse calls on the server's
 * current client.
 */
package com.zalrezo.mobileanjian.connection.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solrirel.android.libs.commons.app.Commons;
import com.zalrezo.mobileanjian.connection.socket.ConnectionServer;
import com.zalrezo.mobileanjian.connection.socket.ServerThread;
import com.zalrezo.mobileanjian.connection.socket.UdpServer;
import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.zalrezo.mobileanjian.ipc.utils.FileUtils;
import com.zalrezo.share.util.PathUtils;

public class ConnectionService extends Service {

    private ConnectionServer mServer;
    private static final String TAG = ConnectionService.class.getSimpleName();

    private ServerThread mServerThread = null;
    private UdpServer mUdpServer = null;


    @Override
    public void onCreate() {
        super.onCreate();
        Commons.initWithDefaults(this);
        // Both servers are created here, so later start commands only act on an existing mServer;
        // the temp directory is then cleared each time the service is created.
        startUdpServer();
        startServer();
        FileUtils.recursionDeleteFiles(PathUtils.getMqTempPath());
        CLog.i(TAG, "--------- start server ----------");
    }

    public ConnectionServer getServer() {
        return mServer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int what = intent.getIntExtra(ServiceConstants.SERVICE_ACT, ServiceConstants.NOTHING);
            switch (what) {
                // Nothing to do here, since the server already started in onCreate.
                case ServiceConstants.START_SERVER:
                    break;
                case ServiceConstants.ACCEPT_WIFI_CONNECT:
                    mServer.acceptClient();
                    break;
                case ServiceConstants.REFUSE_WIFI_CONNECT:
                // Refusing and disconnecting share one path, which closes the current client
                // connection.
                case ServiceConstants.DISCONNECT:
                    mServer.refuseClient();
                    break;
            }
        }
        // Not sticky, so Android will not recreate the service just to redeliver nothing after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        CLog.d(TAG, "ConnectionService ==> onDestroy()");
        // Stopping closes the listening socket, which ends the accept loop on its own thread.
        stopServer();
        mServer = null;
        if (mUdpServer != null) {
            mUdpServer.quit();
        }
    }


    private void startServer() {
        if (mServer == null) {
            mServer = new ConnectionServer();
        }
        mServer.start();
    }

    private void startUdpServer() {
        if (mUdpServer == null) {
            mUdpServer = new UdpServer(this);
        }
        mUdpServer.listen();
    }

    private void stopServer() {
        mServer.stop();
    }
}
