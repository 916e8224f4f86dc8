/*
 * Adapts a list of FollowUser entries to rows with an avatar, a name and a follow button.
 * onCreateViewHolder always inflates the same footer item layout. Each bind reads the user at its
 * position from the shared list, styles the button by follow state and installs click handlers.
 * Avatar and follow clicks go to a FollowFooterListener with the user's id, plus the follow state
 * and row position for the button, so the caller can change the list and refresh that row.
 */
package main.opalyer.business.myconcern.frienddynamic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.myconcern.frienddynamic.data.FollowUser;

/**
 * Description:底部用户列表的adapter
 */

public class FollowFooterAdapter extends RecyclerView.Adapter {

    /**
     * Assigned from the constructor argument without copying; getItemCount calls size on it, so it
     * must be non-null, and changes the caller makes to it show on the next bind.
     */
    private List<FollowUser>users;
    private Context context;
    private FollowFooterListener listener;

    public FollowFooterAdapter(Context context, List<FollowUser>users, FollowFooterListener followFooterListener) {
        this.context = context;
        this.users = users;
        this.listener = followFooterListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because createFooterHolder is the only source of holders in this adapter.
        bindFooterHolder((FooterViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createFooterHolder(viewGroup, i);
    }

    public FooterViewHolder createFooterHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.my_follow_footer_item,viewGroup,false);
        return new FooterViewHolder(view);
    }

    public void bindFooterHolder(FooterViewHolder holder, int pos) {

        holder.bind(pos);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view){
            super(view);

            followButton = (Button)view.findViewById(R.id.my_follow_footer_item_follow_btn);
            nameView = (TextView)view.findViewById(R.id.my_follow_footer_item_name_tv);
            faceView = (CircleImageView)view.findViewById(R.id.my_follow_footer_item_face_iv);

        }
        public Button followButton;
        public TextView nameView;
        public CircleImageView faceView;
        public void bind(final int pos){
            // Leaves the holder untouched for a position outside the current list.
            if(pos<0||pos>=users.size()){
                return;
            }
            // A null entry clears the recycled holder's views and listeners, then returns early.
            if(users.get(pos)==null){
                nameView.setText("");
                faceView.setImageDrawable(null);
                faceView.setOnClickListener(null);
                followButton.setOnClickListener(null);
                return;
            }
            final FollowUser user = users.get(pos);
            // A null URL shows the default face, so a recycled row does not keep another user's
            // avatar.
            if(user.avatarUrl!=null){
                ImageLoad.getInstance().loadImage(context,3,user.avatarUrl,faceView,false);
            }else{
                faceView.setImageResource(R.mipmap.default_face);
            }
            nameView.setText(user.userName);

            //判断是否关注
            if(user.followState==0){
                followButton.setTextColor(ResourceUtil.getColor3(context,R.color.white));
                followButton.setText(ResourceUtil.getString3(context,R.string.my_follow_follow));
                followButton.setBackgroundResource(R.drawable.tv_shape_corner_orange2);

            }else{
                followButton.setTextColor(ResourceUtil.getColor3(context,R.color.grey_font_light_9FA1A5));
                followButton.setText(ResourceUtil.getString3(context,R.string.my_follow_already_follow));
                followButton.setBackgroundResource(R.drawable.tv_shape_corner_grey_side_grey_cover);
            }
            // Both handlers capture this bind's user and pos, so after the list changes the row
            // must be bound again for its clicks to report the new values.
            faceView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onAvatarClick(user.userId,user.userName);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(listener!=null){
                        // Reports the state shown at bind time together with pos, which the caller
                        // can use to flip the state and update that row.
                        listener.onFollowClick(user.userId,user.followState,pos);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 点击头像和关注的监听
     */
    public interface FollowFooterListener{
        void onAvatarClick(String uid,String userName);
        void onFollowClick(String uid,int state,int pos);
    }
}
