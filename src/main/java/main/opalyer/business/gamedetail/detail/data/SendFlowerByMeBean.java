/*
 * Records how many flowers the current user has given one game; it can be built from counts, from
 * a JSONObject or from a per-game cache file. WriteCache writes the fields through FileBuffer to a
 * file named after gindex under a flower folder, and ReadCache loads that file back into this
 * object. write and read must list the fields in the same order: gindex, uid, fresh count, wild
 * count, sum, num, tanhua count.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.file.FileBuffer;

import org.json.JSONObject;

public class SendFlowerByMeBean extends DataBase {
    @SerializedName(value = "gindex")
    public int gindex;
    @SerializedName(value = "uid")
    public String uid;
    @SerializedName(value = "num")
    public int num;
    @SerializedName(value = "fresh_flower_num")
    public int freshFlowerNum;
    @SerializedName(value = "wild_flower_num")
    public int wildFlowerNum;
    @SerializedName(value = "tanhua_flower_num")
    public int tanhuaFlowerNum;
    @SerializedName(value = "sum")
    public String sum;

    public SendFlowerByMeBean(){

    }

    /**
     *
     * @param gindex 游戏ID
     * @param freshFlower 鲜花
     * @param wildFlower 野花
     * @param sum 单项赠送总数
     */
    public SendFlowerByMeBean(int gindex,int freshFlower,int wildFlower,float sum){
        this.gindex=gindex;
        // Reads the logged-in user's uid, so login data must already be present when this
        // constructor runs.
        this.uid= MyApplication.userData.login.uid;
        // num drops the fraction while sum keeps it as text, so 12.5 gives num 12 and sum "12.5";
        // tanhuaFlowerNum always starts at 0 here.
        this.num=(int)sum;
        this.freshFlowerNum=freshFlower;
        this.wildFlowerNum=wildFlower;
        this.tanhuaFlowerNum=0;
        this.sum=sum+"";
    }

    public SendFlowerByMeBean(JSONObject object){
        this.gindex=object.optInt("gindex");
        this.uid=object.optString("uid");
        this.num=object.optInt("num");
        this.freshFlowerNum=object.optInt("fresh_flower_num");
        this.wildFlowerNum=object.optInt("wild_flower_num");
        this.tanhuaFlowerNum=object.optInt("tanhua_flower_num");
        this.sum=object.optString("sum");
    }

    public void WriteCache(){
        // "flower/" is appended to PathBase with no leading slash, so gindex 7 gives PathBase +
        // "flower/7.ufSelfCache".
        String mPath= OrgConfigPath.PathBase+"flower/"+this.gindex+".ufSelfCache";
        File  file=new   File(OrgConfigPath.PathBase+"flower/");
        if  (!file.exists()){
            file.mkdir();
        }
        ArrayList<Byte> all = new ArrayList<>();
        this.write(all);
        FileBuffer.writeBytesToFile(mPath,all);
    }

    public Boolean ReadCache(int gindex){
        // gindex is set from the argument before the file check, so it keeps that value when no
        // cache exists; a successful read then replaces it with the stored value.
        this.gindex=gindex;
        String mPath= OrgConfigPath.PathBase+"flower/"+gindex+".ufSelfCache";
        File  vfile=new   File(mPath);
        if  (!vfile.exists()){
            return false;
        }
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

    /**
     * The order here defines the file layout that read relies on; changing one without the other
     * misreads every existing cache file.
     */
    public void write(List<Byte> string){
        FileBuffer.putInt(this.gindex,string);
        FileBuffer.putString(this.uid,string);
        FileBuffer.putInt(this.freshFlowerNum,string);
        FileBuffer.putInt(this.wildFlowerNum,string);
        FileBuffer.putString(this.sum,string);
        FileBuffer.putInt(this.num,string);
        FileBuffer.putInt(this.tanhuaFlowerNum,string);
    }

    public void read(FileBuffer buffer){
        this.gindex=buffer.readInt();
        this.uid=buffer.readString();
        this.freshFlowerNum=buffer.readInt();
        this.wildFlowerNum=buffer.readInt();
        this.sum=buffer.readString();
        this.num=buffer.readInt();
        this.tanhuaFlowerNum=buffer.readInt();
    }

    @Override
    public void check() {
        super.check();
    }
}
