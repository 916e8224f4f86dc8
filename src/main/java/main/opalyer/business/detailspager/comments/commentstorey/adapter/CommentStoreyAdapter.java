/*
 * Shows one head comment and its paged replies in a RecyclerView, with a row for loading earlier
 * pages above the replies and a footer that loads later ones. The owner feeds pages through
 * updateComments, adjusts state with the setters, and receives taps and load requests through
 * CommentActionListener. getItemViewType returns layout ids that onCreateViewHolder turns into
 * StoreyHolder, CheckMoreHolder or LoadingHolder, and onBindViewHolder maps an adapter position to
 * the head bean or to a comments index. Binding has side effects: the footer asks for the next
 * page when bound, and StoreyHolder stores measured line counts in the beans.
 */
package main.opalyer.business.detailspager.comments.commentstorey.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.comments.adapter.CommBadgeAdapter;
import main.opalyer.business.gamedetail.comment.CommentDialogs;
import main.opalyer.business.gamedetail.dialogs.WearBadgeDialog;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.StringUtils;

/**
 * Rows are head at 0, check-more at 1, replies at 2 to size+1 and the footer at size+2. With 3
 * replies there are 6 rows: head 0, check-more 1, replies 2 to 4 (list indexes 0 to 2) and footer
 * 5.
 */
