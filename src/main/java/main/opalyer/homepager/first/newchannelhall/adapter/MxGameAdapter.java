/*
 * Binds the advert group's games to cards showing picture, game name and author. Clicks branch on
 * the game's href, so one adapter serves both linked entries and plain games. The list is held as
 * passed and never replaced.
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
import main.opalyer.homepager.first.newchannelhall.bean.GameGroup;

/**
 * Games of the index advert group (index_advert). A game with a link opens it; one without opens
 * the game's detail page.
 */
public class MxGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; a null list shows no cards.
     */
    private List<GameGroup.GroupGame> games;

    public MxGameAdapter(List<GameGroup.GroupGame> games) {
        this.games = games;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannelhall_game_item, parent, false);
        return new MxHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a null list or a position outside it.
        if (games == null || position < 0 || position >= games.size()) {
            return;
        }
        ((MxHolder) holder).bind(games.get(position));
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    class MxHolder extends RecyclerView.ViewHolder {
        ImageView gameIv;
        TextView gameNameTv;
        TextView authorTv;

        MxHolder(View itemView) {
            super(itemView);
            gameIv = (ImageView) itemView.findViewById(R.id.game_iv);
            gameNameTv = (TextView) itemView.findViewById(R.id.game_name_tv);
            authorTv = (TextView) itemView.findViewById(R.id.game_author_name_tv);
        }

        void bind(final GameGroup.GroupGame game) {
            final Context context = itemView.getContext();
            // The cover is the group's image link, not a thumbnail field.
            ImageLoad.getInstance().loadImage(context, 1, game.getImgLink(), gameIv, true);
            gameNameTv.setText(game.getGamename());
            authorTv.setText(game.getAuthorUname());
            // Replaced on each bind so a recycled card follows its current game.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty href goes to the detail page; for example href "" opens the
                    // detail of the game's gindex. The two empty strings given to openUrlOrGame
                    // are passed as they stand.
                    if (game.getGamehref() != null && game.getGamehref().length() > 0) {
                        ActivityNavigator.openUrlOrGame(context, "", game.getGamename(), game.getGamehref(), "");
                    } else {
                        // The fixed label passed last is this block's own.
                        ActivityNavigator.openGameDetail(context, game.getGamename(), game.getGindex(), "首页_广告游戏");
                    }
                }
            });
        }
    }
}
