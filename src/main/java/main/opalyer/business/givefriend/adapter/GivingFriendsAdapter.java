/*
 * Shows a list of gift share items as cards, each with a nested list of recipients, followed by
 * one footer row that reports the loading state. getItemCount adds one row to the item count, and
 * getItemViewType sends the position just past the items to the footer. Each card works out a
 * status from the expired flag and the goods and grant counts, and that status picks its colours,
 * end badge and bottom bar. The footer picks its text from loadState and calls the listener's
 * loadMore on each bind. setLoadState changes that state and redraws all rows.
 */
package main.opalyer.business.givefriend.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.givefriend.data.GivingFriendsInfo;
import main.opalyer.util.CommonUtils;

public class GivingFriendsAdapter extends RecyclerView.Adapter {

    /**
     * The adapter stores the caller's list reference and reads it at bind time, so changes the
     * caller makes appear after the next notify call.
     */
    private List<GivingFriendsInfo.ShareItem> items;
    private Context context ;

    /**
     * Footer states handled are 0, 1, 2 and 4, and the initial 2 shows the end-of-list text. Any
     * other value hides the text and leaves the progress bar as it was.
     */
    public int loadState = 2;

    private interface RECYCLER_VIEW_TYPE {
        int NORMAL = 0;
        int LOAD = 1;
    }

