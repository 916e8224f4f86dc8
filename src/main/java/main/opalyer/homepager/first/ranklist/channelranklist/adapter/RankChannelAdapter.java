/*
 * Shows channel ranks in a RecyclerView, one row per channel with an image and a name. A tap on a
 * row passes that channel's id to the registered listener and is then recorded for analytics.
 * setChannels only stores the list reference and sends no change notice to the RecyclerView
 * itself. Rows are built from the home_first_rank_list_channel_item layout, and RankItemHolder
 * gets its two views through ButterKnife.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelRank;

public class RankChannelAdapter extends RecyclerView.Adapter {

    private List<ChannelRank> channels;

    public interface OnItemClickListener {
        void onItemClick(String channelId);
    }

    /**
     * May stay null; a tap is then only recorded for analytics.
     */
    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setChannels(List<ChannelRank> channels) {
        this.channels = channels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_list_channel_item, parent, false);
        return new RankItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof RankItemHolder) {
            // With a null list getItemCount is 0, so every position returns here before channels
            // is read.
            if (position < 0 || position >= getItemCount())
                return;
            Context mContext = holder.itemView.getContext();
            final ChannelRank channelItem = channels.get(position);

            ImageLoad.getInstance().loadImage(mContext, 0, channelItem.imageUrl, ((RankItemHolder) holder).rankChannelItemIv, true, false);
            ((RankItemHolder) holder).rankChannelItemTv.setText(channelItem.name);

            // A new listener is set on each bind, and it captures this position's item, so a
            // recycled row reports the channel it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps.
                    if (listener != null)
                        listener.onItemClick(channelItem.id);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return channels == null ? 0 : channels.size();
    }

    public static class RankItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rank_channel_item_iv)
        public ImageView rankChannelItemIv;
        @BindView(R.id.rank_channel_item_tv)
        public TextView rankChannelItemTv;

        public RankItemHolder(View itemView) {
            super(itemView);
            // Fills rankChannelItemIv and rankChannelItemTv from itemView by their bound ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
