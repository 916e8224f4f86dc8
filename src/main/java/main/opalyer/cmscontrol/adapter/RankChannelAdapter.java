/*
 * Builds a RankViewConfig from each string map of CMS content and shows each config as one
 * RecyclerView item. An item is either a ranking card with up to three ranked games or, when the
 * config's isRank is "false", a card with only a title. The constructor copies every key/value
 * pair into a config through setRankField. getItemViewType picks the layout for each position, and
 * onCreateViewHolder inflates the matching holder. That holder's bindItem sizes the card and fills
 * it from items. Both holder types send clicks to CmsActionHandler with the config's
 * channelRankKeys and rankTitle.
 */
package main.opalyer.cmscontrol.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.cmscontrol.CmsActionHandler;
import main.opalyer.cmscontrol.cms.RankViewConfig;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

public class RankChannelAdapter extends RecyclerView.Adapter {
    /**
     * This list is filled only in the constructor; this class has no setter, so the content is
     * fixed once the adapter exists.
     */
    private List<RankViewConfig> items = new ArrayList<>();

    public RankChannelAdapter(List<HashMap<String, String>> contentListFull) {
        // A null list leaves items empty, so getItemCount returns 0.
        if (contentListFull == null) {
            return;
        }
        for (int i = 0; i < contentListFull.size(); i++) {
            RankViewConfig channelItem = new RankViewConfig();
            HashMap<String, String> map2 = contentListFull.get(i);
            // Every entry goes through setRankField, which decides which config field the key
            // fills.
            for (String key : map2.keySet()) {
                channelItem.setRankField(key, map2.get(key));
            }
            items.add(channelItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "false" gives the empty type. Any other value, or a position past
        // the list, gives the normal type. For example, isRank "true" returns NORMAL_TYPE's
        // ordinal, 0.
        if (items != null && items.size() > position && items.get(position).isRank.equals("false")) {
            return ItemType.EMPTY_TYPE.ordinal();
        } else {
            return ItemType.NORMAL_TYPE.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than NORMAL_TYPE's ordinal gets the title-only layout.
        if (viewType == ItemType.NORMAL_TYPE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_channel_rank_ll,
                    parent, false);
            return new FreeItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_channel_rank_empty_ll, parent,
                    false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FreeItemHolder) {
            ((FreeItemHolder) holder).bindItem(position);
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The ordinals serve as RecyclerView view type ids: NORMAL_TYPE is 0 and EMPTY_TYPE is 1.
     */
    public enum ItemType {
        NORMAL_TYPE, EMPTY_TYPE
    }

    public class FreeItemHolder extends RecyclerView.ViewHolder {
        ImageView coverImg1;
        ImageView coverImg2;
        ImageView coverImg3;
        @BindView(R.id.free_channel_title)
        TextView txtTitle;
        @BindView(R.id.free_channel_rank_1)
        LinearLayout llrank1;
        @BindView(R.id.free_channel_rank_2)
        LinearLayout llrank2;
        @BindView(R.id.free_channel_rank_3)
        LinearLayout llrank3;
        ImageView rankBadge1;
        ImageView rankBadge2;
        ImageView rankBadge3;
        TextView nameTxt1;
        TextView nameTxt2;
        TextView nameTxt3;
        TextView infoTxt1;
        TextView infoTxt2;
        TextView infoTxt3;
        TextView wordTxt1;
        TextView wordTxt2;
        TextView wordTxt3;
        TextView moneyTxt1;
        TextView moneyTxt2;
        TextView moneyTxt3;

        public FreeItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The search runs on each container instead of itemView because the same child id
            // appears in all three. A search from itemView would return only the first match.
            coverImg1 = llrank1.findViewById(R.id.fragment_freechannel_data_item_img);
            coverImg2 = llrank2.findViewById(R.id.fragment_freechannel_data_item_img);
            coverImg3 = llrank3.findViewById(R.id.fragment_freechannel_data_item_img);

            rankBadge1 = llrank1.findViewById(R.id.fragment_freechannel_data_item_rank_img_top);
            rankBadge2 = llrank2.findViewById(R.id.fragment_freechannel_data_item_rank_img_top);
            rankBadge3 = llrank3.findViewById(R.id.fragment_freechannel_data_item_rank_img_top);

            nameTxt1 = llrank1.findViewById(R.id.fragment_freechannel_data_item_name_txt);
            nameTxt2 = llrank2.findViewById(R.id.fragment_freechannel_data_item_name_txt);
            nameTxt3 = llrank3.findViewById(R.id.fragment_freechannel_data_item_name_txt);

            infoTxt1 = llrank1.findViewById(R.id.fragment_freechannel_data_item_info_txt);
            infoTxt2 = llrank2.findViewById(R.id.fragment_freechannel_data_item_info_txt);
            infoTxt3 = llrank3.findViewById(R.id.fragment_freechannel_data_item_info_txt);

            wordTxt1 = llrank1.findViewById(R.id.fragment_freechannel_data_item_word_txt);
            wordTxt2 = llrank2.findViewById(R.id.fragment_freechannel_data_item_word_txt);
            wordTxt3 = llrank3.findViewById(R.id.fragment_freechannel_data_item_word_txt);

            moneyTxt1 = llrank1.findViewById(R.id.fragment_freechannel_data_item_money_txt);
            moneyTxt2 = llrank2.findViewById(R.id.fragment_freechannel_data_item_money_txt);
            moneyTxt3 = llrank3.findViewById(R.id.fragment_freechannel_data_item_money_txt);
        }

        public void bindItem(final int position) {

            // Skips a position that lies outside the current items list.
            if (position < 0 || items == null || position >= items.size()) return;

            // Card height is 98% of screen width, truncated to an int; for example, a 1080 px
            // screen gives 1058 px.
            int height = (int) (ScreenUtil.getScreenWidth(itemView.getContext()) * 0.98);
            // The last card is screen width minus 14 dp and has a 14 dp right margin; other cards
            // are screen width minus 28 dp with no margin. For example, if 14 dp is 42 px on a
            // 1080 px screen, the last card is 1038 px wide and the others are 996 px.
            if (position == RankChannelAdapter.this.getItemCount() - 1) {
                int width = ScreenUtil.getScreenWidth(itemView.getContext()) - CommonUtils.dpToPx(itemView.getContext(),
                        14);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
                params.setMargins(0, 0, CommonUtils.dpToPx(itemView.getContext(), 14), 0);
                itemView.setLayoutParams(params);
            } else {
                int width = ScreenUtil.getScreenWidth(itemView.getContext()) - CommonUtils.dpToPx(itemView.getContext(),
                        28);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
                params.setMargins(0, 0, 0, 0);
                itemView.setLayoutParams(params);
            }

            final RankViewConfig config = items.get(position);
            // Both drawables are loaded on each bind and shared by the three rank rows. setBounds
            // is needed because setCompoundDrawables uses the bounds as given, here 12 dp and 18
            // dp squares.
            Drawable wordImg = itemView.getContext().getResources().getDrawable(R.mipmap.newhall_word);
            wordImg.setBounds(0, 0, ResourceUtil.dpToPx(12, itemView.getContext()),
                    ResourceUtil.dpToPx(12, itemView.getContext()));
            Drawable moneyImg = itemView.getContext().getResources().getDrawable(R.mipmap.freechannel_redp);
            moneyImg.setBounds(0, 0, ResourceUtil.dpToPx(18, itemView.getContext()),
                    ResourceUtil.dpToPx(18, itemView.getContext()));

            // Rank 1 is filled on every bind; ranks 2 and 3 are filled only when their name is
            // non-empty.
            txtTitle.setText(config.rankTitle);
            ImageLoad.getInstance().loadImage(itemView.getContext(), 1, config.rank1Iv,
                    coverImg1, true);
            nameTxt1.setText(config.rank1NameTv);
            infoTxt1.setText(config.rank1AuthorNameTv);
            rankBadge1.setImageResource(R.mipmap.freechannel_rank_1);
            wordTxt1.setCompoundDrawables(wordImg, null, null, null);
            wordTxt1.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(), 1));

            // A reward equal to the rank_money_unshow string makes the money text INVISIBLE rather
            // than GONE, so it still takes up its space in the row.
            if (config.rank1Reward.equals(ResourceUtil.getString2(R.string.rank_money_unshow))) {
                moneyTxt1.setVisibility(View.INVISIBLE);
            } else {
                moneyTxt1.setCompoundDrawables(moneyImg, null, null, null);
                moneyTxt1.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(), 0));
                moneyTxt1.setText(config.rank1Reward);
                moneyTxt1.setVisibility(View.VISIBLE);
            }
            wordTxt1.setText(config.rank1WordTv);

            // An empty rank-2 name hides the whole container, and none of that rank's other fields
            // are read. A config with only rank 1 filled therefore shows a single row.
            if (TextUtils.isEmpty(config.rank2NameTv)) {
                llrank2.setVisibility(View.GONE);
            } else {
                llrank2.setVisibility(View.VISIBLE);
                // Same reward rule as rank 1, applied to rank 2's money text.
                if (config.rank2Reward.equals(ResourceUtil.getString2(R.string.rank_money_unshow))) {
                    moneyTxt2.setVisibility(View.INVISIBLE);
                } else {
                    moneyTxt2.setCompoundDrawables(moneyImg, null, null, null);
                    moneyTxt2.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(), 0));
                    moneyTxt2.setText(config.rank2Reward);
                    moneyTxt2.setVisibility(View.VISIBLE);
                }
                rankBadge2.setImageResource(R.mipmap.freechannel_rank_2);
                wordTxt2.setCompoundDrawables(wordImg, null, null, null);
                wordTxt2.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(), 1));
                wordTxt2.setText(config.rank2WordTv);
                infoTxt2.setText(config.rank2AuthorNameTv);
                nameTxt2.setText(config.rank2NameTv);
                ImageLoad.getInstance().loadImage(itemView.getContext(), 1, config.rank2Iv,
                        coverImg2, true);
            }

            // Same rule as rank 2: an empty name hides rank 3's container and skips its other
            // fields.
            if (TextUtils.isEmpty(config.rank3NameTv)) {
                llrank3.setVisibility(View.GONE);
            } else {
                llrank3.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(itemView.getContext(), 1, config.rank3Iv,
                        coverImg3, true);
                infoTxt3.setText(config.rank3AuthorNameTv);
                nameTxt3.setText(config.rank3NameTv);
                wordTxt3.setCompoundDrawables(wordImg, null, null, null);
                wordTxt3.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(), 1));
                wordTxt3.setText(config.rank3WordTv);
                // Same reward rule as rank 1, applied to rank 3's money text.
                if (config.rank3Reward.equals(ResourceUtil.getString2(R.string.rank_money_unshow))) {
                    moneyTxt3.setVisibility(View.INVISIBLE);
                } else {
                    moneyTxt3.setCompoundDrawables(moneyImg, null, null, null);
                    moneyTxt3.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(), 0));
                    moneyTxt3.setText(config.rank3Reward);
                    moneyTxt3.setVisibility(View.VISIBLE);
                }
                rankBadge3.setImageResource(R.mipmap.freechannel_rank_3);
            }

            // One listener covers the whole card, so a click anywhere runs the ranking's single
            // action; the rank rows have no listeners of their own here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CmsActionHandler.handleAction(config.channelRankKeys,
                            v.getContext(), config.rankTitle, v, config.rankTitle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.free_channel_title)
        TextView txtTitle;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {

            // Skips a position that lies outside the current items list.
            if (position < 0 || items == null || position >= items.size()) return;

            // Title-only cards use the last ranking card's size rule: screen width minus 14 dp
            // wide, 98% of screen width high. The new params set no margins.
            int height = (int) (ScreenUtil.getScreenWidth(itemView.getContext()) * 0.98);
            int width = ScreenUtil.getScreenWidth(itemView.getContext()) - CommonUtils.dpToPx(itemView.getContext(),
                    14);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
            itemView.setLayoutParams(params);
            final RankViewConfig config = items.get(position);
            txtTitle.setText(config.rankTitle);
            // The click action and tracking are the same as on a ranking card, using this config's
            // keys and title.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CmsActionHandler.handleAction(config.channelRankKeys,
                            v.getContext(), config.rankTitle, v, config.rankTitle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
