/*
 * Gson target for update listings in three levels. UpdateData holds a list of UpdateDay under the
 * "updataData" key. Each UpdateDay has a timeTile string, an int order and a list of UpdateGame,
 * and each UpdateGame holds strings plus an int updatetime. Key names such as "updataData" and
 * "timeTile" must stay exactly as written, because Gson matches them character for character.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class UpdateData extends DataBase{

    @SerializedName(value = "updataData")
    private List<UpdateDay> updataData;

    public List<UpdateDay> getUpdataData() {
        return updataData;
    }

    public void setUpdataData(List<UpdateDay> updataData) {
        this.updataData = updataData;
    }

    public static class UpdateDay extends DataBase{

        @SerializedName(value = "timeTile")
        private String timeTile;
        /**
         * Read as an int, so a missing key gives 0. The list is not sorted by this value here, so
         * any ordering by it is left to the code that reads the days.
         */
        @SerializedName(value = "order")
        private int order;
        /**
         * Gson builds the inner elements as UpdateGame from the generic type declared on this
         * field. A missing key leaves null rather than an empty list.
         */
        @SerializedName(value = "gameData")
        private List<UpdateGame> gameData;

        public String getTimeTile() {
            return timeTile;
        }

        public void setTimeTile(String timeTile) {
            this.timeTile = timeTile;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public List<UpdateGame> getGameData() {
            return gameData;
        }

        public void setGameData(List<UpdateGame> gameData) {
            this.gameData = gameData;
        }

        /**
         * This class is nested inside UpdateDay, so code outside must name it
         * UpdateData.UpdateDay.UpdateGame.
         */
        public static class UpdateGame extends DataBase{

            @SerializedName(value = "gindex")
            private String gindex;
            @SerializedName(value = "linkhref")
            private String linkhref;
            @SerializedName(value = "updatetitle")
            private String updatetitle;
            @SerializedName(value = "updatedetail")
            private String updatedetail;
            /**
             * The only int in UpdateGame: a missing key gives 0, and a non-numeric value fails the
             * parse.
             */
            @SerializedName(value = "updatetime")
            private int  updatetime;
            @SerializedName(value = "colorvalue")
            private String colorvalue;
            @SerializedName(value = "gname")
            private String gname;

            public String getGindex() {
                return gindex;
            }

            public void setGindex(String gindex) {
                this.gindex = gindex;
            }

            public String getLinkhref() {
                return linkhref;
            }

            public void setLinkhref(String linkhref) {
                this.linkhref = linkhref;
            }

            public String getUpdatetitle() {
                return updatetitle;
            }

            public void setUpdatetitle(String updatetitle) {
                this.updatetitle = updatetitle;
            }

            public String getUpdatedetail() {
                return updatedetail;
            }

            public void setUpdatedetail(String updatedetail) {
                this.updatedetail = updatedetail;
            }

            public int getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(int updatetime) {
                this.updatetime = updatetime;
            }

            public String getColorvalue() {
                return colorvalue;
            }

            public void setColorvalue(String colorvalue) {
                this.colorvalue = colorvalue;
            }

            public String getGname() {
                return gname;
            }

            public void setGname(String gname) {
                this.gname = gname;
            }
        }
    }
}
