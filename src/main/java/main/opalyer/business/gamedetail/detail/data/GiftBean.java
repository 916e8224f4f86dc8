/*
 * Holds one gift's name, price, picture and picture id, and copies it through an Android Parcel. A
 * Parcel is read back in the order it was written, so writeToParcel and the Parcel constructor
 * must handle the four fields in the same sequence. CREATOR is what Parcelable users call to
 * rebuild single gifts and arrays of them.
 */
package main.opalyer.business.gamedetail.detail.data;

import android.os.Parcel;
import android.os.Parcelable;

import main.opalyer.Data.DataBase;

public class GiftBean extends DataBase implements Parcelable {

    public String gift_name;
    public int price;
    public String pic;
    public int picId;

    public GiftBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gift_name);
        dest.writeInt(this.price);
        dest.writeString(this.pic);
        dest.writeInt(this.picId);
    }

    protected GiftBean(Parcel in) {
        this.gift_name = in.readString();
        this.price = in.readInt();
        this.pic = in.readString();
        this.picId = in.readInt();
    }

    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel source) {
            return new GiftBean(source);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };
}
