/*
 * Models one page of role dub mods as Gson parses it: a count and a list of ListBean entries. Both
 * the page and each entry are Parcelable, so they can be passed inside Android Intents or Bundles.
 * For each class, the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. ListBean also carries a client-side isChoose flag that travels through the parcel
 * with the server fields.
 */
package main.opalyer.business.dubmodlist.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DubRoleModData extends DataBase implements Parcelable {
    @SerializedName(value = "count")
    private int count;
    @SerializedName(value = "list")
    private List<ListBean> list;

    /**
     * Reads count first and then the typed list, which mirrors writeToParcel. A list that was
     * written as null comes back as null, not as an empty list.
     */
    protected DubRoleModData(Parcel in) {
        count = in.readInt();
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    @Override
    public void check() {
        // Adds nothing beyond DataBase.check. DubModNetDataSource calls it right after Gson
        // parsing.
        super.check();

    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        // Each entry is written through ListBean.writeToParcel, so any change to ListBean's field
        // order changes this parcel layout too.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires this CREATOR to rebuild pages through the protected
     * Parcel constructor.
     */
    public static final Creator<DubRoleModData> CREATOR = new Creator<DubRoleModData>() {
        @Override
        public DubRoleModData createFromParcel(Parcel in) {
            return new DubRoleModData(in);
        }

        @Override
        public DubRoleModData[] newArray(int size) {
            return new DubRoleModData[size];
        }
    };






    /**
     * Describes one dub mod offered for a role. Most fields stay as the server's strings,
     * including buy_flower and the status. Only percent and is_own are parsed as ints.
     */
    public static class ListBean extends DataBase  implements Parcelable {
        @SerializedName(value = "wmod_name")
        private String wmodName;
        @SerializedName(value = "author_uid")
        private String authorUid;
        @SerializedName(value = "wmod_id")
        private String wmodId;
        @SerializedName("use_type")
        private String useType;
        @SerializedName("buy_flower")
        private String buyFlower;
        @SerializedName("wmod_status")
        private String wmodStatus;
        @SerializedName("rolestr")
        private String rolestr;
        @SerializedName("percent")
        private int percent;
        /**
         * Gson fills this field from the JSON key audioUserName, not from a key named authorinfo.
         */
        @SerializedName("audioUserName")
        private String authorinfo;
        @SerializedName("is_own")
        private int isOwn;

        public boolean isChoose = false;

        /**
         * Reads the ten server fields in writeToParcel's order, then the isChoose byte, which
         * counts as true when it is non-zero.
         */
        protected ListBean(Parcel in) {
            wmodName = in.readString();
            authorUid = in.readString();
            wmodId = in.readString();
            useType = in.readString();
            buyFlower = in.readString();
            wmodStatus = in.readString();
            rolestr = in.readString();
            percent = in.readInt();
            authorinfo = in.readString();
            isOwn = in.readInt();
            isChoose = in.readByte()!=0;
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

        /**
         * The accessors use snake_case names while the fields are camelCase. Gson maps JSON
         * through the field annotations, so renaming these accessors does not affect parsing.
         */
        public String getWmod_name() {
            return wmodName;
        }

        public void setWmod_name(String wmod_name) {
            this.wmodName = wmod_name;
        }

        public String getAuthor_uid() {
            return authorUid;
        }

        public void setAuthor_uid(String author_uid) {
            this.authorUid = author_uid;
        }

        public String getWmod_id() {
            return wmodId;
        }

        public void setWmod_id(String wmod_id) {
            this.wmodId = wmod_id;
        }

        public String getUse_type() {
            return useType;
        }

        public void setUse_type(String use_type) {
            this.useType = use_type;
        }

        public String getBuy_flower() {
            return buyFlower;
        }

        public void setBuy_flower(String buy_flower) {
            this.buyFlower = buy_flower;
        }

        public String getWmod_status() {
            return wmodStatus;
        }

        public void setWmod_status(String wmod_status) {
            this.wmodStatus = wmod_status;
        }

        public String getRolestr() {
            return rolestr;
        }

        public void setRolestr(String rolestr) {
            this.rolestr = rolestr;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public String getAuthorinfo() {
            return authorinfo;
        }

        public void setAuthorinfo(String authorinfo) {
            this.authorinfo = authorinfo;
        }

        public int getIs_own() {
            return isOwn;
        }

        public void setIs_own(int is_own) {
            this.isOwn = is_own;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(wmodName);
            dest.writeString(authorUid);
            dest.writeString(wmodId);
            dest.writeString(useType);
            dest.writeString(buyFlower);
            dest.writeString(wmodStatus);
            dest.writeString(rolestr);
            dest.writeInt(percent);
            dest.writeString(authorinfo);
            dest.writeInt(isOwn);
            // Stores the boolean as byte 1 or 0. The constructor reads any non-zero byte as true.
            dest.writeByte((byte) (isChoose ? 1 : 0));
        }
    }


}
