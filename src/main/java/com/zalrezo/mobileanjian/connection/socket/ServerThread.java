/*
 * Thread whose run only calls the server's start, which itself spawns the accept thread.
 */
package com.zalrezo.mobileanjian.connection.socket;

public class ServerThread extends Thread {

    private ConnectionServer server;

    public ServerThread(ConnectionServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        server.start();
    }
}
