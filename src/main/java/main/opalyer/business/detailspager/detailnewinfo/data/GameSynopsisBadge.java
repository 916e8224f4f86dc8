/*
 * Holds the list of GameBadgeList entries decoded from the "badge_list" JSON key and lets it
 * travel between Android components as a Parcelable. writeToParcel puts the list into the parcel,
 * and the Parcel constructor reads it back through GameBadgeList.CREATOR. The two must therefore
 * read and write the same fields in the same order.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GameSynopsisBadge extends DataBase implements Parcelable{
    @SerializedName(value = "badge_list")
    public List<GameBadgeList> badgeList;



    @Override
    public void check() {
        // Adds no checks of its own beyond those in DataBase.
        super.check();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(this.badgeList);
    }

    protected GameSynopsisBadge(Parcel in) {
        this.badgeList = in.createTypedArrayList(GameBadgeList.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, and
     * arrays of them, from a parcel.
     */
    public static final Creator<GameSynopsisBadge> CREATOR = new Creator<GameSynopsisBadge>() {
        @Override
        public GameSynopsisBadge createFromParcel(Parcel source) {
            return new GameSynopsisBadge(source);
        }

        @Override
        public GameSynopsisBadge[] newArray(int size) {
            return new GameSynopsisBadge[size];
        }
    };
}
