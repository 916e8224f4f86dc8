/*
 * Holds the detail record of one game as decoded by Gson, each annotated field taking the value of
 * the JSON key named in its SerializedName. Nested objects such as book info, star book info,
 * rebate, peak ranks and the best-entry block are decoded into the static nested classes, each
 * also a DataBase. Most fields are private behind plain getters and setters, while some are public
 * and read directly. Fields with no annotation, such as upDataInfo, dataStatus and datamsg, are
 * matched by their own field names or assigned in code. Missing keys leave a field at its initial
 * value.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.friendly.home.data.InfoContent;

public class NewGameDetailBean extends DataBase {

    /**
     * The annotation alone binds each field to its key, so a field can be renamed freely, but the
     * key string must match the incoming JSON exactly.
     */
    @SerializedName(value = "apply_complete_state")
    private int applyCompleteState;
    @SerializedName(value = "author_level")
    private int authorLevel;
    /**
     * Bound to the "author_name" key, not to a key derived from the field name.
     */
    @SerializedName(value = "author_name")
    private String authorUname;
    @SerializedName(value = "author_uid")
    private int authorUid;
    @SerializedName(value = "autopromo_level")
    private int autopromoLevel;
    /**
     * book_info and star_book_info are separate nested objects; either stays null when its key is
     * absent, so callers of the getters must check for null.
     */
    @SerializedName(value = "book_info")
    private BookInfoBean bookInfo;
    @SerializedName(value = "star_book_info")
    private StarBookInfoBean starBookInfo;
    @SerializedName(value = "buy_time")
    private int buyTime;
    /**
     * Kept as a String, unlike completeFlag below, which is an int.
     */
    @SerializedName(value = "classic_flag")
    private String classicLlag;
    @SerializedName(value = "complete_flag")
    private int completeFlag;
    /**
     * The "version" key fills curVersion, while the separate "d_verison" key below fills dVrison;
     * that key string must keep its exact spelling or the field stops binding.
     */
    @SerializedName(value = "version")
    private int curVersion;
    @SerializedName(value = "d_verison")
    private int dVrison;
    @SerializedName(value = "description")
    private String description;
    /**
     * Separate from description; each is filled only from its own key.
     */
    @SerializedName(value = "hot_description")
    private String hotDescription;

    @SerializedName(value = "disclaimer")
    private String disclaimer;
    @SerializedName(value = "ending_info")
    private String endingInfo;
    @SerializedName(value = "flower")
    private int flower;
    @SerializedName(value = "flower_unlock")
    private int flowerunlock;
    @SerializedName(value = "flower_unlock_num")
    private int flowerUnlockNum;
    @SerializedName(value = "gindex")
    private int gindex;
    @SerializedName(value = "guid")
    private String guid;
    @SerializedName(value = "height")
    private int height;
    @SerializedName(value = "invest")
    private int invest;
    @SerializedName(value = "market_version")
    private int marketVersion;
    /**
     * The top-level "name" key fills gname; BookInfoBean also reads a "name" key, but only from
     * inside its own nested object.
     */
    @SerializedName(value = "name")
    private String gname;
    /**
     * The JSON key "new" is a Java keyword and cannot be a field name, so the value lands in newF.
     */
    @SerializedName(value = "new")
    private int newF;
    @SerializedName(value = "open_vote")
    private int openVote;
    /**
     * The count read from "entergame" is exposed through getPlayTimes.
     */
    @SerializedName(value = "entergame")
    private int playTimes;
    @SerializedName(value = "price")
    private int price;
    /**
     * Nested rebate object; it is null when the key is missing, so callers of getRebate must check
     * for null.
     */
    @SerializedName(value = "rebate")
    private RebateBean rebate;

    public RebateBean getRebate() {
        return rebate;
    }

    public void setRebate(RebateBean rebate) {
        this.rebate = rebate;
    }

    /**
     * The "title" key is stored as realThumb and returned by getRealThumb.
     */
    @SerializedName(value = "title")
    private String realThumb;
    /**
     * Arrives as one plain string; it is not decoded into RecordsBean entries.
     */
    @SerializedName(value = "records")
    private String records;
    @SerializedName(value = "share_times")
    private int shareTimes;
    /**
     * Declared long, so a size beyond the int range, say 3000000000, still decodes without
     * overflow.
     */
    @SerializedName(value = "size")
    private long size;
    /**
     * No annotation: Gson binds it only from a key literally named upDataInfo; otherwise it stays
     * null until code assigns it.
     */
    public UpGameSummary upDataInfo;

    public int getWildFlowerSum() {
        return wildFlowerSum;
    }

    public void setWildFlowerSum(int wildFlowerSum) {
        this.wildFlowerSum = wildFlowerSum;
    }

    @SerializedName(value = "wild_flower_sum")
    private int wildFlowerSum;
    /**
     * Like datamsg below, dataStatus has no annotation and follows the same rule: it is set by a
     * key of the same name or by code.
     */
    public int dataStatus;
    @SerializedName(value = "status")
    private String status;
    /**
     * A long here, while the "update_time" inside RecordsBean is kept as a String.
     */
    @SerializedName(value = "update_time")
    private long updateTime;
    @SerializedName(value = "width")
    private int width;
    /**
     * A float average, with the number of ratings kept apart in scoreNum.
     */
    @SerializedName(value = "score")
    private float score;
    @SerializedName(value = "score_num")
    private int scoreNum;
    @SerializedName(value = "author_warning")
    private String authorWarning;
    @SerializedName(value = "fv_times")
    private int fvTimes;
    /**
     * "is_favorite" and "def_favorite" are two independent flags; setFavorite changes only this
     * one.
     */
    @SerializedName(value = "is_favorite")
    private boolean isFavorite;
    @SerializedName(value = "def_favorite")
    public boolean isFavoriteOld;


    /**
     * The false initializer is also the value kept when "check_res" is absent.
     */
    @SerializedName(value = "check_res")
    private boolean checkRes = false;
    public String datamsg;




    /**
     * Public and read directly; a missing key leaves it at 0.
     */
    @SerializedName(value = "comment_count")
    public int commentCount;




    /**
     * Null when "thumb_list" is missing, while an empty JSON array gives an empty list, so callers
     * must handle both cases.
     */
    @SerializedName(value = "thumb_list")
    private List<String> thumbList;





    /**
     * 0 when absent; no getter applies a default of its own.
     */
    @SerializedName(value = "check_level")
    private int checkLevel;

    /**
     * gamePeak, tongRen and theBest are public and read without getters; each is null when its key
     * is absent.
     */
    @SerializedName(value = "game_peak")
    public GamePeak gamePeak;

    @SerializedName(value = "tong_ren")
    public TongRen tongRen;
    @SerializedName(value = "the_best")
    public TheBest theBest;


    /**
     * engineId and channelId are public yet also have getters and setters, so both paths reach the
     * same field.
     */
    @SerializedName(value = "engine_id")
    public int engineId;

    @SerializedName(value = "channel_id")
    public int channelId;

    /**
     * Private, with no accessor shown here.
     */
    @SerializedName(value = "debug")
    private boolean debug;
    /**
     * Starts at 1. Gson fills an object made through this class's no-argument constructor, so the
     * 1 survives when "if_show_flower" is missing, while an explicit 0 in the JSON replaces it.
     */
    @SerializedName(value = "if_show_flower")
    public int ifShowFlower = 1;

    /**
     * The flag and its URL come from two separate keys; the URL may be null even when the flag is
     * true.
     */
    @SerializedName(value = "mx_story_line")
    public boolean mxStoryLine;

    @SerializedName(value = "mx_story_line_url")
    public String mxStoryLineUrl;

    @SerializedName(value = "author_score")
    private int authorScore;

    /**
     * The "author_type" key is stored as warningline and served by getWarningline.
     */
    @SerializedName(value = "author_type")
    private int warningline;

    /**
     * Each entry is decoded as InfoContent.DataBean; the list is null when the key is absent.
     */
    @SerializedName(value = "author_score_log")
    private List<InfoContent.DataBean> authorScoreLog;


    @SerializedName(value = "qingtui_flag")
    public int qingtuiFlag;

    @SerializedName(value = "is_qsn")
    public boolean isQsn;


    public int getAutopromoLevel() {
        return autopromoLevel;
    }

    public void setAutopromoLevel(int autopromoLevel) {
        this.autopromoLevel = autopromoLevel;
    }

    /**
     * Every field is a String, including the ranks and gindex, unlike the int gindex of the outer
     * class, so callers must parse them before any numeric comparison.
     */
    public static class GamePeak extends  DataBase{
        @SerializedName(value = "tag_rank")
        public String tagRank;



        @SerializedName(value = "total_rank")
        public String totalRank;

        @SerializedName(value = "total_week_list")
        public String totalWeekList;

        @SerializedName(value = "peak_tid")
        public String peakTid;

        @SerializedName(value = "total_tid")
        public String totalTid;


        @SerializedName(value = "peak_tname")
        public String peakTname;

        @SerializedName(value = "gindex")
        public String gindex;

        @SerializedName(value = "icon")
        public String icon;
    }


    /**
     * A boolean mark plus an int loveValue, both public; the int is 0 when its key is missing.
     */
    public static class TongRen extends DataBase{
        @SerializedName(value = "mark")
        public boolean mark;

        @SerializedName(value = "love_value")
        public int loveValue;

    }

    /**
     * Holds a URL, an image address and a partake flag, all public.
     */
    public static class TheBest extends DataBase{


        @SerializedName(value = "the_best_url")
        public String theBestUrl;

        @SerializedName(value = "the_best_img")
        public String theBestImg;

        @SerializedName(value = "partake")
        public boolean partake;
    }




    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * The setter drops the "is" prefix, but it still writes the same field that "is_favorite"
     * fills.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public int getGindex() {
        return gindex;
    }

    public void setGindex(int gindex) {
        this.gindex = gindex;
    }

    public String getRealThumb() {
        return realThumb;
    }

    public void setRealThumb(String realThumb) {
        this.realThumb = realThumb;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public int getCompleteFlag() {
        return completeFlag;
    }

    public void setCompleteFlag(int completeFlag) {
        this.completeFlag = completeFlag;
    }

    public int getApplyCompleteState() {
        return applyCompleteState;
    }

    public void setApplyCompleteState(int applyCompleteState) {
        this.applyCompleteState = applyCompleteState;
    }

    public String getAuthorUname() {
        return authorUname;
    }

    public void setAuthorUname(String authorUname) {
        this.authorUname = authorUname;
    }

    public int getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(int authorUid) {
        this.authorUid = authorUid;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    /**
     * The accessors for word_num come before the field's declaration below, which Java allows
     * inside methods.
     */
    public int getReleaseWordSum() {
        return releaseWordSum;
    }

    public void setReleaseWordSum(int releaseWordSum) {
        this.releaseWordSum = releaseWordSum;
    }

    @SerializedName(value = "word_num")
    private int releaseWordSum;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the long size unchanged; callers storing it in an int can lose the high bits.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getClassicLlag() {
        return classicLlag;
    }

    public void setClassicLlag(String classicLlag) {
        this.classicLlag = classicLlag;
    }

    public int getAuthorLevel() {
        return authorLevel;
    }

    public void setAuthorLevel(int authorLevel) {
        this.authorLevel = authorLevel;
    }

    public String getEndingInfo() {
        return endingInfo;
    }

    public void setEndingInfo(String endingInfo) {
        this.endingInfo = endingInfo;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(int curVersion) {
        this.curVersion = curVersion;
    }

    public BookInfoBean getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
    }

    public StarBookInfoBean getStarBookInfo() {
        return starBookInfo;
    }

    public void setStarBookInfo(StarBookInfoBean starBookInfo) {
        this.starBookInfo = starBookInfo;
    }

    public List<String> getThumbList() {
        return thumbList;
    }

    public void setThumbList(List<String> thumbList) {
        this.thumbList = thumbList;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public int getAuthorScore() {
        return authorScore;
    }

    public void setAuthorScore(int authorScore) {
        this.authorScore = authorScore;
    }

    public String getAuthorWarning() {
        return authorWarning;
    }

    public void setAuthorWarning(String authorWarning) {
        this.authorWarning = authorWarning;
    }

    public int getWarningline() {
        return warningline;
    }

    public void setWarningline(int warningline) {
        this.warningline = warningline;
    }

    public int getInvest() {
        return invest;
    }

    public void setInvest(int invest) {
        this.invest = invest;
    }

    /**
     * Hands out the stored list itself, so a caller's changes show up in this bean.
     */
    public List<InfoContent.DataBean> getAuthorScoreLog() {
        return authorScoreLog;
    }

    public void setAuthorScoreLog(List<InfoContent.DataBean> authorScoreLog) {
        this.authorScoreLog = authorScoreLog;
    }

    public int getFlowerUnlockNum() {
        return flowerUnlockNum;
    }

    public void setFlowerUnlockNum(int flowerUnlockNum) {
        this.flowerUnlockNum = flowerUnlockNum;
    }


    /**
     * Reports the "check_res" value, false when the key was absent.
     */
    public boolean isCheckRes() {
        return checkRes;
    }

    public void setCheckRes(boolean checkRes) {
        this.checkRes = checkRes;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getEngineId() {
        return engineId;
    }

    public void setEngineId(int engineId) {
        this.engineId = engineId;
    }

    public int getCheckLevel() {
        return checkLevel;
    }

    public void setCheckLevel(int checkLevel) {
        this.checkLevel = checkLevel;
    }

    /**
     * One record entry, with id and update time kept as strings, so no number or date parsing
     * happens here.
     */
    public static class RecordsBean extends DataBase {

        @SerializedName(value = "content")
        private String content;
        @SerializedName(value = "id")
        private String id;
        @SerializedName(value = "update_time")
        private String updateTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Nested "book_info" object; its "pic_url" key is served through getPiUrl.
     */
    public static class BookInfoBean extends DataBase {

        public String getPartnerName() {
            return partnerName;
        }

        public void setPartnerName(String partnerName) {
            this.partnerName = partnerName;
        }

        @SerializedName(value = "partner_name")
        private String partnerName;

        @SerializedName(value = "name")
        private String name;
        /**
         * The "pic_url" key is bound here to piUrl, while StarBookInfoBean binds the same key to a
         * field named pic_url.
         */
        @SerializedName(value = "pic_url")
        private String piUrl;
        @SerializedName(value = "description")
        private String description;
        @SerializedName(value = "partner_id")
        private String partnerId;
        @SerializedName(value = "author")
        private String author;
        @SerializedName(value = "url")
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPiUrl() {
            return piUrl;
        }

        public void setPiUrl(String piUrl) {
            this.piUrl = piUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Nested "star_book_info" object; unlike the outer class, its gindex is a String.
     */
    public static class StarBookInfoBean  extends DataBase {
        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        @SerializedName(value = "pic_url")
        private String pic_url;

        @SerializedName(value = "company_id")
        private String companyId;
        @SerializedName(value = "description")
        private String description;
        @SerializedName(value = "star_id")
        private String starId;
        @SerializedName(value = "gindex")
        private String gindex;
        @SerializedName(value = "company_name")
        private String companyName;
        @SerializedName(value = "star_name")
        private String starName;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getStarId() {
            return starId;
        }

        public void setStarId(String starId) {
            this.starId = starId;
        }

        public String getGindex() {
            return gindex;
        }

        public void setGindex(String gindex) {
            this.gindex = gindex;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * All three rebate values, the date included, stay as raw strings, and any formatting is left
     * to callers.
     */
    public static class RebateBean extends DataBase {

        @SerializedName(value = "rebate_copy")
        private String rebateCopy;
        @SerializedName(value = "rebate_date")
        private String rebateDate;
        @SerializedName(value = "rebate_title")
        private String rebateTitle;

        public String getRebateTitle() {
            return rebateTitle;
        }

        public void setRebateTitle(String rebateTitle) {
            this.rebateTitle = rebateTitle;
        }

        public String getRebateDate() {
            return rebateDate;
        }

        public void setRebateDate(String rebateDate) {
            this.rebateDate = rebateDate;
        }

        public String getRebateCopy() {
            return rebateCopy;
        }

        public void setRebateCopy(String rebateCopy) {
            this.rebateCopy = rebateCopy;
        }
    }
}
