/*
 * Holds a whole file, stream or byte array in memory and decodes it in order: data is the content,
 * and position is a cursor that readBytes, slice and the typed readers built on readBytes move
 * forward. The static put methods append the matching encodings to a List<Byte>: 4-byte
 * little-endian ints, booleans stored as ints, and length-prefixed UTF-8 strings and blocks.
 * writeBytesToFile or writeBufferedFile then turn that list into a file. Other static helpers read
 * chunks at an offset, append to or patch existing files, copy app assets to storage, delete,
 * rename, and format paths and byte counts. Most methods log failures and return null, false,
 * zeros or an empty string instead of throwing.
 */
package main.opalyer.file;

import android.content.Context;
import android.util.Log;

import com.engine.openglesengine.render.XorCipher;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public class FileBuffer {
    /**
     * Set only by the String and String,boolean constructors while they read the file; no other
     * method reads it.
     */
    FileInputStream stream;

    /**
     * The entire content, or null when a constructor failed to read or after clear(); size()
     * treats null as 0.
     */
    public byte[] data;
    /**
     * Index of the next byte that readBytes and slice return; it moves forward only on a read that
     * fits.
     */
    public int position;

    /**
     * Leaves data null, so this buffer reports size 0 until data is assigned directly.
     */
    public FileBuffer() {
        this.stream = null;
        this.position = 0;
    }

    public FileBuffer(String fileName) {
        this.stream = null;
        this.position = 0;
        try {
            this.stream = new FileInputStream(fileName);
            // Sizes the array from available(), which for a local file is its remaining length,
            // and fills it with a single read call.
            this.data = new byte[this.stream.available()];
            this.stream.read(this.data);
            this.position = 0;
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e2) {
            // On an IOException, including a missing file, data stays null, so size() is 0 and
            // copyData() returns null.
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            // Any other throwable, such as OutOfMemoryError for a very large file, is rethrown
            // after the stream is closed.
            throw th;
        }
    }

    /**
     * Loads the file the same way as the String constructor but through a local stream, so the
     * stream field stays null; the flag is never read.
     */
    public FileBuffer(String fileName, Boolean exists) {
        FileInputStream stream = null;
        this.stream = null;
        this.position = 0;
        try {
            stream = new FileInputStream(fileName);
            this.data = new byte[stream.available()];
            stream.read(this.data);
            this.position = 0;
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e2) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Primitive-boolean overload used by zeroRange; the flag is never read, and the load matches
     * the String constructor.
     */
    public FileBuffer(String fileName, boolean exists) {
        this.stream = null;
        this.position = 0;
        try {
            this.stream = new FileInputStream(fileName);
            this.data = new byte[this.stream.available()];
            this.stream.read(this.data);
            this.position = 0;
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e2) {
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Returns available() for a freshly opened file, which for a local file is its length, or 0
     * when the file cannot be opened.
     */
    public static int getFileSize(String fileName) {
        IOException e;
        int i = 0;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            try {
                i = fis.available();
            } catch (IOException e2) {
                e = e2;
                e.printStackTrace();
                return i;
            } finally {
                closeQuietly(fis);
            }
        } catch (FileNotFoundException e3) {
            e = e3;
            e.printStackTrace();
            return i;
        }
        return i;
    }

    /**
     * Keeps only as many bytes as available() reports on entry and takes them in one read; the
     * caller's stream is always closed, and close errors are ignored silently.
     */
    public FileBuffer(InputStream inputStream) {
        this.stream = null;
        this.position = 0;
        try {
            this.data = new byte[inputStream.available()];
            inputStream.read(this.data);
            this.position = 0;
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        } catch (IOException e2) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Wraps the given array without copying it, so later changes to that array show up in this
     * buffer.
     */
    public FileBuffer(byte[] data) {
        this.stream = null;
        this.position = 0;
        this.data = data;
        this.position = 0;
    }

    public int size() {
        if (this.data == null) {
            return 0;
        }
        return this.data.length;
    }

    /**
     * Reads length bytes starting at offset from game.oge, with filePath used as a plain prefix,
     * so it needs its trailing separator. A failed open or read still returns the array,
     * zero-filled where nothing was read; only a failed allocation returns null.
     */
    public static byte[] readGameChunk(String filePath, int offset, int length) {
        byte[] result;
        try {
            result = new byte[length];
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(filePath + "game.oge");
                stream.skip((long) offset);
                stream.read(result);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(stream);
            }
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Same as readGameChunk but on filePath itself; if the file holds fewer than offset + length
     * bytes, the tail of the result stays zero.
     */
    public static byte[] readFileChunk(String filePath, int offset, int length) {
        byte[] result;
        try {
            result = new byte[length];
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(filePath);
                stream.skip((long) offset);
                stream.read(result);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(stream);
            }
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Reads length bytes lying skip bytes past the stream's current position, then restores that
     * position through the file channel, so on success the caller's stream is left where it was.
     * On errors it logs and returns the zero-filled array, or an empty one if the array could not
     * be allocated.
     */
    public static byte[] readStreamChunk(FileInputStream stream, int skip, int length) {
        byte[] result = new byte[0];
        try {
            result = new byte[length];
            try {
                long mark = stream.getChannel().position();
                stream.skip((long) skip);
                stream.read(result);
                stream.getChannel().position(mark);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
        return result;
    }

    /**
     * Returns length bytes of data starting at offset; an out-of-range offset or a null data is
     * caught and gives an all-zero array of length bytes, while a negative length throws because
     * the array is made before the try.
     */
    public static byte[] copyBytes(byte[] data, int offset, int length) {
        byte[] result = new byte[length];
        try {
            System.arraycopy(data, offset, result, 0, result.length);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Returns an independent copy of data, or null when data is null (the NullPointerException
     * lands in the catch) or memory runs out.
     */
    public byte[] copyData() {
        try {
            byte[] result = new byte[this.data.length];
            System.arraycopy(this.data, 0, result, 0, this.data.length);
            return result;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Appends data to an existing file and returns true; a missing file, an open or write failure,
     * or OutOfMemoryError gives false, and no file is created.
     */
    public static boolean appendBytes(String filePath, byte[] data) {
        File file = new File(filePath);
        if (file.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(file, true);
                DataOutputStream dataOut = new DataOutputStream(out);
                byte[] bytes = new byte[data.length];
                for (int i = 0; i < data.length; i++) {
                    bytes[i] = data[i];
                }
                try {
                    dataOut.write(bytes);
                    // DataOutputStream keeps no buffer of its own, so closing out first loses
                    // nothing; the finally block then closes both again, which has no effect.
                    out.close();
                    dataOut.close();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    closeQuietly(dataOut);
                    closeQuietly(out);
                }
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                return false;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Appends the UTF-8 bytes of value with no length prefix, so whatever reads them must know
     * where they end; only an existing file is appended to.
     */
    public static boolean appendString(String filePath, String value) {
        File file = new File(filePath);
        if (file.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(file, true);
                DataOutputStream dataOut = new DataOutputStream(out);
                try {
                    byte[] bytes = value.getBytes("UTF-8");
                    try {
                        dataOut.write(bytes);
                        out.close();
                        dataOut.close();
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    return false;
                }
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Appends value as 4 bytes in the layout that putInt writes and decodeInt reads; for example
     * 0x01020304 adds 04 03 02 01.
     */
    public static boolean appendInt(String filePath, int value) {
        File file = new File(filePath);
        if (file.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(file, true);
                DataOutputStream dataOut = new DataOutputStream(out);
                // Little-endian byte order
                byte[] bytes = new byte[4];
                bytes[3] = (byte) (value >> 24);
                // The left shift moves the wanted byte to the top and the arithmetic right shift
                // brings it to the bottom; the byte cast keeps only those 8 bits, so sign
                // extension does not matter.
                bytes[2] = (byte) ((value << 8) >> 24);
                bytes[1] = (byte) ((value << 16) >> 24);
                bytes[0] = (byte) ((value << 24) >> 24);
                try {
                    dataOut.write(bytes);
                    out.close();
                    dataOut.close();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Writes data into outputPath at offset, creating the file if needed; bytes outside the
     * written range keep their values and the file is never shortened. The cipher is chosen from
     * fileName, not from outputPath.
     */
    public static boolean writeAt(String outputPath, int offset, byte[] data, String fileName) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(outputPath, "rw");
            raf.seek((long) offset);
            // .bin files are stored encoded
            if (fileName.contains(".bin")) {
                raf.write(XorCipher.getInstance().xor(data));
            } else {
                raf.write(data);
            }
            raf.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(raf);
        }
    }

    /**
     * Decodes the next 4 bytes as a little-endian int; past the end it yields 0 and the cursor
     * stays put.
     */
    public int readInt() {
        return decodeInt(readBytes(4));
    }

    /**
     * Reads a 4-byte length and then that many bytes, as putString writes them, and decodes them
     * with the platform default charset. A length over 20 MiB yields a one-character NUL string,
     * and a negative length throws from readBytes.
     */
    public String readString() {
        return new String(readBytes(readInt()));
    }

    /**
     * Decodes exactly two bytes as UTF-16 little-endian without a byte-order mark, which is one
     * char; for example bytes 41 00 give "A".
     */
    public String readWideString() {
        try {
            return new String(readBytes(2), "UnicodeLittleUnmarked");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Reads four bytes, and any nonzero value is true; this matches the 0 or 1 int that putBoolean
     * writes.
     */
    public Boolean readBoolean() {
        return Boolean.valueOf(readInt() != 0);
    }

    /**
     * Reads six bytes and decodes them with the default charset; there is no length prefix.
     */
    public String readFixedString() {
        return new String(readBytes(6));
    }

    /**
     * Reads a length-prefixed block as putBytes writes it; only a negative length, which makes
     * readBytes throw, returns null here.
     */
    public byte[] readBlock() {
        try {
            return readBytes(decodeInt(readBytes(4)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies count bytes from position and advances it. An overrun or a null data returns count
     * zero bytes and leaves position unchanged; for example with 10 bytes, position 8 and count 4,
     * 8 + 4 > 10 gives four zeros and position stays 8. A negative count throws, because the array
     * is made before the try.
     */
    public byte[] readBytes(int count) {
        // Reject reads larger than 20 MiB
        if (count > 20971520) {
            return new byte[]{0};
        }
        byte[] result = new byte[count];
        try {
            if (this.position + count > this.data.length) {
                for (int i = 0; i < result.length; i++) {
                    result[i] = 0;
                }
                return result;
            }
            System.arraycopy(this.data, this.position, result, 0, count);
            this.position += count;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Moves the next count bytes into a new buffer whose cursor starts at 0, and advances this
     * cursor past them; unlike readBytes there is no range check, so an overrun throws
     * IndexOutOfBoundsException.
     */
    public FileBuffer slice(int count) {
        byte[] sliced = new byte[count];
        System.arraycopy(this.data, this.position, sliced, 0, count);
        this.position += count;
        return new FileBuffer(sliced);
    }

    /**
     * Drops the content, after which size() returns 0; position is not reset.
     */
    public void clear() {
        this.data = null;
    }

    /**
     * Inverse of putInt: byte i adds its unsigned value shifted left by 8*i. For example
     * {04,03,02,01} gives 0x01020304 and {FF,FF,FF,FF} gives -1. The array must hold at least 4
     * bytes.
     */
    public static int decodeInt(byte[] data) {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result += (data[i] & 255) << (i * 8);
        }
        return result;
    }

    /**
     * Adds the 4 bytes of value low byte first, the layout that decodeInt and readInt read.
     */
    public static void putInt(int value, List<Byte> output) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (value >> 24);
        bytes[2] = (byte) ((value << 8) >> 24);
        bytes[1] = (byte) ((value << 16) >> 24);
        bytes[0] = (byte) ((value << 24) >> 24);
        output.add(Byte.valueOf(bytes[0]));
        output.add(Byte.valueOf(bytes[1]));
        output.add(Byte.valueOf(bytes[2]));
        output.add(Byte.valueOf(bytes[3]));
    }

    /**
     * Stores the value as a full int, 1 or 0, so readBoolean can read it back.
     */
    public static void putBoolean(boolean value, List<Byte> output) {
        putInt(value ? 1 : 0, output);
    }

    /**
     * Adds UTF-8 bytes with no length prefix; a null value throws NullPointerException, which is
     * not caught here.
     */
    public static void putRawString(String value, List<Byte> output) {
        try {
            byte[] bytes = value.getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++) {
                output.add(Byte.valueOf(bytes[i]));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a 4-byte length and then the UTF-8 bytes, read back by readString; null is written as
     * the empty string, so length 0 and no bytes. For example "hé" gives 03 00 00 00 68 C3 A9.
     */
    public static void putString(String value, List<Byte> output) {
        try {
            String s = value;
            if (value == null) {
                s = "";
            }
            byte[] bytes = s.getBytes("UTF-8");
            putInt(bytes.length, output);
            for (int i = 0; i < bytes.length; i++) {
                output.add(Byte.valueOf(bytes[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a 4-byte length and then the raw bytes, read back by readBlock; a null array adds
     * nothing, since data.length throws before putInt adds any byte.
     */
    public static void putBytes(byte[] data, List<Byte> output) {
        try {
            putInt(data.length, output);
            for (int i = 0; i < data.length; i++) {
                output.add(Byte.valueOf(data[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes bytes start to end - 1 of the file and writes it back as read, without the .bin
     * cipher. A missing or unreadable file is left alone.
     */
    public static void zeroRange(String filePath, int start, int end, byte[] unused) {
        byte[] bytes = new FileBuffer(filePath, true).copyData();
        if (bytes == null) {
            return;
        }
        // start and end must lie within the file's length; when end <= start nothing is zeroed,
        // but the file is still rewritten.
        for (int i = start; i < end; i++) {
            bytes[i] = (byte) 0;
        }
        // Writing at offset 0 with the original length replaces the whole file byte for byte.
        writeAt(filePath, 0, bytes, "");
    }

    /**
     * Replaces the file with the bytes in data and returns true on success. Creation errors are
     * only logged, because the FileOutputStream below creates or truncates the file anyway; a
     * failure to open it then returns false.
     */
    public static boolean writeBytesToFile(String filePath, List<Byte> data) {
        File file = new File(filePath);
        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("WEB", "ERROR:" + e.toString());
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            DataOutputStream dataOut = new DataOutputStream(out);
            byte[] bytes = new byte[data.size()];
            for (int i = 0; i < data.size(); i++) {
                bytes[i] = ((Byte) data.get(i)).byteValue();
            }
            try {
                dataOut.write(bytes);
                out.close();
                dataOut.close();
                return true;
            } catch (IOException e2) {
                return false;
            }
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
            Log.e("WEB", "ERROR:" + e3.toString());
            return false;
        }
    }

    /**
     * Writes the bytes in data over the file through a buffered stream, truncating any earlier
     * content, and logs each step under the WriteFile tag; paths containing down.status get extra
     * start and end entries.
     */
    public static boolean writeBufferedFile(String filePath, List<Byte> data) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("WEB", "ERROR:" + e.toString());
        }
        if (filePath.contains("down.status")) {
            Log.e("WriteFile----->", filePath + "::start");
        }
        try {
            // The list is unboxed into an array first, so the stream gets a single write call.
            byte[] bytes = new byte[data.size()];
            for (int i = 0; i < data.size(); i++) {
                bytes[i] = ((Byte) data.get(i)).byteValue();
            }
            Log.e("WriteFile----->", filePath + "::listEnd");
            FileOutputStream out = new FileOutputStream(file);
            BufferedOutputStream bufferedOut = new BufferedOutputStream(out);
            try {
                Log.e("WriteFile----->", filePath + "::writeStart");
                bufferedOut.write(bytes);
                Log.e("WriteFile----->", filePath + "::writeEnd");
                // Close the buffered stream first so pending bytes are flushed
                bufferedOut.close();
                out.close();
                if (filePath.contains("down.status")) {
                    Log.e("WriteFile----->", filePath + "::End 1");
                }
                return true;
            } catch (IOException e2) {
                if (filePath.contains("down.status")) {
                    Log.e("WriteFile----->", filePath + "::End 2");
                }
                return false;
            } finally {
                closeQuietly(bufferedOut);
                closeQuietly(out);
            }
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
            Log.e("WEB", "ERROR:" + e3.toString());
            if (filePath.contains("down.status")) {
                Log.e("WriteFile----->", filePath + "::End 2");
            }
            return false;
        }
    }

    /**
     * Removes every ':' and '?' from the whole path, directories included, then writes data over
     * the file; for example a:b?.txt becomes ab.txt. Returns false when the file cannot be
     * created, opened or written.
     */
    public static boolean writeSafeFile(String filePath, byte[] data) {
        // Strip characters not allowed in file names
        String safePath = filePath.replaceAll(":", "").replaceAll("\\?", "");
        File file = new File(safePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            DataOutputStream dataOut = new DataOutputStream(out);
            try {
                dataOut.write(data);
                out.close();
                dataOut.close();
                return true;
            } catch (IOException e2) {
            }
            return false;
        } catch (FileNotFoundException e3) {
            return false;
        }
    }

    /**
     * Returns the last path segment with its leading slash, so /sd/x.png gives /x.png; returns
     * empty for null or a path with no slash.
     */
    public static String getSlashSuffix(String path) {
        if (path == null) {
            return "";
        }
        if (path.lastIndexOf("/") < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf("/"), path.length());
    }

    /**
     * Returns the text from the last dot on, dot included, so a/b.tar.gz gives .gz; returns empty
     * for null or a path with no dot.
     */
    public static String getExtension(String filePath) {
        if (filePath == null) {
            return "";
        }
        if (filePath.lastIndexOf(".") < 0) {
            return "";
        }
        return filePath.substring(filePath.lastIndexOf("."), filePath.length());
    }

    /**
     * Returns everything before the last slash, with no trailing slash: /sd/x.png gives /sd and /x
     * gives the empty string; null or a path with no slash also gives empty.
     */
    public static String getParentPath(String filePath) {
        if (filePath == null) {
            return "";
        }
        if (filePath.lastIndexOf("/") < 0) {
            return "";
        }
        return filePath.substring(0, filePath.lastIndexOf("/"));
    }

    /**
     * Divides by 1024 once per unit above each strict threshold and prints one decimal in the
     * default locale: 1536 gives 1.5KB, while exactly 1024 stays 1024B.
     */
    public static String formatSize(int bytes) {
        if (bytes > 1073741824) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f / 1024.0f / 1024.0f)}) + "GB";
        } else if (bytes > 1048576) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f / 1024.0f)}) + "MB";
        } else if (bytes > 1024) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f)}) + "KB";
        } else {
            return bytes + "B";
        }
    }

    /**
     * Same as formatSize but with one-letter units; for example 1572864 gives 1.5M.
     */
    public static String formatSizeShort(int bytes) {
        if (bytes > 1073741824) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f / 1024.0f / 1024.0f)}) + "G";
        } else if (bytes > 1048576) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f / 1024.0f)}) + "M";
        } else if (bytes > 1024) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f)}) + "K";
        } else {
            return bytes + "B";
        }
    }

    /**
     * formatSize for a long argument, so counts beyond the int range work; for example 3221225472
     * gives 3.0GB.
     */
    public static String formatSizeLong(long bytes) {
        if (bytes > 1073741824) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f / 1024.0f / 1024.0f)}) + "GB";
        } else if (bytes > 1048576) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f / 1024.0f)}) + "MB";
        } else if (bytes > 1024) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f)}) + "KB";
        } else {
            return bytes + "B";
        }
    }

    /**
     * formatSizeShort for a long argument.
     */
    public static String formatSizeShortLong(long bytes) {
        if (bytes > 1073741824) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f / 1024.0f / 1024.0f)}) + "G";
        } else if (bytes > 1048576) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f / 1024.0f)}) + "M";
        } else if (bytes > 1024) {
            return String.format("%.1f", new Object[]{Float.valueOf(bytes / 1024.0f)}) + "K";
        } else {
            return bytes + "B";
        }
    }

    /**
     * Uses whole units from integer division, which truncates: 1536 gives 1KB and 1048577 gives
     * 1MB.
     */
    public static String formatSizeExact(long bytes) {
        if (bytes > 1073741824) {
            return ((bytes / 1024) / 1024) / 1024 + "GB";
        } else if (bytes > 1048576) {
            return (bytes / 1024) / 1024 + "MB";
        } else if (bytes <= 1024) {
            return bytes + "B";
        } else {
            return (bytes / 1024) + "KB";
        }
    }

    /**
     * Also returns false when the check throws, such as for a null path.
     */
    public static boolean exists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies every asset under dirName into desDirPath, recursing into subfolders; an empty
     * dirName means the asset root. desDirPath must contain a slash and should end with one. The
     * folder name just before its last slash is looked up in dirRelocate, and a match swaps that
     * folder for the mapped value. File names found in nameMap are written under the mapped name
     * plus "0". A failed entry is logged and the rest still copy; a failed asset listing copies
     * nothing.
     */
    public static void copyAssetDir(String dirName, String desDirPath, Context context, HashMap<String, String> nameMap, HashMap<String, String> dirRelocate) {
        String[] names;
        try {
            names = context.getResources().getAssets().list(dirName);
        } catch (IOException e) {
            return;
        }
        String dirRoot = desDirPath;
        Log.d("原路径", dirRoot);
        // For example, /sd/game/img/ gives dirSplit /sd/game/img and dir img; with img mapped to
        // \pics\ the target becomes /sd/game/pics/.
        String dirSplit = dirRoot.substring(0, dirRoot.lastIndexOf("/"));
        String dir = dirSplit.substring(dirSplit.lastIndexOf("/") + 1, dirSplit.length());
        if (dirRelocate.get(dir) != null) {
            dirRoot = dirSplit.substring(0, dirSplit.lastIndexOf("/")) + dirRelocate.get(dir).replace('\\', '/');
        }
        Log.d("分离路径", dir);
        Log.d("新路径", dirRoot);
        File desdir = new File(dirRoot);
        if (!desdir.exists()) {
            desdir.mkdirs();
        }
        for (int i = 0; i < names.length; i++) {
            InputStream input = null;
            OutputStream output = null;
            try {
                String name = names[i];
                // Entries containing a dot are files, others are subdirectories
                if (name.contains(".")) {
                    String outName = name;
                    if (nameMap.get(name) != null) {
                        outName = nameMap.get(name) + "0";
                    }
                    File outFile = new File(desdir, outName);
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    if (dirName.length() != 0) {
                        input = context.getAssets().open(dirName + "/" + name);
                    } else {
                        input = context.getAssets().open(name);
                    }
                    output = new FileOutputStream(outFile);
                    // Copies in 1 KB chunks until read returns -1 or 0.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = input.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    input.close();
                    output.close();
                } else if (dirName.length() == 0) {
                    // Targets for subfolders are built from desDirPath, not from the relocated
                    // dirRoot.
                    copyAssetDir(name, desDirPath + name + "/", context, nameMap, dirRelocate);
                } else {
                    copyAssetDir(dirName + "/" + name, desDirPath + "/" + name + "/", context, nameMap, dirRelocate);
                }
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            } finally {
                closeQuietly(input);
                closeQuietly(output);
            }
        }
    }

    /**
     * Copies one asset to desFilePath, first creating every folder up to its last slash; errors
     * are logged, and a partly written file may remain.
     */
    public static void copyAsset(String assetName, String desFilePath, Context context) {
        OutputStream output = null;
        InputStream input = null;
        try {
            String[] tmpStr = desFilePath.split("/");
            String desDirPath = desFilePath.substring(0, desFilePath.lastIndexOf("/") + 1);
            File desdir = new File(desDirPath);
            if (!desdir.exists()) {
                desdir.mkdirs();
            }
            output = new FileOutputStream(desFilePath);
            input = context.getAssets().open(assetName);
            byte[] buffer = new byte[1024];
            int read = input.read(buffer);
            while (true) {
                int length = read;
                if (length <= 0) {
                    output.flush();
                    input.close();
                    output.close();
                    return;
                }
                output.write(buffer, 0, length);
                read = input.read(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /**
     * Deletes children depth first and then the entry itself; it stops at the first failure and
     * returns false, leaving the remaining entries in place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Deletes the direct children whose names do not contain name as a substring; it does not
     * recurse, so a non-empty child folder survives, because File.delete removes only empty
     * directories. The directory itself stays.
     */
    public static void deleteExcept(File fileOrDirectory, String name) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                File file = new File(fileOrDirectory.getAbsolutePath() + "/" + children[i]);
                if (!children[i].contains(name) && file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Renames path/from to path/toName, first deleting any existing target. Returns false when the
     * names match or the source is missing; otherwise returns true once the rename has been
     * attempted.
     */
    public static boolean renameFile(String path, String from, String toName) {
        if (from.equals(toName)) {
            return false;
        }
        File from_file = new File(path + "/" + from);
        File to_file = new File(path + "/" + toName);
        if (from_file.exists()) {
            if (to_file.exists()) {
                to_file.delete();
            }
            from_file.renameTo(to_file);
            return true;
        }
        return false;
    }

    /**
     * Leaves an empty file at path, deleting any old one first; failures are only logged.
     */
    public static void recreateFile(String path) {
        File file = new File(path);
        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the stream if it is non-null and logs any IOException; finally blocks call it after
     * explicit closes, where a second close has no effect.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