    public GivingFriendsAdapter(List<GivingFriendsInfo.ShareItem> items,
                          Context context,
                          OnGivingListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than NORMAL inflates the footer layout.
        if (viewType == RECYCLER_VIEW_TYPE.NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.giving_friends_main_item, parent, false);
            return new GivingFriendsAdapter.GivingFriendHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.giving_friends_recycler_bottom, parent, false);
            return new GivingFriendsAdapter.LoadHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GivingFriendHolder)
            ((GivingFriendHolder) holder).bindItem(position);
        else if (holder instanceof LoadHolder)
            ((LoadHolder) holder).bindLoadState();
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still gives a count of 1, the footer
        // alone.
        return items.size() +1;
    }
    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0–2 are cards and position 3, equal to items.size(), is the
        // footer.
        if (position >= items.size())
            return RECYCLER_VIEW_TYPE.LOAD;
        else
            return RECYCLER_VIEW_TYPE.NORMAL;
    }

    class GivingFriendHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.giving_friends_main_back_view)
        View viewBackMian;

        @BindView(R.id.give_friend_title_txt)
        TextView txtTitle;
        @BindView(R.id.give_friend_content_txt)
        TextView txtTitleContent;
        @BindView(R.id.give_friend_count_txt)
        TextView txtTitleCount;
        @BindView(R.id.give_friend_count__unittxt)
        TextView txtTitleCountUnit;
        @BindView(R.id.give_friend_sendcount_txt)
        TextView txtTitleSendCount;

        @BindView(R.id.giving_friends_list)
        RecyclerView recyclerViewList;

        @BindView(R.id.give_friend_btm_show_img)
        ImageView imgShowStatus;
        @BindView(R.id.give_friend_order_status)
        ImageView imgOrderStatus;
        @BindView(R.id.give_friend_btm_surplus_txt)
        TextView txtBtmSurplus;
        @BindView(R.id.give_friend_btm_surplus_content_txt)
        TextView txtBtmSurplusContent;
        @BindView(R.id.give_friend_btm_send_txt)
        TextView txtBtmSend;
        @BindView(R.id.giving_friends_main_ll_btm)
        RelativeLayout rlBtm;


        @BindView(R.id.give_friend_btm_line)
        View viewLine;

        @BindView(R.id.give_friend_btm_line_1)
        View viewLine_less;

        public GivingFriendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each card gets its own layout manager once, in the constructor, so rebinding a
            // recycled card only swaps the nested adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            recyclerViewList.setLayoutManager(linearLayoutManager);
        }

        public void bindItem(final int position) {
            // Rejects any position outside the item list, which also covers a stale position
            // captured by a click listener after the list shrank.
            if (position < 0 || position >= items.size()) return;

            // The margin is set on every bind, not just for position 0, because a recycled holder
            // may still carry the 6dp top margin of the first card.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (position == 0) {
                layoutParams.setMargins(0, CommonUtils.dpToPx(itemView.getContext(), 6.0f), 0, 0);
            } else {
                layoutParams.setMargins(0, CommonUtils.dpToPx(itemView.getContext(), 0.0f), 0, 0);
            }

            int type = items.get(position).getType();
            // 0: still sending, 1: all sent, 2: expired
            int status = 0;
            int expired = items.get(position).getExpired();

            // Expired wins over the counts. Expired 1 gives status 2 whatever the numbers.
            // Otherwise goods 5 and grant 5 gives status 1, and goods 5 and grant 3 gives status
            // 0.
            if(expired==1){
                status = 2;
            }else{
                if(items.get(position).getGoodsNum()==items.get(position).getGrantNum()){
                    status = 1;
                }else{
                    status = 0;
                }
            }


            // A null user list hides the nested list. Otherwise a fresh nested adapter is built on
            // each bind, carrying the card's selected flag and status.
            if (items.get(position).getUsers() == null) {
                recyclerViewList.setVisibility(View.GONE);
            } else {
                recyclerViewList.setVisibility(View.VISIBLE);
                GivingFriendsListAdapter adapter = new GivingFriendsListAdapter(items.get(position).getUsers(), itemView.getContext(), items.get(position).selected, status);
                ((SimpleItemAnimator)recyclerViewList.getItemAnimator()).setSupportsChangeAnimations(false);
                recyclerViewList.setAdapter(adapter);
            }

            // The share listener is replaced on every bind and captures this bind's position.
            txtBtmSend.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) listener.share(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // An empty title falls back by type: 4, 5, 6 and 8 use the month string, 7 the year
            // string, 10 the seven-day string, and any other type the default.
            if (TextUtils.isEmpty(items.get(position).getTitle())) {
                if(type==4||type==5||type==6||type==8){
                    txtTitle.setText(ResourceUtil.getString2(R.string.month_money_basket));
                }else if(type==7){
                    txtTitle.setText(ResourceUtil.getString2(R.string.year_money_basket));
                }else if(type==10){
                    txtTitle.setText(ResourceUtil.getString2(R.string.baseket_sevenday));
                } else {
                    txtTitle.setText(ResourceUtil.getString2(R.string.givefriends_forloveadv_money));
                }
            } else txtTitle.setText(items.get(position).getTitle());
            txtTitleContent.setText(ResourceUtil.getString2(R.string.givefriends_end_time_content) + "：" + items.get(position).getExpireTime());
            // With grant 3 and goods 5 this reads the "sent already" text, a tab, then "3/5".
            txtTitleSendCount.setText(ResourceUtil.getString2(R.string.givefriends_sendalready) + "\t" + items.get(position).getGrantNum() + "/" + items.get(position).getGoodsNum());
            txtTitleCount.setText(String.valueOf(items.get(position).getGoodsNum()));

            // Any finished or expired card is greyed out, loses its bottom bar and shows a badge.
            // Expired cards always get the end badge, and fully sent ones get a badge chosen by
            // whether the type is 9.
            if (status != 0) {
                viewBackMian.setBackgroundColor(ResourceUtil.getColor2(R.color.color_CBCBCB));
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.color_C1C1C1));
                txtTitleContent.setTextColor(ResourceUtil.getColor2(R.color.color_C1C1C1));
                txtTitleCount.setTextColor(ResourceUtil.getColor2(R.color.text_color_999999));
                txtTitleCountUnit.setTextColor(ResourceUtil.getColor2(R.color.text_color_999999));
                txtTitleSendCount.setTextColor(ResourceUtil.getColor2(R.color.color_C1C1C1));
                rlBtm.setVisibility(View.GONE);
                imgOrderStatus.setVisibility(View.VISIBLE);
                if (status == 2) {
                    imgOrderStatus.setImageResource(R.mipmap.giving_friends_end);
                } else {
                    if(type!=9){
                        imgOrderStatus.setImageResource(R.mipmap.giving_friends_baseket_end);
                    }else{
                        imgOrderStatus.setImageResource(R.mipmap.giving_friends_tickt_end);
                    }

                }
            } else {
                // An active card's background colour depends only on whether the type is 9.
                if(type!=9){
                    viewBackMian.setBackgroundColor(ResourceUtil.getColor2(R.color.color_FB748A));
                }else{
                    viewBackMian.setBackgroundColor(ResourceUtil.getColor2(R.color.color_C287E2));
                }

                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                txtTitleContent.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));
                txtTitleCount.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                txtTitleCountUnit.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                txtTitleSendCount.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                rlBtm.setVisibility(View.VISIBLE);
                imgOrderStatus.setVisibility(View.GONE);

                // The remaining count is goods minus grant: goods 5 and grant 3 puts 2 in place of
                // the literal "count" in the surplus string.
                int count = items.get(position).getGoodsNum() - items.get(position).getGrantNum();
                txtBtmSurplus.setText(ResourceUtil.getString2(R.string.givefriends_surplus).replace("count", "" + count));
            }

            // The expand icon appears only above 3 users. With no users, or a null list, viewLine
            // shows. With 1–3 users, viewLine_less shows instead.
            if (items.get(position).getUsers() == null || items.get(position).getUsers().size() <= 3) {
                imgShowStatus.setVisibility(View.GONE);
                if (items.get(position).getUsers() == null || items.get(position).getUsers().size() == 0) {
                    viewLine.setVisibility(View.VISIBLE);
                    viewLine_less.setVisibility(View.GONE);
                }else{
                    viewLine.setVisibility(View.GONE);
                    viewLine_less.setVisibility(View.VISIBLE);
                }
            } else {
                imgShowStatus.setVisibility(View.VISIBLE);
                // The icon shows the close image when selected is set, since a selected card is
                // the one that can be collapsed.
                if (items.get(position).selected) {
                    imgShowStatus.setImageResource(R.mipmap.giving_friends_close);
                } else {
                    imgShowStatus.setImageResource(R.mipmap.giving_friends_open);
                }
                viewLine.setVisibility(View.VISIBLE);
                viewLine_less.setVisibility(View.GONE);
            }

            // The toggle flips selected on the item and rebinds only this card, which builds a new
            // nested adapter with the new flag.
            imgShowStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    items.get(position).selected = !items.get(position).selected;
                    notifyItemChanged(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * The listener may be null, and each use checks it before calling.
     */
    private OnGivingListener listener;

    class LoadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.gold_take_task_load_more_ll)
        public LinearLayout rvBottomLl;
        @BindView(R.id.gold_take_task_load_more_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.gold_take_task_load_more_tv)
        public TextView rvBottomTv;

        public LoadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindLoadState() {
            // The text starts hidden. Only states 2 and 4 make it visible, so states 0 and 1 show
            // the progress bar with text set but not shown.
            rvBottomTv.setVisibility(View.INVISIBLE);
            if (loadState == 1) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceUtil.getString2(R.string.loading));
            } else if (loadState == 0) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceUtil.getString2(R.string.record_detail_load_more));
            } else if (loadState == 2) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceUtil.getString2(R.string.load_btm));
            } else if (loadState == 4) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceUtil.getString2(R.string.net_not_good));
                rvBottomTv.setVisibility(View.VISIBLE);
            }

            // loadMore is requested on every footer bind, whatever the state, including state 2.
            if (listener != null)
                listener.loadMore();
        }

        /**
         * Clicks on the footer only record the click for analytics. No reload is started here.
         */
        @Override
        @OnClick(R.id.gold_take_task_load_more_ll)
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // notifyDataSetChanged rebinds every row, including the footer, which again calls
        // loadMore.
        notifyDataSetChanged();
    }

    /**
     * share receives the adapter position of the card whose send button was tapped. loadMore is
     * called from footer binding.
     */
    public interface OnGivingListener {
        void share(int position);
        void loadMore();
    }
}
