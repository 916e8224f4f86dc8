/*
 * Holds one game entry read from JSON and passes it between Android components as a Parcelable.
 * Gson fills the fields through the keys in each SerializedName annotation. writeToParcel and the
 * Parcel constructor move the six strings and then the two ints in one fixed order. CREATOR
 * rebuilds instances from a Parcel on the receiving side.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class GameBean extends DataBase implements Parcelable {

    /**
     * Only delegates to DataBase; GameBean adds no checks of its own.
     */
    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    /**
     * Each SerializedName gives the JSON key for the field below it, so renaming a Java field does
     * not change the key it is read from. fvTimes is kept as a String, while flower and
     * releaseWordSum are ints.
     */
    @SerializedName(value = "gindex")
    private String gindex;
    @SerializedName(value = "gname")
    private String gname;
    @SerializedName(value = "real_thumb")
    private String realThumb;
    @SerializedName(value = "fv_times")
    private String fvTimes;
    @SerializedName(value = "author_uid")
    private String authorUid;
    @SerializedName(value = "author_uname")
    private String authorUname;
    @SerializedName(value = "flower")
    private int flower;
    @SerializedName(value = "release_word_sum")
    private int releaseWordSum;


    /**
     * Leaves every field null or zero until a setter or deserialization fills it.
     */
    public GameBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: six strings, then flower
     * and releaseWordSum. A field added in one place but not at the same position in the other
     * shifts every later value into the wrong field.
     */
    public GameBean(Parcel in) {
        gindex = in.readString();
        gname = in.readString();
        realThumb = in.readString();
        fvTimes = in.readString();
        authorUid = in.readString();
        authorUname = in.readString();
        flower = in.readInt();
        releaseWordSum = in.readInt();
    }

    /**
     * The platform looks this factory up by the name CREATOR to rebuild GameBean from a Parcel and
     * to make typed arrays.
     */
    public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
        @Override
        public GameBean createFromParcel(Parcel in) {
            return new GameBean(in);
        }

        @Override
        public GameBean[] newArray(int size) {
            return new GameBean[size];
        }
    };

    public String getGindex() {
        return gindex;
    }

    public void setGindex(String gindex) {
        this.gindex = gindex;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getRealThumb() {
        return realThumb;
    }

    public void setRealThumb(String realThumb) {
        this.realThumb = realThumb;
    }

    public String getFvTimes() {
        return fvTimes;
    }

    public void setFvTimes(String fvTimes) {
        this.fvTimes = fvTimes;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public String getAuthorUname() {
        return authorUname;
    }

    public void setAuthorUname(String authorUname) {
        this.authorUname = authorUname;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getReleaseWordSum() {
        return releaseWordSum;
    }

    public void setReleaseWordSum(int releaseWordSum) {
        this.releaseWordSum = releaseWordSum;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract the Parcel constructor reads back; a null string is written
        // as null and read back as null.
        dest.writeString(gindex);
        dest.writeString(gname);
        dest.writeString(realThumb);
        dest.writeString(fvTimes);
        dest.writeString(authorUid);
        dest.writeString(authorUname);
        dest.writeInt(flower);
        dest.writeInt(releaseWordSum);
    }
}
