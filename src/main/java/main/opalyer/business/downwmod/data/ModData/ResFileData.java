package main.opalyer.business.downwmod.data.ModData;

import java.io.UnsupportedEncodingException;
import java.util.List;

import main.opalyer.file.FileBuffer;
import main.opalyer.file.SequentialFileReader;

/**
 * One resource of a mod: its name, md5, type ("bin" for a mod.bin), size, where it sits in the
 * mod's .oge file, and whether it is downloaded (downType 1).
 */
public class ResFileData {
    public String fileName = "";
    public String fileMd5 = "";
    public String fileType = "";
    public int fileSize;
    public int startPos;
    public int downType = -1;

    /**
     * A table record of the mod's .oge file, in the order writeData writes it.
     */
    public void readData(SequentialFileReader sf) {
        fileName = sf.readString();
        fileMd5 = sf.readString();
        fileType = sf.readString();
        fileSize = sf.readInt();
        startPos = sf.readInt();
        downType = sf.readInt();
    }

    /**
     * A record of the server's mod.bin: name, md5, type and size. Nothing is downloaded yet.
     */
    public void readDataModBin(FileBuffer fileBuffer) {
        fileName = fileBuffer.readString();
        fileMd5 = fileBuffer.readString();
        fileType = fileBuffer.readString();
        fileSize = fileBuffer.readInt();
        downType = -1;
    }

    public void writeData(List<Byte> bytes) {
        FileBuffer.putString(fileName, bytes);
        FileBuffer.putString(fileMd5, bytes);
        FileBuffer.putString(fileType, bytes);
        FileBuffer.putInt(fileSize, bytes);
        FileBuffer.putInt(startPos, bytes);
        FileBuffer.putInt(downType, bytes);
    }

    /**
     * The number of bytes writeData appends: three length-prefixed UTF-8 strings and three ints.
     */
    public int getSizeLen() {
        return 4 + utf8Length(fileName) + 4 + utf8Length(fileMd5) + 4 + utf8Length(fileType) + 4 * 3;
    }

    private static int utf8Length(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return s.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            return s.length();
        }
    }
}
