/*
 * Feeds a RecyclerView from a list of CommonDataCard entries, where each entry's type field picks
 * the row: a header with a card count, a category title, a love, normal or special card, or a
 * footer for any other type. onCreateViewHolder inflates a layout per view type, and
 * onBindViewHolder dispatches on the holder's class to that holder's bind method, which reads
 * cards at the same position. The card holders share selectedPosition, the row whose voice is
 * shown as playing, and the optional BadgeActionListener that receives card taps and voice start
 * or stop requests. setCards, setSelectedPosition and every voice tap end with
 * notifyDataSetChanged, so all visible rows are rebound.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.friendly.usercard.model.CardList;
import main.opalyer.business.mycard.data.CommonDataCard;
import engine.game.async.NetworkUtil;
import main.opalyer.util.CommonUtils;

/**
 * The adapter is raw-typed, so onBindViewHolder checks each holder's class at runtime instead of
 * relying on a generic holder type.
 */
public class UserCardAdapter extends RecyclerView.Adapter {

    /**
     * Both the view type and the bound content of row i come from element i, so the list itself
     * fixes the order of header, titles, cards and footer.
     */
    private List<CommonDataCard> cards;
    /**
     * May stay null; every callback site checks it first, so taps still update the rows without a
     * listener.
     */
    private BadgeActionListener listener;
    /**
     * Holds the position whose voice spinner is shown, and -1 once playback is stopped by a tap.
     * It starts at 0 until a setter or a tap changes it.
     */
    private int selectedPosition;

    /**
     * Keeps the caller's list reference, so later edits to that list show up here, but only after
     * a notify call.
     */
    public UserCardAdapter(List<CommonDataCard> cardList) {
        cards = cardList;
    }

