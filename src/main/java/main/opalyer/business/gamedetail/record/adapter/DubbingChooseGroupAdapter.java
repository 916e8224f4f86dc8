/*
 * Lists the user's dubbing groups for selection, after two fixed heading rows. Positions 0 and 1
 * use view type -1 and a FirstHolder that shows one of two string resources. Positions from 2 on
 * use a RecyclerHolder that shows group position-2. Tapping a row only reports its position to the
 * OnItemSelectedListener; the highlight moves when the caller passes that position to
 * setSelectedPosition, which redraws the whole list.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.content.Context;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;

public class DubbingChooseGroupAdapter extends RecyclerView.Adapter {
    private List<DubUserGroupData.ListBean> groups;
    /**
     * Adapter position of the highlighted row, not an index into groups. It starts at 1, the
     * second heading row.
     */
    private int selectedPosition;
    private LayoutInflater inflater;
    private Context context;
    private OnItemSelectedListener listener;

    public DubbingChooseGroupAdapter(Context context){
         this.context=context;
        selectedPosition=1;
        inflater=LayoutInflater.from(context);
        groups=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==-1){
            View view=inflater.inflate(R.layout.dubbing_choosegroup_head,parent,false);
            return new FirstHolder(view);
        }else{
            View view=inflater.inflate(R.layout.dubbing_choosegroup_item,parent,false);
            return new RecyclerHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RecyclerHolder){
            ((RecyclerHolder) holder).bindItem(position);
            // Tagging the item view with its holder lets code that only has the view get back to
            // the holder.
            holder.itemView.setTag(holder);
        }else{
            ((FirstHolder) holder).bindItem(position);
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // Two heading rows come before the groups, so an empty list still shows 2 rows and 3
        // groups give 5.
        return groups.size()+2;
    }

    @Override
    public int getItemViewType(int position) {
        // Both heading positions share type -1, so they inflate the same head layout and
        // FirstHolder tells them apart by position.
        if(position==0||position==1){
            return -1;
        }else{
            return 0;
        }
    }

    class FirstHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.dubbing_choosegroup_head_txt)
        TextView txt;
        @BindView(R.id.dubbing_choosegroup_head_line1)
        View viewLine;

        public FirstHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindItem(final int position){
            // Position 0 shows its divider line, while position 1 hides it with GONE so it takes
            // no space.
            if(position==0){
                txt.setText(ResourceUtil.getString2(R.string.record_list_original));
                viewLine.setVisibility(View.VISIBLE);
            }else{
                txt.setText(ResourceUtil.getString2(R.string.record_list_havegroup));
                viewLine.setVisibility(View.GONE);
            }

            // The colour is set in both branches because a recycled holder keeps the colour of the
            // row it showed before.
            if(selectedPosition==position){
                txt.setTextColor(ResourceUtil.getColor2(R.color.orange_FFAC28));
            }else{
                txt.setTextColor(ResourceUtil.getColor2(R.color.color_2e2f31));
            }
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener is optional. With none set, a tap only reaches the click
                    // tracking call below.
                    if(listener!=null){
                        listener.onItemSelected(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    class RecyclerHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.dubbing_choosegroup_item_title_txt)
        TextView txtTitle;
        @BindView(R.id.dubbing_choosegroup_item_time_txt)
        TextView txtTime;
        @BindView(R.id.dubbing_choosegroup_item_ll)
        LinearLayout llMain;

        public RecyclerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindItem(final int position){
            // Maps adapter position to group index by subtracting the two heading rows, so
            // position 2 shows groups.get(0). Outside that range the texts keep whatever they held
            // before.
            if((position-2)>=0&&(position-2)<groups.size()){
                //title
                txtTitle.setText(groups.get(position-2).getGroupName());
                //time
                long longTime=Long.parseLong(groups.get(position-2).getCreateTime());
                // createTime is read as seconds and scaled to milliseconds for the formatter. For
                // example, "86400" becomes 86400000, which shows as 1970-01-02 in a UTC time zone.
                // A non-numeric value makes parseLong throw NumberFormatException.
                longTime=longTime*1000;
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
                String time=simpleDateFormat.format(longTime);
                txtTime.setText(time);
            }
            if(selectedPosition==position){
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.orange_FFAC28));
            }else{
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.color_2e2f31));
            }
            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onItemSelected(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Redraws every row so that both the old and the new highlighted row pick up their colours.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        notifyDataSetChanged();
    }

    public void setGroups(List<DubUserGroupData.ListBean> groups){
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        this.listener=listener;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(int position);
    }
}
