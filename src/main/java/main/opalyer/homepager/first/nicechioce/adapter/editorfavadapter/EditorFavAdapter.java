/*
 * Feeds game cards to a RecyclerView, with one extra cell after the last game that serves as a
 * loading footer or a blank spacer. getItemCount adds that cell, getItemViewType marks it as
 * PROGRESS_TYPE, and onCreateViewHolder and onBindViewHolder turn each position into a GameHolder
 * card or a ProgressHolder footer. An empty or null list given to two of the constructors or to
 * setLoadingDone is replaced by three blank GameItems, and placeholderMode then draws every cell
 * as a spacer until setItems supplies games. Setters fix display mode, ticket mode, jump info,
 * tags and channel data, which the bind code, click handler and trackItemClick read. A card tap
 * opens a web page, an ad URL or the game's detail page, may queue a push statistics report, and
 * attaches analytics properties.
 */
package main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter;

import static main.opalyer.homepager.first.newchannelhall.adapter.ChannelHallAdapter.ItemType.TYPE_CHANNEL;
import static main.opalyer.homepager.first.newchannelhall.adapter.ChannelHallAdapter.ItemType.TYPE_EDITOR_FAV;
import static main.opalyer.homepager.first.newchannelhall.adapter.ChannelHallAdapter.ItemType.TYPE_FREE_AD;
import static main.opalyer.homepager.first.newchannelhall.adapter.ChannelHallAdapter.ItemType.TYPE_RECOMMEND_GAME_LIST;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.downgame.data.GameResourceStatistics;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.nicechioce.model.GameItem;
import main.opalyer.homepager.first.nicechioce.model.WelfareAd;

/**
 * Describe:精品收藏adapter
 */
