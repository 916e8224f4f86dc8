/*
 * Holds the mutable filter state of one ranking list: rank type and mode, selection indices, check
 * flags, and label arrays read from resources. It turns that state into request values
 * (getRankParam, getTimeKey, getFilterCode, getClickCountString) and into display texts. The
 * constructor picks the starting rankMode from the type and from whether rankTag is empty, and
 * callers then change public fields or setters as the user picks options. Week data for type 5 and
 * quarter data for type 4 come in through setDataBeans and setInvestorItems, after which the
 * matching reset method points yearIndex and periodIndex at the first entry. Both lists share
 * those two indices, which refer to whichever list the current type reads.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.filter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.RankHistoryResponse;

/**
 * 排行榜筛选状态管理类
 * 职责：管理排行榜筛选器的所有状态（rankType, rankMode, 各类标签等）
 */
public class RankFilterState {

    // ==================== 核心状态字段 ====================

    /** 当前排行榜类型ID */
    public int rankType;

    /** 排行榜模式 */
    private int rankMode;

    /** 新榜标签模式（为 2 时取第一个新榜标签） */
    public int newTagMode = 2;

    /** 结尾标签类型（0、12398、10400） */
    public int endTagKind = 0;

    /** 花榜标签模式 */
    public int flowerTagMode = 1;

    /** 日榜标签模式 */
    public int dayTagMode = 4;

    /** 默认标签模式 */
    public int defaultTagMode = 1;

    /** 年份选择索引 */
    public int yearIndex;

    /** 期数（周/季度）选择索引 */
    public int periodIndex;

    /** 最近30天 */
    public boolean last30Days;

    /** 最近7天 */
    public boolean sevenDayFlag;

    // ==================== 选择索引 ====================

    /** 一级选择索引 */
    public int primaryIndex;

    /** 二级选择索引 */
    public int secondaryIndex;

    /** 橙光石标签选择索引 */
    public int orangeIndex;

    /** 计数（初始为 1） */
    public int clickCount;

    /** 榜单标签 */
    private String rankTag;

    // ==================== 年份/期数选择 ====================

    /** 按年份的周数据 */
    public List<DTopRankCircleData.DataBean> dataBeans;

    /** 按年份的季度数据 */
    private List<RankHistoryResponse.RankHistoryItem> investorItems;

    /** 季度列表是否已倒序 */
    private boolean investorQutarReversed;

    // ==================== 筛选勾选状态 ====================

    /** 第一个筛选状态 */
    public boolean firstChecked;

    /** 第二个筛选状态 */
    public boolean secondChecked;

    // ==================== 标签配置数组 ====================

    private String[] flowerLabels;

    /**
     * Indexed by orangeIndex in getSelectedLabel when rankMode is 12.
     */
    private String[] orangeLabels;

    /**
     * getEndTagLabel reads positions 0 to 2 according to endTagKind.
     */
    private String[] endTags;

    /**
     * getNewTagLabel reads position 0 when newTagMode is 2 and position 1 for any other mode.
     */
    private String[] newScreenLabels;

    /**
     * Indexed by secondaryIndex in getSelectedLabel when rankMode is 9.
     */
    private String[] dayLabels;

    /**
     * Filled by a second lookup of the same resource as dayLabels; getSelectedLabel reads this
     * array when rankMode is 10.
     */
    private String[] dayLabelsCopy;

    // ==================== 构造方法 ====================

    /**
     * 构造方法
     * @param type 排行榜类型
     * @param rankTag 榜单标签
     * @param flagInvestor 有榜单标签且类型无对应模式时，为 true 则使用模式 11
     */
    public RankFilterState(int type, String rankTag, boolean flagInvestor) {
        this.rankType = type;
        this.rankTag=rankTag;

        // 判断rankTag是否存在
        if(!hasRankTag()){
            if(isTypeOne()) {
                this.rankMode = 12;
            } else {
                this.rankMode = 1;
            }
        }else{
            if(isTypeSixOrSeven()){
                this.rankMode = 2;
            }else if(isTypeEightOrNine()){
                this.rankMode = 8;
            }else if(isTypeTen()){
                this.rankMode = 11;
            }else{
                if(flagInvestor){
                    this.rankMode = 11;
                }else{
                    this.rankMode = 1;
                }
            }
        }

        // 初始化点击计数
        this.clickCount = 1;

        // 初始化七天标志
        this.sevenDayFlag = true;

        // 加载标签数组
        this.flowerLabels = ResourceUtil.getStringArray2(R.array.home_first_flower_screen_rank_str);
        this.orangeLabels = ResourceUtil.getStringArray2(R.array.home_first_orange_screen_rank_str);
        this.endTags = ResourceUtil.getStringArray2(R.array.home_first_end_rank_new_tag);
        this.newScreenLabels = ResourceUtil.getStringArray2(R.array.home_new_screen_rank_str);
        this.dayLabels = ResourceUtil.getStringArray2(R.array.home_qgeng_days_str);
        this.dayLabelsCopy = ResourceUtil.getStringArray2(R.array.home_qgeng_days_str);
    }

