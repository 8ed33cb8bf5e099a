/*
 * Wraps a message into a length-prefixed frame. The frame is a 4-byte big-endian payload length
 * followed by the serialized message bytes.
 */
package com.zalrezo.mobileanjian.connection.proto;

import java.nio.ByteBuffer;

public class Raw {
	
	private Proto.Message mMessage = null;
	private int mLength = 0;
	
	public Raw() {
	}
	
	public Raw(Proto.Message message) {
		this.mMessage = message;
		mLength = message.toByteArray().length + 4;
	}
	
	public ByteBuffer toByteBuffer() {
		byte[] buf = new byte[mLength];
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		// The header holds only the payload length, so a 10-byte message yields a 14-byte buffer
		// whose first int is 10.
		buffer.putInt(mLength - 4);
		buffer.put(mMessage.toByteArray());
		buffer.flip();
		return buffer;
	}

}
