/*
 * Binds a list of HadGameItem rows followed by one footer row, for a listener that supplies data
 * and handles taps. selectedFlags runs index for index beside items; syncFlags pads it with false
 * or trims it from the end before every read, so callers and bind can index it by position.
 * Binding the footer while loadEnd is false asks the listener for more, which is what drives
 * paging. editMode, read at bind time and again at tap time, decides whether a tap toggles a flag
 * or goes to the listener.
 */
package main.opalyer.homepager.mygame.hadgame.adapter;

import android.content.Context;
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
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.mygame.hadgame.data.HadGameData;

/**
 * The recycle bin of played games, with a footer row after the last game. In edit mode a tap
 * marks or unmarks the game (selectedFlags, index for index with the items); otherwise the cover
 * starts the game, the rest of the row opens it, and a long press asks to recover it.
 */
public class MyHadGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every position below items.size() is a game row; the footer takes the last position.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Used for image loading and for the footer's strings.
     */
    private Context context;
    private List<HadGameData.HadGameItem> items = new ArrayList<>();
    /**
     * One flag per item: true while the item is selected.
     */
    public List<Boolean> selectedFlags = new ArrayList<>();
    /**
     * Read by bind and by each click handler, so a change shows only after the rows are redrawn.
     */
    private boolean editMode;
    /**
     * Set by the owner; when true, the footer stops asking for more.
     */
    private boolean loadEnd;
    private ItemActionListener listener;

    public interface ItemActionListener {
        void onLoadMore();

        void onClickItem(int position, View view);

        void onClickStartItem(int position);

        void onLongClickItem(String gameId);
    }

    public MyHadGameAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself; the selection is sized to it again at every bind.
     */
    public void setItems(List<HadGameData.HadGameItem> items) {
        // A null argument gets a fresh empty list, not one shared with the caller.
        this.items = items == null ? new ArrayList<HadGameData.HadGameItem>() : items;
        syncFlags();
    }

    public List<HadGameData.HadGameItem> getItems() {
        return items;
    }

    public void setItemListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setLoadEnd(boolean loadEnd) {
        this.loadEnd = loadEnd;
    }

    public void selectAll() {
        // Syncing first means every current item has a flag to set, including items added since
        // the last bind.
        syncFlags();
        for (int i = 0; i < selectedFlags.size(); i++) {
            selectedFlags.set(i, true);
        }
    }

    public void clearSelection() {
        syncFlags();
        for (int i = 0; i < selectedFlags.size(); i++) {
            selectedFlags.set(i, false);
        }
    }

    public int getSelectedCount() {
        // Callers may index selectedFlags up to items.size() - 1 after this call.
        syncFlags();
        int count = 0;
        for (Boolean flag : selectedFlags) {
            if (flag) {
                count++;
            }
        }
        return count;
    }

    /**
     * Example: with 12 items and 10 flags, two false flags are added; when the list is cleared to
     * 0 items, every flag is removed from the end. Flags follow positions, not games.
     */
    private void syncFlags() {
        while (selectedFlags.size() < items.size()) {
            selectedFlags.add(false);
        }
        while (selectedFlags.size() > items.size()) {
            selectedFlags.remove(selectedFlags.size() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so the count is never below 1, even with no games.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new GameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mygame_browsegame_item, parent, false));
        }
        return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guarantees that selectedFlags.get(position) in GameHolder.bind has an entry.
        syncFlags();
        if (holder instanceof GameHolder) {
            ((GameHolder) holder).bind(position);
        } else if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind();
        }
    }

    class GameHolder extends RecyclerView.ViewHolder {
        ImageView itemImg;
        TextView itemNameTv;

        GameHolder(View itemView) {
            super(itemView);
            itemImg = (ImageView) itemView.findViewById(R.id.item_img);
            itemNameTv = (TextView) itemView.findViewById(R.id.item_name_tv);
        }

        void bind(final int position) {
            final HadGameData.HadGameItem item = items.get(position);
            ImageLoad.getInstance().loadImage(context, 1, item.getCoverUrl(), itemImg, true);
            itemNameTv.setText(item.getGameName());
            // In edit mode a selected row is activated and an unselected one dimmed to 0.6;
            // outside edit mode every row is at full opacity.
            itemView.setActivated(editMode && selectedFlags.get(position));
            itemView.setAlpha(editMode && !selectedFlags.get(position) ? 0.6f : 1f);
            // The position is fixed when the row is bound; toggle redraws the row, which binds it
            // again.
            itemView.findViewById(R.id.item_start_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        toggle(position);
                    } else if (listener != null) {
                        listener.onClickStartItem(position);
                    }
                }
            });
            itemView.findViewById(R.id.search_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        toggle(position);
                    } else if (listener != null) {
                        listener.onClickItem(position, v);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press is ignored in edit mode; returning false there lets the event go
                    // on to other handlers.
                    if (!editMode && listener != null) {
                        // Passes the game's index, not its position, which is what askToRecycle
                        // needs.
                        listener.onLongClickItem(item.getGameIndex());
                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Flips one flag and redraws only that row.
         */
        private void toggle(int position) {
            selectedFlags.set(position, !selectedFlags.get(position));
            notifyItemChanged(position);
        }
    }

    /**
     * Binding the footer asks for more until the end is reached.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        View progress;
        TextView text;

        FooterHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.rv_bottom_pro);
            text = (TextView) itemView.findViewById(R.id.rv_bottom_tv);
        }

        void bind() {
            // At the end the spinner hides and the end text shows; otherwise every bind of the
            // footer asks the listener for more.
            if (loadEnd) {
                progress.setVisibility(View.GONE);
                text.setText(ResourceUtil.getString3(context, R.string.no_more_load));
            } else {
                progress.setVisibility(View.VISIBLE);
                text.setText(ResourceUtil.getString3(context, R.string.loading));
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        }
    }
}
