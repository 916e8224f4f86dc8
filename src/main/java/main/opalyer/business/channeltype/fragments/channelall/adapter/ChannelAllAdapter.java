/*
 * Renders a list of games as rows followed by one footer row in a RecyclerView. Item view types
 * are the layout resource ids themselves: onCreateViewHolder inflates the id it receives and picks
 * the holder from it. Game rows show cover, name, author, flower and word counts, and report
 * clicks through GameClickListener. Footer binding is handed to the same listener's bindFooter, so
 * the host controls the loading text and progress bar.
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

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.channeltype.fragments.channelall.data.DGamesInfo;
import main.opalyer.util.CommonUtils;

public class ChannelAllAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held as given, not copied, so changes the caller makes show up at the next bind.
     */
    private List<DGamesInfo.GamesBean> games;
    private GameClickListener clickListener;

    public ChannelAllAdapter(Context context, List<DGamesInfo.GamesBean> games, GameClickListener clickListener) {
        this.context = context;
        this.games = games;
        this.clickListener = clickListener;
    }

    /**
     * Holds the footer's progress bar and text, which go to the listener each time the footer is
     * bound.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressBar);
            footerText = (TextView) itemView.findViewById(R.id.footer_tv);
        }
    }

    class ChannelAllVH extends RecyclerView.ViewHolder {

        @BindView(R.id.channel_all_item_iv)
        ImageView  channelAllItemIv;
        @BindView(R.id.channel_all_item_gname_tv)
        TextView  channelAllItemGnameTv;
        @BindView(R.id.channel_all_item_author_tv)
        TextView  channelAllItemAuthorTv;
        @BindView(R.id.channel_all_item_flower_tv)
        TextView  channelAllItemFlowerTv;
        @BindView(R.id.channel_all_item_word_num_tv)
        TextView  channelAllItemWordNumTv;
        @BindView(R.id.channel_all_item_sign)
        ImageView  channelAllItemSign;
        @BindView(R.id.channel_all_item_ll)
        LinearLayout channelAllItemLl;

        public ChannelAllVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

        /**
         * Positions outside the games list are ignored, leaving the row as it was last bound.
         */
        public void bind(int position){
            if (position >= 0 && position < games.size()){
                // Holders are reused, so the sign is reset to hidden on every bind.
                channelAllItemSign.setVisibility(View.GONE);
                final DGamesInfo.GamesBean gamesBean = games.get(position);
                if (gamesBean != null){
                    // Without a title no cover load starts, so a reused holder keeps its previous
                    // image.
                    if (gamesBean.getTitle() != null){
                        ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER,
                                gamesBean.getTitle(), channelAllItemIv, true);
                    }
                    // Builds the text "flower <count>" and passes "flower" as the part to pair
                    // with the flower_push drawable at 11 dp square; the word count below works
                    // the same way.
                    channelAllItemFlowerTv.setText(ResourceUtil.spanWithDrawable("flower " + gamesBean.getFlower(),
                            "flower", context, R.drawable.flower_push,
                            CommonUtils.dpToPx(context, 11), CommonUtils.dpToPx(context, 11)));
                    channelAllItemWordNumTv.setText(ResourceUtil.spanWithDrawable("word_num " + gamesBean.getWordNum(),
                            "word_num", context, R.drawable.word, CommonUtils.dpToPx(context, 11),
                            CommonUtils.dpToPx(context, 11)));
                    channelAllItemGnameTv.setText(gamesBean.getName());
                    channelAllItemAuthorTv.setText(gamesBean.getAuthorName());
                    channelAllItemLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null){
                                // gindex becomes a string by concatenation. The captured gamesBean
                                // is the one bound here and is not looked up again at click time.
                                clickListener.onGameClick(gamesBean.getName(), "" + gamesBean.getGindex());
                            }
                        }
                    });

                }

            }

        }
    }

    public interface GameClickListener {
        public void onGameClick(String gameName, String gid);

        /**
         * Called on every footer bind, not just once.
         */
        public void bindFooter(ProgressBar progressBar, TextView footerText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        // Any view type other than the item layout gets a footer holder.
        return viewType == R.layout.channel_all_item ? new ChannelAllVH(view) : new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelAllVH){
            ChannelAllVH vh = (ChannelAllVH) holder;
            vh.bind(position);

        }else {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            if (clickListener != null) {
                clickListener.bindFooter(footerHolder.progressBar, footerHolder.footerText);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to games.size() is the footer: with 5 games, positions 0–4 are rows
        // and 5 is the footer.
        return position == games.size() ? R.layout.home_first_rank_item_footer : R.layout.channel_all_item;
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so an empty list still shows it.
        return games.size() + 1;
    }
}
