/*
 * Binds a list of fan-work roles into a RecyclerView, one inflated card per role, showing the
 * role's picture through ImageLoad and its name as text. The adapter keeps a reference to the
 * caller's list rather than a copy. Changes the caller makes to that list appear only after the
 * caller notifies the adapter. A null list is treated as empty, giving zero cards.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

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
import main.opalyer.business.detailspager.detailnewinfo.data.FanFictionInfo;

/**
 * The fan-work roles of a game as a horizontal row of picture cards with the role name.
 */
public class FanFictionAdapter extends RecyclerView.Adapter<FanFictionAdapter.RoleHolder> {

    private List<FanFictionInfo.FanFictionRole> roles;

    public FanFictionAdapter(List<FanFictionInfo.FanFictionRole> roles) {
        // A null list becomes an empty one here, so getItemCount and roles.get never have to check
        // for null.
        this.roles = roles == null ? new ArrayList<FanFictionInfo.FanFictionRole>() : roles;
    }

    @Override
    public RoleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fan_fiction_role, parent, false);
        return new RoleHolder(view);
    }

    @Override
    public void onBindViewHolder(RoleHolder holder, int position) {
        FanFictionInfo.FanFictionRole role = roles.get(position);
        // The picture is loaded as a GAME_COVER image with the same flag the love wall uses. The
        // context comes from the holder's own view.
        ImageLoad.getInstance().loadImage(holder.itemView.getContext(), ImageLoad.GAME_COVER, role.roleImgUrl, holder.imgRole, false);
        holder.txtName.setText(role.roleName);
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    /**
     * Looks up both views once, when the card is created, so each later bind only sets their
     * contents.
     */
    static class RoleHolder extends RecyclerView.ViewHolder {
        ImageView imgRole;
        TextView txtName;

        RoleHolder(View itemView) {
            super(itemView);
            imgRole = (ImageView) itemView.findViewById(R.id.fan_fiction_item_img);
            txtName = (TextView) itemView.findViewById(R.id.fan_fiction_item_name);
        }
    }
}
