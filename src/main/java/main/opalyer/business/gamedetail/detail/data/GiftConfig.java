/*
 * Holds a gift setup made of conversion ratios, three GiftBean lists for flower, point and orange
 * gifts, and two flags, and copies it through an Android Parcel.
 */
package main.opalyer.business.gamedetail.detail.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GiftConfig extends DataBase implements Parcelable {
    public int flower_ratio;
    public int point_ratio;
    public int orange_ratio;
    public List<GiftBean> flower_gift;
    public List<GiftBean> point_gift;
    public List<GiftBean> orange_gift;
    public int flower_pk_ratio;
    public int orange_pk_ratio;
    public int is_best;
    public boolean is_orange;

    public GiftConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flower_ratio);
        dest.writeInt(this.point_ratio);
        dest.writeInt(this.orange_ratio);
        // writeTypedList writes each GiftBean with its own writeToParcel; a null list is stored as
        // a marker, so createTypedArrayList reads it back as null.
        dest.writeTypedList(this.flower_gift);
        dest.writeTypedList(this.point_gift);
        dest.writeTypedList(this.orange_gift);
        dest.writeInt(this.flower_pk_ratio);
        dest.writeInt(this.orange_pk_ratio);
        dest.writeInt(this.is_best);
        // The boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.is_orange ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field has to go into
     * the same place in both methods.
     */
    protected GiftConfig(Parcel in) {
        this.flower_ratio = in.readInt();
        this.point_ratio = in.readInt();
        this.orange_ratio = in.readInt();
        this.flower_gift = in.createTypedArrayList(GiftBean.CREATOR);
        this.point_gift = in.createTypedArrayList(GiftBean.CREATOR);
        this.orange_gift = in.createTypedArrayList(GiftBean.CREATOR);
        this.flower_pk_ratio = in.readInt();
        this.orange_pk_ratio = in.readInt();
        this.is_best = in.readInt();
        this.is_orange = in.readByte() != 0;
    }

    public static final Creator<GiftConfig> CREATOR = new Creator<GiftConfig>() {
        @Override
        public GiftConfig createFromParcel(Parcel source) {
            return new GiftConfig(source);
        }

        @Override
        public GiftConfig[] newArray(int size) {
            return new GiftConfig[size];
        }
    };
}