public class EditorFavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, and may be replaced by placeholders or
     * by setItems.
     */
    public List<GameItem> items;
    /**
     * True makes the footer an invisible spacer; false sizes it as a loading cell with the loading
     * text.
     */
    public boolean loadingDone = true;
    private Context context;
    /**
     * Set whenever an empty or null list is swapped for three blank GameItems; only setItems with
     * a non-empty list turns it off.
     */
    private boolean placeholderMode = false;
    private boolean hasTag = false;
    /**
     * Gives the first card a 20dp instead of 10dp left margin, widens the finished footer from
     * 20dp to 28dp, and hides the loading footer for two or fewer items.
     */
    private boolean firstItemInset = false;
    /**
     * When set and the user has an orangeUrl, a card tap opens that web page instead of the game.
     */
    private boolean ticketMode = false;
    /**
     * Picks the channel tag label in trackItemClick and the mark rules in getMarkResource; -1
     * matches neither.
     */
    private int tagType = -1;
    /**
     * Value 2 reports channel clicks with 编推 and anything else with 全部; 1 and 2 also choose mark
     * rules.
     */
    private int sortMode = -1;
    /**
     * 0 lays two cards per screen width with name and author, 1 gives one card per width showing
     * the extra text, 2 one card with no text, and any other nonzero value one card with name and
     * author.
     */
    private int displayMode;
    private boolean useJumpInfo = false;
    private WelfareAd jumpInfo;
    /**
     * Compared with ChannelHallAdapter.ItemType ordinals; -1 turns off push statistics and matches
     * no analytics label.
     */
    private int channelType = -1;
    private int queryMode = 1;
    private String title;
    public int subType = 0;
    public String channelName = "";
    public int tabIndex;

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Ordinals serve as the view type ids.
     */
    public enum ItemType {
        NORMAL_TYPE,
        PROGRESS_TYPE,
        PLACEHOLDER_TYPE,
    }

    public boolean enabled;

    /**
     * Unlike the other constructors this one keeps the list as given, so a null list yields no
     * cells and an empty one only the footer until setItems.
     */
    public EditorFavAdapter(List<GameItem> items, Context context, int channelType) {
        this.items = items;
        this.context = context;
        this.channelType = channelType;
        this.enabled = true;
    }

    public EditorFavAdapter(List<GameItem> items, boolean enabled) {
        // Three blank items give the spacer layout something to count; with the footer slot that
        // makes four placeholder cells.
        if (items == null || items.size() == 0) {
            items = new ArrayList<>();
            items.add(new GameItem());
            items.add(new GameItem());
            items.add(new GameItem());
            placeholderMode = true;
        }
        this.items = items;
        this.enabled = enabled;
    }

    /**
     * @param channelType 正常调用取channel常量值，-1为默认值
     */
    public EditorFavAdapter(List<GameItem> items, int channelType) {
        if (items == null || items.size() == 0) {
            items = new ArrayList<>();
            items.add(new GameItem());
            items.add(new GameItem());
            items.add(new GameItem());
            placeholderMode = true;
        }
        this.items = items;
        this.enabled = true;
        this.channelType = channelType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Placeholder mode wins over viewType, so even the footer position becomes a spacer
        // GameHolder rather than a ProgressHolder.
        if (placeholderMode) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_game_space, parent, false);
            return new GameHolder(view);
        } else if (viewType == ItemType.NORMAL_TYPE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannelhall_game_item, parent, false);
            return new GameHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_game_more_item, parent, false);
            return new ProgressHolder(view);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Spacers get only width and margin; no item data is read.
        if (placeholderMode && viewHolder instanceof GameHolder) {
            ((GameHolder) viewHolder).applyLayout(position);
        } else if (viewHolder instanceof GameHolder) {
            // Outside placeholder mode a GameHolder exists only for NORMAL_TYPE, that is positions
            // below items.size(), so items.get stays in range.
            if (position >= 0 && position < getItemCount()) {
                GameHolder holder = (GameHolder) viewHolder;
                holder.applyLayout(position);
                final GameItem item = items.get(position);
                if (sortMode != -1) {
                    ImageLoad.getInstance().loadImage(viewHolder.itemView.getContext(), 1, item.realThumb, holder.gameIv, CommonUtils.dpToPx(viewHolder.itemView.getContext(), 4), true);
                } else {
                    ImageLoad.getInstance().loadImage(viewHolder.itemView.getContext(), 1, item.realThumb, holder.gameIv, CommonUtils.dpToPx(viewHolder.itemView.getContext(), 4), true);
                }
                // Either flag marks the game finished; TextUtils.equals treats a null completeFlag
                // as not equal to "1".
                if (item.ifComplete || TextUtils.equals(item.completeFlag, "1")) {
                    holder.mIvOverIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.mIvOverIcon.setVisibility(View.GONE);
                }
                if (displayMode == 1) {
                    holder.mTvData.setVisibility(View.VISIBLE);
                    holder.mTvData.setText(item.extra);
                    holder.gameNameTv.setVisibility(View.GONE);
                    holder.gameAuthorNameTv.setVisibility(View.GONE);
                } else if (displayMode == 2) {
                    holder.mTvData.setVisibility(View.GONE);
                    holder.gameNameTv.setVisibility(View.GONE);
                    holder.gameAuthorNameTv.setVisibility(View.GONE);

                } else {
                    holder.mTvData.setVisibility(View.GONE);
                    holder.gameNameTv.setVisibility(View.VISIBLE);
                    holder.gameAuthorNameTv.setVisibility(View.VISIBLE);
                }
                holder.gameNameTv.setText(item.gname);
                holder.gameAuthorNameTv.setText(item.authorUname);

                // Pressing dims image, name and author to 0.8 alpha, and lifting or cancelling
                // restores them to 1.0.
                holder.gameIv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (((GameHolder) viewHolder).gameIv != null && ((GameHolder) viewHolder).gameNameTv != null && ((GameHolder) viewHolder).gameAuthorNameTv != null) {
                                ((GameHolder) viewHolder).gameIv.setAlpha((float) 0.8);
                                ((GameHolder) viewHolder).gameNameTv.setAlpha((float) 0.8);
                                ((GameHolder) viewHolder).gameAuthorNameTv.setAlpha((float) 0.8);
                            }

                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (((GameHolder) viewHolder).gameIv != null && ((GameHolder) viewHolder).gameNameTv != null && ((GameHolder) viewHolder).gameAuthorNameTv != null) {
                                ((GameHolder) viewHolder).gameIv.setAlpha((float) 1.0);
                                ((GameHolder) viewHolder).gameNameTv.setAlpha((float) 1.0);
                                ((GameHolder) viewHolder).gameAuthorNameTv.setAlpha((float) 1.0);
                            }
                        }
                        // Returning false leaves the event unconsumed, so the click listener below
                        // still fires.
                        return false;
                    }
                });

                // Tap targets are tried in order: ticket web page, jump info URL, then game detail
                // when gindex is numeric; the analytics calls at the end run even when no branch
                // matched.
                holder.gameIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Context context = viewHolder.itemView.getContext();
                        if (ticketMode && !TextUtils.isEmpty(MyApplication.userData.orangeUrl)) {
                            // The context is cast to FragmentActivity, so the list must be shown
                            // inside one; the page result returns with request code 39, the same
                            // code the jump info branch uses.
                            Intent intent = new Intent(context, BaseWebActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("extra_bundle", new TranBundleData(2,
                                    MyApplication.userData.orangeUrl,
                                    ResourceUtil.getString2(R.string.try_ticket_name)));
                            intent.putExtras(bundle);
                            ((FragmentActivity) context).startActivityForResult(intent, 39);
                        } else if (useJumpInfo && jumpInfo != null) {
                            // Reached only when ticket mode is off or orangeUrl is empty, and both
                            // useJumpInfo and a jumpInfo are present.
                            ActivityNavigator.openUrlForResult(context, jumpInfo.title, "", jumpInfo.adUrl, jumpInfo.imgUrl, 39);
                        } else if (!TextUtils.isEmpty(item.gindex) && TextUtils.isDigitsOnly(item.gindex)) {
                            //游戏推送统计
                            if (channelType != -1) {
                                // Push statistics run on the task executor, not on the click. Only
                                // the editor-favourite channel (type 2) and the recommend list
                                // (type 1) report. The list is copied on the click and joined when
                                // the task runs. Example: type 2 with indexes 12 and 34 gives
                                // "2|0|12,34|1".
                                final List<GameItem> snapshot = new ArrayList<>(items);
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        int type = 0;
                                        String gindexs = "";
                                        // channelType is read when the task runs, not when the
                                        // click happened.
                                        if (channelType == TYPE_EDITOR_FAV.ordinal()) {
                                            type = 2;
                                        } else if (channelType == TYPE_RECOMMEND_GAME_LIST.ordinal()) {
                                            type = 1;
                                        }
                                        if (type != 0) {
                                            for (int i = 0; i < snapshot.size(); i++) {
                                                if (i == snapshot.size() - 1) {
                                                    gindexs = gindexs + snapshot.get(i).gindex;
                                                } else {
                                                    gindexs = gindexs + snapshot.get(i).gindex + ",";
                                                }

                                            }
                                            String s = type + "|0|" + gindexs + "|1";
                                            GameResourceStatistics.newInstance().reportPush(s, "4", item.gindex);
                                        }
                                    }
                                });
                            }
                            // isDigitsOnly checks characters only, so a digit string beyond int
                            // range, such as 99999999999, still makes Integer.valueOf throw
                            // NumberFormatException.
                            int gameId = Integer.valueOf(item.gindex);
                            String title = item.gname;
                            // A gameId of 0 or a null name skips navigation, yet trackItemClick
                            // below still records the click.
                            if (gameId != 0 && title != null) {
                                // The recommend list opens detail with its own source label and
                                // also sends a recommend click event, whose failures are only
                                // printed.
                                if (channelType == TYPE_RECOMMEND_GAME_LIST.ordinal()) {
                                    ActivityNavigator.openGameDetail(context, title, String.valueOf(gameId), "首页-为你推荐");
                                    try {
                                        SensorsTracker.trackRecommendClick(title, String.valueOf(gameId));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ActivityNavigator.openGameDetail(context, title, String.valueOf(gameId), "首页");
                                }
                            }
                        }
                        trackItemClick(v, item, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        } else if (viewHolder instanceof ProgressHolder) {
            // A finished footer stays INVISIBLE rather than GONE, so it still takes 20dp, or 28dp
            // with firstItemInset, of trailing space.
            if (loadingDone) {
                LinearLayout.LayoutParams layoutParams;
                if (firstItemInset) {
                    layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(viewHolder.itemView.getContext(), 28), LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(viewHolder.itemView.getContext(), 20), LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                viewHolder.itemView.setLayoutParams(layoutParams);
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                // The loading footer is a square of (screen width - 2 × spacing) / 2 / 16 × 9 in
                // integer steps; for example 1080 px with 42 px spacing gives 996, 498, 31, then
                // 279 px a side.
                float spaceSize = ResourceUtil.getDimension2(R.dimen.nice_choice_cell_14dp);
                float paddings = 2 * spaceSize;
                int width = ScreenUtil.getScreenWidth(viewHolder.itemView.getContext());
                width = width - (int) paddings;
                width /= 2;
                width = width / 16;
                width = width * 9;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                viewHolder.itemView.setLayoutParams(layoutParams);
                if (firstItemInset) {
                    // With the first card inset and two or fewer items the loading footer is
                    // hidden but keeps its size.
                    if (items.size() <= 2) {
                        viewHolder.itemView.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.itemView.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                }
                ((ProgressHolder) viewHolder).footerTv.setText(R.string.loading_text);
            }

        }
    }

    /**
     * Expects a left compound drawable and resizes it to a 12dp square; top, right and bottom
     * drawables are dropped.
     */
    private void sizeCompoundDrawable(TextView view) {
        Context context = view.getContext();
        Drawable[] drawables = view.getCompoundDrawables();
        if (drawables == null) {
            return;
        }
        drawables[0].setBounds(0, 0, ResourceUtil.dpToPx(12, context), ResourceUtil.dpToPx(12, context));
        view.setCompoundDrawables(drawables[0], null, null, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position, including the footer slot, reports PLACEHOLDER_TYPE.
        if (placeholderMode) {
            return ItemType.PLACEHOLDER_TYPE.ordinal();
        }
        // The slot right after the last item is the footer, for example position 5 of 6 cells when
        // there are five items.
        if (position == items.size()) {// 最后一个item设置为footerView
            return ItemType.PROGRESS_TYPE.ordinal();
        }
        return ItemType.NORMAL_TYPE.ordinal();
    }

    @Override
    public int getItemCount() {
        // A null list gives no cells and no footer; otherwise the count is one more than the list,
        // for the footer.
        if (null == items) {
            return 0;
        }
        return items.size() + 1;
    }

    public boolean isLoadingDone() {
        return loadingDone;
    }

    public void setHasTag(boolean hasTag) {
        this.hasTag = hasTag;
    }

    public void setTicketMode(boolean ticketMode) {
        this.ticketMode = ticketMode;
    }

    public void setFirstItemInset(boolean firstItemInset) {
        this.firstItemInset = firstItemInset;
    }

    /**
     * Inner, not static, because applyLayout reads the adapter's hasTag, displayMode and
     * firstItemInset.
     */
    class GameHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.game_iv)
        ImageView gameIv;
        @BindView(R.id.game_name_tv)
        TextView gameNameTv;
        @BindView(R.id.game_author_name_tv)
        TextView gameAuthorNameTv;
        @BindView(R.id.iv_is_finish)
        ImageView mIvIsFinish;
        @BindView(R.id.iv_free_ad_gland)
        ImageView mIvFreeAdGland;
        @BindView(R.id.iv_cover_gland)
        ImageView mIvCoverGland;
        @BindView(R.id.iv_ticket_icon)
        ImageView mIvTicketIcon;
        @BindView(R.id.iv_free_icon)
        ImageView mIvFreeIcon;
        @BindView(R.id.iv_over_icon)
        ImageView mIvOverIcon;
        @BindView(R.id.tv_data)
        TextView mTvData;
        private View rootView;

        public GameHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }

        /**
         * Card width comes from the screen width: a tag column removes tagWidth and adds back one
         * corner unit, then three corner units are taken away and display mode 0 halves the rest.
         * For example 1080 px, a 30 px corner unit, no tag and mode 0 give (1080 - 90) / 2 = 495;
         * with a 150 px tag the result is 435.
         */
        public void applyLayout(int position) {
            rootView.setAlpha(1);
            float onlyPadding = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 2;
            float tagWidth = ResourceUtil.getDimension2(R.dimen.channel_tag_width);
            int width = ScreenUtil.getScreenWidth(rootView.getContext());
            if (hasTag) {
                width = width - (int) tagWidth + (int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp);
            }
            if (displayMode != 0) {
                width = width - (int) onlyPadding - (int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp);
            } else {
                width = width - (int) onlyPadding - (int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp);
                width /= 2;
            }
            // Fresh params on each bind reset the margins, so only position 0 gets the left inset,
            // 20dp with firstItemInset and 10dp otherwise, even on a recycled holder.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (firstItemInset) {
                if (position == 0) {
                    layoutParams.setMargins(CommonUtils.dpToPx(rootView.getContext(), 20), 0, 0, 0);
                }
            } else {
                if (position == 0) {
                    layoutParams.setMargins(CommonUtils.dpToPx(rootView.getContext(), 10), 0, 0, 0);
                }
            }
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Static since the footer needs no adapter state.
     */
    static class ProgressHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.footer_pb)
        Material1ProgressBar footerPb;
        @BindView(R.id.footer_tv)
        TextView footerTv;

        public ProgressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps an item's flags to a mark drawable, first match wins, or -1 when none applies. Tag
     * types 0 and 2 check finish, new, update with sort 2, and finish, recommend, classic, new,
     * update with sort 1. Tag 1 ignores sortMode and checks new, update. Tag 3 never gives the
     * finish mark. A tag outside 0 to 3, or a sort other than 1 or 2 for tags 0, 2 and 3, gives
     * -1; for example tag 3, sort 2 and an item both classic and new gets mark_classic.
     */
    private int getMarkResource(GameItem item) {
        if (tagType == 0 || tagType == 2) {
            if (sortMode == 2) {
                if (item.ifComplete) {
                    return R.mipmap.mark_finish;
                } else if (item.ifNew) {
                    return R.mipmap.mark_new;
                } else if (item.ifUpdate) {
                    return R.mipmap.mark_update;
                }
            } else if (sortMode == 1) {
                if (item.ifComplete) {
                    return R.mipmap.mark_finish;
                } else if (item.ifFine) {
                    return R.mipmap.mark_recommend;
                } else if (item.ifClassic) {
                    return R.mipmap.mark_classic;
                } else if (item.ifNew) {
                    return R.mipmap.mark_new;
                } else if (item.ifUpdate) {
                    return R.mipmap.mark_update;
                }
            }
        } else if (tagType == 1) {
            if (item.ifNew) {
                return R.mipmap.mark_new;
            } else if (item.ifUpdate) {
                return R.mipmap.mark_update;
            }
        } else if (tagType == 3) {
            if (sortMode == 2) {
                if (item.ifClassic) {
                    return R.mipmap.mark_classic;
                } else if (item.ifNew) {
                    return R.mipmap.mark_new;
                }
            } else if (sortMode == 1) {
                if (item.ifFine) {
                    return R.mipmap.mark_recommend;
                } else if (item.ifClassic) {
                    return R.mipmap.mark_classic;
                } else if (item.ifNew) {
                    return R.mipmap.mark_new;
                }
            }
        }
        return -1;

    }

    public void setJumpInfo(WelfareAd jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public void setUseJumpInfo(boolean useJumpInfo) {
        this.useJumpInfo = useJumpInfo;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * An empty or null list is swapped for three blank placeholders here too, but loadingDone ends
     * equal to the argument in every case, and no notify call is made.
     */
    public void setLoadingDone(boolean loadingDone) {
        if (items == null || items.size() == 0) {
            items = new ArrayList<>();
            items.add(new GameItem());
            items.add(new GameItem());
            items.add(new GameItem());
            placeholderMode = true;
            this.loadingDone = true;
        }
        this.loadingDone = loadingDone;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setSortMode(int mode) {
        this.sortMode = mode;
    }

    public void setQueryMode(int queryMode) {
        this.queryMode = queryMode;
    }

    /**
     * Attaches click properties to the view; profile_name is a label chosen by channelType, and
     * for channel cells it is 频道-{channelName}-{tag label}, so channelName A with tagType 1 gives
     * 频道-A-更新. An unmatched channel type leaves the label empty.
     */
    private void trackItemClick(View view, GameItem gameItem, int position) {
        String channelType1 = "";
        String content = "";
        if (channelType == TYPE_EDITOR_FAV.ordinal()) {
            channelType1 = "编辑推荐";
        } else if (channelType == TYPE_FREE_AD.ordinal()) {
            channelType1 = "限免作品";
        } else if (channelType == TYPE_RECOMMEND_GAME_LIST.ordinal()) {
            channelType1 = "为你推荐";
        } else if (channelType == TYPE_CHANNEL.ordinal()) {
            String type = "";
            if (tagType == 0) {
                type = "鲜花";
            } else if (tagType == 1) {
                type = "更新";
            } else if (tagType == 2) {
                type = "随机";
            } else if (tagType == 3) {
                type = "完结";
            }
            channelType1 = MessageFormat.format("频道-{0}-{1}", this.channelName, type);
        }
        HashMap<String, String> map = SensorsTracker.getClickProperties();
        // content is never filled in here, so the item's gindex is always sent.
        map.put("$element_content", content.isEmpty() ? gameItem.gindex : content);
        map.put("$element_position", String.valueOf(position));
        map.put("profile_name", channelType1);
        map.put("click_key", "area");
        // The title from setTitle is sent only for the free ad channel and only when non-empty.
        if (channelType == TYPE_FREE_AD.ordinal() && !TextUtils.isEmpty(title)) {
            map.put("$title", title);
        }
        if (channelType == TYPE_CHANNEL.ordinal()) {
            String chioce = "";
            // MessageFormat formats tabIndex with locale grouping, so tab 3 with sortMode 2 gives
            // 3-编推, while 1200 would read 1,200-全部 in an English locale.
            if (sortMode == 2) {
                chioce = MessageFormat.format("{0}-编推", tabIndex);
            } else {
                chioce = MessageFormat.format("{0}-全部", tabIndex);
            }
            map.put("click_value", chioce);
        }
        SensorsTracker.setViewPropsMap(view, map);
    }


    /**
     * A null or empty list leaves placeholderMode as it was: with it off, null yields no cells,
     * and with it on, every cell of the new list plus the footer is drawn as a spacer.
     */
    public void setItems(List<GameItem> items) {
        this.items = items;
        if (items != null && !items.isEmpty()) {
            placeholderMode = false;
        }
        notifyDataSetChanged();
    }
}
