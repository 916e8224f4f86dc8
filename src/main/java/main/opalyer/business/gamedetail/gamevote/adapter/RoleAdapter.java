/*
 * Binds the roles of a role vote to rows of a RecyclerView, showing for each role the tickets and
 * percentage of the side chosen by curPage. The adapter picks its list once in the constructor,
 * and rows bind from it by position.
 */
package main.opalyer.business.gamedetail.gamevote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;

/**
 * The roles of a role vote with their tallies on one side: page 1 is the like (red) side, page 0
 * the dislike (black) side, which shows nothing when black votes are not allowed. Each row gives
 * the role's name, remark, tickets and share of points.
 */
public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleHolder> {

    private Context context;
    private int curPage;
    private List<RoleVoteBean.RoleData> roles;

    public RoleAdapter(Context context, int gameIndex, int curPage, boolean blackDisallowed, RoleVoteBean roleVoteBean, boolean hideFlower) {
        this.context = context;
        this.curPage = curPage;
        // A missing bean, a missing role list, or the dislike page when black votes are barred
        // each give an empty list. The page then shows no rows instead of failing on null.
        if (roleVoteBean == null || roleVoteBean.roleData == null || (curPage == 0 && blackDisallowed)) {
            this.roles = new ArrayList<>();
        } else {
            // Keeps the bean's own list, not a copy, so later changes to it show once the adapter
            // is notified.
            this.roles = roleVoteBean.roleData;
        }
    }

    @Override
    public RoleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_role_vote, parent, false);
        return new RoleHolder(view);
    }

    @Override
    public void onBindViewHolder(RoleHolder holder, int position) {
        RoleVoteBean.RoleData role = roles.get(position);
        holder.txtName.setText(role.roleName);
        holder.txtRemark.setText(role.roleRemark);
        holder.txtRemark.setVisibility(TextUtils.isEmpty(role.roleRemark) ? View.GONE : View.VISIBLE);
        // For page 0 with blackTickets "12" and blackPercent 30.0, the line reads "12 <vote ticket
        // text>  30.0%"; a whole-number double still prints as 30.0.
        String tickets = curPage == 0 ? role.blackTickets : role.redTickets;
        double percent = curPage == 0 ? role.blackPercent : role.redPercent;
        holder.txtTickets.setText(tickets + " " + ResourceUtil.getString2(R.string.vote_ticket) + "  " + percent + "%");
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    static class RoleHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtRemark;
        TextView txtTickets;

        RoleHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.role_vote_item_name);
            txtRemark = (TextView) itemView.findViewById(R.id.role_vote_item_remark);
            txtTickets = (TextView) itemView.findViewById(R.id.role_vote_item_tickets);
        }
    }
}
