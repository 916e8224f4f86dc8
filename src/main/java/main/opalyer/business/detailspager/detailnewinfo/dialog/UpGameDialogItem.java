/*
 * Turns an UpGameSummary into the rows of a RecyclerView. Position 0 is a leave-notice row, and
 * each later position shows one update record, shifted by one. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder gives TitleHolder rows the
 * record index (position - 1). All rows share the adapter's summary, authorMode flag and listener.
 * TitleHolder also writes lintCount and isShowAll back onto the records, so a row's expand state
 * outlives view recycling. Expand, collapse and yes/no choice clicks are reported through
 * OnItemActionListener.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameBean;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameSummary;
import main.opalyer.util.CommonUtils;

/**
 * The raw Adapter type hands holders over as plain ViewHolder, so onBindViewHolder tells them
 * apart with instanceof.
 */
public class UpGameDialogItem extends RecyclerView.Adapter {
    private UpGameSummary summary;
    private Dialog dialog;
    private OnItemActionListener listener;
    /**
     * When false, the leave row shrinks to zero height and the first record hides its back views.
     */
    private boolean authorMode;

    private SparseBooleanArray expandStates;

    public UpGameDialogItem(UpGameSummary summary, Dialog dialog, boolean authorMode) {
        this.summary = summary;
        this.dialog = dialog;
        this.authorMode = authorMode;
        expandStates = new SparseBooleanArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_LEAVE's ordinal gets the record layout and a TitleHolder.
        if (viewType == ItemType.TYPE_LEAVE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_upgame_leaving, parent, false);
            return new LeaveHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_upgame_new_ll, parent, false);
            return new TitleHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the first row is the leave notice, so records start at position 1
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bindData(position - 1);
        } else if (holder instanceof LeaveHolder) {
            ((LeaveHolder) holder).bindData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three records, getItemCount is 4; position 0 is the leave row and
        // positions 1 to 3 show records 0 to 2.
        if (position == 0) {
            return ItemType.TYPE_LEAVE.ordinal();
        }
        return ItemType.TYPE_UPDATA.ordinal();
    }

    @Override
    public int getItemCount() {
        // A missing bean or record list still yields the single leave row, so the count is never
        // below one.
        if (summary.upGameBean == null || summary.upGameBean.getRecords() == null) {
            return 1;
        }
        return summary.upGameBean.getRecords().size() + 1;
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.back_upinfo_back_view)
        View viewBack1;
        @BindView(R.id.back_author_view)
        View viewBack2;

        @BindView(R.id.upgame_time_txt)
        TextView txtTimeUpGame1;

        @BindView(R.id.upcontent_txt)
        ExpandableTextView txtUpGameContent1;

        @BindView(R.id.upgameresult_txt)
        TextView txtChooseStatus1;

        @BindView(R.id.upgamechooserl)
        RelativeLayout llUpGameChoose1;

        @BindView(R.id.upinfo_yes)
        LinearLayout llUpGameChooseYes;

        @BindView(R.id.upinfo_no)
        LinearLayout llUpGameChooseNo;

        @BindView(R.id.more_ll)
        LinearLayout moreLl;

        @BindView(R.id.more_iv)
        ImageView moreIv;

        @BindView(R.id.back_author_ll)
        LinearLayout backAuthorLl1;
        @BindView(R.id.back_ll)
        LinearLayout backLl1;
        @BindView(R.id.upcontent_img)
        ImageView imgUpOPen;

        @BindView(R.id.upcontent_ll)
        LinearLayout llUpOPen;
        @BindView(R.id.upcontent_info_txt)
        TextView txtUpContent;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is the record index, already shifted down by one. onCollapsed adds the one
         * back, while onChooseResult passes the record index as it is.
         */
        public void bindData(final int position) {
            // Record 0 shows its back views only in author mode, and later records always show
            // them. Both branches set visibility because a recycled holder may still carry another
            // row's state.
            if (position == 0) {
                if (authorMode) {
                    viewBack1.setVisibility(View.VISIBLE);
                    viewBack2.setVisibility(View.VISIBLE);
                } else {
                    viewBack1.setVisibility(View.INVISIBLE);
                    viewBack2.setVisibility(View.INVISIBLE);
                }
            } else {
                viewBack1.setVisibility(View.VISIBLE);
                viewBack2.setVisibility(View.VISIBLE);
            }

            final UpGameBean.RecordsBean record = summary.upGameBean.getRecords().get(position);
            // A nonzero status means a choice was already made. Status 1 and 2 each show a label
            // and other values hide it, and the yes/no chooser is hidden in all these cases.
            // Status 0 shows the chooser instead.
            if (record.getBehaviorStatus() != 0) {
                if (record.getBehaviorStatus() == 1) {
                    txtChooseStatus1.setText(ResourceUtil.getString2(R.string.effective));
                    txtChooseStatus1.setVisibility(View.VISIBLE);
                } else if (record.getBehaviorStatus() == 2) {
                    txtChooseStatus1.setVisibility(View.VISIBLE);
                    txtChooseStatus1.setText(ResourceUtil.getString2(R.string.uneffective));
                } else {
                    txtChooseStatus1.setVisibility(View.GONE);
                }
                llUpGameChoose1.setVisibility(View.GONE);
            } else {
                llUpGameChoose1.setVisibility(View.VISIBLE);
                txtChooseStatus1.setVisibility(View.GONE);
            }

            txtTimeUpGame1.setText(record.getUpdateTime());
            // Mark 1 shows back_ll and hides the author block, and any other mark does the
            // reverse; both branches use the same grey.
            if (record.getMark() == 1) {
                txtTimeUpGame1.setTextColor(ResourceUtil.getColor2(R.color.grey_9FA1A5));
                backAuthorLl1.setVisibility(View.GONE);
                backLl1.setVisibility(View.VISIBLE);
            } else {
                txtTimeUpGame1.setTextColor(ResourceUtil.getColor2(R.color.grey_9FA1A5));
                backAuthorLl1.setVisibility(View.VISIBLE);
                backLl1.setVisibility(View.GONE);
            }
            txtUpContent.setText(record.getContent());
            // A nonzero lintCount is a stored line count. Above 5 it shows the toggle and applies
            // the saved isShowAll; 1 to 5 keeps the five-line cap and hides the toggle.
            if(record.lintCount!=0){
                if(record.lintCount>5){
                    llUpOPen.setVisibility(View.VISIBLE);
                    if(record.isShowAll){
                    txtUpContent.setMaxLines(record.lintCount);
                    imgUpOPen.setImageResource(R.mipmap.more_dowm_game);
                }else{
                    txtUpContent.setMaxLines(5);
                    imgUpOPen.setImageResource(R.mipmap.more_open_game);
                }
                    }else{
                    txtUpContent.setMaxLines(5);
                    llUpOPen.setVisibility(View.GONE);
                }
            }else{
                txtUpContent.setMaxLines(5);
                // the line count is only known after layout
                txtUpContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a count above 5 is stored, so later binds of that record take the
                        // stored branch without posting. Text of five lines or fewer leaves
                        // lintCount at 0 and is measured again on every bind.
                        int lineCount = txtUpContent.getLineCount();
                        if ( lineCount > 5) {
                            llUpOPen.setVisibility(View.VISIBLE);
                            record.lintCount=lineCount;
                            imgUpOPen.setImageResource(R.mipmap.more_open_game);

                        } else {
                            llUpOPen.setVisibility(View.GONE);
                        }
                    }});
            }

                        // The listener is set again on each bind so it captures this bind's record
                        // and position, not those of a row the holder showed before.
                        llUpOPen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                String content = record.getContent();
                                // Collapsing reports the adapter position, for example record 2
                                // reports 3; expanding reports nothing.
                                if(record.isShowAll){
                                    txtUpContent.setMaxLines(5);
                                    record.isShowAll=false;
                                    imgUpOPen.setImageResource(R.mipmap.more_open_game);
                                    if (listener != null) {
                                        listener.onCollapsed(position + 1);
                                    }
                                }else{
                                    // Expanding uses the stored lintCount as the line limit.
                                    // isShowAll is kept on the record, so a rebind restores the
                                    // same state.
                                    txtUpContent.setMaxLines(record.lintCount);
                                    record.isShowAll=true;
                                    imgUpOPen.setImageResource(R.mipmap.more_dowm_game);

                                }
                                txtUpContent.setText(content);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });



            llUpGameChooseYes.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // The Yes button passes 1 and the No button passes 2. These match the
                        // getBehaviorStatus values that bindData shows as the effective and
                        // uneffective labels. The position passed is the record index, not the
                        // adapter position.
                        listener.onChooseResult(record.getId(), 1, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            llUpGameChooseNo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChooseResult(record.getId(), 2, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public class LeaveHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.leave_time_txt)
        TextView txtTimeLeave;
        @BindView(R.id.leave_status_txt)
        TextView txtLeaveStatus;

        @BindView(R.id.leave_reason_txt)
        TextView txtLeaveReason;

        @BindView(R.id.edit_txt)
        TextView txtLeaveEdit;

        public LeaveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The leave row's text comes only from summary.userCreditStatus, which is dereferenced
         * without a check in author mode.
         */
        public void bindData() {
            if (!authorMode) {
                // Outside author mode the row keeps its list slot but gets zero height, so record
                // 0 is the first row seen.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(itemView.getContext(), 0f));
                itemView.setLayoutParams(param);
            } else {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(param);
                txtTimeLeave.setText(summary.userCreditStatus.getBeginTime() + " " + ResourceUtil.getString2(R.string.totime) + " " + summary.userCreditStatus.getEndTime());
                String leaveStatus;
                // Status 3 shows the on-leave text. Statuses 4, 5 and 8 append the overtime text
                // and color part of it. Any other value shows the finished text without a span.
                if (summary.userCreditStatus.getStatus() == 3) {
                    leaveStatus = ResourceUtil.getString2(R.string.levesing);
                    txtLeaveStatus.setText(leaveStatus);
                } else if (summary.userCreditStatus.getStatus() == 4 || summary.userCreditStatus.getStatus() == 5 || summary.userCreditStatus.getStatus() == 8) {
                    leaveStatus = ResourceUtil.getString2(R.string.levesingfinish) + ResourceUtil.getString2(R.string.overtime);
                    SpannableString spStr;
                    spStr = new SpannableString(leaveStatus);
                    // The color span runs from index 4 to the end; for a 10-character string it
                    // covers characters 4 through 9.
                    spStr.setSpan(new ForegroundColorSpan(ResourceUtil.getColor3(itemView.getContext(), R.color.text_color_ff4949)), 4, leaveStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtLeaveStatus.setText(spStr);
                } else {
                    leaveStatus = ResourceUtil.getString2(R.string.levesingfinish);
                    txtLeaveStatus.setText(leaveStatus);
                }
                txtLeaveReason.setText(ResourceUtil.getString2(R.string.leave_reason) + "：" + summary.userCreditStatus.getReason());
                String editor = summary.userCreditStatus.getEditor();
                // A null or empty editor falls back to the app name.
                if (TextUtils.isEmpty(editor)) {
                    editor = ResourceUtil.getString2(R.string.app_name);
                }
                txtLeaveEdit.setText(ResourceUtil.getString2(R.string.edit_user) + "：" + editor);
            }
        }
    }

    /**
     * The view types are these constants' ordinals (TYPE_LEAVE 0, TYPE_UPDATA 1), so reordering
     * them changes the view type numbers.
     */
    public enum ItemType {
        TYPE_LEAVE,
        TYPE_UPDATA,
        TYPE_LOADING;
    }

    /**
     * Every callback first checks the listener for null, so clicks are ignored until a listener is
     * set.
     */
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * onCollapsed receives an adapter position, while onChooseResult receives the record's id, the
     * chosen status (1 or 2) and the record index.
     */
    public interface OnItemActionListener {
        void onCollapsed(int position);
        void onChooseResult(String id, int behaviorStatus, int position);
    }
}
