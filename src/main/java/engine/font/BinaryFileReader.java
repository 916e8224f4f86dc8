/*
 * Reads game data through a cursor over a byte array and writes binary files in a matching layout.
 * A reader's bytes come from a file path, a pack entry via AssetLoader, or a caller's array,
 * optionally XOR-decrypted. readInt, readString and the other readers then consume the bytes in
 * order, advancing position. The static writers append little-endian ints and length-prefixed
 * strings to a List<Byte>, which saveByteList or writeEncryptedFile flushes through writeFile.
 * Most read failures are caught and written to a timestamped error log under the game root,
 * leaving null or zero-filled buffers.
 */
package engine.font;

import android.util.Log;

import com.engine.openglesengine.render.XorCipher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BinaryFileReader {

    /**
     * Holds the whole content in memory; it is null after release.
     */
    public byte[] data;
    /**
     * Offset of the next byte readBytes copies from.
     */
    public int position;
    private FileInputStream stream;

    /**
     * isPath chooses between a filesystem path and a pack entry name; in both cases isEncrypted
     * runs the XOR decrypt over the loaded bytes.
     */
    public BinaryFileReader(String filename, boolean isPath, boolean isEncrypted) {
        this.stream = null;
        this.position = 0;
        this.position = 0;
        if (isPath) {
            readFromPath(filename, isEncrypted);
        } else {
            loadFromEntry(filename, isEncrypted);
        }
    }

    public BinaryFileReader(byte[] data) {
        stream = null;
        position = 0;
        this.data = data;
        this.position = 0;
    }

    private void readFromPath(String filename, boolean isEncrypted) {
        try {
            this.stream = new FileInputStream(filename);
            // available() sizes the buffer to the file's remaining length, and one read fills it.
            this.data = new byte[this.stream.available()];
            this.stream.read(this.data);
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th2) {
            logError(stackTraceToString(th2));

            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

            }
        }
        // Decryption happens in place on data, after the stream is closed.
        if (isEncrypted) {
            XorCipher.getInstance().decrypt(this.data);
        }
    }

    private void loadFromEntry(String name, boolean isEncrypted) {
        // readEntry returns null for an unknown name, which leaves data null.
        this.data = GameGlobals.assetLoader.readEntry(name);
        if (isEncrypted) {
            XorCipher.getInstance().decrypt(this.data);
        }
    }

    /**
     * Offsets and lengths come from the file index and address game.oge under gameRootPath.
     */
    public static byte[] readFromGamePack(int start, int length) {
        return readFileRange(GameGlobals.gameRootPath + "game.oge", start, length);
    }

    /**
     * A negative length reads from start to the end of the file. For example, a 1000-byte file
     * with start 200 and length -1 gives an 800-byte buffer. Errors are logged and yield null.
     */
    public static byte[] readFileRange(String path, int start, int length) {
        byte[] buf = null;
        try {
            FileInputStream is = new FileInputStream(path);
            if (length < 0) {
                buf = new byte[(is.available() - start)];
            } else {
                buf = new byte[length];
            }
            is.skip((long) start);
            is.read(buf);
            is.close();
        } catch (Throwable th) {
            logError(stackTraceToString(th));
        }
        return buf;
    }

    /**
     * buf is allocated before the copy, so a range past the source end is logged and returns that
     * zero-filled buffer; a negative length returns null.
     */
    public static byte[] copyRange(byte[] bytes, int start, int length) {
        byte[] buf = null;
        try {
            buf = new byte[length];
            System.arraycopy(bytes, start, buf, 0, buf.length);
        } catch (Throwable th) {
            logError(stackTraceToString(th));
        }
        return buf;
    }

    /**
     * Reads after release fail inside readBytes and come back zero-filled.
     */
    public void release() {
        this.data = null;
    }

    public int readInt() {
        return bytesToInt(readBytes(4));
    }

    /**
     * Reads a 4-byte length, then that many bytes decoded with the platform default charset;
     * writeString produces the same prefix over UTF-8 bytes.
     */
    public String readString() {
        return new String(readBytes(readInt()));
    }

    /**
     * Reads exactly two bytes as one UTF-16 little-endian character with no byte-order mark.
     */
    public String readUnicodeString() {
        try {
            return new String(readBytes(2), "UnicodeLittleUnmarked");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public boolean readBoolean() {
        return readInt() != 0;
    }

    /**
     * Lengths above 20971520 or below zero return a one-byte zero array and leave position alone,
     * so a corrupt length prefix cannot allocate a huge buffer. If position plus length runs past
     * the data, the buffer comes back zero-filled and position does not move.
     */
    public byte[] readBytes(int length) {
        if (length > 20971520) {
            return new byte[]{(byte) 0};
        } else if (length < 0) {
            return new byte[]{(byte) 0};
        } else {
            byte[] buf = null;
            try {
                buf = new byte[length];
                if (this.position + length <= this.data.length) {
                    System.arraycopy(this.data, this.position, buf, 0, buf.length);
                    this.position += length;
                }
            } catch (Throwable th) {
                logError(stackTraceToString(th));
            }
            return buf;
        }
    }

    /**
     * Byte i lands at bits 8*i, so bytes 01 02 00 00 give 0x0201 = 513. Masking with 255 stops
     * negative bytes from sign-extending.
     */
    private int bytesToInt(byte[] bytes) {
        int n = 0;
        for (int i = 0; i < 4; i++) {
            n += (bytes[i] & 255) << (i * 8);
        }
        return n;
    }

    public String readFixedString() {
        return new String(readBytes(6));
    }

    /**
     * Shifting left and then arithmetically right by 24 isolates one byte: buf[0] is the low byte
     * and buf[3] the high one, matching bytesToInt. For example, 513 appends 01 02 00 00.
     */
    public static void writeInt(int value, List<Byte> target) {
        byte[] buf = new byte[4];
        buf[3] = (byte) (value >> 24);
        buf[2] = (byte) ((value << 8) >> 24);
        buf[1] = (byte) ((value << 16) >> 24);
        buf[0] = (byte) ((value << 24) >> 24);
        target.add(Byte.valueOf(buf[0]));
        target.add(Byte.valueOf(buf[1]));
        target.add(Byte.valueOf(buf[2]));
        target.add(Byte.valueOf(buf[3]));
    }

    /**
     * Written as a 4-byte 1 or 0; readBoolean reads any non-zero value back as true.
     */
    public static void writeBoolean(boolean value, List<Byte> target) {
        writeInt(value ? 1 : 0, target);
    }

    public static void writeString(String s, List<Byte> target) {
        try {
            // A null string is written as just a zero length prefix.
            if (s == null) {
                s = "";
            }
            byte[] bytes = s.getBytes("UTF-8");
            writeInt(bytes.length, target);
            for (byte b : bytes) {
                target.add(Byte.valueOf(b));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveByteList(String filename, List<Byte> target) {
        try {
            byte[] buf = new byte[target.size()];
            for (int i = 0; i < target.size(); i++) {
                buf[i] = ((Byte) target.get(i)).byteValue();
            }
            writeFile(filename, buf);
        } catch (Throwable th) {
            logError(stackTraceToString(th));
        }
    }

    /**
     * The caller's list is cleared after encryption, so it cannot be reused for the same content.
     */
    public static void writeEncryptedFile(String filename, List<Byte> data) {
        byte[] bytes = XorCipher.getInstance().xorBytes(data);
        data.clear();
        writeFile(filename, bytes);
    }

    /**
     * An existing file is deleted and recreated; otherwise its parent directories are created
     * first. Failures are logged under the tag WEB, and the write is still attempted.
     */
    public static void writeFile(String filename, byte[] bytes) {
        File f = new File(filename);
        try {
            if (f.exists()) {
                f.delete();
                f.createNewFile();
            } else {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WEB", "ERROR:" + e.toString());
        }
        try {
            FileOutputStream fos = new FileOutputStream(f);
            DataOutputStream dos = new DataOutputStream(fos);
            dos.write(bytes);
            fos.close();
            dos.close();
        } catch (Exception e2) {
            e2.printStackTrace();
            Log.e("WEB", "ERROR:" + e2.toString());
        }
    }

    /**
     * Returns the text from the last dot onwards, dot included, so "a/b.png" gives ".png"; returns
     * "" for null or a path with no dot.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf(".");
        if (i < 0) {
            return "";
        }
        return path.substring(i, path.length());
    }

    /**
     * Deletes depth-first, children before their directory, and the first failed delete stops the
     * walk with false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    public static void copyRecursive(String sourcePath, String destPath) {
        try {
            String[] dirNames = destPath.split("/");
            // Cuts destPath at the last occurrence of its final segment to get the parent
            // directory, so "a/b/c.txt" gives "a/b/".
            String mDestPathDirName = destPath.substring(0, destPath.lastIndexOf(dirNames[dirNames.length - 1]));
            File file = new File(mDestPathDirName);
            if (!file.exists()) {
                file.mkdirs();
            }
            File mSourceFile = new File(sourcePath);
            if (mSourceFile.isDirectory()) {
                if (!mSourceFile.exists()) {
                    mSourceFile.mkdirs();
                }
                for (String path : mSourceFile.list()) {
                    copyRecursive(sourcePath + "/" + path, destPath + "/" + path);
                }
                return;
            }
            // A plain file is streamed over in 1024-byte chunks until read returns 0 or less.
            int read;
            OutputStream mOutputStream = new FileOutputStream(destPath);
            InputStream mInputSream = new FileInputStream(new File(sourcePath));
            byte[] buffer = new byte[1024];
            for (read = mInputSream.read(buffer); read > 0; read = mInputSream.read(buffer)) {
                mOutputStream.write(buffer, 0, read);
            }
            mOutputStream.flush();
            mInputSream.close();
            mOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the throwable's stack trace into a string so logError can write it to a file.
     */
    public static String stackTraceToString(Throwable e) {
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        String str = "";
        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            e.printStackTrace(ps);
            String result = baos.toString();
            try {
                baos.close();
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
            try {
                ps.close();
            } catch (Throwable th22) {
                th22.printStackTrace();
            }
            return result;
        } catch (Throwable th) {
            // Fall back to the default stack trace output and return an empty string
            try {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Throwable th3) {
                        th3.printStackTrace();
                    }
                }
                if (ps != null) {
                    try {
                        ps.close();
                    } catch (Throwable th4) {
                        th4.printStackTrace();
                    }
                }
            }
            return str;
        }
    }

    /**
     * Each call writes a separate file named "error" plus a date-time stamp to the second, under
     * gameRootPath. Two errors within the same second share a name, and the later one overwrites
     * the earlier.
     */
    public static void logError(String message) {
        String fileName = "error" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".log";
        writeFile(GameGlobals.gameRootPath + fileName, message.getBytes());
    }
}
