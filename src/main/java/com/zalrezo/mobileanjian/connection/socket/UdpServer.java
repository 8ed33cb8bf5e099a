/*
 * Answers PC discovery broadcasts over UDP. listen starts one background thread that binds the
 * mobile UDP port, retrying each second until it succeeds, and takes Wi-Fi and multicast locks. It
 * reads datagrams until quit or an EXIT message arrives. While ConnectedPC reports no connection,
 * each SCAN gets a reply with the device brand and model sent to the PC UDP port. Leaving the loop
 * closes the socket, releases both locks and clears the started flag.
 */
package com.zalrezo.mobileanjian.connection.socket;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.zalrezo.mobileanjian.connection.proto.Proto;
import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.zalrezo.mobileanjian.connection.service.ServiceConstants;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;

public class UdpServer {

    private static final String TAG = UdpServer.class.getSimpleName();

    private DatagramSocket mSocket = null;
    private static final int BUFFER_SIZE = 1024;
    /**
     * Checked only between receives; quit also closes the socket, which makes a blocked receive
     * throw and ends the loop.
     */
    private boolean mQuit = false;
    /**
     * Stops listen from starting a second thread while one runs; it is set inside the thread and
     * cleared in finally.
     */
    private boolean mStarted = false;

    private Context mContext = null;

    private WifiManager.MulticastLock mMcLock = null;
    private WifiManager.WifiLock mWifiLock = null;

    public UdpServer(Context context) {
        this.mContext = context;
    }

    private void init() {
        // Binding fails while the port is taken, so this retries every second with no limit.
        while (mSocket == null) {
            try {
                mSocket = new DatagramSocket(ServiceConstants.UDP_PORT_MOBILE);
            } catch (SocketException e) {
                e.printStackTrace();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }

        WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        // The Wi-Fi lock keeps the radio active, and the multicast lock lets broadcast packets
        // through that Wi-Fi would otherwise filter.
        mWifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL, "udp-server-lock");
        mWifiLock.acquire();

        mMcLock = wifiMgr.createMulticastLock("udp-server-lock");
        mMcLock.acquire();
    }

    public void quit() {
        mQuit = true;
        mSocket.close();
    }

    public void listen() {
        if (mStarted) // 服务已开启
            return;
        new Thread() {
            @Override
            public void run() {
                try {
                    mStarted = true; // 开启
                    init();
                    // Datagrams longer than 1024 bytes are truncated by the receive.
                    byte buffer[] = new byte[BUFFER_SIZE]; // 1024个字节
                    DatagramPacket dp = new DatagramPacket(buffer,
                            buffer.length);
                    Proto.Message msg;
                    Proto.Message.ActionType type;
                    Proto.Message msgSend;
                    InetSocketAddress sockAddr;
                    DatagramPacket packet;
                    while (!mQuit) {
                        mSocket.receive(dp); // receive udp message.
                        CLog.i(TAG, "Receive a broadcast..");
                        // While any PC is connected, packets are dropped before parsing.
                        if (ConnectedPC.getInstance().getConnectType() != ConnectedPC.NOT_CONNECT) {
                            continue;
                        }
                        int len = dp.getLength();
                        // Only the received length is copied, because the reused buffer may still
                        // hold bytes from an earlier, longer packet.
                        byte[] data = new byte[len];
                        ByteBuffer bb = ByteBuffer.wrap(data);
                        bb.put(dp.getData(), 0, len);
                        try {
                            msg = Proto.Message.parseFrom(data);
                        } catch (InvalidProtocolBufferException e) {
                            CLog.w(TAG, "Invalid Protocol Buffer Data.");
                            continue;
                        }
                        type = msg.getAction();
                        CLog.d(TAG, "Type = " + type);
                        CLog.d(TAG, "==> " + msg.getInfo());
                        switch (type) {
                            case SCAN:
                                msgSend = Proto.Message.newBuilder()
                                        .setInfo(Build.BRAND + " " + Build.MODEL).build();
                                // The reply goes to the sender's address but on the fixed PC port,
                                // not the source port.
                                sockAddr = new InetSocketAddress(dp.getAddress(), ServiceConstants.UDP_PORT_PC);
                                packet = new DatagramPacket(msgSend.toByteArray(),
                                        msgSend.toByteArray().length, sockAddr);
                                mSocket.send(packet);
                                break;
                            case EXIT:
                                mSocket.close();
                                // Clearing mSocket lets finally skip a second close; returning
                                // still runs finally but skips the quit log below.
                                mSocket = null;
                                return;
                            default:
                                break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (mSocket != null) {
                        mSocket.close();
                    }
                    mStarted = false;
                    if (mWifiLock != null) {
                        mWifiLock.release();
                    }
                    if (mMcLock != null) {
                        mMcLock.release();
                    }
                    CLog.d(TAG, "==> end listening UDP Packet.");
                }
                CLog.d(TAG, "UDP Server quit <-----");
            }
        }.start();
    }

}
