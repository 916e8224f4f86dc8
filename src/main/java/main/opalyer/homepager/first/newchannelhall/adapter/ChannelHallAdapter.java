/*
 * Supplies a RecyclerView with the rows of a channel hall. These are a fixed run of banner, tag,
 * ad and game-list rows, three variable-length banner sections and an extra list section, then
 * channel rows, an optional album row and a load-more row. getItemViewType maps each position to
 * an ItemType ordinal using sectionCounts, and onCreateViewHolder inflates the layout and holder
 * for that ordinal. onBindViewHolder hands the holder, plus the matching part of hallData or
 * channelItems, to a new ChannelHallAdapterControl. sectionCounts must agree with the banner lists
 * in hallData, because rows in each section are looked up by position in those lists. getItemCount
 * is derived from baseCount and sectionCounts together.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.banner.CustomBannerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.newchannelhall.bean.ActiveData;
import main.opalyer.homepager.first.nicechioce.model.ChannelPageData;
import main.opalyer.homepager.first.nicechioce.model.PageData;

/**
 * @功能描述 频道大厅适配器
 */

public class ChannelHallAdapter extends RecyclerView.Adapter {
    /**
     * Given to each ChannelHallAdapterControl made in onBindViewHolder; it stays null until
     * setListener is called.
     */
    ChannelHallListener listener;
    /**
     * Holder from the most recent bind of the S_AD row. It stays null until that row is bound, and
     * setWhiteViewVisible does nothing before then.
     */
    private SAdverVH sAdverHolder;
    /**
     * Each entry is a section's row count minus one, so -1 means the section has no rows. Index 0
     * holds the topBanner rows, 1 the midBanner rows, 2 the bottomBanner rows and 3 the
     * TYPE_MX_CUSTOM_LIST rows. For example, three top banner items give sectionCounts[0] = 2 and
     * occupy rows 4 to 6.
     */
    public int[] sectionCounts = new int[]{-1, -1, -1, -1};//A B C
    /**
     * Row total before the four sectionCounts entries are added by getItemCount. With every entry
     * at -1 and baseCount 18, getItemCount is 14: rows 0 to 11 are fixed, row 12 is the album row
     * and row 13 the load-more row.
     */
    private int baseCount = 0;
    /**
     * Index of the first channel row when every sectionCounts entry is 0: twelve fixed rows plus
     * one row per section. Each entry shifts it, so the first channel sits at 16 plus the sum of
     * the entries.
     */
    public int channelOffset = 16;//频道列表起始偏移
    /**
     * Passed to setLoadMoreHeight when the last row is bound.
     */
    private boolean hasMore = false;
    /**
     * Starts as an empty ChannelPageData, so reads of hallData fields before setHallData go to
     * that object rather than to null.
     */
    private ChannelPageData hallData = new ChannelPageData();
    /**
     * Channel pages in arrival order; row k of the channel block shows channelItems.get(k).
     */
    private List<PageData> channelItems = new ArrayList<>();

    /**
     * Ordinals serve as the view type ints. getItemViewType returns them, and onCreateViewHolder
     * and onBindViewHolder compare against them, so moving a constant changes its int, including
     * the one passed to bindSadGames.
     */
    public enum ItemType {
        TYPE_S_AD,
        TYPE_TEN_CHANNEL,
        TYPE_FOR_LOVE,
        TYPE_RECOMMEND_GAME_LIST,
        TYPE_HOTE_GAME_LIST,
        TYPE_A_AD,
        TYPE_BEST_GAME_LIST,
        TYPE_EDITOR_FAV,
        TYPE_IMPORTANT_UP_GAME_LIST,
        TYPE_FREE_AD,
        TYPE_CHANNEL,
        TYPE_ALBUM,//拉到底部
        TYPE_AD_CUSTOM_A,
        TYPE_AD_CUSTOM_A_LIST,
        TYPE_AD_CUSTOM_B,
        TYPE_AD_CUSTOM_B_LIST,
        TYPE_AD_CUSTOM_C,
        TYPE_AD_CUSTOM_C_LIST,
        TYPE_MX_CUSTOM_LIST,
        TYPE_AUTHOR_RESERVE,
        TYPE_LOAD_MORE,
        TYPE_POTENTIAL_NEW
    }

