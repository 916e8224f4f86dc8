/*
 * Fills the view holders of the for-love content list: the star totals header, the flower and
 * point gift rows, the rank title with its week/total switch, each ranked voter row and the
 * loading footer. Every bind method casts the generic holder to the matching ForLoveContentAdapter
 * holder type, so the caller must pass a holder of that type. User actions are not handled here
 * but forwarded to the shared ForLoveActionListener, which may be null. Gift and voter rows
 * without usable data are shrunk to zero size rather than removed from the list.
 */
package main.opalyer.business.forlove.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.data.RankResponse;
import main.opalyer.business.forlove.dialog.ForLoveTipsDialog;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;

/**
 * ClassName:ForLoveRankBinder.
 * Description: 对各种排行榜的绑定
 */

public class ForLoveRankBinder {

    /**
     * Receives gift, rank-switch and user-row actions; shared by every click listener this class
     * creates, including GiftClickListener.
     */
    ForLoveContentAdapter.ForLoveActionListener listener;

    public ForLoveRankBinder(ForLoveContentAdapter.ForLoveActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the all-time lucky total and the month vote total, and a null info object shows 0 for
     * both. voteTotal is a string parsed with Long.valueOf, so an empty value shows 0 without
     * parsing. Tapping the month title opens a tips dialog with the star introduction text.
     */
    public void bindAllStar(RecyclerView.ViewHolder holder, BastManInfo gamePeopleInfo1) {
        final ForLoveContentAdapter.ALLStarHolder holder1 = (ForLoveContentAdapter.ALLStarHolder) holder;
        if (gamePeopleInfo1 != null) {
            holder1.txtAllStarCount.setText(ResourceUtil.formatCount2(gamePeopleInfo1.totalLuckyNum));
        } else {
            holder1.txtAllStarCount.setText("0");
        }
        if (gamePeopleInfo1 != null && !TextUtils.isEmpty(gamePeopleInfo1.voteTotal)) {
            holder1.txtMouthStarCount.setText(ResourceUtil.formatCount2(Long.valueOf(gamePeopleInfo1.voteTotal)));
        } else {
            holder1.txtMouthStarCount.setText("0");
        }
        holder1.txtMouthStarTitle.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                new ForLoveTipsDialog(holder1.itemView.getContext(),
                              ResourceUtil.getString2(R.string.forlove_mouthstar),
                              ResourceUtil.getString2(R.string.forlove_rank_introduction_star),  "", false)
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });


    }

    /**
     * Shows four flower gifts with their icons, names and prices, plus the flower ratio. With a
     * null config, a null list or fewer than four gifts, the row is shrunk to 0 by 0 so it takes
     * no space while staying in the list. Only the first four entries are drawn; any later ones
     * are ignored.
     */
    public void bindFlowerGifts(RecyclerView.ViewHolder holder, final GiftConfig gifts) {
        Context context = holder.itemView.getContext();
        ForLoveContentAdapter.SendFlowerHolder holder1 = (ForLoveContentAdapter.SendFlowerHolder) holder;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // 需要四个礼物才展示
        if (gifts != null && gifts.flower_gift != null && gifts.flower_gift.size() >= 4) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; they are set again here because a
            // recycled holder may have been shrunk to 0 by 0 by an earlier bind.
            layoutParams.width = -1;
            layoutParams.height = -2;
            // The ratio follows an equals sign, so a ratio of 10 shows as "= 10".
            holder1.txtSendStarShow.setText("= " + gifts.flower_ratio);
            holder1.imgGif1.setImageResource(gifts.flower_gift.get(0).picId);
            holder1.txtGifName1.setText(gifts.flower_gift.get(0).gift_name);
            holder1.txtGifPrice1.setText("" + gifts.flower_gift.get(0).price);
            holder1.imgGif2.setImageResource(gifts.flower_gift.get(1).picId);
            holder1.txtGifPrice2.setText("" + gifts.flower_gift.get(1).price);
            holder1.txtGifName2.setText(gifts.flower_gift.get(1).gift_name);
            holder1.imgGif3.setImageResource(gifts.flower_gift.get(2).picId);
            holder1.txtGifPrice3.setText("" + gifts.flower_gift.get(2).price);
            holder1.txtGifName3.setText(gifts.flower_gift.get(2).gift_name);
            holder1.imgGif4.setImageResource(gifts.flower_gift.get(3).picId);
            holder1.txtGifPrice4.setText("" + gifts.flower_gift.get(3).price);
            holder1.txtGifName4.setText(gifts.flower_gift.get(3).gift_name);
            // Type 10 marks the flower row; the index 0 to 3 is the gift's position in flower_gift
            // and is passed to listener.sendGif on click.
            holder1.llGif1.setOnClickListener(new GiftClickListener(10, 0, gifts));
            holder1.llGif2.setOnClickListener(new GiftClickListener(10, 1, gifts));
            holder1.llGif3.setOnClickListener(new GiftClickListener(10, 2, gifts));
            holder1.llGif4.setOnClickListener(new GiftClickListener(10, 3, gifts));
        } else {
            layoutParams.width = 0;
            layoutParams.height = 0;
        }
    }

    /**
     * Same layout and four-gift rule as bindFlowerGifts, but fed from point_gift and point_ratio,
     * and its clicks send type 11, so the listener can tell the two rows apart by type alone.
     */
    public void bindPointGifts(RecyclerView.ViewHolder holder, final GiftConfig gifts) {
        Context context = holder.itemView.getContext();
        ForLoveContentAdapter.SendFlowerHolder holder1 = (ForLoveContentAdapter.SendFlowerHolder) holder;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // 需要四个礼物才展示
        if (gifts != null && gifts.point_gift != null && gifts.point_gift.size() >= 4) {
            layoutParams.width = -1;
            layoutParams.height = -2;
            holder1.txtSendStarShow.setText("= " + gifts.point_ratio);
            holder1.imgGif1.setImageResource(gifts.point_gift.get(0).picId);
            holder1.txtGifPrice1.setText("" + gifts.point_gift.get(0).price);
            holder1.txtGifName1.setText(gifts.point_gift.get(0).gift_name);
            holder1.imgGif2.setImageResource(gifts.point_gift.get(1).picId);
            holder1.txtGifPrice2.setText("" + gifts.point_gift.get(1).price);
            holder1.txtGifName2.setText(gifts.point_gift.get(1).gift_name);
            holder1.imgGif3.setImageResource(gifts.point_gift.get(2).picId);
            holder1.txtGifPrice3.setText("" + gifts.point_gift.get(2).price);
            holder1.txtGifName3.setText(gifts.point_gift.get(2).gift_name);
            holder1.imgGif4.setImageResource(gifts.point_gift.get(3).picId);
            holder1.txtGifPrice4.setText("" + gifts.point_gift.get(3).price);
            holder1.txtGifName4.setText(gifts.point_gift.get(3).gift_name);
            holder1.llGif1.setOnClickListener(new GiftClickListener(11, 0, gifts));
            holder1.llGif2.setOnClickListener(new GiftClickListener(11, 1, gifts));
            holder1.llGif3.setOnClickListener(new GiftClickListener(11, 2, gifts));
            holder1.llGif4.setOnClickListener(new GiftClickListener(11, 3, gifts));
        } else {
            layoutParams.width = 0;
            layoutParams.height = 0;
        }
    }

    /**
     * Binds the voter at position in rankVoterList; a null list or an out-of-range position
     * shrinks the row to 0 by 0. The shown rank is position plus one, so position 0 shows as 1.
     * The first three positions swap the number for a medal image and may show the voter's
     * comment, while later rows show the number and hide the medal and comment.
     */
    @SuppressLint("SetTextI18n")
    public void bindRankItem(RecyclerView.ViewHolder holder, final List<RankResponse.RankVoter> rankVoterList, final int position) {
        Context context = holder.itemView.getContext();
        ForLoveContentAdapter.RankHolder holder1 = (ForLoveContentAdapter.RankHolder) holder;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (rankVoterList != null && position >= 0 && position < rankVoterList.size()) {
            layoutParams.width = -1;
            layoutParams.height = -2;
            final RankResponse.RankVoter rankVoter = rankVoterList.get(position);
            holder1.maleVoteRankItemRankTv.setText(String.valueOf(position + 1));
            // Tapping the row passes the voter's name and the uid, turned into a string, to
            // listener.opFriendly.
            holder1.maleVoteItemLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.opFriendly(rankVoter.getUname(), String.valueOf(rankVoter.getUid()));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // authorLevel arrives as a string and is parsed here; 2 or more shows the sign badge,
            // so "3" shows it and "1" hides it.
            if (Integer.valueOf(rankVoter.getAuthorLevel()) >= 2) {
                holder1.maleVoteRankItemSignBadge.setVisibility(View.VISIBLE);
            } else {
                holder1.maleVoteRankItemSignBadge.setVisibility(View.GONE);
            }
            // At most two badges are drawn, from the first two list entries. Every branch sets
            // both views' visibility, because a recycled row may still show badges from another
            // voter.
            if (rankVoter.getBadges() == null || rankVoter.getBadges().size() == 0) {
                holder1.maleVoteRankItemBadgeOne.setVisibility(View.GONE);
                holder1.maleVoteRankItemBadgeTwo.setVisibility(View.GONE);
            } else if (rankVoter.getBadges().size() == 1) {
                holder1.maleVoteRankItemBadgeOne.setVisibility(View.VISIBLE);
                holder1.maleVoteRankItemBadgeTwo.setVisibility(View.GONE);
                ImageLoad.getInstance().loadImage(context,ImageLoad.BADGE_COVER,rankVoter.getBadges().get(0).getBigPic(),
                        holder1.maleVoteRankItemBadgeOne,false);
            } else {
                holder1.maleVoteRankItemBadgeOne.setVisibility(View.VISIBLE);
                holder1.maleVoteRankItemBadgeTwo.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context,ImageLoad.BADGE_COVER,rankVoter.getBadges().get(0).getBigPic(),
                        holder1.maleVoteRankItemBadgeOne,false);
                ImageLoad.getInstance().loadImage(context,ImageLoad.BADGE_COVER,rankVoter.getBadges().get(1).getBigPic(),
                        holder1.maleVoteRankItemBadgeTwo,false);
            }
            holder1.maleVoteRankItemLevelTv.setText(" Lv." + rankVoter.getUserLevel());
            ImageLoad.getInstance().loadImage(context,ImageLoad.USER_HEAD_COVER,rankVoter.getAvatar(),holder1.maleVoteRankItemFaceIv,true);
            if (!TextUtils.isEmpty(rankVoter.getPendantImg())) {
                holder1.maleVoteRankItemHeadImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context,ImageLoad.PENDANT_TITLE,rankVoter.getPendantImg(),holder1.maleVoteRankItemHeadImg,true);
            } else {
                holder1.maleVoteRankItemHeadImg.setVisibility(View.GONE);
            }
            holder1.maleVoteRankItemNameTv.setText(rankVoter.getUname());
            holder1.maleVoteRankItemVoteNumTv.setText(ResourceUtil.formatCount2(rankVoter.getLuckNumTotal()));

            // selfMark 1 colours the rank number and name orange on light grey; any other value
            // uses grey text on white.
            if (rankVoter.getSelfMark() == 1) {
                holder1.maleVoteItemLayout.setBackgroundResource(R.color.color_f5f6f8);
                holder1.maleVoteRankItemRankTv.setTextColor(ResourceUtil.getColor2(R.color.orange_2));
                holder1.maleVoteRankItemNameTv.setTextColor(ResourceUtil.getColor2(R.color.orange_2));
            } else {
                holder1.maleVoteItemLayout.setBackgroundResource(R.color.white);
                holder1.maleVoteRankItemRankTv.setTextColor(ResourceUtil.getColor2(R.color.color_C2C5C9));
                holder1.maleVoteRankItemNameTv.setTextColor(ResourceUtil.getColor2(R.color.grey_font));
            }


            // Medals: position 0 gets one_rank, 1 gets two_rank and 2 gets three_rank. The rank
            // text is made INVISIBLE rather than GONE, so it still holds its space in the layout.
            if (position < 3) {
                // The comment shows only when commentMark is 1 and the text is not empty.
                if (rankVoter.getCommentMark() == 1 && !TextUtils.isEmpty(rankVoter.getComment())) {
                    holder1.maleVoteRankItemCommTv.setText(rankVoter.getComment());
                    holder1.maleVoteRankItemCommTv.setVisibility(View.VISIBLE);
                } else {
                    holder1.maleVoteRankItemCommTv.setVisibility(View.GONE);
                }
                if (position == 0) {
                    holder1.imgTitleVote.setImageResource(R.mipmap.one_rank);
                } else if (position == 1) {
                    holder1.imgTitleVote.setImageResource(R.mipmap.two_rank);
                } else {
                    holder1.imgTitleVote.setImageResource(R.mipmap.three_rank);
                }
                holder1.imgTitleVote.setVisibility(View.VISIBLE);
                holder1.maleVoteRankItemRankTv.setVisibility(View.INVISIBLE);
            } else {
                holder1.imgTitleVote.setVisibility(View.GONE);
                holder1.maleVoteRankItemRankTv.setVisibility(View.VISIBLE);
                holder1.maleVoteRankItemRankIv.setVisibility(View.GONE);
                holder1.maleVoteRankItemCommTv.setVisibility(View.GONE);
                // Rows from the fourth on set a transparent avatar border; the top-three branch
                // does not touch the border.
                holder1. maleVoteRankItemFaceIv.setBorderColor(ResourceUtil.getColor2(R.color.transparent));
            }

            // The int uid is turned into a string to compare with the logged-in uid. The matching
            // row gets the light grey background and the local face path instead of the server
            // avatar; every other row is set to white. This runs after the selfMark branch, so the
            // background chosen here is the one that shows.
            if (String.valueOf(rankVoter.getUid()).equals(MyApplication.userData.login.uid)) {
                holder1.maleVoteItemLayout.setBackgroundResource(R.color.color_f5f6f8);
                ImageLoad.getInstance().loadImage(context,ImageLoad.USER_HEAD_COVER,MyApplication.userData.login.facePath, holder1.maleVoteRankItemFaceIv,true);
            }else {
                holder1.maleVoteItemLayout.setBackgroundResource(R.color.white);
            }
        } else {
            layoutParams.width = 0;
            layoutParams.height = 0;
        }

    }

    /**
     * Wires the week/total radio group. The week button sets the week introduction and calls
     * changeRankData(0); the total button sets the total introduction and calls changeRankData(1).
     * With no listener the introduction text is not changed either. Which button is checked is
     * left as it is.
     */
    public void bindRankTitle(RecyclerView.ViewHolder holder) {
        final Context context = holder.itemView.getContext();
        final ForLoveContentAdapter.RankTitleHolder holder1 = (ForLoveContentAdapter.RankTitleHolder) holder;
        holder1.maleVoteTitleRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.male_vote_title_week_rb://周投票
                        if (listener != null) {
                            holder1.introductionTv.setText(ResourceUtil.getString3(context, R.string.forlove_rank_introduction_week));
                            listener.changeRankData(0);
                        }
                        break;
                    case R.id.male_vote_title_total_rb://总积分投票
                        if (listener != null) {
                            holder1.introductionTv.setText(ResourceUtil.getString3(context, R.string.forlove_rank_introduction_total));
                            listener.changeRankData(1);
                        }
                        break;
                    default:
                        break;
                }

                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }

        });
    }

    /**
     * noMoreData true shows the end icon and the no-vote tips text; false shows the progress bar
     * and the loading text.
     */
    public void bindRankFooter(RecyclerView.ViewHolder holder, List<RankResponse.RankVoter> rankVoterList, boolean noMoreData) {
        Context context = holder.itemView.getContext();
        ForLoveContentAdapter.RankFooterHolder holder1 = (ForLoveContentAdapter.RankFooterHolder) holder;
        if (noMoreData) {
            holder1.maleVoteItemFooterIv.setVisibility(View.VISIBLE);
            holder1.maleVoteItemFooterPb.setVisibility(View.GONE);
            holder1.maleVoteItemFooterTv.setText(ResourceUtil.getString3(context, R.string.forlove_no_vote_tips));
        } else {
            holder1.maleVoteItemFooterIv.setVisibility(View.GONE);
            holder1.maleVoteItemFooterPb.setVisibility(View.VISIBLE);
            holder1.maleVoteItemFooterTv.setText(ResourceUtil.getString3(context, R.string.loading));
        }
    }

    //礼物点击监听
    public class GiftClickListener implements View.OnClickListener {

        /**
         * giftType is 10 for the flower row and 11 for the point row, as set by the bind methods
         * above; giftIndex is 0 to 3.
         */
        private int giftType;
        private int giftIndex;

        private GiftConfig gift;

        public GiftClickListener(int type, int index, GiftConfig gift) {
            giftType = type;
            this.gift = gift;
            giftIndex = index;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Without a listener the click is only tracked.
            if (listener != null) {
                listener.sendGif(giftType, giftIndex);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }
}
