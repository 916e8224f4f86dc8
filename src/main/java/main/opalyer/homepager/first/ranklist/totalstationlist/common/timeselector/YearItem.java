/*
 * Holds one year's label and its selectable date entries, built either as a range of weeks or from
 * a list of quarter numbers; each DateItem pairs a display label with its numeric value.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class YearItem {
    public String label = "";
    public List<DateItem> entries;

    public int year,minWeek,maxWeek;
    private List<Integer> quarters;

    public YearItem(int year, int minWeek, int maxWeek) {
        label=year+ResourceUtil.getString2(R.string.year);
        this.year=year;
        this.minWeek=minWeek;
        this.maxWeek=maxWeek;
        entries=new ArrayList<>();
        addWeeks();
    }

    public YearItem(int year, List<Integer> list) {
        label=year+ResourceUtil.getString2(R.string.year);
        this.year=year;
        quarters=list;
        entries=new ArrayList<>();
        addQuarters();
    }

    private YearItem addWeeks() {
        // Weeks are listed newest first, so minWeek 3 and maxWeek 5 give entries for 5, 4 and 3;
        // if minWeek is above maxWeek the list stays empty.
        for (int i = maxWeek; i >=minWeek; i--) {
            entries.add(new DateItem(i+ResourceUtil.getString2(R.string.week), i));
        }
        return this;
    }
    private YearItem addQuarters(){
        // One entry per quarter in list order, each labelled with its number between two resource
        // strings.
        for(int i=0;i<quarters.size();i++){
            entries.add(new DateItem(ResourceUtil.getString2(R.string.No_)+" "+String.valueOf(quarters.get(i))+" "+ResourceUtil.getString2(R.string.quarter), quarters.get(i)));
        }
        return this;
    }

    public static class DateItem {
        public String label = "";
        public int value;

        public DateItem(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }
}
