package main.rbrs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import main.opalyer.file.FileBuffer;

/**
 * The older version's name for the file buffer: the same layout as main.opalyer.file.FileBuffer
 * (little-endian ints, length-prefixed strings), under the member names the older code calls.
 */
public class OWRFile extends FileBuffer {

	public OWRFile(String fileName) {
		super(fileName);
	}

	public OWRFile(String fileName, boolean exists) {
		super(fileName, exists);
	}

	public OWRFile(byte[] data) {
		super(data);
	}

	public int read_int32() {
		return readInt();
	}

	public String read_string() {
		return readString();
	}

	public boolean read_bool() {
		return readBoolean();
	}

	/** The six-byte tag written by writeMs. */
	public String readMs() {
		return readFixedString();
	}

	public void close_read() {
		clear();
	}

	public static void writeInt(int value, List<Byte> output) {
		putInt(value, output);
	}

	public static void writeBool(boolean value, List<Byte> output) {
		putBoolean(value, output);
	}

	public static void writeString(String value, List<Byte> output) {
		putString(value, output);
	}

	/** Writes the tag without a length prefix. */
	public static void writeMs(String value, List<Byte> output) {
		putRawString(value, output);
	}

	public static boolean writeFile(String filePath, List<Byte> data) {
		return writeBytesToFile(filePath, data);
	}

	/** Replaces the file, making missing parent folders first. */
	public static boolean writeFile(String filePath, byte[] data) {
		File file = new File(filePath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Reads from basePath + "game.oge". */
	public static byte[] ReadRes(String basePath, int offset, int length) {
		return readGameChunk(basePath, offset, length);
	}

	public static boolean WriteRes(String filePath, byte[] data) {
		return appendBytes(filePath, data);
	}

	public static boolean ReplaceRes(String filePath, int offset, byte[] data) {
		return writeAt(filePath, offset, data, "");
	}

	public static int GetFileLen(String fileName) {
		return getFileSize(fileName);
	}

	public static String GetFilePath(String filePath) {
		return getParentPath(filePath);
	}

	public static String FileSize(long bytes) {
		return formatSizeLong(bytes);
	}

	public static boolean deleteDir(File dir) {
		return deleteRecursive(dir);
	}
}
