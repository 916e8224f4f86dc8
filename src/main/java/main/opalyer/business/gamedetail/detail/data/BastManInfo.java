/*
 * Holds one role entry of a game detail, filled by Gson from the annotated JSON keys and passed
 * between Android components as a Parcelable, with its nested RoleMusiBean entries carried in
 * roleMusicList. The Parcel constructor and writeToParcel work as a pair: they must visit the
 * fields in the same order and with the same types. Adding or moving a field therefore means
 * changing both together, and the nested class follows the same rule for its single string.
 */
package main.opalyer.business.gamedetail.detail.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class BastManInfo extends DataBase implements Parcelable
{
    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates a
     * null-filled array of the given size.
     */
    public static final Creator<BastManInfo> CREATOR = new Creator<BastManInfo>() {
        @Override
        public BastManInfo createFromParcel(Parcel in) {
            return new BastManInfo(in);
        }

        @Override
        public BastManInfo[] newArray(int size) {
            return new BastManInfo[size];
        }
    };
    @SerializedName(value = "bestman_copy")
    public String bestmanCopy;
    @SerializedName(value = "role_id")
    public String roleId;
    @SerializedName(value = "role_nick")
    public String roleNick;
    @SerializedName(value = "role_img_url")
    public String roleImgUrl;
    //备注
    @SerializedName(value = "remark")
    public String remark = "";
    //总鲜花数
    @SerializedName(value = "vote_total")
    public String voteTotal;
    //月最佳
    @SerializedName(value = "month_bestman")
    public int monthBestman;
    //当月鲜花数
    @SerializedName(value = "vote_month")
    public int voteMonth;
    //最佳配音员号码
    @SerializedName(value = "bestman_num")
    public int bestmanNum;
    //该字段和游戏详情，是否再玩当前游戏有关
    @SerializedName(value = "isPlaying")
    public boolean isPlaying = false;

    /**
     * Stays null after the no-arg constructor and when the JSON lacks role_music; only the Parcel
     * constructor guarantees a non-null list.
     */
    @SerializedName(value = "role_music")
    public List<RoleMusiBean> roleMusicList;

    /**
     * Keeps the declared defaults: remark empty, isPlaying false, and every other field null or 0.
     */
    public BastManInfo()
    {

    }

    protected BastManInfo(Parcel in) {
        bestmanCopy = in.readString();
        roleId = in.readString();
        roleNick = in.readString();
        roleImgUrl = in.readString();
        remark = in.readString();
        voteTotal = in.readString();
        monthBestman = in.readInt();
        voteMonth = in.readInt();
        bestmanNum = in.readInt();
        // The boolean travels as one byte written by writeToParcel; any nonzero byte reads back as
        // true.
        isPlaying = in.readByte() != 0;

        // The field has no initializer, so at this point it is always null and a fresh empty list
        // is made for readTypedList to fill with entries built by RoleMusiBean.CREATOR.
        if(roleMusicList == null)
        {
            roleMusicList = new ArrayList<>();
        }
        
        in.readTypedList(roleMusicList,RoleMusiBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bestmanCopy);
        dest.writeString(roleId);
        dest.writeString(roleNick);
        dest.writeString(roleImgUrl);
        dest.writeString(remark);
        dest.writeString(voteTotal);
        dest.writeInt(monthBestman);
        dest.writeInt(voteMonth);
        dest.writeInt(bestmanNum);
        // Writes 1 for true and 0 for false, matching the nonzero test on read.
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeTypedList(roleMusicList);
    }

    /**
     * Wraps one audio URL for the role, read from the mic_url key and parcelled as a single
     * string.
     */
    public static class RoleMusiBean extends DataBase implements Parcelable
    {
        public static final Creator<RoleMusiBean> CREATOR = new Creator<RoleMusiBean>() {
            @Override
            public RoleMusiBean createFromParcel(Parcel in) {
                return new RoleMusiBean(in);
            }

            @Override
            public RoleMusiBean[] newArray(int size) {
                return new RoleMusiBean[size];
            }
        };
        @SerializedName(value = "mic_url")
        private String roleMusic ;

        /**
         * Starts the URL as an empty string rather than null.
         */
        public RoleMusiBean()
        {
            roleMusic = "";
        }

        protected RoleMusiBean(Parcel in) {
            roleMusic = in.readString();
        }

        /**
         * Delegates unchanged to the DataBase check.
         */
        @Override
        public void check() {
            super.check();
        }

        public String getRoleMusic() {
            return roleMusic;
        }

        public void setRoleMusic(String roleMusic) {
            this.roleMusic = roleMusic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roleMusic);
        }
    }
}
