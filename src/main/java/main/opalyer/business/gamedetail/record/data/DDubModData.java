/*
 * Gson fills list from the mod role reply, and the Parcelable half carries that same list through
 * an Intent or Bundle. writeToParcel writes the list as a typed list and the Parcel constructor
 * rebuilds it with ListBean.CREATOR, so the two sides must stay in step.
 */
package main.opalyer.business.gamedetail.record.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The roles a voice mod covers (get_mod_role_list). Parcelable, because the mod list screen hands
 * it back to the dubbing screen in its result.
 */
public class DDubModData extends DataBase implements Parcelable {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    protected DDubModData(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<DDubModData> CREATOR = new Creator<DDubModData>() {
        @Override
        public DDubModData createFromParcel(Parcel in) {
            return new DDubModData(in);
        }

        @Override
        public DDubModData[] newArray(int size) {
            return new DDubModData[size];
        }
    };

    public static class ListBean extends DataBase implements Parcelable {
        @SerializedName("role_id")
        private int roleId;
        @SerializedName("role_name")
        private String roleName;

        public int getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        protected ListBean(Parcel in) {
            // Reads must follow the order writeToParcel writes, with the int roleId first and
            // roleName second; a new field has to be added at the same place in both methods.
            roleId = in.readInt();
            roleName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(roleId);
            dest.writeString(roleName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
