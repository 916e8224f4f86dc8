/*
 * Wraps a list of EditorFavData as a single Parcelable, writing it as a Parcelable array and
 * reading it back into a list.
 */
package main.opalyer.homepager.first.hall.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.channeltype.fragments.channelfine.data.GameBean;

public class EditorFavList extends DataBase implements Parcelable {

    public List<EditorFavData> editorFavDatas;

    /**
     * Leaves editorFavDatas null. writeToParcel calls size() on it, so it has to be assigned
     * before the object is parcelled.
     */
    public EditorFavList() {
    }

    /**
     * The resulting list comes from Arrays.asList and is fixed-size, so adding or removing entries
     * throws UnsupportedOperationException.
     */
    public EditorFavList(Parcel in) {
        Parcelable[] parcels = in.readParcelableArray(GameBean.class.getClassLoader());
        editorFavDatas = Arrays.asList(Arrays.asList(parcels).toArray(new EditorFavData[parcels.length]));
    }

    public static final Creator<EditorFavList> CREATOR = new Creator<EditorFavList>() {
        @Override
        public EditorFavList createFromParcel(Parcel in) {
            return new EditorFavList(in);
        }

        @Override
        public EditorFavList[] newArray(int size) {
            return new EditorFavList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(editorFavDatas.toArray(new EditorFavData[editorFavDatas.size()]), flags);
    }
}
