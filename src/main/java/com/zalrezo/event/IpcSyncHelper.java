/*
 * Turns two asynchronous IPC replies into blocking calls. Each request method empties its reply
 * slot, raises a volatile wait flag, sends a message through the IPC client, then polls every 10
 * ms until the matching on...Reply callback, called from another thread, stores the reply and
 * lowers the flag. The file exchange and the data exchange use separate static flag and reply
 * pairs. Because that state is static, only one call of each kind can be outstanding at a time.
 */
package com.zalrezo.event;

import com.zalrezo.mobileanjian.ipc.ClientService;
import com.zalrezo.mobileanjian.ipc.engine.utils.CLog;
import com.zalrezo.mobileanjian.ipc.share.proto.Ipc;
import com.zalrezo.mobileanjian.ipc.share.proto.IpcMessageFactory;
import com.google.protobuf.ByteString;

public class IpcSyncHelper {
    private static final Class logTag = IpcSyncHelper.class;
    private static volatile boolean waitingFileReply = false;

    private static ByteString fileReply = null;

    // Sends the data and blocks until onFileReply delivers the answer.
    public static byte[] exchangeFile(byte[] fileContent) {
        CLog.i("size of message: " + fileContent.length, logTag);

        // The slot is cleared and the flag raised before sending, so a reply that arrives right
        // after sendMessage is not wiped and is not followed by the flag being set again.
        fileReply = null;
        waitingFileReply = true;
        ByteString fileData = ByteString.copyFrom(fileContent);
        Ipc.IpcMessage message = Ipc.IpcMessage.newBuilder().setCmd(64).setFileData(fileData).build();
        ClientService.getIpcClient().sendMessage(message);
        // An interrupt does not end the wait: it is printed and polling continues until
        // onFileReply runs.
        while(waitingFileReply){
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Returns null when the callback delivered null.
        return fileReply != null ? fileReply.toByteArray() : null;
    }

    public static void onFileReply(ByteString content) {
        // The reply is stored before the volatile flag is cleared, so the waiting thread sees it
        // once it sees the flag drop.
        fileReply = content;
        waitingFileReply = false;
    }

    private static volatile boolean waitingDataReply;

    private static ByteString dataReply;

    // Requests the data and blocks until onDataReply delivers the answer.
    public static byte[] fetchData() {
        dataReply = null;
        waitingDataReply = true;
        // Unlike exchangeFile, this sends a bare command 65 with no payload.
        ClientService.getIpcClient().sendMessage(IpcMessageFactory.createCommand(65));

        while(waitingDataReply){
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return dataReply != null ? dataReply.toByteArray() : null;
    }

    public static void onDataReply(ByteString content) {
        dataReply = content;
        waitingDataReply = false;
    }
}
