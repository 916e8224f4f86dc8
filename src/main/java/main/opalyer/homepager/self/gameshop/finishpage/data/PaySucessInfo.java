/*
 * Parcelable payment result holding an order id, a pay channel and two lists of GiftInfo, so it
 * can be passed between Android components. Reading and writing use one fixed field order. The
 * private Parcel constructor must read exactly what writeToParcel writes, in the same sequence, or
 * values land in the wrong fields.
 */
package main.opalyer.homepager.self.gameshop.finishpage.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class PaySucessInfo extends DataBase implements Parcelable {
    public String orderId = "";
    public String payChannel = "";
    public List<GiftInfo> giftList = new ArrayList<>();
    public List<GiftInfo> bonusList = new ArrayList<>();

    /**
     * Sets the same defaults as the field initializers, so a new instance starts with no null
     * strings or lists.
     */
    public PaySucessInfo() {
        orderId = "";
        payChannel = "";
        giftList = new ArrayList<>();
        bonusList = new ArrayList<>();
    }

    private PaySucessInfo(Parcel in) {
        orderId = in.readString();
        payChannel = in.readString();
        // createTypedArrayList returns null when a null list was written, so a round trip through
        // a Parcel can leave these lists null.
        giftList = in.createTypedArrayList(GiftInfo.CREATOR);
        bonusList = in.createTypedArrayList(GiftInfo.CREATOR);
    }

    public static final Creator<PaySucessInfo> CREATOR = new Creator<PaySucessInfo>() {
        @Override
        public PaySucessInfo createFromParcel(Parcel in) {
            return new PaySucessInfo(in);
        }

        @Override
        public PaySucessInfo[] newArray(int size) {
            return new PaySucessInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(payChannel);
        dest.writeTypedList(giftList);
        dest.writeTypedList(bonusList);
    }

    public static class GiftInfo extends DataBase implements Parcelable {
        public String title = "";
        public String imageUrl = "";
        /**
         * -1 marks a count that has not been set.
         */
        public int count = -1;

        public GiftInfo() {
        }

        /**
         * Reads title, imageUrl and count in the same order that writeToParcel writes them.
         */
        protected GiftInfo(Parcel in) {
            title = in.readString();
            imageUrl = in.readString();
            count = in.readInt();
        }

        public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
            @Override
            public GiftInfo createFromParcel(Parcel in) {
                return new GiftInfo(in);
            }

            @Override
            public GiftInfo[] newArray(int size) {
                return new GiftInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(imageUrl);
            dest.writeInt(count);
        }
    }

}
