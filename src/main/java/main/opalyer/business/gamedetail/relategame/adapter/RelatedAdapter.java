/*
 * Feeds the related-games grid with one row per game in the shared list, followed by a single
 * footer row that is present even when the list is empty. Data rows show the game's name, author,
 * counts, cover image and at most one mark, and a tap opens the game's detail screen. Binding the
 * footer passes its progress bar and text to the LoadingCallback, which is how the activity learns
 * that the end of the list is on screen and fetches more.
 */
package main.opalyer.business.gamedetail.relategame.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;
import main.opalyer.business.gamedetail.relategame.data.RelatedListBean;

public class RelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types: a data row, or the loading footer at the end.
     */
    private final int typeItem = 0 ;
    private final int typeLoading = 1 ;

    private List<RelatedListBean> dataList ;
    private Context context ;
    private LoadingCallback loadingCallback;

    public RelatedAdapter(List<RelatedListBean> dataList,Context context) {
        // The list is kept by reference rather than copied, so changes made here reach the
        // caller's list.
        this.dataList = dataList;
        this.context = context ;
    }

    /**
     * Appends a page and redraws the whole grid; it does nothing while the list is null.
     */
    public void addData(List<RelatedListBean> moreData){
        if(dataList != null){
            dataList.addAll(moreData);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying the adapter, so callers follow it with addData or
     * notifyDataSetChanged.
     */
    public void clearData(){
        if(dataList != null){
            dataList.clear();
        }
    }

    /**
     * This must be set before the footer binds, because bindFooter calls it without a null check.
     */
    public void setLoadingCallback(LoadingCallback callback){
        this.loadingCallback = callback ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder ;
        // Every view type other than typeItem gets the footer layout.
        if(viewType==typeItem){
            View view = LayoutInflater.from(context).inflate(R.layout.item_related_game_activity,parent,false);
            viewHolder = new RelatedViewHolder(view);

        }else{
            View loadView = LayoutInflater.from(context).inflate(R.layout.recyclerview_no_background_loading_view, parent, false);
            viewHolder = new LoadVH(loadView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, chooses how the row is bound.
        if(holder instanceof RelatedViewHolder){
            ((RelatedViewHolder)holder).bindData(position);
        }else{
            ((LoadVH)holder).bindFooter();
        }

    }

    @Override
    public int getItemCount() {
        // One slot is added for the footer: 5 games give 6 items, and an empty list gives 1, which
        // is only the footer.
        return dataList.size()!=0 ? dataList.size()+1 : 1 ;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index dataList.size(): with 5 games, positions 0-4 are rows and 5 is
        // the footer, and with none, position 0 is the footer.
        return (position == dataList.size())? typeLoading : typeItem ;
    }

    class LoadVH extends RecyclerView.ViewHolder{
        @BindView(R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(R.id.loading_text)
        TextView mText;
        public LoadVH(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bindFooter() {
            // Every bind, including a rebind after scrolling back, reports to the callback, and
            // the callback decides whether to load.
            loadingCallback.onBindLoading(mProgress,mText);
        }
    }

    class RelatedViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_related_game_sign)
        ImageView mIvRelatedSign;//mark _ classic _ finish _recommend
        @BindView(R.id.iv_related_cover_activity)
        ImageView mIvRelatedCover;
        @BindView(R.id.tv_related_gName)
        TextView mTvRelatedGameName;
        @BindView(R.id.tv_related_author_name)
        TextView mTvRelatedAuthorName;
        @BindView(R.id.tv_related_flower_num)
        TextView mTvReltedFlower;
        @BindView(R.id.tv_related_word_num)
        TextView mTvReltedWord;

        public RelatedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindData(int position){
            // The position is also the list index, because the footer comes after all data rows.
            RelatedListBean listBean = dataList.get(position);
            mTvReltedFlower.setText(listBean.flower);
            mTvRelatedGameName.setText(listBean.gname);
            mTvReltedWord.setText(listBean.releaseWordSum);
            mTvRelatedAuthorName.setText(listBean.authorUname);
            ImageLoad.getInstance().loadImage(context, 1,listBean.realThumb,mIvRelatedCover,true);
            // -1 means no mark, so the sign is hidden; holders are reused, so the GONE branch also
            // clears a mark left from an earlier row.
            int resId = getMarkResId(listBean);
            if(resId!=-1){
                mIvRelatedSign.setVisibility(View.VISIBLE);
                mIvRelatedSign.setImageResource(resId);
            }else{
                mIvRelatedSign.setVisibility(View.GONE);
            }
            // A new listener on each bind fixes the position of that bind.
            itemView.setOnClickListener(new ItemClickListener(position));
        }

        private Integer getMarkResId(RelatedListBean listBean){
            int resId = -1 ;
            // Only one mark is shown, in this order of priority, so a game that is both classic
            // and fine gets the classic mark.
            if(listBean.ifClassic){
                resId = R.drawable.mark_classic;
            }else if(listBean.ifFine){
                resId = R.drawable.mark_recommend ;
            }else if(listBean.ifComplate){
                resId = R.drawable.mark_finish;
            }
            return resId ;
        }

        public class ItemClickListener implements View.OnClickListener {

            private int position ;

            public ItemClickListener(int position) {
                this.position = position ;
            }

            @Override
            public void onClick(View v) {
                // The position was fixed at bind time, and a refresh may have shrunk the list
                // since, so it is checked before indexing.
                if(position < dataList.size()) openDetail();
            }

            private void openDetail(){
                Intent intent = new Intent(context,GameDetailActivity.class);
                // The detail screen gets the game's id under the same "gindex" key that this
                // screen reads, along with its name.
                intent.putExtra("gindex",dataList.get(position).gindex);
                intent.putExtra("gName",dataList.get(position).gname);
                context.startActivity(intent);
            }
        }
    }

    /**
     * The activity implements this; it receives the footer's views each time the footer is bound.
     */
    public interface LoadingCallback{
        void onBindLoading(ProgressBar progressBar, TextView textView);
    }
}
