/*
 * Applies a week picked in the DateSelector: back to page 1, year and week stored for LoadData,
 * both week labels updated, old play counts dropped and the list reloaded.
 */
package main.box.first.fragment;

import main.poplayout.DateSelectListener;

class RankDateListener implements DateSelectListener{
    final BFirstRank fragment;

	RankDateListener(BFirstRank rank) {
        super();
        fragment = rank;
    }
	@Override
	public void dateSelected(String year, String week) {
		fragment.page = 1;
		fragment.year = year;
		fragment.week = week;
		fragment.hYearAndWeek.setText(fragment.year+" 年  第 "+fragment.week+" 周");
		fragment.fYearAndWeek.setText(fragment.year+" 年  第 "+fragment.week+" 周");
		fragment.play_timesList.clear();
		fragment.loadData(0);
	}
}
