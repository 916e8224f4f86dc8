/*
 * Backs a RecyclerView in a dialog that lists exchange records, with one row per record plus a
 * trailing loading row, or a single empty-state row when the list has no records. getItemCount and
 * getItemViewType map positions to row kinds, onCreateViewHolder inflates a layout per kind, and
 * onBindViewHolder either fills a record row or hands the loading row's views to the
 * LoadingListener. Tapping a record's game name cancels the dialog and opens that game's detail
 * page. setCallback has to run before any loading row is bound.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.liveness.data.ExchangeRecordInfo;
import main.opalyer.util.CommonUtils;

public class HistoryDialogItem extends RecyclerView.Adapter {

    /**
     * Held as passed in; size is read on every count and type query, so caller changes show up
     * after a notify.
     */
    private List<ExchangeRecordInfo.MyRecordBean> records;
    /**
     * May be null; when set, it is cancelled before a detail page opens.
     */
    private Dialog dialog;
    private HistoryDialogItem.LoadingListener callback;

    public HistoryDialogItem(List<ExchangeRecordInfo.MyRecordBean> records, final Dialog dialog) {
        this.records = records;
        this.dialog = dialog;
    }

    /**
     * RecyclerView receives these as ordinal ints, which onCreateViewHolder compares against.
     */
    public enum ItemType {
        TYPE_EMPTY,
        TYPE_TITLE,
        TYPE_CONTENT,
        TYPE_LOADING,
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.TYPE_EMPTY.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.liveness_histoty_empty_ll, parent, false);
            return new HistoryDialogItem.EmptyHolder(view);
        } else if (viewType == ItemType.TYPE_LOADING.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
            return new HistoryDialogItem.LoadingHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.liveness_histoty_title_ll, parent, false);
            return new HistoryDialogItem.TitleHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // EmptyHolder needs no data, so it is left as inflated.
        if (holder instanceof HistoryDialogItem.TitleHolder)
            ((HistoryDialogItem.TitleHolder) holder).bindRecord(position);
        else if (holder instanceof HistoryDialogItem.LoadingHolder) {
            ((LoadingHolder) holder).notifyLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields only the empty row at position 0, with no loading row.
        if (records.size() == 0) {
            return ItemType.TYPE_EMPTY.ordinal();
        }

        // The position one past the last record is the loading footer; with 3 records, positions 0
        // to 2 are content and 3 is loading.
        if (position == records.size()) {
            return ItemType.TYPE_LOADING.ordinal();
        }

        return ItemType.TYPE_CONTENT.ordinal();
    }

    @Override
    public int getItemCount() {
        if (records.size() == 0) {
            return 1;
        }

        // Records plus one footer row, so 3 records give 4 items.
        return records.size() + 1;
    }


    public class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gname_history_txt)
        TextView txtGname;
        @BindView(R.id.time_history_txt)
        TextView txtTime;
        @BindView(R.id.endtime_history_txt)
        TextView txtEndTime;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.history_ll)
        LinearLayout historyLL;


        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The range check skips the footer position, which equals records.size().
         */
        public void bindRecord(final int position) {
            if (position >= 0 && position < records.size()) {
                final ExchangeRecordInfo.MyRecordBean p = records.get(position);
                // Fonts, divider and background are set on every bind because holders are reused
                // across positions.
                txtGname.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                txtTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                txtEndTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewLine.setVisibility(View.GONE);
                // Rows alternate colours: even positions such as 0 and 2 are white, odd ones such
                // as 1 and 3 use color_f4f5f7.
                if (position % 2 == 0) {
                    historyLL.setBackgroundColor(ResourceUtil.getColor2(R.color.white));
                } else {
                    historyLL.setBackgroundColor(ResourceUtil.getColor2(R.color.color_f4f5f7));
                }
                txtGname.setText(p.getGname());
                txtTime.setText(p.getLimitStartTime());
                txtEndTime.setText(p.getStatus());
                txtGname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The dialog is closed first, so the detail page is not opened underneath
                        // it.
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        openDetail(itemView.getContext(), p.getGindex(), p.getGname());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The footer row is fixed at 40dp high with its text hidden; the listener decides what it
     * shows.
     */
    class LoadingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(R.id.loading_text)
        TextView mText;
        @BindView(R.id.loading_view)
        LinearLayout llLoading;


        LoadingHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(view.getContext(), 40f));
            llLoading.setLayoutParams(linearLayoutParams);
            mText.setVisibility(View.GONE);
        }

        public void notifyLoading() {

            // Requires setCallback to have been called; the listener gets the progress bar, text
            // and container to update.
            callback.onLoading(mProgress, mText, llLoading);

        }
    }


    public interface LoadingListener {
        void onLoading(ProgressBar progress, TextView text, LinearLayout loading);
    }

    /**
     * Passes the game index as a string extra "gindex" and the name as "gName"; any failure to
     * start the activity is printed and dropped.
     */
    public void openDetail(final Context context, final int gindex, final String gName) {
        try {
            Intent intent = new Intent(context, DetailRevisionNewPager.class);
            Bundle bundle = new Bundle();
            bundle.putString("gindex", gindex + "");
            bundle.putString("gName", gName);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(HistoryDialogItem.LoadingListener callback) {
        this.callback = callback;
    }
}