public class CommentStoreyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's own list is kept, not copied, so updateComments and clearComments change the
     * caller's list and getComments hands the same object back.
     */
    private List<CommentBean> comments;
    /**
     * Bound to row 0 with isHead true; setHeadComment replaces it without refreshing the row.
     */
    private CommentBean headComment;
    /**
     * Null until setListener runs; some click handlers check for null and others call it directly.
     */
    private CommentActionListener listener;
    /**
     * 0 means no reply is highlighted; a reply whose cid equals this value gets the highlight
     * color when it is next bound.
     */
    public int selectedCid;
    /**
     * Read only by the head row: 0 shows the by-time label, any other value the by-hot label.
     */
    public int sortType;
    /**
     * Above 0 it shows the check-more row and hides the sort header on the head row; 0 or less
     * does the opposite.
     */
    public int prePageCount;
    /**
     * Written into the head row's count text, replacing the word unit in the comm_allcount string.
     */
    public int totalCount;
    int pageCount;

    /**
     * 评论相关事件监听
     */
    public interface CommentActionListener {
        /**
         * Called when the avatar area of a row is tapped, with that comment's uid and username.
         */
        void openFriendly(int uid, String userName);

        /**
         * Called from the like area with the comment's current praiseStatus and cid; pisition is 0
         * for the head and a comments index for replies.
         */
        void clickPrice(boolean status, int cid, int pisition, boolean isHead);

        /**
         * Called when the more area or the comment text is tapped; position follows the same
         * head/reply meaning as clickPrice.
         */
        void itemClick(int position, boolean isHead);

        /**
         * Called from the reply area with isShowInput set to true.
         */
        void clickCommReply(int position, boolean isHead, boolean isShowInput);

        /**
         * Called each time the footer is bound while replies exist, with the footer's progress bar
         * and text so the listener can update them.
         */
        void loadMore(ProgressBar bar, TextView text);

        /**
         * Called from the sort header on the head row.
         */
        void changeChooseSort();

        /**
         * Called when a long comment is collapsed, with an adapter position: 0 for the head,
         * comments index plus 2 for a reply.
         */
        void moveToPos(int posiont);

        /**
         * Called when the visible check-more row is tapped.
         */
        void loadPrePage();
    }

    /**
     * headComment may be set later with setHeadComment; comments must not be null, because
     * counting rows reads its size.
     */
    public CommentStoreyAdapter(Context context, List<CommentBean> comments, CommentBean headComment) {
        this.context = context;
        this.comments = comments;
        this.headComment = headComment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so the same id chooses
        // both the layout and the holder class.
        if (viewType == R.layout.item_game_comments_new) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_game_comments_new, parent, false);
            return new StoreyHolder(view);
        } else if (viewType == R.layout.item_game_comments_checkmore) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_game_comments_checkmore, parent, false);
            return new CheckMoreHolder(view);
        } else {
            // Any other type, which here can only be the loading layout, becomes the footer
            // holder.
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_loading_view, parent, false);
            return new LoadingHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than position; only StoreyHolder needs the position to
        // find its bean.
        if (holder instanceof LoadingHolder) {
            ((LoadingHolder) holder).bindData();
        } else if (holder instanceof CheckMoreHolder) {
            ((CheckMoreHolder) holder).bindData();
        } else if (holder instanceof StoreyHolder) {
            // Row 0 binds the head comment, and position 0 is passed on as-is with isHead true.
            if (position == 0) {
                CommentBean headBean = headComment;
                ((StoreyHolder) holder).bindData(headBean, position, true);
            } else {
                // Replies start at row 2, so row 5 reads comments index 3.
                int position1 = position - 2;
                // Skips binding when the index falls outside the list, leaving the row with
                // whatever it last showed.
                if (comments.size() > position1 && position1 >= 0) {
                    CommentBean bean = comments.get(position1);
                    ((StoreyHolder) holder).bindData(bean, position1, false);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first; it cannot collide with row 1 because size+2 is at least 2.
        // With an empty list, row 2 is the footer.
        if (position == comments.size() + 2) {
            return R.layout.recyclerview_loading_view;
        } else if (position == 1) {
            return R.layout.item_game_comments_checkmore;
        } else {
            return R.layout.item_game_comments_new;
        }
    }

    @Override
    public int getItemCount() {
        // Head, check-more and footer rows are counted even with no replies, so the minimum is 3.
        return comments.size() + 3;
    }

    /**
     * isPrePage puts the page in front of the current replies; otherwise currentCount 1 replaces
     * the list and any other value appends. Example: pages 1 then 2 give clear+add then add, so
     * replies of both pages show in order.
     */
    public void updateComments(List<CommentBean> comments, int pageCount, int currentCount, int totalCount, boolean isPrePage) {
        if (isPrePage) {//前一页
            this.comments.addAll(0, comments);
            // currentCount becomes prePageCount here, which controls the check-more row and the
            // head row's sort header.
            setPrePageCount(currentCount);
        } else {
            if (currentCount == 1) {
                this.comments.clear();
                // A null page on the first or a later page leaves the list cleared or unchanged
                // instead of failing in addAll.
                if (comments != null) {
                    this.comments.addAll(comments);
                }
            } else {
                if (comments != null) {
                    this.comments.addAll(comments);
                }
            }
        }
        this.pageCount = pageCount;
        this.totalCount = totalCount;
        // A full refresh is needed because every reply shifts position, and the head row and
        // footer depend on comments.size().
        notifyDataSetChanged();
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    /**
     * Draws both the head comment and each reply; isHead decides which of the head-only views are
     * shown.
     */
    class StoreyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout)
        LinearLayout mItemLayout;
        @BindView(R.id.headImage)
        CircleImageView authorHead;
        @BindView(R.id.img_headimage_title)
        ImageView authorHeadTitle;
        @BindView(R.id.user_is_author)
        TextView uesrIsAuthor;
        @BindView(R.id.tv_user_runtime)
        TextView userRuntime;
        @BindView(R.id.tv_user_mobile)
        TextView txtMobile;
        @BindView(R.id.gameBadges_rl)
        RecyclerView gameBadgesRv;
        @BindView(R.id.tv_user_name)
        TextView userName;
        @BindView(R.id.user_mentor_iv)
        ImageView userMentorIv;
        @BindView(R.id.iv_user_is_columnist_author)
        ImageView authorIsColumnistImg;
        @BindView(R.id.iv_authority_badge)
        ImageView authorityBadgeImg;
        @BindView(R.id.iv_game_badge)
        ImageView gameBadgeImg;
        @BindView(R.id.tv_comment_detail)
        TextView comment_detail;
        @BindView(R.id.tv_comment_detail_open)
        TextView txtOPen;
        @BindView(R.id.tv_reply_time)
        TextView replyTime;
        @BindView(R.id.line_1)
        View line1;
        @BindView(R.id.line_2)
        View line2;
        //点赞
        @BindView(R.id.ll_prise_comment)
        LinearLayout priseLayout;
        @BindView(R.id.img_prise_comment)
        ImageView priseImg;
        @BindView(R.id.txt_prise_comment)
        TextView priseTxt;
        //投资了
        @BindView(R.id.tv_investment)
        TextView investmentTxt;
        //等级
        @BindView(R.id.rl_user_lv)
        RelativeLayout rlUserLV;
        @BindView(R.id.txt_user_lv)
        TextView txtUserLV;
        //更多
        @BindView(R.id.more_img)
        ImageView imgMore;
        //赞
        @BindView(R.id.zan_count_txt)
        TextView txtZan;
        @BindView(R.id.zan_count_img)
        ImageView imgZan;

        @BindView(R.id.zan_count_ll)
        LinearLayout llZan;
        @BindView(R.id.comm_count_txt)
        TextView txtCommReplay;
        @BindView(R.id.commn_count_ll)
        LinearLayout llCommReply;
        @BindView(R.id.txt_all_comment_count)
        TextView txtCountComm;
        @BindView(R.id.img_comment_detail_back)
        ImageView imgBACK;
        @BindView(R.id.view_hz_back)
        View viewHzBack;
        @BindView(R.id.editer_ll)
        LinearLayout lleditor;
        @BindView(R.id.notediter_ll)
        LinearLayout llNoteditor;
        //排序
        @BindView(R.id.comment_choosetile_ll)
        LinearLayout llTitleChoose;
        @BindView(R.id.comment_choosetile_rl_main)
        RelativeLayout rlTitleMain;
        @BindView(R.id.comment_choosetile_name_txt)
        TextView txtTitleName;
        //更多
        @BindView(R.id.more_ll)
        LinearLayout llMore;
        @BindView(R.id.head_img_layout)
        RelativeLayout rlHead;
        /**
         * Replaced with a new CommBadgeAdapter on each bind that shows the badge strip.
         */
        CommBadgeAdapter badgeAdapter;
        /**
         * Both texts are reset in bindData and then passed to the badge adapter; an empty string
         * means that entry is not shown.
         */
        private String flowerText = "";
        private String wildFlowerText = "";

        public StoreyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * position is 0 for the head and a comments index for replies, and it is handed unchanged
         * to the listener callbacks.
         */
        public void bindData(final CommentBean bean, final int position,
                             final boolean isHead) {
            // When the comment's uid as text equals the logged-in uid, the avatar comes from the
            // login facePath rather than bean.avatar.
            if ((MyApplication.userData.login != null && MyApplication.userData.login.isLogin
                    && MyApplication.userData.login.uid
                    .equals(bean.uid + ""))) {
                ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER, MyApplication.userData.login.facePath, authorHead, true);
            } else {
                ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER, bean.avatar, authorHead, true);
            }
            //选中某条
            if (selectedCid != 0 && !isHead) {
                // Only replies can be highlighted; every other case sets transparent again,
                // because a recycled row may still show an old highlight.
                if (bean.cid == selectedCid) {
                    itemView.setBackgroundColor(ResourceUtil.getColor2(R.color.color_FFF9E1));
                } else {
                    itemView.setBackgroundColor(ResourceUtil.getColor2(R.color.transparent));
                }
            } else {
                itemView.setBackgroundColor(ResourceUtil.getColor2(R.color.transparent));
            }
            //评论者头像挂件
            if (!TextUtils.isEmpty(bean.pendantImage)) {
                // INVISIBLE rather than GONE keeps the pendant's space, so the avatar layout does
                // not move between rows.
                authorHeadTitle.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, ImageLoad.PENDANT_TITLE, bean.pendantImage, authorHeadTitle, true);
            } else {
                authorHeadTitle.setVisibility(View.INVISIBLE);
            }
            if (userName != null) {
                userName.setText(bean.username);
                // Hidden first so a recycled row does not keep the columnist image; the authorFlag
                // check below shows it again when needed.
                authorIsColumnistImg.setVisibility(View.GONE);
                flowerText = "";
                wildFlowerText = "";
                SendFlowerByMeBean assistBean = new SendFlowerByMeBean();
                // The cached freshFlowerNum for this gindex is the only value read from
                // assistBean.
                assistBean.ReadCache(bean.gindex);
                String freshNumberKB = String.valueOf(assistBean.freshFlowerNum);
                // formatCount may return text that is not a plain number; only a numeric result is
                // parsed below, any other counts as 0.
                freshNumberKB = ResourceUtil.formatCount(freshNumberKB);
                if (!TextUtils.isEmpty(bean.sectBadge)) {
                    userMentorIv.setVisibility(View.VISIBLE);
                    ImageLoad.getInstance().loadImage(context, ImageLoad.SMALL_ICON_COVER,
                            bean.sectBadge, userMentorIv, false);
                } else
                    userMentorIv.setVisibility(View.GONE);
                // Compares login.uid as text, so a missing login or empty uid counts as another
                // user's comment.
                final boolean isOwnComment = MyApplication.userData.login != null && ("" + bean.uid).equals(MyApplication.userData.login.uid);
                // Another user's comment with no flowers gets no flower text; the user's own
                // comment goes into the else branch even at zero.
                if (bean.giveFlower == 0 && !isOwnComment) {
                    flowerText = "";
                } else {
                    int saveFlowerNumer = 0;
                    if (!TextUtils.isEmpty(freshNumberKB) && GameDetailHelper.isNumeric(freshNumberKB))
                        saveFlowerNumer = Integer.valueOf(freshNumberKB);
                    // Another user's comment uses giveFlower. For the own comment the larger value
                    // wins: cache 30 with giveFlower 12 keeps 30, cache 5 with giveFlower 12 uses
                    // 12.
                    if (!isOwnComment || saveFlowerNumer < bean.giveFlower) {
                        if (bean.giveFlower == 0) {
                            flowerText = "";
                            saveFlowerNumer = 0;
                        } else
                            saveFlowerNumer = bean.giveFlower;
                    }
                    if (saveFlowerNumer == 0)
                        flowerText = "";
                    // The count is scaled by 100 for the threshold: 10,000 or more reaches
                    // 1,000,000. Example: 12,000 passes 1,200,000 to CommonUtils.formatCount,
                    // while 30 gives StringUtils.formatNumber(30).
                    float tempNumber = saveFlowerNumer * 100f;
                    String tempText = "";
                    if ((int) tempNumber >= 1000000) {
                        tempText = CommonUtils.formatCount((int) (tempNumber));
                        flowerText = tempText;
                    } else
                        flowerText = StringUtils.formatNumber(saveFlowerNumer);
                }
                //送野花
                if (bean.giveWildFlower / 100.00 != 0) {
                    // The stored value is divided by 100 before formatting: 250 gives
                    // formatScore(2.5f); 0 gives no wild flower text.
                    wildFlowerText = CommentDialogs.formatScore((float) (bean.giveWildFlower / 100f));
                } else
                    wildFlowerText = "";
                //专栏作者
                if (bean.authorFlag >= 2) {
                    // 2 shows a static sign, 3 one animated pen and 4 or above another; below 2
                    // the image stays hidden from the reset above.
                    authorIsColumnistImg.setVisibility(View.VISIBLE);
                    if (bean.authorFlag == 2) {
                        authorIsColumnistImg.setImageResource(R.mipmap.comment_sign);
                    } else if (bean.authorFlag == 3) {
                        ImageLoad.getInstance().loadGifViewID(context, R.drawable.pen_s, authorIsColumnistImg);
                    } else if (bean.authorFlag >= 4) {
                        ImageLoad.getInstance().loadGifViewID(context, R.drawable.pen_2_s, authorIsColumnistImg);
                    }
                }
                //是否作者助理
                if (bean.authorAassistant == 1) {
                    uesrIsAuthor.setText(ResourceUtil.getString2(R.string.assisant));
                }
            }
            // 0 hides the online-time line. Only the game author without a superLv of 1 or more
            // keeps 0; every other commenter and any superLv of 1 or more gets 1.
            int uesrIsAuthorID = 0;
            //是否作者
            if (bean.gameAuthorUid.equals(bean.uid + "")) {
                uesrIsAuthor.setText(ResourceUtil.getString2(R.string.tv_text_author));
                uesrIsAuthorID = 0;
            } else {
                //是否作者助理
                if (bean.authorAassistant == 1) {
                    uesrIsAuthor.setText(ResourceUtil.getString2(R.string.assisant));
                } else {
                    uesrIsAuthor.setText("");
                }
                uesrIsAuthorID = 1;
            }
            //vip
            if (bean.superLv >= 1) {
                lleditor.setVisibility(View.VISIBLE);
                llNoteditor.setVisibility(View.GONE);
                uesrIsAuthorID = 1;
            } else {
                lleditor.setVisibility(View.GONE);
                llNoteditor.setVisibility(View.VISIBLE);
            }
            // An empty label is made INVISIBLE, not GONE, so the name line keeps its layout.
            if (TextUtils.isEmpty(uesrIsAuthor.getText().toString())) {
                uesrIsAuthor.setVisibility(View.INVISIBLE);
            } else {
                uesrIsAuthor.setVisibility(View.VISIBLE);
            }
            if (uesrIsAuthorID == 0) {
                userRuntime.setVisibility(View.GONE);
            } else {
                String tempStr = "";
                // An empty runtime shows the under-one-minute text after the online-time label.
                if (TextUtils.isEmpty(bean.runtime)) {
                    tempStr = ResourceUtil.getString2(R.string.online_time) + "："
                            + ResourceUtil.getString2(R.string.un_onemin);
                } else {
                    tempStr = ResourceUtil.getString2(R.string.online_time) + "："
                            + bean.runtime;
                }
                userRuntime.setText(tempStr);
                userRuntime.setVisibility(View.VISIBLE);
            }

            if (replyTime != null) {
                replyTime.setText(CommentDialogs.formatTime(bean.addTime + ""));
            }
            final String content = bean.content;
            comment_detail.setText(content);
            // lintCount 0 means not measured yet. A count of 7 or more is stored on the bean,
            // while shorter texts leave it 0 and are measured again on every bind.
            if (bean.lintCount != 0) {//正常滑动情况
                if (bean.lintCount >= 7) {
                    txtOPen.setVisibility(View.VISIBLE);
                    if (bean.isShowAll) {
                        // Expanded: max lines equals the measured count, so the whole text shows;
                        // collapsed: 6 lines and the expand label.
                        comment_detail.setMaxLines(bean.lintCount);
                        txtOPen.setText(ResourceUtil.getString2(R.string.introduce_game_close_down));
                    } else {
                        comment_detail.setMaxLines(6);
                        txtOPen.setText(ResourceUtil.getString2(R.string.comm_expand));
                    }
                } else {
                    comment_detail.setMaxLines(6);
                    txtOPen.setVisibility(View.GONE);
                }
            } else {
                //第一次加载
                comment_detail.setMaxLines(6);
                // Line counts come from the text layout, which exists only after layout, so the
                // check is posted to run after the row is laid out.
                comment_detail.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = comment_detail.getLineCount();
                        if (lineCount >= 7) {
                            txtOPen.setVisibility(View.VISIBLE);
                            // Stored on the bean so the next bind of this comment uses the cached
                            // branch above instead of posting again.
                            bean.lintCount = lineCount;
                            txtOPen.setText(ResourceUtil.getString2(R.string.comm_expand));
                        } else {
                            txtOPen.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // The game author's own comment shows neither flower entry, whatever the counts
            // computed above.
            if (bean.gameAuthorUid.equals(bean.uid + "")) {
                flowerText = "";
                wildFlowerText = "";
            }
            // The image is shown when a system badge URL exists; tapping opens WearBadgeDialog
            // only if the systemBadge object is also set.
            if (bean.systemWearBadge != null && !TextUtils.isEmpty(bean.systemWearBadge)) {
                authorityBadgeImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, ImageLoad.BADGE_COVER,
                        bean.systemWearBadge, authorityBadgeImg, false);
                authorityBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (bean.systemBadge != null)
                            new WearBadgeDialog(context, bean.systemBadge, bean.gindex, 0).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else
                authorityBadgeImg.setVisibility(View.GONE);

            // Same rule for the game badge: the URL decides visibility, and the gameBadge object
            // is needed for the dialog.
            if (bean.gameWearBadge != null && !TextUtils.isEmpty(bean.gameWearBadge)) {
                gameBadgeImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, ImageLoad.BADGE_COVER, bean.gameWearBadge, gameBadgeImg, false);
                gameBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (bean.gameBadge != null)
                            new WearBadgeDialog(context, bean.gameBadge, bean.gindex, 0).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else
                gameBadgeImg.setVisibility(View.GONE);
            final int size = bean.mCurrentBadges.size();
            // A formatted zero counts as no flowers, so a zero count alone does not show the badge
            // strip.
            if (flowerText.equals("0"))
                flowerText = "";
            if (wildFlowerText.equals("0"))
                wildFlowerText = "";
            // The strip shows when there is any current badge or any flower text. Example: no
            // badges but flowerText 30 still shows it.
            if (size != 0 || !TextUtils.isEmpty(flowerText) || !TextUtils.isEmpty(wildFlowerText)) {
                gameBadgesRv.setVisibility(View.VISIBLE);
                // A new horizontal layout manager and adapter are created on every bind, both
                // using this bean's mCurrentBadges.
                MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                gameBadgesRv.setLayoutManager(manager);
                badgeAdapter = new CommBadgeAdapter(bean.mCurrentBadges, context);
                badgeAdapter.setFlowerText(flowerText);
                badgeAdapter.setWildFlowerText(wildFlowerText);
                gameBadgesRv.setAdapter(badgeAdapter);
            } else {
                gameBadgesRv.setVisibility(View.GONE);
            }
            if (bean.praiseStatus) {
                imgZan.setImageResource(R.mipmap.comm_zan_true);
            } else {
                imgZan.setImageResource(R.mipmap.comm_zan_new);
            }
            // Zero or negative counts hide the number and leave only the icon chosen above.
            if (bean.praiseTimes <= 0) {
                txtZan.setVisibility(View.GONE);
            } else {
                txtZan.setVisibility(View.VISIBLE);
                txtZan.setText(ResourceUtil.formatCountRounded(bean.praiseTimes));
            }

            if (isHead) {
                // The sort header shows only when no earlier pages are pending and at least one
                // reply is loaded.
                if (prePageCount <= 0 && comments.size() > 0)
                    rlTitleMain.setVisibility(View.VISIBLE);
                else
                    rlTitleMain.setVisibility(View.GONE);
                // The head uses line2 as separator when replies follow, and neither line when
                // there are none.
                if (comments.size() > 0) {
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                } else {
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }
                // Example: totalCount 42 turns the word unit in comm_allcount into 42.
                txtCountComm.setText(ResourceUtil.getString2(R.string.comm_allcount).replace("unit", totalCount + ""));
                if (sortType == 0)
                    txtTitleName.setText(ResourceUtil.getString2(R.string.sort_bytime));
                else
                    txtTitleName.setText(ResourceUtil.getString2(R.string.sort_byhot));
            } else {
                // Reply rows show line1, and the sort header is hidden because it belongs to the
                // head.
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                rlTitleMain.setVisibility(View.GONE);
            }

            // The reply count text is hidden on every row.
            txtCommReplay.setVisibility(View.GONE);
            // The current praiseStatus is passed, so the listener decides how to toggle it; this
            // handler checks that a listener exists.
            llZan.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         @SensorsDataInstrumented
                                         public void onClick(View v) {
                                             if (listener != null) {
                                                 listener.clickPrice(bean.praiseStatus, bean.cid, position, isHead);
                                             }
                                             SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                         }
                                     }
            );
            // This handler and those on llMore, comment_detail and rlHead call the listener with
            // no null check, so setListener must run before rows can be tapped.
            llCommReply.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               @SensorsDataInstrumented
                                               public void onClick(View v) {
                                                   listener.clickCommReply(position, isHead, true);
                                                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                               }
                                           }
            );
            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    listener.itemClick(position, isHead);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            comment_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    listener.itemClick(position, isHead);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            rlHead.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.openFriendly(bean.uid, bean.username);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // The level number is appended directly to the level label text.
            txtUserLV.setText(ResourceUtil.getString2(R.string.dialog_paymentmessage_lv) + bean.userLevel);
            if (bean.invest == 1) {
                investmentTxt.setVisibility(View.VISIBLE);
            } else {
                investmentTxt.setVisibility(View.GONE);
            }

            // Colors from commentSetting are strings read by Color.parseColor, which throws
            // IllegalArgumentException on text it cannot parse.
            if (bean.commentSetting != null) {
                if (!TextUtils.isEmpty(bean.commentSetting.usernameColor)) {
                    userName.setTextColor(Color.parseColor(bean.commentSetting.usernameColor));
                } else {
                    userName.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
                }
                if (!TextUtils.isEmpty(bean.commentSetting.borderColor)) {
                    // With a border color set, the background color is parsed as well; radius 6dp
                    // and stroke 0.5dp as in the default.
                    imgBACK.setBackground(ImageLoad.getRoundRectDrawable(CommonUtils.dpToPx(context, 6),
                            Color.parseColor(bean.commentSetting.borderColor),
                            Color.parseColor(bean.commentSetting.backgroundColor),
                            CommonUtils.dpToPx(context, 0.5f)));
                } else {
                    imgBACK.setBackground(ImageLoad.getRoundRectDrawable(CommonUtils.dpToPx(context, 6),
                            ResourceUtil.getColor2(R.color.text_color_e6e6e6),
                            ResourceUtil.getColor2(R.color.white),
                            CommonUtils.dpToPx(context, 0.5f)));
                }

                if (!TextUtils.isEmpty(bean.commentSetting.contentColor)) {
                    comment_detail.setTextColor(Color.parseColor(bean.commentSetting.contentColor));
                } else {
                    comment_detail.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
                }

            } else {
                // Without a setting every color is reset to the defaults, since a recycled row may
                // still have a custom color.
                imgBACK.setBackground(ImageLoad.getRoundRectDrawable(CommonUtils.dpToPx(context, 6),
                        ResourceUtil.getColor2(R.color.text_color_e6e6e6),
                        ResourceUtil.getColor2(R.color.white),
                        CommonUtils.dpToPx(context, 0.5f)));
                comment_detail.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
                userName.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
            }
            // The spacer shows when any of the three badge images is visible; the mentor image
            // does not count.
            if (authorIsColumnistImg.getVisibility() == View.GONE
                    && authorityBadgeImg.getVisibility() == View.GONE &&
                    gameBadgeImg.getVisibility() == View.GONE) {
                viewHzBack.setVisibility(View.GONE);
            } else {
                viewHzBack.setVisibility(View.VISIBLE);
            }

            // The toggle flips bean.isShowAll, so the state follows the comment when the row is
            // recycled or rebound.
            txtOPen.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String content = bean.content;
                    if (bean.isShowAll) {
                        comment_detail.setMaxLines(6);
                        bean.isShowAll = false;
                        txtOPen.setText(ResourceUtil.getString2(R.string.comm_expand));
                        // Collapsing scrolls back to the row; a reply index is turned back into an
                        // adapter position by adding 2, so index 3 moves to row 5.
                        if (listener != null)
                            if (isHead)
                                listener.moveToPos(position);
                            else
                                listener.moveToPos(position + 2);
                    } else {
                        // Expands to the lintCount stored when the text was measured.
                        comment_detail.setMaxLines(bean.lintCount);
                        bean.isShowAll = true;
                        txtOPen.setText(ResourceUtil.getString2(R.string.introduce_game_close_down));
                    }
                    // The text is set again after the max line count changes.
                    comment_detail.setText(content);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            llTitleChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.changeChooseSort();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // An empty deviceType clears the text, so a recycled row does not keep the previous
            // device.
            if (!TextUtils.isEmpty(bean.deviceType)) {
                txtMobile.setText(ResourceUtil.getString2(R.string.come_from_someone) + "：" + bean.deviceType);
            } else {
                txtMobile.setText("");
            }
        }
    }

    /**
     * One listener serves all rows; replacing it affects handlers created by later binds.
     */
    public void setListener(CommentActionListener lister) {
        this.listener = lister;
    }

    /**
     * Footer row at position size+2; binding it is how the next page is requested.
     */
    class LoadingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(R.id.loading_text)
        TextView mText;

        LoadingHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData() {
            // With no replies the footer is hidden and shrunk to 0 by 0 so it takes no space under
            // the head.
            if (comments.size() <= 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView
                        .getLayoutParams();
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView
                        .getLayoutParams();
                itemView.setVisibility(View.VISIBLE);
                // -1 is MATCH_PARENT for the width; the height is fixed at 60dp.
                params.width = -1;
                params.height = CommonUtils.dpToPx(context, 60);
                // Every bind with replies present calls loadMore, including rebinds after
                // notifyDataSetChanged while the footer is on screen.
                if (listener != null) {
                    listener.loadMore(mProgress, mText);
                }
            }
        }
    }

    /**
     * 向前查看更多
     */
    class CheckMoreHolder extends RecyclerView.ViewHolder {
        /**
         * Row 1; shown only while earlier pages exist.
         */
        @BindView(R.id.comm_check_more_ll)
        LinearLayout llMore;

        CheckMoreHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData() {
            // prePageCount 0 or less hides the row and shrinks it to 0 by 0; above 0 it is full
            // width and 48dp tall.
            if (prePageCount <= 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView
                        .getLayoutParams();
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView
                        .getLayoutParams();
                itemView.setVisibility(View.VISIBLE);
                params.width = -1;
                params.height = CommonUtils.dpToPx(context, 48);
                // The click handler is attached only in the visible state, and the listener is
                // checked for null.
                llMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.loadPrePage();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                );
            }
        }
    }

    /**
     * Only row 1 is refreshed; the head row's sort header, which also reads prePageCount, updates
     * on its next bind.
     */
    public void setPrePageCount(int prePageCount) {
        this.prePageCount=prePageCount;
        notifyItemChanged(1);
    }

    /**
     * Nothing is refreshed here; the highlight appears when rows are next bound.
     */
    public void setSelectedCid(int cid) {
        this.selectedCid = cid;
    }

    /**
     * Refreshes the head row so its sort label matches the new type.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        notifyItemChanged(0);
    }

    /**
     * Row 0 keeps showing the previous bean until it is bound again.
     */
    public void setHeadComment(CommentBean headComment) {
        this.headComment = headComment;
    }

    /**
     * Replaces the list reference without refreshing; later updateComments calls change this new
     * list.
     */
    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    /**
     * A null or empty list returns without notifying. Otherwise the whole list is refreshed,
     * because the reply rows go and the head row and footer depend on comments.size().
     */
    public void clearComments() {
        if (comments == null || comments.isEmpty()) {
            return;
        }
        comments.clear();
        notifyDataSetChanged();
    }
}
