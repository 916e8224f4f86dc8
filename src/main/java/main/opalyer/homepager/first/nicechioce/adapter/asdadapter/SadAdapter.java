/*
 * Shows a list of ad items as cards in a RecyclerView. Each card is inflated from one layout, then
 * bound with the item's image and name, and a tap on it opens the item's link. The list is read
 * directly for both the count and the binding, so a null list gives no cards.
 */
package main.opalyer.homepager.first.nicechioce.adapter.asdadapter;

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
import main.opalyer.homepager.first.nicechioce.model.AdItem;

/**
 * Horizontal strip of ad cards (a_ad): picture and name, a tap opens the ad's link.
 */
public class SadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AdItem> items;
    /**
     * The hall row type the strip is shown in.
     */
    private int sadType;

    /**
     * The list is kept as given, not copied, so later changes the caller makes to it show at the
     * next notify call.
     */
    public SadAdapter(List<AdItem> items, int sadType) {
        this.items = items;
        this.sadType = sadType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_aad_item, parent, false);
        return new SadHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or an out-of-range position skips binding and leaves the card's views as
        // they were.
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        ((SadHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which matches the guard in onBindViewHolder.
        return items == null ? 0 : items.size();
    }

    class SadHolder extends RecyclerView.ViewHolder {
        ImageView adIv;
        TextView adNameTv;

        SadHolder(View itemView) {
            super(itemView);
            adIv = (ImageView) itemView.findViewById(R.id.aad_game_name_iv);
            adNameTv = (TextView) itemView.findViewById(R.id.aad_game_name_tv);
        }

        void bind(final AdItem item) {
            // The context is taken from the card's own view and kept final so the click listener
            // can use it later.
            final Context context = itemView.getContext();
            ImageLoad.getInstance().loadImage(context, 9, item.mobileImgUrl, adIv, true);
            adNameTv.setText(item.advertName);
            // The listener is replaced on every bind, so a recycled card opens the link of the
            // item now bound to it and not one from before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openUrlOrGame(context, "", item.advertName, item.linkUrl, "");
                }
            });
        }
    }
}
