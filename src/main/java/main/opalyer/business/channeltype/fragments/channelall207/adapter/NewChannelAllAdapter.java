/*
 * Feeds a RecyclerView with one row per ChannelAllBean, followed by a single trailing footer row.
 * Layout resource ids double as view types: getItemViewType picks the footer layout for the
 * position just past the list. onCreateViewHolder inflates whatever id it receives and chooses the
 * holder class from it. onBindViewHolder either fills a row from channelList or hands the footer's
 * progress bar and text to the ChannelItemListener, and row taps go back through the same listener
 * with the game name and id.
 */
package main.opalyer.business.channeltype.fragments.channelall207.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import main.opalyer.business.channeltype.fragments.channelall207.data.ChannelAllBean;
import main.opalyer.util.CommonUtils;

public class NewChannelAllAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ChannelAllBean> channelList;
    private ChannelItemListener listener;

    public NewChannelAllAdapter(Context context, List<ChannelAllBean> channelList, ChannelItemListener listener) {
        this.context = context;
        this.channelList = channelList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        // Any view type other than the row layout gets a footer holder, which works only because
        // getItemViewType returns exactly two values.
        return viewType == R.layout.channel_all_item ? new ChannelAllVH(view) :
                new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ChannelAllVH){
            ChannelAllVH vh = (ChannelAllVH) holder;
            vh.bindData(position);
        }else{
            FooterViewHolder vh = (FooterViewHolder) holder;
                if(null != listener){
                    // The adapter leaves the footer's content to the listener, which receives its
                    // progress bar and text view each time the footer is bound.
                    listener.onFooterBind(vh.progressBar,vh.footerText);
                }
            }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 beans, positions 0 to 2 are rows and position 3 is the footer; with an
        // empty list, position 0 is the footer.
        return position == channelList.size() ? R.layout.home_first_rank_item_footer : R.layout.channel_all_item;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so the count is at least 1 even when channelList is empty.
        return channelList.size() + 1;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{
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
        ImageView channelAllItemIv;
        @BindView(R.id.channel_all_item_gname_tv)
        TextView channelAllItemGnameTv;
        @BindView(R.id.channel_all_item_author_tv)
        TextView channelAllItemAuthorTv;
        @BindView(R.id.channel_all_item_flower_tv)
        TextView channelAllItemFlowerTv;
        @BindView(R.id.channel_all_item_word_num_tv)
        TextView channelAllItemWordNumTv;
        @BindView(R.id.channel_all_item_sign)
        ImageView channelAllItemSign;
        @BindView(R.id.channel_all_item_ll)
        LinearLayout channelAllItemLl;

        public ChannelAllVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; the returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position){
            // Skips the footer position and any index outside the list; such calls leave the row
            // as it was.
            if( position >= 0 && position < channelList.size()){
                // Reset on every bind because holders are reused; the sign icon is hidden for
                // every row.
                channelAllItemSign.setVisibility(View.GONE);//不显示
                final ChannelAllBean bean = channelList.get(position);
                if(null != bean){
                    // With an empty URL no load is started and the image view is cleared.
                    if(!TextUtils.isEmpty(bean.imageUrl)){
                        ImageLoad.getInstance().loadImage(context,ImageLoad.GAME_COVER,bean.imageUrl,channelAllItemIv,true);
                    }else{
                        channelAllItemIv.setImageDrawable(null);
                    }
                    // The text starts with the same token passed as the second argument, and the
                    // drawable is sized 11dp by 11dp; the word count below follows the same
                    // pattern.
                    channelAllItemFlowerTv.setText(ResourceUtil.spanWithDrawable("flower "+bean.flowerNum,"flower",context,
                            R.drawable.flower_push, CommonUtils.dpToPx(context,11.0F),CommonUtils.dpToPx(context,11.0F)));
                    channelAllItemWordNumTv.setText(ResourceUtil.spanWithDrawable("word_num "+bean.wordNum,"word_num",context,
                            R.drawable.word,CommonUtils.dpToPx(context,11.0F),CommonUtils.dpToPx(context,11.0F)));
                    channelAllItemGnameTv.setText(bean.gameName);
                    channelAllItemAuthorTv.setText(bean.author);

                    // Each bind sets a fresh listener that replaces the previous one, so a tap
                    // uses the bean bound last to this holder.
                    channelAllItemLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != listener){
                                // gid is turned into a String before it leaves the adapter.
                                listener.onChannelClick(bean.gameName,String.valueOf(bean.gid));
                            }
                        }
                    });
                }
            }
        }
    }

    public interface ChannelItemListener{
        void onFooterBind(ProgressBar progressBar ,TextView tips);
        void onChannelClick(String titleName , String gid);
    }
}
