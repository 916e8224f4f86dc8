/*
 * A Gson model for the get_global_config data: a switch_list object of boolean flags.
 * QsnConfigFetcher calls check() on the parsed object and then reads only the qsn flag; the other
 * flags are mapped but not used in this code. A key missing from the JSON leaves its flag false.
 */
package main.opalyer.yongset.qsn.config;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class QsnSwitchConfig extends DataBase{
    /**
     * When the JSON has no switch_list, this stays null, and QsnConfigFetcher then sets
     * isShowQSNPop to 0.
     */
    @SerializedName(value = "switch_list")
    private QsnSwitchList switchList;

    public QsnSwitchList getSwitchList() {
        return switchList;
    }

    public void setSwitchList(QsnSwitchList switchList) {
        this.switchList = switchList;
    }

    /**
     * Each flag is filled from the JSON key in its annotation; aliCheck reads "alicheck" and
     * versionAliCheck reads "version_alicheck".
     */
    public static class QsnSwitchList extends DataBase{
        @SerializedName(value = "night")
        private boolean night;
        @SerializedName(value = "holiday")
        private boolean holiday;
        @SerializedName(value = "weekday")
        private boolean weekday;
        @SerializedName(value = "visitor")
        private boolean visitor;
        @SerializedName(value = "alicheck")
        private boolean aliCheck;
        @SerializedName(value = "version_alicheck")
        private boolean versionAliCheck;
        @SerializedName(value = "qsn")
        private boolean qsn;

        public boolean getNight() {
            return night;
        }

        public void setNight(boolean night) {
            this.night = night;
        }

        public boolean getHoliday() {
            return holiday;
        }

        public void setHoliday(boolean holiday) {
            this.holiday = holiday;
        }

        public boolean getWeekday() {
            return weekday;
        }

        public void setWeekday(boolean weekday) {
            this.weekday = weekday;
        }

        public boolean getVisitor() {
            return visitor;
        }

        public void setVisitor(boolean visitor) {
            this.visitor = visitor;
        }

        public boolean getAliCheck() {
            return aliCheck;
        }

        public void setAliCheck(boolean aliCheck) {
            this.aliCheck = aliCheck;
        }

        public boolean getVersionAliCheck() {
            return versionAliCheck;
        }

        public void setVersionAliCheck(boolean versionAliCheck) {
            this.versionAliCheck = versionAliCheck;
        }

        /**
         * The flag QsnConfigFetcher reads: true sets isShowQSNPop to 1, and false or a missing key
         * sets it to 0.
         */
        public boolean getQsn() {
            return qsn;
        }

        public void setQsn(boolean qsn) {
            this.qsn = qsn;
        }
    }
}
