/*
 * Shows the detail page's roles as vote cards and reports taps to a LoveWallListener. The holder
 * chooses each card's image from the love-wall flag and the role's card list, then fills in the
 * name and vote count. It sets two click targets, the whole card and the vote count, and each
 * passes the position and the full list. When the adapter attaches to a RecyclerView it hands
 * itself and the login uid to the listener, so setListener must come before setAdapter for that
 * call to happen.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;

/**
 * The role wall of the detail page: one card per role with its picture, name and vote total. On
 * the love wall a role that has love cards shows its first card instead of its picture.
 */
public class GameLoveWallAdapter extends RecyclerView.Adapter<GameLoveWallAdapter.LoveWallHolder> {

    private ArrayList<BastManInfo> bastMen;
    /**
     * Defaults to false, so every card uses roleImgUrl until setLovewallFlag(true) is called. A
     * change shows only on cards bound after it.
     */
    private boolean isLoveWall;
    private LoveWallListener listener;

    public GameLoveWallAdapter(ArrayList<BastManInfo> bastMen) {
        // A null list becomes an empty one, so getItemCount returns 0 and no card is bound.
        this.bastMen = bastMen == null ? new ArrayList<BastManInfo>() : bastMen;
    }

    public void setLovewallFlag(boolean isLoveWall) {
        this.isLoveWall = isLoveWall;
    }

    public void setListener(LoveWallListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the adapter to the listener, with the signed-in user's uid, once it is shown.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A listener set after attachment misses this handoff.
        if (listener != null) {
            listener.onAdapterReady(MyApplication.userData.login.uid, this);
        }
    }

    @Override
    public LoveWallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_love_wall, parent, false);
        return new LoveWallHolder(view);
    }

    @Override
    public void onBindViewHolder(LoveWallHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return bastMen.size();
    }

    public interface LoveWallListener {
        void onAdapterReady(String uid, GameLoveWallAdapter adapter);

        void onTeacherClick();

        void onBastManSelected(int position, ArrayList<BastManInfo> bastManInfoList);

        void onAuthorClick(String uid);

        void onMoreBastManSelected(int position, ArrayList<BastManInfo> bastManInfoList);
    }

    /**
     * An inner rather than static class, because bindData reads the adapter's list, flag and
     * listener directly.
     */
    class LoveWallHolder extends RecyclerView.ViewHolder {
        ImageView imgRole;
        TextView txtName;
        TextView txtVote;

        LoveWallHolder(View itemView) {
            super(itemView);
            imgRole = (ImageView) itemView.findViewById(R.id.love_wall_item_img);
            txtName = (TextView) itemView.findViewById(R.id.love_wall_item_name);
            txtVote = (TextView) itemView.findViewById(R.id.love_wall_item_vote);
        }

        void bindData(final int position) {
            // An out-of-range position returns at once and leaves the view showing whatever it was
            // last bound to.
            if (position < 0 || position >= bastMen.size()) {
                return;
            }
            BastManInfo info = bastMen.get(position);
            String image = info.roleImgUrl;
            // All four conditions must hold. With the love wall on but an empty or null card list,
            // the card falls back to roleImgUrl.
            if (isLoveWall && info.isLoveCard && info.forLoveCardList != null && !info.forLoveCardList.isEmpty()) {
                image = info.forLoveCardList.get(0);
            }
            ImageLoad.getInstance().loadImage(itemView.getContext(), ImageLoad.GAME_COVER, image, imgRole, false);
            txtName.setText(info.roleNick);
            // TextUtils.isEmpty covers both null and "", so a role without a vote total shows "0".
            txtVote.setText(TextUtils.isEmpty(info.voteTotal) ? "0" : info.voteTotal);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the adapter's own list object, not a copy, along with the tapped
                        // position.
                        listener.onBastManSelected(position, bastMen);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The vote text gets its own click listener, which makes it consume its taps: a tap on
            // the number reaches onMoreBastManSelected, not onBastManSelected.
            txtVote.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreBastManSelected(position, bastMen);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
