/*
 * Binds a list of new playable games to cards of home_newchannelhall_game_item; each card shows
 * cover, name and author and opens the game's detail page on click. The list is held as passed and
 * has no setter, so changes to it show only after the owner notifies the adapter.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.homepager.first.newchannelhall.bean.GameList;

/**
 * New games that can be played (index_new_lv7), one card per game.
 */
public class ChannelHallAdaterL7 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; may be null.
     */
    private List<GameList.GameListItem> games;

    public ChannelHallAdaterL7(List<GameList.GameListItem> games) {
        this.games = games;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannelhall_game_item, parent, false);
        return new L7Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a position outside it leaves the card as it was last bound.
        if (games == null || position < 0 || position >= games.size()) {
            return;
        }
        ((L7Holder) holder).bind(games.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return games == null ? 0 : games.size();
    }

    class L7Holder extends RecyclerView.ViewHolder {
        ImageView gameIv;
        TextView gameNameTv;
        TextView authorTv;

        L7Holder(View itemView) {
            super(itemView);
            gameIv = (ImageView) itemView.findViewById(R.id.game_iv);
            gameNameTv = (TextView) itemView.findViewById(R.id.game_name_tv);
            authorTv = (TextView) itemView.findViewById(R.id.game_author_name_tv);
        }

        void bind(final GameList.GameListItem game) {
            final Context context = itemView.getContext();
            ImageLoad.getInstance().loadImage(context, 1, game.getRealThumb(), gameIv, true);
            gameNameTv.setText(game.getGname());
            authorTv.setText(game.getAuthorUname());
            // Set anew on every bind, so a recycled card opens the game it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last argument is this block's fixed label for the detail page.
                    ActivityNavigator.openGameDetail(context, game.getGname(), game.getGindex(), "首页_新作可玩");
                }
            });
        }
    }
}
