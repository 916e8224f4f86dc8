/*
 * Shows search-result games in a RecyclerView, followed by one extra footer row. Position
 * games.size() is the footer, and every lower position is a game row. While loading is unfinished,
 * the footer shows progress and asks the listener for more data each time it is bound. Once
 * setLoadFinished(true) is called, it shows a final message instead. setGames and addGames change
 * the list without notifying the RecyclerView, so the caller must trigger the refresh. Taps on
 * game rows and load-more requests both go out through OnResultClickListener.
 */
package main.opalyer.business.search.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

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
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.search.data.GamesData;
import main.opalyer.util.CommonUtils;

public class SearchResAdapterV extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "SearchResAdapter";
    /**
     * onCreateViewHolder treats any type other than TYPE_ITEM as the footer, so the two values
     * only need to differ.
     */
    public final int TYPE_BOTTOM = 1;
    public final int TYPE_ITEM = 0;

    private Context context;
    /**
     * The list is created in the constructor; getGames returns this same list and setGames stores
     * the caller's list, so outside edits show up in the adapter directly.
     */
    private List<GamesData> games;
    /**
     * Starts false, so the first footer bind shows the loading state and calls onLoadMore.
     */
    private boolean loadFinished;
    public List<GamesData> getGames() {
        return games;
    }

    public void setGames(List<GamesData> games) {
        this.games = games;
    }

    /**
     * Appends to the current list, creating it if setGames left it null; a null argument adds
     * nothing. Example: 20 games plus a page of 10 gives 30 games and an item count of 31.
     */
    public void addGames(List<GamesData> games) {
        if (this.games == null) {
            this.games = new ArrayList<>();
        }
        if (games != null) {
            this.games.addAll(games);
        }
    }

    private OnResultClickListener listener;

    public SearchResAdapterV(Context context) {
        this.context = context;
        this.games = new ArrayList<>();
    }

    @Override
    public int getItemCount() {

        // When games is null the adapter reports zero rows, so even the footer is hidden.
        if (games != null) {

            return games.size() + 1;//比正常多1，作为底部加载项
        } else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits exactly one past the last game. Example: with 3 games, positions 0 to 2
        // are items and position 3 is the footer.
        if (position == games.size()) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_ITEM;
        }
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    /**
     * The footer is always the last row, so only it is rebound. Example: with 5 games this calls
     * notifyItemChanged(5).
     */
    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's class rather than the view type, and it matches the class
        // that onCreateViewHolder chose.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindItem(position);
        } else if (holder instanceof ViewBottomHolder) {
            ((ViewBottomHolder) holder).bindFooter(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false leaves attaching the row to the RecyclerView.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_res_item_v, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bottom, parent, false);
            return new ViewBottomHolder(view);
        }
    }


    /**
     * Holds one game row's views; ButterKnife fills the annotated fields through the matching view
     * binder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.search_img)
        public ImageView searchImg;
        @BindView(R.id.search_game_sign)
        public ImageView searchGameSign;
        @BindView(R.id.search_game_name_tv)
        public TextView searchGameNameTv;
        @BindView(R.id.search_author_name_tv)
        public TextView searchAuthorNameTv;
        @BindView(R.id.search_geme_renqi_tv)
        public TextView searchGemeRenqiTv;
        @BindView(R.id.search_geme_word_num_tv)
        public TextView searchGemeWordNumTv;
        @BindView(R.id.search_geme_flower_num_tv)
        public TextView searchGemeFlowerNumTv;
        @BindView(R.id.search_ll)
        public LinearLayout searchLl;
        @BindView(R.id.young_sign_iv)
        public ImageView youngSignIv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Positions outside the game list are ignored, which leaves the holder showing whatever it
         * displayed before. The position is captured by the click listener at bind time.
         */
        public void bindItem(final int position) {
            if (position < 0 || position >= games.size()){
                return;
            }
            final GamesData game = games.get(position);

            // game.title is handed to the image loader as the source for searchImg.
            ImageLoad.getInstance().loadImage(context, 1, game.title, searchImg, false);

            if(game.isQsn){
                youngSignIv.setVisibility(View.VISIBLE);
            }else{
                youngSignIv.setVisibility(View.GONE);
            }

            // The game sign icon is hidden on every bind, whatever the game data holds.
            searchGameSign.setVisibility(View.GONE);

            // tongRenMark picks both the count and the icon: tongrenLoveValue with hot_icon, or
            // flower with flower_push. In either case the text "flower <count>" and the token
            // "flower" go to spanWithDrawable with an 11dp by 11dp icon.
            if (game.tongRenMark) {
                searchGemeFlowerNumTv.setText(ResourceUtil.spanWithDrawable("flower " + ResourceUtil.formatCount(game.tongrenLoveValue), "flower", context, R.mipmap.hot_icon
                        , CommonUtils.dpToPx(context, 11.0F), CommonUtils.dpToPx(context, 11.0F)));
            } else {
                searchGemeFlowerNumTv.setText(ResourceUtil.spanWithDrawable("flower " + ResourceUtil.formatCount(game.flower), "flower", context, R.drawable.flower_push
                        , CommonUtils.dpToPx(context, 11.0F), CommonUtils.dpToPx(context, 11.0F)));
            }

            searchGemeWordNumTv.setText(ResourceUtil.spanWithDrawable("word_num " + ResourceUtil.formatCount(game.wordNum), "word_num", context, R.drawable.word
                    , CommonUtils.dpToPx(context, 11.0F), CommonUtils.dpToPx(context, 11.0F)));
            searchGemeRenqiTv.setText(ResourceUtil.spanWithDrawable("popu " + ResourceUtil.formatCount(game.entergame), "popu", context, R.mipmap.rank_renqi
                    , CommonUtils.dpToPx(context, 11.0F), CommonUtils.dpToPx(context, 11.0F)));
            searchGameNameTv.setText(game.name);
            searchAuthorNameTv.setText(game.authorName);
            // The listener field is read at click time, so a listener set after binding still gets
            // the tap. gindex is turned into a String by concatenation, and tracking runs whether
            // or not a listener is set.
            searchLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(game.name, "" + game.gindex, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Holds the footer's views; the footer is always the last row.
     */
    public class ViewBottomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public ViewBottomHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        /**
         * Every bind while unfinished calls onLoadMore, including rebinds caused by
         * notifyItemChanged. The owner therefore receives repeated requests until it calls
         * setLoadFinished(true).
         */
        public void bindFooter(int position) {

            if (loadFinished) {
                rvBottomPro.setVisibility(View.GONE);
                // When loading is finished, an empty list shows the no-data text and a non-empty
                // list shows the no-more text.
                if (games.size() == 0) {
                    rvBottomTv.setText(ResourceUtil.getString3(context,R.string.net_error_no_data));
                } else {
                    rvBottomTv.setText(ResourceUtil.getString3(context,R.string.no_more_load));
                }

            } else {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceUtil.getString3(context,R.string.loading));
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        }

        /**
         * Target of the footer click binding; tapping the footer does nothing.
         */
        @OnClick(R.id.rv_bottom_ll)
        void onClick() {

        }
    }

    public void setOnResultClickListener(OnResultClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick gets the game name, its gindex as a String, and the bound position; onLoadMore
     * is called from footer binds.
     */
    public interface OnResultClickListener {
        void onItemClick(String name, String gid, int position);

        void onLoadMore();
    }
}
