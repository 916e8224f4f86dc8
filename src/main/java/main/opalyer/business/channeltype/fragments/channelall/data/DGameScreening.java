/*
 * Keeps the user's game filter choices and turns them into request text and display labels. Most
 * filters store an index into a matching label array. The first-release filter instead stores a
 * date code in yyyyQQ form, taken from firstDates, which getAllItems builds from the current date.
 * BePack writes the choices plus tid as a JSON string of ranges, while getString, getScreenHash
 * and beContdionText turn them back into labels. Tabs 0 to 5 select the filter in SetOneItem and
 * getString.
 */
package main.opalyer.business.channeltype.fragments.channelall.data;

import android.text.format.Time;
import android.util.Log;

import java.util.HashMap;

import main.opalyer.business.channeltype.data.SortOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class DGameScreening {
    /**
     * JSON keys written by BePack; the word-count filter and the date filter each become a start
     * and end pair.
     */
    private final String SHIN_STATUS_KEY = "shin_status";
    private final String GAME_END_KEY = "game_end";
    private final String AUTHOR_GRADE_KEY = "author_grade";
    private final String WORD_NUM_START_KEY = "word_start";
    private final String WORD_NUM_END_KEY = "word_end";
    private final String TID_KEY = "tid";
    private final String C_START_DATE_KEY = "c_start_date";
    private final String C_END_DATE_KEY = "c_end_date";


    /**
     * Selected index per filter, except firstDate, which holds a date code such as 201602. Zero
     * means no filter for every one of them.
     */
    public int shinStatus;
    public int wordNum;
    public int gameEnd;
    public int authorGrade;
    public int authorAge;
    public int firstDate;
    public int tid = 0;

    /**
     * Option values per filter. For the first five they equal their index, so they line up with
     * the label arrays below.
     */
    public int[] shins;
    public int[] wordNums;
    public int[] gameEnds;
    public int[] authorGrades;
    public int[] authorAges;
    public int[] firstDates;

    /**
     * Display labels indexed by the stored selection. Index 0 is the no-filter choice, and the
     * wordNumS order matches the word ranges in BePack.
     */
    public String[] shinS = {"全部", "编推"};
    public String[] wordNumS = {"不限", "10W以上", "10W-3W", "3W-1W", "小于1W"};
    public String[] gameEndS = {"不限", "已完结", "未完结"};
    public String[] authorGradeS = {"不限", "签约"};
    public String[] authorAgeS = {"不限", "25+", "25-18", "18-15", "15-12", "12以下"};
    public String[] firstDataS;

    /**
     * Matched against SortOptions keys in beContdionText to find the sort name shown first.
     */
    public String sortType = "0";

    /**
     * Starts with every filter at zero and then builds the option arrays. getAllItems must run
     * before tab 5 is used in SetOneItem or getString, because those index firstDates and
     * firstDataS.
     */
    public DGameScreening() {
        setShinStatus(0);
        setWordNum(0);
        setGameEnd(0);
        setAuthorGrade(0);
        setAuthorAge(0);
        setFirstDate(0);

        getFirstDate();

        getWordNum();
        getGameEnd();
        getAuthorAge();
        getAuthorGrade();
        getFirstDate();
        getAllItems();
    }

    public int getShinStatus() {
        return shinStatus;
    }

    public void setShinStatus(int shinStatus) {
        this.shinStatus = shinStatus;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public int getGameEnd() {
        return gameEnd;
    }

    public void setGameEnd(int gameEnd) {
        this.gameEnd = gameEnd;
    }

    public int getAuthorGrade() {
        return authorGrade;
    }

    public void setAuthorGrade(int authorGrade) {
        this.authorGrade = authorGrade;
    }

    public int getAuthorAge() {
        return authorAge;
    }

    public void setAuthorAge(int authorAge) {
        this.authorAge = authorAge;
    }

    public int getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(int firstDate) {
        this.firstDate = firstDate;
    }

    /**
     * Returns the filters as a JSON string with every value written as text, or an empty string if
     * a put fails. Author age is not included.
     */
    public String BePack() {
        JSONObject json = new JSONObject();
        try {
            json.put(TID_KEY, "" + getTid());
            json.put(SHIN_STATUS_KEY, "" + getShinStatus());

            // The word-count index maps to an inclusive range: 1 is 100000 up to
            // Integer.MAX_VALUE, 2 is 30000 to 99999, 3 is 10000 to 29999 and 4 is 0 to 9999.
            // Index 0, or any other value, keeps the full range.
            String start = "0";
            String end = "2147483647";
            if (getWordNum() != 0) {
                if (getWordNum() == 1) {
                    start = "100000";
                    end = "2147483647";
                } else if (getWordNum() == 2) {
                    start = "30000";
                    end = "99999";
                } else if (getWordNum() == 3) {
                    start = "10000";
                    end = "29999";
                } else if (getWordNum() == 4) {
                    start = "0";
                    end = "9999";
                }
            }
            json.put(WORD_NUM_START_KEY, start);
            json.put(WORD_NUM_END_KEY, end);
            json.put(GAME_END_KEY, "" + getGameEnd());
            json.put(AUTHOR_GRADE_KEY, "" + getAuthorGrade());

            String startTime = "20130101";
            String endTime = "20151231";
            String Date = String.valueOf(getFirstDate());
            Log.d("WEB", "DATE" + Date);

            // firstDate is yyyyQQ: quarter 00 means the whole year
            if (Date.equals("0")) {
                // No date filter: the range starts on the first day of 2013 and uses eight nines
                // as an open upper bound.
                startTime = "20130101";
                endTime = "99999999";
            } else if (Date.length() == 6) {
                // Example: 201602 splits into year 2016 and quarter 02, giving 20160401 to
                // 20160630, and 201300 gives 20130101 to 20131231. A quarter outside 00 to 04
                // keeps the defaults set above.
                String year = Date.substring(0, 4);
                String month = Date.substring(4, Date.length());
                if (month.equals("00")) {
                    startTime = year + "0101";
                    endTime = year + "1231";
                } else if (month.equals("01")) {
                    startTime = year + "0101";
                    endTime = year + "0331";
                } else if (month.equals("02")) {
                    startTime = year + "0401";
                    endTime = year + "0630";
                } else if (month.equals("03")) {
                    startTime = year + "0701";
                    endTime = year + "0930";
                } else if (month.equals("04")) {
                    startTime = year + "1001";
                    endTime = year + "1231";
                }
            }
            json.put(C_START_DATE_KEY, startTime);
            json.put(C_END_DATE_KEY, endTime);


        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    /**
     * Fills the option arrays and builds the date list newest first. Index 0 is no limit, followed
     * by each quarter of the current year down to Q1, then four quarters for each earlier year
     * back to 2014, and finally the whole year 2013.
     */
    public void getAllItems() {
        shins = new int[2];
        shins[0] = 0;
        shins[1] = 1;
        wordNums = new int[5];
        wordNums[0] = 0;
        wordNums[1] = 1;
        wordNums[2] = 2;
        wordNums[3] = 3;
        wordNums[4] = 4;
        gameEnds = new int[3];
        gameEnds[0] = 0;
        gameEnds[1] = 1;
        gameEnds[2] = 2;
        authorGrades = new int[2];
        authorGrades[0] = 0;
        authorGrades[1] = 1;
        authorAges = new int[6];
        authorAges[0] = 0;
        authorAges[1] = 1;
        authorAges[2] = 2;
        authorAges[3] = 3;
        authorAges[4] = 4;
        authorAges[5] = 5;
        // Time.month is zero-based, so month / 3 + 1 is the current quarter, 1 to 4. The year is
        // read in GMT+8 and raised to at least 2015.
        Time t = new Time("GMT+8");
        t.setToNow();
        int year = t.year;
        if (year < 2015)
            year = 2015;
        int month = t.month;
        // "no limit", the quarters of the current year, four quarters per earlier year, then one whole-year entry
        int size = (year - 2013 - 1) * 4 + 1 + (month / 3 + 1) + 1;
        // Example: in May 2016 month is 4, so size is 2*4 + 1 + 2 + 1 = 12, holding 0, 201602,
        // 201601, 201504 down to 201401, then 201300.
        firstDates = new int[size];
        firstDates[0] = 0;
        int index = 0;
        index++;
        if (year <= 2014){
            year = 2015;
            month = 2;
        }
        for (int i = (month / 3 + 1) - 1; i >= 0; i--) {
            firstDates[index] = year * 100 + (i + 1);
            index++;
        }
        // y steps back one year per pass. After the loop it is 2013, which the last slot stores as
        // a whole-year code.
        int y = year - 1;
        for (int i = 0; i < (year - 2013 - 1); i++) {
            firstDates[index] = y * 100 + 4;
            index++;
            firstDates[index] = y * 100 + 3;
            index++;
            firstDates[index] = y * 100 + 2;
            index++;
            firstDates[index] = y * 100 + 1;
            index++;

            y--;


        }
        firstDates[index] = y * 100;
        // Labels follow the same order as firstDates, so one picker position indexes both arrays.
        firstDataS = new String[firstDates.length];
        for (int i = 0; i < firstDataS.length; i++) {

            firstDataS[i] = dateIntToString(firstDates[i]);
        }
    }

    /**
     * 0 gives the no-limit label and a code ending in 00 gives the year alone. Any other code
     * gives the year plus the quarter, so 201602 reads as 2016, quarter 2.
     */
    private String dateIntToString(int date) {
        return date == 0 ? "不限" : date % 100 == 0 ? date / 100 + "年" : date / 100 + "年第" + date % 100 + "季度";
    }

    /**
     * Tabs 0 to 4 store position directly as the index. Tab 5 stores the date code found at that
     * position, so position must lie within firstDates. Other tabs are ignored.
     */
    public void SetOneItem(int tab, int position) {
        switch (tab) {
            case 0:
                setShinStatus(position);
                break;
            case 1:
                setWordNum(position);

                break;
            case 2:
                setGameEnd(position);
                break;
            case 3:
                setAuthorGrade(position);

                break;
            case 4:
                setAuthorAge(position);
                break;
            case 5:
                setFirstDate(firstDates[position]);
                break;
            default:
                break;
        }
    }

    public String getString(int tab, int position) {
        String string = "";
        switch (tab) {
            case 0:
                string = shinS[position];
                break;
            case 1:
                string = wordNumS[position];

                break;
            case 2:
                string = gameEndS[position];
                break;
            case 3:
                string = authorGradeS[position];

                break;
            case 4:
                string = authorAgeS[position];
                break;
            case 5:
                string = firstDataS[position];
                break;
            default:
                break;
        }
        return string;
    }


    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    /**
     * Counts the active filters among shin status, word count, game end, author grade and first
     * date; for example, it returns 2 when only wordNum and firstDate are non-zero.
     */
    public int getScreenNum() {
        int num = 0;
        if (shinStatus != 0)
            num++;

        if (wordNum != 0)
            num++;
        if (gameEnd != 0)
            num++;
        if (authorGrade != 0)
            num++;

        if (firstDate != 0)
            num++;
        return num;
    }

    /**
     * Reuses getString for the index-based filters but formats firstDate directly, because it
     * holds a date code rather than a position. Any exception makes the result null.
     */
    public HashMap<String, Object> getScreenHash() {
        HashMap<String, Object> hashMap = null;
        try {
            hashMap = new HashMap<>();
            hashMap.put("过审状态 ", getString(0, shinStatus));
            hashMap.put("字数", getString(1, wordNum));
            hashMap.put("完结 ", getString(2, gameEnd));
            hashMap.put("作者等级 ", getString(3, authorGrade));
            hashMap.put("游戏首发日期  ", dateIntToString(firstDate));
        }catch (Exception e){
            e.printStackTrace();
            hashMap = null;
        }
        return hashMap;
    }

    /**
     * Builds a summary line: the sort name, then each active filter label, each followed by a
     * separator, then the short date form. With a matching sort, wordNum 1 and firstDate 201602,
     * it yields the sort name, the wordNumS[1] label and 2016年Q2 joined by separators.
     */
    public String beContdionText() {
        String text = "";
        try {
            for (int i = 0; i < SortOptions.options.size(); i++) {
                if (sortType.equals(SortOptions.options.get(i).getKey())) {
                    text = SortOptions.options.get(i).getName();
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The separator is added even when no sort key matched, so text always has at least three
        // characters for the trailing check.
        text += " · ";
        try {
            if (shinStatus != 0)
                text += shinS[shinStatus] + " · ";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            if (wordNum != 0)
                text += wordNumS[wordNum] + " · ";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            if (gameEnd != 0)
                text += gameEndS[gameEnd] + " · ";
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (authorGrade != 0)
                text += authorGradeS[authorGrade] + " · ";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            if (firstDate != 0)
                text += dateIntToStringRe(firstDate);
        }catch (Exception e){
            e.printStackTrace();
        }


        // Drops a trailing separator left after the last label. With no filters and no sort match,
        // the result is an empty string.
        if (text.substring(text.length() - 3).equals(" · "))
            text = text.substring(0, text.length() - 3);
        return text;
    }

    /**
     * Short form of dateIntToString for the summary line: 201602 becomes 2016年Q2.
     */
    private String dateIntToStringRe(int date) {
        return date == 0 ? "不限" : date % 100 == 0 ? date / 100 + "年" : date / 100 + "年Q" + date % 100;
    }
}
