/*
 * Base for a TCP server: subclasses call bind to open mSocket on a port, accept connections in
 * start and close the socket in stop.
 */
package com.zalrezo.mobileanjian.connection.socket;

import com.zalrezo.mobileanjian.ipc.utils.CLog;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * TCP服务端基类：bind 打开监听端口，子类在 start 中 accept，在 stop 中关闭 mSocket
 */
public abstract class AbstractServer {

    protected ServerSocket mSocket = null;

    /**
     * 在所有网卡上监听 port（USB 经 adb forward 到 127.0.0.1，WIFI 走局域网地址）
     */
    protected void bind(int port) {
        try {
            // On failure the exception is only logged and mSocket keeps its old value, which is
            // null if bind never succeeded.
            mSocket = new ServerSocket(port);
        } catch (IOException e) {
            CLog.e("bind port " + port + " failed: " + e.getMessage());
        }
    }

    public abstract void start();

    public abstract void stop();
}
