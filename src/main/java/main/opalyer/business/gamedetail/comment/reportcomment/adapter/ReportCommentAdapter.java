/*
 * Drives a three-row report form: row 0 is a grid of selectable reasons, row 1 is the free-text
 * "other" option with its message box, and row 2 is the send button. All rows read and write
 * shared state: the selection flags on the reasons list (also toggled by the nested
 * ReportCommentChooseAdapter), otherSelected and the typed message. Every selection change ends in
 * notifyDataSetChanged, so all three rows rebind and the send button recomputes whether it is
 * enabled. Choosing a listed reason drops the "other" option and the other way round, and a send
 * click hands the collected state to ReportSendListener.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class ReportCommentAdapter extends RecyclerView.Adapter {
    /**
     * Passed as the code argument of sendReport; reset() puts it back to 0.
     */
    private int selectedIndex = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<ReportReason> reasons;
    /**
     * May be null, in which case send clicks only do the tracking call.
     */
    private ReportSendListener listener;
    /**
     * Latest text of the message box, refreshed by MessageHolder's watcher on each edit and handed
     * to sendReport.
     */
    private String message = "";

    // Set by reset() so the next bind of the message row empties the input
    private boolean clearMessage = false;
    // Whether the free-text "other" option is chosen
    boolean otherSelected = false;

    /**
     * The reasons list is held by reference and given to each nested grid adapter, so selection
     * flags set in the grid are the ones read here.
     */
    public ReportCommentAdapter(Context context, List<ReportReason> reasons, ReportSendListener listener) {
        this.listener = listener;
        this.context = context;
        this.reasons = reasons;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types come from getItemViewType: 0 is the reason grid, 1 the message row, and any other
        // value falls through to the send row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.report_comment_item_title, parent, false);
            return new ReportListHolder(view);
        }

        if (viewType == 1) {
            View view = inflater.inflate(R.layout.report_comment_item_message, parent, false);
            return new MessageHolder(view);
        }

        View view = inflater.inflate(R.layout.report_comment_item_send, parent, false);
        return new SendHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder rebuilds its whole row from the shared state on every bind.
        if (holder instanceof ReportListHolder) {
            ReportListHolder reportListHolder = (ReportListHolder) holder;
            reportListHolder.refresh();
            reportListHolder.itemView.setTag(holder);
        } else if (holder instanceof MessageHolder) {
            MessageHolder messageHolder = (MessageHolder) holder;
            messageHolder.refresh();
            messageHolder.itemView.setTag(holder);
        } else if (holder instanceof SendHolder) {
            SendHolder sendHolder = (SendHolder) holder;
            sendHolder.refresh();
            sendHolder.itemView.setTag(holder);
        }
    }

    /**
     * Unselects every reason and marks the message box to be emptied on its next bind; the rebind
     * of all rows then greys the send button unless otherSelected is still set.
     */
    public void reset() {
        selectedIndex = 0;
        for (int i = 0; i < reasons.size(); i++) {
            reasons.get(i).setSelected(false);
        }
        clearMessage = true;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The form always has exactly three rows, whatever the number of reasons.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, and every position from 2 on maps to the send row.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * Row 0: a heading plus a nested three-column grid of reasons.
     */
    class ReportListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gamereport_title_txt)
        TextView txtName;

        @BindView(R.id.gamereport_title_recycleview)
        RecyclerView recyclerViewList;

        public ReportListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void refresh() {
            // A new grid adapter is built on each bind over the same list, so it shows the current
            // selection flags.
            ReportCommentChooseAdapter adapter = new ReportCommentChooseAdapter(context, reasons);
            adapter.setItemSelectListener(new ReportCommentChooseAdapter.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {

                    // Leaves at most the tapped reason selected and drops "other". The tapped
                    // reason keeps whatever state the grid just toggled it to, so tapping an
                    // already selected reason leaves none selected.
                    if (reasons != null && reasons.size() > position && position >= 0) {

                        for (int i = 0; i < reasons.size(); i++) {
                            if (i != position) {
                                reasons.get(i).setSelected(false);
                            }
                        }

                        otherSelected = false;
                    }

                    // Resolves to the outer adapter, so all three rows rebind, including this grid
                    // and the send button; this runs even for an out-of-range position.
                    notifyDataSetChanged();
                }
            });

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Titles take the whole row, long reasons two of the three columns
                @Override
                public int getSpanSize(int position) {

                    if (reasons != null && reasons.size() > position && position >= 0) {
                        // Titles (type 0 or below) span all three columns. Otherwise text longer
                        // than four characters takes two columns: a 5-character reason gets 2, a
                        // 4-character one gets 1. Out-of-range positions also get 1.
                        if (reasons.get(position).getType() <= 0) {
                            return 3;
                        }

                        if (reasons.get(position).getText().length() > 4) {
                            return 2;
                        }
                    }

                    return 1;
                }
            });

            recyclerViewList.setLayoutManager(gridLayoutManager);
            recyclerViewList.setAdapter(adapter);
            String text = ResourceUtil.getString2(R.string.report_reasons);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceUtil.getColor2(R.color.red));
            // Colours only the last character of the heading red; the string must be non-empty,
            // since the span starts at its length minus one.
            builder.setSpan(redSpan, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtName.setText(builder);
        }
    }

    /**
     * Row 1: the tappable "other" option, with a message box and a remaining-character counter
     * shown only while it is chosen.
     */
    class MessageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gamereport_message_txt)
        TextView txtTitle;

        @BindView(R.id.gamereport_message_edit)
        EditText editTextMess;

        @BindView(R.id.gamereport_count_txt)
        TextView txtCount;

        @BindView(R.id.gamereport_message_ll)
        LinearLayout editLL;

        @BindView(R.id.gamereport_other_change_view)
        View viewLine;

        private TextWatcher textWatcher;

        public MessageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void refresh() {
            // The flag from reset() is consumed once. If a watcher from an earlier bind is still
            // attached, emptying the text fires it, so message becomes empty too.
            if (clearMessage) {
                editTextMess.setText("");
                clearMessage = false;
            }

            txtTitle.setVisibility(View.VISIBLE);

            // The chosen state uses the highlighted style, shows the input area and hides the
            // divider; the unchosen state does the reverse.
            if (otherSelected) {
                txtTitle.setBackgroundResource(R.drawable.xml_back_0cf66f0c_3dp);
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
                editLL.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
            } else {
                txtTitle.setBackgroundResource(R.drawable.xml_back_f7f7f7_3dp);
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
                editLL.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
            }

            // Each bind replaces the previous watcher; without the removal, every rebind would
            // stack another listener on the same EditText.
            if (textWatcher != null) {
                editTextMess.removeTextChangedListener(textWatcher);
            }
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts down from 200 on each edit, e.g. 15 typed characters show 185/200.
                    message = editTextMess.getText().toString();
                    int count = 200 - message.length();

                    if (txtCount != null) {
                        txtCount.setText(count + "/200");
                    }
                }
            };
            editTextMess.addTextChangedListener(textWatcher);

            // Toggling the option also unselects every listed reason, so "other" and the listed
            // reasons never stay chosen together, then all rows rebind.
            txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    if (otherSelected) {
                        otherSelected = false;
                    } else {
                        otherSelected = true;
                    }

                    if (reasons != null) {
                        for (int i = 0; i < reasons.size(); i++) {
                            reasons.get(i).setSelected(false);
                        }
                    }

                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Row 2: the send button, styled and enabled from the current selection.
     */
    class SendHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fragment_gamereport_sendtxt)
        TextView txtSend;

        public SendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void refresh() {
            int selectedCount = 0;

            // Counts the selected reasons at bind time; the button turns orange when at least one
            // is selected or "other" is chosen, grey otherwise.
            for (int i = 0; i < reasons.size(); i++) {
                if (reasons.get(i).isSelected()) {
                    selectedCount++;
                }
            }

            if (selectedCount > 0 || otherSelected) {
                txtSend.setBackgroundResource(R.drawable.xml_backcircle_f66f0c_22dp);
            } else {
                txtSend.setBackgroundResource(R.drawable.xml_backcircle_e6e6e6_22dp);
            }

            // Final copy for the click listener. It stays current because every selection change
            // forces a rebind, while otherSelected is read again at click time.
            final int selectedCount1 = selectedCount;

            txtSend.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // A grey button still takes clicks but sends nothing.
                    if (listener != null && (selectedCount1 > 0 || otherSelected)) {
                        listener.sendReport(selectedIndex, message, reasons, otherSelected);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * code carries selectedIndex, other tells whether the free-text option was chosen, and message
     * is the typed text, passed whether or not "other" is chosen.
     */
    public interface ReportSendListener {
        void sendReport(int code, String message, List<ReportReason> reportReasons, boolean other);

    }
}
