/*
 * Holds a response giving the player's own play time for a game, and caches it in one file per
 * game under a timecache folder. writeCache writes status, msg and runTime in that order through
 * FileBuffer, and ReadCache reads them back in the same order and returns whether it succeeded.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.file.FileBuffer;

public class SelfPlayTime extends DataBase {
    @SerializedName(value = "status")
    public int status;
    @SerializedName(value = "msg")
    public String msg;
    @SerializedName(value = "data")
    public String runTime="";   //自己运行游戏时间

    public SelfPlayTime() {
    }

    public void writeCache(int gindex){
        // "/timecache/" is appended to PathBase, so gindex 42 gives PathBase +
        // "/timecache/42.ownplaytime".
        String mPath= OrgConfigPath.PathBase+"/timecache/"+gindex+".ownplaytime";
        File  file=new   File(OrgConfigPath.PathBase+"/timecache/");
        if  (!file.exists()){
            // mkdir creates only the last folder; if it fails, the existence check below skips the
            // write.
            file.mkdir();
        }
        if(file.exists()){
            ArrayList<Byte> all = new ArrayList<>();
            this.write(all);
            FileBuffer.writeBytesToFile(mPath,all);
        }
    }

    public Boolean ReadCache(int gindex){
        String mPath= OrgConfigPath.PathBase+"/timecache/"+gindex+".ownplaytime";
        File  vfile=new   File(mPath);
        if  (!vfile.exists()){
            return false;
        }
        // A missing file returns false before anything is read; a read that fails partway can
        // leave some fields already overwritten, and it also returns false.
        try {
            FileBuffer buffer=new FileBuffer(mPath);
            this.read(buffer);
            buffer.clear();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void write(List<Byte> string){
        FileBuffer.putInt(status,string);
        FileBuffer.putString(msg,string);
        FileBuffer.putString(runTime,string);
    }

    private void read(FileBuffer buffer){
        status= buffer.readInt();
        msg=buffer.readString();
        runTime=buffer.readString();
    }

    @Override
    public void check() {
        super.check();
    }
}
