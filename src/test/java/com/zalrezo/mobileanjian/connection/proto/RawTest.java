package com.zalrezo.mobileanjian.connection.proto;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;

import org.junit.Test;

/** The PC link frames each Proto.Message with a 4-byte big-endian length (Raw), which TheClient reads back. */
public class RawTest {

    @Test
    public void framedMessageCarriesItsLengthAndParsesBack() throws Exception {
        Proto.Message msg = Proto.Message.newBuilder()
                .setAction(Proto.Message.ActionType.RUN_SCRIPT)
                .setInfo("脚本(1).prop")
                .addStrList("a").addStrList("b")
                .addFile(Proto.File.newBuilder().setFileName("x.mq").setFileData(ByteString.copyFromUtf8("Tap 1 , 2")))
                .build();

        ByteBuffer frame = new Raw(msg).toByteBuffer();
        int length = frame.getInt();
        assertEquals(frame.remaining(), length);
        assertEquals(msg.toByteArray().length, length);

        byte[] body = new byte[length];
        frame.get(body);
        Proto.Message back = Proto.Message.parseFrom(body);
        assertEquals(msg, back);
        assertEquals("Tap 1 , 2", back.getFile(0).getFileData().toStringUtf8());
    }
}
