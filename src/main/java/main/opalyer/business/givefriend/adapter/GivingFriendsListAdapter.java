/*
 * RecyclerView sizes the list from getItemCount and binds each position in range straight from the
 * list it was given, in its order. The expanded flag and status are set only in the constructor.
 * Nothing here changes them, so a change in folding or status takes a new adapter.
 */
package main.opalyer.business.givefriend.adapter;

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
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.givefriend.data.GivingFriendsInfo;

/**
 * The friends who received one order: avatar, name and when. Folded (expanded false) it shows the
 * first three only. An expired order (status 2) shows its rows greyed.
 */
public class GivingFriendsListAdapter extends RecyclerView.Adapter<GivingFriendsListAdapter.UserHolder> {
    /**
     * Folded, 5 users give 3 rows and 2 users give 2 rows.
     */
    private static final int FOLDED_COUNT = 3;
    private List<GivingFriendsInfo.ShareItem.ShareUser> users;
    private Context context;
    private boolean expanded;
    private int status;

    public GivingFriendsListAdapter(List<GivingFriendsInfo.ShareItem.ShareUser> users, Context context, boolean expanded, int status) {
        this.users = users;
        this.context = context;
        this.expanded = expanded;
        this.status = status;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_giving_friends_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        GivingFriendsInfo.ShareItem.ShareUser user = users.get(position);
        ImageLoad.getInstance().loadImage(context, 3, user.getUserImage(), holder.avatar, true);
        holder.name.setText(user.getUserName());
        holder.time.setText(user.getCreateTime());
        // Both colours are set on every bind because holders are reused, so no row keeps an
        // earlier colour.
        int color = ResourceUtil.getColor2(status == 2 ? R.color.color_font_grey4_A9A9A9 : R.color.color_font_grey1_2C2C2C);
        holder.name.setTextColor(color);
        holder.time.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        if (users == null) {
            return 0;
        }
        // Only positions below this count are bound, so a folded list never reads users past index
        // 2.
        return expanded ? users.size() : Math.min(users.size(), FOLDED_COUNT);
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;

        UserHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_giving_friends_user, or the matching field stays null
            // and binding fails at setText or when the image loads.
            avatar = (ImageView) itemView.findViewById(R.id.giving_friends_user_img);
            name = (TextView) itemView.findViewById(R.id.giving_friends_user_name_txt);
            time = (TextView) itemView.findViewById(R.id.giving_friends_user_time_txt);
        }
    }
}
