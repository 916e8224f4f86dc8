/*
 * Abstract holder that shows a five-column grid of users inside the footer view and passes the
 * adapter's avatar and follow taps on to subclass methods. It keeps its own list, so callers push
 * new data through updateGames, which replaces the contents in the same order.
 */
package main.opalyer.business.myconcern.frienddynamic;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.business.myconcern.frienddynamic.adapter.FollowFooterAdapter;
import main.opalyer.business.myconcern.frienddynamic.data.FollowUser;

public abstract class FollowFooter implements FollowFooterAdapter.FollowFooterListener {
    private View footView;
    private FollowFooterAdapter adapter;
    private List<FollowUser> games;
    private RecyclerView footRecycler;
    private Context context;

    public FollowFooter(Context context, View footView) {
        this.context = context;
        this.footView = footView;
        games = new ArrayList<>();
        adapter = new FollowFooterAdapter(context, games, this);

        footRecycler = (RecyclerView) footView.findViewById(R.id.my_follow_footer_rv);
        footRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        footRecycler.setAdapter(adapter);
    }

    /**
     * A null list is ignored and the previous contents stay on screen.
     */
    public void updateGames(List<FollowUser> list) {
        if (list != null) {
            games.clear();
            games.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAvatarClick(String uid, String userName) {
        openUser(uid, userName);
    }

    @Override
    public void onFollowClick(String uid, int follow, int position) {
        // The position is the adapter's index, which matches the caller's list because updateGames
        // copies it unchanged.
        toggleFollow(uid, follow, position);
    }

    public abstract void toggleFollow(String uid, int follow, int position);

    public abstract void openUser(String uid, String userName);
}
