/*
 * Holds the state of one game download: where its file map comes from, which folder its files go
 * to, its entry list, and the byte counts shown as progress. An instance is built from a game's
 * identifiers, reloaded from the down.status record that WriteDownFile saves, or rebuilt from an
 * older dotask record by readOldWait. DownFileMap then fills the entry list from the server map,
 * MulDownNextFile fetches single files by hash, and IsFinish reports when every entry has type 1.
 * Identifiers and progress fields also cross process boundaries as a Parcelable.
 */
package main.opalyer.business.downgame.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.box.data.DFileData;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.file.FileBuffer;
import main.opalyer.homepager.mygame.downgame.gamelist.GameListLoader;

public class DDownFileList implements Parcelable
{
    public boolean isDownLogExist;
    public String gameDataName;
    private String url;
    public String title;
    public String msg;
    /**
     * maxLength is the sum of fileSize over all map entries; nowLength and afterlength hold the
     * sum over type-1 entries when restored from a record.
     */
    public int maxLength=0;
    public int nowLength=0;
    public int afterlength=0;
    /**
     * This is the entry count announced by the map header, also saved after the record's marker.
     */
    public int maxFils=0;
    public int type=-1;
    public String bitmapPath;
    public String GUID;public int gindex;
    public int ver;
    public String BasePath;
    /**
     * Entries are kept in map order. Entries with type 1 are the ones IsFinish requires and the
     * record constructor counts as bytes present.
     */
    public List<DFileData> files;
    public String speed="0B/s";
    public int LastSecondPer=0;
    public String qualityOph;
    public String qualityOpl;
    public int gameDownQu;
    public 	boolean isUpdate=false;
    public int updateBeforeSize;
    public int addSize;
    public String downDes;
    public int upHaveFileSize;

    /**
     * The mod group's map URL stays empty unless both idRecord and groupId are non-empty. An empty
     * value also selects the plain base path.
     */
    public String urlGroup = "";
    public String groupId = "";
    public String groupVer = "";
    public String idRecord = "";
    public String groupName = "";
    public DGameDataRe gameData;
    public boolean isDownOneTime=false;

    public int describeContents ()
    {
        return 0;
    }

