/*
 * Shared intent keys, ports and action codes for the connection service and its sockets.
 */
package com.zalrezo.mobileanjian.connection.service;

public class ServiceConstants {
    public static final String TAG = "commServer";
    public static final String SERVER_SERVICE = "com.zalrezo.mobileanjian.service.socket.server";
    /**
     * Intent extra key whose int value onStartCommand reads; NOTHING is the default when the extra
     * is absent and matches no case there.
     */
    public static final String SERVICE_ACT = "com_zalrezo_comm_serverservice_act";

    public static String LOCAL_HOST = "127.0.0.1";
    /**
     * TCP port that the connection server binds.
     */
    public static final int SERVER_PORT = 10088;
    public static final int CLIENT_PORT = 10080;
    public static final int UDP_PORT_MOBILE = 9098;
    public static final int UDP_PORT_PC = 9099;
    public static final int SOCKET_VERSION = 27;

    public static final int START_SERVER = 0;
    public static final int ACCEPT_WIFI_CONNECT = 3;
    public static final int REFUSE_WIFI_CONNECT = 4;
    public static final int DISCONNECT = 5;
    public static final int NOTHING = 8;


    public static final String WIFI_TAG = "WIFI_CONN";
}
