/*
 * Holds two parallel lists, the games and one selection flag per game, and shows them followed by
 * one footer row, so the item count is always one more than the number of games. Binding is handed
 * to CollectionDetailAdapterControl. It gets the callback at construction, and for each game row
 * it gets the edit flag, the selection list itself, the position, the game and the sort value. The
 * footer row gets the end flag and the game list. addGames and setEdit keep the two lists the same
 * length, which getSelectedGames and the binding rely on.
 */
package main.opalyer.homepager.collection.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import main.opalyer.R;
import main.opalyer.homepager.mygame.othersgame.data.MyGameData;

/**
 * The games of one collection, two a row, and a footer that loads the next page or marks the end.
 * In edit mode a tap selects a game instead of opening it; selectList runs beside gameList.
 */
public final class CollectionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: every position below gameList.size() is a game, and the one at gameList.size()
     * is the footer.
     */
    private static final int TYPE_GAME = 0;
    private static final int TYPE_BOTTOM = 1;

    @NotNull
    private final List<MyGameData> gameList = new ArrayList<>();
    @NotNull
    private final List<Boolean> selectList = new ArrayList<>();
    @NotNull
    private final CollectionDetailAdapterControl control;
    /**
     * Both start false; setEdit and setBottom redraw every row when they change these.
     */
    private boolean isEdit;
    private boolean isBottom;
    /**
     * Handed to the control on each game bind; setSort does not redraw, so a new value only shows
     * on rows bound after it.
     */
    private int sort = 1;

    public CollectionDetailAdapter(@Nullable CollectionDetailCallBack callBack) {
        this.control = new CollectionDetailAdapterControl(callBack);
    }

    /**
     * Page 1 replaces the games, later pages add to them; every game starts unselected.
     */
    public void addGames(@NotNull List<MyGameData> games, boolean clear) {
        if (clear) {
            gameList.clear();
            selectList.clear();
        }
        gameList.addAll(games);
        // One false flag per new game keeps selectList aligned with gameList; with clear false, 10
        // games plus 10 new ones give 20 games and 20 flags.
        for (int i = 0; i < games.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving edit mode clears the selection.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Only the flags are reset; the games stay, so both lengths are unchanged.
        for (int i = 0; i < selectList.size(); i++) {
            selectList.set(i, false);
        }
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setBottom(boolean isBottom) {
        this.isBottom = isBottom;
        notifyDataSetChanged();
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The selected games in list order.
     */
    @NotNull
    public List<MyGameData> getSelectedGames() {
        List<MyGameData> selected = new ArrayList<>();
        // Index i in selectList belongs to index i in gameList; flags [false, true, true] return
        // games 1 and 2.
        for (int i = 0; i < gameList.size(); i++) {
            if (selectList.get(i)) {
                selected.add(gameList.get(i));
            }
        }
        return selected;
    }

    public boolean isFooter(int position) {
        // With 5 games the footer is position 5; with none it is position 0, the only row.
        return position == gameList.size();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, shown even when gameList is empty.
        return gameList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_BOTTOM : TYPE_GAME;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_BOTTOM) {
            return new BottomHolder(inflater.inflate(R.layout.recycler_bottom, parent, false));
        }
        return new GameHolder(inflater.inflate(R.layout.item_collection_detail_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BottomHolder) {
            control.setBottomHolder((BottomHolder) holder, isBottom, gameList);
        } else {
            // position is below gameList.size() here, because the footer position always gets a
            // BottomHolder from onCreateViewHolder.
            control.setGameHolder((GameHolder) holder, isEdit, selectList, position, gameList.get(position), sort);
        }
    }

    public static final class GameHolder extends RecyclerView.ViewHolder {
        public GameHolder(@NotNull View itemView) {
            super(itemView);
        }

        @NotNull
        public View getRootView() {
            return itemView;
        }
    }

    public static final class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(@NotNull View itemView) {
            super(itemView);
        }

        @NotNull
        public View getRootView() {
            return itemView;
        }
    }

    public static final class RecommendHolder extends RecyclerView.ViewHolder {
        public RecommendHolder(@NotNull View itemView) {
            super(itemView);
        }

        @NotNull
        public View getRootView() {
            return itemView;
        }
    }

    public interface CollectionDetailCallBack {
        void onSelectChanged();

        void onGameClick(@NotNull MyGameData data);

        void onMoreClick(@NotNull MyGameData data);

        void openGame(int gindex, @NotNull String name, int position);

        void onGameLongClick(int gindex);

        void loadMore();
    }
}
