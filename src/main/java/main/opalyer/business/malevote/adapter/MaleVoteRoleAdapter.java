/*
 * Keeps the list set by setData and the selected role's id, and binds each row from the role at
 * its position. A tap on a row's vote button passes that row's role to VoteCallback.onVote, and
 * the screen owning the adapter does the sending. Each setData redraws every row.
 */
package main.opalyer.business.malevote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;

/**
 * The roles of a game on the vote screen: picture, name, votes, remark and a vote button. The
 * role the screen was opened for is marked as selected.
 */
public class MaleVoteRoleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Never null: setData replaces null with an empty list. A non-null list is kept by reference,
     * not copied.
     */
    private ArrayList<BastManInfo> roleList = new ArrayList<>();
    private String selectedRoleId = "";
    private VoteCallback callback;

    public MaleVoteRoleAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(VoteCallback callback) {
        this.callback = callback;
    }

    public void setData(ArrayList<BastManInfo> roleList, String selectedRoleId) {
        this.roleList = roleList == null ? new ArrayList<BastManInfo>() : roleList;
        // Compared with each role's id; a null here matches no row.
        this.selectedRoleId = selectedRoleId;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoleHolder(LayoutInflater.from(context).inflate(R.layout.male_vote_role_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the end of the list are skipped.
        if (!(holder instanceof RoleHolder) || position >= roleList.size()) {
            return;
        }
        final RoleHolder roleHolder = (RoleHolder) holder;
        final BastManInfo info = roleList.get(position);
        // A null role returns without binding the row.
        if (info == null) {
            return;
        }
        ImageLoad.getInstance().loadImage(context, 4, info.roleImgUrl, roleHolder.roleImg, false);
        roleHolder.nameTv.setText(info.roleNick);
        // A missing count shows "0"; other values show as given.
        roleHolder.countTv.setText(info.voteTotal == null ? "0" : info.voteTotal);
        roleHolder.remarkTv.setText(info.remark);
        // Set on every bind, so a recycled row loses an old selection.
        roleHolder.itemView.setSelected(info.roleId != null && info.roleId.equals(selectedRoleId));
        // A fresh listener per bind captures this position's role, so a recycled row votes for its
        // current role.
        roleHolder.voteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onVote(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return roleList.size();
    }

    class RoleHolder extends RecyclerView.ViewHolder {
        ImageView roleImg;
        TextView nameTv;
        TextView countTv;
        TextView remarkTv;
        TextView voteTv;

        RoleHolder(View itemView) {
            super(itemView);
            roleImg = (ImageView) itemView.findViewById(R.id.male_vote_role_img);
            nameTv = (TextView) itemView.findViewById(R.id.male_vote_role_name_tv);
            countTv = (TextView) itemView.findViewById(R.id.male_vote_role_count_tv);
            remarkTv = (TextView) itemView.findViewById(R.id.male_vote_role_remark_tv);
            voteTv = (TextView) itemView.findViewById(R.id.male_vote_role_vote_tv);
        }
    }

    public interface VoteCallback {
        void onVote(BastManInfo info);
    }
}
