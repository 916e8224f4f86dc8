/*
 * Feeds a RecyclerView a list of related games followed by one loading row at the end. Game rows
 * show a cover, a name and at most one status badge. Tapping a game row opens the game detail
 * screen, tags the click for analytics and, on a background task, reports the whole shown list.
 * The loading row hands its progress bar and text to an OnLoadingListener, so the caller decides
 * what that row shows. appendData and clearData change the same list object the constructor
 * received.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;
import main.opalyer.business.downgame.data.GameResourceStatistics;

public class RelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RelateGamesBean> games;
    private Context context;
    /**
     * from and sourceType are used only to build the push report id when a row is tapped.
     */
    private String from;
    private int sourceType;


    /**
     * These are view type codes; onCreateViewHolder treats any code other than typeItem as the
     * loading row.
     */
    private final int typeItem=0;
    private final int typeLoading=1;

    private OnLoadingListener loadingListener;

    public RelatedAdapter(List<RelateGamesBean> games, Context context, String from, int sourceType) {
        this.games = games;
        this.context = context;
        this.from = from;
        this.sourceType = sourceType;
    }

    public void appendData(List<RelateGamesBean> games){
        // Nothing is appended when the adapter was built with a null list.
        if (this.games==null)return;
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    public void clearData(){
        if (this.games!=null)
            this.games.clear();
    }

    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i==typeItem){
            View holder= LayoutInflater.from(context).inflate(R.layout.item_related_game_activity_all,viewGroup,false);
            return new RelatedViewHolder(holder);
        }else {
            View holder= LayoutInflater.from(context).inflate(R.layout.recyclerview_no_background_loading_view,viewGroup,false);
            return new LoadVH(holder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof RelatedViewHolder){
            ((RelatedViewHolder)viewHolder).bind(i);
        }else {
            ((LoadVH)viewHolder).bindLoading();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the loading row, so the loading listener runs even
        // when there are no games; otherwise the count is every game plus the trailing loading
        // row, so 5 games give 6 rows.
        if (games.size()==0)return 1;
        return games.size()+1;
    }


    @Override
    public int getItemViewType(int position) {
        // The position just past the last game is the loading row: with 5 games, position 5 is
        // loading and positions 0 to 4 are games.
        if (position==games.size())return typeLoading;
        return typeItem;
    }

    class RelatedViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_related_cover_activity)
        ImageView mIvRelatedCover;
        @BindView(R.id.iv_related_game_sign)
        ImageView mIvRelatedSign;
        @BindView(R.id.tv_related_word_num)
        TextView mTvReltedWord;
        @BindView(R.id.tv_related_flower_num)
        TextView mTvReltedFlower;
        @BindView(R.id.tv_related_gName)
        TextView mTvRelatedGameName;
        @BindView(R.id.tv_related_author_name)
        TextView mTvRelatedAuthorName;

        public RelatedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(int pos){
            // pos is always below games.size() here, because only positions before the loading row
            // get this holder type.
            RelateGamesBean bean = games.get(pos);

            // Word count, flower count and author name are hidden in every row; only the name, the
            // cover and the badge are shown.
            mTvReltedFlower.setVisibility(View.GONE);
            mTvRelatedGameName.setText(bean.getGname());
            mTvReltedWord.setVisibility(View.GONE);
            mTvRelatedAuthorName.setVisibility(View.GONE);
            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, bean.getRealThumb(), mIvRelatedCover, true);
            int res = getSignRes(bean);
            // -1 means no flag was set, so the badge view is hidden rather than keeping the image
            // from a recycled row.
            if (res != -1) {
                mIvRelatedSign.setVisibility(View.VISIBLE);
                mIvRelatedSign.setImageResource(res);
            } else {
                mIvRelatedSign.setVisibility(View.GONE);
            }
            // A new listener is made on each bind, so the position it captures matches the row's
            // current data.
            itemView.setOnClickListener(new ItemClickListener(pos));
        }

        private int getSignRes(RelateGamesBean bean) {
            int res = -1;
            // Flags are checked in a fixed order and the first true one wins, so a game that is
            // both complete and new shows only the finish mark.
            if (bean.isIfComplate()) {
                res = R.mipmap.mark_finish;
            } else if (bean.isIfFine()) {
                res = R.mipmap.mark_recommend;
            } else if (bean.isIfClassic()) {
                res = R.mipmap.mark_classic;
            } else if (bean.isIfNew()) {
                res = R.mipmap.mark_new;
            } else if (bean.isIfUpdate()) {
                res = R.mipmap.mark_update;
            }
            return res;
        }

        public class ItemClickListener implements View.OnClickListener{

            private int position;

            public ItemClickListener(int pos) {
                this.position=pos;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The position is checked against the current list size because the list may have
                // changed since the row was bound; the click is passed to the analytics helper
                // either way.
                if (position<games.size()) {
                    openDetail();
                    HashMap<String, String> properties = SensorsTracker.getClickProperties();
                    properties.put("$element_content", games.get(position).getGindex());
                    properties.put("$element_position", String.valueOf(position));
                    SensorsTracker.setViewPropsMap(v, properties);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            private void openDetail() {
                // The report runs off the main thread and reads games only when it runs, so it
                // sees any change made to the list after the tap.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (games!=null){
                            String s="";
                            // Joins every game id with commas and no trailing comma: ids a, b and
                            // c give "a,b,c", and pushId becomes "4|" + from + "|a,b,c|" +
                            // sourceType.
                            for(int i=0;i<games.size();i++){
                                if (i==games.size()-1){
                                    s=s+games.get(i).getGindex();
                                }else {
                                    s=s+games.get(i).getGindex()+",";
                                }
                            }
                            String pushId="4"+"|"+from+"|"+s+"|"+sourceType;
                            GameResourceStatistics.newInstance().reportPush(pushId,"4",games.get(position).getGindex());
                        }
                    }
                });
                Intent intent = new Intent(context, DetailRevisionNewPager.class);
                intent.putExtra("gindex", games.get(position).getGindex());
                intent.putExtra("gName", games.get(position).getGname());
                context.startActivity(intent);
            }

        }

    }

    class LoadVH extends RecyclerView.ViewHolder{

        @BindView(R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(R.id.loading_text)
        TextView mText;

        public LoadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mText.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));
            mText.setTextSize(12);
        }

        public void bindLoading(){
            // loadingListener is called without a null check, so setOnLoadingListener must be
            // called before the loading row is first bound.
            loadingListener.onLoading(mProgress,mText);
        }

    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public interface OnLoadingListener{
        void onLoading(ProgressBar bar,TextView txt);
    }

}
