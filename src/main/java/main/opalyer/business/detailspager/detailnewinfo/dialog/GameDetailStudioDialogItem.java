/*
 * Shows one row per studio member from the supplied list in a RecyclerView, and opens that
 * member's user page when a row is tapped. onCreateViewHolder inflates the row layout into a
 * StudioHolder, whose constructor binds its views through Butter Knife. onBindViewHolder passes
 * the position to bindItem, which fills avatar, name, level, role and divider and sets the click
 * listener. Every holder shares the adapter's list and dialog. A tap cancels the dialog first when
 * one was given, then starts FriendlyActivity with the member's uid and name.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioAndTeacherInfo;
import main.opalyer.business.friendly.home.FriendlyActivity;

/**
 * Description：详情制作人Item
 * PackageName：main.opalyer.business.detailspager.detailnewinfo.dialog
 */
public class GameDetailStudioDialogItem extends RecyclerView.Adapter {

    /**
     * Stored by reference and read again on every bind and click, so changes to this list show up
     * on the next bind; a null list makes getItemCount throw.
     */
    private List<DetailsNewStudioAndTeacherInfo.DetailsNewStudioInfo> studios;
    /**
     * May be null; the click handler checks for it before cancelling.
     */
    private Dialog dialog;

    public GameDetailStudioDialogItem(List<DetailsNewStudioAndTeacherInfo.DetailsNewStudioInfo> studios, Dialog dialog) {
        this.studios = studios;
        this.dialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_details_studio_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       if (holder instanceof  StudioHolder){
           ((StudioHolder) holder).bindItem(position);
       }
    }

    @Override
    public int getItemCount() {
        return studios.size();
    }

    /**打开用户页**/
    private void openUserProfile(Context context,String uid,String username) {
        // The context comes from the clicked view, so the new screen is started from the row's own
        // context.
        Intent intent = new Intent(context, FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", username);
        context.startActivity(intent);
    }

    /**ViewHolder**/
    class StudioHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.pop_details_studio_item_rl_main)
        RelativeLayout rlItem;
        @BindView(R.id.pop_details_studio_item_img_user)
        CircleImageView imgUser;
        @BindView(R.id.pop_details_studio_item_txt_name)
        TextView txtName;
        @BindView(R.id.pop_details_studio_item_txt_lv)
        TextView txtLV;
        @BindView(R.id.pop_details_studio_item_txt_identity)
        TextView txtIdentity;
        @BindView(R.id.pop_details_studio_item_view_line)
        View viewLine;
        public StudioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindItem(final int position){
            // Out-of-range positions leave the row with whatever it showed before, rather than
            // throwing from studios.get.
            if (position<0 || position>=studios.size()){
                return;
            }
            ImageLoad.getInstance().loadImage(itemView.getContext(),
                    ImageLoad.USER_HEAD_COVER,studios.get(position).userImg, imgUser,true);
            txtName.setText(studios.get(position).uname);
            // Only the last row hides its divider: with 3 members, rows 0 and 1 show the line and
            // row 2 hides it. Both branches are set because a recycled holder may still carry the
            // previous row's visibility.
            if (position == studios.size()-1){
                viewLine.setVisibility(View.GONE);
            }else {
                viewLine.setVisibility(View.VISIBLE);
            }

            // Shows the localized level prefix string followed directly by the member's user_level
            // value.
            txtLV.setText(ResourceUtil.getString2(R.string.dialog_paymentmessage_lv)+studios.get(position).user_level);
            txtIdentity.setText(studios.get(position).role);
            // Each bind replaces the previous listener. The listener captures this position, so
            // the click reads whatever entry sits at that index when it happens.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (dialog!=null){
                        // The dialog is closed before the profile screen is opened.
                        dialog.cancel();
                    }
                    openUserProfile(v.getContext(),studios.get(position).uid,studios.get(position).uname);
                    // Reports the click to the Sensors Data analytics SDK after navigation has
                    // been started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
