/*
 * Shows a game's badges in a RecyclerView, one row per GameBadgeList entry. Binding a row loads
 * the badge picture and shows either the condition value or a flower/condition progress text. It
 * may flip the entry's receiveStatus between 1 and -2 by comparing flower with conditionValue,
 * then picks a status icon from that value and the global login flag. Taps on the badge image go
 * to the BadgeClickListener set through setOnBadgeClickListener, filtered by the same status and
 * login flag.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.gamedetail.detail.data.GameBadgeList;
import main.opalyer.util.StringUtils;

public class GameBadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GameBadgeList> badgeList;
    private BadgeClickListener clickListener;
    /**
     * Must be called before any badge is tapped, because the click handler calls the listener
     * without checking it for null.
     */
    public void setOnBadgeClickListener(BadgeClickListener listener){
        this.clickListener = listener;
    }

    public GameBadgeAdapter(Context context, List<GameBadgeList> badgeList) {
        this.context = context;
        this.badgeList = badgeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_detail_badge, parent, false);
        return new BadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BadgeViewHolder vh = (BadgeViewHolder) holder;
        vh.bindBadge(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bindBadge is never reached while the list is null.
        return badgeList != null ? badgeList.size() : 0;
    }

    class BadgeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_badge)
        ImageView mIvBadge;
        @BindView(R.id.receive_badge_iv)
        ImageView receiveBadgeIv;
        @BindView(R.id.tv_badge_name)
        TextView mTvBadgeName;
        @BindView(R.id.tv_badge_condition)
        TextView mTvCondition;

        BadgeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindBadge(final int position) {
            if(position >= 0 && position < badgeList.size()){
                final GameBadgeList badge = badgeList.get(position);
                ImageLoad.getInstance().loadImage(context,2,badge.bigPic,mIvBadge,true);
                mTvBadgeName.setText(badge.bName);
                // Status -1 shows only the formatted condition value; every other status shows
                // progress as flower/conditionValue.
                if(-1 == badge.receiveStatus){
                    mTvCondition.setText(StringUtils.format(badge.conditionValue));
                }else {
                    // Writes back into the list entry, so the corrected status persists and is
                    // what the click handler reads. Example: flower 30, conditionValue 50 and
                    // status 1 turn into status -2 with text 30/50; flower 60 with status -2 turns
                    // into 1.
                    if(badge.flower - badge.conditionValue < 0){
                        if(badge.receiveStatus == 1){
                            badge.receiveStatus = -2;//条件不满足
                        }
                    }else {
                        if(badge.receiveStatus == -2){
                            badge.receiveStatus = 1;//可领取条件满足
                        }
                    }
                    mTvCondition.setText(badge.flower+"/"+badge.conditionValue);
                }

                // The login flag is read at bind time, so a login change shows only after the row
                // is bound again.
                if(MyApplication.userData.login.isLogin){
                    switch (badge.receiveStatus){
                        case 1:
                            receiveBadgeIv.setImageResource(R.mipmap.game_badge_recive);//可领取条件满足
                            break;
                        case -2:
                            receiveBadgeIv.setImageResource(R.mipmap.game_badge_not_meet);//条件不满足
                            break;
                        case -1:
                            receiveBadgeIv.setImageResource(R.mipmap.game_badge_received);//已领取
                            break;
                        case -3:
                            receiveBadgeIv.setImageResource(R.mipmap.game_badge_not_star);
                            break;
                        case -4:
                            receiveBadgeIv.setImageResource(R.mipmap.game_badge_jueban);
                            break;
                        // Statuses outside the listed ones set no icon, leaving whatever image the
                        // view already had.
                        default:break;
                    }
                }else {
                    receiveBadgeIv.setImageResource(R.mipmap.game_badge_no_recive); //未登录
                }

                mIvBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked again at tap time. Logged-in taps pass only for
                        // statuses 1, -2 and -1, while logged-out taps always pass.
                        if(MyApplication.userData.login.isLogin){
                            if(badge.receiveStatus == 1 ||
                                    badge.receiveStatus == -2||
                                    badge.receiveStatus == -1){
                                // position is the value captured at bind time, not the holder's
                                // current adapter position.
                                clickListener.onBadgeClick(position);
                            }
                        }else{//未登陆
                            clickListener.onBadgeClick(position);
                        }
                    }
                });
            }
        }
    }

    public interface BadgeClickListener{
        void onBadgeClick(int position);
    }
}
