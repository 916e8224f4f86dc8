package main.box.b;

import org.json.JSONObject;

/**
 * One week of the peak rank (action ranking_peak_year_week). A year entry that gives its weeks as
 * start and end stands for its last week.
 */
public class RankingYearWeek {
	private final int year;
	private final int week;

	public RankingYearWeek(JSONObject json) {
		year = json.optInt("year");
		week = json.optInt("week", json.optInt("end"));
	}

	public int getYear() {
		return year;
	}

	public int getWeek() {
		return week;
	}
}
