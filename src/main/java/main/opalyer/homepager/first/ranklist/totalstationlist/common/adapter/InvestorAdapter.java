/*
 * Supplies rows for an investor rank list in a RecyclerView. Each row is inflated from the
 * investor item layout and wrapped in an InvestorViewHolder, whose constructor binds its views
 * through ButterKnife. The row count follows the items list, and a null list counts as zero rows.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import main.opalyer.R;

public class InvestorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed so
        // that the layout params of the item's root element are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .home_first_rank_list_totalstation_investor_item, parent,false);
        return new InvestorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * The fields are package-private, not private, so the view binder in the same package can
     * assign and clear them directly.
     */
    static class InvestorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_no_iv)
        ImageView     rankNoIv;
        @BindView(R.id.rank_no_ll)
        LinearLayout  rankNoLl;
        @BindView(R.id.investor_crown_iv)
        ImageView     investorCrownIv;
        @BindView(R.id.investor_game_author_head_iv)
        ImageView     investorGameAuthorHeadIv;
        @BindView(R.id.head_rl)
        RelativeLayout headRl;
        @BindView(R.id.investor_game_author_name_tv)
        TextView      investorGameAuthorNameTv;
        @BindView(R.id.investor_game_flowers_tv)
        TextView      investorGameFlowersTv;
        @BindView(R.id.investor_follow_tv)
        TextView      investorFollowTv;
        @BindView(R.id.investor_games_rv)
        RecyclerView  investorGamesRv;

        public InvestorViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets every field as soon as the holder is created, before
            // any bind call reaches it.
            ButterKnife.bind(InvestorViewHolder.this, itemView);
        }
    }
}
