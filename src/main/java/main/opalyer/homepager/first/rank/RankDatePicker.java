/*
 * Turns the peak rank's years and weeks into one flat list of choices and shows them in a dialog
 * that closes on a single tap. The constructor walks each year's weeks in getArrayDate's order,
 * last week first, and appends to three parallel lists at the same index: the year, the week and
 * the shown label. The tapped index is then looked up in the same lists, so the three must stay in
 * step.
 */
package main.opalyer.homepager.first.rank;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;

/**
 * 巅峰榜周选择：列出每年从最后一周到第一周，选中后回调年与周。
 */
public class RankDatePicker {

    public interface Listener {
        void onDateSelected(String year, String week);
    }

    private Context context;
    private List<String> years = new ArrayList<>();
    private List<String> weeks = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private Listener listener;

    public RankDatePicker(Context context, List<DTopRankCircleData.DataBean> data, Listener listener) {
        this.context = context;
        this.listener = listener;
        // For example, a year with start 1 and end 3 adds three entries in a row, for weeks 3, 2
        // and 1, each with that year.
        for (DTopRankCircleData.DataBean bean : data) {
            for (Integer week : bean.getArrayDate()) {
                years.add(String.valueOf(bean.getYear()));
                weeks.add(String.valueOf(week));
                // The label is the year, then the localized year, number and week words with the
                // week between them, all separated by spaces.
                labels.add(bean.getYear() + " " + ResourceUtil.getString2(R.string.year) + " "
                        + ResourceUtil.getString2(R.string.No_) + " " + week + " " + ResourceUtil.getString2(R.string.week));
            }
        }
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which is the tapped label's index, and the year and week at that
                            // index belong to it. With no listener set, the dialog just closes.
                            listener.onDateSelected(years.get(which), weeks.get(which));
                        }
                    }
                }).show();
    }
}
