/*
 * Keeps two packs on disk and a set of save files. The game pack lives under Engine.lastMessage
 * and the resource pack under Engine.lastError; each pack is an index file plus a data file that
 * is only ever appended to. reloadFrom fills the in-memory maps: it moves loose files into a pack
 * when that pack's file is absent, and otherwise parses the pack's index. Reads strip a path to
 * its bare name and look it up in the game map, then the resource map, then fall back to a file at
 * resolvePath. store appends bytes to a data file and adds or patches the index entry, so the maps
 * and the files stay in step.
 */
package com.engine.openglesengine.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Base64;

import com.engine.openglesengine.core.AtlasInfo;
import com.engine.openglesengine.core.Engine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

/**
 * 资源缓存，负责游戏包、资源包的读写以及存档文件的读写
 *
 */
public class AssetCache {

    /**
     * Added to every save file name by writeSave and readSave, and by deleteSave only when
     * isEncryption is set.
     */
    private final String encryptedSuffix = "_en";

    /**
     * Keyed by entry name. Each AtlasInfo holds the index position of its entry in frameCount, the
     * offset in the data file in columns and the byte length in rows, as set by writeEntry and
     * decodeEntry.
     */
    private HashMap<String, AtlasInfo> gameEntries = new HashMap<>();
    private HashMap<String, AtlasInfo> resourceEntries = new HashMap<>();

    private static AssetCache instance;

    private AssetCache() {

    }

    /**
     * Creates the shared instance lazily. Once release has set it to null, the next call builds a
     * fresh instance with empty maps, so reloadFrom must run again before any lookups.
     */
    public static AssetCache getInstance() {
        if (instance == null) {
            instance = new AssetCache();
        }
        return instance;
    }

    /**
     * Clears both maps and drops the singleton. Pack files on disk are left untouched.
     */
    public void release() {
        if (gameEntries.size() > 0) {
            gameEntries.clear();
        }
        if (resourceEntries.size() > 0) {
            resourceEntries.clear();
        }
        instance = null;
    }

    /**
     * 重新加载
     *
     */
    public void reloadFrom(String jsonCode) {
        // The game pack is migrated or indexed first, then the resource pack; jsonCode is used
        // only to pick which resource files stay loose.
        migrateGame();
        migrateResources(jsonCode);
        System.gc();
    }

