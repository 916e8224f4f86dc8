/*
 * Shows reservable games as cards, one for each RecommendData2.RecommendGame in the list.
 * onCreateViewHolder inflates the card layout, and the holder binds its views. onBindViewHolder
 * passes the position to the holder's bindData, which sizes the card, fills the texts, picks the
 * reserved or not-reserved style and wires the clicks. Clicks go by position to the
 * ReserveClickListener given through setListener, and then to the analytics helper. The adapter
 * keeps the list reference it was given, so the caller's changes to that list appear on the next
 * bind.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.content.Context;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.newchannelhall.bean.RecommendData2;

public class AuthorReserveAdapter extends RecyclerView.Adapter{

    private Context context;

    private List<RecommendData2.RecommendGame> items;

    /**
     * Public and may be null; every click handler checks for null before calling it, so without a
     * listener clicks are only tracked.
     */
    public ReserveClickListener listener;

    public AuthorReserveAdapter(Context context, List<RecommendData2.RecommendGame> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                .home_nicechoice_author_reserve_item, viewGroup, false);
        return new AuthorItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only AuthorItemHolder instances are filled; any other holder type is left as it is.
        if(viewHolder instanceof AuthorItemHolder){
            ((AuthorItemHolder)viewHolder).bindData(i);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ReserveClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the position that was captured when the card was bound.
     */
    public interface ReserveClickListener{
        void onItemClick(int pos);
        void onCheckClick(int pos);
    }

    public class AuthorItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_author_reserve_time)
        public TextView txtTitle;

        @BindView(R.id.txt_author_reserve_count)
        public TextView txtCount;

        @BindView(R.id.txt_author_reserve_game_name)
        public TextView txtGname;

        @BindView(R.id.txt_author_reserve_game_author_name)
        public TextView txtAname;

        @BindView(R.id.img_author_reserve)
        public ImageView imgBack;

        @BindView(R.id.img_author_reserve_ischeck)
        public ImageView imgIsCheck;

        @BindView(R.id.txt_author_reserve_ischeck)
        public TextView txtIsCheck;

        @BindView(R.id.ll_author_reserve_ischeck)
        public LinearLayout llIsCheck;

        @BindView(R.id.rl_author_reserve_back)
        public RelativeLayout rlBack;

        public AuthorItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindData(int pos){
            // Ignores a position outside the list, for example a bind after the list shrank; the
            // card then keeps its previous contents.
            if (pos < 0 || pos >= items.size()) {
                return;
            }
            RecommendData2.RecommendGame item=items.get(pos);
            // Resets opacity so a recycled card is shown fully opaque.
            itemView.setAlpha(1f);
            //卡片的padding和板块的padding
            float parentSpace = 2 * ResourceUtil.getDimension2(R.dimen
                    .nice_choice_item_corners_10dp);
            //ImageView换行间隔10dp
            int itemSpace = (int) ResourceUtil.getDimension2(R.dimen
                    .nice_choice_item_corners_10dp);
            // Two cards fill the screen width minus two outer paddings and one gap, all taken from
            // the same dimension d. With a 1080px screen and d=30px, w=(1080-60-30)/2=495px.
            float w = (ScreenUtil.getScreenWidth(itemView.getContext()) - (int) parentSpace -
                    itemSpace) / 2;
            int margin = CommonUtils.dpToPx(itemView.getContext(), 10);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams
                    ((int) w, ViewGroup.LayoutParams.WRAP_CONTENT);
            // New params are made on each bind, so a recycled card does not keep its old margin.
            // Only the first card gets a 10dp left margin and only the last a 10dp right margin;
            // with a single item the first branch wins and the card gets just the left margin.
            if (pos == 0) {
                linearParams.setMargins(margin, 0, 0, 0);
            } else if (pos == items.size() - 1) {
                linearParams.setMargins(0, 0, margin, 0);
            }
            itemView.setLayoutParams(linearParams);

            txtTitle.setText(item.getPubDate());
            txtAname.setText(item.getAuthorUname());
            txtGname.setText(item.getGname());
            // The count text is the fav-times number followed directly by the localized suffix
            // string.
            txtCount.setText(item.getFvTimes()+ ResourceUtil.getString2(R.string.author_reserve_count));

            // Reserved games get the booked icon, grey text and grey background; others get the
            // add icon and the orange style. Both branches set all four properties, so a recycled
            // card never mixes the two styles.
            if(item.isFavGame()){
                imgIsCheck.setImageResource(R.mipmap.author_reserve_booked);
                txtIsCheck.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
                txtIsCheck.setText(ResourceUtil.getString2(R.string.author_reserve_booked));
                llIsCheck.setBackgroundResource(R.drawable.xml_f4f5f8_circle_4dp);
            }else {
                imgIsCheck.setImageResource(R.mipmap.author_reserve_add);
                txtIsCheck.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                txtIsCheck.setText(ResourceUtil.getString2(R.string.author_reserve_add));
                llIsCheck.setBackgroundResource(R.drawable.xml_circle_fff5ef_4dp);
            }

            // The date text is highlighted when the item is flagged as same day, and grey
            // otherwise.
            if(item.isSameDay()){
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
            }else {
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
            }

            // Listeners are replaced on each bind, so the captured pos always matches the item
            // currently shown.
            rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(pos);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            llIsCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCheckClick(pos);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The poster goes into imgBack through the shared ImageLoad instance, after all the
            // text has been set.
            ImageLoad.getInstance().loadImage(itemView.getContext(), 1, item
                    .getPosterImg(), imgBack, true);
        }
    }
}
