/*
 * Holds one activity-feed entry read from a JSON object and, while it is being built, turns it
 * into a line of display text plus the character range to highlight. The constructor copies each
 * key with optInt or optString. splitJointMsg then picks a text template by type and assembles
 * dynamicString. getPos records where gname first occurs in that text as a FontColorPos in poss.
 * The SerializedName annotations map the same JSON keys for Gson.
 */
package main.opalyer.business.friendly.selfdynamic.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

import org.json.JSONObject;

public class SelfDynamicBean extends DataBase {

    @SerializedName("uid")
    public int uid;
    @SerializedName("gindex")
    public String gindex="";
    @SerializedName("type")
    public int type;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("uname")
    public String uname;
    @SerializedName("gname")
    public String gname;
    @SerializedName("real_thumb")
    public String realThumb;
    @SerializedName("abj")
    public String abj;
    @SerializedName("action")
    public String action;
    @SerializedName("desc")
    public String desc;
    @SerializedName("obj")
    public String obj;
    @SerializedName("add_date")
    public String addDate;
    @SerializedName("show_time")
    public String showTime;
    @SerializedName("content")
    public String content;
    @SerializedName("number")
    public String number;
    @SerializedName("role_nick")
    public String roleNick;
    @SerializedName("f_uid")
    public String fUid;
    @SerializedName("f_uname")
    public String fUname;
    @SerializedName("f_id")
    public String fId;
    @SerializedName("f_name")
    public String fName;
    /**
     * This is the only annotated field the JSONObject constructor does not read, so that path
     * leaves it at 0.
     */
    @SerializedName("tid")
    public int tid;

    /**
     * Built by splitJointMsg; it stays empty when type matches none of its branches.
     */
    public String dynamicString="";

    /**
     * Missing keys do not throw: optInt gives 0 and optString gives an empty string. A record
     * without a type therefore falls through every branch of splitJointMsg.
     */
    public SelfDynamicBean(JSONObject jsonObject) {
        uid=jsonObject.optInt("uid");
        gindex=jsonObject.optString("gindex");
        type=jsonObject.optInt("type");
        addTime=jsonObject.optString("add_time");
        uname=jsonObject.optString("uname");
        gname=jsonObject.optString("gname");
        realThumb=jsonObject.optString("real_thumb");
        abj=jsonObject.optString("abj");
        action=jsonObject.optString("action");
        desc=jsonObject.optString("desc");
        obj=jsonObject.optString("obj");
        addDate=jsonObject.optString("add_date");
        showTime=jsonObject.optString("show_time");
        content=jsonObject.optString("content");
        number=jsonObject.optString("number");
        roleNick=jsonObject.optString("role_nick");
        fUid=jsonObject.optString("f_uid");
        fUname=jsonObject.optString("f_uname");
        fId=jsonObject.optString("f_id");
        fName=jsonObject.optString("f_name");

        // Must run after every field it concatenates has been read.
        splitJointMsg();
    }
    // Builds the display text for this entry by its type, then marks where the name appears
    private void splitJointMsg(){
        // Every branch starts with showTime and a space. gname is wrapped in 《》, while fName
        // (types 18 to 21) is wrapped in 【】.
        if(type==1){//关注
            dynamicString =showTime+" "+ ResourceUtil.getString2(R.string.focuslist_title_focusontitle1)+" "+uname;
        }else if(type==2){//取消关注
            dynamicString =showTime+" "+ResourceUtil.getString2(R.string.cancel_foucus_on)+" "+uname;
        }else if(type==3){
            dynamicString =showTime+" "+abj+"《"+gname+"》"+action+number+desc;
        }else if(type==4){
            dynamicString =showTime+" "+abj+"《"+gname+"》";
        }else if(type==5){
            dynamicString =showTime+" "+abj+"《"+gname+"》";
        }else if(type==6){
            dynamicString =showTime+" "+abj+"《"+gname+"》";
        }else if(type==7){
            dynamicString =showTime+" "+abj+"《"+gname+"》\n"+content;
        }else if(type==8){
            dynamicString =showTime+" "+abj+"《"+gname+"》"+action;
        }else if(type==9){
            dynamicString =showTime+" "+abj+obj+action+"《"+gname+"》"+desc;
        }else if(type==10){
            dynamicString =showTime+" "+abj+obj+action+"《"+gname+"》"+desc;
        }else if(type==11){
            dynamicString =showTime+" "+abj+"《"+gname+"》"+action;
        }else if(type==12){
            dynamicString =showTime+" 《"+gname+"》"+action;
        }else if(type==13){
            dynamicString =showTime+" 《"+gname+"》"+action;
        }else if(type==14){
            dynamicString =showTime+" "+abj+"《"+gname+"》";
        }else if(type==15){
            dynamicString =showTime+" "+ResourceUtil.getString2(R.string.cancel_fav)+"《"+gname+"》";
        }else if(type==16){
            dynamicString =showTime+" "+abj+"《"+gname+"》";
        }else if(type==17){
            dynamicString =showTime+" "+abj+"《"+gname+"》"+action+roleNick+obj+content;
        }else if(type==18){
            // gname is overwritten with fName so that the getPos call after the chain highlights
            // the bracketed fName; gname keeps this value afterwards.
            gname=fName;
            dynamicString =showTime+" "+abj+"【"+fName+"】"+desc;
        }else if(type==19){
            gname=fName;
            dynamicString =showTime+" "+abj+fUname+action+"【"+fName+"】"+desc;
        }else if(type==20){
            gname=fName;
            dynamicString =showTime+" "+abj+fUname+action+"【"+fName+"】"+desc;
        }else if(type==21){
            gname=fName;
            dynamicString =showTime+" "+abj+fUname+action+"【"+fName+"】"+desc;
        }else if(type==22){
            dynamicString =showTime+" "+abj+"《"+gname+"》"+action;
        }else if(type==23){
            dynamicString =showTime+" "+abj+"《"+gname+"》"+action;
        }
        // Runs for every type, unmatched ones included, using whatever gname the chosen branch
        // left.
        getPos(gname);
    }
    /**
     * Field initialisers run before the constructor body even though this is declared below it, so
     * getPos can add to the list from the constructor. The shown code adds at most one range per
     * bean.
     */
    public List<FontColorPos> poss=new ArrayList<>();
    /**
     * Records only the first occurrence of str, as its start index and start plus length. Example:
     * showTime "10:00", abj "played", gname "Foo" and type 4 give "10:00 played《Foo》", so the
     * range is 13 to 16. Nothing is added when str is absent or equals the whole text.
     */
    private void getPos(String str){
        if(dynamicString.equals(str)){
            return;
        }
        int pos1 = dynamicString.indexOf(str);
        if(pos1>=0){
            poss.add(new FontColorPos(pos1,pos1+str.length()));
        }
    }
    /**
     * A half-open range [start, end) into dynamicString, with the same bounds String.substring
     * uses. As a non-static inner class, it can only be created through a SelfDynamicBean
     * instance.
     */
    public class FontColorPos{
        public int start;
        public int end;
        FontColorPos(int s,int e){
            start=s;end=e;
        }
        public FontColorPos(){

        }
    }
}
