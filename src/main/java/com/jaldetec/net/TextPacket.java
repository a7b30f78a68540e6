/*
 * Packet of kind 2 carrying a string: the header, then the string's char count, then the writeUTF
 * form. Decode checks only whether the count is zero, and reads the string with readUTF.
 */
package com.jaldetec.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TextPacket extends Packet {
	String text = null;
	
	TextPacket() {
		// packet kind: text
		kind = 2;
	}
	
	@Override
	public byte[] getPayload() {
		// These bytes use the platform default charset, not the modified UTF-8 written on the
		// wire.
		return this.text == null ? new byte[0] : this.text.getBytes();
	}
	
	@Override
	protected void decodePayload(byte[] buffer) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
		DataInputStream dis = new DataInputStream(bais);
		readHeader(dis);
		int length = dis.readInt();
		if (length == 0) {
			text = null;
		} else {
			text = dis.readUTF();
		}
	}

	@Override
	protected byte[] encodePayload() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		writeHeader(dos);
		// Null and empty text both encode a zero count and decode to null. For example, "hi"
		// encodes as 20 + 4 + 2 + 2 = 28 bytes.
		if (text == null || text.length() == 0) {
			dos.writeInt(0);
		} else {
			dos.writeInt(text.length());
			dos.writeUTF(text);
		}
		return baos.toByteArray();
	}
}
