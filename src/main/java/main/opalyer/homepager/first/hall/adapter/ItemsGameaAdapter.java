/*
 * Feeds a RecyclerView with game cells built from the hall_game_item layout, one for each GameData
 * in items. onCreateViewHolder gives each cell a fixed width of itemWidth and remembers the
 * parent's context. ItemHolder later uses that context for image loading and for the author label
 * when bindData fills the cell. A cell shows a cover, word count, flower count, game name and
 * author, plus at most one mark chosen by priority.
 */
package main.opalyer.homepager.first.hall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.hall.data.GameData;

/**
 * Shows GameData items, each cell forced to itemWidth wide. Its owner in this package sets items
 * and itemWidth.
 */
public class ItemsGameaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<GameData> items ;
    private Context context;
    int itemWidth;
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items are set.
        return items == null ?  0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemHolder cells are filled, and onCreateViewHolder creates no other kind.
        if(holder instanceof ItemHolder){
            GameData data = items.get(position);
            ((ItemHolder)holder).bindData(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is an adapter field, so every holder's bindData reads the parent context
        // captured by the most recent onCreateViewHolder call.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_game_item, parent,false);
        // With an itemWidth of 300, each cell is laid out 300 pixels wide and as tall as its
        // content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ItemHolder(view);
    }

    public class  ItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.hall_game_item_img)
        public ImageView hallGameItemImg;
        @BindView(R.id.hall_game_item_sign_img)
        public ImageView hallGameItemSignImg;
        @BindView(R.id.hall_game_item_wn_tv)
        public TextView hallGameItemWnTv;
        @BindView(R.id.hall_game_item_fl_tv)
        public TextView hallGameItemFlTv;
        @BindView(R.id.hall_game_item_ll)
        public LinearLayout hallGameItemLl;
        @BindView(R.id.hall_game_item_gname_tv)
        public TextView hallGameItemGnameTv;
        @BindView(R.id.hall_game_item_aname_tv)
        public TextView hallGameItemAnameTv;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bindData(GameData data){
            ImageLoad.getInstance().loadImage(context, 1,data.realThumb,hallGameItemImg,false);
            hallGameItemWnTv.setText(data.releaseWordSum);
            hallGameItemFlTv.setText(data.flower);
            hallGameItemGnameTv.setText(data.gname);
            // The author line is the localized author label, a full-width colon, then the author's
            // name.
            hallGameItemAnameTv.setText(ResourceUtil.getString3(context, R.string.author)+"："+data.authorUname);
            // -1 means no mark, so the badge is hidden; any other value is shown as the badge
            // drawable.
            Integer markRes = getMarkRes(data);
            if(markRes!=-1){
                hallGameItemSignImg.setVisibility(View.VISIBLE);
                hallGameItemSignImg.setImageResource(markRes);
            }else{
                hallGameItemSignImg.setVisibility(View.GONE);
            }
        }

        /**
         * Checks the flags in the fixed order classic, fine, complete, update, new and returns the
         * first match. A game that is both classic and new therefore shows only the classic mark,
         * and a game with no flag set gets -1.
         */
        private Integer getMarkRes(GameData data){
            return  data.ifClassic ? R.drawable.mark_classic :
                                        data.ifFine ? R.drawable.mark_recommend
                                                    : data.ifComplate ? R.drawable.mark_finish
                                                                      : data.ifUpdate ? R.drawable.mark_update
                                                                                       : data.ifNew ? R.drawable.mark_new :  -1;
        }

    }
}
