/*
 * Base of the framed messages sent through Transport. Every frame starts with five big-endian ints
 * (kind, version, tag, status, reserved), written by writeHeader and read by readHeader, followed
 * by a kind-specific payload. parse reads the kind from the first four bytes and hands the buffer
 * to BytesPacket for kind 1 or TextPacket for kind 2.
 */
package com.jaldetec.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Packet {
	protected int kind = 0;
	protected int version = 0;
	protected int tag = 0x77770000;// DEFAULT_TAG
	protected int status = 0;
	protected int reserved;

	protected Packet() {
	}

	public static Packet parse(byte[] buffer) {
		Packet packet = null;
		// Null or shorter buffers give null, as do unknown kinds and frames whose decode throws
		// IOException. For example, a buffer starting 00 00 00 02 becomes a TextPacket.
		if ((buffer != null) && (buffer.length >= 4)) {
			// first big-endian int of the header is the packet kind
			int type = ((buffer[0] & 0xFF) << 24)
					| ((buffer[1] & 0xFF) << 16) | ((buffer[2] & 0xFF) << 8)
					| (buffer[3] & 0xFF);

			switch (type) {
			case 1:
				BytesPacket bp = new BytesPacket();
				try {
					bp.decodePayload(buffer);
					packet = bp;
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				TextPacket tp = new TextPacket();
				try {
					tp.decodePayload(buffer);
					packet = tp;
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		return packet;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	/**
	 * The read order must match writeHeader exactly, and a frame shorter than 20 bytes throws
	 * EOFException here.
	 */
	protected void readHeader(DataInputStream dis) throws IOException {
		kind = dis.readInt();
		version = dis.readInt();
		tag = dis.readInt();
		status = dis.readInt();
		reserved = dis.readInt();
	}

	protected void writeHeader(DataOutputStream dos) throws IOException {
		dos.writeInt(kind);
		dos.writeInt(version);
		dos.writeInt(tag);
		dos.writeInt(status);
		dos.writeInt(reserved);
	}

	/**
	 * Subclasses that carry bytes override these. On the base class, and for setPayload on
	 * TextPacket, they throw.
	 */
	public void setPayload(byte[] buffer) {
		throw new UnsupportedOperationException("setByteBuffer(byte[] buffer)");
	}

	public byte[] getPayload() {
		throw new UnsupportedOperationException("getByteBuffer()");
	}

	/**
	 * The default decode and encode do nothing, and parse never builds a plain Packet.
	 */
	protected void decodePayload(byte[] buffer) throws IOException {

	}

	protected byte[] encodePayload() throws IOException {
		return null;
	}

	public int getKind() {
		return kind;
	}
}
