/*
 * Describes one mod and its resource files, all kept in one .oge file under the engine's
 * wmodnew/mod folder. The file holds a header and resource records, followed by a data region
 * where each resource has its own byte range at startPos. writeData lays out the header and
 * reserves zero-filled space for every resource. downFile and downModBin fetch bytes from the CDN.
 * checkRes hashes each byte range against its MD5 and marks matches done, and writeFinish patches
 * the stored download state in place. readData reloads the header and resource list, readDataStart
 * reads only the state, and readDataFrom parses a decrypted mod.bin buffer.
 */
package main.opalyer.business.downwmod.data.ModData;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.engine.openglesengine.render.XorCipher;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.file.FileBuffer;
import main.opalyer.file.SequentialFileReader;
import main.opalyer.util.DensityHelper;
import main.opalyer.util.FileUtils;
import main.opalyer.util.Md5Util;

public class ModData
{

    /**
     * Magic written first by writeData; readData and readDataFrom read it but never compare it.
     */
    public static final String MS = "WMODMO";
    public static final String FILE_MOD = "mod";

    /**
     * readData and readDataStart only accept files with this version.
     */
    static final int MOD_TYPE_VER = 1;

    public String modId = "";
    public String modVer = "";
    // ver资源的整个版本
    //这个mod对应的引擎
    public String beGindex = "";
    //这个mod对应的引擎ver
    public String beGVer = "";
    //这个mod对应哪个用户
    public String beUid = "";
    //下载状态
    public  int downType = -1;
    public String modDownUrl="";
    /**
     * GroupData.downFailed treats 10 or more as a failed download.
     */
    public int downTimes = 0;
    public boolean isDownOneTime = false;
    public String guid="";
    public String cdn_url="";
    public List<ResFileData> resFileDatas = new ArrayList<>();

    public ModData(){
        resFileDatas=new ArrayList<>();
    }

    /**
     * Leaves downType at -1 and beUid empty; resFileDatas is the empty list from its initializer.
     */
    public ModData(String modId,String modVer,String gIndex,String gVer,String modDownUrl,String guid,String cdn_url){
        this.modId = modId;
        this.cdn_url = cdn_url;
        this.modVer = modVer;
        this.beGindex = gIndex;
        this.beGVer=gVer;
        this.modDownUrl=modDownUrl;
        this.guid=guid;
    }