    /**
     * 判断资源是否已在包中，或作为存档文件存在
     *
     */
    public boolean isCached(String name) {
        // Any path carrying a "?v=" version query counts as not cached, so the caller fetches it
        // again.
        if (name.toLowerCase().contains("?v=")) {
            return false;
        }
        // Lookups use the bare name, so "img/hero.png" and "ui/hero.png" both map to the key
        // "hero".
        String fName = getFileName(name);
        if (gameEntries.containsKey(fName) || resourceEntries.containsKey(fName)) {
            return true;
        }
        // Capture files are not packed, so they are checked as a plain file at the relative path
        // "save/<name>".
        if (name.contains("save/Cap")) {
            fName = "save/" + fName;
            File file = new File(fName);
            if (file.exists() && file.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取资源的完整路径
     */
    public String resolvePath(String name) {
        String fName = getFileName(name);
        if (name.contains("save/Cap")) {
            fName = "save/" + fName;
        }
        // Only the resource directory is used as a base; game-pack entries never resolve through
        // this method.
        return Engine.lastError + fName;
    }

    /**
     * 根据资源路径获取去掉参数和后缀名的文件名
     *
     */
    public String getFileName(String path) {
        // Without any "/" the split yields one element and the result stays "unknown".
        String name = "unknown";
        String[] split = path.split("/");
        if (split.length > 1) {
            name = split[split.length - 1];
        }
        // Example: "img/hero.png?v=3" becomes "hero.png" here and "hero" after the extension step.
        if (name.contains("?v=")) {
            name = name.substring(0, name.indexOf("?v="));
        }
        // All four extensions are four characters including the dot, so cutting the last four
        // characters removes them.
        if (name.contains(".mp3") || name.contains(".mp4") || name.contains(".png") || name.contains(".jpg")) {
            name = name.substring(0, name.length() - 4);
        }
        return name;
    }

    /**
     * 从文件的指定偏移读取指定长度的字节
     * length为-1时读取剩余全部内容
     */
    private byte[] readFileRange(String path, int offset, int length) {
        // open file
        byte[] bytes = null;
        // Returns null when the file does not exist.
        try {
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fReader = new FileInputStream(path);
                // A length of -1 reads everything the stream reports as available; callers pass
                // offset -1 in that case, and the offset > 0 test then skips nothing.
                if (length == -1) {
                    length = fReader.available();
                }
                bytes = Engine.allocateBytes(length);
                if (offset > 0) {
                    fReader.skip(offset);
                }
                // A single read call fills the buffer for the entry's offset and length taken from
                // the index.
                fReader.read(bytes);
                fReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 按文件名先在游戏包中查找，再在资源包中查找
     * 都找不到则转换为完整路径直接读取文件
     */
    public byte[] loadBytes(String path) {
        byte[] bytes = null;
        String fName = getFileName(path);
        // The game pack wins when a name is in both maps; names in neither are read whole from
        // disk.
        if (gameEntries.containsKey(fName)) {
            bytes = readGameEntry(fName);
        } else if (resourceEntries.containsKey(fName)) {
            bytes = readResourceEntry(fName);
        } else {
            path = resolvePath(path);
            bytes = readFileRange(path, -1, -1);
        }
        return bytes;
    }

    /**
     * 加载图片字节生成bitmap
     * 如果Config不是ARGB_8888则进行转换
     */
    public Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        try {
            byte[] buffer = loadBytes(path);
            if (buffer != null) {
                bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                // Decoded bitmaps in other configs are redrawn into ARGB_8888 so every loaded
                // bitmap has the same pixel layout.
                if (Bitmap.Config.ARGB_8888 != bitmap.getConfig()) {
                    bitmap = convertToArgb(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将bitmap的Config转变成Bitmap.Config.ARGB_8888，并通过canvas输出
     */
    private Bitmap convertToArgb(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (Bitmap.Config.ARGB_8888 == bitmap.getConfig()) {
            return bitmap;
        }
        // Draws the source onto a new ARGB_8888 bitmap of the same size and then recycles the
        // source, so the caller must only use the returned bitmap.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
        return outputBitmap;
    }

    /**
     * 保存资源
     */
    public void store(String path, byte[] bytes, boolean isEncryption, boolean inGame) {
        String fName = getFileName(path);
        // The stored bytes stay ciphered; loadBytes returns them exactly as stored.
        if (isEncryption) {
            bytes = XorCipher.getInstance().xor(bytes);
        }
        if (inGame) {
            storeGame(fName, bytes);
        } else {
            storeResource(fName, bytes);
        }
    }

    /**
     * 储存资源先读取字节,然后比较old和new,读取文件的信息将它保存在map里面
     */
    private void storeResource(String key, byte[] bytes) {
        if (bytes == null || key == null) {
            return;
        }
        if (key.length() <= 0) {
            return;
        }
        // Compares MD5 digests so that rewriting identical content neither appends to the data
        // file nor touches the index. A missing old entry gives "", which never matches.
        if (resourceEntries.containsKey(key)) {
            String oldMd5 = md5Hex(readResourceEntry(key));
            String newMd5 = md5Hex(bytes);
            if (newMd5.equals(oldMd5)) {
                return;
            }
        }
        // The resource pack pairs the index head.oge with the data file resource.oge.
        String indexKey = Engine.lastError + "head.oge";
        String dataKey = Engine.lastError + "resource.oge";
        writeEntry(indexKey, dataKey, resourceEntries, key, bytes);
    }

    /**
     * 储存资源先读取字节,然后比较old和new,读取文件的信息将它保存在map里面
     */
    private void storeGame(String key, byte[] bytes) {
        if (bytes == null || key == null) {
            return;
        }
        if (key.length() <= 0) {
            return;
        }
        if (gameEntries.containsKey(key)) {
            String oldMd5 = md5Hex(readGameEntry(key));
            String newMd5 = md5Hex(bytes);
            if (newMd5.equals(oldMd5)) {
                return;
            }
        }

        // The game pack pairs the index map.oge with the data file game.oge under
        // Engine.lastMessage.
        String indexKey = Engine.lastMessage + "map.oge";
        String dataKey = Engine.lastMessage + "game.oge";
        writeEntry(indexKey, dataKey, gameEntries, key, bytes);
    }

    /**
     * 将数据追加到数据文件末尾
     * 新条目：在索引文件末尾追加长度和加密后的(名称, 偏移, 长度)
     * 已有条目：在索引文件中原位置覆盖加密后的偏移和长度
     */
    private void writeEntry(String indexKey, String dataKey, HashMap<String, AtlasInfo> pointer, String key,
                            byte[] bytes) {
        // Both files are created empty when missing, so their lengths below are 0 for a new pack.
        File indexFile = new File(indexKey);
        File dataFile = new File(dataKey);
        try {
            // prepare index
            if (!indexFile.exists()) {
                indexFile.createNewFile();
            }

            // prepare data file
            if (!dataFile.exists()) {
                dataFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new entry records the current index length as its position; the later loadIndex pass
        // recomputes this same value as the reader's position.
        AtlasInfo info = null;
        boolean isHit = pointer.containsKey(key);
        if (isHit) {
            info = pointer.get(key);
        } else {
            info = new AtlasInfo();
            pointer.put(key, info);
            info.name = key;
            info.frameCount = (int) indexFile.length();
        }
        // The data always goes to the current end of the data file. An update therefore points at
        // a new offset, and the old bytes stay in the file unreferenced.
        info.columns = (int) dataFile.length();
        info.rows = bytes.length;
        byte[] temp = info.name.getBytes();
        if (!isHit) {
            // length allocate
            int indexLen = temp.length + 4 + 4;
            byte[] indexLenBytes = Engine.allocateBytes(4);
            indexLenBytes[0] = (byte) (indexLen & 0xFF);
            indexLenBytes[1] = (byte) ((indexLen >> 8) & 0xFF);
            indexLenBytes[2] = (byte) ((indexLen >> 16) & 0xFF);
            indexLenBytes[3] = (byte) ((indexLen >> 24) & 0xFF);

            // write letters
            byte[] indexKeyBytes = Engine.allocateBytes(indexLen);
            System.arraycopy(temp, 0, indexKeyBytes, 0, temp.length);
            int pos = temp.length;

            // write columns
            indexKeyBytes[pos] = (byte) ((info.columns >> 24) & 0xFF);
            indexKeyBytes[pos + 1] = (byte) ((info.columns >> 16) & 0xFF);
            indexKeyBytes[pos + 2] = (byte) ((info.columns >> 8) & 0xFF);
            indexKeyBytes[pos + 3] = (byte) (info.columns & 0xFF);
            pos += 4;

            // write rows
            indexKeyBytes[pos] = (byte) ((info.rows >> 24) & 0xFF);
            indexKeyBytes[pos + 1] = (byte) ((info.rows >> 16) & 0xFF);
            indexKeyBytes[pos + 2] = (byte) ((info.rows >> 8) & 0xFF);
            indexKeyBytes[pos + 3] = (byte) (info.rows & 0xFF);

            // first write to index
            try {
                // The length prefix is written plain and only the record body is ciphered, so the
                // loader can read the size before deciphering.
                FileOutputStream writer = new FileOutputStream(indexFile, true);
                DataOutputStream ostream = new DataOutputStream(writer);
                ostream.write(indexLenBytes);
                ostream.write(XorCipher.getInstance().xor(indexKeyBytes));
                writer.close();
                ostream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // An existing entry keeps its name and record size; only its 8 value bytes are
            // rewritten in place.
            byte[] valBytes = Engine.allocateBytes(8);
            valBytes[0] = (byte) (info.columns >> 24 & 0xFF);
            valBytes[1] = (byte) (info.columns >> 16 & 0xFF);
            valBytes[2] = (byte) (info.columns >> 8 & 0xFF);
            valBytes[3] = (byte) (info.columns & 0xFF);
            valBytes[4] = (byte) (info.rows >> 24 & 0xFF);
            valBytes[5] = (byte) (info.rows >> 16 & 0xFF);
            valBytes[6] = (byte) (info.rows >> 8 & 0xFF);
            valBytes[7] = (byte) (info.rows & 0xFF);

            try {
                RandomAccessFile raf = new RandomAccessFile(indexFile, "rw");
                // Seeks past the 4-byte prefix and the name. For "bg" at position P that is P + 6;
                // the name length is also passed to xorWithOffset because that is where these 8
                // bytes start inside the record that was ciphered as a whole.
                raf.seek(info.frameCount + 4 + temp.length);
                raf.write(XorCipher.getInstance().xorWithOffset(valBytes, temp.length));
                raf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // write all data to data file
        try {
            // Appends after the index is updated; if the index write failed, the bytes still land
            // in the data file.
            FileOutputStream writer = new FileOutputStream(dataFile, true);
            DataOutputStream ostream = new DataOutputStream(writer);
            ostream.write(bytes);
            writer.close();
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从游戏包读取条目数据
     */
    private byte[] readGameEntry(String key) {
        if (!gameEntries.containsKey(key)) {
            return null;
        }
        AtlasInfo info = gameEntries.get(key);
        // Rejects entries with a negative offset or a non-positive length before any file access.
        if (info == null || info.columns < 0 || info.rows <= 0) {
            return null;
        }
        String path = Engine.lastMessage + "game.oge";
        byte[] bytes = readFileRange(path, info.columns, info.rows);
        return bytes;
    }

    /**
     * 从资源包读取条目数据
     */
    private byte[] readResourceEntry(String key) {
        if (!resourceEntries.containsKey(key)) {
            return null;
        }
        AtlasInfo info = resourceEntries.get(key);
        if (info == null || info.columns < 0 || info.rows <= 0) {
            return null;
        }
        String path = Engine.lastError + "resource.oge";
        byte[] bytes = readFileRange(path, info.columns, info.rows);
        return bytes;
    }

    /**
     * 如果游戏包不存在，将目录下的文件迁入游戏包，否则加载游戏包索引
     */
    private void migrateGame() {
        // A missing or unreadable directory makes list return null, and nothing is loaded.
        String[] files = new File(Engine.lastMessage).list();
        if (files == null) {
            return;
        }

        // check game pack
        if (!new File(Engine.lastMessage + "game.oge").exists()) {
            moveGameFiles(files);
        } else {
            loadGameIndex();
        }
    }

    /**
     * 如果资源索引不存在，将目录下的文件迁入资源包，否则加载资源包索引
     */
    private void migrateResources(String jsonCode) {
        String[] files = new File(Engine.lastError).list();
        if (files == null) {
            return;
        }

        // check resource pack
        if (!new File(Engine.lastError + "head.oge").exists()) {
            moveResourceFiles(files, jsonCode);
        } else {
            loadResourceIndex();
        }
    }

    /**
     * 跳过以"engine"开头的文件，其余文件读入游戏包后删除
     */
    private void moveGameFiles(String[] files) {
        for (int i = 0; i < files.length; i++) {
            // Files whose names start with "engine" stay loose, as do directories, which fail
            // isFile.
            if (!files[i].startsWith("engine")) {
                File file = new File(Engine.lastMessage + files[i]);
                if (!file.isFile()) {
                    continue;
                }
                byte[] bytes = readFileRange(Engine.lastMessage + files[i], -1, -1);
                // The entry key is the listed file name exactly as is, without getFileName
                // stripping. Each source file is deleted after its store call.
                storeGame(files[i], bytes);
                file.delete();
            }
        }
    }

    /**
     * 跳过jsonCode中包含的文件和以"error"开头的文件，其余文件读入资源包后删除
     */
    private void moveResourceFiles(String[] files, String jsonCode) {
        for (int i = 0; i < files.length; i++) {
            // A plain substring test: any file name appearing anywhere in jsonCode stays loose.
            if (!jsonCode.contains(files[i])) {
                if (!files[i].startsWith("error")) {
                    File file = new File(Engine.lastError + files[i]);
                    if (!file.isFile()) {
                        continue;
                    }
                    byte[] bytes = readFileRange(Engine.lastError + files[i], -1, -1);
                    storeResource(files[i], bytes);
                    file.delete();
                }
            }
        }
    }

    /**
     * 加载游戏包索引
     */
    private void loadGameIndex() {
        File file = new File(Engine.lastMessage + "map.oge");
        gameEntries.clear();
        if (!file.exists()) {
            return;
        }
        String path = Engine.lastMessage + "map.oge";
        // Each pass reads one length prefix and then that many record bytes, until the buffer is
        // exhausted.
        ByteReader reader = new ByteReader(readFileRange(path, -1, -1));
        while (!reader.isAtEnd()) {
            // The position is taken before the prefix is read, matching the frameCount that
            // writeEntry stored, so later in-place updates seek to the right record.
            int pos = reader.getPosition();
            byte[] temp = reader.readBytes(reader.readInt());
            AtlasInfo info = decodeEntry(temp);
            info.frameCount = pos;
            if (info.name.length() > 0) {
                // With duplicate names the first record in the file wins; writeEntry patches
                // existing records rather than adding duplicates.
                if (!gameEntries.containsKey(info.name)) {
                    gameEntries.put(info.name, info);
                }
            }

        }
        reader.clear();
    }

    /**
     * 加载资源包索引
     */
    private void loadResourceIndex() {
        File file = new File(Engine.lastError + "head.oge");
        resourceEntries.clear();
        if (!file.exists()) {
            return;
        }
        String path = Engine.lastError + "head.oge";
        ByteReader reader = new ByteReader(readFileRange(path, -1, -1));
        while (!reader.isAtEnd()) {
            int pos = reader.getPosition();
            // Same record walk as loadGameIndex, applied to head.oge.
            byte[] temp = reader.readBytes(reader.readInt());
            AtlasInfo info = decodeEntry(temp);
            info.frameCount = pos;
            if (info.name.length() > 0) {
                if (!resourceEntries.containsKey(info.name)) {
                    resourceEntries.put(info.name, info);
                }
            }
        }
        reader.clear();
    }

    /**
     * 解密索引条目，解析出名称、偏移和长度
     */
    private AtlasInfo decodeEntry(byte[] temp) {
        // temp is parsed after decrypt returns, so the parse relies on decrypt changing the array
        // itself.
        XorCipher.getInstance().decrypt(temp);
        // The last 8 bytes are the offset and the length, so everything before them is the name.
        int nameLen = temp.length - 4 - 4;
        byte[] nameBytes = Engine.allocateBytes(nameLen);
        System.arraycopy(temp, 0, nameBytes, 0, nameLen);
        AtlasInfo info = new AtlasInfo();
        info.name = new String(nameBytes);
        int colStart = nameLen;
        int rowStart = colStart + 4;
        // Rebuilds the big-endian ints written by writeEntry, masking each byte with 0xFF to avoid
        // sign extension.
        info.columns = (temp[colStart] & 0xFF) << 24
                | (temp[colStart + 1] & 0xFF) << 16
                | (temp[colStart + 2] & 0xFF) << 8
                | temp[colStart + 3] & 0xFF;
        info.rows = (temp[rowStart] & 0xFF) << 24
                | (temp[rowStart + 1] & 0xFF) << 16
                | (temp[rowStart + 2] & 0xFF) << 8
                | temp[rowStart + 3] & 0xFF;
        return info;
    }

    /**
     * 将字符串加密后写入存档文件，已存在则先删除原文件
     */
    public void writeSave(String id, String value) {
        // Example: id "slot1" gives Engine.lastError + "/save/slot1_en".
        String filePath = Engine.lastError + "/save/" + id + encryptedSuffix;
        File file = new File(filePath);
        // Ids such as "../x" resolve outside the save folder and are refused.
        if (!isInSaveDir(file)) {
            return;
        }
        // An existing file is deleted and recreated, so the old content is replaced rather than
        // appended to.
        if (file.exists()) {
            file.delete();
        } else if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
            byte[] buffer = XorCipher.getInstance().encryptString(value);
            FileOutputStream writer = new FileOutputStream(file);
            DataOutputStream ostream = new DataOutputStream(writer);
            ostream.write(buffer);
            writer.close();
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取文件数据
     */
    public String readSave(String path) {
        // When the path escapes the save folder, bytes stays null and that null is handed to
        // decryptToString.
        String filePath = Engine.lastError + "/save/" + path + encryptedSuffix;
        byte[] bytes = null;
        if (isInSaveDir(new File(filePath))) {
            bytes = readFileRange(filePath, -1, -1);
        }
        return XorCipher.getInstance().decryptToString(bytes);
    }

    /**
     * 判断文件是否位于存档目录内
     */
    private boolean isInSaveDir(File file) {
        try {
            // Compares canonical paths, so ".." segments and links are resolved before the check.
            String base = new File(Engine.lastError + "/save/").getCanonicalPath();
            String target = file.getCanonicalPath();
            // A separator is appended to the base, so a sibling such as ".../saveX/a" or the save
            // folder itself does not pass.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 返回目录下的文件列表
     */
    public String[] listResourceNames() {
        return new File(Engine.lastError).list();
    }


    /**
     * 将path确定文件并删除
     */
    public void deleteSave(String key, boolean isEncryption) {
        // Unciphered saves are addressed without the "_en" suffix.
        String path = Engine.lastError + "/save/" + key;
        if (isEncryption) {
            path = path + encryptedSuffix;
        }
        File file = new File(path);
        if (!isInSaveDir(file)) {
            return;
        }
        file.delete();
    }


    /**
     * 获取音频的文件描述
     * 将音频对应的字节写入到缓存中，获取它的文件流，并返回他的文件描述
     */
    public FileDescriptor getAudioFileDescriptor(String path) {
        FileDescriptor result = null;
        try {
            // Copies the loaded bytes into a temp file in the app cache directory, because a
            // FileDescriptor needs a real file.
            File file = File.createTempFile("temp", "mp3", Engine.appContext.getCacheDir());
            file.deleteOnExit();
            FileOutputStream ostream = new FileOutputStream(file);
            ostream.write(loadBytes(path));
            ostream.close();
            // The input stream is left open, because the descriptor it returns is only valid while
            // the stream is open.
            FileInputStream istream = new FileInputStream(file);
            result = istream.getFD();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取图片的分辨率尺寸
     */
    public int[] getImageSize(String path) {
        int[] size = new int[] {0, 0};
        try {
            // Reads only from the resolved path on disk; packed entries are not looked up here,
            // and a missing file gives {0, 0}.
            path = resolvePath(path);
            File file = new File(path);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, only the header is decoded to fill outWidth and
                // outHeight, and no pixels are allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                size[0] = options.outWidth;
                size[1] = options.outHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 保存图片
     */
    public void saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        path = resolvePath(path);
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream ostream = new FileOutputStream(file);
            bitmap.compress(format, 100, ostream);
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 超过maxSize时按比例缩小，bitmap编码格式为PNG，并通过Base64转换成data URI字符串
     */
    public String encodeBitmapAsDataUri(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return "";
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Scales by the smaller of the two ratios so both sides fit. For example, 2000x1000 with
        // maxSize 500 gives ratios 0.25 and 0.5; 0.25 is chosen, giving 500x250.
        if (w > maxSize || h > maxSize) {
            float ratio = maxSize * 1.0f / w;
            float ratio2 = maxSize * 1.0f / h;
            // get scale value
            ratio = ratio > ratio2 ? ratio2 : ratio;
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            // The caller's bitmap is recycled here or at the end, so the caller must not use it
            // after this call.
            bitmap.recycle();
            bitmap = newBitmap;
        }
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
        byte[] bb = ostream.toByteArray();
        String png = "";
        if (bb != null) {
            // Flag 0 is Base64.DEFAULT, which inserts line breaks; these are stripped so the data
            // URI is one line.
            png = Base64.encodeToString(bb, 0);
            png = "data:image/png;base64," + png.replaceAll("\n", "");
        }
        bitmap.recycle();
        return png;
    }

    /**
     * 获取bytes[]的MD5码值。
     */
    private String md5Hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // The signum 1 keeps the digest positive; toString(16) drops leading zeros, and the loop
        // pads the result back to 32 hex digits.
        BigInteger number = new BigInteger(1, md.digest());
        String md5 = number.toString(16);
        int len = md5.length();
        for (int i = 0; i < 32 - len; i++) {
            md5 = "0" + md5;
        }
        return md5;
    }
}
