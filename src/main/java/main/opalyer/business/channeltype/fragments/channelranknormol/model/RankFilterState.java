/*
 * Holds the filter selection for one rank list: the rank type, the chosen tabs, the year and date
 * indexes, the modes and the page number. It turns that selection into the string codes and labels
 * that requests and the UI need. The constructor fixes the type, derives a style from it and loads
 * five label arrays from resources; the is…Type tests decide which branch each getter takes.
 * sortData must run after setDataList so that the years are newest first and yearIndex and
 * dateIndex point at the first entry before getDateCode or getDateTitle read them. Most label and
 * date getters catch exceptions and return an empty string.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.RankHistoryResponse;

import static main.opalyer.business.channeltype.fragments.channelranknormol.RankDrawableHelper.*;

/**
 * Desc 状态模型
 */
public class RankFilterState {
    /**
     * These two flags are combined into the code returned by getFilterCode.
     */
    public boolean selectedFirst;
    public boolean selectedSecond;
    /**
     * firstIndex and secondIndex index flowerLabels, or daysLabels for style 9, depending on
     * style; orangeIndex indexes orangeLabels.
     */
    public int firstIndex;
    public int secondIndex;
    public int orangeIndex;
    public List<DTopRankCircleData.DataBean> dataList;
    /**
     * yearIndex selects an entry in dataList, or in sortItems for rank type 4; dateIndex selects
     * an entry in that year's date list.
     */
    public int yearIndex;
    public int dateIndex;
    public int rankType;
    /**
     * getDateCode checks sevenDayChosen before showDays, so when both are true it returns "7".
     */
    public boolean sevenDayChosen=true;
    public boolean showDays=false;

    /**
     * Orders DataBean items by descending year; the raw Comparator casts its arguments, so it
     * accepts only DataBean elements.
     */
    public static class YearDescComparator implements Comparator {
        @Override
        public int compare(Object arg1, Object arg2) {
            return compareYears((DTopRankCircleData.DataBean) arg1,
                    (DTopRankCircleData.DataBean) arg2);
        }

        public int compareYears(DTopRankCircleData.DataBean start, DTopRankCircleData.DataBean end) {
            try {
                // For example, start 2021 and end 2023 give 2, so 2023 sorts first; any exception,
                // such as a null bean, is printed and treated as 1.
                return end.getYear() - start.getYear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }
    }

    public String[] getFlowerLabels() {
        return flowerLabels;
    }

    public String[] getOrangeLabels() {
        return orangeLabels;
    }

    public String[] getEndTags() {
        return endTags;
    }

    public String[] getScreenLabels() {
        return screenLabels;
    }

    /**
     * Encodes the flags as bits for types 1 and 6 to 11: first alone gives "1", second alone "2",
     * both "3", neither "0". Type 2 looks only at selectedFirst; every other type gives "".
     */
    public String getFilterCode() {
        if (isAllType() || isMultiType() || isTenType() || isElevenType()) {
            if (!selectedFirst && !selectedSecond) {
                return "0";
            } else if (!selectedFirst && selectedSecond) {
                return "2";
            } else if (selectedFirst && !selectedSecond) {
                return "1";
            } else {
                return "3";
            }
        } else if (isWeekType()) {

            if (selectedFirst) {
                return "1";
            } else {
                return "0";
            }
        } else {
            return "";
        }
    }

    public int getRankType() {
        return rankType;
    }
    public String getRankTypeString() {
        return String.valueOf(rankType);
    }

