/*
 * Builds and binds row views for a list of ChannelDown items without a RecyclerView.
 * createDownView inflates a row and sets its title from the item's name, and bindDownItem attaches
 * a click handler that only records the tap for analytics.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelDown;

public class RankChannelDownAdapter {
    private List<ChannelDown> items;


    public RankChannelDownAdapter(List<ChannelDown> items) {
        this.items = items;
    }

    /**
     * Has no bounds or null check, so position must be a valid index of a non-null list holding a
     * non-null item.
     */
    public View createDownView(ViewGroup viewGroup,int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_first_rank_list_channel_down_item, viewGroup, false);
        TextView itemTitle = (TextView) itemView.findViewById(R.id.rank_channel_item_tv);
        ChannelDown data = items.get(position);
        itemTitle.setText(data.name);
        return itemView;
    }

    public void bindDownItem(View itemView,int position) {
        if (position < 0 || position >= getItemCount())
            return;

        ChannelDown item = items.get(position);
        // Null entries are skipped and get no click handler.
        if (item == null)
            return;


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
