/*
 * Wraps a list of ActionsData so the whole list can be passed as one Parcelable. writeToParcel
 * writes the list as a Parcelable array, and the Parcel constructor reads it back using
 * ActionsData's class loader.
 */
package main.opalyer.homepager.first.hall.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.opalyer.Data.DataBase;

public class ActionsDataList extends DataBase implements Parcelable {

    public List<ActionsData> mList;

    public ActionsDataList() {
        mList = new ArrayList<>();
    }

    /**
     * The list built here comes from Arrays.asList, so it is fixed-size: set works, but add or
     * remove throws UnsupportedOperationException.
     */
    public ActionsDataList(Parcel parcel) {
        Parcelable[] parcels = parcel.readParcelableArray(ActionsData.class.getClassLoader());
        mList = Arrays.asList(Arrays.asList(parcels).toArray(new ActionsData[parcels.length]));
    }

    public static final Creator<ActionsDataList> CREATOR = new Creator<ActionsDataList>() {
        @Override
        public ActionsDataList createFromParcel(Parcel in) {
            return new ActionsDataList(in);
        }

        @Override
        public ActionsDataList[] newArray(int size) {
            return new ActionsDataList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(mList.toArray(new ActionsData[mList.size()]), flags);
    }
}
