package main.noviceGuide;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.opalyer.R;

/**
 * The rows of a newbie list: name, author, description and the players who keep the game, with
 * "已收藏" on the games the user keeps. A row opens the game's detail page. The owner is null on
 * the newbie zone page, which shows no favourites.
 */
public class NewbieListAdapter extends BaseAdapter {
    private final NoviceRecommended owner;
    private final List<NewbieItem> items;
    private final MainAlone activity;

    NewbieListAdapter(NoviceRecommended owner, List<NewbieItem> items, MainAlone activity) {
        this.owner = owner;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.newbie_list_item, parent, false);
        final NewbieItem item = items.get(position);
        ((TextView) view.findViewById(R.id.newbie_item_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.newbie_item_author)).setText(item.author);
        ((TextView) view.findViewById(R.id.newbie_item_des)).setText(item.description);
        boolean kept = owner != null && owner.favoriteStates != null && owner.favoriteStates.containsKey(item.gindex);
        ((TextView) view.findViewById(R.id.newbie_item_fav)).setText(
                (kept ? "已收藏  " : "") + item.favCount + " 人收藏");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, MainAlone.class);
                intent.putExtra("type", 0);
                intent.putExtra("gindex", item.gindex);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Counts the one change syncFavorites found (owner.changedId) into the game's keepers: one
     * more when it was kept, one fewer when let go. It runs while owner.favoriteStates still holds
     * the states before the change, so a change already counted is not counted again.
     */
    public void refreshFavoriteState() {
        if (owner == null || owner.changedId == -1
                || owner.favoriteStates.containsKey(owner.changedId) == owner.changedAdded) {
            return;
        }
        for (NewbieItem item : items) {
            if (item.gindex == owner.changedId) {
                item.favCount += owner.changedAdded ? 1 : -1;
            }
        }
    }
}
