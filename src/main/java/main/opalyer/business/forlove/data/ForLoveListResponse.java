/*
 * Gson maps the for-love category list reply onto this class: message and retCode as strings and
 * data as a list with a wildcard element type. Because no element type is declared, callers must
 * cast or convert each element themselves before use.
 */
package main.opalyer.business.forlove.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * ClassName:ForLoveListResponse.
 * Description:疯狂恋爱分类列表
 */

public class ForLoveListResponse extends DataBase {

    @SerializedName("message")
    private String message;
    @SerializedName("retCode")
    private String retCode;
    @SerializedName("data")
    private List<?> data;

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

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

}
