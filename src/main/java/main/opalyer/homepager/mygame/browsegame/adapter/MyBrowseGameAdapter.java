/*
 * Feeds a RecyclerView with a list of played games followed by exactly one footer row. The adapter
 * keeps the games, a click listener and a noMoreData flag. Game rows show cover, name, play time,
 * flowers, comments, badge and a completed mark, while the footer shows either a loading spinner
 * or a no-more text. setGames, appendGames, clearGames and setNoMoreData only change state and
 * never notify the RecyclerView, so the caller has to. Clicks on rows and on the footer reach
 * ItemClickListener, together with the row position where one applies.
 */
package main.opalyer.homepager.mygame.browsegame.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import main.opalyer.util.CommonUtils;
import main.opalyer.homepager.mygame.browsegame.model.PlayedGameList;

@SuppressWarnings("ALL")
public class MyBrowseGameAdapter extends RecyclerView.Adapter {
    /**
     * These view-type ids are returned by getItemViewType; onCreateViewHolder treats any type
     * other than viewTypeData as the footer.
     */
    public final int viewTypeBottom = 1;
    public final int viewTypeData = 0;
    private List<PlayedGameList.PlayedGame> browseGames;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Read only when the footer is bound, so a change shows once that row is rebound.
     */
    private boolean noMoreData;

