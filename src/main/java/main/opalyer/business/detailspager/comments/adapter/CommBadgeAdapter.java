/*
 * Supplies a RecyclerView with one commenting user's badges, preceded by two fixed slots for a
 * flower count and a wild-flower count. getItemViewType maps positions 0 and 1 to the two flower
 * types, which share one layout and differ only in icon and text. Every later position shows
 * badges[position - 2], loads its image and opens a badge dialog when tapped. The two count texts
 * come from setters, and an empty text collapses its slot to zero size. The item count therefore
 * stays at badges.size() + 2.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.gamedetail.dialogs.PlayBadgeDialog;
import main.opalyer.util.CommonUtils;

/**
 * <p>详情页的评论用户徽章
 */
public class CommBadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PlayGameBadge> badges;

    /**
     * Both start empty, so until a setter is called each flower slot binds as hidden.
     */
    private String flowerText = "";
    private String wildFlowerText = "";

    /**
     * The ordinals serve as the raw view-type ints shared by getItemViewType and
     * onCreateViewHolder, so both must use the same constants.
     */
    public enum ViewType{
        TYPE_EMPTY,TYPE_FLOWER,TYPE_WILDFLOWER,TYPE_NORMOL
    }

    public CommBadgeAdapter(List<PlayGameBadge> badges, Context context){
        this.badges = badges;
        this.context = context;
    }

    /**
     * The setters do not notify the adapter; a new text appears only when slot 0 or 1 is bound
     * again.
     */
    public void setFlowerText(String flowerText) {
        this.flowerText = flowerText;
    }

    public void setWildFlowerText(String wildFlowerText) {
        this.wildFlowerText = wildFlowerText;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Flower and wild flower share one holder type; the icon and text that tell them apart are
        // chosen only in onBindViewHolder.
        if (viewType == ViewType.TYPE_FLOWER.ordinal()
                || viewType == ViewType.TYPE_WILDFLOWER.ordinal()){
            View view = LayoutInflater.from(context).inflate(R.layout.item_comm_badge_flower, parent, false);
            return new FlowerHolder(view);
        } else if (viewType == ViewType.TYPE_EMPTY.ordinal()){
            View view = LayoutInflater.from(context).inflate(R.layout.item_comm_badge_empty, parent, false);
            return new EmptyHolder(view);
        } else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_comm_badge, parent, false);
            return new PalyGameBadgeVH(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PalyGameBadgeVH){
            PalyGameBadgeVH palyGameBadgeVH = (PalyGameBadgeVH) holder;
            // Subtracts the two flower slots, so position 2 shows badges.get(0) and position 5
            // shows badges.get(3).
            palyGameBadgeVH.bindBadge(position - 2);
        }else if (holder instanceof FlowerHolder){
            // Only positions 0 and 1 receive a FlowerHolder, because getItemViewType gives every
            // other position the badge type.
            if (position == 0){
                ((FlowerHolder) holder).bindCount(flowerText, R.mipmap.flower_comm);
            }else if (position == 1){
                ((FlowerHolder) holder).bindCount(wildFlowerText, R.mipmap.wildflow_comm);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return ViewType.TYPE_FLOWER.ordinal();
        }else if (position == 1){
            return ViewType.TYPE_WILDFLOWER.ordinal();
        }else{
            return ViewType.TYPE_NORMOL.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // With an empty badge list this is 2, both flower slots; badges must be non-null or size()
        // throws.
        return badges.size() + 2; //前2个为鲜花和野花数量
    }

    public class EmptyHolder extends RecyclerView.ViewHolder{

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 评论徽章
     */
    public class PalyGameBadgeVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_badge)
        ImageView mIvGameBadge;

        public PalyGameBadgeVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Positions outside the list are skipped, so a recycled holder then keeps the image and
         * click listener it had before.
         */
        public void bindBadge(int position){
            if (position >= 0 && position < badges.size()){
                final PlayGameBadge badge = badges.get(position);
                ImageLoad.getInstance().loadImage(context,ImageLoad.BADGE_COVER,badge.medalPic,mIvGameBadge,true);
                // The listener captures this badge, so each tap opens PlayBadgeDialog for it and
                // then reports the click to the Sensors analytics helper.
                mIvGameBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        new PlayBadgeDialog(context,badge).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public class FlowerHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.comm_flower_img)
        ImageView imgCommFlower;
        @BindView(R.id.comm_flower_count)
        TextView txtCommFlower;
        public FlowerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindCount(String text, int resId){
            // Null or empty text hides the slot. Its layout params are also zeroed in place, so
            // the GONE row takes no width or height in the list.
            if (TextUtils.isEmpty(text)){
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }else{
                itemView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // The visible branch must restore the 16dp height and wrap width, because a
                // recycled holder may come from a slot whose params were zeroed.
                params.height = CommonUtils.dpToPx(itemView.getContext(), 16.0F);
                params.width = RecyclerView.LayoutParams.WRAP_CONTENT;
                imgCommFlower.setImageResource(resId);
                txtCommFlower.setText(text);
            }
        }
    }
}
