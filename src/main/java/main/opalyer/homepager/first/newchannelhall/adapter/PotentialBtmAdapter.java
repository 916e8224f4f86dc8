/*
 * Binds the lower potential-game list to cards; a click opens the game's detail page and tags the
 * clicked view with click properties for the tracker. The static trackClick needs only a view, a
 * gindex and a position, so it can be called from outside the adapter. The list is held as passed.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.homepager.first.newchannelhall.bean.GameSummary;

/**
 * Lower part of the potential new games block (index_potential_game_list): a two-row grid of
 * game cards.
 */
public class PotentialBtmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GameSummary> games;

    public PotentialBtmAdapter(List<GameSummary> games) {
        this.games = games;
    }

    /**
     * Marks a click on a potential new game for the click tracker.
     */
    public static void trackClick(View view, String gindex, int position) {
        // The map comes from SensorsTracker; the three keys below are put into it before it is set
        // on the view.
        HashMap<String, String> map = SensorsTracker.getClickProperties();
        map.put("$element_content", gindex);
        // Position as text: the first card gives "0".
        map.put("$element_position", String.valueOf(position));
        // The same block name for every click from here.
        map.put("profile_name", "潜力新作");
        SensorsTracker.setViewPropsMap(view, map);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannelhall_game_item, parent, false);
        return new PotentialHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a position outside it leaves the card unbound.
        if (games == null || position < 0 || position >= games.size()) {
            return;
        }
        ((PotentialHolder) holder).bind(games.get(position), position);
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    class PotentialHolder extends RecyclerView.ViewHolder {
        ImageView gameIv;
        TextView gameNameTv;
        TextView authorTv;

        PotentialHolder(View itemView) {
            super(itemView);
            gameIv = (ImageView) itemView.findViewById(R.id.game_iv);
            gameNameTv = (TextView) itemView.findViewById(R.id.game_name_tv);
            authorTv = (TextView) itemView.findViewById(R.id.game_author_name_tv);
        }

        /**
         * position is the adapter position at bind time, kept by the listener and not read again
         * at click.
         */
        void bind(final GameSummary game, final int position) {
            final Context context = itemView.getContext();
            ImageLoad.getInstance().loadImage(context, 1, game.realThumb, gameIv, true);
            gameNameTv.setText(game.gname);
            authorTv.setText(game.authorUname);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail page opens first, then the view is tagged with this click.
                    ActivityNavigator.openGameDetail(context, game.gname, game.gindex, "首页_潜力新作下面");
                    trackClick(v, game.gindex, position);
                }
            });
        }
    }
}
