/*
 * Stand-in for the share box's packet library (not served by any registry): a packet framed as
 * big-endian ints and UTF strings: type, command, tag, session id, payload length, payload.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class NetPacket implements Packet {
    private final int type;
    private int command;
    private int tag;
    private String sessionId;
    private byte[] payload;
    private byte[] buffer;

    NetPacket(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    @Override
    public void setCommand(int command) {
        this.command = command;
    }

    @Override
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public byte[] encode() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(type);
            out.writeInt(command);
            out.writeInt(tag);
            out.writeUTF(sessionId != null ? sessionId : "");
            out.writeInt(payload != null ? payload.length : 0);
            if (payload != null) {
                out.write(payload);
            }
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }
}
