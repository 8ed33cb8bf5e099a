/*
 * Wraps one connected socket with blocking helpers: send writes a buffer out in pieces of at most
 * BUF_SIZE bytes and then flushes, receive loops until the given array is full, and close shuts
 * the socket and its streams. Stream errors are printed rather than thrown, except in skip.
 */
package com.zalrezo.mobileanjian.connection.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

public class AbstractClient {


    private Socket mSocket = null;
    private InputStream mInput = null;
    private OutputStream mOutput = null;
    /**
     * Starts true and only close sets it false, so it does not follow the socket's actual state.
     */
    private boolean mConnected = true;

    protected static final int BUF_SIZE = 4096;

    public AbstractClient(Socket socket) {
        this.mSocket = socket;
        try {
            mInput = mSocket.getInputStream();
            mOutput = mSocket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * send bytes in the NIO buffer
     */
    protected void send(ByteBuffer buffer) {
        byte[] buf = new byte[BUF_SIZE];
        try {
            while (buffer.hasRemaining()) {
                // For example, 10000 remaining bytes are written as 4096, 4096 and then a fresh
                // 1808-byte array.
                if (buffer.remaining() > BUF_SIZE) {
                    buffer.get(buf);
                } else {
                    buf = new byte[buffer.remaining()];
                    buffer.get(buf);
                }
                mOutput.write(buf);
            }
            mOutput.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    protected void send(byte[] buf) {
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        send(buffer);
    }


    /**
     * Blocks until buf is full and returns its length; returns -1 on an IOException or end of
     * stream, even after a partial read, and 0 for an empty array.
     */
    protected int receive(byte[] buf) {
        int alreadyRead = 0;
        int totalSize = buf.length;
        int count = -1;
        while (alreadyRead < totalSize) {
            try {
                count = mInput.read(buf, alreadyRead, totalSize - alreadyRead);
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
            if (count < 0) {
                alreadyRead = count;
                break;
            }
            alreadyRead += count;
        }
        return alreadyRead;
    }

    protected long skip(long byteCount) throws IOException {
        return mInput.skip(byteCount);
    }

    protected void close() {
        try {
            if (mSocket != null) {
                mSocket.close();
                if (mInput != null) {
                    mInput.close();
                }
                if (mOutput != null) {
                    mOutput.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared even if closing threw.
        mConnected = false;
    }

    public String getIp() {
        return mSocket.getInetAddress().getHostAddress();
    }

    public boolean isConnected() {
        return mConnected;
    }
}
