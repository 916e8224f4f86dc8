/*
 * Binds a list of ShowReelBean entries to one cell each, loading img as the cover and showing
 * title under it. setData replaces the list whole and redraws every cell.
 */
package main.opalyer.business.friendly.pushgame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.friendly.pushgame.data.ShowReelListBean;

/**
 * The horizontal strip of the user's game collections above the made games: cover and title of
 * each.
 */
public class CollectionDetailAdapter extends RecyclerView.Adapter<CollectionDetailAdapter.ReelHolder> {
    /**
     * Starts empty, so getItemCount returns 0 and the strip has no cells until setData is called.
     */
    private List<ShowReelListBean.ShowReelBean> reels = new ArrayList<>();

    public void setData(List<ShowReelListBean.ShowReelBean> reels) {
        // Keeps the given list itself rather than a copy.
        this.reels = reels;
        notifyDataSetChanged();
    }

    @Override
    public ReelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the recent game cell layout, inflated with the parent's context.
        return new ReelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ReelHolder holder, int position) {
        ShowReelListBean.ShowReelBean reel = reels.get(position);
        ImageLoad.getInstance().loadImage(holder.itemView.getContext(), ImageLoad.GAME_COVER, reel.img, holder.cover, true);
        holder.title.setText(reel.title);
    }

    @Override
    public int getItemCount() {
        return reels.size();
    }

    static class ReelHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;

        ReelHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_recent_game_cover);
            title = (TextView) itemView.findViewById(R.id.tv_recent_game_name);
        }
    }
}
