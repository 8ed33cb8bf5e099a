/*
 * Static helpers that exchange protobuf messages with the PC over a raw socket. readMessage
 * expects a 4-byte big-endian length followed by that many payload bytes; sendMessage writes the
 * serialized message bytes in chunks of up to 4096. Parse and stream errors are printed and become
 * a null result or a silent return. End of stream surfaces as ConnectionBreakException.
 */
package com.zalrezo.mobileanjian.connection.socket;

import com.zalrezo.mobileanjian.connection.exception.ConnectionBreakException;
import com.zalrezo.mobileanjian.connection.proto.Proto;
import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

public class SocketHelper {
    private static final String TAG = "IPC";
    private static final int BUF_SIZE = 4096;

    public static Proto.Message readMessage(Socket socket) throws ConnectionBreakException {
        Proto.Message message = null;
        try {
            byte[] buf = new byte[4];
            InputStream input = socket.getInputStream();
            if (input.read(buf) < 0) {
                throw new ConnectionBreakException();
            }
            ByteBuffer buffer = ByteBuffer.wrap(buf);
            // ByteBuffer reads big-endian by default, so header bytes 00 00 01 F4 mean a 500-byte
            // payload; a negative length is treated as a broken connection.
            int size = buffer.getInt();
            if (size < 0) {
                throw new ConnectionBreakException();
            }
            // Initial capacity is capped at 4096 so a large header value cannot force a huge
            // allocation up front; a size of 5000 is read as 4096 and then 904 bytes.
            ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(size, BUF_SIZE));
            byte[] chunk = new byte[BUF_SIZE];
            int alreadyRead = 0;
            int count = 0;
            while (alreadyRead < size) {
                count = input.read(chunk, 0, Math.min(BUF_SIZE, size - alreadyRead));
                if (count < 0) {
                    break;
                }
                data.write(chunk, 0, count);
                alreadyRead += count;
            }
            // Closing a socket's input stream closes the socket too, so each socket passed here
            // yields one message.
            input.close();
            if (count < 0) {
                throw new ConnectionBreakException();
            }
            message = Proto.Message.parseFrom(data.toByteArray());
            CLog.i(TAG, "The mobile has read " + (size + 4) + " bytes of data from PC.");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message;
    }//end readMessage()

    public static void sendMessage(Socket socket, final Proto.Message message) {
        try {
            OutputStream output = socket.getOutputStream();
            byte[] bufWrite = new byte[BUF_SIZE];
            ByteBuffer buffer = ByteBuffer.wrap(message.toByteArray());
            while (buffer.hasRemaining()) {
                // Full 4096-byte chunks reuse the array, while the tail gets its own exact-size
                // array so write sends no leftover bytes.
                if (buffer.remaining() >= BUF_SIZE) {
                    buffer.get(bufWrite);
                } else {
                    bufWrite = new byte[buffer.remaining()];
                    buffer.get(bufWrite);
                }
                output.write(bufWrite);
            }
            output.flush();
            CLog.i(TAG, "The phone send " + buffer.capacity() + " bytes of data to PC.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
