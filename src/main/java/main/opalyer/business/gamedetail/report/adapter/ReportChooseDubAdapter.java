/*
 * RecyclerView adapter that lists dub roles by name and reports taps by row position to an
 * optional listener. It keeps a reference to the caller's list and builds rows from the shared
 * more-list layout with an inflater obtained once in the constructor. Each bind goes through
 * `DubHolder.bindData`, which fills the name from `getName()`, stores the position in the text
 * view's tag and attaches a click handler. The handler reads `listener` when tapped, so it may be
 * set at any time.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;

public class ReportChooseDubAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    private List<GameReportDubRoleList.ListBean> items;

    public ReportChooseDubAdapter(Context context,List<GameReportDubRoleList.ListBean> items){
        this.context = context;
        this.items = items;
        // One inflater is created here and used for every row.
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params; attach=false leaves adding the view to RecyclerView.
        View view = inflater.inflate(R.layout.fragment_gamereport_item_more_list,viewGroup,false);
        return new DubHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof DubHolder){
            DubHolder holder  = (DubHolder) viewHolder;
            holder.bindData(i);
            // The row's tag holds its holder so the holder can be recovered from the item view
            // alone.
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so `items` must not be null.
        return items.size();
    }


    /**
     * Inner, not static, so holders see the adapter's `items` and `listener`.
     */
    class DubHolder extends RecyclerView.ViewHolder{

         @BindView(R.id.fragemnet_gamereport_item_morelist_txt)
         TextView txtName;

        public DubHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void bindData(final int position){
             // An out-of-range position, for example 4 in a 4-item list, skips the update and
             // leaves the previous text.
             if(position >= items.size()) return ;
             txtName.setText(items.get(position).getName());
             // Re-tagging on each bind keeps a recycled row's reported position current. A row
             // moved from 2 to 9 reports 9.
             txtName.setTag(position);
             txtName.setOnClickListener(new View.OnClickListener() {
                 @Override
                 @SensorsDataInstrumented
                 public void onClick(View v) {
                     // Unboxes the position stored by `bindData`.
                     int index = (int) v.getTag();
                     if(listener != null){
                         listener.onDubClick(index);
                     }
                     // Tracking happens after the listener and regardless of whether one is set.
                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                 }
             });
        }
    }


    /**
     * Stays null until `setListener` is called; while null, a tap is only tracked.
     */
    private OnDubClickListener listener;

    public void setListener(OnDubClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position passed is an index into the list given to the constructor.
     */
    public interface OnDubClickListener{
        void onDubClick(int position);
    }


}
