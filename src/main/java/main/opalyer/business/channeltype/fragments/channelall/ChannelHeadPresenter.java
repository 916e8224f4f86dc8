/*
 * refreshView clears the container and rebuilds every row from the shared DGameScreening and the
 * process-wide SortOptions list. A tap writes the choice into DGameScreening, then changed()
 * rebuilds the rows and notifies the listener, so the screen is always redrawn from that shared
 * state. The listener must be set before taps for the owner to hear of changes.
 */
package main.opalyer.business.channeltype.fragments.channelall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.channeltype.data.SortOptions;
import main.opalyer.business.channeltype.fragments.channelall.data.DGameScreening;

/**
 * Filter rows of the channel's full list: one row of sort orders and one row per screening tab
 * (recommended, word count, finished, author grade, author age, first date), each option a text
 * that is drawn in the accent colour while chosen. A tap stores the choice in the shared
 * DGameScreening and tells the listener.
 */
public class ChannelHeadPresenter {

    public interface ConditionChangeListener {
        void onConditionChanged();
    }

    private Context context;
    private ViewGroup container;
    private DGameScreening screening;
    private ConditionChangeListener listener;

    public ChannelHeadPresenter(Context context, View view, LayoutInflater inflater, DGameScreening screening) {
        this.context = context;
        // A view that is not a ViewGroup leaves container null, and refreshView then returns
        // without drawing anything.
        this.container = view instanceof ViewGroup ? (ViewGroup) view : null;
        this.screening = screening;
    }

    public void setConditionChangeListener(ConditionChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds every row from the current choices. */
    public void refreshView() {
        if (container == null || screening == null) {
            return;
        }
        // Clearing first makes each call replace the rows rather than append to them; changed()
        // calls this after every tap.
        container.removeAllViews();
        LinearLayout sortRow = newRow();
        // SortOptions.options is filled by ChannelTypeActivity when get_sort_all answers, so
        // before then this row is empty. An option is drawn chosen only when its non-null key
        // equals screening.sortType.
        for (int i = 0; i < SortOptions.options.size(); i++) {
            final String key = SortOptions.options.get(i).getKey();
            TextView option = newOption(SortOptions.options.get(i).getName(), key != null && key.equals(screening.sortType));
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screening.sortType = key;
                    changed();
                }
            });
            sortRow.addView(option);
        }
        // The two arrays are parallel. Index tab in chosen pairs with labels[tab] and is the tab
        // number passed to SetOneItem, so reordering one array without the other mismatches
        // highlights and clicks.
        int[] chosen = {screening.shinStatus, screening.wordNum, screening.gameEnd, screening.authorGrade,
                screening.authorAge, screening.firstDate};
        String[][] labels = {screening.shinS, screening.wordNumS, screening.gameEndS, screening.authorGradeS,
                screening.authorAgeS, screening.firstDataS};
        for (int tab = 0; tab < labels.length; tab++) {
            // A tab with null labels gets no row, but the index still advances, so the later tabs
            // keep their numbers for SetOneItem.
            if (labels[tab] == null) {
                continue;
            }
            LinearLayout row = newRow();
            for (int position = 0; position < labels[tab].length; position++) {
                final int t = tab;
                final int p = position;
                // For tabs 0 to 4 the stored choice is the option's position. For tab 5 it is the
                // value at that position in firstDates: if firstDate equals firstDates[2], the
                // third option is drawn chosen. So firstDates needs at least as many entries as
                // firstDataS.
                TextView option = newOption(labels[tab][position], chosen[tab] == (tab == 5 ? screening.firstDates[position] : position));
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tab and position are passed; how the stored value is set is
                        // left to DGameScreening.
                        screening.SetOneItem(t, p);
                        changed();
                    }
                });
                row.addView(option);
            }
        }
    }

    /**
     * The rows are rebuilt before the listener runs, so the new choice is already highlighted when
     * the owner reacts.
     */
    private void changed() {
        refreshView();
        if (listener != null) {
            listener.onConditionChanged();
        }
    }

    private LinearLayout newRow() {
        // Each row sits in its own sideways-scrolling view, so a long option list scrolls instead
        // of wrapping; container is non-null here because refreshView checks it first.
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(row);
        container.addView(scrollView);
        return row;
    }

    private TextView newOption(String text, boolean chosen) {
        TextView option = new TextView(context);
        // 8 dp converted to pixels gives the side padding; half of it is used top and bottom, and
        // the text size 13 is in sp.
        int padding = ResourceUtil.dpToPx(8, context);
        option.setPadding(padding, padding / 2, padding, padding / 2);
        option.setTextSize(13);
        option.setText(text);
        option.setTextColor(ResourceUtil.getColor3(context, chosen ? R.color.color_orange_F66F0C : R.color.color_font_grey2_666666));
        return option;
    }
}
