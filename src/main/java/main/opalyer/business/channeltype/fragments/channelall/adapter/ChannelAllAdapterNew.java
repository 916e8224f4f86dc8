/*
 * Shows a list of games in a RecyclerView, followed by one footer row. addGames appends items and
 * refreshes the list. Each game row fills its cover, counts, name and author from its GamesBean
 * and reports clicks through the listener. Whenever the footer is bound, its progress bar and text
 * are handed to the listener, so the caller drives the loading state. The view type is the layout
 * id itself, which lets onCreateViewHolder inflate it directly.
 */
package main.opalyer.business.channeltype.fragments.channelall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.channeltype.fragments.channelall.data.DGamesInfo;

public class ChannelAllAdapterNew extends RecyclerView.Adapter {


    private Context context;

    private OnItemClickListener listener;



    /**
     * Backs positions 0 to size-1; the footer always sits at index size.
     */
    private List<DGamesInfo.GamesBean> games;

    public ChannelAllAdapterNew(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        games = new ArrayList<>();

    }

    public void addGames(List<DGamesInfo.GamesBean> datas){
        this.games.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying, so the screen changes only on the next notify, for
     * example from addGames.
     */
    public void clear(){
        games.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType,parent,false);
        // Any view type other than the game-row layout becomes a footer holder, so a new row type
        // would need its own branch here.
        return viewType == R.layout.channel_all_item_new?new ChannelAllNewVH(view):new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Game rows bind by position into games. The only other holder made is the footer, so the
        // cast below holds while onCreateViewHolder creates just these two types.
        if (holder instanceof ChannelAllNewVH){
            ((ChannelAllNewVH)holder).bindItem(position);
        }else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (listener != null){
                listener.onFooterBound(footerViewHolder.footerProgress,footerViewHolder.footerText);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three games, positions 0 to 2 use the row layout and position 3 gets the footer
        // layout.
        return position == games.size()?R.layout.home_first_rank_item_footer:R.layout.channel_all_item_new;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one row.
        return games.size() + 1;
    }


    /**
     * onGameClick receives the game name and its gindex as a string. onFooterBound gets the
     * footer's views each time the footer is bound.
     */
    public interface OnItemClickListener {
        void onGameClick(String games, String gindex);
        void onFooterBound(ProgressBar footerProgress, TextView footerText);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public  ProgressBar footerProgress;
        public  TextView  footerText;

        public FooterViewHolder(View view) {
            super(view);
            footerProgress = (ProgressBar)view.findViewById(R.id.footer_progressBar);
            footerText = (TextView) view.findViewById(R.id.footer_tv);
        }
    }

    class ChannelAllNewVH extends RecyclerView.ViewHolder {


        @BindView(R.id.channel_all_item_new_img)
        ImageView channelAllItemNewImg;
        @BindView(R.id.channel_all_item_new_sign_img)
        ImageView channelAllItemNewSignImg;
        @BindView(R.id.channel_all_item_new_wn_tv)
        TextView channelAllItemNewWnTv;
        @BindView(R.id.channel_all_item_new_fl_tv)
        TextView channelAllItemNewFlTv;
        @BindView(R.id.channel_all_item_new_gname_tv)
        TextView channelAllItemNewGnameTv;
        @BindView(R.id.channel_all_item_new_aname_tv)
        TextView channelAllItemNewAnameTv;
        @BindView(R.id.channel_all_item_new_ll)
        LinearLayout channelAllItemNewLl;
        public ChannelAllNewVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinder; a missing id in the
            // layout throws here.
            ButterKnife.bind(this,itemView);
        }

        public void bindItem(int position){
            // Ignores positions outside the list, such as the footer index.
            if (position >= 0 && position < games.size()){

                // The sign image is hidden on every row.
                channelAllItemNewSignImg.setVisibility(View.GONE);
                final DGamesInfo.GamesBean game = games.get(position);
                if (game != null){

                    // The cover is requested only when a title exists, and the title is passed to
                    // ImageLoad as the GAME_COVER source.
                    if (game.getTitle() != null){

                        ImageLoad.getInstance().loadImage(context,ImageLoad.GAME_COVER,game.getTitle(),channelAllItemNewImg,true);
                    }

                    channelAllItemNewFlTv.setText(ResourceUtil.formatCount(game.getFlower()));
                    channelAllItemNewWnTv.setText(ResourceUtil.formatCount(game.getWordNum()));
                    channelAllItemNewGnameTv.setText(game.getName());
                    channelAllItemNewAnameTv.setText(ResourceUtil.getString3(context, R.string.author)+": "+game.getAuthorName());


                    channelAllItemNewLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null){

                                // game is captured per bind, so a click reports the game this row
                                // was last bound to, with gindex turned into text by
                                // concatenation.
                                listener.onGameClick(game.getName(),""+game.getGindex());


                            }
                        }
                    });
                }
            }
        }
    }
}
