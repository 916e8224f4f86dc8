/*
 * Shows a three-row report form: a grid of reason choices, a message box and a send button, all
 * driven by one shared list of ReportItem objects plus the adapter's message and anonymous fields.
 * Clicking a choice in the nested ReportUserChooseAdapter, or clicking the message title, changes
 * the selection flags in that list or the anonymous flag and then calls notifyDataSetChanged, so
 * each holder's refresh recomputes its look from the shared state. The send row calls
 * OnSendListener with the message, the list and the flag only when a selected multi-choice item is
 * paired with a selected single-choice item or with anonymous on.
 */
package main.opalyer.business.friendly.reportuser.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import main.opalyer.business.friendly.reportuser.data.ReportMenu;

public class ReportUserAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ReportMenu.ReportItem> reports;
    /**
     * Holds the latest full text of the edit box, written by the TextWatcher in MessageHolder and
     * passed to sendReport.
     */
    private String message = "";   //留言信息
    /**
     * A one-shot request: the next MessageHolder refresh empties the edit box and sets this back
     * to false.
     */
    private boolean messageCleared = false;
    /**
     * Flipped by clicking the message title. When true, the message editor is shown and the flag
     * can stand in for a single-choice selection when sending. Picking a single-choice item turns
     * it off.
     */
    boolean anonymous = false;

    /**
     * The list reference itself is kept, so selection changes made by both adapters are written
     * into the caller's list.
     */
    public ReportUserAdapter(Context context , List<ReportMenu.ReportItem> reports , OnSendListener listener){
        this.sendListener = listener;
        this.context = context;
        this.reports = reports;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null ;
        View view     ;
        // viewType comes from getItemViewType: 0 gives the choice grid, 1 the message box, and any
        // other value the send row.
        if (viewType == 0){
            view = inflater.inflate(R.layout.report_user_item_title , parent , false);
            holder = new ReportListHolder(view) ;
        }else if (viewType == 1){
            view = inflater.inflate(R.layout.report_comment_item_message , parent , false);
            holder = new MessageHolder(view);
        }else{
            view = inflater.inflate(R.layout.report_comment_item_send , parent , false);
            holder = new SendHolder(view) ;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class. Each refresh rebuilds the row from the shared state, and the
        // holder is stored as the item view's tag.
        if (holder instanceof ReportListHolder){
            ReportListHolder listHolder = (ReportListHolder) holder ;
            listHolder.refresh();
            listHolder.itemView.setTag(listHolder);
        }else if (holder instanceof MessageHolder){
            MessageHolder messageHolder = (MessageHolder) holder ;
            messageHolder.refresh();
            messageHolder.itemView.setTag(messageHolder);
        }else if (holder instanceof SendHolder){
            SendHolder sendHolder = (SendHolder) holder;
            sendHolder.refresh();
            sendHolder.itemView.setTag(sendHolder);
        }
    }

    @Override
    public int getItemCount() {
        // The form always has exactly three rows, however many report items exist; the choices
        // themselves live inside the first row's nested grid.
        return 3 ;
    }


    @Override
    public int getItemViewType(int position) {
        // Maps position 0 to 0, position 1 to 1 and every later position to 2, matching the
        // branches in onCreateViewHolder.
        int viewType = 0 ;
        if (position == 0){
            viewType = 0 ;
        }else if (position == 1){
            viewType = 1 ;   //留言
        }else{
            viewType = 2 ;  //发送区域
        }
        return viewType;
    }

    class ReportListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gamereport_title_recycleview)
        RecyclerView recyclerViewList ;

        public ReportListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView) ;
        }
        /**
         * Builds a new ReportUserChooseAdapter over the same reports list on every bind, so the
         * nested grid always reflects the current selection flags.
         */
        private void refresh(){
            //刷新数据
            ReportUserChooseAdapter adapter = new ReportUserChooseAdapter(context, reports);
            adapter.setItemClickListener(new ReportUserChooseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Ignores positions outside the list that the nested adapter might report.
                    if (reports != null && reports.size() > position && position >= 0){
                        int type = reports.get(position).getGroupId() ;
                        // A single-choice item clears the selection of every other item with the
                        // same group id, so each group acts like radio buttons. For example,
                        // clicking position 3 in group 2 unselects positions 1 and 5 if they are
                        // also group 2. Multi-choice items skip this and keep the other
                        // selections. The clicked item's own flag has already been flipped by
                        // ListViewHolder before this runs.
                        if (!reports.get(position).isMultiChoice()){
                            for (int i = 0 ;  i < reports.size() ; i++){
                                if (i != position){
                                    if (reports.get(i).getGroupId() == type){
                                        reports.get(i).setSelected(false);
                                    }
                                }
                            }
                            // A single-choice pick turns anonymous off, so the message editor is
                            // hidden again by the refresh below.
                            anonymous = false;
                        }
                    }
                    // Runs even for ignored positions. It rebinds all three rows, which recreates
                    // this nested adapter and recolors the send button.
                    notifyDataSetChanged();
                }
            });
            // A three-column grid. The span lookup below decides how many columns each item takes.
            GridLayoutManager manager = new GridLayoutManager(context , 3 );
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items with id > 0 are choices and take one column, or two when the name is
                    // longer than four characters. Items with id <= 0 are titles and span all
                    // three columns. For example, a title with id 0 fills a whole row, while a
                    // choice named "abcdef" with id 7 takes two columns. Out-of-range positions
                    // default to 1.
                    int size = 1 ;
                    if (reports != null && reports.size() > position && position >= 0){
                        if (reports.get(position).getId() > 0){
                            if (reports.get(position).getName().length() > 4){
                                size = 2 ;
                            }
                        }else{
                            size = 3 ;
                        }
                    }
                    return size;
                }
            });
            recyclerViewList.setLayoutManager(manager) ;
            recyclerViewList.setAdapter(adapter);
        }

    }

    /**
     * Set only in the constructor. sendReport is skipped when it is null.
     */
    private OnSendListener sendListener ;   //发送监听器

    class MessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gamereport_message_txt)
        TextView txtTitle ;   //输入标题
        @BindView(R.id.gamereport_message_edit)
        EditText editTextMess ;  //编辑框

        @BindView(R.id.gamereport_count_txt)
        TextView txtCount ;   //数量

        @BindView(R.id.gamereport_message_ll)
        LinearLayout editLL ;   //编辑框

        @BindView(R.id.gamereport_other_change_view)
        View viewLine ;   //分隔条

        private TextWatcher messageWatcher ;


        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView) ;
        }
        private void refresh(){
            // Consumes the one-shot clear request before the rest of the row is restyled.
            if (messageCleared){
                editTextMess.setText("");
                messageCleared = false;
            }
            //刷新数据
            txtTitle.setVisibility(View.VISIBLE);

            // When anonymous is on, the title is highlighted, the editor is shown and the divider
            // is hidden; when it is off, the reverse.
            if (anonymous){
                txtTitle.setBackgroundResource(R.drawable.xml_back_0cf66f0c_3dp);   //橙色底边
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
                editLL.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
            }else{
                txtTitle.setBackgroundResource(R.drawable.xml_back_f7f7f7_3dp);
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
                editLL.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
            }


            // Removes the watcher added by the previous refresh before adding a new one; otherwise
            // each rebind would stack another watcher on the same EditText.
            editTextMess.removeTextChangedListener(messageWatcher);
            messageWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Copies the whole text into message and shows the remaining count out of 200;
                    // for example, 35 characters shows "165/200".
                    message = editTextMess.getText().toString() ;
                    final int count = 200 - message.length();
                    if (txtCount != null){
                        txtCount.setText(count+"/200");
                    }

                }
            };
            editTextMess.addTextChangedListener(messageWatcher);

            // Toggles anonymous and clears every single-choice selection, while multi-choice picks
            // survive the click.
            txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (anonymous){
                        anonymous = false ;

                    }else {
                        anonymous = true ;
                    }


                    if (reports != null){
                        for (int i = 0 ; i< reports.size() ; i++ ){
                            if (!reports.get(i).isMultiChoice()){
                                reports.get(i).setSelected(false);
                            }
                        }
                    }

                    // Rebinds all rows so the editor visibility and the send button follow the new
                    // flag.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    //发送区域
    class SendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_gamereport_sendtxt)
        TextView txtSend ;
        public SendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Scans reports into two flags: whether any multi-choice item is selected and whether any
         * single-choice item is selected.
         */
        public void refresh(){
            //刷新数据
            boolean checkedSelected = false ;
            boolean uncheckedSelected = false ;
            for (int i = 0 ; i < reports.size() ; i++ ){
                if (reports.get(i).isMultiChoice()){
                    if (reports.get(i).isSelected()){
                        checkedSelected = true ;
                    }
                }else{
                    if (reports.get(i).isSelected()){
                        uncheckedSelected = true ;
                    }
                }
            }

            // Because && binds before ||, the button turns orange when a multi-choice pick is
            // combined with either a single-choice pick or anonymous. For example, one
            // multi-choice pick with anonymous on gives orange, and only single-choice picks give
            // grey.
            if (checkedSelected && uncheckedSelected || checkedSelected && anonymous){
                txtSend.setBackgroundResource(R.drawable.xml_backcircle_f66f0c_22dp);
            }else{
                txtSend.setBackgroundResource(R.drawable.xml_backcircle_e6e6e6_22dp);
            }
            // The selection flags are captured at bind time, while anonymous is read at click
            // time. Selection changes through the nested grid and the title both end in
            // notifyDataSetChanged, which rebinds this row and recaptures the flags.
            final boolean finalCheckedSelected = checkedSelected;
            final boolean finalUncheckedSelected = uncheckedSelected;

            txtSend.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (sendListener != null) {
                        // Uses the same condition as the button color, so a grey button only
                        // records the click.
                        if (finalCheckedSelected && finalUncheckedSelected || finalCheckedSelected && anonymous) {
                            sendListener.sendReport(message, reports ,anonymous);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * Receives the current message text, the whole shared list with its selected and unselected
     * items, and the anonymous flag.
     */
    public interface OnSendListener{
        public void sendReport(String message , List<ReportMenu.ReportItem> reports , boolean isAnonymous) ;
    }
}