    /**
     * Only stores the value; no notify call is made here.
     */
    public void setBaseCount(int baseCount) {
        this.baseCount = baseCount;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Items whose tid is already listed are skipped. Each accepted item raises baseCount, and with
     * it getItemCount. The new row is inserted at size() - 1 + channelOffset plus the four
     * sectionCounts entries: with all of them at -1 the first channel sits at 12 and the n-th at
     * n + 11.
     */
    public void addChannelItem(PageData data) {
        if (isDuplicate(data)) return;

        channelItems.add(data);
        baseCount++;
        notifyItemInserted(channelItems.size() - 1 + channelOffset + sectionCounts[0] + sectionCounts[1] + sectionCounts[2] + sectionCounts[3]);
    }

    /**
     * Compares by customData.tid. An exception thrown while reading, such as from a null
     * customData on either side, is printed and the item counts as new.
     */
    private boolean isDuplicate(PageData data) {
        try {
            if (channelItems == null || channelItems.size() == 0) return false;

            for (PageData pd : channelItems) {
                // TextUtils.equals treats two null tids as equal, so at most one item with a null
                // tid gets in.
                if (TextUtils.equals(pd.customData.tid, data.customData.tid))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Empties the list only. baseCount keeps the increments made by addChannelItem and no notify
     * is sent, so getItemCount is unchanged.
     */
    public void clearChannelItems() {
        if (channelItems == null || channelItems.isEmpty()) return;

        channelItems.clear();
    }

    /**
     * Returns the adapter's own list, so changes made through it bypass baseCount and
     * notifications.
     */
    public List<PageData> getChannelItems() {
        return channelItems;
    }

    public int getBaseCount() {
        return baseCount;
    }

    /**
     * type "A" sets the top entry, "B" the middle one, and any other string the bottom one. The
     * entry becomes the item count minus one, matching the encoding of sectionCounts.
     */
    public void setSectionCount(ActiveData activeData, String type) {
        // A null or empty list returns early and leaves the old entry in place.
        if (activeData == null || activeData.getActiveData() == null || activeData.getActiveData().size() == 0)
            return;

        // type must not be null: a switch on a null String throws NullPointerException.
        switch (type) {
            case "A":
                // Example: five items give 4, so the top section spans rows 4 to 8.
                sectionCounts[0] = activeData.getActiveData().size() - 1;
                break;
            case "B":
                sectionCounts[1] = activeData.getActiveData().size() - 1;
                break;
            default:
                sectionCounts[2] = activeData.getActiveData().size() - 1;
                break;
        }
    }

    /**
     * Sets the MX entry to 0, which gives that section exactly one row; while index 3 stays at -1
     * the section has none.
     */
    public void resetExtraSection() {
        sectionCounts[3] = 0;
    }

    public void setListener(ChannelHallListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the data source without notifying. The banner lists inside must agree with
     * sectionCounts, since getItemViewType and onBindViewHolder index them by position.
     */
    public void setHallData(ChannelPageData hallData) {
        this.hallData = hallData;
    }

    /**
     * Several types share a holder and layout. TYPE_TEN_CHANNEL and TYPE_A_AD use
     * SubChannelHolder, and FOR_LOVE plus the three single-ad types use InsertADViewHolder. Every
     * game or banner list type uses ClassicHolder with the toppush layout. Any other value, such
     * as the -1 from getItemViewType, falls through to return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.TYPE_S_AD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_newchannel_s_ad_banner, parent, false);
            return new SAdverVH(view);
        } else if (viewType == ItemType.TYPE_TEN_CHANNEL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_ad, parent, false);
            return new SubChannelHolder(view);
        } else if (viewType == ItemType.TYPE_FOR_LOVE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_adv_one, parent, false);
            return new InsertADViewHolder(view);
        } else if (viewType == ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            return new ClassicHolder(view);
        } else if (viewType == ItemType.TYPE_AD_CUSTOM_A.ordinal() ||
                viewType == ItemType.TYPE_AD_CUSTOM_B.ordinal() ||
                viewType == ItemType.TYPE_AD_CUSTOM_C.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_adv_one, parent, false);
            return new InsertADViewHolder(view);
        } else if (viewType == ItemType.TYPE_AD_CUSTOM_A_LIST.ordinal() ||
                viewType == ItemType.TYPE_AD_CUSTOM_B_LIST.ordinal() ||
                viewType == ItemType.TYPE_AD_CUSTOM_C_LIST.ordinal() ||
                viewType == ItemType.TYPE_MX_CUSTOM_LIST.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            return new ClassicHolder(view);
        } else if (viewType == ItemType.TYPE_HOTE_GAME_LIST.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            return new ClassicHolder(view);
        } else if (viewType == ItemType.TYPE_A_AD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_ad, parent, false);
            return new SubChannelHolder(view);
        } else if (viewType == ItemType.TYPE_BEST_GAME_LIST.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            return new ClassicHolder(view);
        } else if (viewType == ItemType.TYPE_EDITOR_FAV.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_editor_main, parent, false);
            return new EditorHolder(view);
        } else if (viewType == ItemType.TYPE_IMPORTANT_UP_GAME_LIST.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            return new ClassicHolder(view);
        } else if (viewType == ItemType.TYPE_FREE_AD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            return new ClassicHolder(view);
        } else if (viewType == ItemType.TYPE_LOAD_MORE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
            return new LoadMoreViewHolder(view);
        } else if (viewType == ItemType.TYPE_CHANNEL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_channel_type, parent, false);
            return new ChannelViewHolder(view);
        } else if (viewType == ItemType.TYPE_ALBUM.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            return new ClassicHolder(view);
        } else if (viewType == ItemType.TYPE_AUTHOR_RESERVE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            return new ClassicHolder(view);
        } else if (viewType == ItemType.TYPE_POTENTIAL_NEW.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_potential_new, parent, false);
            return new PotentialNewHolder(view);
        }
        return null;
    }

    /**
     * Runs getItemViewType again for each branch test and creates a fresh
     * ChannelHallAdapterControl for the bind, so no control state carries over between rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ItemType.TYPE_S_AD.ordinal()) {
            new ChannelHallAdapterControl(listener).bindSadBanner(holder, hallData.sItems, false);
            // Kept so that setWhiteViewVisible can reach the banner's white overlay; a later bind
            // of the S_AD row replaces it.
            this.sAdverHolder = (SAdverVH) holder;
        } else if (getItemViewType(position) == ItemType.TYPE_TEN_CHANNEL.ordinal()) {
            new ChannelHallAdapterControl(listener).bindCataLogList(holder, hallData.tags);
        } else if (getItemViewType(position) == ItemType.TYPE_FOR_LOVE.ordinal()) {
            //数据齐全时传入广告数据，否则传空
            ChannelHallAdapterControl control = new ChannelHallAdapterControl(listener);
            // Builds an ActiveItem only when url, pic and title are all non-empty, mapping them to
            // the link url, the mobile image url and the active name.
            if (hallData.extraGroup != null && !TextUtils.isEmpty(hallData.extraGroup.getUrl())
                    && !TextUtils.isEmpty(hallData.extraGroup.getPic())
                    && !TextUtils.isEmpty(hallData.extraGroup.getTitle())) {
                ActiveData.ActiveItem item = new ActiveData.ActiveItem();
                item.setLinkUrl(hallData.extraGroup.getUrl());
                item.setMobileImgUrl(hallData.extraGroup.getPic());
                item.setActiveName(hallData.extraGroup.getTitle());
                control.bindInsertAd(holder, item, true, hallData.loaded, hallData.styleInfo);
            } else {
                control.bindInsertAd(holder, null, false, hallData.loaded, hallData.styleInfo);
            }
        } else if (getItemViewType(position) == ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindRecommendGame(holder, hallData.channelGroup);
        } else if (getItemViewType(position) == ItemType.TYPE_AD_CUSTOM_A.ordinal()) {
            // Position 4 is the first top banner row, so position - 4 is its index; with three
            // items, position 6 reads index 2.
            new ChannelHallAdapterControl(listener).bindInsertAd(holder, hallData.topBanner.getActiveData().get(position - 4), false, false, null);
        } else if (getItemViewType(position) == ItemType.TYPE_AD_CUSTOM_A_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindTitleAdvFav(holder, hallData.topBanner.getActiveData().get(position - 4), false);
        } else if (getItemViewType(position) == ItemType.TYPE_HOTE_GAME_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindHotGame(holder, hallData.headerInfo);
        } else if (getItemViewType(position) == ItemType.TYPE_A_AD.ordinal()) {
            new ChannelHallAdapterControl(listener).bindSadGames(holder, hallData.aAds, ItemType.TYPE_A_AD.ordinal());
        } else if (getItemViewType(position) == ItemType.TYPE_BEST_GAME_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindCanPlay(holder, hallData.bannerInfo);
        } else if (getItemViewType(position) == ItemType.TYPE_EDITOR_FAV.ordinal()) {
            new ChannelHallAdapterControl(listener).bindEditor(holder, hallData.catalog, hallData.editorInfo, hallData);
        } else if (getItemViewType(position) == ItemType.TYPE_AD_CUSTOM_B.ordinal()) {
            // The middle block starts at 8 + sectionCounts[0]; with sectionCounts[0] = 2, position
            // 10 reads midBanner index 0.
            new ChannelHallAdapterControl(listener).bindInsertAd(holder, hallData.midBanner.getActiveData().get(position - 8 - sectionCounts[0]), false, false, null);
        } else if (getItemViewType(position) == ItemType.TYPE_AD_CUSTOM_B_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindTitleAdvFav(holder, hallData.midBanner.getActiveData().get(position - 8 - sectionCounts[0]), false);
        } else if (getItemViewType(position) == ItemType.TYPE_IMPORTANT_UP_GAME_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindImportant(holder, hallData.iconInfo);
        } else if (getItemViewType(position) == ItemType.TYPE_FREE_AD.ordinal()) {
            new ChannelHallAdapterControl(listener).bindWelfare(holder, hallData.welfareAd);
        } else if (getItemViewType(position) == ItemType.TYPE_AD_CUSTOM_C.ordinal()) {
            // The bottom block starts at 12 + sectionCounts[0] + sectionCounts[1]; with both at
            // -1, the first bottom item sits at row 10 and reads index 0.
            new ChannelHallAdapterControl(listener).bindInsertAd(holder,
                    hallData.bottomBanner.getActiveData().get(position - 12 - sectionCounts[0] - sectionCounts[1]), false, false, null);
        } else if (getItemViewType(position) == ItemType.TYPE_AD_CUSTOM_C_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindTitleAdvFav(holder,
                    hallData.bottomBanner.getActiveData().get(position - 12 - sectionCounts[0] - sectionCounts[1]), false);
        } else if (getItemViewType(position) == ItemType.TYPE_MX_CUSTOM_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindMxGame(holder, hallData.floatInfo);
        } else if (getItemViewType(position) == ItemType.TYPE_LOAD_MORE.ordinal()) {
            new ChannelHallAdapterControl(listener).setLoadMoreHeight(holder, hasMore);
        } else if (getItemViewType(position) == ItemType.TYPE_CHANNEL.ordinal()) {
            // Subtracting channelOffset and the four entries turns the row position into a
            // channelItems index; with every entry at -1, position 12 reads item 0. The raw
            // position is passed along too.
            new ChannelHallAdapterControl(listener).bindChannel(holder, position,
                    channelItems.get(position - channelOffset - sectionCounts[0] - sectionCounts[1] - sectionCounts[2] - sectionCounts[3]));
        } else if (getItemViewType(position) == ItemType.TYPE_ALBUM.ordinal()) {
            new ChannelHallAdapterControl(listener).hideTopItem(holder, hallData.albumList);
        } else if (getItemViewType(position) == ItemType.TYPE_AUTHOR_RESERVE.ordinal()) {
            new ChannelHallAdapterControl(listener).bindAuthorReserve(holder, hallData.rankInfo);
        } else if (getItemViewType(position) == ItemType.TYPE_POTENTIAL_NEW.ordinal()) {
            new ChannelHallAdapterControl(listener).bindPotential(holder, hallData.extraInfo);
        }
    }


    /**
     * Example: baseCount 20 with sectionCounts {2, -1, -1, 0} gives 20 + 2 - 1 - 1 + 0 = 20 rows.
     */
    @Override
    public int getItemCount() {
        return baseCount + sectionCounts[0] + sectionCounts[1] + sectionCounts[2] + sectionCounts[3];
    }

    /**
     * Tests run top to bottom and the first match wins. Each section test uses <=, so it only
     * catches positions left over after the earlier rows. Positions outside 0 to getItemCount() -
     * 1 give -1, as does a row that no branch claims.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= getItemCount()) {
            return -1;
        }
        // Rows 0 to 3 are fixed whatever the section counts are.
        if (position == 0) {
            return ItemType.TYPE_S_AD.ordinal();
        } else if (position == 1) {
            return ItemType.TYPE_TEN_CHANNEL.ordinal();
        } else if (position == 2) {
            return ItemType.TYPE_FOR_LOVE.ordinal();
        } else if (position == 3) {
            return ItemType.TYPE_EDITOR_FAV.ordinal();
        } else if (position <= sectionCounts[0] + 4) {
            if (hallData.topBanner.getActiveData().get(position - 4).getFlag().equals("ad")) {
                return ItemType.TYPE_AD_CUSTOM_A.ordinal();
            } else {
                return ItemType.TYPE_AD_CUSTOM_A_LIST.ordinal();
            }
        } else if (position == sectionCounts[0] + 5) {
            return ItemType.TYPE_HOTE_GAME_LIST.ordinal();
        } else if (position == sectionCounts[0] + 6) {
            return ItemType.TYPE_A_AD.ordinal();
        } else if (position == sectionCounts[0] + 7) {
            return ItemType.TYPE_BEST_GAME_LIST.ordinal();
        } else if (position <= sectionCounts[0] + 8 + sectionCounts[1]) {
            if (hallData.midBanner.getActiveData().get(position - 8 - sectionCounts[0]).getFlag().equals("ad")) {
                return ItemType.TYPE_AD_CUSTOM_B.ordinal();
            } else {
                return ItemType.TYPE_AD_CUSTOM_B_LIST.ordinal();
            }
        } else if (position == sectionCounts[0] + 9 + sectionCounts[1]) {
            return ItemType.TYPE_IMPORTANT_UP_GAME_LIST.ordinal();
        } else if (position == sectionCounts[0] + 10 + sectionCounts[1]) {
            return ItemType.TYPE_FREE_AD.ordinal();
        } else if (position == sectionCounts[0] + 11 + sectionCounts[1]) {
            return ItemType.TYPE_POTENTIAL_NEW.ordinal();
        } else if (position <= sectionCounts[0] + 12 + sectionCounts[1] + sectionCounts[2]) {
            if (hallData.bottomBanner.getActiveData().get(position - 12 - sectionCounts[0] - sectionCounts[1]).getFlag().equals("ad")) {
                return ItemType.TYPE_AD_CUSTOM_C.ordinal();
            } else {
                return ItemType.TYPE_AD_CUSTOM_C_LIST.ordinal();
            }
        } else if (position <= sectionCounts[0] + 13 + sectionCounts[1] + sectionCounts[2] + sectionCounts[3]) {
            return ItemType.TYPE_MX_CUSTOM_LIST.ordinal();
        } else if (position <= sectionCounts[0] + 14 + sectionCounts[1] + sectionCounts[2] + sectionCounts[3]) {
            return ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal();
        } else if (position <= sectionCounts[0] + 15 + sectionCounts[1] + sectionCounts[2] + sectionCounts[3]) {
            return ItemType.TYPE_AUTHOR_RESERVE.ordinal();
        } else if (position == getItemCount() - 1) {
            return ItemType.TYPE_LOAD_MORE.ordinal();
        } else if (channelItems.size() > 0 && (position - channelOffset - sectionCounts[0] - sectionCounts[1] - sectionCounts[2] - sectionCounts[3]) >= 0 && (position - channelOffset - sectionCounts[0] - sectionCounts[1] - sectionCounts[2] - sectionCounts[3]) < channelItems.size()) {
            return ItemType.TYPE_CHANNEL.ordinal();
        } else if (position == getItemCount() - 2) {
            return ItemType.TYPE_ALBUM.ordinal();
        }
        return -1;
    }

    /**
     * Holder for the S_AD row; the banner's height is set from the screen width when the holder is
     * created, not taken from the layout.
     */
    public class SAdverVH extends RecyclerView.ViewHolder {
        @BindView(R.id.s_ad_banner)
        CustomBannerView mSAdBanner;
        @BindView(R.id.white_view)
        View mWhiteView;

        public SAdverVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The 40dp subtracted here equals the 20dp left and right margins set below.
            int width = ScreenUtil.getScreenWidth(itemView.getContext()) - CommonUtils.dpToPx(itemView.getContext(), 40.0F);
            // 180/320 keeps the banner at a 9:16 ratio: a 1080px-wide screen at 3 pixels per dp
            // gives a banner 960 wide and 540 high.
            int hight = (int) (width * 180.0 / 320.0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hight);
            lp.setMargins(CommonUtils.dpToPx(itemView.getContext(), 20.0F), CommonUtils.dpToPx(itemView.getContext(), 10.0F), CommonUtils.dpToPx(itemView.getContext(), 20.0F), 0);
            mSAdBanner.setLayoutParams(lp);
        }
    }

    /**
     * Shows or hides the white overlay of the last bound S_AD row; GONE also removes it from
     * layout.
     */
    public void setWhiteViewVisible(boolean isVisible) {
        if (sAdverHolder != null) {
            if (isVisible) {
                sAdverHolder.mWhiteView.setVisibility(View.VISIBLE);
            } else {
                sAdverHolder.mWhiteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for the TYPE_EDITOR_FAV row. Beyond the fields ClassicHolder has, it adds the move
     * image, a second recycler and a relative layout.
     */
    public static class EditorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.first_rb)
        RadioButton firstRb;
        @BindView(R.id.sencend_rb)
        RadioButton sencendRb;
        @BindView(R.id.third_rb)
        RadioButton thirdRb;
        @BindView(R.id.four_rb)
        RadioButton fourtRb;
        @BindView(R.id.five_rb)
        RadioButton fiveRb;
        @BindView(R.id.condtion_rg)
        RadioGroup condtionRG;
        @BindView(R.id.item_editorfav_rv)
        public RecyclerView itemEditorfavRv;
        @BindView(R.id.item_editorfav_rv_old)
        public RecyclerView itemEditorfavRvOld;
        @BindView(R.id.item_editorfav_rl)
        public RelativeLayout itemrlNew;
        @BindView(R.id.more_tv)
        TextView moreTv;
        @BindView(R.id.titleMain)
        public LinearLayout llTitleMain;
        @BindView(R.id.title_ll)
        public LinearLayout llTitleAdv;
        @BindView(R.id.morecontent_tv)
        public TextView titleMoreTvAdv;
        @BindView(R.id.editor_main_move_img)
        public ImageView imgMove;
        TextView mainTitle;
        TextView advTitle;

        public EditorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both containers hold a view with id title_name_tv, so each search is scoped to its
            // own container to get two distinct TextViews. This needs ButterKnife.bind to have set
            // the containers first.
            mainTitle = (TextView) llTitleMain.findViewById(R.id.title_name_tv);
            advTitle = (TextView) llTitleAdv.findViewById(R.id.title_name_tv);
        }
    }

    /**
     * Holder for every list-style row: recommend, hot, best, important, free, album, author
     * reserve, and the custom A, B, C and MX list types.
     */
    public static class ClassicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.first_rb)
        RadioButton firstRb;
        @BindView(R.id.sencend_rb)
        RadioButton sencendRb;
        @BindView(R.id.third_rb)
        RadioButton thirdRb;
        @BindView(R.id.four_rb)
        RadioButton fourtRb;
        @BindView(R.id.five_rb)
        RadioButton fiveRb;
        @BindView(R.id.condtion_rg)
        RadioGroup condtionRG;
        @BindView(R.id.item_editorfav_rv)
        public RecyclerView itemEditorfavRv;
        @BindView(R.id.more_tv)
        TextView moreTv;
        @BindView(R.id.titleMain)
        public LinearLayout llTitleMain;
        @BindView(R.id.title_ll)
        public LinearLayout llTitleAdv;
        @BindView(R.id.morecontent_tv)
        public TextView titleMoreTvAdv;
        TextView mainTitle;
        TextView advTitle;

        public ClassicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mainTitle = (TextView) llTitleMain.findViewById(R.id.title_name_tv);
            advTitle = (TextView) llTitleAdv.findViewById(R.id.title_name_tv);
        }
    }

    /**
     * Holder for FOR_LOVE and for the single-ad rows of the three banner sections; it only binds
     * its views.
     */
    public static class InsertADViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover_banner)
        ImageView imgBanner;
        @BindView(R.id.hall_sign_img)
        ImageView imgSign;
        @BindView(R.id.new_user_hall_rl)
        RelativeLayout rlNewUser;
        @BindView(R.id.more_fuli_hall_left_img)
        ImageView imgBackLeft;
        @BindView(R.id.more_fuli_hall_gif_img)
        ImageView imgGif;
        @BindView(R.id.more_fuli_hall_day_img)
        ImageView imgDay;
        @BindView(R.id.more_fuli_hall_day_txt)
        TextView txtDay;
        @BindView(R.id.more_fuli_hall_right_img)
        ImageView imgBackRight;
        @BindView(R.id.more_fuli_hall_gif_title_txt)
        TextView txtTitle;
        @BindView(R.id.more_fuli_hall_gif_info_txt)
        TextView txtInfo;
        @BindView(R.id.more_fuli_hall_status_txt)
        TextView txtStatus;
        @BindView(R.id.more_fuli_hall_intent_img)
        ImageView imgMoreIntent;