    /**
     * Replaces the whole list and rebinds every row, with no finer-grained change events.
     */
    public void setCards(List<CommonDataCard> cardList) {
        cards = cardList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.friendly_have_badge_headview, parent, false);
            return new BadgeHeadHolder(view);
        } else if (viewType == 3
                || viewType == 4
                || viewType == 5
                || viewType == 6
                || viewType == 7
                || viewType == 9) {
            //卡片分类标题
            View view = LayoutInflater.from(context).inflate(R.layout.item_friendly_have_badge, parent, false);
            return new MyBadgeHolder(view);
        } else if (viewType == 1) {
            //爱心卡片
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_card_show, parent, false);
            return new LoveHoder(view);
        } else if (viewType == 2) {
            //普通卡片
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_card_show_normol, parent, false);
            return new NorMolHolder(view);
        } else if (viewType == 10) {
            //特殊卡片
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_card_special_show, parent, false);
            return new SpecialHolder(view);
        }
        // Any type not matched above, including 8 and anything above 10, falls through to the
        // footer layout instead of failing.
        View view = LayoutInflater.from(context).inflate(R.layout.no_more_data_layout, parent, false);
        return new BadgeFootHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not by view type, so each holder's bind method alone
        // decides how its row is filled.
        if (holder instanceof BadgeHeadHolder) {
            BadgeHeadHolder headHolder = (BadgeHeadHolder) holder;
            headHolder.bindBadgeHead(position);
        } else if (holder instanceof MyBadgeHolder) {
            MyBadgeHolder myBadgeHolder = (MyBadgeHolder) holder;
            myBadgeHolder.bindMyBadge(position);
        } else if (holder instanceof LoveHoder) {
            LoveHoder loveHoder = (LoveHoder) holder;
            loveHoder.bindLove(position);
        } else if (holder instanceof NorMolHolder) {
            NorMolHolder norMolHolder = (NorMolHolder) holder;
            norMolHolder.bindNorMol(position);
        } else if (holder instanceof SpecialHolder) {
            SpecialHolder specialHolder = (SpecialHolder) holder;
            specialHolder.bindSpecial(position);
        }else if (holder instanceof BadgeFootHolder){
            // The footer text changes only when its entry's count is 0, for example an empty
            // collection; otherwise the layout's own text remains.
            if (position>=0&&position <getItemCount()) {
                if(cards.get(position).count ==0){
                    BadgeFootHolder badgeFootHolder = (BadgeFootHolder) holder;
                    badgeFootHolder.bottomTv.setText("他没有获得卡片");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer, since every row needs an entry.
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's type unchanged, so the values in the data must match the branches in
        // onCreateViewHolder. A null list or entry fails here.
        return cards.get(position).type;
    }

    public void setListener(BadgeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the owner set or clear the playing row from outside, for example -1 once audio ends,
     * and then rebinds every row so each spinner matches.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    //获得类型对应的名称资源id
    private int getTitleRes(int type) {
        // Type 3 maps to orange, 4 to red, 5 to gold, 6 to silver and 9 to special. Every other
        // type, including 7, gets the love title.
        int res;
        if (type == 3) {
            res = R.string.friend_card_title_orange;
        } else if (type == 4) {
            res = R.string.friend_card_title_red;
        } else if (type == 5) {
            res = R.string.friend_card_title_gold;
        } else if (type == 6) {
            res = R.string.friend_card_title_silver;
        } else if(type == 9){
            res = R.string.friend_card_title_special;
        }else{
            res = R.string.friend_card_title_love;
        }
        return res;
    }

    //卡片点击事件监听器
    public interface BadgeActionListener {

        //卡片点击
        void onBadgeClicked(CardList.RoleCard badge);

        //　播放卡片音频
        void onVoiceSelected(int position);

        //　停止播放卡片音频
        void onVoiceStopped();
    }

    /**
     * Footer row, also used for any unknown view type; only onBindViewHolder writes its text.
     */
    public class BadgeFootHolder  extends RecyclerView.ViewHolder{
        @BindView(R.id.bottom_tv)
        TextView bottomTv;

        BadgeFootHolder(View view) {
            super(view);
            // Binding here fills bottomTv before the adapter can touch it.
            ButterKnife.bind(this, view);
        }
    }

    // 头部 徽章件数信息
    class BadgeHeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_friendly_have_badge_count)
        TextView mTvBadgeCount;

        public BadgeHeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Reads the count from the header's own entry, not by adding up the list.
         */
        public void bindBadgeHead(int position) {
            if (position >= 0 && position < getItemCount()) {
                // The literal word count inside the resource string is replaced by the number;
                // with count 12, the text shows 12 in that spot.
                mTvBadgeCount.setText(ResourceUtil.getString2(R.string.friend_havecardcount).replace("count", cards.get(position).count+""));
            }
        }

    }

    // 我的徽章 item
    class MyBadgeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_friendly_have_badge)
        TextView mTvBadgeNum;
        @BindView(R.id.view_friendly_have_badge)
        View view;

        public MyBadgeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        // 根据 position 赋值
        public void bindMyBadge(int position) {
            // An out-of-range position leaves the row as it was, with no change to its text or
            // divider.
            if (position >= 0 && position < getItemCount()) {
                // Hides the divider only at position 1, the slot right after the header, and shows
                // it everywhere else.
                if (position ==1) {
                    view.setVisibility(View.GONE);
                }else {
                    view.setVisibility(View.VISIBLE);
                }
                CommonDataCard commonDataCard = cards.get(position);
                // Builds the title from the type's name plus the count in brackets; for example,
                // type 5 with count 3 gives the gold title followed by 3 inside the bracket
                // strings.
                mTvBadgeNum.setText(ResourceUtil.getString2(getTitleRes(commonDataCard.type))
                        + ResourceUtil.getString2(R.string.left_bracket) + commonDataCard.count + ResourceUtil.getString2(R.string.right_bracket));
            }

        }

    }


    // 爱心
    class LoveHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.usecard_img)
        ImageView mIvBadge;
        @BindView(R.id.usecard_img_cardvoice_ll)
        LinearLayout llVoice;
        @BindView(R.id.fragment_mycard_item_cardvoice_iv_progressbar)
        public ProgressBar progressBar;
        @BindView(R.id.fragment_mycard_item_cardvoice_iv)
        public ImageView imgVoice;

        public LoveHoder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sets the spinner's drawable once per holder, so binding to other rows never needs to
            // touch it again.
            progressBar.setIndeterminateDrawable(view.getContext().getResources().getDrawable(R.drawable.card_voice_play));
        }

        public void bindLove(final int position) {
            if (position >= 0 && position < getItemCount()) {
                // Captured as final so the click listeners below can use it after this method
                // returns.
                final Context context = itemView.getContext();
                final CommonDataCard card = cards.get(position);
                RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // showLoc decides which side gets a 10.0 margin, passed through
                // CommonUtils.dpToPx: -1 puts it on the left, 1 on the right, and any other value
                // clears both.
                if (card.showLoc == -1) {
                    mLayoutParams.setMargins(CommonUtils.dpToPx(context, 10.0F), 0, 0, 0);
                } else if (card.showLoc == 1) {
                    mLayoutParams.setMargins(0, 0, CommonUtils.dpToPx(context, 10.0F), 0);
                } else {
                    mLayoutParams.setMargins(0, 0, 0, 0);
                }

                // card.badgeBean must not be null, since it is read here without a check.
                ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, card.badgeBean.getRoleImgUrl(), mIvBadge, true);
                // A new listener is set on every bind, so a recycled holder always reports the
                // card it currently shows.
                mIvBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Passes a fixed page name to ChannelHelper before the listener is called,
                        // even when no listener is set.
                        ChannelHelper.onPageName(context,"我的卡片-详情");
                        if (listener != null) {
                            listener.onBadgeClicked(card.badgeBean);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // 语音按钮
                if (card.badgeBean.getRoleMusic() == null) {
                    llVoice.setVisibility(View.GONE);
                } else if (card.badgeBean.getRoleMusic().size() == 0) {
                    llVoice.setVisibility(View.GONE);
                } else {
                    // Only the row matching selectedPosition shows the spinner in place of the
                    // idle icon.
                    if (selectedPosition == position) {
                        progressBar.setVisibility(View.VISIBLE);
                        imgVoice.setVisibility(View.GONE);
                    }else {
                        progressBar.setVisibility(View.GONE);
                        imgVoice.setVisibility(View.VISIBLE);
                    }
                    llVoice.setVisibility(View.VISIBLE);
                    // The tap handler reads this tag to learn which row was tapped.
                    llVoice.setTag(position);
                }

                llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Tapping the playing row stops it and clears the selection to -1. Tapping
                        // another row selects it only when the network is available. For example,
                        // with selectedPosition 2, tapping row 4 online sets it to 4 and calls
                        // onVoiceSelected(4); tapping row 2 sets -1 and calls onVoiceStopped.
                        int curPosition = (int) view.getTag();
                        if(curPosition == selectedPosition){
                            selectedPosition = -1;
                            if (listener != null) {
                                listener.onVoiceStopped();
                            }
                        }else if(NetworkUtil.isNetworkAvailable(MyApplication.AppContext)){
                            selectedPosition = curPosition;
                            if (listener != null) {
                                listener.onVoiceSelected(position);
                            }
                        }
                        // Rebinds every row even when nothing changed offline, so each spinner is
                        // redrawn from selectedPosition.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

    }

    // 普通卡片
    class NorMolHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_mycard_item_card_img)  //卡片
        ImageView mIvBadge;
        @BindView(R.id.usecard_img_cardvoice_ll)   //语音
        LinearLayout llVoice;
        @BindView(R.id.fragment_mycard_item_cardvoice_iv_progressbar)
        public ProgressBar progressBar;
        @BindView(R.id.fragment_mycard_item_cardvoice_iv)
        public ImageView imgVoice;
        @BindView(R.id.fragment_mycard_item_cardlv_img)  //卡片等级
        public ImageView imgLV;

        public NorMolHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            progressBar.setIndeterminateDrawable(view.getContext().getResources().getDrawable(R.drawable.card_voice_play));
        }

        /**
         * Works like the love card, minus the margin step but with a level image taken from
         * kindShowCard.
         */
        public void bindNorMol(final int position) {
            if (position >= 0 && position < getItemCount()) {
                final Context context = itemView.getContext();
                final CommonDataCard card = cards.get(position);
                //图片
                ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, card.badgeBean.getRoleImgUrl(), mIvBadge, true);
                // Only the card image reacts to taps here, not the whole row.
                mIvBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        ChannelHelper.onPageName(context,"我的卡片-详情");
                        if (listener != null) {
                            listener.onBadgeClicked(card.badgeBean);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // 语音按钮
                if (card.badgeBean.getRoleMusic() == null) {
                    llVoice.setVisibility(View.GONE);
                } else if (card.badgeBean.getRoleMusic().size() == 0) {
                    llVoice.setVisibility(View.GONE);
                } else {
                    // Only one row can show the spinner, since all rows compare against the single
                    // shared selectedPosition.
                    if (selectedPosition == position) {
                        progressBar.setVisibility(View.VISIBLE);
                        imgVoice.setVisibility(View.GONE);
                    }else {
                        progressBar.setVisibility(View.GONE);
                        imgVoice.setVisibility(View.VISIBLE);
                    }
                    llVoice.setVisibility(View.VISIBLE);
                    llVoice.setTag(position);
                }

                //卡片等级图片

                if (card.kindShowCard == 6) {
                    imgLV.setImageResource(R.mipmap.card_lv_one);
                } else if (card.kindShowCard == 5) {
                    imgLV.setImageResource(R.mipmap.card_lv_two);
                } else if (card.kindShowCard == 4) {
                    imgLV.setImageResource(R.mipmap.card_lv_three);
                }else if (card.kindShowCard == 3) {
                    imgLV.setImageResource(R.mipmap.card_lv_four);
                }
                // Same toggle as in the love card: the tapped row's tag is compared with
                // selectedPosition, and a new selection needs the network.
                llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        int curPosition = (int) view.getTag();
                        if(curPosition == selectedPosition){
                            selectedPosition = -1;
                            if (listener != null) {
                                listener.onVoiceStopped();
                            }
                        }else if(NetworkUtil.isNetworkAvailable(MyApplication.AppContext)){
                            selectedPosition = curPosition;
                            if (listener != null) {
                                listener.onVoiceSelected(position);
                            }
                        }
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    // 特殊卡片
    class SpecialHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_item_iv)
        ImageView myCardItemIv;
        @BindView(R.id.usecard_img_cardvoice_ll)
        LinearLayout llVoice;
        @BindView(R.id.fragment_mycard_item_cardvoice_iv_progressbar)
        public ProgressBar progressBar;
        @BindView(R.id.fragment_mycard_item_cardvoice_iv)
        public ImageView imgVoice;

        public SpecialHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            progressBar.setIndeterminateDrawable(view.getContext().getResources().getDrawable(R.drawable.card_voice_play));

        }

        /**
         * Unlike the other card rows, the whole item view opens the card detail, not just the
         * image.
         */
        public void bindSpecial(final int position) {
            if (position >= 0 && position < getItemCount()) {
                final Context context = itemView.getContext();
                final CommonDataCard card = cards.get(position);
                // The image goes into myCardItemIv, this layout's own image id.
                ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, card.badgeBean.getRoleImgUrl(), myCardItemIv, true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        ChannelHelper.onPageName(context,"我的卡片-详情");
                        if (listener != null) {
                            listener.onBadgeClicked(card.badgeBean);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // 语音按钮
                if (card.badgeBean.getRoleMusic() == null) {
                    llVoice.setVisibility(View.GONE);
                } else if (card.badgeBean.getRoleMusic().size() == 0) {
                    llVoice.setVisibility(View.GONE);
                } else {
                    if (selectedPosition == position) {
                        progressBar.setVisibility(View.VISIBLE);
                        imgVoice.setVisibility(View.GONE);
                    }else {
                        progressBar.setVisibility(View.GONE);
                        imgVoice.setVisibility(View.VISIBLE);
                    }
                    llVoice.setVisibility(View.VISIBLE);
                    llVoice.setTag(position);
                }

                llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Reads back the position stored in the tag during binding; if the voice
                        // control was never shown for a row, the cast fails on a null tag.
                        int curPosition = (int) view.getTag();
                        if(curPosition == selectedPosition){
                            selectedPosition = -1;
                            if (listener != null) {
                                listener.onVoiceStopped();
                            }
                        }else if(NetworkUtil.isNetworkAvailable(MyApplication.AppContext)){
                            selectedPosition = curPosition;
                            if (listener != null) {
                                listener.onVoiceSelected(position);
                            }
                        }
                        // Redraws every row so the previously playing row returns to its idle
                        // icon.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

    }
}
