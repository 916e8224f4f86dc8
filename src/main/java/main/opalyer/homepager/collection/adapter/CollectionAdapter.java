/*
 * Drives one RecyclerView in which the view type equals the position for the five fixed rows, and
 * is TYPE_ITEM or TYPE_FOOTER after them, so the item count is five plus the collections plus one.
 * Callers edit the lists returned by the getters in place and set the flags. Nothing here notifies
 * the RecyclerView when they do, and the binders read the current values each time a row is bound.
 * Fixed rows with nothing to show are collapsed to zero size instead of removed, so positions and
 * types never shift. Clicks go out through CollectionAdapterListener when one is set.
 */
package main.opalyer.homepager.collection.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.homepager.collection.data.CollectionData;
import main.opalyer.homepager.first.nicechioce.model.WelfareAd;
import main.opalyer.homepager.mygame.hadgame.data.HadGameData;
import main.opalyer.homepager.mygame.trygame.data.TryGameData;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

/**
 * The collection tab as one list. Positions 0 to 4 are fixed rows: 0 the entries (browse, try, owned,
 * downloads with downFinishCount), 1 the try games, 2 the welfare ad shown when there are no try
 * games, 3 the owned games, 4 the tabs (own or other users' collections) with the create/manage
 * menu. The collections follow from position 5, and a footer closes the list: create in own mode,
 * load more or the end mark in selection mode.
 */
