package com.zalrezo.mobileanjian.ipc;

import com.google.protobuf.ByteString;
import com.zalrezo.event.IpcSyncHelper;
import com.zalrezo.mobileanjian.ipc.share.proto.Ipc;
import com.zalrezo.mobileanjian.ipc.utils.CLog;

/**
 * Stand-in (stubs/engine) for the engine's IPC endpoint. The stand-in engine lives in the app process, so
 * sendMessage answers at once, before it returns, through the two reply hooks of IpcSyncHelper:
 * <ul>
 * <li>cmd 64 (exchange a file): the app side keeps the file data it is given and replies with it;</li>
 * <li>cmd 65 (fetch data): replies with the file data kept from the last cmd 64, or null.</li>
 * </ul>
 * Other commands are logged and get no reply.
 */
public class ClientService {

    public static final int CMD_EXCHANGE_FILE = 64;
    public static final int CMD_FETCH_DATA = 65;

    private static final IpcClient mIpcClient = new IpcClient();

    public static IpcClient getIpcClient() {
        return mIpcClient;
    }

    public static class IpcClient {

        // 最近一次交换来的文件数据
        private ByteString mData;

        public synchronized void sendMessage(Ipc.IpcMessage message) {
            switch (message.getCmd()) {
                case CMD_EXCHANGE_FILE:
                    mData = message.getFileData();
                    IpcSyncHelper.onFileReply(mData);
                    break;
                case CMD_FETCH_DATA:
                    IpcSyncHelper.onDataReply(mData);
                    break;
                default:
                    CLog.w(ClientService.class.getSimpleName(), "unknown cmd " + message.getCmd());
                    break;
            }
        }
    }
}
