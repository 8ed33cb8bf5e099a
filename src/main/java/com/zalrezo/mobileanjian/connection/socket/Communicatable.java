/*
 * Contract for an endpoint that sends bytes, receives from a socket, reports the incoming data
 * size and closes.
 */
package com.zalrezo.mobileanjian.connection.socket;

import java.net.Socket;

public interface Communicatable {
	
	public void send(byte[] data);
	public void receive(Socket socket, byte[] data);
	public void close();
	public int readDataSize(Socket socket);
}
