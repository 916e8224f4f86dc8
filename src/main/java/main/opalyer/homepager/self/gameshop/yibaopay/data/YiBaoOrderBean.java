/*
 * Holds the server's charge card settings as Gson reads them: one android_cfg block with a tip
 * text, two addresses, three key parts and two lists of card kinds. Every field is read-only after
 * parsing, and any key the answer lacks stays null.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The charge card configuration: card kinds (recharge cards and point cards), the card check and
 * order addresses, and the parts of the card key.
 */
public class YiBaoOrderBean extends DataBase {
    /**
     * Null when the answer has no android_cfg, so callers must check it before reading anything
     * inside.
     */
    @SerializedName("android_cfg")
    private AndroidCfg androidCfg;

    public AndroidCfg getAndroidCfg() {
        return androidCfg;
    }

    public static class AndroidCfg {
        @SerializedName("tips")
        private String tips;
        @SerializedName("yee_check_card_url")
        private String yeeCheckCardUrl;
        @SerializedName("yee_order_card_url")
        private String yeeOrderCardUrl;
        /**
         * This and the next two fields are the card key parts named in the class comment; how they
         * are joined is not decided here.
         */
        @SerializedName("encrypt_key")
        private String encryptKey;
        @SerializedName("num_key")
        private String numKey;
        @SerializedName("rest_str")
        private String restStr;
        /**
         * Recharge cards and point cards come as separate lists; Gson leaves a list null, not
         * empty, when its key is absent.
         */
        @SerializedName("recharge")
        private List<CardKind> recharge;
        @SerializedName("point")
        private List<CardKind> point;

        public String getTips() {
            return tips;
        }

        public String getYeeCheckCardUrl() {
            return yeeCheckCardUrl;
        }

        public String getYeeOrderCardUrl() {
            return yeeOrderCardUrl;
        }

        public String getEncryptKey() {
            return encryptKey;
        }

        public String getNumKey() {
            return numKey;
        }

        public String getRestStr() {
            return restStr;
        }

        public List<CardKind> getRecharge() {
            return recharge;
        }

        public List<CardKind> getPoint() {
            return point;
        }
    }

    /** One card kind: its name, its channel code and its face values ("10,30,50"). */
    public static class CardKind {
        @SerializedName("name")
        private String name;
        @SerializedName("code")
        private String code;
        /**
         * Kept as one string of face values, so callers must split it on commas and parse each
         * part themselves.
         */
        @SerializedName("denomination")
        private String denomination;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getDenomination() {
            return denomination;
        }
    }
}
