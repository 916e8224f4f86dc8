/*
 * RecyclerView adapter that shows report reasons as checkable rows and reports toggles by
 * position. The checked state lives in the list items through `isChecked`/`setChecked`, not in the
 * views, so each bind redraws the icon from the data. Tapping the text or the container flips the
 * tapped item's flag, swaps the icon to match and then calls the listener with the position. The
 * adapter changes only the tapped item. The caller's list is held by reference, so the caller sees
 * the flags as they change.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public class ReportChooseListAdapter extends RecyclerView.Adapter {

    private List<GameReportListData.ListBean.WmodReportSeasonBean> items;

    private Context context;

    private LayoutInflater  inflater;

    public ReportChooseListAdapter(Context context,List<GameReportListData.ListBean.WmodReportSeasonBean> items){
        this.context = context;
        this.items = items;
        // A single inflater is fetched here and shared by all rows.
        inflater= (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row uses its own layout with a check icon; attach=false leaves adding the view to
        // RecyclerView.
        View view = inflater.inflate(R.layout.fragment_gamereport_item_list,viewGroup,false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof ListViewHolder){
            ListViewHolder holder = (ListViewHolder) viewHolder;
            holder.bindData(i);
            // The row's tag holds its holder so it can be found from the item view alone.
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The list is read directly and must not be null.
        return items.size();
    }



    /**
     * Inner class, so holders read and mutate the adapter's `items` and see its `listener`.
     */
    class ListViewHolder extends RecyclerView.ViewHolder{

         @BindView(R.id.fragemnet_gamereport_item_list_img)
         ImageView imgCheck;

         @BindView(R.id.fragemnet_gamereport_item_list_txt)
         TextView txtName;

         @BindView(R.id.fragemnet_gamereport_item_list_ll_check)
         LinearLayout llCheck;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


        private void bindData(int position){
            // A position past the end, for example 6 in a 6-item list, returns before touching the
            // views.
            if(position >= items.size()) return ;
            txtName.setText(items.get(position).getMsg());
            llCheck.setTag(position);
            // Both clickable views carry the same position tag, rewritten on each bind so recycled
            // rows report their current index.
            txtName.setTag(position);

            // The icon must be set on every bind because a recycled row keeps its old image.
            // Without this, a row reused from a checked item 0 for an unchecked item 7 would still
            // show `check_select`.
            if(items.get(position).isChecked()){
                imgCheck.setImageResource(R.mipmap.check_select);
            } else {
                imgCheck.setImageResource(R.mipmap.check_normal);
            }


            llCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The index comes from the tapped view's tag, not the captured parameter.
                    int adapterPosition = (int) v.getTag();
                    // Flipping the flag and the icon together keeps the row in step with the data
                    // without notifying the adapter. For example, checked goes to unchecked with
                    // `check_normal`.
                    if(items.get(adapterPosition).isChecked()){
                        items.get(adapterPosition).setChecked(false);
                        imgCheck.setImageResource(R.mipmap.check_normal);

                    } else {
                        items.get(adapterPosition).setChecked(true);
                        imgCheck.setImageResource(R.mipmap.check_select);
                    }
                    // The listener is called after the toggle, so it sees the item's new state.
                    if(listener != null){
                        listener.onListClick(adapterPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Same toggle as the container handler, so tapping the label also checks the row. The
            // two blocks must be kept identical when one is changed.
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int adapterPosition = (int) v.getTag();
                    if(items.get(adapterPosition).isChecked()){
                        items.get(adapterPosition).setChecked(false);
                        imgCheck.setImageResource(R.mipmap.check_normal);

                    } else {
                        items.get(adapterPosition).setChecked(true);
                        imgCheck.setImageResource(R.mipmap.check_select);
                    }
                    // As above, the listener learns the position only after the flag has flipped.
                    if(listener != null){
                        listener.onListClick(adapterPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

    }


    /**
     * Null until `setListener` is called; while null, toggles still happen and are tracked but are
     * not reported.
     */
    private OnListClickListener listener;

    public void setListener(OnListClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position passed is an index into the constructor's list, and that item's flag has
     * already been toggled.
     */
    public interface OnListClickListener{
        void onListClick(int position);
    }
}