    /**
     * Booleans are written as single bytes. files, urlGroup, gameData, upHaveFileSize and
     * isDownOneTime are not written, so an instance rebuilt from a parcel has files null and its
     * initial values for the rest.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte((byte) (isDownLogExist ? 1 : 0));
        dest.writeString(gameDataName);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(msg);
        dest.writeInt(maxLength);
        dest.writeInt(nowLength);
        dest.writeInt(afterlength);
        dest.writeInt(maxFils);
        dest.writeInt(type);
        dest.writeString(bitmapPath);
        dest.writeString(GUID);
        dest.writeInt(gindex);
        dest.writeInt(ver);
        dest.writeString(BasePath);
        dest.writeString(speed);
        dest.writeInt(LastSecondPer);
        dest.writeString(qualityOph);
        dest.writeString(qualityOpl);
        dest.writeInt(gameDownQu);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeInt(updateBeforeSize);
        dest.writeInt(addSize);
        dest.writeString(downDes);
        dest.writeString(idRecord);
        dest.writeString(groupName);
        dest.writeString(groupId);
        dest.writeString(groupVer);
    }

    public DDownFileList()
    {}
    /**
     * Starts a new download from server identifiers. url0 is the version and must parse as an
     * integer, or a NumberFormatException escapes. A quality of "1" selects the Map_32 map and any
     * other value the plain Map; a null quality throws.
     */
    public DDownFileList(String guid,String url0,String title0,String des0,String bitmap0,int index,String quality,String groupId_,String groupVer_,String idRecord_,String groupName_)
    {
        this.qualityOph=quality;
        this.groupId = groupId_;
        this.idRecord = idRecord_;
        this.groupVer = groupVer_;
        this.groupName = groupName_;
        if(qualityOph.equals("1"))
        {
            url=MyApplication.webConfig.urlBaseres+"/web/"+guid+"/"+url0+"/Map_32"+".bin";
        }
        else
        {
            url=MyApplication.webConfig.urlBaseres+"/web/"+guid+"/"+url0+"/Map"+".bin";
        }

        // A group map URL needs both a record id and a group id; if either is null or empty,
        // urlGroup stays empty.
        if("".equals(idRecord_)||idRecord_==null)
        {
            urlGroup="";
        }
        else
        {
            if("".equals(groupId_)||groupId_==null)
            {
                urlGroup="";
            }
            else
            {
                urlGroup = MyApplication.webConfig.urlBaseres + "/web/" + guid + "/" + (groupId_) + "/" + groupVer_ + "/Map_32.bin";
            }
        }
        GUID=guid;
        gindex=index;
        ver=Integer.valueOf(url0);
        files=new ArrayList<>();
        title=title0;
        msg=des0;
        bitmapPath=bitmap0;
        // A mod download gets its own folder keyed by the record id. For example, gindex 42 with
        // idRecord "7" gives PathBase + "42_mod_7/", apart from the base game's PathBase + "42/".
        if("".equals(urlGroup)) {
            BasePath = OrgConfigPath.PathBase + gindex + "/";
        }else{
            BasePath = OrgConfigPath.PathBase + gindex + "_mod_"+idRecord+"/";
        }

        gameDataName=BasePath+"game.oge";
    }
    /**
     * Restores a record saved by WriteDownFile, reading fields in the same order. Any read failure
     * is caught and sets isDownLogExist to false, leaving the remaining fields at their defaults.
     */
    public DDownFileList(String fileName)
    {
        try
        {
            File file=new File(fileName);
            isDownLogExist = file.exists();
            FileBuffer buffer=new FileBuffer(fileName);
            url=buffer.readString();
            title=buffer.readString();
            msg=buffer.readString();
            bitmapPath=buffer.readString();
            GUID=buffer.readString();
            gindex=buffer.readInt();
            ver=buffer.readInt();
            BasePath=buffer.readString();
            gameDataName=buffer.readString();
            maxLength=buffer.readInt();
            nowLength=buffer.readInt();
            type=buffer.readInt();
            int size=buffer.readInt();
            int havefileSize=0;
            files =new ArrayList<DFileData>();
            for(int i=0;i<size;i++)
            {
                DFileData data=new DFileData(buffer, true);
                files.add(data);
                // Only type-1 entries count toward the restored total, which replaces the saved
                // nowLength. For example, sizes 100, 200 and 300 with types 1, 0 and 1 give 400.
                if(data.type==1)
                {
                    havefileSize+=data.fileSize;
                }
            }
            // Records from WriteDownFile carry the marker 446289 followed by maxFils. Without the
            // marker, the position moves back four bytes so the next read starts where the marker
            // would have been.
            int checkVar=buffer.readInt();
            if(checkVar==446289)
            {
                maxFils=buffer.readInt();
            }
            else {
                buffer.position -= 4;
            }
            nowLength=havefileSize;
            afterlength = nowLength;
            // Group strings are read only when the path contains "mod", which the _mod_ folder of
            // a group download supplies. For other records the trailing strings are left unread.
            if (fileName.indexOf("mod") != -1)
            {
                this.idRecord = buffer.readString();
                this.groupName = buffer.readString();
                this.groupId = buffer.readString();
                this.groupVer = buffer.readString();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            isDownLogExist = false;
        }
        // This text is built even after a failed read, from whatever byte counts were restored,
        // together with the initial speed text.
        downDes=FileBuffer.formatSize(nowLength)+"/"+FileBuffer.formatSize(maxLength)+"   "+speed;
    }

    /**
     * Reads in writeToParcel's order. The four group strings are always read last.
     */
    protected DDownFileList(Parcel in)
    {
        isDownLogExist = in.readByte() != 0;
        gameDataName = in.readString();
        url = in.readString();
        title = in.readString();
        msg = in.readString();
        maxLength = in.readInt();
        nowLength = in.readInt();
        afterlength = in.readInt();
        maxFils = in.readInt();
        type = in.readInt();
        bitmapPath = in.readString();
        GUID = in.readString();
        gindex = in.readInt();
        ver = in.readInt();
        BasePath = in.readString();
        speed = in.readString();
        LastSecondPer = in.readInt();
        qualityOph = in.readString();
        qualityOpl = in.readString();
        gameDownQu = in.readInt();
        isUpdate = in.readByte() != 0;
        updateBeforeSize = in.readInt();
        addSize = in.readInt();
        downDes = in.readString();
        this.idRecord = in.readString();
        this.groupName = in.readString();
        this.groupId = in.readString();
        this.groupVer = in.readString();
    }
    /**
     * Clears the list and fetches the file map again. size is the retry count: 6 or more uses
     * static1, 3 or more uses static_bj, and anything lower uses urlBaseres. The time parameter
     * makes each request URL distinct. Errors are swallowed, and a map that fails partway leaves
     * the list empty; returns true only when at least one entry was parsed.
     */
    public boolean DownFileMap(int size)
    {
        files.clear();
        maxLength=0;
        try
        {
            // Only the Map_32 URL is rebuilt here. With any other quality, the url already held is
            // fetched unchanged.
            if(qualityOph.equals("1"))
            {
                if(size>=6)
                {
                    url=MyApplication.webConfig.static1+"/web/"+GUID+"/"+ver+"/Map_32.bin"+"?time="+System.currentTimeMillis();
                }
                else if(size>=3)
                {
                    url=MyApplication.webConfig.static_bj+"/web/"+GUID+"/"+ver+"/Map_32.bin"+"?time="+System.currentTimeMillis();
                }
                else
                {
                    url=MyApplication.webConfig.urlBaseres+"/web/"+GUID+"/"+ver+"/Map_32.bin"+"?time="+System.currentTimeMillis();
                }
            }
            byte[] mapdata= OrgWeb.downFile(url);
            // If the first map cannot be fetched, the plain Map is tried on a host chosen by the
            // same thresholds (for example, size 4 gives static_bj), and gameDownQu is set to 0.
            if(mapdata==null)
            {
                if(size>=6)
                {
                    url=MyApplication.webConfig.static1+"/web/"+GUID+"/"+ver+"/Map.bin"+"?time="+System.currentTimeMillis();
                }
                else if(size>=3)
                {
                    url=MyApplication.webConfig.static_bj+"/web/"+GUID+"/"+ver+"/Map.bin"+"?time="+System.currentTimeMillis();
                }
                else
                {
                    url=MyApplication.webConfig.urlBaseres+"/web/"+GUID+"/"+ver+"/Map.bin"+"?time="+System.currentTimeMillis();
                }
                gameDownQu=0;
                mapdata= OrgWeb.downFile(url);
            }
            if(mapdata!=null)
            {
                FileBuffer mapBuffer=new FileBuffer(mapdata);
                int wflux_size=mapBuffer.size();
                // The map starts with its entry count, then that many entries parsed with
                // DFileData's false flag, while saved records use true.
                maxFils=mapBuffer.readInt();
                for(int index=0;index<maxFils;index++)
                {
                    DFileData data=new DFileData(mapBuffer, false);
                    maxLength+=data.fileSize;//sum
                    files.add(data);
                }
                // The map's byte size is reported only after every entry has parsed.
                GameResourceStatistics.newInstance().report(GUID,wflux_size,1,gindex,groupId);
                mapBuffer.clear();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if(files.size()<maxFils)
            {
                files.clear();
                maxLength=0;
            }
        }
        return files.size()>0;
    }
    /**
     * Rebuilds identifiers from an older record that begins with the fixed tag dotask, and returns
     * false for any other tag or a read failure. The file list starts empty and isDownLogExist
     * false, so entries must come from DownFileMap.
     */
    public boolean readOldWait(String filename)
    {
        try
        {
            FileBuffer buffer=new FileBuffer(filename);
            String vname=buffer.readFixedString();
            if(vname.equals("dotask"))
            {
                GUID=buffer.readString();
                ver=Integer.valueOf((buffer.readString()));
                title=buffer.readString();
                msg=buffer.readString();
                bitmapPath=buffer.readString();
                gindex=buffer.readInt();
                String oldUrl=buffer.readString();
                int size=buffer.readInt();
                // Older records may end before the group fields. The failed read is caught and all
                // three default to empty, which makes this a plain, non-mod download.
                try
                {
                    idRecord = buffer.readString();
                    groupVer = buffer.readString();
                    groupId = buffer.readString();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    idRecord = "";
                    groupVer = "";
                    groupId = "";
                }

                if(TextUtils.isEmpty(idRecord))
                {
                    BasePath=OrgConfigPath.PathBase+gindex+"/";
                }
                else
                {
                    BasePath=OrgConfigPath.PathBase+gindex+"_mod_"+idRecord+"/";
                }

                gameDataName=BasePath+"game.oge";
                // The map URL here always points to Map_32 on urlBaseres, whatever the quality.
                url=MyApplication.webConfig.urlBaseres+"/web/"+GUID+"/"+ver+"/Map_32.bin";
                if(TextUtils.isEmpty(idRecord))
                {
                    urlGroup="";
                }
                else
                {
                    if(!TextUtils.isEmpty(groupId))
                    {
                        // When urlBaseres is empty, the group URL uses a fixed fallback host
                        // instead.
                        if(TextUtils.isEmpty(MyApplication.webConfig.urlBaseres))
                        {
                            urlGroup="http://cdn.example/web/"+GUID+"/"+(groupId)+"/"+groupVer+"/Map_32.bin";
                        }
                        else
                        {
                            urlGroup=MyApplication.webConfig.urlBaseres+"/web/"+GUID+"/"+(groupId)+"/"+groupVer+"/Map_32.bin";
                        }
                    }
                    else
                    {
                        urlGroup="";
                    }
                }
                files=new ArrayList<DFileData>();
                isDownLogExist=false;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Returns true only for a non-empty list in which every entry has type 1. A null or empty list
     * gives false, so a download whose map was never fetched never counts as finished.
     */
    public  boolean IsFinish()
    {
        if(this.files!=null&&files.size()>0)
        {
            for(int i=0;i<files.size();i++)
            {
                if(files.get(i).type!=1)
                {
                    return false;
                }
            }
        }
        else
        {
            return false;
        }
        return true;
    }
    /**
     * Downloads entry i's shared resource by its hash and returns the bytes, or null when the
     * entry is null or the download fails. The host follows the entry's downTimes: 6 or more uses
     * static1, 3 or more static_bj, anything lower urlBaseres. The path files the hash under its
     * first two characters, so md5 "ab12ef" gives /shareres/ab/ab12ef. An index outside the list,
     * or a hash shorter than two characters, throws to the caller.
     */
    public byte[] MulDownNextFile(int i)throws java.lang.Exception
    {
        DFileData file=files.get(i);
        if (file!=null)
        {
            byte[] md5value=null;
            String md5 = file.md5;
            String  url="";
            int tryTime=file.downTimes;
            if(tryTime>=6)
            {
                url=MyApplication.webConfig.static1+"/shareres/"+file.md5.substring(0,2)+"/"+md5;
            }
            else if (tryTime>=3)
            {
                url=MyApplication.webConfig.static_bj +"/shareres/"+file.md5.substring(0,2)+"/"+md5;
            }
            else
            {
                url=MyApplication.webConfig.urlBaseres+"/shareres/"+file.md5.substring(0,2)+"/"+md5;
            }
            try
            {
                md5value=OrgWeb.downFile(url);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return md5value;
        }
        return null;
    }
    /**
     * Saves the record to BasePath + "down.status" in the exact order the file constructor reads
     * it, creating BasePath first if needed. The marker and maxFils follow the entries, and the
     * four group strings come last. They are appended to the buffer before the single write, so
     * their place after mkdirs does not change the layout.
     */
    public void WriteDownFile()
    {
        ArrayList<Byte> buffer=new ArrayList<>();
        FileBuffer.putString(url, buffer);
        FileBuffer.putString(title, buffer);
        FileBuffer.putString(msg, buffer);
        FileBuffer.putString(bitmapPath, buffer);
        FileBuffer.putString(GUID, buffer);
        FileBuffer.putInt(gindex, buffer);
        FileBuffer.putInt(ver, buffer);
        FileBuffer.putString(BasePath, buffer);
        FileBuffer.putString(gameDataName, buffer);
        FileBuffer.putInt(maxLength, buffer);
        FileBuffer.putInt(nowLength, buffer);
        FileBuffer.putInt(type, buffer);
        FileBuffer.putInt(files.size(), buffer);
        for(int i=0;i<files.size();i++)
        {
            // Entries are written with the true flag, matching DFileData(buffer, true) when the
            // record is read back.
            files.get(i).Write(buffer, true);
        }
        FileBuffer.putInt(446289, buffer);
        FileBuffer.putInt(maxFils, buffer);
        File file=new File(BasePath);
        if(!file.exists())
        {
            file.mkdirs();
        }
        String fname=BasePath+"down.status";
        FileBuffer.putString(idRecord,buffer);
        FileBuffer.putString(groupName,buffer);
        FileBuffer.putString(groupId,buffer);
        FileBuffer.putString(groupVer,buffer);
        FileBuffer.writeBufferedFile(fname, buffer);
    }
    /**
     * Loads gameData through GameListLoader using a one-element query, so gindex 42 gives "[42]",
     * and keeps the first game returned. A gindex of -1 returns false without loading, and any
     * loader exception also gives false.
     */
    public boolean GetGameData()
    {
        if(gindex==-1)
        {
            return false;
        }
        try
        {
            if(gameData==null)
            {
                GameListLoader gameLoader = new GameListLoader();
                gameData=gameLoader.loadGameList("[" + gindex + "]").games.get(0);
                if(gameData!=null)
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Android uses this factory to rebuild instances and arrays when the object is unparcelled.
     */
    public static final Creator<DDownFileList> CREATOR = new Creator<DDownFileList>()
    {
        @Override
        public DDownFileList createFromParcel(Parcel in) {
            return new DDownFileList(in);
        }

        @Override
        public DDownFileList[] newArray(int size) {
            return new DDownFileList[size];
        }
    };
}
