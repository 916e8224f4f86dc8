/*
 * Lays out report items as a grid of section titles and toggleable choices, reading and writing
 * the selected flags of the list passed in. getItemViewType sorts each item by id: id <= 0 gets
 * the title layout and any other id the choice layout, and that layout id doubles as the view type
 * that onCreateViewHolder checks. A click on a choice flips its selected flag, recolors the row in
 * place, then reports the position to the OnItemClickListener, which may change other items and
 * rebind. A title colors one asterisk red when the asterisk is not the first character.
 */
package main.opalyer.business.friendly.reportuser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import main.opalyer.business.friendly.reportuser.data.ReportMenu;

public class ReportUserChooseAdapter extends RecyclerView.Adapter {
    private Context context ;
    private LayoutInflater inflater ;
    /**
     * The caller's list itself is kept, so click toggles are written straight into it.
     */
    private List<ReportMenu.ReportItem> items ;
    private OnItemClickListener itemClickListener ;
    public ReportUserChooseAdapter(Context context , List<ReportMenu.ReportItem> items){
        this.context = context;
        this.items = items ;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null ;
        View view = null ;
        // The view type is a layout resource id, so only the choice layout id selects
        // ListViewHolder; every other value builds a title.
        if (viewType == R.layout.report_comment_choose_item){
            view = inflater.inflate(R.layout.report_comment_choose_item , parent , false);
            holder = new ListViewHolder(view) ;
        }else {
            view = inflater.inflate(R.layout.report_user_choose_title , parent , false);
            holder = new TitleHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType ;
        // An id of zero or below marks a section title rather than a selectable choice.
        if (items.get(position).getId() <= 0){
            viewType = R.layout.report_user_choose_title ;  // 标题
        }else{
            viewType = R.layout.report_comment_choose_item ;  //普通类型
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListViewHolder){
            ListViewHolder listHolder = (ListViewHolder) holder ;
            listHolder.bindItem(position);
            // Only choice rows get the holder as their tag; title rows are left without one.
            listHolder.itemView.setTag(listHolder);
        }else if (holder instanceof TitleHolder){
            TitleHolder titleHolder = (TitleHolder) holder ;
            titleHolder.bindItem(position);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comm_choose_title)
        TextView txtName ;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView) ;
        }

        public void bindItem(int position){
            String itemName = items.get(position).getName() ;

            // Only an asterisk past index 0 is colored, so a leading or missing asterisk leaves
            // plain text. For example, in "Reason*" the asterisk is at index 6, and only that one
            // character turns red.
            int index = itemName.indexOf("*") ;
            if (index > 0){
                SpannableStringBuilder builder = new SpannableStringBuilder(itemName) ;
                ForegroundColorSpan color = new ForegroundColorSpan(ResourceUtil.getColor2(R.color.red)) ;
                // The span covers exactly one character, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at its edges uncolored.
                builder.setSpan(color , index , index + 1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
                txtName.setText(builder);
            }else{
                txtName.setText(itemName);
            }

        }
    }


    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragemnet_gamereport_item_list_ll_check_info)
        LinearLayout llCheck ;
        @BindView(R.id.fragemnet_gamereport_item_list_txt)
        TextView txtName ;
        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView);
        }

        private void bindItem(final int position){
            // Leaves the row unchanged for positions past the end of the list.
            if (position >= items.size()){
                return  ;
            }
            txtName.setText(items.get(position).getName());

            // Stores the position as a tag so the click listener reads the position from the last
            // bind instead of one captured when the listener was made.
            llCheck.setTag(position);
            txtName.setTag(position);
            // The row's background and text color follow the item's current selected flag.
            if (items.get(position).isSelected()){ //是选中的
                llCheck.setBackgroundResource(R.drawable.xml_back_0cf66f0c_3dp);   //橙色底边
                txtName.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
            }else{
                llCheck.setBackgroundResource(R.drawable.xml_back_f7f7f7_3dp);
                txtName.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            }

                llCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Reads the tag set in bindItem, then flips the selected flag and restyles
                        // this row directly without asking the adapter to rebind.
                        int pos = (int) v.getTag() ;
                        if (items.get(pos).isSelected()){  //如果是选中的
                            items.get(pos).setSelected(false );
                            llCheck.setBackgroundResource(R.drawable.xml_back_f7f7f7_3dp);
                            txtName.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
                        }else{
                            items.get(pos).setSelected(true);
                            llCheck.setBackgroundResource(R.drawable.xml_back_0cf66f0c_3dp);   //橙色底边
                            txtName.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
                        }
                        // Called after the flip, so the listener sees the new flag. In
                        // ReportUserAdapter this clears the rest of the group and rebinds the
                        // whole form.
                        if (itemClickListener  != null){
                            itemClickListener.onItemClick(pos);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


        }
    }

    /**
     * Until a listener is set, clicks only toggle the item's own flag.
     */
    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener ;
    }

    //点击事件
    public interface OnItemClickListener{
        /**
         * Receives the adapter position of the clicked choice after its selected flag has been
         * flipped.
         */
        void onItemClick(int position);
    }
}
