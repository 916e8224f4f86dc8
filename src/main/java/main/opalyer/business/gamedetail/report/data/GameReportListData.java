/*
 * Holds the parsed report-reason data: a wrapper object holds one nested object, which holds four
 * lists of reason items filled by Gson from the JSON keys shown on each field. Every level
 * implements Parcelable so the whole tree can be written to a Parcel and rebuilt from it. Each
 * Parcel constructor must read fields in exactly the order its writeToParcel writes them. Besides
 * the JSON fields, reason items carry selection state (a multi-select flag and a checked flag),
 * and that state travels through the Parcel too.
 */
package main.opalyer.business.gamedetail.report.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GameReportListData extends DataBase implements Parcelable {


    /**
     * Rebuilds an instance through the protected Parcel constructor, which is the only constructor
     * this class declares.
     */
    public static final Creator<GameReportListData> CREATOR = new Creator<GameReportListData>() {
        @Override
        public GameReportListData createFromParcel(Parcel in) {
            return new GameReportListData(in);
        }

        @Override
        public GameReportListData[] newArray(int size) {
            return new GameReportListData[size];
        }
    };

    /**
     * Groups the four reason lists; all four share the same item type, so one adapter or handler
     * can treat them alike.
     */
    public static class ListBean extends  DataBase  implements  Parcelable{

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @SerializedName("game_report_season")
        private List<WmodReportSeasonBean> gameReportSeason;
        @SerializedName("badge_report_season")
        private List<WmodReportSeasonBean> badgeReportSeason;
        @SerializedName("wmod_report_season")
        private List<WmodReportSeasonBean> wmodReportSeason;
        @SerializedName("comment_report_season")
        private List<WmodReportSeasonBean> commentReportSeason;

        /**
         * Reads the lists in the same order writeToParcel writes them: game, badge, wmod, comment.
         * Swapping any two would silently assign a list to the wrong field. A list written as null
         * comes back as null, not as an empty list.
         */
        protected ListBean(Parcel in) {
            this.gameReportSeason=in.createTypedArrayList(WmodReportSeasonBean.CREATOR);
            this.badgeReportSeason=in.createTypedArrayList(WmodReportSeasonBean.CREATOR);
            this.wmodReportSeason= in.createTypedArrayList(WmodReportSeasonBean.CREATOR);
            this.commentReportSeason=in.createTypedArrayList(WmodReportSeasonBean.CREATOR);
        }

        public List<WmodReportSeasonBean> getGameReportSeason() {
            return gameReportSeason;
        }

        public void setGameReportSeason(List<WmodReportSeasonBean> gameReportSeason) {
            this.gameReportSeason = gameReportSeason;
        }

        public List<WmodReportSeasonBean> getBadgeReportSeason() {
            return badgeReportSeason;
        }

        public void setBadgeReportSeason(List<WmodReportSeasonBean> badgeReportSeason) {
            this.badgeReportSeason = badgeReportSeason;
        }

        public List<WmodReportSeasonBean> getWmodReportSeason() {
            return wmodReportSeason;
        }

        public void setWmodReportSeason(List<WmodReportSeasonBean> wmodReportSeason) {
            this.wmodReportSeason = wmodReportSeason;
        }

        public List<WmodReportSeasonBean> getCommentReportSeason() {
            return commentReportSeason;
        }

        public void setCommentReportSeason(List<WmodReportSeasonBean> commentReportSeason) {
            this.commentReportSeason = commentReportSeason;
        }

        /**
         * Write order must stay in step with the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.gameReportSeason);
            dest.writeTypedList(this.badgeReportSeason);
            dest.writeTypedList(this.wmodReportSeason);
            dest.writeTypedList(this.commentReportSeason);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One selectable reason entry: server fields plus local flags for multi-select and checked
         * state.
         */
        public static class WmodReportSeasonBean extends  DataBase implements Parcelable {

            public static final Creator<WmodReportSeasonBean> CREATOR = new Creator<WmodReportSeasonBean>() {
                @Override
                public WmodReportSeasonBean createFromParcel(Parcel in) {
                    return new WmodReportSeasonBean(in);
                }

                @Override
                public WmodReportSeasonBean[] newArray(int size) {
                    return new WmodReportSeasonBean[size];
                }
            };

            @SerializedName("id")
            private int id;//举报内容对应的id值
            @SerializedName("msg")
            private String msg;//对应得举报内容

            @SerializedName("type")
            private int type;

            private boolean isCanChooseMore;//控制是否可以进行多选


            /**
             * Starts false, so new entries begin unselected unless a constructor sets the flag.
             */
            private boolean isChecked = false;//是否被选择







            /**
             * Reads id, msg, isChecked, isCanChooseMore and type, mirroring writeToParcel. Each
             * boolean is stored as one byte, and any nonzero byte reads back as true.
             */
            protected WmodReportSeasonBean(Parcel in) {
                this.id = in.readInt();
                this.msg = in.readString();
                this.isChecked=in.readByte() != 0;
                this.isCanChooseMore = in.readByte() != 0;
                this.type=in.readInt();
            }

            /**
             * Leaves id and type at 0 and both flags false; only the message text is set.
             */
            public WmodReportSeasonBean(String msg) {
                this.msg = msg;
            }

            /**
             * Builds a fully specified entry, including its initial checked state.
             */
            public WmodReportSeasonBean(int id, String msg,boolean isCanChooseMore,int type,boolean isChecked) {
                this.id = id;
                this.msg = msg;
                this.isCanChooseMore=isCanChooseMore;
                this.type=type;
                this.isChecked=isChecked;

            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }


            /**
             * Field order here must match the Parcel constructor: id, msg, checked byte,
             * multi-select byte, type. For example, checked true and multi-select false write the
             * bytes 1 then 0.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.msg);
                dest.writeByte((byte) (this.isChecked?1:0));// 是否被选择
                dest.writeByte((byte) (this.isCanChooseMore ? 1 : 0));//是否多选
                dest.writeInt(this.type);
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isCanChooseMore() {
                return isCanChooseMore;
            }

            public void setCanChooseMore(boolean canChooseMore) {
                isCanChooseMore = canChooseMore;
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }

    /**
     * Maps the top-level JSON key "list" onto the nested container.
     */
    @SerializedName("list")
    private ListBean list;

    /**
     * Uses ListBean's class loader so the class name written by writeParcelable can be resolved to
     * its CREATOR when read back.
     */
    protected GameReportListData(Parcel in) {
        list = in.readParcelable(ListBean.class.getClassLoader());
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name before the contents, which is why the constructor reads it back
        // with readParcelable.
        dest.writeParcelable(list, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
