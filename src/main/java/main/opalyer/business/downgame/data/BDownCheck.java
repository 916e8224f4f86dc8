/*
 * Verifies a downloaded game on disk in two steps that share the offset and length lists.
 * CheckMapStatus parses map.oge under the base path and records each resource's length and
 * position. CheckResStatus then reads those chunks from game.oge and compares their MD5 with the
 * matching entries of the download record. CheckMapStatus must run first; otherwise the lists are
 * empty and CheckResStatus only checks that game.oge exists. A hash mismatch fails the check only
 * for entries whose type is 1.
 */
package main.opalyer.business.downgame.data;

import com.engine.openglesengine.render.XorCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.log.Logger;
import main.opalyer.util.Md5Util;
import main.opalyer.file.FileBuffer;

public class BDownCheck 
{
    private String TAG="BDownCheck";
    private DDownFileList data;
    private DDownOverData dataOver;
    /**
     * These two lists run in parallel. Index i holds the offset (posList) and length (sizeList) of
     * the i-th map entry inside game.oge, and CheckResStatus pairs that index with files.get(i) of
     * the record, so the map and the record must list entries in the same order.
     */
    private List<Integer> posList;
    private List<Integer> sizeList;
    private String FilePath;
    /**
     * Only dataOver is set here, so CheckResStatus must be called with isOver false for this
     * instance.
     */
    public BDownCheck(DDownOverData data)
    {
        this.dataOver=data;
        FilePath=this.dataOver.path;
        posList=new ArrayList<>();
        sizeList=new ArrayList<>();
    }
    /**
     * Only data is set here, so CheckResStatus must be called with isOver true for this instance.
     */
    public BDownCheck(DDownFileList data)
    {
        this.data=data;
        FilePath=this.data.BasePath;
        posList=new ArrayList<>();
        sizeList=new ArrayList<>();
    }
    /**
     * Returns false when map.oge is missing or any read throws, and true once every entry's length
     * and offset has been appended. Entry names and hashes are read only to move the buffer
     * forward.
     */
    public boolean CheckMapStatus(boolean isOver)
    {
        try
        {
            File file=new File(FilePath+"map.oge");
            if(!file.exists())
            {
                return false;
            }
            FileBuffer buffer=new FileBuffer(FilePath+"map.oge");
            String sign= buffer.readFixedString();
            // A map that starts with the ORGRES tag is read as plain data; any other tag means the
            // whole buffer must be decrypted first.
            if(!sign.equals("ORGRES"))
            {
                // not a plain resource map: decrypt it and read again from the start
                buffer.data= XorCipher.getInstance().decrypt(buffer.data);
                buffer.position=0;
                buffer.readFixedString();
                // The decrypted header holds a total size ahead of the entry count; it is consumed
                // only to reach the count.
                int totalSize=buffer.readInt();
                int size=buffer.readInt();
                for(int a=0;a<size;a++)
                {
                    String name=buffer.readString();
                    String md5=buffer.readString();
                    int leng=buffer.readInt();
                    // Each entry is stored as name, md5, length, offset, so the length is read
                    // before the offset.
                    sizeList.add(leng);
                    int ppos=buffer.readInt();
                    posList.add(ppos);
                }
            }
            else
            {
                // The plain header has a flag word before the entry count instead of a total size.
                int encrypt=buffer.readInt();
                int size=buffer.readInt();
                for(int a=0;a<size;a++)
                {
                    String name=buffer.readString();
                    String md5=buffer.readString();
                    int leng=buffer.readInt();
                    sizeList.add(leng);
                    int ppos=buffer.readInt();
                    posList.add(ppos);
                }
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Returns true when every chunk listed by CheckMapStatus hashes to its record's MD5 or belongs
     * to an entry whose type is not 1. Returns false for a missing game.oge, an unreadable chunk,
     * a mismatch on a type-1 entry, or any exception.
     */
    public boolean CheckResStatus(Boolean isOver)
    {
        if(isOver)
        {
            try
            {
                File file=new File(FilePath+"game.oge");
                if(!file.exists())
                {
                    return false;
                }
                for(int i=0;i<posList.size();i++)
                {
                    byte[] bytegame= FileBuffer.readGameChunk(FilePath,posList.get(i),sizeList.get(i));
                    if(bytegame==null)
                    {
                        return false;
                    }
                    // The expected hash is lower-cased and loses its .mp3 suffix, so a record md5
                    // of "AB12.mp3" is compared as "ab12".
                    String md5=data.files.get(i).md5.toLowerCase().replaceAll(".mp3","");
                    String filemd5=Md5Util.md5(bytegame);
                    if(!filemd5.toLowerCase().equals(md5))
                    {
                        int type = data.files.get(i).type;
                        if(type==1)
                        {
                            return false;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }
        else
        {
            try
            {
                File file=new File(FilePath + "game.oge");
                Logger.debug(TAG,"res game_name:"+dataOver.title);
                if (!file.exists()) {
                    return false;
                }
                for (int i = 0; i < posList.size(); i++) {
                    byte[] bytegame = FileBuffer.readGameChunk(FilePath, posList.get(i), sizeList.get(i));
                    String filemd5 = Md5Util.md5(bytegame);
                    String md5 = dataOver.files.get(i).md5.toLowerCase().replaceAll(".mp3", "");
                    // This is the same test as the other branch, folded into one condition and
                    // checked against dataOver's entries.
                    if (!filemd5.toLowerCase().equals(md5.toLowerCase())
                            && dataOver.files.get(i).type == 1)
                    {
                        return false;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