public final class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ENTRY = 0;
    private static final int TYPE_TRY = 1;
    private static final int TYPE_WELFARE = 2;
    private static final int TYPE_HAD = 3;
    private static final int TYPE_TAB = 4;
    private static final int TYPE_ITEM = 5;
    private static final int TYPE_FOOTER = 6;
    /**
     * This is also the position of the first collection: collection i sits at position i + 5.
     */
    private static final int HEADER_COUNT = 5;

    /**
     * Returned as is by getCollectionList, so callers change this same list, and the adapter keeps
     * no copy.
     */
    @NotNull
    private final List<CollectionData> collectionList = new ArrayList<>();
    @NotNull
    private final List<TryGameData.TryGame> tryGames = new ArrayList<>();
    /**
     * Read directly by HadGameAdapter at bind time.
     */
    @NotNull
    private final List<HadGameData.HadGameItem> hadGames = new ArrayList<>();
    private int downFinishCount;
    /**
     * True shows the user's own collections, false other users' (the selection tab).
     */
    private boolean selectModel = true;
    /**
     * Only the footer in selection mode reads this: true shows the end mark with no click handler,
     * false shows the load-more row.
     */
    private boolean loadEnd;
    /**
     * Used by two rows: the welfare row while there are no try games, and the try list's header
     * card through TryGameAdapter.
     */
    @Nullable
    private WelfareAd welfareAd;
    @Nullable
    private CollectionAdapterListener listener;
    /**
     * Created on the first bind of the try row that has games, and kept afterwards, so release can
     * reach its timers.
     */
    @Nullable
    private TryGameAdapter tryGameAdapter;
    /**
     * Handles the tab row's clicks and reports back through the listener built in the constructor.
     */
    @NotNull
    private final CollectionAdapterControl control;

    public CollectionAdapter() {
        control = new CollectionAdapterControl(new CollectionAdapterControl.ControlListener() {
            @Override
            public void onTabChanged(boolean isSelection) {
                if (listener != null) {
                    // The control reports whether the selection tab was picked, and the listener
                    // receives the inverse, which matches selectModel (true means own
                    // collections). selectModel itself is not changed here; the caller must set
                    // it.
                    listener.onSelectModeChanged(!isSelection);
                }
            }

            @Override
            public void onCreateClick() {
                if (listener != null) {
                    listener.onCreateClick();
                }
            }

            @Override
            public void onManageClick() {
                if (listener != null) {
                    listener.onManageClick();
                }
            }
        });
    }

    public final void setListener(@Nullable CollectionAdapterListener listener) {
        this.listener = listener;
    }

    @NotNull
    public final List<CollectionData> getCollectionList() {
        return collectionList;
    }

    @NotNull
    public final List<TryGameData.TryGame> getTryGames() {
        return tryGames;
    }

    @NotNull
    public final List<HadGameData.HadGameItem> getHadGames() {
        return hadGames;
    }

    public final int getDownFinishCount() {
        return downFinishCount;
    }

    public final void setDownFinishCount(int count) {
        downFinishCount = count;
    }

    public final boolean isSelectModel() {
        return selectModel;
    }

    public final void setSelectModel(boolean selectModel) {
        this.selectModel = selectModel;
    }

    public final void setLoadEnd(boolean loadEnd) {
        this.loadEnd = loadEnd;
    }

    /**
     * The ad shown in its own row while there are no try games.
     */
    public final void setWelfareAd(@Nullable WelfareAd ad) {
        // Only stores the ad. The try adapter receives it on the next bindTry, and nothing is
        // redrawn until the caller notifies.
        welfareAd = ad;
    }

    /**
     * The ad behind the free card that closes the try games.
     */
    public final void updateWelfareAd(@Nullable WelfareAd ad) {
        // Also pushes the ad to the try adapter at once if that adapter exists. Before the try row
        // has been bound with games there is no adapter, and the next bindTry applies the ad.
        welfareAd = ad;
        if (tryGameAdapter != null) {
            tryGameAdapter.setHeaderAd(ad);
        }
    }

    /**
     * Stops the try games' countdowns.
     */
    public final void release() {
        if (tryGameAdapter != null) {
            // Does nothing if the try row was never bound with games.
            tryGameAdapter.cancelAllTimers();
        }
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the footer, which is present even with no collections: an empty list
        // gives 6 items, with the footer at position 5.
        return HEADER_COUNT + collectionList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < HEADER_COUNT) {
            // Fixed rows map position to type directly, which relies on the TYPE_ constants 0 to 4
            // being in row order.
            return position;
        }
        // With 3 collections, positions 5 to 7 are items and position 8 is the footer.
        return position < HEADER_COUNT + collectionList.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_ENTRY:
                layout = R.layout.item_collection_entry;
                break;
            case TYPE_TRY:
                layout = R.layout.item_collection_try;
                break;
            case TYPE_WELFARE:
                layout = R.layout.item_collection_welfare;
                break;
            case TYPE_HAD:
                layout = R.layout.item_collection_had;
                break;
            case TYPE_TAB:
                layout = R.layout.item_collection_tab;
                break;
            case TYPE_ITEM:
                layout = R.layout.item_collection;
                break;
            default:
                layout = R.layout.item_collection_footer;
                break;
        }
        // Every type uses the plain RowHolder, and the binders look views up by id on each bind.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        View container = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_ENTRY:
                bindEntry(container);
                break;
            case TYPE_TRY:
                bindTry(container);
                break;
            case TYPE_WELFARE:
                bindWelfare(container);
                break;
            case TYPE_HAD:
                bindHad(container);
                break;
            case TYPE_TAB:
                bindTab(container);
                break;
            case TYPE_ITEM:
                // Subtracting HEADER_COUNT turns the adapter position into an index into
                // collectionList.
                bindItem(container, position - HEADER_COUNT);
                break;
            default:
                bindFooter(container);
                break;
        }
    }

    /**
     * Sets the download count to the value the caller last gave and attaches all four entry click
     * handlers again on every bind.
     */
    private void bindEntry(View container) {
        ((TextView) container.findViewById(R.id.collection_down_count_tv)).setText(String.valueOf(downFinishCount));
        container.findViewById(R.id.collection_browse_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBrowseClick();
                }
                // Analytics click tracking runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        container.findViewById(R.id.collection_try_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTryClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        container.findViewById(R.id.collection_had_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHadGameClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        container.findViewById(R.id.collection_down_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDownloadClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindTry(View container) {
        // An empty list collapses this row, and the welfare row at position 2 can show instead.
        if (tryGames.isEmpty()) {
            setRowShown(container, false);
            return;
        }
        setRowShown(container, true);
        RecyclerView recyclerView = (RecyclerView) container.findViewById(R.id.collection_try_rv);
        // Built once and kept across binds, so release and updateWelfareAd can reach the same
        // instance.
        if (tryGameAdapter == null) {
            tryGameAdapter = new TryGameAdapter(tryGames);
            tryGameAdapter.setCallBack(new TryGameAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int gIndex, @NotNull String gName, @NotNull String source) {
                    if (listener != null) {
                        listener.onGameClick(gIndex, gName, source);
                    }
                }
            });
        }
        tryGameAdapter.setHeaderAd(welfareAd);
        // A new or recycled row view may hold no adapter or a different one. Only in that case are
        // the horizontal layout manager and the adapter attached; otherwise the attached adapter
        // just refreshes.
        if (recyclerView.getAdapter() != tryGameAdapter) {
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(tryGameAdapter);
        } else {
            tryGameAdapter.notifyDataSetChanged();
        }
        container.findViewById(R.id.collection_try_more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTryClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindWelfare(final View container) {
        // Held in a final local, so a tap opens the ad that was bound even if welfareAd changes
        // before the tap.
        final WelfareAd ad = welfareAd;
        // The row shows only while the try list is empty and the ad has a non-empty game list; in
        // every other case it collapses.
        if (!tryGames.isEmpty() || ad == null || ad.gameList == null || ad.gameList.isEmpty()) {
            setRowShown(container, false);
            return;
        }
        setRowShown(container, true);
        ((TextView) container.findViewById(R.id.collection_welfare_title_tv)).setText(ad.title);
        ((TextView) container.findViewById(R.id.collection_welfare_msg_tv)).setText(ad.message);
        ImageLoad.getInstance().loadImage(container.getContext(), 1, ad.imgUrl, (ImageView) container.findViewById(R.id.collection_welfare_iv), CommonUtils.dpToPx(container.getContext(), 4.0F), true);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Request code 39 makes the fragment reload the try games on return.
                ActivityNavigator.openUrlForResult(container.getContext(), ad.title, "", ad.adUrl, ad.imgUrl, 39);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindHad(View container) {
        if (hadGames.isEmpty()) {
            setRowShown(container, false);
            return;
        }
        setRowShown(container, true);
        RecyclerView recyclerView = (RecyclerView) container.findViewById(R.id.collection_had_rv);
        // HadGameAdapter reads hadGames directly, so one instance per row view is enough, and
        // later binds only refresh it.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new HadGameAdapter());
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        container.findViewById(R.id.collection_had_more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHadGameClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * selectModel true highlights the own tab, shows its underline and shows the manage menu.
     * False highlights the selection tab and hides the menu. Each click handler receives the row
     * view, the control and the current mode.
     */
    private void bindTab(View container) {
        ((TextView) container.findViewById(R.id.collection_my_tv)).setTextColor(ResourceUtil.getColor2(selectModel ? R.color.color_434348 : R.color.text_color_999999));
        container.findViewById(R.id.collection_my_view).setVisibility(selectModel ? View.VISIBLE : View.GONE);
        ((TextView) container.findViewById(R.id.selection_my_tv)).setTextColor(ResourceUtil.getColor2(selectModel ? R.color.text_color_999999 : R.color.color_434348));
        container.findViewById(R.id.selection_my_view).setVisibility(selectModel ? View.GONE : View.VISIBLE);
        container.findViewById(R.id.collection_my_tv).setOnClickListener(new MyTabClickListener(container, control, selectModel));
        container.findViewById(R.id.selection_my_tv).setOnClickListener(new SelectionTabClickListener(container, control, selectModel));
        View menu = container.findViewById(R.id.iv_collect_menu);
        menu.setVisibility(selectModel ? View.VISIBLE : View.GONE);
        menu.setOnClickListener(new ManagerMenuClickListener(container, control, selectModel));
    }

    private void bindItem(View container, int index) {
        final CollectionData collectionData = collectionList.get(index);
        // Captured at bind time, so a click reports the mode in which the card was drawn.
        final boolean isOwn = selectModel;
        // The checkbox is always hidden in this list.
        container.findViewById(R.id.select_cb).setVisibility(View.GONE);
        View cover = container.findViewById(R.id.rl_cover_item);
        // Two cards share the screen width less three gaps, as in the manage list.
        float horizontalMargins = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 2;
        // Screen width less two side margins and one middle gap of the dimension, halved. On a
        // 1080px screen with the dimension at 30px, (1080 - 60 - 30) / 2 = 495, and the next line
        // gives the cover 485.
        int itemWidth = (ScreenUtil.getScreenWidth(cover.getContext()) - (int) horizontalMargins - (int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp)) / 2;
        cover.setLayoutParams(new LinearLayout.LayoutParams(itemWidth - 10, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageLoad.getInstance().loadImage(container.getContext(), 1, collectionData.getCoverUrl(), (ImageView) container.findViewById(R.id.item_img), CommonUtils.dpToPx(container.getContext(), 4.0F), true);
        ((TextView) container.findViewById(R.id.tv_name_item_collection)).setText(collectionData.getName());
        ((TextView) container.findViewById(R.id.tv_content_item_collection)).setText(new StringBuilder().append(collectionData.getCount()).append(ResourceUtil.getString2(R.string.collection_count))
                .append(collectionData.getIsPublic() == 1 ? "· " + ResourceUtil.getString2(R.string.collection_public) : "· " + ResourceUtil.getString2(R.string.collection_non_public)).toString());
        ((TextView) container.findViewById(R.id.item_collect_count_tv)).setText(collectionData.getCollectCount());
        ((TextView) container.findViewById(R.id.item_like_count_tv)).setText(collectionData.getLikeCount());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    // isOwn tells the listener whether the card belongs to the user's own
                    // collections.
                    listener.onItemClick(collectionData, isOwn);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(collectionData, isOwn);
                }
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            }
        });
    }

    private void bindFooter(View container) {
        TextView footer = (TextView) container.findViewById(R.id.collection_footer_tv);
        // In own mode the footer is always the create entry, whatever loadEnd says.
        if (selectModel) {
            footer.setText(ResourceUtil.getString2(R.string.newcreate) + ResourceUtil.getString2(R.string.hintcolfilname));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCreateClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (loadEnd) {
            footer.setText(ResourceUtil.getString2(R.string.no_more_load));
            // Clears any click handler a recycled footer still carries from another mode.
            container.setOnClickListener(null);
        } else {
            footer.setText(ResourceUtil.getString2(R.string.record_detail_load_more));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRefreshClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * A hidden fixed row keeps its position but takes no space.
     */
    private static void setRowShown(View container, boolean shown) {
        // Relies on the RecyclerView having given the item view its LayoutParams, as it does for
        // views inflated with the parent in onCreateViewHolder.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) container.getLayoutParams();
        // Zero width and height together with GONE make the row take no space, while its position
        // and view type stay unchanged.
        lp.width = shown ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
        lp.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        container.setLayoutParams(lp);
        container.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * The owned games, one card each; a tap opens the game's detail.
     */
    private final class HadGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_game, parent, false));
        }

        @Override
        public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
            // The list is read at bind time, so it must not shrink without a notify, or this
            // lookup can go out of range.
            final HadGameData.HadGameItem item = hadGames.get(position);
            View container = holder.itemView;
            ImageLoad.getInstance().loadImage(container.getContext(), 1, item.getCoverUrl(), (ImageView) container.findViewById(R.id.game_iv), CommonUtils.dpToPx(container.getContext(), 4.0F), true);
            ((TextView) container.findViewById(R.id.game_name_tv)).setText(item.getGameName());
            ((TextView) container.findViewById(R.id.game_author_name_tv)).setText("");
            // The author line and the over icon of the game card layout are blanked and hidden for
            // owned games.
            container.findViewById(R.id.iv_over_icon).setVisibility(View.GONE);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Only an index made of digits opens a game: "123" becomes 123, while an empty
                    // or non-digit index makes the tap do nothing but tracking. A fixed source
                    // label is passed along, and a null name becomes an empty string.
                    if (listener != null && !TextUtils.isEmpty(item.getGameIndex()) && TextUtils.isDigitsOnly(item.getGameIndex())) {
                        listener.onGameClick(Integer.parseInt(item.getGameIndex()), item.getGameName() == null ? "" : item.getGameName(), "精选集拥有作品");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            return hadGames.size();
        }
    }

    /**
     * One holder class serves every row type because all binding looks views up by id.
     */
    static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(@NotNull View itemView) {
            super(itemView);
        }
    }

    public interface CollectionAdapterListener {
        void onGameClick(int gameIndex, @NotNull String gName, @NotNull String source);

        void onManageClick();

        void onBrowseClick();

        void onTryClick();

        void onHadGameClick();

        void onDownloadClick();

        void onItemClick(@NotNull CollectionData collectionData, boolean isOwn);

        void onItemLongClick(@NotNull CollectionData collectionData, boolean isEdit);

        void onCreateClick();

        /**
         * selectMode true means the own-collections tab, the same meaning selectModel has.
         */
        void onSelectModeChanged(boolean selectMode);

        void onRefreshClick();
    }
}