    public MyBrowseGameAdapter(Context context) {
        this.context = context;
        browseGames = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeData) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mygame_browsegame_item, parent, false);
            return new DataHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bottom, parent, false);
            return new ViewBottomHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The choice is made by holder class, not by position; the footer is passed its view type,
        // which bindFooter does not use.
        if (holder instanceof DataHolder) {
            ((DataHolder) holder).bindItem(position);
        } else if (holder instanceof ViewBottomHolder) {
            ((ViewBottomHolder) holder).bindFooter(getItemViewType(position));
        }
    }

    // The position right after the last game is the footer row.
    @Override
    public int getItemViewType(int position) {
        // With an empty list, position 0 is the footer, so at least that one row is always shown.
        if (position == browseGames.size()) {
            return viewTypeBottom;
        }
        return viewTypeData;
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer: with 3 games this returns 4, where positions 0 to 2 are games
        // and position 3 is the footer.
        return browseGames.size() + 1;
    }

    @SuppressWarnings("all")
    class DataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_namehz_img)
        ImageView imgHz;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.tv_play_game_time)
        TextView itemContext1Tv;
        @BindView(R.id.tv_play_game_flower)
        TextView itemContext2Tv;
        @BindView(R.id.item_context_3_tv)
        TextView itemContext3Tv;
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.search_iv)
        ImageView searchGameSign;
        @BindView(R.id.item_start_ll)
        RelativeLayout itemStartLl;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bindItem(int position) {
            // getItemCount() - 1 equals browseGames.size(), so the footer position and any stale
            // out-of-range position bind nothing.
            if (position < 0 || position >= getItemCount() - 1) return;
            // The first row gets 20dp of padding at the top and the bottom, and later rows only at
            // the bottom, so rows sit 20dp apart with a 20dp gap above the first.
            if (position == 0) {
                itemView.setPadding(0, CommonUtils.dpToPx(itemView.getContext(), 20.0F), 0, CommonUtils.dpToPx(itemView.getContext(), 20.0F));
            } else {
                itemView.setPadding(0, 0, 0, CommonUtils.dpToPx(itemView.getContext(), 20.0F));
            }
            PlayedGameList.PlayedGame game = browseGames.get(position);
            ImageLoad.getInstance().loadImage(context, 1, game.getRealThumb(), itemImg, CommonUtils.dpToPx(context, 4.0F), true);
            itemNameTv.setText(game.getGName());
            // Play time is the runtime string followed directly by its unit: for example, "12" and
            // "h" give "12h".
            String context1 = game.getRuntime() + game.getRuntimeUnit();
            String context2;
            // Wild flowers are added only when the value is non-empty and not "0". With "5", the
            // text is the formatted flower count, then full-width parentheses holding 5 and the
            // wildflower label.
            if (TextUtils.isEmpty(game.getWildFlower()) || game.getWildFlower().equals("0")) {
                context2 = ResourceUtil.formatCountRounded(game.getFlowerCount());
            } else {
                context2 = ResourceUtil.formatCountRounded(game.getFlowerCount()) + "（" + game.getWildFlower() + ResourceUtil.getString2(R.string.gamedetail_game_wildflowers) + "）";
            }
            String context3 = game.getCommentNum();
            itemContext1Tv.setText(context1);
            itemContext2Tv.setText(context2);
            itemContext3Tv.setText(context3);
            // Holders are recycled, so both branches set visibility; otherwise a previous game's
            // badge could stay visible. INVISIBLE keeps the badge's layout space.
            if (!TextUtils.isEmpty(game.getBadgeImg())) {
                ImageLoad.getInstance().loadImage(context, 1, game.getBadgeImg(), imgHz, true);
                imgHz.setVisibility(View.VISIBLE);
            } else {
                imgHz.setVisibility(View.INVISIBLE);
            }
            // A completeFlag of 1 shows the completed mark; any other value hides it with GONE,
            // which also frees its space.
            if (game.completeFlag == 1) {
                searchGameSign.setImageResource(R.mipmap.game_wanjie);
                searchGameSign.setVisibility(View.VISIBLE);
            } else {
                searchGameSign.setVisibility(View.GONE);
            }
            // New listeners are attached on every bind so that a recycled holder reports its
            // current position. All three views share one listener class, which tells them apart
            // by view id.
            itemStartLl.setOnClickListener(new PositionClickListener(position));
            searchLl.setOnClickListener(new PositionClickListener(position));
            searchGameSign.setOnClickListener(new PositionClickListener(position));
        }

    }

    @SuppressWarnings("all")
    public class ViewBottomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;
        @BindView(R.id.bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.bottom_tv)
        public TextView rvBottomTv;


        public ViewBottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.rv_bottom_ll)
        void onClick() {
            if (itemClickListener != null) {
                itemClickListener.onLoadMore();
            }
        }

        public void bindFooter(int viewType) {
            // With no more data, the spinner is hidden and the text shows only when there are at
            // least 10 games. For example, 4 games leave the footer blank and 12 show the no-more
            // text.
            if (noMoreData) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceUtil.getString3(context, R.string.no_more_load));
                if (!browseGames.isEmpty() && browseGames.size() >= 10) {
                    rvBottomTv.setVisibility(View.VISIBLE);
                } else {
                    rvBottomTv.setVisibility(View.GONE);
                }
            } else {
                // While more data may come, the footer shows the spinner and the loading text,
                // whatever the list size.
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceUtil.getString3(context, R.string.loading));
            }
        }

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the row position captured at bind time and sends the click on according to which view
     * was clicked.
     */
    public class PositionClickListener implements View.OnClickListener {
        int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The start area goes to onClickStartItem. The search container and the completed mark
            // both go to onClickItem together with the clicked view. Any other id calls no
            // listener method.
            if (v.getId() == R.id.item_start_ll) {
                if (itemClickListener != null) {
                    itemClickListener.onClickStartItem(position);
                }
            } else if (v.getId() == R.id.search_ll || v.getId() == R.id.search_iv) {
                if (itemClickListener != null) {
                    itemClickListener.onClickItem(position, v);
                }
            }
            // The click is reported to the analytics helper on every path, including when no
            // listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Replaces the contents: the adapter's own list is emptied and the given games are copied in,
     * so later changes to the caller's list do not reach the adapter.
     */
    public void setGames(List<PlayedGameList.PlayedGame> browseGames) {
        clearGames();
        this.browseGames.addAll(browseGames);
    }

    public void clearGames() {
        // The constructor already creates the list, so this normally just empties it; the null
        // branch recreates it.
        if (browseGames == null) {
            browseGames = new ArrayList<>();
        } else {
            browseGames.clear();
        }
    }

    public void appendGames(List<PlayedGameList.PlayedGame> browseGames) {
        // A null argument leaves the list unchanged.
        if (this.browseGames == null || browseGames == null) {
            return;
        }
        this.browseGames.addAll(browseGames);
    }

    public interface ItemClickListener {
        void onClickItem(int position, View view);

        void onClickStartItem(int position);

        void onLoadMore();
    }

    /**
     * Returns the adapter's own list, not a copy, so changing it changes what the adapter shows.
     */
    public List<PlayedGameList.PlayedGame> getGames() {
        return browseGames;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

}