    /**
     * Reads the header and every resource record in writeData's order, replacing resFileDatas
     * rather than merging. Returns false for an empty or missing path, another version or any
     * exception.
     */
    public boolean readData(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }
        if(!FileUtils.exists(path)){
            return false;
        }
        SequentialFileReader sf=new SequentialFileReader(path);
        try {
            sf.readFixedString();
            int ver =  sf.readInt();
            if(ver == MOD_TYPE_VER) {

                this.downType = sf.readInt();
                modId = sf.readString();
                this.modVer = sf.readString();
                this.beGindex = sf.readString();
                this.beGVer = sf.readString();
                this.beUid = sf.readString();

                int resCount = sf.readInt();
                Logger.debug("DownModService", "resCount:"+resCount);
                if (resFileDatas == null) {
                    resFileDatas=new ArrayList<>();
                } else {
                    resFileDatas.clear();
                }
                ResFileData mr;
                for (int i = 0; i < resCount; i++) {
                    mr = new ResFileData();
                    mr.readData(sf);
                    resFileDatas.add(mr);
                    Logger.debug("DownModService", "name:"+i+"resCount:"+resCount+mr.fileName);
                }
                sf.reset();
                return true;
            } else {
                sf.reset();
            }

        }
        catch (Exception ex){
            ex.printStackTrace();
            sf.reset();
        }
        return false;

    }

    /**
     * Reads only the downType after the version, so callers can check completion without loading
     * the resource list.
     */
    public boolean readDataStart(String path){

        if(TextUtils.isEmpty(path)){
            return false;
        }
        if(!FileUtils.exists(path)){
            return false;
        }
        SequentialFileReader sf=new SequentialFileReader(path);
        try {
            sf.readFixedString();
            int ver = sf.readInt();
            if(ver == MOD_TYPE_VER) {

                this.downType = sf.readInt();
                sf.reset();
                return true;

            } else {
                sf.reset();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Decrypts the buffer with XorCipher, then reads a different layout: magic, id, version,
     * engine index, engine version, resource count, and records in the mod.bin format. downType
     * and beUid keep their values. A null buffer gives false.
     */
    public boolean readDataFrom(byte[] buff){
        if(buff==null){
            return false;
        }
        FileBuffer fileBuffer=new FileBuffer(XorCipher.getInstance().decrypt(buff));
        try {
            String ms = fileBuffer.readFixedString();

            this.modId = fileBuffer.readString();
            this.modVer = fileBuffer.readString();
            this.beGindex = fileBuffer.readString();
            this.beGVer = fileBuffer.readString();



            int resCount = fileBuffer.readInt();

            if (resFileDatas == null) {
                resFileDatas=new ArrayList<>();
            } else {
                resFileDatas.clear();
            }
            ResFileData mr;
            for (int i = 0; i < resCount; i++) {
                if(i==1800){
                    Logger.debug("web","11");
                }
                mr = new ResFileData();
                mr.readDataModBin(fileBuffer);
                resFileDatas.add(mr);

            }
            fileBuffer.clear();
            return true;

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        fileBuffer.clear();
        return false;
    }

    /**
     * Writes the four bytes of downType at byte offset 10 of the mod file and leaves the rest
     * unchanged. In writeData's layout, downType follows the magic and the version.
     */
    public boolean writeFinish(){
        try {
            String path = OrgConfigPath.PathBase + this.beGindex + "/wmodnew/mod/"+modId+".oge";
            return  FileBuffer.writeAt(path,10,DensityHelper.intToBytes(this.downType),"");
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Marks every resource done without checking its bytes.
     */
    public void setResAddSuccess(){
        for(ResFileData data:resFileDatas){
            data.downType = 1;
        }
    }




    public void writeDownStatus(){

    }

    public boolean readDownStatus(){
        return  false;
    }

    /**
     * Writes the header and records, then places resources one after another. pos starts at the
     * header size and adds each record's getSizeLen, giving where data begins. Each startPos is
     * that value plus the sizes before it. Example: a 40-byte header and two 30-byte records with
     * sizes 100 and 50 give startPos 100 and 200.
     */
    public boolean writeData(){

        try {

            List<Byte> bytes=new ArrayList<>();

            FileBuffer.putRawString(MS,bytes);
            FileBuffer.putInt(MOD_TYPE_VER,bytes);

            FileBuffer.putInt(this.downType,bytes);
            FileBuffer.putString(this.modId,bytes);
            FileBuffer.putString(this.modVer,bytes);
            FileBuffer.putString(this.beGindex,bytes);
            FileBuffer.putString(this.beGVer,bytes);
            FileBuffer.putString(this.beUid,bytes);

            int fileCount = resFileDatas == null ? 0 : resFileDatas.size();
            FileBuffer.putInt(fileCount,bytes);
            int pos=bytes.size();
            for(int i = 0; i < fileCount; i++) {

                pos=pos+resFileDatas.get(i).getSizeLen();

            }
            int resPos=pos;
            for(int i = 0; i < fileCount; i++) {
                resFileDatas.get(i).startPos=resPos;
                resFileDatas.get(i).writeData(bytes);
                resPos=resPos+resFileDatas.get(i).fileSize;

            }

            String path = null;
            // Slashes are stripped from modId only here, after the header already holds the
            // original value; the field keeps the stripped one.
            modId=modId.replaceAll("/","");
            path = OrgConfigPath.PathBase + this.beGindex + "/wmodnew/mod/"+modId+".oge";
            FileUtils.makeDirs(OrgConfigPath.PathBase + this.beGindex + "/wmodnew/mod/");
            FileBuffer.writeBytesToFile(path,bytes);
            //把各个资源的文件长度配置进去

            if(FileUtils.exists(path)){
                // Reserves zero-filled space by appending fileSize bytes per resource, first
                // resetting each startPos in memory to the file's current length. A failed append
                // returns false.
                int fileSumsize = FileBuffer.getFileSize(path);
                for(int i = 0; i < fileCount; i++) {
                    resFileDatas.get(i).startPos=fileSumsize;
                    byte[] bytes1=new byte[resFileDatas.get(i).fileSize];
                    if(FileBuffer.appendBytes(path,bytes1)){
                        fileSumsize=fileSumsize+resFileDatas.get(i).fileSize;
                    }
                    else{
                        return false;
                    }
                }
                return  true;
            }
            else{
                return false;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();

        }
        return false;
    }

    public void display(){

    }

    /**
     * True when every resource has downType 1; with no resources it is true.
     */
    public boolean isFinish(){
        int resFileSize=resFileDatas==null?0:resFileDatas.size();

        for(int i=0;i<resFileSize;i++){
            if(!(resFileDatas.get(i).downType==1)){
                return false;
            }
        }
        return true;
    }


    /**
     * Returns null for a null list, an index out of range, or a download that throws. Resources of
     * type bin come from the modbin path by mod id and version. The others come from the audio
     * path by guid, with the first two MD5 characters as a folder, e.g. md5 "ab12..." goes under
     * "/ab/".
     */
    public byte[] downFile(int resIndx) throws Exception {
        if(resFileDatas == null){
            return  null;
        }
        if(resIndx < 0 || resIndx >= resFileDatas.size()){
            return  null;
        }
        byte[] out = null;
        ResFileData resFileData = resFileDatas.get(resIndx);
        String md5 = resFileData.fileMd5;

        String downUrl = "";
        if(resFileData.fileType.toLowerCase().equals("bin")){//mod.bin文件
            downUrl = this.cdn_url+ "modbin/" + modId + "/online/"+modVer+"/"+md5;
        }else {
            downUrl = this.cdn_url+"audio/"+this.guid+"/"+md5.substring(0, 2) + "/"+ md5;
        }
        try {
            out = OrgWeb.downFile(downUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  out;
    }

    /**
     * Fetches the mod.bin named by the lower-case MD5 of modId; a failed download gives null.
     */
    public byte[] downModBin() throws Exception {
        byte[] out = null;
        String md5 = Md5Util.md5(modId);
        String downUrl = this.cdn_url+ "modbin/" + modId + "/online/"+modVer+"/"+md5.toLowerCase ();
        try {
            out = OrgWeb.downFile(downUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  out;
    }

    /**
     * Hashes each resource's byte range in the mod file and compares it with fileMd5, ignoring
     * case, setting each match to downType 1. Returns true only when all match, so an empty list
     * gives true.
     */
    public boolean checkRes(){
        String path = OrgConfigPath.PathBase + this.beGindex + "/wmodnew/mod/"+modId+".oge";
        boolean succ = FileUtils.exists(path);
        int successNum = 0;
        for(ResFileData mf:resFileDatas){
            byte[] buffer = FileBuffer.readFileChunk(path, mf.startPos,mf.fileSize);
            String md5 = Md5Util.md5(buffer).toLowerCase();

            if (!mf.fileMd5.toLowerCase().equals(md5)) {
                Logger.error(DownWmodManager.TAG,"md5_1:"+mf.fileMd5);
                Logger.error(DownWmodManager.TAG,"md5_2:"+md5);
                Logger.error(DownWmodManager.TAG,mf.fileName+"check failed!");
                succ = false;
            } else {
                mf.downType = 1;
                Logger.debug("DownModService", mf.fileName + "success");
                successNum = successNum +1;
            }
        }
        return successNum == resFileDatas.size() ? true : succ;
    }

    /**
     * Returns deleteFile's result; an exception gives false.
     */
    public boolean deleteModOge(){
        try {
            String path = OrgConfigPath.PathBase + this.beGindex + "/wmodnew/mod/"+modId+".oge";
            return FileUtils.deleteFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * File size minus the byte length of MS, clamped at 0; a missing file gives 0.
     */
    public int getModSize(){
        int size = 0;
        try {
            String path = OrgConfigPath.PathBase + this.beGindex + "/wmodnew/mod/"+modId+".oge";
            File file = new File(path);
            if(file.exists()){
                size = FileBuffer.getFileSize(path) - MS.getBytes().length;
            }
            size = size < 0 ? 0 : size;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return size;
    }
}
