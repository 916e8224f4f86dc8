/*
 * RecyclerView adapter for a horizontal row of game badges. Each item is sized to about a third of
 * the screen width and shows a shortened badge name, a cover image and a status marker chosen from
 * receiveStatus. A click on the cover reports the badge index to OnBadgeClickListener, then
 * attaches analytics properties to the view and tracks the click.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.detailspager.detailnewinfo.data.GameBadgeList;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

public class GameBadgeAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and must be non-null, since getItemCount and onBindViewHolder call size()
     * on it directly. Changes to the list appear only when items are rebound.
     */
    private List<GameBadgeList> badges;
    private OnBadgeClickListener listener;


    public GameBadgeAdapter(List<GameBadgeList> badges){
        this.badges = badges;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_badge_item,parent,false);
        return new GameDetailHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof GameDetailHolder){
            GameDetailHolder gameDetailHolder = (GameDetailHolder) holder;
            // Three fab_margin values plus one indicator_height are subtracted from the screen
            // width before dividing by 3, so three items fit across. For instance, with margins of
            // 16px, an indicator of 12px and a 1080px screen: (1080 - 60) / 3 = 340px per item.
            float scaple = ResourceUtil.getDimension2(R.dimen.fab_margin)*3 + ResourceUtil.getDimension2(R.dimen.indicator_height);
            int itemWidth = (ScreenUtil.getScreenWidth(gameDetailHolder.itemView.getContext())-(int)scaple)/3;
            // New params are made on every bind, so a recycled view does not keep the end margin
            // given to the last item.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            gameDetailHolder.itemView.setLayoutParams(params);

            if(position == badges.size()-1){
                // The margin is set on the params object already attached to the view, giving only
                // the last badge a 16dp trailing gap.
                params.setMargins(0,0, CommonUtils.dpToPx(gameDetailHolder.itemView.getContext(),16),0);
            }

            int size = badges == null? 0:badges.size();
            // position is always below getItemCount, which equals size, so the modulo leaves it
            // unchanged; the range check below guards anyway.
            final int index = position % size;

            if(index >= 0 && index < size){
                // Names longer than 8 characters are cut to the first 7 plus "...": a 10-character
                // name becomes 7 characters and "...". An 8-character name is shown whole.
                if(badges.get(index).bName.length() > 8){
                    gameDetailHolder.txtBadgeGame.setText(badges.get(index).bName.substring(0,7) + "...");

                }else{
                    gameDetailHolder.txtBadgeGame.setText(badges.get(index).bName);
                }
                ImageLoad.getInstance().loadImage(gameDetailHolder.itemView.getContext(),
                        ImageLoad.BADGE_COVER,
                        badges.get(index).bigPic,
                        gameDetailHolder.imgBack,
                        true);

                // Status 1, -1 and -4 each pick their own marker icon. Any other value hides the
                // marker, which matters because a recycled holder may still show an earlier item's
                // marker.
                if(badges.get(index).receiveStatus == 1){
                    gameDetailHolder.imgSign.setImageResource(R.mipmap.ic_bage_can);
                    gameDetailHolder.imgSign.setVisibility(View.VISIBLE);
                }else if(badges.get(index).receiveStatus == -1){
                    gameDetailHolder.imgSign.setVisibility(View.VISIBLE);
                    gameDetailHolder.imgSign.setImageResource(R.mipmap.ic_bage_have);
                }else if(badges.get(index).receiveStatus == -4){
                    gameDetailHolder.imgSign.setVisibility(View.VISIBLE);
                    gameDetailHolder.imgSign.setImageResource(R.mipmap.ic_bage_over);
                }else{
                    gameDetailHolder.imgSign.setVisibility(View.GONE);
                }

                // The click handler is replaced on each bind and captures this bind's index.
                // listener is read at click time, so a later setListener still takes effect.
                gameDetailHolder.imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBadgeClick(index);
                        }
                        // The badge name, its index and a fixed profile name are attached to the
                        // view before trackViewOnClick records the click.
                        HashMap<String, String> props = SensorsTracker.getClickProperties();
                        props.put("$element_content", badges.get(index).bName);
                        props.put("$element_position", String.valueOf(index));
                        props.put("profile_name", "作品徽章");
                        SensorsTracker.setViewPropsMap(v,props);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    public void setListener(OnBadgeClickListener listener){
        this.listener = listener;
    }

    public interface OnBadgeClickListener{
        void onBadgeClick(int index);
    }


    static class GameDetailHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.fragment_details_item_badge_item_txt_badgename) TextView txtBadgeGame;
        @BindView(R.id.fragment_details_item_badge_item_img_sign) ImageView imgSign;
        @BindView(R.id.fragment_details_item_badge_item_img_back) ImageView imgBack;

        public GameDetailHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView through the generated ViewBinder.
            ButterKnife.bind(this, itemView);
        }


    }

}
