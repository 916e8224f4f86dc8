/*
 * Carries one role entry. JSON keys map to the annotated fields, while the unannotated fields from
 * indexCv to shareImgUrl hold extra display state. The public constructor builds an entry from
 * local values. The Parcel constructor and writeToParcel copy every field in one fixed order, so
 * an entry can pass between Android components. The nested celebrityInfo, MatchInfoBean and
 * RoleMusiBean are parcelled inside it the same way. All fields are public, and the constructor
 * keeps the caller's forLoveCardList instance rather than copying it.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class BastManInfo extends DataBase implements Parcelable {
    @SerializedName(value = "bestman_copy")
    public String bestmanCopy;
    @SerializedName(value = "role_id")
    public String roleId;
    @SerializedName(value = "role_nick")
    public String roleNick;
    @SerializedName(value = "role_img_url")
    public String roleImgUrl;
    @SerializedName(value = "remark")
    public String remark = "";
    @SerializedName(value = "vote_total")
    public String voteTotal;
    @SerializedName(value = "month_bestman")
    public int monthBestman;
    @SerializedName(value = "bestman_num")
    public int bestmanNum;
    @SerializedName(value = "vote_month")
    public int voteMonth;
    /**
     * isPlaying has a JSON key but starts false, and it travels through the parcel as a single
     * byte.
     */
    @SerializedName(value = "isPlaying")
    public boolean isPlaying = false;
    @SerializedName(value = "role_music")
    public List<RoleMusiBean> roleMusicList;
    @SerializedName(value = "match_info")
    public MatchInfoBean matchInfo;
    @SerializedName(value = "celebrity_info")
    public celebrityInfo celebrityInfo;
    @SerializedName(value = "page")
    public int page;
    @SerializedName(value = "pk_num_total")
    public int pkNumTotal;//pk总量
    @SerializedName(value = "special_card")
    public int specialCard;
    @SerializedName(value = "vote_type")
    public int voteType;


    /**
     * These fields have no SerializedName key. Except for indexCv, which is parcelled just before
     * page, they are parcelled after page and before pkNumTotal. Their initial values apply when a
     * constructor runs, but the Parcel constructor then overwrites each one with the parcelled
     * value.
     */
    public int indexCv = 0;
    public String roleImgBack = "";
    public boolean isLoveCard = false;
    public List<String> forLoveCardList = new ArrayList<>();
    public String painter = "";
    public String designer = "";

    public long totalLuckyNum = 0;


    /**
     * Starts at 1, and the public constructor never changes it, so entries built that way report 1
     * until a caller assigns something else.
     */
    public int characterStatus = 1;


    public String shareImgUrl = "";

    /**
     * Builds an entry without JSON. bestmanCopy and remark become empty, the month, count and vote
     * numbers become zero, page becomes 1 and isLoveCard becomes true. pkNumTotal, specialCard and
     * voteType keep their zero defaults. The music list and both nested objects are created here,
     * so roleMusicList, matchInfo and celebrityInfo are non-null afterwards.
     */
    public BastManInfo(String roleId, String roleNick, String roleImgUrl,
                       String roleImgBack, String voteTotal,
                       List<String> forLoveCardList,
                       String painter,
                       String designer,
                       long totlalLuckyNum) {
        this.bestmanCopy = "";
        this.roleId = roleId;
        this.roleNick = roleNick;
        this.roleImgUrl = roleImgUrl;
        this.remark = "";
        this.voteTotal = voteTotal;
        this.roleImgBack = roleImgBack;
        this.forLoveCardList = forLoveCardList;
        this.painter = painter;
        this.designer = designer;
        this.totalLuckyNum = totlalLuckyNum;
        // A null list is replaced with a new empty one, so forLoveCardList is never null after
        // this constructor. A non-null list stays the caller's own instance.
        if (this.forLoveCardList == null) {
            this.forLoveCardList = new ArrayList<>();
        }


        this.monthBestman = 0;
        this.bestmanNum = 0;
        this.voteMonth = 0;

        this.isPlaying = false;
        this.roleMusicList = new ArrayList<>();

        // Empty strings and zero give both nested objects defined but blank content instead of
        // null.
        this.matchInfo = new MatchInfoBean("", "");
        this.celebrityInfo = new celebrityInfo("", 0);
        this.indexCv = 0;
        this.page = 1;
        this.isLoveCard = true;
    }


    /**
     * Rebuilds an entry from a parcel, which is a plain sequence with no field names. Each read
     * must therefore match writeToParcel in type and position. For example, if the readInt for
     * indexCv were dropped, page would receive indexCv's value and every later read would shift by
     * one slot.
     */
    protected BastManInfo(Parcel in) {
        bestmanCopy = in.readString();
        roleId = in.readString();
        roleNick = in.readString();
        roleImgUrl = in.readString();
        this.remark = in.readString();
        voteTotal = in.readString();
        monthBestman = in.readInt();
        bestmanNum = in.readInt();
        voteMonth = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false. Any non-zero byte reads back as
        // true.
        isPlaying = in.readByte() != 0;
        // RoleMusiBean.CREATOR rebuilds each element. A null list written by writeTypedList comes
        // back as null, not as an empty list.
        roleMusicList = in.createTypedArrayList(RoleMusiBean.CREATOR);
        // readParcelable uses the class loader to find the stored class's CREATOR. A null object
        // written by writeParcelable reads back as null.
        matchInfo = in.readParcelable(MatchInfoBean.class.getClassLoader());
        celebrityInfo = in.readParcelable(main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo.celebrityInfo.class.getClassLoader());
        indexCv = in.readInt();
        page = in.readInt();

        roleImgBack = in.readString();
        isLoveCard = in.readByte() != 0;
        forLoveCardList = in.createStringArrayList();
        painter = in.readString();
        designer = in.readString();
        totalLuckyNum = in.readLong();
        characterStatus = in.readInt();
        shareImgUrl = in.readString();
        // pkNumTotal, specialCard and voteType are read last, matching their position at the end
        // of writeToParcel.
        pkNumTotal = in.readInt();
        specialCard = in.readInt();
        voteType = in.readInt();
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
        dest.writeInt(bestmanNum);
        dest.writeInt(voteMonth);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeTypedList(roleMusicList);
        // writeParcelable stores the nested object's class name before its content, so the reader
        // can locate the matching CREATOR.
        dest.writeParcelable(matchInfo, flags);
        dest.writeParcelable(celebrityInfo, flags);
        dest.writeInt(indexCv);
        dest.writeInt(page);

        dest.writeString(roleImgBack);
        dest.writeByte((byte) (isLoveCard ? 1 : 0));
        dest.writeStringList(forLoveCardList);
        dest.writeString(painter);
        dest.writeString(designer);
        dest.writeLong(totalLuckyNum);
        dest.writeInt(characterStatus);
        dest.writeString(shareImgUrl);
        dest.writeInt(pkNumTotal);
        dest.writeInt(specialCard);
        dest.writeInt(voteType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild entries from a parcel and to allocate arrays of them.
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

    /**
     * Holds the two values from celebrity_info. Both its Parcel constructor and writeToParcel
     * handle matchIssue first as a string, then isPrevious as an int.
     */
    public static class celebrityInfo extends DataBase implements Parcelable {
        @SerializedName(value = "match_issue")
        private String matchIssue;
        @SerializedName(value = "is_previous")
        private int isPrevious;

        protected celebrityInfo(Parcel in) {
            matchIssue = in.readString();
            isPrevious = in.readInt();
        }

        public celebrityInfo(String matchIssue, int isPrevious) {
            this.matchIssue = matchIssue;
            this.isPrevious = isPrevious;
        }

        public String getMatchIssue() {
            return matchIssue;
        }

        public void setMatchIssue(String matchIssue) {
            this.matchIssue = matchIssue;
        }

        public int getIsPrevious() {
            return isPrevious;
        }

        public void setIsPrevious(int isPrevious) {
            this.isPrevious = isPrevious;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(matchIssue);
            dest.writeInt(isPrevious);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<celebrityInfo> CREATOR = new Creator<celebrityInfo>() {
            @Override
            public celebrityInfo createFromParcel(Parcel in) {
                return new celebrityInfo(in);
            }

            @Override
            public celebrityInfo[] newArray(int size) {
                return new celebrityInfo[size];
            }
        };
    }

    /**
     * Holds url and title from match_info. Both the Parcel constructor and writeToParcel handle
     * them in that order.
     */
    public static class MatchInfoBean extends DataBase implements Parcelable {
        @SerializedName(value = "url")
        private String url;

        @SerializedName(value = "title")
        private String title;

        protected MatchInfoBean(Parcel in) {
            url = in.readString();
            title = in.readString();
        }

        public MatchInfoBean(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(title);
        }

        public static final Creator<MatchInfoBean> CREATOR = new Creator<MatchInfoBean>() {
            @Override
            public MatchInfoBean createFromParcel(Parcel in) {
                return new MatchInfoBean(in);
            }

            @Override
            public MatchInfoBean[] newArray(int size) {
                return new MatchInfoBean[size];
            }
        };
    }

    /**
     * One element of role_music. mic_url is stored in roleMusic and cv_name in cvName, and both
     * are parcelled in that order.
     */
    public static class RoleMusiBean extends DataBase implements Parcelable {
        /**
         * Only calls the DataBase version and adds nothing of its own.
         */
        @Override
        public void check() {
            super.check();
        }

        @SerializedName(value = "mic_url")
        private String roleMusic;
        @SerializedName(value = "cv_name")
        private String cvName;

        protected RoleMusiBean(Parcel in) {
            roleMusic = in.readString();
            cvName = in.readString();
        }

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

        public String getRoleMusic() {
            return roleMusic;
        }

        public void setRoleMusic(String roleMusic) {
            this.roleMusic = roleMusic;
        }

        public String getCvName() {
            return cvName;
        }

        public void setCvName(String cvName) {
            this.cvName = cvName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roleMusic);
            dest.writeString(cvName);
        }
    }


}