        public InsertADViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the final row, bound with hasMore through setLoadMoreHeight.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress)
        Material1ProgressBar loadingProgress;
        @BindView(R.id.loading_text)
        TextView loadingText;
        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the TYPE_TEN_CHANNEL and TYPE_A_AD rows, looked up with plain findViewById rather
     * than ButterKnife. A missing id leaves its field null instead of throwing.
     */
    public static class SubChannelHolder extends RecyclerView.ViewHolder {
        public RecyclerView subRecycler;
        public ImageView lineImage;

        public SubChannelHolder(View view) {
            super(view);
            subRecycler = (RecyclerView) view.findViewById(R.id.item1_sad_rv);
            lineImage = (ImageView) view.findViewById(R.id.item1_sad_line_iv);
        }
    }

    /**
     * Holder for each channel row. Its two title panels are sized to match one recycler item's
     * height, and each scrolls its own recycler back to the start when tapped.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_title)
        ImageView titleImg;
        @BindView(R.id.title_name_tv)
        TextView mTvChannelTitle;
        @BindView(R.id.condtion_rg)
        LinearLayout rgMain;
        @BindView(R.id.first_rb)
        TextView rbFirst;
        @BindView(R.id.sencend_rb)
        TextView rbSencend;
        @BindView(R.id.third_rb)
        TextView rbThird;
        @BindView(R.id.four_rb)
        TextView rbFive;
        @BindView(R.id.refresh_img)
        ImageView imgRefresh;
        @BindView(R.id.more_tv)
        TextView txtMore;
        @BindView(R.id.editor_full_layout)
        public RelativeLayout mEditorFullLayout;
        @BindView(R.id.recycler_editor)
        public RecyclerView mRecyclerEditor;
        @BindView(R.id.all_full_layout)
        public RelativeLayout mAllFullLayout;
        @BindView(R.id.recycler_all)
        public RecyclerView mRecyclerAll;
        @BindView(R.id.tv_custom_channel)
        public TextView mTvCustomChannel;

        @BindView(R.id.editor_title_layout)
        public LinearLayout mEditorTitleLayout;
        @BindView(R.id.all_title_layout)
        public LinearLayout mAllTitleLayout;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            float recycleMarginandPadding = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 2.0F;
            float channelMargin = ResourceUtil.getDimension2(R.dimen.channel_tag_width);
            float recycleItemMarginRight = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp);
            // Item width is (screen width - channel_tag_width - 2d) / 2 - d, where d is the
            // nice_choice_item_corners_10dp dimension, and height is 0.5625 of that width. With a
            // 1080px screen, a 150px tag width and d = 30px, that comes to 405 by 227.
            double recycleItemWidth = (ScreenUtil.getScreenWidth(itemView.getContext()) * 1.0 - channelMargin - recycleMarginandPadding) * 0.5 - recycleItemMarginRight;
            int recycleItemHeight = (int) (recycleItemWidth * 0.5625);
            // One LayoutParams object, as wide as the tag and as high as one item, is given to
            // both title panels.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) channelMargin, recycleItemHeight);
            mEditorTitleLayout.setLayoutParams(lp);
            mEditorTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A tap scrolls the matching recycler back to item 0 and is then reported
                    // through SensorsDataAutoTrackHelper.
                    mRecyclerEditor.smoothScrollToPosition(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mAllTitleLayout.setLayoutParams(lp);
            mAllTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mRecyclerAll.smoothScrollToPosition(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // An alpha of 230 out of 255 leaves the panel backgrounds about 90% opaque.
            mEditorTitleLayout.getBackground().setAlpha(230);
            mAllTitleLayout.getBackground().setAlpha(230);
        }
    }

    /**
     * Holder for TYPE_POTENTIAL_NEW; the cover and the top banner are sized from the screen width
     * when the holder is created.
     */
    public static class PotentialNewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_potential_cover)
        public ImageView imgCover;
        @BindView(R.id.top_potential_rl)
        public RelativeLayout rlTop;
        TextView titleName;
        @BindView(R.id.titleMain)
        public LinearLayout llTitleMain;
        @BindView(R.id.btm_potential_rv)
        public RecyclerView mBtmInfoRv;
        @BindView(R.id.top_potential_banner)
        CustomBannerView mTopBanner;
        @BindView(R.id.potential_new_banner_name_txt)
        public TextView mTextViewName;
        @BindView(R.id.potential_new_banner_content_txt)
        public TextView mTextViewContent;

        public PotentialNewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            int itemViewWidth = ScreenUtil.getScreenWidth(itemView.getContext()) - CommonUtils.dpToPx(itemView.getContext(), 40.0F);
            // Uses the same 180/320 ratio as the S_AD banner, so a 960px width gives a 540px
            // cover.
            int itemViewHeight = (int) (itemViewWidth * 180.0 / 320.0);
            RelativeLayout.LayoutParams coverParams =
                    (RelativeLayout.LayoutParams) imgCover.getLayoutParams();
            coverParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            coverParams.height = itemViewHeight;

            //设置标题
            titleName = (TextView) llTitleMain.findViewById(R.id.title_name_tv);

            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) mTopBanner.getLayoutParams();
            topParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The banner is 40dp taller than the cover: 660px in the 1080px example at 3 pixels
            // per dp.
            topParams.height = itemViewHeight + CommonUtils.dpToPx(itemView.getContext(), 40.0F);
        }
    }

    /**
     * setListener stores the implementation; none of these methods is called in this class itself.
     */
    public interface ChannelHallListener {
        void onLoadPage(int page);

        void onItemClicked(PageData data, int position);

        void onChildClick(int pos, PageData data, int childPos);

        void onTabSelected(String url);

        void onScrolled(int type);

        void onLoadMore();

        void onTopRefresh();

        void onRetry();

        void onClose();

        void onShow();

        void onPause();

        void onResume();
    }
}