    // ==================== 标签访问方法 ====================

    public String[] getFlowerLabels() {
        return flowerLabels;
    }

    public String[] getOrangeLabels() {
        return orangeLabels;
    }

    public String[] getEndTags() {
        return endTags;
    }

    public String[] getNewScreenLabels() {
        return newScreenLabels;
    }

    /**
     * 获取筛选代码（通用）
     *
     * @return 筛选代码字符串
     */
    public String getFilterCode() {
        // 由两个勾选状态组合出筛选代码
        if(isTypeOne() || isTypeGroupA() || isTypeTen() || isTypeEleven() || isTypeEighteen()) {
            if(!firstChecked && !secondChecked) {
                return "0";
            }
            if(!firstChecked && secondChecked) {
                return "2";
            }
            if(firstChecked && !secondChecked) {
                return "1";
            }
            return "3";
        } else if(isTypeTwo()) {
            return firstChecked ? "1" : "0";
        }
        // 其他类型榜单返回空
        return "";
    }

    // ==================== 排行榜类型相关方法 ====================

    public int getRankType() {
        return rankType;
    }

    public String getRankTypeString() {
        return String.valueOf(rankType);
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setRankMode(int rankMode) {
        this.rankMode = rankMode;
    }

    /**
     * With a tag, types 1, 2 and 6 to 10 send rankMode and type 5 sends the fixed "5". Without a
     * tag, only types 1 and 2 send rankMode. Every other case is empty; type 3, for example,
     * always gets "".
     */
    public String getRankParam() {
        if(hasRankTag()){
            if(isTypeOne() || isTypeTwo() || isTypeGroupA() || isTypeTen()){
                return String.valueOf(rankMode);
            }else if(isTypeFive()){
                return String.valueOf(5);
            }
            return "";
        }
        if(isTypeOne() || isTypeTwo()){
            return String.valueOf(rankMode);
        }else{
            return "";
        }
    }

    public String getTimeKey() {
        if(isTypeOne() || isTypeTwo()){
           // With a tag, types 1 and 2 get an empty key. Without one, mode 1 sends primaryIndex +
           // 1 and mode 12 sends orangeIndex + 1 (index 0 gives "1"), while any other mode sends
           // secondaryIndex - 2, so secondaryIndex 5 gives "3".
           if(!hasRankTag()){
               if(rankMode==1){
                   return String.valueOf(primaryIndex + 1);
               }else if(rankMode==12){
                   return String.valueOf(orangeIndex + 1);
               }else{
                   return String.valueOf(secondaryIndex - 2);
               }
           }else{
               return "";
           }
        }else if(isTypeFive()){
            try {
                // Year and period are joined as text, not added: year 2024 with a period entry of
                // 7 gives "20247". A null list or an out-of-range index is caught and yields an
                // empty key.
                return dataBeans.get(yearIndex).getYear()+String.valueOf(dataBeans.get(yearIndex).date.get(periodIndex));
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }else if(isTypeThree()){
            // sevenDayFlag takes precedence over last30Days; with both false, type 3 falls through
            // to the empty key at the end.
            if(sevenDayFlag){
                return "7";
            }else if(last30Days){
                return "30";
            }
        }else if(isTypeFour()){
            try {
                // Reads the quarter list in its current order, which buildInvestorTimeItems may
                // already have reversed, so periodIndex must come from that same order.
                return investorItems.get(yearIndex).getYear()+String.valueOf(investorItems.get(yearIndex).getQutar().get(periodIndex));
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }
    /**
     * 递增点击计数
     */
    public void incrementClickCount() {
        clickCount++;
    }

    /**
     * 重置点击计数
     */
    public void resetClickCount() {
        clickCount = 1;
    }
    /**
     * 获取当前选中的标签
     * @return 标签文本
     */
    public String getSelectedLabel() {
        try {
            // Each mode picks one array and the index field that reads it. Other modes, such as 8
            // and 11 from the constructor, give an empty string, as does any out-of-range index.
            if (rankMode == 1) {
                return flowerLabels[primaryIndex];
            } else if (rankMode == 2) {
                return flowerLabels[secondaryIndex];
            } else if (rankMode == 9) {
                return dayLabels[secondaryIndex];
            } else if (rankMode == 12) {
                return orangeLabels[orangeIndex];
            } else if (rankMode == 10) {
                return dayLabelsCopy[secondaryIndex];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取结尾标签文本
     * @return 结尾标签文本
     */
    public String getEndTagLabel() {
        try {
            // Any endTagKind other than 0, 12398 or 10400 gives an empty string.
            if (endTagKind == 0) {
                return endTags[0];
            } else if (endTagKind == 12398) {
                return endTags[1];
            } else if (endTagKind == 10400) {
                return endTags[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取新标签文本
     * @return 新标签文本
     */
    public String getNewTagLabel() {
        try {
            if (newTagMode == 2) {
                return newScreenLabels[0];
            } else {
                return   newScreenLabels[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String getClickCountString() {
        return String.valueOf(clickCount);
    }
    // ==================== 排行榜类型判断（便利方法） ====================

    public boolean isTypeOne() {
        return rankType == 1;
    }

    public boolean isTypeTwo() {
        return rankType == 2;
    }

    public boolean isTypeThree() {
        return rankType == 3;
    }

    public boolean isTypeFour() {
        return rankType == 4;
    }

    public boolean isTypeFive() {
        return rankType == 5;
    }

    public boolean isTypeGroupA() {
        return rankType == 6 || rankType == 7 || rankType == 8 || rankType == 9;
    }

    public boolean isTypeSixOrSeven(){
        return rankType == 6 || rankType == 7;
    }
    public boolean isTypeEightOrNine(){
        return rankType == 8 || rankType == 9;
    }
    public boolean isTypeTen(){
        return rankType == 10;
    }

    public boolean isTypeEleven(){
        return rankType == 11;
    }
    // ==================== 数据管理方法 ====================
    public void setDataBeans(List<DTopRankCircleData.DataBean> data) {
        this.dataBeans = data;
    }

    public void setInvestorItems(List<RankHistoryResponse.RankHistoryItem> data) {
        this.investorItems = data;
        // Clearing the flag lets the next buildInvestorTimeItems call reverse the new quarter
        // lists once.
        this.investorQutarReversed = false;
    }

    public void resetDataSelection() {
        // With no week data set, the current selection is left unchanged.
        if(dataBeans == null) {
            return;
        }

        // Sorts the caller's list in place, newest year first, because setDataBeans keeps the
        // reference; list position then matches yearIndex and the order used by
        // buildTimeSelectorItems.
        Collections.sort(dataBeans, new YearDescComparator());

        for(DTopRankCircleData.DataBean data : dataBeans){
            // getArrayDate is called on every bean before its date list is read below; its return
            // value is discarded.
            data.getArrayDate();
        }
        try {
            if(dataBeans.size() >= 1){
                yearIndex = 0;  // 默认选中最新年份（降序后索引0是最新）
                // periodIndex is reset only when the newest year has at least one period,
                // otherwise it keeps its previous value; an empty list leaves both indices as they
                // were.
                if(dataBeans.get(yearIndex).date.size() >= 1){
                    periodIndex = 0;  // 默认选中第一期
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void resetInvestorSelection() {
        if(investorItems == null) {
            return;
        }

        // Unlike resetDataSelection, this neither sorts the years nor prepares their lists, so
        // years keep the order they were set in.
        if(investorItems.size() >= 1){
            yearIndex = 0;
            if(investorItems.get(yearIndex).getQutar().size() >= 1){
                periodIndex = 0;
            }
        }
    }

    // ==================== 页面选择器相关方法 ====================

    /**
     * 构建年份数据列表（用于TimeSelectorPopup）
     * @return List<YearItem> 年份数据列表
     */
    public List<main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem> buildTimeSelectorItems() {
        // Returns null, not an empty list, when no week data is set, so callers must check for
        // null.
        if(dataBeans == null || dataBeans.size() == 0) {
            return null;
        }

        List<main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem> items = new ArrayList<>();

        // One item per year in dataBeans order, so an item's position is the yearIndex it selects.
        for(int i = 0; i < dataBeans.size(); i++) {
            main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem item =
                    new main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem(
                            dataBeans.get(i).getYear(),
                            dataBeans.get(i).getStart(),
                            dataBeans.get(i).getEnd()
                    );
            items.add(item);
        }

        return items;
    }

    /**
     * 构建投资榜季度数据列表（用于TimeSelectorPopup）
     * @return List<YearItem> 季度数据列表
     */
    public List<main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem> buildInvestorTimeItems() {
        // Also returns null on missing or empty data; list position again equals yearIndex.
        if(investorItems == null || investorItems.size() == 0) {
            return null;
        }

        List<main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem> items = new ArrayList<>();

        for(int i = 0; i < investorItems.size(); i++) {
            // This reverses each quarter list in place once per data set, so later calls keep
            // the same order. periodIndex, as read by getTimeKey and getInvestorTimeText, refers
            // to whichever order the lists are in at that moment.
            if(!investorQutarReversed) {
                Collections.reverse(investorItems.get(i).getQutar());
            }
            main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem item =
                    new main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem(
                            investorItems.get(i).getYear(),
                            investorItems.get(i).getQutar()
                    );
            items.add(item);
        }
        // Set after the loop, so the first call reverses every year's quarters and later calls
        // reverse none until setInvestorItems clears the flag.
        investorQutarReversed = true;

        return items;
    }

    /**
     * 获取当前选中的投资榜时间文本
     * @return String 时间文本，如"2024年第1季度"
     */
    public String getInvestorTimeText() {
        try {
            // Joins the year, the year suffix, the ordinal prefix, the quarter value and the
            // quarter suffix from string resources. Any failure, such as a null list or a bad
            // index, returns an empty string.
            return investorItems.get(yearIndex).getYear() +
                    ResourceUtil.getString2(R.string.year) +
                    ResourceUtil.getString2(R.string.No_) +
                    String.valueOf(investorItems.get(yearIndex).getQutar().get(periodIndex)) +
                    ResourceUtil.getString2(R.string.quarter);
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 获取当前选中的周时间文本
     * @return String 时间文本，如"2024年第1周"
     */
    public String getDataTimeText() {
        try {
            // Same layout as getInvestorTimeText, using the week list from dataBeans and a week
            // suffix.
            return dataBeans.get(yearIndex).getYear() +
                    ResourceUtil.getString2(R.string.year) +
                    ResourceUtil.getString2(R.string.No_) +
                    String.valueOf(dataBeans.get(yearIndex).date.get(periodIndex)) +
                    ResourceUtil.getString2(R.string.week);
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 判断rankTag是否存在
     * @return true表示rankTag不为空，false表示rankTag为空
     */
    public boolean hasRankTag() {
        try {
            // TextUtils.isEmpty is true for both null and an empty string, so either counts as no
            // tag.
            return !TextUtils.isEmpty(rankTag);
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isTypeSixteen() {
        return rankType == 16;
    }

    public boolean isTypeSeventeen() {
        return rankType == 17;
    }

    public String[] getDayLabels() {
            return dayLabels;
    }

    public boolean isTypeEighteen() {
        return rankType == 18;
    }

    public String[] getDayLabelsCopy() {
        return dayLabelsCopy;
    }

    // ==================== 年份降序比较器 ====================

    /**
     * 年份降序比较器（从新到旧）
     */
    public static class YearDescComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareYears((DTopRankCircleData.DataBean) o1, (DTopRankCircleData.DataBean) o2);
        }

        public int compareYears(DTopRankCircleData.DataBean data, DTopRankCircleData.DataBean data2) {
            // Example: data year 2024 and data2 year 2025 give 1, so 2024 sorts after 2025. An
            // exception inside the try returns 1.
            try {
                // 降序：2025、2024、2023...（从新到旧）
                return data2.getYear() - data.getYear();
            } catch(Exception e) {
                e.printStackTrace();
            }
            return 1;
        }
    }
}
