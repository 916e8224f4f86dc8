/*
 * Holds one activity entry as ten strings, which Gson fills from the JSON keys named in the
 * annotations and which travel between Android components as a Parcelable. The Parcel constructor,
 * reached through CREATOR, reads the strings in exactly the order writeToParcel writes them, so
 * the two lists must stay in step. Adding, removing or reordering a field on one side without the
 * other shifts every later value into the wrong field.
 */
package main.opalyer.homepager.first.hall.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ActionsData extends DataBase implements Parcelable {

    @SerializedName(value = "end_date")
    public String  endDate;
    @SerializedName(value = "add_time")
    public String  addTime;
    @SerializedName(value = "act_id")
    public String  actId;
    @SerializedName(value = "start_date")
    public String  startDate;
    @SerializedName(value = "act_dsp_name")
    public String  actDspName;
    @SerializedName(value = "add_date")
    public String  addDate;
    @SerializedName(value = "act_img_url")
    public String  actImgUrl;
    @SerializedName(value = "status")
    public String  status;
    @SerializedName(value = "act_type")
    public String  actType;
    @SerializedName(value = "act_link_url")
    public String  actLinkUrl;


    /**
     * Rebuilds an instance from a Parcel. Each readString takes the next string that was written,
     * so a field written as null comes back as null.
     */
    public ActionsData(Parcel parcel) {
        this.endDate = parcel.readString();
        this.addTime = parcel.readString();
        this.actId = parcel.readString();
        this.startDate = parcel.readString();
        this.actDspName = parcel.readString();
        this.addDate = parcel.readString();
        this.actImgUrl = parcel.readString();
        this.status = parcel.readString();
        this.actType = parcel.readString();
        this.actLinkUrl = parcel.readString();
    }

    public static final Creator<ActionsData> CREATOR = new Creator<ActionsData>() {
        @Override
        public ActionsData createFromParcel(Parcel in) {
            return new ActionsData(in);
        }

        @Override
        public ActionsData[] newArray(int size) {
            return new ActionsData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endDate);
        dest.writeString(addTime);
        dest.writeString(actId);
        dest.writeString(startDate);
        dest.writeString(actDspName);
        dest.writeString(addDate);
        dest.writeString(actImgUrl);
        dest.writeString(status);
        dest.writeString(actType);
        dest.writeString(actLinkUrl);
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
