/*
 * Resolves named resources through the shared file index and reads their byte ranges out of the
 * main pack or a mod's pack. The index maps lower-cased entry names to a start offset and size.
 * The bytes become bitmaps, parsed graphic and map objects cached in GameGlobals, or temp files in
 * the app cache dir that are handed to media players. GameGlobals.fileIndex and gameRootPath must
 * be filled before any lookup. readEntry and readModEntry catch the failure an unindexed name
 * causes and return null.
 */
package engine.font;

import android.graphics.Bitmap;
import android.net.Uri;

import app.view.BitmapUtils;
import app.view.GameConfig;

import engine.game.data.MapInfo;
import engine.game.data.PackFile;
import engine.game.message.MessageWindow3;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import main.box.data.DFileData;

public class AssetLoader {

    /**
     * There are three outcomes. An indexed name not in hiddenEntries is decoded from the pack. An
     * indexed but hidden name gets the placeholder image from system/invalid/. An unknown name
     * gets a 1x1 blank bitmap instead of a pack read.
     */
    public Bitmap loadBitmap(String name) {
        Bitmap bitmap = null;
        // Lower-casing first keeps the index lookup and the hiddenEntries check on the same key.
        name = name.toLowerCase();
        DFileData file = GameGlobals.fileIndex.get(name);
        if (file != null && !GameGlobals.hiddenEntries.contains(name)) {
            byte[] data = BinaryFileReader.readFromGamePack(file.startPos, file.fileSize);
            bitmap = BitmapUtils.decodeBytes(data);
        } else if (file != null) {
            bitmap = BitmapUtils.loadAsset("system/invalid/" + GameGlobals.placeholderImageName);
        } else {
            bitmap = BitmapUtils.createBlankBitmap(1, 1);
        }
        return bitmap;
    }

    public byte[] readEntry(String name) {
        // Backslashes become forward slashes before the lower-cased lookup, so "Graphics\UI\a.png"
        // and "graphics/ui/a.png" hit the same index entry.
        name = name.replace("\\", "/");
        try {
            // For an unindexed name, get() returns null and the field access throws; the catch
            // turns that into a null result.
            return BinaryFileReader.readFromGamePack(GameGlobals.fileIndex.get(name.toLowerCase()).startPos, GameGlobals.fileIndex.get(name.toLowerCase()).fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * BigInteger drops leading zero nibbles, so the loop left-pads to 32 hex characters. For
     * example, a digest starting 0x0a prints 31 characters, and one "0" is prepended. The method
     * returns null if MD5 is unavailable.
     */
    private String computeMd5(byte[] bytes) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            BigInteger bigInt = new BigInteger(1, md5.digest());
            String md5ret = bigInt.toString(16);
            int length = md5ret.length();
            int diff = 32 - length;
            for (int i = 0; i < diff; i++) {
                md5ret = "0" + md5ret;
            }
            return md5ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mod entries are indexed as "<mod>_<entryName>" in the same fileIndex, but their bytes come
     * from wmodnew/mod/<mod>.oge under the game root rather than game.oge.
     */
    public byte[] readModEntry(String entryName, String mod) {
        try {
            entryName = mod + "_" + entryName;
            String gameRoot = GameGlobals.gameRootPath;
            int start = GameGlobals.fileIndex.get(entryName.toLowerCase()).startPos;
            int len = GameGlobals.fileIndex.get(entryName.toLowerCase()).fileSize;
            return BinaryFileReader.readFileRange(gameRoot + "wmodnew/mod/" + mod + ".oge", start, len);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the entry into a cache temp file and returns the descriptor of a stream opened on it.
     * The stream is left open because closing a FileInputStream closes its descriptor.
     */
    public FileDescriptor createAudioDescriptor(String name) {
        try {
            try {
                File tempFile = File.createTempFile("temp", "mp3", GameConfig.context.getCacheDir());
                tempFile.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(tempFile);
                try {
                    // A null from readEntry makes write throw NullPointerException, which the
                    // outer catch turns into a null result.
                    fos.write(readEntry(name.toLowerCase()));
                } finally {
                    fos.close();
                }
                FileInputStream fis = new FileInputStream(tempFile);
                return fis.getFD();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same temp-file route as createAudioDescriptor, but reads the bytes from the mod
     * pack through readModEntry.
     */
    public FileDescriptor createModAudioDescriptor(String fileName, String mod) {
        try {
            try {
                File tempFile = File.createTempFile("temp", "mp3", GameConfig.context.getCacheDir());
                tempFile.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(tempFile);
                try {
                    fos.write(readModEntry(fileName.toLowerCase(), mod));
                } finally {
                    fos.close();
                }
                FileInputStream fis = new FileInputStream(tempFile);
                return fis.getFD();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the entry to a cache temp file and returns a file URI for a video player; any
     * failure, including a missing entry, yields null.
     */
    public Uri createVideoUri(String name, boolean isModResource) {
        try {
            File tempFile = File.createTempFile("videoDemo", "mp4", GameConfig.context.getCacheDir());
            tempFile.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempFile);
            try {
                fos.write(readEntry(name.toLowerCase()));
            } finally {
                fos.close();
            }
            return Uri.fromFile(tempFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes every occurrence of gameRootPath, then the last character. For example, with root
     * "/sd/g/", the path "/sd/g/Data/" becomes "Data".
     */
    private String stripGamePrefix(String path) {
        path = path.replace(GameGlobals.gameRootPath, "");
        path = path.substring(0, path.length() - 1);
        return path;
    }

    /**
     * When fields[11] is "1", fields[12] is a string-table index whose text, after formatText, is
     * the file name; otherwise fields[1] is the name. The PackFile is cached under the un-lowered
     * "Graphics/..." key, so each distinct spelling is parsed once.
     */
    public void loadGraphic(String[] fields) {
        String name = "Graphics/";
        if (fields.length > 11 && fields[11].equals("1")) {
            name += MessageWindow3.formatText(GameGlobals.resourceTable.stringTable.getString(Integer.valueOf(fields[12])), 0, 406);
        } else {
            name += fields[1];
        }

        if (!GameGlobals.graphicCache.containsKey(name)) {
            BinaryFileReader reader = new BinaryFileReader(GameGlobals.assetLoader.readEntry(name));
            PackFile packFile = new PackFile(reader, false);
            // PackFile has consumed the bytes by now, so the reader's array is dropped.
            reader.release();
            GameGlobals.graphicCache.put(name, packFile);
        }
    }

    /**
     * Resolves the name the same way as loadGraphic, but caches under the lower-cased name, so
     * differently cased names share one MapInfo.
     */
    public void loadTexture(String[] fields) {
        String name = "Graphics/";
        if (fields.length > 11 && fields[11].equals("1")) {
            name += MessageWindow3.formatText(GameGlobals.resourceTable.stringTable.getString(Integer.valueOf(fields[12])), 0, 406);
        } else {
            name += fields[1];
        }

        if (!GameGlobals.textureCache.containsKey(name.toLowerCase())) {
            BinaryFileReader reader = new BinaryFileReader(GameGlobals.assetLoader.readEntry(name));
            MapInfo mapInfo = new MapInfo(reader);
            reader.release();
            GameGlobals.textureCache.put(name.toLowerCase(), mapInfo);
        }
    }

    /**
     * Applies the same slash and case normalisation as readEntry, so true here means readEntry's
     * lookup will find the entry.
     */
    public boolean exists(String name) {
        name = name.replace("\\", "/");
        String key = name.toLowerCase();
        if (GameGlobals.fileIndex.containsKey(key)) {
            return true;
        } else {
            return false;
        }
    }
}
