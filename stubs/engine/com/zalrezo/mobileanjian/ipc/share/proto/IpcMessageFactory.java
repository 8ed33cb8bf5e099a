package com.zalrezo.mobileanjian.ipc.share.proto;

/**
 * Stand-in (stubs/engine) for the engine's IPC message factory.
 */
public class IpcMessageFactory {

    // 只带命令号的消息
    public static Ipc.IpcMessage createCommand(int cmd) {
        return Ipc.IpcMessage.newBuilder().setCmd(cmd).build();
    }
}
