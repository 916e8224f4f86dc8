/*
 * Holds one mod's size, name and voice-cast list, mapped from JSON keys through Gson's
 * SerializedName, and passes them between Android components as a Parcelable. Each class reads its
 * fields from a Parcel in the exact order writeToParcel writes them. For the outer class that
 * order is size, modName, cvList; for CvListBean it is roleName, roleId, auerName. Changing one
 * side without the other would shift every later field.
 */
package main.opalyer.business.detailspager.wmod.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class WmodManagementData extends DataBase implements Parcelable {

    @SerializedName("size")
    private String size;
    @SerializedName("mod_name")
    private String modName;
    @SerializedName("cv_list")
    private List<CvListBean> cvList;

    /**
     * Rebuilds an instance from a Parcel. A null cvList written by writeTypedList comes back as
     * null, not as an empty list.
     */
    protected WmodManagementData(Parcel in) {
        size = in.readString();
        modName = in.readString();
        cvList = in.createTypedArrayList(CvListBean.CREATOR);
    }

    /**
     * Android finds this static CREATOR to unparcel the class. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array of the given length.
     */
    public static final Creator<WmodManagementData> CREATOR = new Creator<WmodManagementData>() {
        @Override
        public WmodManagementData createFromParcel(Parcel in) {
            return new WmodManagementData(in);
        }

        @Override
        public WmodManagementData[] newArray(int size) {
            return new WmodManagementData[size];
        }
    };

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    /**
     * Can return null, both when the JSON had no "cv_list" and after unparcelling a null list.
     */
    public List<CvListBean> getCvList() {
        return cvList;
    }

    public void setCvList(List<CvListBean> cvList) {
        this.cvList = cvList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(size);
        dest.writeString(modName);
        dest.writeTypedList(cvList);
    }

    /**
     * One cast entry: the role's name, its numeric id, and the name under "auer_name", which
     * CVAdapter shows in the author column.
     */
    public static class CvListBean extends DataBase implements Parcelable{

        @SerializedName("role_name")
        private String roleName;
        @SerializedName("role_id")
        private int roleId;
        @SerializedName("auer_name")
        private String auerName;

        /**
         * roleId is read with readInt between the two strings, in the same position writeToParcel
         * writes it.
         */
        protected CvListBean(Parcel in) {
            roleName = in.readString();
            roleId = in.readInt();
            auerName = in.readString();
        }

        public static final Creator<CvListBean> CREATOR = new Creator<CvListBean>() {
            @Override
            public CvListBean createFromParcel(Parcel in) {
                return new CvListBean(in);
            }

            @Override
            public CvListBean[] newArray(int size) {
                return new CvListBean[size];
            }
        };

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getAuerName() {
            return auerName;
        }

        public void setAuerName(String auerName) {
            this.auerName = auerName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roleName);
            dest.writeInt(roleId);
            dest.writeString(auerName);
        }
    }
}
