package main.poplayout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import main.box.b.RankingYearWeek;

/**
 * The peak rank's week picker: a list of the weeks given, newest first as the caller orders them;
 * the picked one goes to the listener.
 */
public class DateSelector {

	private final Context context;
	private final List<RankingYearWeek> weeks;
	private final DateSelectListener listener;

	public DateSelector(Context context, List<RankingYearWeek> weeks, DateSelectListener listener) {
		this.context = context;
		this.weeks = weeks;
		this.listener = listener;
	}

	public void show() {
		String[] labels = new String[weeks.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = weeks.get(i).getYear() + " 年  第 " + weeks.get(i).getWeek() + " 周";
		}
		new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.dateSelected(weeks.get(which).getYear() + "", weeks.get(which).getWeek() + "");
				}
			}
		}).show();
	}
}
