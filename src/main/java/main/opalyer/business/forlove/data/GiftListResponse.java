/*
 * Gson maps the gift list reply onto this class: message and retCode as strings, and data as a
 * list of GiftNameValue entries. Each entry is a pair of strings, read from the JSON keys name and
 * value into the Java fields paramName and paramValue. data stays null when the reply has no data
 * field.
 */
package main.opalyer.business.forlove.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * ClassName:GiftListResponse.
 * Description:  礼物列表
 */

public class GiftListResponse extends DataBase {

    @SerializedName("message")
    private String message;
    @SerializedName("retCode")
    private String retCode;
    @SerializedName("data")
    private List<GiftNameValue> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public List<GiftNameValue> getData() {
        return data;
    }

    public void setData(List<GiftNameValue> data) {
        this.data = data;
    }

    /**
     * Plain string pair; neither the name nor the value is parsed or checked here.
     */
    public static class GiftNameValue extends DataBase {

        @SerializedName("name")
        private String paramName;
        @SerializedName("value")
        private String paramValue;

        public String getParamName() {
            return paramName;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }
    }
}
