/*
 * Adapter for the self page list, where each row's meaning depends on its position: row 0 is a
 * shop card with a nested three-column recharge grid and an optional banner, row 2 is an AI gift
 * card with a minute-by-minute countdown, and every other row uses one generic layout. Labels and
 * icons come from the items list, while page-level state (dot flags, badge count, liveness state,
 * awarded count, first-charge data, AI gift info) lives in fields whose setters mostly call
 * notifyDataSetChanged to rebind every row. Whether a row shows or collapses also depends on the
 * global MyApplication.webConfig and MyApplication.userData. Clicks go to OnItemClickListener with
 * the row position, and recharge choices made in the nested grid go to OnChargeWelfareListener.
 */
package main.opalyer.homepager.self.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.aigift.data.AiGiftData;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.data.DHomeSelf;
import main.opalyer.homepager.self.data.FirstChargeData;

public class HomeSelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context             context;
    /**
     * Indexed directly by adapter position, so its order must match the hard-coded positions used
     * in onBindViewHolder and getItemViewType.
     */
    private List<DHomeSelf> items;
    private OnItemClickListener itemClickListener;
    private boolean showFlag;
    /**
     * hasDot and hasGroupDot are only read when binding row 4.
     */
    private boolean hasDot;
    private boolean hasGroupDot;
    private boolean hasWelfare;

    /**
     * Chooses the badge image on row 4; 100, 50 and 49 each map to a specific image.
     */
    private int badgeCount      = 0;
    /**
     * Values 1 to 4 choose the text on row 3; any other value leaves that row's count text empty.
     */
    private int livenessState   = 0;     //活跃度状态
    /**
     * Shown on row 8 only when greater than zero.
     */
    private int awardedCount    ;
    /**
     * Read by ShopVH.bind to decide whether the recharge grid on row 0 is shown.
     */
    private FirstChargeData firstCharge;
    /**
     * When null, row 2 collapses to zero size.
     */
    private AiGiftData aiGiftInfo;

    private OnChargeWelfareListener chargeListener;

    /**
     * Sets all four values and then rebinds only once.
     */
    public void updateBadges(int awardedCount, boolean hasDot, boolean hasGroupDot, int badgeCount) {
        this.awardedCount = awardedCount;
        this.badgeCount = badgeCount;
        this.hasDot = hasDot;
        this.hasGroupDot = hasGroupDot;
        notifyDataSetChanged();
    }

    public void setDotVisible(boolean hasDot) {
        this.hasDot = hasDot;
        notifyDataSetChanged();
    }

    public void setGroupDotVisible(boolean hasGroupDot) {
        this.hasGroupDot = hasGroupDot;
        notifyDataSetChanged();
    }

    public void setWelfareVisible(boolean hasWelfare) {
        this.hasWelfare = hasWelfare;
        notifyDataSetChanged();
    }

    public boolean isWelfareVisible() {
        return hasWelfare;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnChargeWelfareListener {
        void onWelfareSelected(main.opalyer.homepager.self.data.ChargeWelfareData item);
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;

        notifyDataSetChanged();
    }

    /**
     * 设置活跃度状态
     */
    public void setLivenessState(int state) {
        livenessState = state;
        notifyDataSetChanged();
    }

    public void setAiGiftInfo(AiGiftData aiGiftInfo) {
        this.aiGiftInfo = aiGiftInfo;
        notifyDataSetChanged();
    }

    public AiGiftData getAiGiftInfo() {
        return aiGiftInfo;
    }

    public void setAwardedCount(int count) {
        awardedCount = count;
        notifyDataSetChanged();
    }

    /**
     * The dot and welfare flags start false and awardedCount starts at zero, so no dot or awarded
     * text shows until a setter runs.
     */
    public HomeSelfAdapter(Context context, List<DHomeSelf> items,
                           OnItemClickListener itemClickListener,
                           OnChargeWelfareListener chargeListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.chargeListener = chargeListener;
        awardedCount = 0 ;
        hasDot = false;
        hasGroupDot = false;
        hasWelfare = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns layout resource ids, so the view type can be inflated directly
        // and then compared to choose the holder class.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder;
        if (viewType == R.layout.item_home_self_shop) {
            holder = new ShopVH(view);
        } else if (viewType == R.layout.home_self_xrv_ai_gift_item) {
            holder = new AiGiftViewHolder(view);
        } else {
            holder = new SelfViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DHomeSelf data = items.get(position);
        if (holder instanceof ShopVH){
            ((ShopVH) holder).bind(position);
        }else if (holder instanceof AiGiftViewHolder) {
            // Size and visibility are restored first because a recycled holder may still be
            // collapsed from an earlier bind with no gift info.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setVisibility(View.VISIBLE);
            if (aiGiftInfo != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                AiGiftViewHolder aiHolder = (AiGiftViewHolder) holder;
                aiHolder.container.setVisibility(View.VISIBLE);
                aiHolder.titleView.setText(aiGiftInfo.getTitle());

                // The red point is hidden for an empty string or "0"; any other value shows it.
                if (TextUtils.isEmpty(aiGiftInfo.getRedPoint()) || aiGiftInfo.getRedPoint().equals("0")) {
                    aiHolder.pointView.setVisibility(View.GONE);
                } else {
                    aiHolder.pointView.setVisibility(View.VISIBLE);
                }

                if(aiGiftInfo.getGiftCount() > 0){
                    aiHolder.descLayout.setVisibility(View.VISIBLE);
                    aiHolder.emptyLayout.setVisibility(View.GONE);
                    // Gifts are available, so no countdown is needed; the old timer is cancelled
                    // and dropped so it stops writing into this holder.
                    if (null != aiHolder.countDownTimer) {
                        aiHolder.countDownTimer.cancel();
                        aiHolder.countDownTimer = null;
                    }
                    aiHolder.descLayout.setBackground(ResourceUtil.getDrawable2(R.drawable.shape_fffaf5_bg));
                    aiHolder.descView.setText(aiGiftInfo.getDesc());
                    aiHolder.descView.setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C));
                }else{
                    aiHolder.descLayout.setVisibility(View.GONE);
                    aiHolder.emptyLayout.setVisibility(View.VISIBLE);
                    // The previous timer is cancelled before a new one replaces it, so only one
                    // timer updates this holder's text.
                    if (null != aiHolder.countDownTimer) {
                        aiHolder.countDownTimer.cancel();
                    }
                    //倒计时到下次上新时间（秒级时间戳），每分钟刷新一次
                    aiHolder.countDownTimer = new CountDownTimer(aiGiftInfo.getNextTime() * 1000L - System.currentTimeMillis(), 60 * 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            ((AiGiftViewHolder) holder).emptyText.setText(formatCountdown(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {

                        }
                    }.start();
                }


                ImageLoad.getInstance().loadImage(context, 1, aiGiftInfo.getImageUrl(), aiHolder.iconView, true);
            } else {
                // With no gift info the row is shrunk to 0 by 0 and hidden, so it takes up no
                // space in the list.
                lp.height = 0;
                lp.width = 0;
                holder.itemView.setVisibility(View.GONE);
                AiGiftViewHolder aiHolder = (AiGiftViewHolder) holder;
                aiHolder.container.setVisibility(View.GONE);
            }
            // Clicking clears the red point locally before the listener runs, so it disappears
            // without waiting for new data. Nothing happens except tracking when no listener is
            // set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (null != itemClickListener) {
                        aiGiftInfo.setRedPoint("0");
                        ((AiGiftViewHolder) holder).pointView.setVisibility(View.GONE);
                        itemClickListener.onItemClick(position, view);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (holder instanceof SelfViewHolder) {
            // Rows 15, 7, 11 and 5 collapse to zero size when their feature is missing: no score
            // flag, no virtual shop, no courtesy info, or no invest entry. The early return skips
            // the rest of the bind for such a row.
            final SelfViewHolder selfViewHolder = (SelfViewHolder) holder;
            //未配置对应功能时隐藏该项
            if ((MyApplication.userData != null && !MyApplication.userData.isHaveScore && position == 15) ||
                    (MyApplication.webConfig != null
                            && TextUtils.isEmpty(MyApplication.webConfig.virtualShop) && position == 7) ||
                    (MyApplication.webConfig != null
                            && TextUtils.isEmpty(MyApplication.webConfig.courtesyInfo) && position == 11) ||
                    (!HomeSelfAdapter.hasInvestEntry() && position == 5)) {

                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) selfViewHolder.itemView.getLayoutParams();
                selfViewHolder.itemView.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
                return;
            }

            selfViewHolder.titleView.setText(data.getName());
            // Row 1's title is replaced by the pay-history string whenever a pay-history value is
            // configured.
            if (position == 1 && MyApplication.webConfig != null &&
                    !TextUtils.isEmpty(MyApplication.webConfig.payhistory)) {
                selfViewHolder.titleView.setText(ResourceUtil.getString2(R.string.pay_history));//充值记录
            }else{
                // With isShowSendFriend equal to 0, row 1 keeps only its bottom layout. It returns
                // before the icon, the resets and the click listener below.
                if (MyApplication.webConfig !=null && MyApplication.webConfig.isShowSendFriend == 0 && position == 1) {
                    selfViewHolder.cardView.setVisibility(View.GONE);
                    selfViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                    selfViewHolder.lineView.setVisibility(View.GONE);
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) selfViewHolder.itemView.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    selfViewHolder.itemView.setVisibility(View.VISIBLE);
                    return;
                }else {
                    selfViewHolder.cardView.setVisibility(View.VISIBLE);
                    selfViewHolder.lineView.setVisibility(View.VISIBLE);
                }
            }
            // Every shared view is reset on each bind because holders are reused across positions,
            // and later steps only turn on what a given row needs.
            selfViewHolder.iconView.setImageResource(data.getImgId());
            selfViewHolder.countView.setText("");
            selfViewHolder.pointView.setVisibility(View.GONE);
            selfViewHolder.arrowView.setVisibility(View.VISIBLE);
            selfViewHolder.arrowView.setImageResource(R.mipmap.rank_top_arrow);
            selfViewHolder.bottomLayout.setVisibility(View.GONE);
            selfViewHolder.bottomLine.setVisibility(View.GONE);
            selfViewHolder.wifiIcon.setVisibility(View.GONE);
            selfViewHolder.livenessPointView.setVisibility(View.GONE);

            // Restores full size in case this holder was collapsed at another position.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) selfViewHolder.itemView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            selfViewHolder.itemView.setVisibility(View.VISIBLE);
            // The user-score row is hidden unless the login's author value is known and at least
            // 2. It is made INVISIBLE at 0 by 0 so it takes no space.
            if (data.getName().equals(ResourceUtil.getString2(R.string.userscore))
                    && (MyApplication.userData == null || MyApplication.userData.login == null
                    || MyApplication.userData.login.author == null || Integer.valueOf(MyApplication.userData.login.author) < 2)) {
                lp.height = 0;
                lp.width = 0;
                selfViewHolder.itemView.setVisibility(View.INVISIBLE);
            }
            // The row whose icon is self_quan is hidden when no activity-center entry is
            // configured.
            if (data.getImgId() == R.mipmap.self_quan && !HomeSelfAdapter.hasActivityEntry()) {
                lp.height = 0;
                lp.width = 0;
                selfViewHolder.itemView.setVisibility(View.INVISIBLE);
            }
            // Row 1 shows its bottom layout in place of the divider line.
            if (position == 1) {
                selfViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                selfViewHolder.lineView.setVisibility(View.GONE);
            }
            // Row 3 shows liveness status text. States 2 and 3 also show the liveness point, while
            // states 1 and 4 hide it.
            if (position == 3) {
                switch (livenessState) {
                    case 1:
                        selfViewHolder.countView.setText(ResourceUtil.getString2(R.string.up_liveness));//升级活跃度
                        selfViewHolder.livenessPointView.setVisibility(View.GONE);
                        break;
                    case 2:
                        selfViewHolder.countView.setText(ResourceUtil.getString2(R.string.have_no_open_chest));//有未开宝箱
                        selfViewHolder.livenessPointView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        selfViewHolder.countView.setText(ResourceUtil.getString2(R.string.have_no_open_reward));//有未开奖励
                        selfViewHolder.livenessPointView.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        selfViewHolder.countView.setText(ResourceUtil.getString2(R.string.up_liveness_ticket));//升级活跃度抽奖券
                        selfViewHolder.livenessPointView.setVisibility(View.GONE);
                        break;
                                        }
            }
            // Badges apply to row 4 only when at least one dot flag is set. The specific badge
            // counts take precedence over hasDot. For example, badgeCount 50 with hasDot true
            // shows the allmsg_acopy image. With only hasGroupDot set and a badgeCount such as 0,
            // the point stays hidden.
            if (position == 4 && (hasDot || hasGroupDot)) {
                if (badgeCount == 100) {
                    selfViewHolder.pointView.setVisibility(View.VISIBLE);
                    selfViewHolder.pointView.setImageResource(R.mipmap.allmsg_group);
                } else if (badgeCount == 50) {
                    selfViewHolder.pointView.setVisibility(View.VISIBLE);
                    selfViewHolder.pointView.setImageResource(R.mipmap.allmsg_acopy);
                } else if (badgeCount == 49) {
                    selfViewHolder.pointView.setVisibility(View.VISIBLE);
                    selfViewHolder.pointView.setImageResource(R.mipmap.allmsg_dotbred);
                } else if (hasDot) {
                    selfViewHolder.pointView.setVisibility(View.VISIBLE);
                    selfViewHolder.pointView.setImageResource(R.mipmap.allmsg_dotbred);
                } else {
                    selfViewHolder.pointView.setVisibility(View.GONE);
                }
            }

            // Set again on each bind so the listener reports the position this holder is bound to
            // now.
            selfViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position, view);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Builds the text as prefix string, then the count, then suffix string. For example,
            // awardedCount 3 puts 3 between the two strings; at 0 the text stays empty from the
            // reset above.
            if (position == 8) {
                if (awardedCount > 0)
                    selfViewHolder.countView.setText(ResourceUtil.getString3(context, R.string.home_self_awarded) + awardedCount + ResourceUtil.getString3(context, R.string.home_self_ge));
            } else if (position == 13) {
                selfViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                selfViewHolder.lineView.setVisibility(View.GONE);
            }
            // Row 16 ends a group, so it shows the bottom layout and hides the divider line.
            if(position==16){
                selfViewHolder.lineView.setVisibility(View.GONE);
                selfViewHolder.bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Splits milliseconds into whole days, then the hours, minutes and seconds left over, padding
     * each below 10 with a zero. For example, 90,061,000 ms gives day 1, hour 25 minus 24 = 1, and
     * minute 1501 minus 1440 minus 60 = 1, which returns "1天01小时01分钟后上新".
     */
    public String formatCountdown(long difftime) {
        long timed;
        timed = difftime;
        long day = timed / (24 * 60 * 60 * 1000);
        long hour = (timed / (60 * 60 * 1000) - day * 24);
        String str_hour = "";
        if (hour < 10) {
            str_hour += "0" + hour;
        } else {
            str_hour += hour + "";
        }
        long min = ((timed / (60 * 1000)) - day * 24 * 60 - hour * 60);
        String str_min = "";
        if (min < 10) {
            str_min += "0" + min;
        } else {
            str_min += min + "";
        }
        long s = (timed / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        String str_s = "";
        if (s < 10) {
            str_s += "0" + s;
        } else {
            str_s += s + "";
        }
        String result = "";
        // The day part is added only when at least one whole day is left; otherwise the text
        // starts with the hours.
        if (day > 0) {
            result = day + "天" + str_hour + "小时" + str_min + "分钟后上新";
        } else {
            result = str_hour + "小时" + str_min + "分钟后上新";
        }
        return result;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof AiGiftViewHolder && ((AiGiftViewHolder) holder).countDownTimer != null) {
            ((AiGiftViewHolder) holder).countDownTimer.cancel();
            ((AiGiftViewHolder) holder).countDownTimer = null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for row 2. It finds its views by id and owns the countdown timer for that row.
     */
    static class AiGiftViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;
        public LinearLayout container;
        public ImageView pointView;
        public LinearLayout descLayout;
        public TextView descView;
        public LinearLayout emptyLayout;
        public TextView emptyText;

        /**
         * Created in onBindViewHolder when no gifts are available, replaced on the next bind and
         * cancelled in onViewRecycled.
         */
        public CountDownTimer countDownTimer;

        public AiGiftViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.home_self_ai_gift_item_tv);
            iconView = (ImageView) itemView.findViewById(R.id.home_self_ai_gift_iv);
            container = (LinearLayout) itemView.findViewById(R.id.home_self_ai_gift_item_ll);
            pointView = (ImageView) itemView.findViewById(R.id.home_liveness_item_point);
            descLayout = (LinearLayout) itemView.findViewById(R.id.ai_gift_desc_ll);
            descView = (TextView) itemView.findViewById(R.id.ai_gift_desc_tv);
            emptyLayout = (LinearLayout) itemView.findViewById(R.id.ai_gift_empty_ll);
            emptyText = (TextView) itemView.findViewById(R.id.ai_gift_empty_tv);
        }
    }

    /**
     * Holder for the generic rows. Some rows change which of these views are visible instead of
     * using separate layouts.
     */
    static class SelfViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public ImageView arrowView;
        public ImageView pointView;
        public ImageView wifiIcon;
        public ImageView livenessPointView;
        public TextView countView;
        public View lineView;
        public View bottomLine;
        public LinearLayout bottomLayout;
        public LinearLayout itemLayout;
        public CardView cardView;

        public SelfViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.home_self_xrv_item_icon);
            titleView = (TextView) itemView.findViewById(R.id.home_self_xrv_item_tv);
            arrowView = (ImageView) itemView.findViewById(R.id.home_self_xrv_item_arrow);
            pointView = (ImageView) itemView.findViewById(R.id.home_self_xrv_item_point);
            countView = (TextView) itemView.findViewById(R.id.home_self_xrv_item_count);
            lineView = itemView.findViewById(R.id.home_self_xrv_item_line);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.home_self_xrv_item_bottom);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.home_self_xrv_item_ll);
            bottomLine = itemView.findViewById(R.id.home_self_xrv_item_bottom_line);
            wifiIcon = (ImageView) itemView.findViewById(R.id.home_self_xrv_item_wifi);
            livenessPointView = (ImageView) itemView.findViewById(R.id.home_liveness_item_point);
            cardView = (CardView) itemView.findViewById(R.id.about_item_common_cv);
        }
    }

    /**
     * 判断是否有作品投资入口
     */
    public static boolean hasInvestEntry(){
        // Returns true only when webConfig exists and its invest-entry value is non-empty. Any
        // exception is printed and the result is false.
        try {
            if(MyApplication.webConfig == null){
                return false;
            }

            if(!TextUtils.isEmpty(MyApplication.webConfig.userGetWorksInvestEntry)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否有活动中心入口
     */
    private static boolean hasActivityEntry(){
        // Same check as hasInvestEntry, applied to the activity-entry value.
        try {
            if(MyApplication.webConfig == null){
                return false;
            }

            if(!TextUtils.isEmpty(MyApplication.webConfig.userGetWorksActivityEntry)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Does not call notifyDataSetChanged, so the new data appears on row 0 at its next bind.
     */
    public void setFirstChargeData(FirstChargeData item){
        this.firstCharge = item;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return R.layout.item_home_self_shop;
        else if (position == 2) return R.layout.home_self_xrv_ai_gift_item;
        else return R.layout.home_self_xrv_item;
    }

    /**
     * Inner, non-static class so bind can read the adapter's items, firstCharge, chargeListener
     * and itemClickListener.
     */
    public class ShopVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView     mIvIcon;
        @BindView(R.id.tv_title_name)
        TextView      mTvTitleName;
        @BindView(R.id.iv_arrow)
        ImageView     mIvArrow;
        @BindView(R.id.charge_recycler)
        RecyclerView mChargeRecycler;
        @BindView(R.id.jump_shop_layout)
        LinearLayout  mJumpShopLayout;
        @BindView(R.id.charge_double_layout)
        LinearLayout  mChargeDoubleLayout;
        @BindView(R.id.view_btm_charge)
        View viewBtmCharge;

        @BindView(R.id.view_btm_shop)
        View viewBtmShop;
        @BindView(R.id.basket_flower_active)
        ImageView ivBFlower;

        private ChargeWelfareAdapter chargeAdapter;

        public ShopVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binder.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position){
            final DHomeSelf data = items.get(position);

            mIvIcon.setImageResource(data.getImgId());
            mTvTitleName.setText(data.getName());
            // The recharge grid shows only when first-charge data has a non-empty list.
            if (firstCharge != null && firstCharge.mDataList != null && !firstCharge.mDataList.isEmpty()){
                mChargeDoubleLayout.setVisibility(View.VISIBLE);

                // A new nested adapter is built on each bind. Its selections are passed to
                // chargeListener, and nothing is sent when that listener is null.
                chargeAdapter = new ChargeWelfareAdapter(itemView.getContext());
                chargeAdapter.setOnWelfareSelectedListener(new ChargeWelfareAdapter.OnWelfareSelectedListener() {
                    @Override
                    public void onWelfareSelected(ChargeWelfareData item) {
                        if(chargeListener != null){
                            chargeListener.onWelfareSelected(item);
                        }
                    }
                });
                chargeAdapter.setRebateActive(firstCharge.isRebateActive);
                chargeAdapter.setData(firstCharge.mDataList);

                // Three columns; nested scrolling is turned off so the grid moves with the outer
                // list instead of scrolling on its own.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
                mChargeRecycler.setLayoutManager(gridLayoutManager);

                mChargeRecycler.setNestedScrollingEnabled(false);
                mChargeRecycler.setAdapter(chargeAdapter);
                // With isShowSendFriend equal to 0 the charge divider is hidden. The shop divider
                // always shows when the grid is present; without the grid it follows the same
                // flag.
                if (MyApplication.webConfig != null && MyApplication.webConfig.isShowSendFriend == 0){
                    viewBtmCharge.setVisibility(View.GONE);
                }else{
                    viewBtmCharge.setVisibility(View.VISIBLE);
                }
                viewBtmShop.setVisibility(View.VISIBLE);
            }else{
                mChargeDoubleLayout.setVisibility(View.GONE);
                if (MyApplication.webConfig != null && MyApplication.webConfig.isShowSendFriend == 0){
                    viewBtmShop.setVisibility(View.GONE);
                }else{
                    viewBtmShop.setVisibility(View.VISIBLE);
                }
            }

            mJumpShopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position, v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The banner reports position 200 instead of a row position, so the listener can tell
            // a banner click apart from the shop row click.
            ivBFlower.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(200, v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The banner is shown only when webConfig has a recharge advert with a non-empty image
            // URL.
            String imgUrl = "";
            if(MyApplication.webConfig !=null && MyApplication.webConfig.rechargeAdvert != null && !TextUtils.isEmpty(MyApplication.webConfig.rechargeAdvert.img_url)){
                imgUrl = MyApplication.webConfig.rechargeAdvert.img_url;
            }
            if (imgUrl != null && imgUrl.length() > 0) {
                ivBFlower.setVisibility(View.VISIBLE);
                // Height follows an 80:330 ratio of screen width minus 32dp. For example, a 1080
                // px screen at density 3 gives 1080 - 96 = 984 px wide and 984 * 80 / 330 = 238 px
                // high after integer division.
                int width = ScreenUtil.getScreenWidth(itemView.getContext()) - CommonUtils.dpToPx(itemView.getContext(), 32.0F);
                int height = width * 80 / 330;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.setMargins(CommonUtils.dpToPx(itemView.getContext(), 15.0F), CommonUtils.dpToPx(itemView.getContext(), 12.0F),
                        CommonUtils.dpToPx(itemView.getContext(), 15.0F), 0);
                ivBFlower.setLayoutParams(params);
                ImageLoad.getInstance().loadImage(context, 1, imgUrl, ivBFlower, CommonUtils.dpToPx(itemView.getContext(), 8.0F), true);
            }else{
                ivBFlower.setVisibility(View.GONE);
            }
        }
    }
}
