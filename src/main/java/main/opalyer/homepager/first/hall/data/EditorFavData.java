/*
 * Carries one game entry of six strings, which Gson fills from the annotated JSON keys and which
 * is passed between components as a Parcelable. Reading and writing follow the same field order,
 * gindex through releaseWordSum. Any change to one side must be mirrored on the other, or the
 * values land in the wrong fields.
 */
package main.opalyer.homepager.first.hall.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class EditorFavData extends DataBase implements Parcelable {

    @SerializedName(value = "gindex")
    public String gindex;
    @SerializedName(value = "gname")
    public String gname;
    @SerializedName(value = "real_thumb")
    public String realThumb;
    @SerializedName(value = "author_uname")
    public String authorUname;
    @SerializedName(value = "flower")
    public String flower;
    @SerializedName(value = "release_word_sum")
    public String releaseWordSum;


    /**
     * Called by CREATOR.createFromParcel; it takes six strings in the order writeToParcel produced
     * them.
     */
    public EditorFavData(Parcel in) {
        this.gindex = in.readString();
        this.gname = in.readString();
        this.realThumb = in.readString();
        this.authorUname = in.readString();
        this.flower = in.readString();
        this.releaseWordSum = in.readString();
    }

    public static final Creator<EditorFavData> CREATOR = new Creator<EditorFavData>() {
        @Override
        public EditorFavData createFromParcel(Parcel in) {
            return new EditorFavData(in);
        }

        @Override
        public EditorFavData[] newArray(int size) {
            return new EditorFavData[size];
        }
    };

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gindex);
        dest.writeString(gname);
        dest.writeString(realThumb);
        dest.writeString(authorUname);
        dest.writeString(flower);
        dest.writeString(releaseWordSum);
    }
}
