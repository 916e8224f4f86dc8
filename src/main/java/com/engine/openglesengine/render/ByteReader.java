/*
 * Reads values in sequence from a byte array while advancing a cursor: 4-byte little-endian ints,
 * int-length-prefixed strings decoded with the default charset, 2-byte UTF-16 little-endian chars
 * and int-sized booleans.
 */
package com.engine.openglesengine.render;

import com.engine.openglesengine.core.Engine;

public class ByteReader {
	private byte[] data;
	private int position;
	
	public ByteReader(byte[] data) {
		this.data = data;
		this.position = 0;
	}
	
	public void clear() {
		this.data = null;
	}
	
	// little-endian 32-bit int
	public int readInt() {
		byte[] bytes = this.readBytes(4);
		int n = 0;
		for (int i = 0; i < 4; i++) {
			// Byte i is shifted by 8*i, so bytes 01 02 00 00 give 0x0201, which is 513.
			n += (bytes[i] & 0xff) << (i * 8);
		}
		
		return n;
	}
	
	public String readString() {
		int length = readInt();
		byte[] bytes = readBytes(length);
		return new String(bytes);
	}
	
	public String readChar() {
		String s = "";
		try {
            s = new String(readBytes(2), "UnicodeLittleUnmarked"); 
		} catch (Exception ex) {
            ex.printStackTrace(); 
		} catch(Error err) {
			err.printStackTrace();
		}
		return s;
	}
	
	public boolean readBoolean() {
		int inBool = this.readInt();
		return inBool != 0;
	}
	
	public byte[] readBytes(int length) {
		// A length outside 0 to 20 MiB returns a one-byte array without moving the cursor.
		if (length > 1024 * 1024 * 20 || length < 0) {
			return Engine.allocateBytes(1);
		}
		
		byte[] bytes = Engine.allocateBytes(length);
		if (bytes != null) {
			// Past the end the caller gets zeros, but the cursor still advances by length, so
			// isAtEnd turns true.
			if (this.position + length > this.data.length) {
				for(int i = 0; i < bytes.length; i ++) {
					bytes[i] = 0;
				}
			} else {
				System.arraycopy(this.data, this.position, bytes, 0, length);
			}
			
			this.position += length;
		}
		
		return bytes;
	}
	
	public int getPosition() {
		return this.position;
	}
	
	public boolean isAtEnd() {
		return this.data == null || this.position >= this.data.length;
	}
}
