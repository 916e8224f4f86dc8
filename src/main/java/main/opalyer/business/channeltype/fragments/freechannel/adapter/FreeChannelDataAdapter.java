/*
 * A RecyclerView adapter that shows a list of GameRankItem rows followed by one footer row that
 * asks the host to load more. getItemCount reports one extra position and getItemViewType marks
 * that last position as the footer, so onCreateViewHolder inflates either a game row or a loading
 * row. Binding the footer calls the listener's onLoadMore, and the host answers through
 * updateData, which appends or replaces the list and redraws everything. A game row shows cover,
 * name, author, word count, a metric chosen by rankMode and rankType, a rank badge from its
 * position, and up to three tag icons from getRankTagIcons.
 */
package main.opalyer.business.channeltype.fragments.freechannel.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.GameRankItem;

public class FreeChannelDataAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list by reference, with no copy, and is read by both holder types; the footer
     * position always equals items.size().
     */
    List<GameRankItem> items = null;

    OnAdapterActionListener listener;

    /**
     * When true, the metric slot shows a ranking count picked by rankType; when false it shows the
     * reward text.
     */
    private boolean rankMode = false;
    /**
     * Passed to getRankTagIcons and changes which tags are shown and whether the finished tag
     * appears at all.
     */
    private boolean hideFinished = false;
    /**
     * Compared against the string constants "1", "2", "6", "7" and "8" in bindData; any other
     * value hides the metric slot in rank mode.
     */
    private String rankType = "1";

    /**
     * The list given here is the one later appended to by updateData, so the caller's list is
     * modified in place.
     */
    public FreeChannelDataAdapter(List<GameRankItem> items, boolean rankMode, boolean hideFinished, String mType) {
        this.items = items;
        this.rankMode = rankMode;
        this.hideFinished = hideFinished;
        this.rankType = mType;
    }

    /**
     * Appends when mPage is not 1 and the change is not a user click, otherwise replaces; for
     * example mPage 3 with isUserClick false adds to the current rows, while mPage 1, or mPage 3
     * with isUserClick true, shows only mItems.
     */
    public void updateData(List<GameRankItem> mItems, int mPage, boolean rankMode, boolean hideFinished, boolean isUserClick,String mType) {
        //不是第一页且不是用户主动点击时，在原有数据基础上追加数据；否则替换数据
        if (mPage != 1 && !isUserClick) {
            items.addAll(mItems);
        } else {
            // The old list object is emptied before the field is pointed at mItems, so any other
            // holder of that old list sees it empty.
            items.clear();
            items = mItems;
        }
        this.rankMode = rankMode;
        this.hideFinished = hideFinished;
        this.rankType = mType;
        // A full notify is used for both append and replace, so every visible row, including the
        // footer, is bound again.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the normal ordinal gets a loading row, so the footer needs no
        // exact match.
        if (viewType == ItemViewType.NORMAL_TYPE.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_freechannel_data_item, parent, false);
            return new FreeItemHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_loading_view, parent, false);
            return new LoadMoreViewHolder(itemView);
        }
    }

    /**
     * Each time the footer is bound, including after notifyDataSetChanged, it triggers another
     * load request.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 判断刷新的时候绘制不同的view
        // 加载普通列表项
        if (holder instanceof FreeItemHolder) {
            ((FreeItemHolder) holder).bindData(position);
        }
        else if(holder instanceof LoadMoreViewHolder){
            ((LoadMoreViewHolder)holder).triggerLoadMore();
        }
    }

    /**
     * The view type is the enum ordinal; with 20 items positions 0 to 19 give NORMAL_TYPE (0) and
     * position 20 gives PROGRESS_TYPE (1), and an empty list yields only the footer at position 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 判断当前position是否与数据列表的大小相等，获取不同item类型的值
        return position == items.size() ? ItemViewType.PROGRESS_TYPE.ordinal() : ItemViewType.NORMAL_TYPE.ordinal();
    }

    @Override
    public int getItemCount() {
        //由于多了一个上拉加载的view，最后getItemCount要+1
        return items.size() + 1;
    }

    /**
     * Must be set before the footer is first bound, since triggerLoadMore calls the listener
     * directly; item clicks check it for null at click time.
     */
    public void setListener(OnAdapterActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ordinals serve as view type ints, so getItemViewType and onCreateViewHolder must both keep
     * using ordinal().
     */
    public enum ItemViewType {
        NORMAL_TYPE, // 普通自定义view,即列表项
        PROGRESS_TYPE, // 加载更多
    }

    /**
     * onLoadMore receives the footer's own progress bar and text so the host can update them;
     * onItemClick receives the row's gameIndex and gameName.
     */
    public interface OnAdapterActionListener {
        void onLoadMore(ProgressBar loadProgress, TextView loadTxt);
        void onItemClick(String gID,String name);
    }

    /**
     * 计算列表项右上角要显示的标签图标
     */
    public List<Integer> getRankTagIcons(GameRankItem mItem, boolean hideFinished) {
        // This clears isUpdate on the item itself, not a copy, whenever finished items are shown
        // and the item is complete, so the change persists in the list.
        if (!hideFinished && mItem.isComplete && mItem.isUpdate) {
            mItem.isUpdate = false;
        }
        List<Integer> mIocnList = new ArrayList<Integer>();
        // mCount counts only the finished and recommend or classic tags; new and update tags never
        // raise it.
        int mCount = 0;

        //全 （完结）
        if (mItem.isComplete && !hideFinished) {
            mIocnList.add(R.mipmap.rank_fin);
            mCount++;
        }
        //编辑（推荐）》经典，二者互斥
        if (mItem.isFine) {
            mIocnList.add(R.mipmap.rank_rec);
            mCount++;
        } else if (mItem.isClassic) {
            mIocnList.add(R.mipmap.rank_clssic);
            mCount++;
        }
        //新（新游戏）、更（更新游戏）
        if (hideFinished){
            if (mItem.isNew)
                mIocnList.add(R.mipmap.rank_new);
            if(mItem.isUpdate)
                mIocnList.add(R.mipmap.rank_up);
        }else {
            //已有两个标签时，新和更只显示一个
            if (mCount >= 2) {
                if (mItem.isNew)
                    mIocnList.add(R.mipmap.rank_new);
                else if (mItem.isUpdate)
                    mIocnList.add(R.mipmap.rank_up);
            } else {
                if (mItem.isNew)
                    mIocnList.add(R.mipmap.rank_new);
                if (mItem.isUpdate)
                    mIocnList.add(R.mipmap.rank_up);
            }
        }
        return mIocnList;
    }

    /**
     * item holder
     */
    public class FreeItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_freechannel_data_item_img)
        ImageView imgGame;//游戏封面

        @BindView(R.id.fragment_freechannel_data_item_name_txt)
        TextView txtGname;//游戏名字

        @BindView(R.id.fragment_freechannel_data_item_info_txt)
        TextView txtGInfo;//游戏介紹

        @BindView(R.id.fragment_freechannel_data_item_word_txt)
        TextView txtGWord;//游戏字数

        @BindView(R.id.fragment_freechannel_data_item_money_txt)
        TextView txtMoney;//游戏花费

        @BindView(R.id.fragment_freechannel_data_item_ll)
        RelativeLayout llMain;//游戏item主体

        @BindView(R.id.fragment_freechannel_data_item_rank_img_top)
        ImageView imgRank;//排行名称前三的图片

        @BindView(R.id.fragment_freechannel_data_item_rank_txt_else)
        TextView txtRank;//排行名称4-N的数字

        @BindView(R.id.rank_tag_1_iv)
        ImageView rankTag1Iv;

        @BindView(R.id.rank_tag_2_iv)
        ImageView rankTag2Iv;

        @BindView(R.id.rank_tag_3_iv)
        ImageView rankTag3Iv;

        public FreeItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is checked against items.size() so the footer position, or a stale one after
         * the list shrank, binds nothing.
         */
        public void bindData(final int position) {
            if (position<0 || position>=items.size() ){
                return;
            }
            final GameRankItem item = items.get(position);
            // An empty or null thumbnail shows the default cover instead of calling the loader.
            if (TextUtils.isEmpty(item.realThumb)){
                imgGame.setImageResource(R.mipmap.game_default);
            }else {
                ImageLoad.getInstance ().loadImage(itemView.getContext(),ImageLoad.GAME_COVER,item.realThumb,imgGame, CommonUtils.dpToPx(itemView.getContext(),8),true);
            }
            // This call may clear item.isUpdate, which changes the tags later binds compute for
            // this item.
            List<Integer> iconList = getRankTagIcons(item, hideFinished);
            txtGname.setText(item.gameName);
            txtGInfo.setText(item.userName);
            Drawable drawable= itemView.getContext().getResources().getDrawable(R.mipmap.newhall_word);
            // setCompoundDrawables draws using the drawable's bounds, so the 12dp square must be
            // set before it is attached.
            drawable.setBounds(0, 0, ResourceUtil.dpToPx(12,itemView.getContext()), ResourceUtil.dpToPx(12,itemView.getContext()));//第一0是距左边距离，第二0是距上边距离，后两个分别是长宽
            txtGWord.setCompoundDrawables(drawable, null, null, null );
            txtGWord.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(),1));
            txtGWord.setText(ResourceUtil.formatCount(item.releaseWordSum));

            // Every branch below sets the metric slot's visibility, because a recycled row may
            // still carry the previous row's icon, text or visibility.
            if(rankMode){
                if (rankType.equals("1") && item.flower != null){
                    Drawable otherDrawTop= itemView.getContext().getResources().getDrawable(R.mipmap.rank_list_flower);
                    otherDrawTop.setBounds(0, 0, ResourceUtil.dpToPx(12,itemView.getContext()), ResourceUtil.dpToPx(12,itemView.getContext()));//第一0是距左边距离，第二0是距上边距离，后两个分别是长宽
                    txtMoney.setCompoundDrawables(otherDrawTop, null, null, null);
                    txtMoney.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(),4));
                    txtMoney.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));

                    String formatStrWord = ResourceUtil.formatCountRounded(item.flower);
                    // The sentinel text returned by formatCountRounded hides the slot instead of
                    // showing it.
                    if (formatStrWord.equals("未知个数")){
                        txtMoney.setVisibility(View.GONE);
                    }else {
                        // The leading space separates the number from the icon on top of the 4dp
                        // drawable padding.
                        txtMoney.setText(" "+formatStrWord);
                        txtMoney.setVisibility(View.VISIBLE);
                    }
                }else if (rankType.equals("2") && item.rankFormattedValue != null){
                    Drawable otherDrawTop = itemView.getContext().getResources().getDrawable(R.mipmap.rank_list_popular);
                    otherDrawTop.setBounds(0, 0, ResourceUtil.dpToPx(12,itemView.getContext()), ResourceUtil.dpToPx(12,itemView.getContext()));//第一0是距左边距离，第二0是距上边距离，后两个分别是长宽
                    txtMoney.setCompoundDrawables(otherDrawTop, null, null, null);
                    txtMoney.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(),4));
                    txtMoney.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));

                    // rankFormattedValue is shown as given, with no formatting and no sentinel
                    // check.
                    txtMoney.setText(" "+item.rankFormattedValue);
                    txtMoney.setVisibility(View.VISIBLE);
                }else if (rankType.equals("8") && item.rankLike != null){
                    Drawable otherDrawTop= itemView.getContext().getResources().getDrawable(R.mipmap.rank_list_praise);
                    otherDrawTop.setBounds(0, 0, ResourceUtil.dpToPx(12,itemView.getContext()), ResourceUtil.dpToPx(12,itemView.getContext()));//第一0是距左边距离，第二0是距上边距离，后两个分别是长宽
                    txtMoney.setCompoundDrawables(otherDrawTop, null, null, null);
                    txtMoney.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(),4));
                    txtMoney.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));

                    String formatStrWord = ResourceUtil.formatCountRounded(item.rankLike);
                    if (formatStrWord.equals("未知个数")){
                        txtMoney.setVisibility(View.GONE);
                    }else {
                        txtMoney.setText(" "+formatStrWord);
                        txtMoney.setVisibility(View.VISIBLE);
                    }
                }else if (rankType.equals("7") &&  item.rankComment != null){
                    Drawable otherDrawTop= itemView.getContext().getResources().getDrawable(R.mipmap.rank_list_comment);
                    otherDrawTop.setBounds(0, 0, ResourceUtil.dpToPx(12,itemView.getContext()), ResourceUtil.dpToPx(12,itemView.getContext()));//第一0是距左边距离，第二0是距上边距离，后两个分别是长宽
                    txtMoney.setCompoundDrawables(otherDrawTop, null, null, null);
                    txtMoney.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(),4));
                    txtMoney.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));

                    String formatStrWord = ResourceUtil.formatCountRounded(item.rankComment);
                    if (formatStrWord.equals("未知个数")){
                        txtMoney.setVisibility(View.GONE);
                    }else {
                        txtMoney.setText(" "+formatStrWord);
                        txtMoney.setVisibility(View.VISIBLE);
                    }
                }
                else if (rankType.equals("6") &&  item.rankShare > 0){
                    Drawable otherDrawTop= itemView.getContext().getResources().getDrawable(R.mipmap.share_count);
                    otherDrawTop.setBounds(0, 0, ResourceUtil.dpToPx(12,itemView.getContext ()), ResourceUtil.dpToPx(12,itemView.getContext ()));//第一0是距左边距离，第二0是距上边距离，后两个分别是长宽
                    txtMoney.setCompoundDrawables(otherDrawTop, null, null, null);
                    txtMoney.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(),4));
                    txtMoney.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));

                    txtMoney.setText(" "+item.rankShare);
                    txtMoney.setVisibility(View.VISIBLE);
                }
                else {
                    txtMoney.setVisibility(View.GONE);
                }
            }else {
                // The reward shows only for a non-empty, all-digit level other than "0": "3" shows
                // it, while "0", "" or "a1" hide it; the text shown is rewardWord, not the level.
                if (!TextUtils.isEmpty(item.rewardLevel) && !item.rewardLevel.equals("0") && TextUtils.isDigitsOnly(item.rewardLevel)) {
                    Drawable drawable1= itemView.getContext().getResources().getDrawable(R.mipmap.freechannel_redp);
                    drawable1.setBounds(0, 0, ResourceUtil.dpToPx(18,itemView.getContext()), ResourceUtil.dpToPx(18,itemView.getContext()));//第一0是距左边距离，第二0是距上边距离，后两个分别是长宽
                    txtMoney.setCompoundDrawables(drawable1, null, null, null );
                    txtMoney.setCompoundDrawablePadding(CommonUtils.dpToPx(itemView.getContext(),0));
                    txtMoney.setTextColor(ResourceUtil.getColor2(R.color.color_ff5666));
                    txtMoney.setVisibility(View.VISIBLE);

                    txtMoney.setText(item.rewardWord);
                }else {
                    txtMoney.setVisibility(View.GONE);
                }
            }

            // Positions 0 to 2 get a badge image and hide the number; later positions show the
            // number instead.
            if (position == 0){
                imgRank.setVisibility(View.VISIBLE);
                txtRank.setVisibility(View.GONE);

                imgRank.setImageResource(R.mipmap.freechannel_rank_1);
            }else if (position==1){

                imgRank.setVisibility(View.VISIBLE);
                txtRank.setVisibility(View.GONE);

                imgRank.setImageResource(R.mipmap.freechannel_rank_2);
            }else if (position==2){

                imgRank.setVisibility(View.VISIBLE);
                txtRank.setVisibility(View.GONE);

                imgRank.setImageResource(R.mipmap.freechannel_rank_3);
            }else {
                imgRank.setVisibility(View.GONE);
                txtRank.setVisibility(View.VISIBLE);
                // The shown rank is position + 1, padded to two digits: position 3 gives "04", 8
                // gives "09" and 9 gives "10".
                if (position<9){
                    txtRank.setText("0"+String.valueOf(position+1));
                }else {
                    txtRank.setText(String.valueOf(position+1));
                }
            }

            //右上角标签
            if (iconList.isEmpty()) {
                rankTag1Iv.setVisibility(View.GONE);
                rankTag2Iv.setVisibility(View.GONE);
                rankTag3Iv.setVisibility(View.GONE);
            }else if (iconList.size() == 1){
                rankTag1Iv.setVisibility(View.VISIBLE);
                rankTag2Iv.setVisibility(View.GONE);
                rankTag3Iv.setVisibility(View.GONE);
                rankTag1Iv.setImageResource(iconList.get(0));
            }else if (iconList.size() == 2){
                rankTag1Iv.setVisibility(View.VISIBLE);
                rankTag2Iv.setVisibility(View.VISIBLE);
                rankTag3Iv.setVisibility(View.GONE);
                rankTag1Iv.setImageResource(iconList.get(0));
                rankTag2Iv.setImageResource(iconList.get(1));
            }else if (iconList.size() == 3){
                rankTag1Iv.setVisibility(View.VISIBLE);
                rankTag2Iv.setVisibility(View.VISIBLE);
                rankTag3Iv.setVisibility(View.VISIBLE);
                rankTag1Iv.setImageResource(iconList.get(0));
                rankTag2Iv.setImageResource(iconList.get(1));
                rankTag3Iv.setImageResource(iconList.get(2));
            }

            // A new listener replaces the old one on each bind, and item is captured per bind, so
            // a recycled row reports the game it shows now.
            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // listener is read when the click happens, so one set after binding is still
                    // used.
                    if (listener != null) {
                        listener.onItemClick(item.gameIndex, item.gameName);
                    }
                    // The click is reported to the analytics helper whether or not a listener
                    // handled it.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * load more holder
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        @BindView(R.id.loading_progress)
        Material1ProgressBar mProgress;

        @BindView(R.id.loading_text)
        TextView mTvLoad;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields below from the inflated footer layout.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Passes this footer's progress bar and text to the host so it can show loading state or a
         * result message in place.
         */
        public void triggerLoadMore() {
            listener.onLoadMore(mProgress,mTvLoad);
        }
    }
}
