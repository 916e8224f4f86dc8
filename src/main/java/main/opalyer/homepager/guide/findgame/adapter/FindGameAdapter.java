/*
 * Feeds a RecyclerView with game cards followed by one footer row. The host fills the list through
 * appendGames and sets the footer state through setLoadState, and both refresh the whole list.
 * Each game row shows either a full game card or only an ad image, depending on the item's ad
 * flag. The footer asks the listener for the next page whenever it is bound and offers a retry tap
 * in the error state. Paging, retry and item clicks all leave through OnGameActionListener.
 */
package main.opalyer.homepager.guide.findgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.homepager.guide.findgame.data.FindGameData;

public class FindGameAdapter extends RecyclerView.Adapter {
    /**
     * Holds only game items; the footer is not stored here but added by getItemCount and
     * recognised by its position in getItemViewType.
     */
    private List<FindGameData.GameInfo> games = new ArrayList();
    private Context context;
    // Footer state: 0 load more, 1 loading, 2 no more data, 4 network error
    private int loadState = 1;
    /**
     * Optional; every call on it is guarded by a null check, so an unset listener drops paging,
     * retry and click events.
     */
    FindGameAdapter.OnGameActionListener listener;

    public FindGameAdapter(Context context) {
        this.context = context;
    }

    /**
     * State 1 replaces the current list and any other value appends, e.g. 10 items plus a page of
     * 10 with state 0 gives 20. The games argument must not be null, since addAll would throw.
     */
    public void appendGames(List<FindGameData.GameInfo> games, int state) {
        if (state == 1) {
            this.games.clear();
        }

        this.games.addAll(games);
        // Refreshes every row, not just the new range, so the footer is rebound too.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.TYPE_GAME.ordinal()) {
            // Inflating with a null parent drops the root layout parameters from the XML, which is
            // why bind and updateState set LayoutParams on itemView themselves.
            View v1 = LayoutInflater.from(this.context).inflate(R.layout.fragment_homechannel_find_game_item, (ViewGroup)null);
            return new FindGameHolder(v1);
        } else {
            // Any view type other than TYPE_GAME gets the footer holder.
            View v2 = LayoutInflater.from(this.context).inflate(R.layout.recycler_bottom_findgame, (ViewGroup)null);
            return new FindGameAdapter.LoadingHolder(v2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FindGameHolder) {
            ((FindGameHolder)holder).bind(position);
        } else if (holder instanceof FindGameAdapter.LoadingHolder) {
            ((FindGameAdapter.LoadingHolder)holder).updateState();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With 3 games, positions 0 to 2 are TYPE_GAME and position 3, the last, is TYPE_MORE; an
        // empty list yields only the footer at position 0.
        return position == this.games.size() ? ViewType.TYPE_MORE.ordinal() : ViewType.TYPE_GAME.ordinal();
    }

    // One extra item for the loading footer
    @Override
    public int getItemCount() {
        return this.games.size() + 1;
    }

    /**
     * Takes one of the footer codes; any other value leaves the footer's text and spinner
     * visibility as they were when it is rebound.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        this.notifyDataSetChanged();
    }

    public void setListener(FindGameAdapter.OnGameActionListener listener) {
        this.listener = listener;
    }

    class LoadingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_bottom_iv)
        public ImageView imgPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;
        private Animation spinAnim;

        public LoadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.spinAnim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.rotate_scale_big);
        }

        public void updateState() {
            // Fixes the footer at full width and 52dp high, since the view was inflated without a
            // parent.
            RecyclerView.LayoutParams spacing = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(this.itemView.getContext(), 52.0F));
            this.itemView.setLayoutParams(spacing);
            this.imgPro.startAnimation(this.spinAnim);
            // Codes 1 and 0 show the spinner, while 2 and 4 hide it.
            if (FindGameAdapter.this.loadState == 1) {
                this.imgPro.setVisibility(View.VISIBLE);
                this.rvBottomTv.setText(ResourceUtil.getString2(R.string.loading));
            } else if (FindGameAdapter.this.loadState == 0) {
                this.imgPro.setVisibility(View.VISIBLE);
                this.rvBottomTv.setText(ResourceUtil.getString2(R.string.record_detail_load_more));
            } else if (FindGameAdapter.this.loadState == 2) {
                this.imgPro.setVisibility(View.GONE);
                this.rvBottomTv.setText(ResourceUtil.getString2(R.string.no_more_load));
            } else if (FindGameAdapter.this.loadState == 4) {
                this.imgPro.setVisibility(View.GONE);
                this.rvBottomTv.setText(ResourceUtil.getString2(R.string.net_not_good));
            }

            // Every footer bind asks for the next page, whatever the current state, so bringing
            // the footer on screen is what triggers paging.
            if (FindGameAdapter.this.listener != null) {
                FindGameAdapter.this.listener.onLoadMore();
            }

            // A new click listener is set on every bind; a tap reaches onRetry only while the
            // state is 4.
            this.rvBottomLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (FindGameAdapter.this.loadState == 4 && FindGameAdapter.this.listener != null) {
                        FindGameAdapter.this.listener.onRetry();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    class FindGameHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.find_game_item_img)
        ImageView imgGame;
        @BindView(R.id.find_game_item_info_txt)
        TextView txtInfo;
        @BindView(R.id.find_game_item_gname_txt)
        TextView txtGname;
        @BindView(R.id.find_game_item_gcontent_txt)
        TextView txtGcontent;
        @BindView(R.id.find_game_item_tidinfo_txt)
        TextView txtTidInfo;
        @BindView(R.id.find_game_item_img_adv)
        ImageView imgGameAdv;
        @BindView(R.id.find_game_item_info_imgback)
        ImageView imgGameBack;
        @BindView(R.id.find_game_item_game_ll)
        LinearLayout llGame;

        public FindGameHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // Positions outside the game list, such as the footer index, are ignored and leave the
            // row as it was.
            if (position >= 0 && position < FindGameAdapter.this.games.size()) {
                RecyclerView.LayoutParams params;
                // Positions 0 and 1 get a 12dp top margin and all later rows 6dp; each row has 3dp
                // side margins.
                if (position != 0 && position != 1) {
                    params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(CommonUtils.dpToPx(this.itemView.getContext(), 3.0F), CommonUtils.dpToPx(this.itemView.getContext(), 6.0F), CommonUtils.dpToPx(this.itemView.getContext(), 3.0F), 0);
                } else {
                    params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(CommonUtils.dpToPx(this.itemView.getContext(), 3.0F), CommonUtils.dpToPx(this.itemView.getContext(), 12.0F), CommonUtils.dpToPx(this.itemView.getContext(), 3.0F), 0);
                }

                this.itemView.setLayoutParams(params);
                // Ad value 0 shows the game card; any other value hides the card content and shows
                // only the thumbnail as an ad image.
                if (((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getAd() == 0) {
                    this.imgGameAdv.setVisibility(View.GONE);
                    this.llGame.setVisibility(View.VISIBLE);
                    ImageLoad.getInstance().loadImage(FindGameAdapter.this.context, 1, ((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getRealThumb(), this.imgGame, true);
                    ImageLoad.getInstance().displayGaussianLightTransparent(FindGameAdapter.this.context, ((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getRealThumb(), this.imgGameBack);
                    // Builds text of the form word count, word label, middle dot, flower count,
                    // flower label, with both counts passed through formatCountRounded.
                    this.txtInfo.setText(ResourceUtil.formatCountRounded(((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getReleaseWordSum()) + ResourceUtil.getString2(R.string.tv_text_word) + " · " + ResourceUtil.formatCountRounded(((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getFlower()) + ResourceUtil.getString2(R.string.invest_income_flower));
                    this.txtGname.setText(((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getGname());
                    this.txtGcontent.setText(((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getRecommendLanguage());
                    // Shows at most two tag names joined by a middle dot, e.g. tags A, B and C
                    // give "A · B"; a null or empty tag list makes the text INVISIBLE, so it still
                    // takes up its space.
                    if (((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getTids() != null && ((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getTids().size() > 0) {
                        this.txtTidInfo.setVisibility(View.VISIBLE);
                        String tidinfo = ((FindGameData.TagInfo)((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getTids().get(0)).getTname();
                        if (((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getTids().size() > 1) {
                            tidinfo = tidinfo + " · " + ((FindGameData.TagInfo)((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getTids().get(1)).getTname();
                        }

                        this.txtTidInfo.setText(tidinfo);
                    } else {
                        this.txtTidInfo.setVisibility(View.INVISIBLE);
                    }
                } else {
                    this.imgGameAdv.setVisibility(View.VISIBLE);
                    this.llGame.setVisibility(View.INVISIBLE);
                    ImageLoad.getInstance().loadImage(FindGameAdapter.this.context, 1, ((FindGameData.GameInfo)FindGameAdapter.this.games.get(position)).getRealThumb(), this.imgGameAdv, true);
                }

                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (FindGameAdapter.this.listener != null) {
                            // The click reports the position captured at bind time together with
                            // the item read from the list at click time.
                            FindGameAdapter.this.listener.onGameClick((FindGameData.GameInfo)FindGameAdapter.this.games.get(position), position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * The ordinals are the view type ints, so TYPE_GAME is 0 and TYPE_MORE is 1.
     */
    public enum ViewType {
        TYPE_GAME,
        TYPE_MORE
    }

    /**
     * Implemented by the host to fetch pages, retry after an error footer and react to a tapped
     * game.
     */
    public interface OnGameActionListener {
        void onLoadMore();

        void onRetry();

        void onGameClick(FindGameData.GameInfo game, int position);
    }
}