    public void setRankType(int type) {
        rankType = type;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Types 1, 2 and 6 to 10 report the stored style, while type 5 always reports 5. Type 11 and
     * the other types give "", even though the constructor assigns type 11 no special style.
     */
    public String getStyleCode() {
        if (isAllType() || isWeekType() || isMultiType() || isTenType()) {
            return String.valueOf(style);
        } else if (isDailyType()) {
            return String.valueOf(STYLE_FIVE);
        } else {
            return "";
        }
    }

    /**
     * Type 5 joins the selected year and date entry with no separator; type 3 gives a day count;
     * type 4 joins a year and quarter from sortItems. Types 1 and 2, and any other type, give "".
     */
    public String getDateCode() {
        if (isAllType() || isWeekType()) {
            return "";
        } else if (isDailyType()) {

            try {
                // For example, year 2023 with a selected date entry of 12 gives "202312"; a bad
                // index or a null list falls through to "".
                return dataList.get(yearIndex).getYear()+String.valueOf(dataList.get(yearIndex).date.get(dateIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } else if (isNewType()) {
            if(sevenDayChosen){
                return SEVEN_DAYS_VALUE;
            }else if(showDays){
                return THIRTY_DAYS_VALUE;
            }else {
                return "";
            }
        } else if (isHotType()) {
            try {
                return sortItems.get(yearIndex).getYear()+String.valueOf(sortItems.get(yearIndex).getQutar().get(dateIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * Pages are 1-based: the constructor starts at 1, and resetPage returns to 1 rather than 0.
     */
    public void increasePage() {
        pageNumber++;
    }

    public void resetPage() {
        pageNumber = 1;
    }

    /**
     * The label array is chosen by style value: 1 gives flowerLabels[firstIndex], 2 gives
     * flowerLabels[secondIndex], 9 gives daysLabels[secondIndex] and 12 gives
     * orangeLabels[orangeIndex]. The constructor's styles 8 and 11 therefore give "", and so does
     * an out-of-range index.
     */
    public String getRankLabel() {
        try {
            if (style == STATE_ON) {
                return flowerLabels[firstIndex];
            } else if (style == STATE_OFF) {
                return flowerLabels[secondIndex];
            } else if (style == RANK_TYPE_SPECIAL) {
                return daysLabels[secondIndex];
            } else if (style == RANK_TYPE_FLOWER) {
                return orangeLabels[orangeIndex];
            } else {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only the three timeMode values tested here map to a tag; any other value, or a short endTags
     * array, gives "".
     */
    public String getTimeLabel() {
        try {
            if (timeMode == 0) {
                return endTags[0];
            } else if (timeMode == 12398) {
                return endTags[1];
            } else if (timeMode == 10400) {
                return endTags[2];
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Any layoutMode other than 2 selects the second label, including the default MODE_FIRST value
     * of typeMode if it is copied here.
     */
    public String getScreenLabel() {
        try {
            if (layoutMode == 2) {
                return screenLabels[0];
            } else {
                return screenLabels[1];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPageNumberString() {
        return String.valueOf(pageNumber);
    }

    /**
     * Types 1 to 5 are compared as literals, while types 6 and above use the shared constants.
     */
    public boolean isAllType() {
        return rankType == 1;
    }

    public boolean isWeekType() {
        return rankType == 2;
    }

    public boolean isNewType() {
        return rankType == 3;
    }

    public boolean isHotType() {
        return rankType == 4;
    }

    public boolean isDailyType() {
        return rankType == 5;
    }

    /**
     * Covers types 6, 7, 8 and 9; 6 and 7 also match isTitleType, and 8 and 9 also match
     * isSpecialType.
     */
    public boolean isMultiType() {
        return rankType == RANK_TYPE_SIX || rankType == RANK_TYPE_WEEKLY || rankType == RANK_TYPE_MONTHLY || rankType == RANK_TYPE_SPECIAL;
    }



    public boolean isTitleType() {
        return rankType == RANK_TYPE_SIX || rankType == RANK_TYPE_WEEKLY;
    }

    public boolean isSpecialType() {
        return rankType == RANK_TYPE_MONTHLY || rankType == RANK_TYPE_SPECIAL;
    }

    public boolean isTenType() {
        return rankType == RANK_TYPE_CHANNEL;
    }

    public boolean isElevenType() {
        return rankType == RANK_TYPE_TOTAL;
    }

    /**
     * Stores the caller's list itself, so sortData later reorders that same list in place.
     */
    public void setDataList(List<DTopRankCircleData.DataBean> dataList) {
        this.dataList = dataList;


    }
    /**
     * A null list returns at once and leaves both indexes as they were. Otherwise the list is
     * sorted newest year first, getArrayDate is called on each bean, and then both indexes are
     * reset to the first entry.
     */
    public void sortData(){

        //空指针检查
        if(dataList==null){
            return;
        }

        Collections.sort(dataList, new YearDescComparator());


        for(DTopRankCircleData.DataBean data:dataList){
            data.getArrayDate();
        }


        try {
            // An empty list, or an empty date list in the first year, leaves the earlier index
            // values in place.
            if(dataList.size()>=1){
                yearIndex=0;
                if(dataList.get(yearIndex).date.size()>=1){
                    dateIndex=0;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Returns null, not an empty list, for a missing or empty dataList. Otherwise it builds one
     * YearItem per bean in the list's current order, which is newest first after sortData.
     */
    public List<YearItem> buildTimeSelectorItems() {

        //空指针检查
        if(dataList==null||dataList.size()==0){
            return null;
        }

        List<YearItem> items = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            items.add(new YearItem(dataList.get(i).getYear(), dataList.get(i).getStart(), dataList.get(i).getEnd()));
        }

        return items;
    }

    /**
     * Joins the year, the year string, the No_ string, the selected date entry and the week string
     * in that order; any failure gives "".
     */
    public String getDateTitle() {
        try {
            return dataList.get(yearIndex).getYear()+ResourceUtil.getString2(R.string.year)+ResourceUtil.getString2(R.string.No_)+String.valueOf(dataList.get(yearIndex).date.get(dateIndex))+ResourceUtil.getString2(R.string.week);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isCustomType(){
        return rankType==RANK_TYPE_CUSTOM;
    }
    public boolean isLimitedType(){
        return rankType==RANK_TYPE_LIMITED;
    }

    public String[] getDaysLabels() {
        return daysLabels;
    }

    /**
     * The style is chosen in priority order: types 6 and 7 get 2, types 8 and 9 get 8, type 10
     * gets 11, then isShowDays gives 11, and anything else gets 1. isShowDays affects only the
     * style here, and the showDays field keeps its false default.
     */
    public RankFilterState(int type, String title ,boolean isShowDays) {
        this.rankType = type;
        this.title = title;

        // For example, type 7 matches isTitleType and gets style 2, so getStyleCode returns "2"
        // and getRankLabel reads flowerLabels[secondIndex].
        if(isTitleType()){
            style = STATE_OFF;
        }else if(isSpecialType()){
            style = RANK_TYPE_MONTHLY;
        }else if(isTenType()){
            style = RANK_TYPE_TOTAL;
        }else if(isShowDays){
            style = RANK_TYPE_TOTAL;
        }else {
            style = STYLE_ONE;
        }

        pageNumber = 1;
        sevenDayChosen=true;
        // The label arrays are loaded once here; the label getters index into them afterwards
        // without reloading.
        flowerLabels = ResourceUtil.getStringArray2(R.array.home_first_flower_screen_rank_str);
        orangeLabels = ResourceUtil.getStringArray2(R.array.home_first_orange_screen_rank_str);
        endTags = ResourceUtil.getStringArray2(R.array.home_first_end_rank_new_tag);
        screenLabels = ResourceUtil.getStringArray2(R.array.home_new_screen_rank_str);
        daysLabels=ResourceUtil.getStringArray2(R.array.home_qgeng_days_str);

    }

    private String[] endTags;
    private String title;
    private String[] flowerLabels;
    private String[] orangeLabels;
    private String[] screenLabels;
    private String[] daysLabels;

    /**
     * These defaults start getScreenLabel on screenLabels[0] (layoutMode 2) and getTimeLabel on
     * endTags[0] (timeMode 0).
     */
    public int typeMode = MODE_FIRST;
    public int layoutMode = MODE_SECOND;
    public int timeMode = 0;
    public int statusCode = STATE_ON;
    /**
     * Set by the constructor or setStyle, and read by getStyleCode and getRankLabel.
     */
    private int style;
    public int pageNumber;
    /**
     * Read only by the type 4 branch of getDateCode, through yearIndex and dateIndex.
     */
    private List<RankHistoryResponse.RankHistoryItem> sortItems;

}
