/*
 * Fills the rows of a game detail page, where each bind method receives a RecyclerView holder from
 * DetailsNewInfoAdapter and casts it to the holder type that method expects. A row whose data is
 * missing is hidden and its RecyclerView.LayoutParams are set to zero width and height; otherwise
 * the row is made visible with MATCH_PARENT width and WRAP_CONTENT height, and then filled.
 * Several sections are horizontal carousels, each built from a fresh MyLinearLayoutManager, a
 * CenterSnapHelper and a child adapter. Clicks go to DetailsNewInfoAdapter.DetailsListener
 * callbacks and are tracked through SensorsTracker and SensorsDataAutoTrackHelper. Shared state is
 * fadeWidth, set in the constructor and read by bindRelated, and detailRecycler, set by
 * bindGameDetail and read from the header pager's move listener.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolderCreator;
import com.custom.banner.holder.BannerViewHolder;
import com.custom.widget.HeaderViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.CustomControl.CenteredImageSpan;
import main.opalyer.CustomControl.InterruptRecyclerView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.celdialog.copymove.CopyMovePresenter;
import main.opalyer.business.celdialog.copymove.model.CopyMoveResponse;
import main.opalyer.business.detailspager.detailnewinfo.DetailNewInfoUtils;
import main.opalyer.business.detailspager.detailnewinfo.adapter.banner.CoverBannerItem;
import main.opalyer.business.detailspager.detailnewinfo.adapter.tag.DetailsNewInfoTagAdapter;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMessageData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioAndTeacherInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.FanFictionInfo;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RecommendData;
import main.opalyer.business.gamedetail.detail.data.WordsBean;
import main.opalyer.business.detailspager.detailnewinfo.dialog.CopyrightDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.GameDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.StudioDialog;
import main.opalyer.business.detailspager.discount.DiscountActivity;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.praise.reward.PraiseTask;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.self.data.UserScoreBean;
import main.opalyer.homepager.self.dialog.UserScoreDialog;

public class CollectionDetailAdapter {

    /**
     * Optional outer pager. When it is non-null, bindGameDetail registers a move listener on it
     * that switches touch interception on the description carousel.
     */
    HeaderViewPager headerPager;

    /**
     * Width in pixels over which the first visible related-works card fades in, equal to 40% of
     * the screen width. On a 1080 px screen this is 432 px.
     */
    private int fadeWidth;
    private HashMap<String, String> trackParams;

    /**
     * Computes fadeWidth once from the application context, so later rotations or width changes do
     * not update it.
     */
    public CollectionDetailAdapter(HeaderViewPager headerPager) {

        this.headerPager = headerPager;
        fadeWidth = computeFadeWidth(MyApplication.AppContext);
    }


    /**
     * Binds the header card: game and author names, badges, credit, level, counts, discount and
     * rank rows. collectionId 1 enables the studio entry and 2 enables the teacher-and-pupil
     * entry. Each entry is shown only when detailsNewStudioAndTeacherInfo has a non-empty list. A
     * null bean returns before anything is touched, so a recycled holder keeps its old content.
     * discountActivity and listener may be null where the code checks them.
     */
    public void bindGameMessage(final RecyclerView.ViewHolder holder, final NewGameDetailBean bean, final int collectionId,final DetailsNewStudioAndTeacherInfo detailsNewStudioAndTeacherInfo, final DetailsNewInfoAdapter.DetailsListener listener, DiscountActivity discountActivity) {
        if (bean ==null)
            return;
        final Context context = holder.itemView.getContext();
        // The holder must be a GameMessageHolder, or this cast throws ClassCastException.
        final DetailsNewInfoAdapter.GameMessageHolder h = (DetailsNewInfoAdapter.GameMessageHolder) holder;
        h.txtGName.setText(bean.getGname());
        h.txtAName.setText(bean.getAuthorUname());
        // The storyline link is shown only when mxStoryLine is set. Its click opens mxStoryLineUrl
        // only if that URL is non-empty, but the click is tracked in every case.
        if (bean.mxStoryLine){
            h.gameStoryLineTv.setVisibility(View.VISIBLE);
        }else {
            h.gameStoryLineTv.setVisibility(View.GONE);
        }
        h.gameStoryLineTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.mxStoryLineUrl))ActivityNavigator.openUrlOrGame(context,"","",bean.mxStoryLineUrl,"");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The two entry rows are mutually exclusive because collectionId can match only one of 1
        // and 2. Any other value hides both rows.
        if (collectionId == 1 && detailsNewStudioAndTeacherInfo != null && detailsNewStudioAndTeacherInfo.list!=null && detailsNewStudioAndTeacherInfo.list.size()>0) {
            h.llStudio.setVisibility(View.VISIBLE);
        }else {
            h.llStudio.setVisibility(View.GONE);
        }

        if (collectionId == 2 && detailsNewStudioAndTeacherInfo != null &&detailsNewStudioAndTeacherInfo.list!=null  && detailsNewStudioAndTeacherInfo.list.size()>0) {
            h.llTeacherAndPupil.setVisibility(View.VISIBLE);
        }else {
            h.llTeacherAndPupil.setVisibility(View.GONE);
        }

        // The mentor badge image is loaded only when a badge URL is present. Its visibility also
        // feeds the width calculation in the layout listener below.
        if (detailsNewStudioAndTeacherInfo!=null && !TextUtils.isEmpty(detailsNewStudioAndTeacherInfo.mentorBadge)){
            h.authorDescIv.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().loadImage(context, ImageLoad.SMALL_ICON_COVER,detailsNewStudioAndTeacherInfo.mentorBadge,h.authorDescIv,false);
        }else {
            h.authorDescIv.setVisibility(View.GONE);
        }


        // Author level picks the pen icon. Below 2 it is hidden, 2 gives a static image, 3 gives
        // the pen GIF, and 4 or above gives the pen_2 GIF. For example, level 5 takes the last
        // branch.
        if (bean.getAuthorLevel() >= 2) {
            h.penIv.setVisibility(View.VISIBLE);
            if (bean.getAuthorLevel() == 2) {
                h.penIv.setImageResource(R.mipmap.icon_sign_author);
            } else if (bean.getAuthorLevel() == 3) {
                ImageLoad.getInstance().loadGifViewID(context, R.drawable.pen, h.penIv);
            } else if (bean.getAuthorLevel() >= 4) {
                ImageLoad.getInstance().loadGifViewID(context,R.drawable.pen_2, h.penIv);
            }

        } else {
            h.penIv.setVisibility(View.GONE);
        }

        // A positive warningline shows the credit score. A value of exactly 1 uses the 4FC558 /
        // DFF9D5 styling; any other positive value uses the E36161 / FFE5E5 styling.
        if (bean.getWarningline() > 0) {
            h.llAuthorCredit.setVisibility(View.VISIBLE);
            h.countAuthorCreditTxt.setText(String.valueOf(bean.getAuthorScore()));
            if (bean.getWarningline() == 1) {
                h.titleAuthorCreditTxt.setBackgroundResource(R.drawable.xml_4fc558_circle_2dp);
                h.countAuthorCreditTxt.setBackgroundResource(R.drawable.xml_dff9d5_circle_2dp);
                h.countAuthorCreditTxt.setTextColor(ResourceUtil.getColor2(R.color.color_4FC558));
            } else {
                h.titleAuthorCreditTxt.setBackgroundResource(R.drawable.xml_e36161_circle_2dp);
                h.countAuthorCreditTxt.setBackgroundResource(R.drawable.xml_ffe5e5_circle_2dp);
                h.countAuthorCreditTxt.setTextColor(ResourceUtil.getColor2(R.color.color_E36161));
            }
        } else {
            h.llAuthorCredit.setVisibility(View.GONE);
        }

        // The width clamp is scheduled only when a credit block or a studio or teacher entry may
        // sit beside the author name. Badge and storyline widths are added only inside that pass.
        if (bean.getWarningline() >0||(collectionId == 1 && detailsNewStudioAndTeacherInfo != null &&detailsNewStudioAndTeacherInfo.list!=null  && detailsNewStudioAndTeacherInfo.list.size()>0)||(collectionId == 1 && detailsNewStudioAndTeacherInfo != null &&detailsNewStudioAndTeacherInfo.list!=null)
                || (collectionId == 2 && detailsNewStudioAndTeacherInfo != null &&detailsNewStudioAndTeacherInfo.list!=null  && detailsNewStudioAndTeacherInfo.list.size()>0)) {
            // Limit the author name width once the row has been laid out
            h.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // Exceptions in the posted runnable are printed and swallowed, so a failed
                    // clamp leaves the name at its natural width instead of crashing the list.
                    try{
                        if (h == null) {
                            return;
                        }
                        if (h.llStudio == null) {
                            return;
                        }
                        // Views in one window share the same ViewTreeObserver, so registering
                        // through llStudio still fires on the row's next layout pass. That is when
                        // getMeasuredWidth has real values.
                        ViewTreeObserver vto =  h.llStudio.getViewTreeObserver();
                        if (vto == null) {
                            return;
                        }
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                try {
                                    // checked makes the clamp happen once per holder. The listener
                                    // removes itself on its first layout pass. A row with nothing
                                    // beside the name keeps its natural width.
                                    h.llStudio.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    if (h.checked) {
                                        return;
                                    }
                                    // w sums the dp reserved for each shown element: credit 57,
                                    // studio 23, teacher 35, mentor badge 30, storyline 105. For
                                    // example, credit plus badge is 87 dp, and with the fixed 130
                                    // dp it becomes 217 dp. At density 3 that is 651 px, so a 1080
                                    // px row leaves 429 px, and a 500 px name is cut to 429.
                                    int w = 0;
                                    if (bean.getWarningline() > 0) {
                                        w += CommonUtils.dpToPx(context, 57);
                                    }
                                    if (collectionId == 1 && detailsNewStudioAndTeacherInfo != null &&detailsNewStudioAndTeacherInfo.list!=null && detailsNewStudioAndTeacherInfo.list.size() > 0) {
                                        w += CommonUtils.dpToPx(context, 23);
                                    }
                                    if (collectionId == 2 && detailsNewStudioAndTeacherInfo != null &&detailsNewStudioAndTeacherInfo.list!=null  && detailsNewStudioAndTeacherInfo.list.size() > 0) {
                                        w += CommonUtils.dpToPx(context, 35);
                                    }
                                    if (detailsNewStudioAndTeacherInfo!=null && !TextUtils.isEmpty(detailsNewStudioAndTeacherInfo.mentorBadge)){
                                        w += CommonUtils.dpToPx(context,30);
                                    }
                                    if (bean.mxStoryLine){
                                        w+= CommonUtils.dpToPx(context,105);
                                    }
                                    // With nothing reserved, the pass returns without setting
                                    // checked, so a later bind of the same holder can still clamp.
                                    if (w == 0) {
                                        return;
                                    }

                                    // The fixed 130 dp covers the parts of the row that are always
                                    // present, in addition to the optional elements above.
                                    w += CommonUtils.dpToPx(context, 130);
                                    int nowWidth =  h.txtAName.getMeasuredWidth();
                                    int leftWidth = h.itemView.getMeasuredWidth() - w;
                                    // The name is only ever narrowed, never widened. A name that
                                    // already fits keeps its measured width.
                                    if (nowWidth > leftWidth) {
                                        h.txtAName.setWidth(leftWidth);
                                    }
                                    // Set after the comparison, so the flag records that this
                                    // holder has had its clamp pass.
                                    h.checked = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }   catch (Exception e) {   e.printStackTrace();}

                }
            });

        }
        // A qingtuiFlag of 1 hides the end-vote button and appends three spaces plus the qingtui
        // string to the name. The last two characters of that string are replaced by the 32×16 dp
        // qtui image. For example, a name "Abc" plus a two-character string gives length 8, and
        // the span covers indexes 6 to 8. The string therefore needs at least two characters.
        if (bean.qingtuiFlag == 1) {
            h.gameEndVoteTv.setVisibility(View.GONE);
            String namePlusQT = bean.getGname() + "   "+ ResourceUtil.getString2(R.string.qingtui);
            SpannableString spannableString = new SpannableString(namePlusQT);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.qtui);
            drawable.setBounds(0, 0, CommonUtils.dpToPx(context, 32), CommonUtils.dpToPx(context, 16));
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            spannableString.setSpan(span, namePlusQT.length() - 2, namePlusQT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            h.txtGName.setText(spannableString);
        } else {
            // When a completion application is pending, only the vote button shows, and the name
            // keeps the plain text set at the top of the method.
            if (bean.getApplyCompleteState() == 1) {
                h.gameEndVoteTv.setVisibility(View.VISIBLE);
            } else {
                h.gameEndVoteTv.setVisibility(View.GONE);
                // Completed works get the same suffix-and-image treatment, using the works_end
                // string and a 38×16 dp image over its last two characters.
                if (bean.getCompleteFlag() == 1) {
                    String namePlusWC = bean.getGname() + "   "+ ResourceUtil.getString2(R.string.works_end);
                    SpannableString spannableString = new SpannableString(namePlusWC);
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_new_detail_over);
                    drawable.setBounds(0, 0, CommonUtils.dpToPx(context, 38), CommonUtils.dpToPx(context, 16));

                    CenteredImageSpan span = new CenteredImageSpan(drawable);
                    spannableString.setSpan(span, namePlusWC.length() - 2, namePlusWC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    h.txtGName.setText(spannableString);
                } else {
                    h.txtGName.setText(bean.getGname());
                }
            }
        }


            // The listener is installed on every bind, whatever the button's visibility, and
            // forwards the tap to onCollectClicked.
            h.gameEndVoteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                        listener.onCollectClicked();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        // Branch order matters. Promo levels 5/6 and 4 win before the generic rule. Level 1 or
        // higher with checkLevel ≥ 2 shows the prefix plus the number (level 3 gives the prefix
        // followed by "3"). Level 0 with checkLevel ≥ 2 shows the pass text, and everything else
        // shows the not-passed text.
        if (bean.getAutopromoLevel() == 5 || bean.getAutopromoLevel() == 6) {
            h.txtLV.setText(ResourceUtil.getString2(R.string.push));
        } else if (bean.getAutopromoLevel() == 4) {
            h.txtLV.setText(ResourceUtil.getString2(R.string.classical));
        } else if (bean.getAutopromoLevel() >= 1 && bean.getCheckLevel() >= 2) {
            h.txtLV.setText(ResourceUtil.getString2(R.string.dialog_paymentmessage_l) + bean.getAutopromoLevel());
        }else if(bean.getAutopromoLevel() == 0&&bean.getCheckLevel() >= 2) {
            h.txtLV.setText(ResourceUtil.getString2(R.string.game_pass));
        }else {
            h.txtLV.setText(ResourceUtil.getString2(R.string.game_nopass));
        }
        h.txtWordSum.setText(ResourceUtil.formatCountRounded(bean.getReleaseWordSum()));

        // Chooses the stats layout. A marked tongRen shows four columns, with the flower column
        // relabelled as popularity, showing loveValue and a help icon. An ifShowFlower of 0 drops
        // the flower column and gives the other three zero width and weight 4. Otherwise four
        // columns show the flower count. In each branch one LayoutParams instance is shared by all
        // the columns it is applied to.
        if (bean.tongRen!=null&&bean.tongRen.mark){
            LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,3);
            h.llFlowerMsg.setVisibility(View.VISIBLE);
            h.llLVMsg.setLayoutParams(r);
            h.llFlowerMsg.setLayoutParams(r);
            h.llWordrMsg.setLayoutParams(r);
            h.llPopularityMsg.setLayoutParams(r);
            h.titleFlower.setText(ResourceUtil.getString2(R.string.popularity));
            h.txtFlower.setText(ResourceUtil.formatCountRounded(bean.tongRen.loveValue));
            h.ivHelp.setVisibility(View.VISIBLE);
        }else if (bean.ifShowFlower == 0) {
            LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,4);
            h.llFlowerMsg.setVisibility(View.GONE);
            h.llLVMsg.setLayoutParams(r);
            h.llWordrMsg.setLayoutParams(r);
            h.llPopularityMsg.setLayoutParams(r);
        } else {
            LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,3);
            h.llFlowerMsg.setVisibility(View.VISIBLE);
            h.llLVMsg.setLayoutParams(r);
            h.llFlowerMsg.setLayoutParams(r);
            h.llWordrMsg.setLayoutParams(r);
            h.llPopularityMsg.setLayoutParams(r);
            h.titleFlower.setText(ResourceUtil.getString2(R.string.flowers));
            h.txtFlower.setText(ResourceUtil.formatCountRounded(bean.getFlower()));
            h.ivHelp.setVisibility(View.GONE);
        }
        // The help icon next to the popularity figure forwards to onDiscountClicked. It is visible
        // only in the tongRen branch above.
        h.ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null){
                    listener.onDiscountClicked();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        h.txtPopulartity.setText(ResourceUtil.formatCountRounded(bean.getPlayTimes()));
        // Tapping the author name passes the author uid as a string plus the user name to
        // onGameNameClicked. It also attaches the name as element content for the click tracking.
        h.txtAName.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGameNameClicked(String.valueOf(bean.getAuthorUid() + "") , bean.getAuthorUname());
                }
                HashMap<String, String> prop = SensorsTracker.getClickProperties();

                prop.put("$element_content",bean.getAuthorUname());
                prop.put("profile_name","作者名称");
                SensorsTracker.setViewPropsMap(v,prop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        h.llStudio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
            // The dialog title wraps the game name in 《》. Names longer than 15 characters are cut
            // to the first 14 plus "…", so a 20-character name shows 14 characters, and a
            // 15-character name is kept whole.
            if(collectionId==1 && detailsNewStudioAndTeacherInfo!=null && detailsNewStudioAndTeacherInfo.list!=null){
                String dsc;
                if (bean.getGname().length()>15) {
                    dsc = "《" + bean.getGname().substring(0, 14) + "…》";
                }else {
                    dsc = "《" + bean.getGname() + "》";
                }
                // The same StudioDialog serves both entries; only the literal title and the
                // collectionId guard differ.
                StudioDialog dialog = new StudioDialog(context,dsc,"创作团队",detailsNewStudioAndTeacherInfo);
                dialog.showDialog();
            }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        h.llTeacherAndPupil.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

            // Same title truncation as the studio entry, gated on collectionId 2.
            if(collectionId==2&& detailsNewStudioAndTeacherInfo!=null && detailsNewStudioAndTeacherInfo.list!=null){
                String dsc;
                if (bean.getGname().length()>15){
                    dsc = "《"+bean.getGname().substring(0,14)+"…》";
                }else {
                    dsc = "《"+bean.getGname()+"》";
                }
                StudioDialog dialog = new StudioDialog(context,dsc,"师徒工作室",detailsNewStudioAndTeacherInfo);
                dialog.showDialog();
            }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        h.llAuthorCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Builds the credit dialog data from the current score and warning. Only the first
                // two score log entries are used, as Score2/scoreInfo2 and Score3/scoreInfo3;
                // later entries are ignored. Each entry must be an InfoContent.DataBean for the
                // casts to succeed.
                UserScoreBean data2 = new UserScoreBean();
                data2.msgInfo = bean.getAuthorWarning();
                data2.Score1 = "" + bean.getAuthorScore();
                if (bean.getAuthorScoreLog() != null) {
                    for (int i = 0; i < bean.getAuthorScoreLog().size(); i++) {
                        if (i == 0) {
                            data2.Score2 = "" + ((InfoContent.DataBean) bean.getAuthorScoreLog().get(i)).authorScore;
                            data2.scoreInfo2 = ((InfoContent.DataBean) bean.getAuthorScoreLog().get(i)).cycleShow;
                        } else if (i == 1) {
                            data2.Score3 = "" + ((InfoContent.DataBean) bean.getAuthorScoreLog().get(i)).authorScore;
                            data2.scoreInfo3 = ((InfoContent.DataBean) bean.getAuthorScoreLog().get(i)).cycleShow;
                        }
                    }
                }
                new UserScoreDialog(context, data2).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The discount row needs a non-empty discount name. A non-zero end time takes priority
        // over the remaining count. If formatCountdown returns empty, the raw value is shown with
        // "S", so an end time of 90 gives the label followed by "90S".
        if (discountActivity!=null && !TextUtils.isEmpty(discountActivity.getDiscountName())) {
            h.discountRl.setVisibility(View.VISIBLE);
            h.discountName.setText(discountActivity.getDiscountName());
            if (discountActivity.getEndTime()!=0) {
                h.discountCount.setVisibility(View.VISIBLE);
                h.discountCountView.setVisibility(View.VISIBLE);
                String dt = DetailNewInfoUtils.formatCountdown(discountActivity.getEndTime());
                if (TextUtils.isEmpty(dt)){
                    h.discountCount.setText(ResourceUtil.getString2(R.string.discount_time)+ " " + discountActivity.getEndTime() + "S");
                }else {
                    h.discountCount.setText(ResourceUtil.getString2(R.string.discount_time)+ " " + dt);
                }
            } else if (discountActivity.getSurplusNum() != 0) {
                h.discountCount.setVisibility(View.VISIBLE);
                h.discountCountView.setVisibility(View.VISIBLE);
                h.discountCount.setText(ResourceUtil.getString2(R.string.discount_count) + " " + discountActivity.getSurplusNum());
            } else {
                h.discountCount.setVisibility(View.GONE);
                h.discountCountView.setVisibility(View.GONE);
            }
        } else {
            h.discountRl.setVisibility(View.GONE);
        }

        // The rank row is hidden when gamePeak is missing or both ranks are empty. Otherwise the
        // total and category sub-rows are shown only for whichever rank text is present.
        if(bean.gamePeak == null  ||( TextUtils.isEmpty( bean.gamePeak.totalRank) && TextUtils.isEmpty(bean.gamePeak.tagRank))){
            h.detailRankLl.setVisibility(View.GONE);
        }else{
            NewGameDetailBean.GamePeak gamePeak = bean.gamePeak;
            h.detailRankLl.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(gamePeak.totalRank)&& !TextUtils.isEmpty(gamePeak.tagRank)){
                h.detailRankTotalLl.setVisibility(View.GONE);
                h.detailRankCategoryLl.setVisibility(View.VISIBLE);
                bindPeakRank(h,gamePeak);
            }else if(TextUtils.isEmpty(gamePeak.tagRank)&&!TextUtils.isEmpty(gamePeak.totalRank)){
                h.detailRankTotalLl.setVisibility(View.VISIBLE);
                h.detailRankCategoryLl.setVisibility(View.GONE);
                h.detailRankTotalNumTv.setText(gamePeak.totalRank);
            }else if(!TextUtils.isEmpty(gamePeak.tagRank) &&  !TextUtils.isEmpty(gamePeak.totalRank)){
                h.detailRankTotalLl.setVisibility(View.VISIBLE);
                h.detailRankCategoryLl.setVisibility(View.VISIBLE);
                bindPeakRank(h,gamePeak);
                h.detailRankTotalNumTv.setText(gamePeak.totalRank);
            }
        }
        // Both rank listeners are set even when their rows are hidden. The category click reads
        // gamePeak at tap time to pass the peak tag id and name.
        h.detailRankTotalLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onPriseClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        h.detailRankCategoryLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.onTagClicked(bean.gamePeak.peakTid,bean.gamePeak.peakTname);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The copy_gindex resource carries the placeholder "unit", which is replaced by the game
        // index before display. The row's click forwards to onSendFlowerClicked when a listener
        // exists.
        h.copyGindexTxt.setText(ResourceUtil.getString2(R.string.copy_gindex).replace("unit", "" + bean.getGindex()));
        h.copyGindexll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                listener.onSendFlowerClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fills the category rank: tag name plus a literal suffix, the rank text, and the tag icon
     * loaded into detailRankCategoryIv.
     */
    private void bindPeakRank(final DetailsNewInfoAdapter.GameMessageHolder h, NewGameDetailBean.GamePeak gamePeak) {
        h.detailRankCategoryTv.setText(gamePeak.peakTname + "最高第" );
        h.detailRankCategoryNumTv.setText(gamePeak.tagRank);
        ImageLoad.getInstance().loadImage(h.itemView.getContext(), ImageLoad.SMALL_ICON_COVER,gamePeak.icon,h.detailRankCategoryIv,true);
    }

    /**
     * A null tag list becomes an empty list, and the row stays visible with an empty strip; the
     * null test runs before the isQsn test. An empty list, or a bean flagged isQsn, hides and
     * collapses the row.
     */
    public void bindGameTags(final RecyclerView.ViewHolder holder, final NewGameDetailBean bean,List<GameLabelBean> data, final DetailsNewInfoAdapter.DetailsListener listener) {
        if(data == null){
            data =  new ArrayList<>();
        }else if(data.size() == 0||(bean!=null&&bean.isQsn)){
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            // Zeroing the existing LayoutParams collapses the row in the parent list. The visible
            // branch below has to restore both dimensions because holders are reused.
            p.height = 0;
            p.width = 0;
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        final Context context = holder.itemView.getContext();
        final DetailsNewInfoAdapter.GameTagsHolder h = (DetailsNewInfoAdapter.GameTagsHolder) holder;

        DetailsNewInfoTagAdapter detailsNewInfoTagAdapter = new DetailsNewInfoTagAdapter(data,listener);
        final MyLinearLayoutManager linearLayoutManager2 = new MyLinearLayoutManager(context);

        // SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener is
        // already set. A rebound holder still carries the previous snap helper, so it is cleared
        // first.
        h.recyclerviewTags.setOnFlingListener(null);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        h.recyclerviewTags.setLayoutManager(linearLayoutManager2);
        CenterSnapHelper centerSnapHelper2 = new CenterSnapHelper(true);
        centerSnapHelper2.attachToRecyclerView(h.recyclerviewTags);
        h.recyclerviewTags.setAdapter(detailsNewInfoTagAdapter);
    }

    /**
     * Binds the advertisement banner. Only the row size is toggled, not its visibility. A bean
     * with a non-empty data list is shown, and anything else collapses to 0×0.
     */
    public void bindAdvertise(RecyclerView.ViewHolder holder, DetailAdverBean bean) {
        final DetailsNewInfoAdapter.AdvertiseViewHolder h = (DetailsNewInfoAdapter.AdvertiseViewHolder) holder;
        final Context context = holder.itemView.getContext();
        final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // bean.data must be non-null whenever bean is, because isEmpty is called on it directly.
        if (bean!=null &&!bean.data.isEmpty()) {
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A single ad neither loops nor shows the page indicator. Two or more enable both.
            if (bean.data.size() == 1) {
                h.mAdverBanner.setmIsCanLoop(false);
                h.mAdverBanner.setIndicatorVisible(false);
            } else {
                h.mAdverBanner.setmIsCanLoop(true);
                h.mAdverBanner.setIndicatorVisible(true);
            }
            h.mAdverBanner.setBannerPageClickListener(new CustomBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // The click reads the banner's current data at tap time and ignores positions
                    // outside it, so a tap after the data changes cannot index past the end.
                    List<DetailAdverBean.AdverBean> data = h.mAdverBanner.getDatas();
                    if (data != null && !data.isEmpty()) {
                        if (position < data.size()) {
                            DetailAdverBean.AdverBean value = data.get(position);
                            try{
                                // With isGindex set, adLink is treated as a game id and opens a
                                // game detail page. Otherwise adLink is a URL opened with the ad
                                // name as both the title and the web title.
                                if (value.isGindex) {
                                    String gameID = value.adLink;
                                    String gameName = value.adName;
                                    ActivityNavigator.openGameDetail(context, gameName, gameID, "游戏详情页");
                                } else {
                                    String url = value.adLink;
                                    String imgUrl = value.imgLink;
                                    String title = value.adName;
                                    String webTitle = value.adName;
                                    ActivityNavigator.openUrlOrGame(context, webTitle, title, url, imgUrl);
                                }

                                // Tracking records the ad name, position and link, and whether it
                                // was a game or URL click. It is sent only when navigation did not
                                // throw, because both sit in the same try.
                                HashMap<String, String> prop = SensorsTracker.getClickProperties();

                                prop.put("$element_content", value.adName);
                                prop.put("$element_position", String.valueOf(position));
                                prop.put("profile_name", "广告位");
                                prop.put("click_key", value.isGindex ? "gindex" : "url");
                                prop.put("click_value", value.adLink);
                                SensorsTracker.trackAppClick(prop);

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });

            h.mAdverBanner.setPages(bean.data, new BannerHolderCreator() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new CoverBannerItem();
                }
            });
            // pause then start restarts auto-play for the new pages. The page margin is reset and
            // the pager adapter is notified so the fresh list is drawn.
            h.mAdverBanner.pause();
            h.mAdverBanner.start();
            h.mAdverBanner.getViewPager().setPageMargin(0);
            h.mAdverBanner.getViewPager().getAdapter().notifyDataSetChanged();
        } else {
            p.width = 0;
            p.height = 0;
        }
    }

    public void bindGameDetail(RecyclerView.ViewHolder holder, final NewGameDetailBean bean, final DetailsNewInfoAdapter.DetailsListener listener) {
        final DetailsNewInfoAdapter.GameDetailHolder h = (DetailsNewInfoAdapter.GameDetailHolder) holder;
        final Context context = holder.itemView.getContext();
        if (bean == null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            p.height = 0;
            p.width = 0;
            return;
        }
        try {
            // A credit status of 3, 4, 5, 6 or 8 keeps the row alive even with empty text, because
            // the daily-update card must still be offered. If this check throws, the exception is
            // printed and the row is shown.
            if (TextUtils.isEmpty(bean.getDescription()) &&
                    TextUtils.isEmpty(bean.getRecords())
                    && (bean.upDataInfo == null || bean.upDataInfo.userCreditStatus == null || !(bean.upDataInfo.userCreditStatus.getStatus() == 3
                    || bean.upDataInfo.userCreditStatus.getStatus() == 4 || bean.upDataInfo.userCreditStatus.getStatus() == 5|| bean.upDataInfo.userCreditStatus.getStatus() == 6|| bean.upDataInfo.userCreditStatus.getStatus() == 8))
                    && TextUtils.isEmpty(bean.getEndingInfo())) {
                if (TextUtils.isEmpty(bean.getBookInfo().getName())&&TextUtils.isEmpty(bean.getStarBookInfo().getStarName())) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    holder.itemView.setVisibility(View.GONE);
                    p.height = 0;
                    p.width = 0;
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        holder.itemView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Cards are added in fixed type order, so the adapter position equals the index in
        // messages, which the click handler relies on.
        final List<DetailMessageData> messages = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getDescription())) {
            messages.add(new DetailMessageData(ResourceUtil.getString2(R.string.game_detail), bean.getDescription(),1));
        }
        // The daily-update card is added for non-empty records, or for the same credit statuses as
        // above. Its message may then be empty records text.
        if (!TextUtils.isEmpty(bean.getRecords()) || (  bean.upDataInfo != null && bean.upDataInfo.userCreditStatus != null && (bean.upDataInfo.userCreditStatus.getStatus() == 3
                || bean.upDataInfo.userCreditStatus.getStatus() == 4 ||bean.upDataInfo.userCreditStatus.getStatus() == 5|| bean.upDataInfo.userCreditStatus.getStatus() == 6|| bean.upDataInfo.userCreditStatus.getStatus() == 8))) {
            messages.add(new DetailMessageData(ResourceUtil.getString2(R.string.introduce_game_daily_up), bean.getRecords(),2));
        }


        if (!TextUtils.isEmpty(bean.getEndingInfo())) {
            messages.add(new DetailMessageData(ResourceUtil.getString2(R.string.introduce_game_end_message), bean.getEndingInfo(),3));
        }

        if (bean.getBookInfo() != null && !TextUtils.isEmpty(bean.getBookInfo().getName())) {
            // The book card text is the book name, a blank line, then source and author lines. The
            // star card uses the star name and company only.
            String msg = bean.getBookInfo().getName()+ "\n\n" + ResourceUtil.getString2(R.string.gamedetail_game_copyright_source)+ "： " + bean.getBookInfo().getPartnerName() + "\n" + ResourceUtil.getString2(R.string.gamedetail_game_copyright_author)+ "： " + bean.getBookInfo().getAuthor();
            messages.add(new DetailMessageData(ResourceUtil.getString2(R.string.gamedetail_game_copyright_title), msg,4));
        }

        if (bean.getStarBookInfo() != null && !TextUtils.isEmpty(bean.getStarBookInfo().getStarName())) {
            String msg = bean.getStarBookInfo().getStarName()+ "\n\n" + ResourceUtil.getString2(R.string.gamedetail_game_copyright_source)+ "： " + bean.getStarBookInfo().getCompanyName();
            messages.add(new DetailMessageData(ResourceUtil.getString2(R.string.gamedetail_game_copyright_title), msg,5));
        }

         GameDetailAdapter detailAdapter = new GameDetailAdapter(messages,bean);
        detailAdapter.setListener(new GameDetailAdapter.DetailItemListener() {
            @Override
            public void onItemClick(int position) {
                if (messages.size()>position) {
                    if (messages.get(position).type==4||messages.get(position).type==5){
                        if (messages.get(position).type==4) {
                            String data = ResourceUtil.getString2(R.string.gamedetail_game_copyright_source)+ "： " + bean.getBookInfo().getPartnerName()
                                    + "\n" + ResourceUtil.getString2(R.string.gamedetail_game_copyright_author)+ "： " + bean.getBookInfo().getAuthor()
                                    + "\n\n" + ResourceUtil.getString2(R.string.gamedetail_game_copyright_content)+ "： " + bean.getBookInfo().getDescription();
                            new CopyrightDialog(context, data, bean.getBookInfo().getPiUrl()).showDialog();
                        }else{
                            String data = bean.getStarBookInfo().getStarName()+ "\n" + ResourceUtil.getString2(R.string.gamedetail_game_copyright_source)+ "： " + bean.getStarBookInfo().getCompanyName()
                                    + "\n\n" + ResourceUtil.getString2(R.string.gamedetail_game_copyright_content)+ "： " + bean.getStarBookInfo().getDescription();
                            new CopyrightDialog(context, data, bean.getStarBookInfo().getPic_url()).showDialog();
                        }
                    }else {
                        new DetailsMessageDialog(context, messages.get(position).name, messages.get(position).message, "",false).showDialog();
                    }
                }
            }

            @Override
            public void onDailyUpClick(boolean dailyupFlag) {
                // Opening the daily-up dialog forwards a submitted rating with true and the dialog
                // itself, so the listener can act on it. The inline onRatingSubmit path sends
                // false and null.
                final GameDialog ratingDialog =  new GameDialog(context, ResourceUtil.getString2(R.string.introduce_game_daily_up), bean.upDataInfo,dailyupFlag);
                ratingDialog.setOnRatingListener(new GameDialog.RatingListener() {
                    @Override
                    public void onRatingSubmitted(String content, int dcreditCount, int ucreditCount) {
                        if(listener != null){
                            listener.onRatingDialogRequested(content,dcreditCount,ucreditCount,true,ratingDialog);
                        }
                    }
                });
                ratingDialog.showDialog();
            }

            @Override
            public void onRatingSubmit(String string, int dcreditCount, int ucreditCount) {
                if(listener != null){
                    listener.onRatingDialogRequested(string,dcreditCount,ucreditCount,false,null);
                }
            }
        });
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        h.recyclerViewGameDetail.setOnFlingListener(null);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        h.recyclerViewGameDetail.setLayoutManager(linearLayoutManager);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true);
        // Listeners from an earlier bind of this holder are removed before attachToRecyclerView.
        // That order keeps the snap helper's own scroll listener, which attach adds.
        h.recyclerViewGameDetail.clearOnScrollListeners();
        centerSnapHelper.attachToRecyclerView(h.recyclerViewGameDetail);
        h.recyclerViewGameDetail.setAdapter(detailAdapter);
        // The carousel must be an InterruptRecyclerView to fit this field. The move listener reads
        // the field when an event arrives, so it follows the most recent bind.
        detailRecycler = h.recyclerViewGameDetail;
        if (headerPager != null) {
            // Each bind replaces the header pager's move listener. Interception follows the
            // pager's flag while moving, and is released 10 ms after the move ends.
            headerPager.setOnMoveEvent(new HeaderViewPager.OnMoveEventListener() {
                @Override
                public void onInterceptChanged(boolean init) {
                    if (detailRecycler != null) {
                        detailRecycler.setIntercept(init);
                        Logger.debug("detailRecycler", "detailRecycler="+init);
                    }
                }

                @Override
                public void onMoveEnd() {
                    if (detailRecycler != null) {
                        detailRecycler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                detailRecycler.setIntercept(false);
                                Logger.debug("detailRecycler", "verticalScrollFlag="+false);
                            }
                        },10);
                    }

                }
            });
        }
    }

    /**
     * Last description carousel bound by bindGameDetail. It is null until that method runs, which
     * the move listener checks.
     */
    private InterruptRecyclerView detailRecycler;

    /**
     * Binds the editor recommendation carousel. A null list hides the row, while an empty list
     * shows an empty strip. A tap opens a dialog with the recommendation's title and comment,
     * indexed straight into recommends.
     */
    public void bindEditRecommend(RecyclerView.ViewHolder holder, final List<RecommendData> recommends, final DetailsNewInfoAdapter.DetailsListener listener) {
        final DetailsNewInfoAdapter.GameEditRecommentHolder h = (DetailsNewInfoAdapter.GameEditRecommentHolder) holder;
        final Context context = holder.itemView.getContext();
        if (recommends == null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
            h.itemView.setVisibility(View.GONE);
            p.height = 0;
            p.width = 0;
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;

        GameRecommendAdapter recommendAdapter = new GameRecommendAdapter(recommends);
        recommendAdapter.setOnItemClickListener(new GameRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                new DetailsMessageDialog(context, recommends.get(position).title, recommends.get(position).comment, "",false).showDialog();
            }
        });
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        h.recyclerViewGameRecommend.setOnFlingListener(null);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        h.recyclerViewGameRecommend.setLayoutManager(linearLayoutManager);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true);
        centerSnapHelper.attachToRecyclerView(h.recyclerViewGameRecommend);
        h.recyclerViewGameRecommend.setAdapter(recommendAdapter);
    }

    /**
     * Binds the player's own panel: favourite, praise, flowers sent, unlock cost, run time,
     * ownership and investment. Flower figures come from formatTotalFlower and formatWildFlower.
     * Praise sets scoreByMe on gameScoreBean in place, and favourite changes are written back into
     * nbean.
     */
    public void bindGameMine(RecyclerView.ViewHolder holder, final int id,final DetailMineRelation data, final GameScoreBean gameScoreBean, final DetailsNewInfoAdapter.DetailsListener listener,final NewGameDetailBean nbean,final DiscountActivity discountActivity) {
        final DetailsNewInfoAdapter.GameMineHolder h = (DetailsNewInfoAdapter.GameMineHolder) holder;
        final Context context = holder.itemView.getContext();
        // The favourite state is drawn only when nbean is present. The collect click does nothing
        // while it is null.
        if (nbean != null) {
            if (nbean.isFavorite()) {
                h.imgCollect.setImageResource(R.mipmap.ic_mine_collect_sucess);
                h.txtCollect.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_col1));
            } else {
                h.imgCollect.setImageResource(R.mipmap.ic_mine_collect);
                h.txtCollect.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_col));
            }
        }


        // Without relation data the flower and run-time views get placeholder backgrounds, and the
        // send-flower text gets a fixed 200 dp width. The method then returns before any click
        // listener is set or the row's visibility is changed.
        if (data == null) {
            LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(CommonUtils.dpToPx(context, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
            h.txtSendFlower.setLayoutParams(r);
            h.txtSendFlower.setBackgroundColor(ResourceUtil.getColor2(R.color.color_F3F7F8));
            h.txtRunTime.setBackgroundColor(ResourceUtil.getColor2(R.color.color_F3F7F8));
            h.txtNeedFlower.setBackgroundColor(ResourceUtil.getColor2(R.color.color_F3F7F8));
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            h.txtSendFlower.setLayoutParams(r);
            h.txtSendFlower.setBackgroundColor(ResourceUtil.getColor2(R.color.white));
            h.txtRunTime.setBackgroundColor(ResourceUtil.getColor2(R.color.white));
            h.txtNeedFlower.setBackgroundColor(ResourceUtil.getColor2(R.color.white));
        }
        // The logged-in state is read from the global MyApplication.userData when binding. The
        // panel does not re-read it until the next bind.
        if (MyApplication.userData.login.isLogin) {
            h.llLogin.setVisibility(View.GONE);
            h.llMine.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getMaxShareFlower())) {
                h.llHelp.setVisibility(View.VISIBLE);
            } else {
                h.llHelp.setVisibility(View.GONE);
            }
            String tFlover = formatTotalFlower(data);
            String wFlover = formatWildFlower(data);
            // Text is label + "： " + total + " " + label + share text + wild + share text. The
            // orange span starts at index 4, so it lines up with the total only when the first
            // label is two characters long. For a total "25" it covers indexes 4 to 6. The 12 dp
            // span covers the last wild.length() + 8 characters.
            if (data.getWildFlower() > 0) {
                String atn = ResourceUtil.getString2(R.string.gamedetail_game_sendflower1)+ "： " + tFlover + " " + ResourceUtil.getString2(R.string.gamedetail_game_sendflower2) +
                        ResourceUtil.getString2(R.string.gamedetail_game_mine_share_count1) + wFlover + ResourceUtil.getString2(R.string.gamedetail_game_mine_share_count2);
                SpannableStringBuilder ssb = new SpannableStringBuilder(atn);
                ssb.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_orange_F66F0C)), 4, tFlover.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(context, 12)), atn.length() - 8 - wFlover.length(), atn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                h.txtSendFlower.setText(ssb);
            } 
            else if (data.getTotalFlower()>0) {
                String atn =  ResourceUtil.getString2(R.string.gamedetail_game_sendflower1)+ "： " + tFlover + " " + ResourceUtil.getString2(R.string.gamedetail_game_sendflower5);
                SpannableStringBuilder ssb = new SpannableStringBuilder(atn);
                ssb.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_orange_F66F0C)), 4, tFlover.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                h.txtSendFlower.setText(ssb);
            }
            else {
                // Zero flowers shows the first label followed by the no-flower text, with no
                // spans.
                String atn = ResourceUtil.getString2(R.string.gamedetail_game_sendflower1)+ "："+ResourceUtil.getString2(R.string.gamedetail_game_sendflower_no);
                h.txtSendFlower.setText(atn);
            }

            // The owned tag and the investment row decide whether viewBack appears below, so they
            // must be set before that check.
            if (data.isBuy()) {
                h.txtHave.setVisibility(View.VISIBLE);
            } else {
                h.txtHave.setVisibility(View.GONE);
            }

            // isInvest 6 and 5 both show the investment row with different labels. Any other value
            // hides it.
            if (data.getIsInvest() == 6) {
                h.txtInvent.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_invent));
               bindInvest(data,h);
            } else if (data.getIsInvest() == 5) {
                h.txtInvent.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_caninvent));
                bindInvest(data,h);
            } else {
                h.investLl.setVisibility(View.GONE);
            }


            // viewBack is visible when either the owned tag or the investment row is visible.
            if (h.txtHave.getVisibility() == View.VISIBLE || h.investLl.getVisibility() == View.VISIBLE) {
                h.viewBack.setVisibility(View.VISIBLE);
            } else {
                h.viewBack.setVisibility(View.GONE);
            }

        } else {
            // Logged-out users see the login prompt. Its button forwards to onRetryClicked, the
            // same callback the favourite button uses when not logged in.
            h.txtHave.setVisibility(View.GONE);
            h.investLl.setVisibility(View.GONE);
            h.llLogin.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getMaxShareFlower())) {
                h.llHelp.setVisibility(View.VISIBLE);
            } else {
                h.llHelp.setVisibility(View.GONE);
            }
            h.llMine.setVisibility(View.GONE);
            h.viewBack.setVisibility(View.GONE);
            h.txtLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetryClicked();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
        // The unlock cost is shown unless it is "0", "-1" or empty, which all fall to the zero
        // text below.
        if (!data.getFlowerUnlock().equals("0")&&!data.getFlowerUnlock().equals("-1")&&!TextUtils.isEmpty(data.getFlowerUnlock())){
            h.txtNeedFlower.setVisibility(View.VISIBLE);
            if(discountActivity!=null&&discountActivity.getDiscountFlower()!=0){ //有折扣
                h.llHelpDiscount.setVisibility(View.VISIBLE);
                // With a discount, the text is label + " " + price + " " + discounted + " " +
                // suffix. Both spans assume the label plus a space is 9 characters. For price
                // "100" and discount 80, the grey strike-through covers 9 to 12 and the orange
                // covers 13 to 15.
                String atn= ResourceUtil.getString2(R.string.gamedetail_game_mine_share_count3)+ " "+data.getFlowerUnlock()+" "+discountActivity.getDiscountFlower()+" " + ResourceUtil.getString2(R.string.gamedetail_game_sendflower5);
                SpannableStringBuilder ssb = new SpannableStringBuilder(atn);
                ssb.setSpan(CharacterStyle.wrap(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_orange_F66F0C))),
                        data.getFlowerUnlock().length()+10,data.getFlowerUnlock().length()+10+String.valueOf(discountActivity.getDiscountFlower()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                ssb.setSpan(CharacterStyle.wrap(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.view_background_C2C5C9))), 9, data.getFlowerUnlock().length()+9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(CharacterStyle.wrap(new StrikethroughSpan()), 9, data.getFlowerUnlock().length()+9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                h.txtNeedFlower.setText(ssb);
            }else{ //没折扣
                h.llHelpDiscount.setVisibility(View.GONE);
                // Without a discount, only the price is coloured, from index 9 for its length.
                String atn=ResourceUtil.getString2(R.string.gamedetail_game_mine_share_count3)+ " "+data.getFlowerUnlock()+" " + ResourceUtil.getString2(R.string.gamedetail_game_sendflower5);
                SpannableStringBuilder ssb = new SpannableStringBuilder(atn);
                ssb.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_orange_F66F0C)), 9, data.getFlowerUnlock().length()+9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                h.txtNeedFlower.setText(ssb);
            }

        }else{
            h.llHelpDiscount.setVisibility(View.GONE);
            // The zero case colours the single character "0" at indexes 9 to 10, using the same
            // 9-character label assumption.
            String atn=ResourceUtil.getString2(R.string.gamedetail_game_mine_share_count3)+" "+0+" " + ResourceUtil.getString2(R.string.gamedetail_game_sendflower5);
            SpannableStringBuilder ssb = new SpannableStringBuilder(atn);
            ssb.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_orange_F66F0C)), 9, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            h.txtNeedFlower.setText(ssb);
            h.txtNeedFlower.setVisibility(View.VISIBLE);
        }
        // A scoreByMe of 5 is the praised state and selects the filled icon and label. A null
        // gameScoreBean leaves the praise views as they were.
        if (gameScoreBean!=null) {
            if (gameScoreBean.scoreByMe == 5) {
                h.imgPrise.setImageResource(R.mipmap.ic_mine_zan_sucess);
                h.txtPrise.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_prise1));
            } else {
                h.imgPrise.setImageResource(R.mipmap.ic_mine_zan);
                h.txtPrise.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_prise));
            }
        }


        if (!TextUtils.isEmpty(data.getRunTime())) {
           // Run time equal to the nodata compare string is shown as the nodata text. Otherwise
           // the orange span skips the first 3 and last 3 characters of the label-plus-value
           // string. Both line views get the same text so either can be shown.
           if( data.getRunTime().equals( ResourceUtil.getString2(R.string.gamedetail_game_mine_runtime_nodata_compare))){
               h.txtRunTime.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_runtime_count)+ "：" + ResourceUtil.getString2(R.string.gamedetail_game_mine_runtime_nodata));
               h.txtRunTimeNext.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_runtime_count)+ "：" + ResourceUtil.getString2(R.string.gamedetail_game_mine_runtime_nodata));
           }else {
               String atn = ResourceUtil.getString2(R.string.gamedetail_game_mine_runtime_count)+ "：" + data.getRunTime();
               SpannableStringBuilder ssb = new SpannableStringBuilder(atn);
               ssb.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_orange_F66F0C)), 3, atn.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               h.txtRunTime.setText(ssb);
               h.txtRunTimeNext.setText(ssb);
           }
           if(h == null){
               return;
           }
           if(data ==null){
               return ;
           }
           // selected is cleared so the posted one-shot layout listener decides the layout again
           // for this bind.
           h.selected = false;
           // Move the run time to its own line when the needed-flower text wraps
           h.itemView.post(new Runnable() {
               @Override
               public void run() {
                   if(h == null){
                       return;
                   }
                   if(h.itemView == null){
                       return;
                   }
                   try{

                       ViewTreeObserver vto =  h.itemView.getViewTreeObserver();
                       if (vto == null) {
                           return;
                       }
                       vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                           @Override
                           public void onGlobalLayout() {
                               try {
                                   h.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                   if (h.selected) {
                                       return;
                                   }
                                   if(data==null){
                                       return;
                                   }
                                   // checked is set before measuring and the listener removes
                                   // itself, so only the first layout pass decides.
                                   h.selected = true;

                                   // If the unlock text wraps onto more than one line, the
                                   // send-flower text takes the full width and the run time moves
                                   // to its separate next-line view. Otherwise both sit inline.
                                   if( h.txtNeedFlower.getLineCount() > 1){
                                       LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                       h.txtSendFlower.setLayoutParams(r);
                                       h.txtRunTime.setVisibility(View.GONE);
                                       h.txtRunTimeNext.setVisibility(View.VISIBLE);
                                   }else{
                                       LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                       h.txtSendFlower.setLayoutParams(r);
                                       h.txtRunTime.setVisibility(View.VISIBLE);
                                       h.txtRunTimeNext.setVisibility(View.GONE);
                                   }
                               }catch (Exception e){
                                   e.printStackTrace();
                               }
                           }
                       });
                   }catch (Exception e){
                       e.printStackTrace();
                   }

               }
           });


       }else {
           // Without run time, both run-time views are hidden and no layout pass is scheduled.
           h.txtRunTime.setVisibility(View.GONE);
           h.txtRunTimeNext.setVisibility(View.GONE);
       }
        // Praise can only be added, never removed. With network, the state is set to 5 locally
        // before the request, the icon animates, onFlagChanged(true) fires and a PraiseTask is
        // sent for id. Tracking runs on every tap except when gameScoreBean is null.
        h.llPrise.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(gameScoreBean==null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (gameScoreBean.scoreByMe != 5) {
                    if(NetworkUtil.isNetworkAvailable(h.llPrise.getContext())){
                        gameScoreBean.scoreByMe = 5;
                        Animation zan = AnimationUtils.loadAnimation(context, R.anim.detail_zan);
                        h.imgPrise.startAnimation(zan);
                        h.imgPrise.setImageResource(R.mipmap.ic_mine_zan_sucess);
                        h.txtPrise.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_prise1));
                        if (listener != null) {
                            listener.onFlagChanged(true);
                        }
                        PraiseTask praiseTask = new PraiseTask(context, false);
                        praiseTask.praise(id);
                    }else {
                        ToastUtil.showToast(h.llPrise.getContext(), ResourceUtil.getString2(R.string.no_net));
                    }
                }
                HashMap<String, String> prop = SensorsTracker.getClickProperties();

                prop.put("$element_content","点赞");
                prop.put("profile_name","你在此作品上");
                SensorsTracker.setViewPropsMap(v,prop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Favourite toggling needs network, a logged-in user and a non-null nbean.
        // CopyMovePresenter receives the work id and the current favourite flag, and the UI
        // changes only in onResultWithList.
        h.llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(NetworkUtil.isNetworkAvailable(h.llPrise.getContext())) {
                    if (MyApplication.userData.login.isLogin) {
                        if (nbean == null) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        final CopyMovePresenter fp = new CopyMovePresenter(context, 3, 0, id, "", true,nbean.isFavorite());
                        fp.setView(new CopyMovePresenter.CopyMoveView() {
                            @Override
                            public void onData(CopyMoveResponse response) {

                            }

                            @Override
                            public void onResult(DResult result) {

                            }

                            @Override
                            public void onResultWithList(DResult result, List<CopyMoveResponse.CopyMoveItem> list) {
                                if(result!=null){
                                    // Status 1 marks the work as favourite, -2 shows the
                                    // cannot-favourite-own-work toast, and 2 clears the favourite.
                                    // Any non-null result then reports the current flag to
                                    // onLoginStateChanged and requests a refresh.
                                    if (result.getStatus() == 1) {//成功
                                        h.imgCollect.setImageResource(R.mipmap.ic_mine_collect_sucess);
                                        h.txtCollect.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_col1));
                                        assert nbean != null;
                                        nbean.setFavorite(true);
                                    } else if (result.getStatus() == -2){
                                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.can_not_fav_self));
                                    } else if (result.getStatus() == 2) {
                                        h.imgCollect.setImageResource(R.mipmap.ic_mine_collect);
                                        h.txtCollect.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_col));
                                        assert nbean != null;
                                        nbean.setFavorite(false);
                                    }
                                    if (listener != null) {
                                        assert nbean != null;
                                        listener.onLoginStateChanged(nbean.isFavorite());
                                    }
                                    if (listener != null) {
                                        listener.onRefreshRequested();
                                    }
                                }
                            }
                        });
                        // Starts the request; the result arrives through onResultWithList above.
                        fp.loadNextPage();
                    } else  {
                        // A logged-out tap goes to onRetryClicked instead of calling the
                        // presenter.
                        if (listener != null) {
                            listener.onRetryClicked();
                        }
                    }

                } else {
                        ToastUtil.showToast(h.llPrise.getContext(), ResourceUtil.getString2(R.string.no_net));
                    }

                HashMap<String, String> prop = SensorsTracker.getClickProperties();

                prop.put("$element_content","收藏");
                prop.put("profile_name","你在此作品上");
                SensorsTracker.setViewPropsMap(v,prop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The share row forwards to onHelpClicked.
        h.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHelpClicked();
                }
                HashMap<String, String> prop = SensorsTracker.getClickProperties();

                prop.put("$element_content","分享");
                prop.put("profile_name","你在此作品上");
                SensorsTracker.setViewPropsMap(v,prop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The send-flower row forwards to onBadgeClicked.
        h.llSendFlower.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBadgeClicked();
                }

                HashMap<String, String> prop = SensorsTracker.getClickProperties();

                prop.put("$element_content","送花");
                prop.put("profile_name","你在此作品上");
                SensorsTracker.setViewPropsMap(v,prop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The help dialog shows the maximum share-flower text only when it is non-empty. Tracking
        // runs either way.
        h.llHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getMaxShareFlower())) {
                    new DetailsMessageDialog(context, ResourceUtil.getString2(R.string.dub_pop_title), data.getMaxShareFlower(), "",false).showDialog();
                }

                HashMap<String, String> prop = SensorsTracker.getClickProperties();
                prop.put("$element_content","提示");
                prop.put("profile_name","你在此作品上");
                SensorsTracker.setViewPropsMap(v,prop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The discount help shows the discount_rule string in the same dialog style.
        h.llHelpDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                new DetailsMessageDialog(context, ResourceUtil.getString2(R.string.dub_pop_title), ResourceUtil.getString2(R.string.discount_rule), "",false).showDialog();
                HashMap<String, String> prop = SensorsTracker.getClickProperties();
                prop.put("$element_content","折扣提示");
                prop.put("profile_name","你在此作品上");
                SensorsTracker.setViewPropsMap(v,prop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);;
            }
        });

        // The owned tag forwards the fixed value 7 to onChildItemClicked.
        h.txtHave.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildItemClicked(7);
                }
                HashMap<String, String> prop = SensorsTracker.getClickProperties();

                prop.put("$element_content","已拥有");
                prop.put("profile_name","你在此作品上");
                SensorsTracker.setViewPropsMap(v,prop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The investment row forwards the current isInvest value, 5 or 6 when visible, so the
        // listener can tell the two labels apart.
        h.investLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (data != null) {
                    if (listener != null) {
                        listener.onChildItemClicked(data.getIsInvest());
                    }
                }
                HashMap<String, String> prop = SensorsTracker.getClickProperties();

                prop.put("$element_content",h.txtInvent.getText().toString());
                prop.put("profile_name","你在此作品上");
                SensorsTracker.setViewPropsMap(v,prop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * newVersion 0 uses the old image and background. newVersion 1 picks by author level: 2 gets
     * the normal image, and 3 gets the animated gold image. Other combinations keep whatever image
     * and background the holder already had.
     */
    private void bindInvest(DetailMineRelation data, DetailsNewInfoAdapter.GameMineHolder h) {
            h.investLl.setVisibility(View.VISIBLE);
            if (data.getNewVersion()==0){ //老版本
                h.investIv.setImageResource(R.mipmap.invest_old);
                h.txtInvent.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_70adfe_shape));
            }else if (data.getNewVersion()==1){ //新版本
                if (data.getAuthorLevel()==2){
                    h.investIv.setImageResource(R.mipmap.invest_normal);
                    h.txtInvent.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_fdc439_shape));
                }else if (data.getAuthorLevel()==3){
                    ImageLoad.getInstance().loadGifViewID(h.itemView.getContext(),R.mipmap.invest_gold,h.investIv);
                    h.txtInvent.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_fe9f62_shape));
                }
            }
    }

    /**
     * The wild flower value is stored in hundredths. Multiples of 100 print as whole numbers, so
     * 300 gives "3". Others print as a float, so 250 gives "2.5".
     */
    private String formatWildFlower(DetailMineRelation data) {
        String wFlover;
        if (data.getWildFlower() % 100 == 0) {
            wFlover = String.valueOf(data.getWildFlower() / 100);
        } else {
            wFlover = String.valueOf((float) (data.getWildFlower() / 100.00));
        }
        return wFlover;
    }

    /**
     * Scales the total by 100 and truncates to int. Whole totals of 10,000 or more become units of
     * 10,000 with one decimal rounded half up. For 12,560 this gives 1,256,000, so i=1, j=2, k=5,
     * and j becomes 3, giving "1" + point + "3" + suffix. For 19,600, i=1, j=9, k=6 becomes i=2,
     * j=0, giving "2" + suffix. Smaller whole totals print as integers, and fractional totals
     * print unchanged.
     */
    private String formatTotalFlower(DetailMineRelation data) {
        String tFlover = null;
        int testFlower = (int) (data.getTotalFlower()*100);
        if (testFlower%100==0){
            if (testFlower>=1000000){
                int i = testFlower/1000000;
                int j =(testFlower%1000000)/100000;
                int k = (testFlower%100000)/10000;
                if (k>=5) {
                    if (j == 9) {
                        i++;
                        j = 0;
                    } else j++;
                }
                if (j == 0) {
                    tFlover = i + ResourceUtil.getString2(R.string.detail_million);
                } else {
                    tFlover = i + ResourceUtil.getString2(R.string.detail_point) + j + ResourceUtil.getString2(R.string.detail_million);
                }

            }else {
                tFlover = String.valueOf(testFlower/100);
            }
        } else {
            tFlover =String.valueOf( data.getTotalFlower());
        }
        return tFlover;
    }

    /**
     * Hides the badge row when there is no badge data or the bean is flagged isQsn. Otherwise it
     * shows badge.badgeList in a snapping strip, and a tap passes the position to onRankClicked.
     */
    public void bindBadge(RecyclerView.ViewHolder holder, NewGameDetailBean bean, final GameSynopsisBadge badge, final DetailsNewInfoAdapter.DetailsListener listener) {
        final DetailsNewInfoAdapter.GameBadgeHolder h = (DetailsNewInfoAdapter.GameBadgeHolder) holder;
        final Context context = holder.itemView.getContext();
        if (badge == null||(bean!=null&&bean.isQsn)) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            p.height = 0;
            p.width = 0;
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        GameBadgeAdapter badgeAdapter = new GameBadgeAdapter(badge.badgeList);
        badgeAdapter.setListener(new GameBadgeAdapter.OnBadgeClickListener() {
            @Override
            public void onBadgeClick(int position) {
                if(listener!=null)listener.onRankClicked(position);
            }
        });
        MyLinearLayoutManager badgeLM = new MyLinearLayoutManager(context);
        badgeLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        h.rlBadge.setLayoutManager(badgeLM);
        h.rlBadge.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(h.rlBadge);
        h.rlBadge.setAdapter(badgeAdapter);
    }


    /**
     * Binds the character love wall. A null or empty list, or an isQsn bean, hides the row.
     * selectId scrolls to the first role with that id, and words feed the scrolling message line.
     */
    public void bindLoveWall(RecyclerView.ViewHolder holder, NewGameDetailBean bean, ArrayList<BastManInfo> bastMen, boolean isLoveWall, List<WordsBean> words, final DetailsNewInfoAdapter.DetailsListener listener, String selectId) {
        final DetailsNewInfoAdapter.GameLoveWallHolder h = (DetailsNewInfoAdapter.GameLoveWallHolder) holder;
        final Context context = holder.itemView.getContext();
        if (bastMen == null||(bean!=null&&bean.isQsn)) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            p.height = 0;
            p.width = 0;
            return;
        }
        if (bastMen.size()==0){
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            p.height = 0;
            p.width = 0;
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        h.title.setText(ResourceUtil.getString2(R.string.gamedetail_game_lovewall_title));

        h.llHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
              if (listener!=null)listener.onMoreClicked();

                HashMap<String, String> prop = SensorsTracker.getClickProperties();
                prop.put("$element_content","提示");
                prop.put("profile_name","角色表白墙");
                SensorsTracker.setViewPropsMap(v,prop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each message is built as "uname：words". Auto-scroll is stopped before the new list,
        // timing and restart are applied: 4000 ms on screen, with animation times 500 and 100.
        if (words!=null) {
            if (words.size()>0){
                h.txtMsg.setVisibility(View.VISIBLE);
                ArrayList alTextList = new ArrayList<>();
                for (int o = 0 ;o<words.size();o++){
                    alTextList.add(words.get(o).uname+"："+words.get(o).words);
                }
                h.txtMsg.setTextList(alTextList);
                h.txtMsg.stopAutoScroll();
                h.txtMsg.setTextStillTime(4000);
                h.txtMsg.setAnimTime(500,100);
                h.txtMsg.startAutoScroll();
                h.txtMsg.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position is checked against words before use, so taps after the list
                        // shrinks are ignored.
                        if (position>=0&&position<words.size()){
                            if (listener!=null)listener.onGameNameClicked(words.get(position).uid,words.get(position).uname);
                        }
                    }
                });
            }else {
                h.txtMsg.setVisibility(View.GONE);
            }
        }else {
            h.txtMsg.setVisibility(View.GONE);
        }

        // The message view is handed to the listener on every bind, including when it is hidden.
        if (listener!=null)listener.onVerticalTextClicked(h.txtMsg);
        GameLoveWallAdapter loveWallAdapter = new GameLoveWallAdapter(bastMen);
        loveWallAdapter.setLovewallFlag(isLoveWall);
        // Every love wall callback is forwarded unchanged to the matching DetailsListener method
        // when a listener exists.
        loveWallAdapter.setListener(new GameLoveWallAdapter.LoveWallListener() {
            @Override
            public void onAdapterReady(String uid,GameLoveWallAdapter adapter) {
                if (listener!=null)listener.onLoveWallAdapterReady(uid,adapter);
            }

            @Override
            public void onTeacherClick() {
                if (listener != null) {
                    listener.onTeacherClicked();
                }
            }

            @Override
            public void onBastManSelected(int position, ArrayList<BastManInfo> bastManInfoList) {
                if(listener != null){
                    listener.onBastManListLoaded(position,bastManInfoList);
                }
            }

            @Override
            public void onAuthorClick(String uid) {
                if (listener != null) {
                    listener.onAuthorClicked(uid);
                }
            }

            @Override
            public void onMoreBastManSelected(int position, ArrayList<BastManInfo> bastManInfoList) {
                if(listener != null){
                    listener.onMoreBastManLoaded(position,bastManInfoList);
                }
            }
        });
        // Change animations are turned off so notifyItemChanged redraws cards in place without
        // cross-fading. The cast requires the list's item animator to be a SimpleItemAnimator.
        MyLinearLayoutManager lwLM = new MyLinearLayoutManager(context);
        lwLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator)h.rlLoveWall.getItemAnimator()).setSupportsChangeAnimations(false);
        h.rlLoveWall.setLayoutManager(lwLM);
        h.rlLoveWall.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        // Old scroll listeners are removed before the snap helper attaches. This keeps the
        // helper's own listener and the end-of-list listener added below from piling up across
        // binds.
        h.rlLoveWall.clearOnScrollListeners();
        centerSnapHelper.attachToRecyclerView(h.rlLoveWall);
        h.rlLoveWall.setAdapter(loveWallAdapter);
        // Only the first role whose roleId equals selectId is scrolled to, at offset 0. No match
        // leaves the scroll position unchanged.
        if (!TextUtils.isEmpty(selectId)) {
            for (int j = 0; j < bastMen.size(); j++) {
                if(bastMen.get(j).roleId.equals(selectId)){
                    LinearLayoutManager localLinearLayoutManager = (LinearLayoutManager)h.rlLoveWall.getLayoutManager();
                    localLinearLayoutManager.scrollToPositionWithOffset(j, 0);
                    break;
                }
            }
        }
        // Every scroll state change while the last item is visible calls onStudioClicked,
        // including settling and idle, so it can fire more than once per swipe.
        h.rlLoveWall.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int itemCount= layoutManager.getItemCount();
                if (lastItem >= itemCount - 1) {
                    if (listener!=null)listener.onStudioClicked();
                }

            }
        });
    }

    /**
     * Reuses the love wall holder for fan-fiction roles, hiding its help, divider and message
     * views. A null info or an empty role list hides the row.
     */
    public void bindFanFiction(RecyclerView.ViewHolder holder, FanFictionInfo info, final DetailsNewInfoAdapter.DetailsListener listener) {
        final DetailsNewInfoAdapter.FanFictionWallHolder h = (DetailsNewInfoAdapter.FanFictionWallHolder) holder;
        final Context context = holder.itemView.getContext();
        if (info == null||info.getFanFictionRoleList()==null||info.getFanFictionRoleList().size()==0) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            p.height = 0;
            p.width = 0;
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        h.title.setText(ResourceUtil.getString2(R.string.gamedetail_game_fanfiction_title));
        h.llHelp.setVisibility(View.GONE);
        h.viewHelp.setVisibility(View.GONE);
        h.txtMsg.setVisibility(View.GONE);

        FanFictionAdapter fanFictionAdapter = new FanFictionAdapter(info.getFanFictionRoleList());
        MyLinearLayoutManager lwLM = new MyLinearLayoutManager(context);
        lwLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator)h.rlLoveWall.getItemAnimator()).setSupportsChangeAnimations(false);
        h.rlLoveWall.setLayoutManager(lwLM);
        h.rlLoveWall.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(h.rlLoveWall);
        h.rlLoveWall.setAdapter(fanFictionAdapter);
    }



    /**
     * Takes 40% of the screen width, truncated, so 1080 px gives 432.
     */
    public int computeFadeWidth(Context context) {
        return (int) (ScreenUtil.getScreenWidth(context) * 0.4);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private int mode;

    /**
     * Binds the comment carousel into a GameDetailHolder. The adapter gets the data plus a flag
     * that is true only when nbean is present and isCheckRes. A top-end load request maps to
     * onLoadMoreRequested(1), and a bottom-end one to onLoadMoreRequested(0).
     */
    public void bindCommunication(RecyclerView.ViewHolder holder, CommentCommunicationData data, final DetailsNewInfoAdapter.DetailsListener listener,final NewGameDetailBean nbean) {
        final DetailsNewInfoAdapter.GameDetailHolder h = (DetailsNewInfoAdapter.GameDetailHolder) holder;
        final Context context = holder.itemView.getContext();
        if (data == null||(nbean!=null&&nbean.isQsn)) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            p.height = 0;
            p.width = 0;
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        CommentCommunicationAdapter communicationAdapter = new CommentCommunicationAdapter(data,nbean != null && nbean.isCheckRes());
        communicationAdapter.setListener(new CommentCommunicationAdapter.CommunicationListener() {
            @Override
            public void onTopLoadRequested() {
                if(listener != null){
                    listener.onLoadMoreRequested(1);
                }
            }

            @Override
            public void onPenSignRequested() {
                if(listener != null){
                    listener.onPenSignClicked();
                }
            }

            @Override
            public void onBottomLoadRequested() {
                if(listener != null){
                    listener.onLoadMoreRequested(0);
                }
            }
        });
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        h.recyclerViewGameDetail.setOnFlingListener(null);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        h.recyclerViewGameDetail.setLayoutManager(linearLayoutManager);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true);
        // Same order as bindGameDetail: clear first, then attach, so the snap helper keeps its
        // scroll listener.
        h.recyclerViewGameDetail.clearOnScrollListeners();
        centerSnapHelper.attachToRecyclerView(h.recyclerViewGameDetail);
        h.recyclerViewGameDetail.setAdapter(communicationAdapter);
    }

    /**
     * Binds the related-works carousel. nbean and nnid pass straight to GameRelatedAdapter, and
     * the more button forwards the count together with whether the data has a collection button.
     */
    public void bindRelated(RecyclerView.ViewHolder holder, final DetailRelateData relate, final DetailsNewInfoAdapter.DetailsListener listener,final NewGameDetailBean nbean,final int nnid) {
        final DetailsNewInfoAdapter.GameDetailHolder h = (DetailsNewInfoAdapter.GameDetailHolder) holder;
        final Context context = holder.itemView.getContext();
        if (relate == null||(nbean!=null&&nbean.isQsn)) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            p.height = 0;
            p.width = 0;
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        GameRelatedAdapter relatedAdapter = new GameRelatedAdapter(relate,nbean,nnid);
        relatedAdapter.setListener(new GameRelatedAdapter.ClickListener() {
            @Override
            public void onGameClick(String gameId, String gname) {
                if (listener != null) {
                    listener.onGameLinkClicked(gameId, gname);
                }
            }

            @Override
            public void onMoreClick(int num) {
                if (listener != null) {
                    listener.onItemStateChanged(num,relate.isHasCollectionButton());
                }
            }

            @Override
            public void onLinkClick(String roleID) {
                if (listener != null) {
                    listener.onSearchRequested(roleID);
                }
            }
        });
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        h.recyclerViewGameDetail.setOnFlingListener(null);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        h.recyclerViewGameDetail.setLayoutManager(linearLayoutManager);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true);
        // The fade listener added after attachToRecyclerView survives until the next bind clears
        // it.
        h.recyclerViewGameDetail.clearOnScrollListeners();
        centerSnapHelper.attachToRecyclerView(h.recyclerViewGameDetail);
        h.recyclerViewGameDetail.setAdapter(relatedAdapter);
        // Fade the items at the edges while scrolling
        h.recyclerViewGameDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Children 0, 1 and 2 are the first three attached views in layout order, not
                // fixed adapter positions, so the roles move as cards scroll.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View left = layoutManager.getChildAt(0);
                View middle = layoutManager.getChildAt(1);
                View right = layoutManager.getChildAt(2);
                float scale ;
                // The first card's alpha follows its right edge across fadeWidth. With fadeWidth
                // 432, a right edge at 216 gives 0.5. Edges beyond fadeWidth give 1, and a
                // negative edge also gives 1.
                if (left != null) {
                    int l = left.getRight();
                    scale = 1.0F;
                    if (l >= 0 && l < fadeWidth) {
                        scale = l * 1.0F / fadeWidth;
                    }
                    left.setAlpha(scale);
                }
                // The second card uses a 50 dp band and a 250 dp fade zone measured from the
                // screen's right edge. At density 3 on a 1080 px screen the band is 150 px and the
                // zone 750 px. A left edge at 630 gives 0.6, 930 or beyond gives 0.2, and 330 or
                // less gives 1.
                if (middle != null) {
                    int appearPadding =      CommonUtils.dpToPx(context, 50);
                    int fadeRightWidth = (int) (appearPadding / 0.2F);
                    if (middle.getLeft() >= ScreenUtil.getScreenWidth(context) - appearPadding) {
                        scale = 0.2F;
                    } else if (middle.getLeft() > ScreenUtil.getScreenWidth(context) - fadeRightWidth) {
                        scale = (ScreenUtil.getScreenWidth(context) - middle.getLeft()) * 1.0F / fadeRightWidth;
                    } else {
                        scale = 1.0F;
                    }
                    middle.setAlpha(scale);
                }
                // The third attached card stays at alpha 0.2 regardless of its position.
                if (right != null) {
                    right.setAlpha(0.2F);
                }
            }
        });
    }


    /**
     * The footer is shown only when refreshTag is set or isLoadMore is false. isLoadMore true with
     * refreshTag shows the end text without the spinner, and isLoadMore false shows the loading
     * text with the spinner. isLoadMore true without refreshTag leaves the holder unchanged.
     */
    public void bindLoadMore(RecyclerView.ViewHolder holder, boolean isLoadMore, boolean refreshTag) {
        if (refreshTag || !isLoadMore) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The footer height is fixed at 60.5 dp rather than wrapping its content.
            p.height = CommonUtils.dpToPx(holder.itemView.getContext(),60.5F);

            DetailsNewInfoAdapter.LoadMoreViewHolder vh = (DetailsNewInfoAdapter.LoadMoreViewHolder) holder;
            vh.itemView.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                vh.loadingText.setText(ResourceUtil.getString2(R.string.gamedetail_game_detail_btm));
                vh.loadingProgress.setVisibility(ViewGroup.GONE);
            } else {
                vh.loadingText.setText(ResourceUtil.getString2(R.string.loading));
                vh.loadingProgress.setVisibility(ViewGroup.VISIBLE);
            }
        }

    }


}
