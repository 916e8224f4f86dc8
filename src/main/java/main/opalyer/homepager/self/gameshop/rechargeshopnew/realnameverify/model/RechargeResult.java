package main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The real-name pay limit answer: code 0 lets the payment go on, any other code comes with the
 * message to show.
 */
public class RechargeResult extends DataBase {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
