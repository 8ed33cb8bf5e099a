package com.zalrezo.mobileanjian.ipc.share.proto;

import com.google.protobuf.ByteString;

/**
 * Stand-in (stubs/engine) for the engine's generated IPC protobuf classes. The stand-in engine runs in the
 * app process, so a message never goes over the wire: only the fields and builder calls the code uses are
 * here (cmd, fileData).
 */
public final class Ipc {

    private Ipc() {
    }

    public static final class IpcMessage {

        private final int cmd;
        private final ByteString fileData;

        private IpcMessage(Builder builder) {
            this.cmd = builder.cmd;
            this.fileData = builder.fileData;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getCmd() {
            return cmd;
        }

        // 没有设置时为 null
        public ByteString getFileData() {
            // A generated protobuf getter never returns null here; this stub does.
            return fileData;
        }

        public static final class Builder {

            private int cmd;
            private ByteString fileData;

            private Builder() {
            }

            public Builder setCmd(int value) {
                this.cmd = value;
                return this;
            }

            public Builder setFileData(ByteString value) {
                // Stores null, unlike a generated protobuf builder, which throws
                // NullPointerException.
                this.fileData = value;
                return this;
            }

            public IpcMessage build() {
                return new IpcMessage(this);
            }
        }
    }
}
