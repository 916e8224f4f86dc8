/*
 * Shows report reasons in a grid where entries with a type of 0 or below are plain section titles
 * and the rest are tappable items that toggle their own selection flag. The flags live on the
 * ReportReason objects of the list passed in, so whoever owns that list sees every change. A tap
 * flips the flag and recolours that item at once, then reports the position to ItemSelectListener,
 * which may rebind the whole list.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.comment.reportcomment.data.ReportMenu.ReportReason;

public class ReportCommentChooseAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ReportReason> reasons;
    private LayoutInflater inflater;
    private ItemSelectListener listener;

    public ReportCommentChooseAdapter(Context context, List<ReportReason> reasons) {
        this.context = context;
        this.reasons = reasons;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType returns layout ids, so any type other than the item layout gets a title
        // holder.
        if (viewType == R.layout.report_comment_choose_item) {
            View view = inflater.inflate(R.layout.report_comment_choose_item, parent, false);
            return new ListViewHolder(view);
        }

        View view = inflater.inflate(R.layout.report_comment_choose_title, parent, false);
        return new TitleHolder(view);
    }

    // The layout id serves as view type; entries without a positive type are section titles
    @Override
    public int getItemViewType(int position) {

        if (reasons.get(position).getType() <= 0) {
            return R.layout.report_comment_choose_title;
        }

        return R.layout.report_comment_choose_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            listViewHolder.bindItem(position);
            listViewHolder.itemView.setTag(holder);
        } else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.bindTitle(position);
        }
    }

    @Override
    public int getItemCount() {
        // One row per reason, titles included.
        return reasons.size();
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragemnet_gamereport_item_list_txt)
        TextView txtName;

        @BindView(R.id.fragemnet_gamereport_item_list_ll_check_info)
        LinearLayout llCheck;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindItem(int position) {

            // A bind past the end of the list leaves the row as it was.
            if (position >= reasons.size()) {
                return;
            }

            ReportReason reportReason = reasons.get(position);
            txtName.setText(reportReason.getText());
            // The position is stored on both views; the click handler reads it back from the tag
            // of the clicked view.
            llCheck.setTag(position);
            txtName.setTag(position);

            if (reportReason.isSelected()) {
                llCheck.setBackgroundResource(R.drawable.xml_back_0cf66f0c_3dp);
                txtName.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
            } else {
                llCheck.setBackgroundResource(R.drawable.xml_back_f7f7f7_3dp);
                txtName.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            }

            llCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Unboxes the Integer tag set during bind.
                    int position = (int) v.getTag();

                    // Recolours this row right away, then tells the listener; in
                    // ReportCommentAdapter that clears the other selections and rebinds
                    // everything.
                    if (reasons.get(position).isSelected()) {
                        reasons.get(position).setSelected(false);
                        llCheck.setBackgroundResource(R.drawable.xml_back_f7f7f7_3dp);
                        txtName.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
                    } else {
                        reasons.get(position).setSelected(true);
                        llCheck.setBackgroundResource(R.drawable.xml_back_0cf66f0c_3dp);
                        txtName.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
                    }

                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comm_choose_title)
        TextView txtName;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Titles show their text only, with no tag or click handling.
         */
        public void bindTitle(int position) {
            txtName.setText(reasons.get(position).getText());
        }
    }

    /**
     * Called after a tap with the tapped position, once its flag has been flipped.
     */
    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
