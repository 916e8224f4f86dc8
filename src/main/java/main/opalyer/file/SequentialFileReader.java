/*
 * Reads a file as a sequence of the encodings FileBuffer decodes, keeping only a byte offset
 * between calls instead of an open stream; every read advances offset, and reset sets it back to
 * 0. A failed read returns null, so readInt and readString then throw from decodeInt or the String
 * constructor.
 */
package main.opalyer.file;

import java.io.FileInputStream;
import java.io.IOException;

import main.opalyer.file.FileBuffer;

public class SequentialFileReader {
    String path;
    private int offset;

    public SequentialFileReader(String path) {
        this.path = path;
        this.offset = 0;
    }

    public String readFixedString() {
        return new String(readBytes(6));
    }

    public String readString() {
        return new String(readBytes(readInt()));
    }

    public int readInt() {
        return FileBuffer.decodeInt(readBytes(4));
    }

    public void reset() {
        this.offset = 0;
    }

    // Reopens the file on every call and reads from the current offset
    public byte[] readBytes(int size) {
        FileInputStream fstream = null;
        try {
            fstream = new FileInputStream(this.path);
            byte[] buffer = new byte[size];
            fstream.skip((long) this.offset);
            fstream.read(buffer);
            // The offset grows by size even when the file ends early; the tail of the buffer then
            // stays zero.
            this.offset += size;
            return buffer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
