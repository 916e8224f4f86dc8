package main.opalyer.business.bindsecurity.fragments.bind.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The seven security questions of account_security_question, keyed by their number: the number the
 * bind page sends back for the chosen question.
 */
public class DQuestionList extends DataBase {
    @SerializedName("1")
    private String value1;
    @SerializedName("2")
    private String value2;
    @SerializedName("3")
    private String value3;
    @SerializedName("4")
    private String value4;
    @SerializedName("5")
    private String value5;
    @SerializedName("6")
    private String value6;
    @SerializedName("7")
    private String value7;

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }

    public String getValue5() {
        return value5;
    }

    public String getValue6() {
        return value6;
    }

    public String getValue7() {
        return value7;
    }
}
