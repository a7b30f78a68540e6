/*
 * Packet of kind 1 carrying raw bytes. Its wire form is the 20-byte header from Packet, a
 * big-endian length int, then the bytes, so a 3-byte payload encodes to 28 bytes.
 */
package com.jaldetec.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class BytesPacket extends Packet {
	private byte[] payload = null;

	BytesPacket() {
		// packet kind: raw bytes
		kind = 1;
	}

	@Override
	public void setPayload(byte[] buffer) {
		payload = buffer;
	}

	@Override
	public byte[] getPayload() {
		return payload;
	}

	@Override
	protected void decodePayload(byte[] buffer) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
		DataInputStream dis = new DataInputStream(bais);
		readHeader(dis);
		int length = dis.readInt();
		// A zero length yields null, so an empty array and null both come back as null after a
		// round trip.
		if (length == 0) {
			payload = null;
		} else {
			// The existing array is reused when its length already matches the incoming one.
			if ((payload == null) || (payload.length != length)) {
				payload = new byte[length];
			}
			dis.readFully(payload, 0, length);
		}
	}

	@Override
	protected byte[] encodePayload() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		writeHeader(dos);
		if (payload == null) {
			dos.writeInt(0);
		} else {
			dos.writeInt(payload.length);
			dos.write(payload, 0, payload.length);
		}
		return baos.toByteArray();
	}
}
