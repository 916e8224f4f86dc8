/*
 * Feeds a RecyclerView with a comment page: a fixed top spacer row, a scrolling card-wall row, a
 * header with an all/best filter, one row per CommentBean and a trailing loading-or-empty footer.
 * getItemViewType picks each row by position and returns a layout id, which onCreateViewHolder
 * inflates into the matching holder; onBindViewHolder shifts adapter positions back by three to
 * index the comment list. Holders read shared adapter state (comments, cardWallItems, headerText,
 * fineType, emptyState) and report user actions through OnCommentActionListener. Callers change
 * data through addComments, setHeaderText, setCardWallData and setEmptyState, and only the first
 * two refresh the list.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.gamedetail.comment.CommentDialogs;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.CommentWallBean;
import main.opalyer.business.gamedetail.dialogs.WearBadgeDialog;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.file.ArgbColor;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.StringUtils;

/**
 * Row layout, with n = comments.size(): position 0 is the back view, 1 the card wall, 2 the
 * header, 3 to n+2 the comments and n+3 the footer. With 5 comments there are 9 rows: comments at
 * 3..7 and the footer at 8.
 */
public class CommentAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed to the constructor, kept by reference. addComments and clearComments change
     * it in place, and it must not be null because getItemCount and getItemViewType read its size.
     */
    private List<CommentBean> comments;


    private Context context;

    private LayoutInflater inflater;
    /**
     * Receives all row actions. Several click handlers and LoadingHolder.bindData call it without
     * a null check, so it needs to be set before rows are bound or clicked.
     */
    private OnCommentActionListener listener;
    private int[] colors = {
            new ArgbColor(229, 115, 46).toArgb(),
            new ArgbColor(255, 108, 16).toArgb(),
            new ArgbColor(58, 135, 149).toArgb(),
            new ArgbColor(220, 138, 187).toArgb(),
            new ArgbColor(230, 230, 230).toArgb(),
            new ArgbColor(0, 0, 0).toArgb(),
            new ArgbColor(253, 131, 145).toArgb(),
    };


    /**
     * The selected filter: 0 checks the all button in the header, and any other value checks the
     * best button.
     */
    public int fineType = 0;
    /**
     * Label shown in the header row; it starts empty, so the header shows no text until
     * setHeaderText is called.
     */
    private String headerText = "";
    /**
     * Entries for the scrolling card wall. An empty list collapses that row, and
     * GameCardWallHolder handles null the same way.
     */
    private List<CommentWallBean> cardWallItems = new ArrayList<>();

    /**
     * When true, the footer shows the empty tips instead of the loading view; it is read only when
     * the footer is bound.
     */
    boolean emptyState;


    /**
     * fineType is stored as given so the header row can check the matching filter button on its
     * first bind.
     */
    public CommentAdapterNew(List<CommentBean> comments, Context context, int fineType) {
        this.comments = comments;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fineType = fineType;

    }

    /**
     * Replacing the listener also affects rows that are already bound, because the handlers read
     * this field when clicked, not when bound.
     */
    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * refresh == 1 replaces the current comments with the new page, and any other value appends.
     * Example: with 10 comments, addComments(a page of 10, 0) gives 20, and the footer moves from
     * position 13 to 23.
     */
    public void addComments(List<CommentBean> comments, int refresh) {
        if (refresh == 1) {
            this.comments.clear();
        }
        // comments must be a non-null list, since addAll rejects null.
        this.comments.addAll(comments);
        // A full refresh is used because the footer position and every comment position can shift.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes show up on the adapter's next
     * refresh.
     */
    public List<CommentBean> getComments() {
        return comments;
    }

    /**
     * Empties the list in place without notifying the adapter, so the caller must refresh the view
     * afterwards.
     */
    public void clearComments() {
        if (comments != null && !comments.isEmpty()) {
            comments.clear();
        }
    }

    /**
     * Triggers a full refresh so the header row picks up the new text on its next bind.
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        notifyDataSetChanged();
    }


    /**
     * viewType is a layout id from getItemViewType, so each branch inflates exactly the layout it
     * compares against. Any id not matched here, which covers comment_pager_head_title, falls to
     * the last branch and builds a HeadViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.item_game_comments_new) {
            View view = inflater.inflate(R.layout.item_game_comments_new, parent, false);

            return new CommentHolder(view);
        } else if (viewType == R.layout.recycleviewloadingempty_view) {
            View view = inflater.inflate(R.layout.recycleviewloadingempty_view, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == R.layout.fragment_comment_card_wall) {
            View view = inflater.inflate(R.layout.fragment_comment_card_wall, parent, false);
            return new GameCardWallHolder(view);
        } else if (viewType == R.layout.fragment_view_back) {
            View view = inflater.inflate(R.layout.fragment_view_back, parent, false);
            return new BackViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.comment_pager_head_title, parent, false);
            return new HeadViewHolder(view);
        }
    }


    /**
     * Only comment rows need a position; BackViewHolder has nothing to bind and is skipped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Adapter positions from 3 onward map to comment indices from 0 onward; for example,
        // position 5 binds comments.get(2).
        if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).bindData(position - 3);
        } else if (holder instanceof LoadingHolder) {
            ((LoadingHolder) holder).bindData();
        } else if (holder instanceof GameCardWallHolder) {
            ((GameCardWallHolder) holder).bindData();
        } else if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bindData();
        }
    }

    @Override
    public int getItemCount() {
        // Four fixed rows (back, card wall, header and footer) plus one per comment, so an empty
        // list still gives 4 rows.
        return comments.size()+4;
    }

    @Override
    public int getItemViewType(int position) {
        // The three fixed rows come first, the footer is the row right after the last comment
        // (n+3), and every row in between is a comment. Returning layout ids lets
        // onCreateViewHolder inflate rows without a separate type table.
        if (position == 0) {
            return R.layout.fragment_view_back;
        }else if (position == 1) {
            return R.layout.fragment_comment_card_wall;
        }else if (position == 2) {
            return R.layout.comment_pager_head_title;
        }else if (position == comments.size() + 3) {
            // With no comments this is position 3, directly under the header.
            return R.layout.recycleviewloadingempty_view;
        } else {
            return R.layout.item_game_comments_new;
        }
    }

    /**
     * Stores the list by reference without refreshing; the card wall row shows it on its next
     * bind.
     */
    public void setCardWallData(List<CommentWallBean> items) {
        cardWallItems = items;
    }

    //设置为空提示
    public void setEmptyState(boolean emptyState){
        // Only stored; the footer switches between loading and empty the next time it is bound.
        this.emptyState = emptyState;
    }

    /**
     * Callbacks through which rows report clicks and ask the host to drive the loading and
     * card-wall views. The comment-row callbacks receive comment indices, except onCollapseItem,
     * which gets the adapter position.
     */
    public interface OnCommentActionListener {
        void onItemClick(int position, int type);

        /**
         * i is 0 when the reply-count row is tapped and 1 when the child-reply preview is tapped.
         */
        void onReplyClick(int position, int i);
        /**
         * prised is the comment's praise status at click time, before any change.
         */
        void onPraiseClick(boolean prised, int cid, int position);
        /**
         * Receives position + 3, the adapter position of the row that was just collapsed.
         */
        void onCollapseItem(int position);


        /**
         * Called after the card wall text is set up, so the host can adjust the scrolling view.
         */
        void bindCardWall(VerticalTextView tv);
        /**
         * true comes from a tap on the comment text, and false from the more row.
         */
        void setItemExpanded(final int position, final boolean prised);

        /**
         * Called on every footer bind so the host can set the progress bar and text for its
         * current loading state.
         */
        void showLoadingState(ProgressBar progress, TextView textView);

        void showFineType(int fineType, int count);

        /**
         * Receives 0 from the all button and 1 from the best button.
         */
        void selectFineType(int fineType);

        /**
         * uid is an int here; the card wall parses its string uid before calling this.
         */
        void openFriendly(int uid, String uName);

        void onJumpFineComment();
    }

      /**
       * Holder for position 0; it only wraps the inflated spacer layout and is never bound.
       */
      class BackViewHolder extends RecyclerView.ViewHolder {

      BackViewHolder(View view) {
            super(view);
      }
    }

    /**
     * Footer row that switches between a loading view and an empty-state view.
     */
    class LoadingHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.loading_view)
        LinearLayout loadingView;
        @BindView(R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(R.id.loading_text)
        TextView mText;


        @BindView(R.id.iv_empty_tips)
        TextView mTvEmptyTips;
        @BindView(R.id.empty_linearlayout)
        LinearLayout mEmptyLayout;
        @BindView(R.id.tv_empty_tips_two)
        TextView mTvEmptyTipsTwo;


        /**
         * The empty tip texts never change, so they are set once here instead of on each bind.
         */
        LoadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mTvEmptyTips.setText(ResourceUtil.getString2(R.string.comment_empty_tips_one));
            mTvEmptyTipsTwo.setText(ResourceUtil.getString2(R.string.comment_empty_tips_two));
        }

        public void bindData() {
            // The host updates the progress bar and text before the visibility switch below
            // decides which container is shown.
            listener.showLoadingState(mProgress, mText);
            // Exactly one of the two containers is visible: the empty tips when emptyState is
            // true, otherwise the loading view.
            if (emptyState){
                mEmptyLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }else {
                mEmptyLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Row at position 1 that scrolls card-wall entries one at a time and opens a rules dialog from
     * its help row.
     */
    public class GameCardWallHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fragment_details_item_cardWall_help_ll)
        public LinearLayout llHelp;
        @BindView(R.id.fragment_details_item_cardWall_msg_tv)
        public VerticalTextView txtMsg;

        public GameCardWallHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Edits the existing layout params in place. The row is collapsed to zero size when there
         * is nothing to show, and restored to full width and content height otherwise. Both cases
         * must be set because the same holder can be bound again after the data changes.
         */
        public void bindData() {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // 如果没有数据则隐藏
            if (cardWallItems == null || cardWallItems.size() == 0) {
                // Returns before attaching listeners or text, so an empty wall shows nothing and
                // bindCardWall is not called.
                params.width = 0;
                params.height = 0;
                return;
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The help row opens the rules dialog and tags the click for tracking with a fixed
            // content name and page name.
            llHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showRuleDialog();
                    HashMap<String, String> map = SensorsTracker.getClickProperties();
                    map.put("$element_content", "提示");
                    map.put("profile_name", "打卡墙");
                    SensorsTracker.setViewPropsMap(v, map);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //显示打卡墙
            if (cardWallItems != null) {

                if (cardWallItems.size() > 0) {
                    txtMsg.setVisibility(View.VISIBLE);
                    // Each entry becomes one line of the form uname, full-width colon, comment, in
                    // list order.
                    List<String> textList = new ArrayList<>();
                    for (int i = 0; i < cardWallItems.size(); i++) {
                        textList.add(cardWallItems.get(i).uname + "：" + cardWallItems.get(i).comment);
                    }
                    txtMsg.setTextList(textList);
                    // Scrolling is stopped first so the new list and timings are in place before
                    // it starts again; each line stays on screen for 4000 ms.
                    txtMsg.stopAutoScroll();
                    //设置停留时长间隔
                    txtMsg.setTextStillTime(4000L);
                    //设置进入和退出的时间间隔
                    txtMsg.setAnimTime(500L,100);
                    txtMsg.startAutoScroll();
                    // index is the position of the tapped line in textList, which matches
                    // cardWallItems because both were filled in the same order.
                    txtMsg.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            // The bounds check drops taps whose index falls outside the current
                            // list; the entry's uid string is parsed to an int for openFriendly.
                            if (index>=0&&index<cardWallItems.size()){
                                if (listener!=null){
                                    listener.openFriendly(Integer.parseInt(cardWallItems.get(index).uid),cardWallItems.get(index).uname);
                                }
                            }
                        }
                    });
                } else {
                    txtMsg.setVisibility(View.GONE);
                }

            } else {
                txtMsg.setVisibility(View.GONE);
            }
            // Handed to the host only after the text list and scrolling are set up.
            if (listener != null) {
                listener.bindCardWall(txtMsg);
            }
        }

        /**
         * 规则提示弹出框
         */
        private void showRuleDialog() {
            // Builds a new dialog on each tap, showing the comment rules text.
            DetailsMessageDialog messageDialog = new DetailsMessageDialog(context, ResourceUtil.getString2(R.string.dub_pop_title), ResourceUtil.getString2(R.string.gamedetail_game_comment_dialog_rule), "", false);
            messageDialog.showDialog();
        }
    }
    /**
     * Header row at position 2, with the type label, a jump link and the all/best radio pair that
     * sets the filter.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        @BindView(R.id.jump_fine_comment_ll)
        LinearLayout mJumpFineCommentLl;
        @BindView(R.id.comm_all_rb)
        RadioButton commAllRb;
        @BindView(R.id.comm_best_rb)
        RadioButton commBestRb;
        @BindView(R.id.jump_fine_comment_tname)
        TextView tTypeName;


        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData() {
            tTypeName.setText(headerText);
            // Any fineType other than 0 selects the best button; for example, 1 and 2 both check
            // commBestRb.
            if(fineType==0){
                commAllRb.setChecked(true);
            }else{
                commBestRb.setChecked(true);
            }
            // A new click listener is set on every bind, replacing the previous one.
            mJumpFineCommentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onJumpFineComment();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The holder itself handles check changes for both buttons.
            commAllRb.setOnCheckedChangeListener(this);
            commBestRb.setOnCheckedChangeListener(this);

        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Only the button that became checked reports a type. The button unchecked by the same
            // change also arrives here with b false and is ignored, though both events are still
            // passed to click tracking.
            if(b){
                // comm_all_rb maps to type 0 and comm_best_rb to 1, matching the values fineType
                // uses.
                if (compoundButton.getId() == R.id.comm_all_rb) {
                    if (listener != null) {
                        listener.selectFineType(0);
                    }
                } else if (compoundButton.getId() == R.id.comm_best_rb) {
                    if (listener != null) {
                        listener.selectFineType(1);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        }
    }

    /**
     * One comment row, showing the author head, badges, flower counts, the text with an expand
     * toggle, praise and reply counts, and up to three reply previews.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {

        /**
         * Flower count text handed to the badge row; an empty string means no flower count is
         * shown.
         */
        private String flowerText  = "";

        /**
         * Wild-flower score text for the badge row; empty means no score is shown.
         */
        private String wildFlowerText = "";

        @BindView(R.id.headImage)
        CircleImageView authorHead;
        @BindView(R.id.img_headimage_title)
        ImageView authorHeadTitle;
        @BindView(R.id.user_is_author)
        TextView uesrIsAuthor;
        @BindView(R.id.tv_user_runtime)
        TextView userRuntime;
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
        @BindView(R.id.tv_reply_time)
        TextView replyTime;


        @BindView(R.id.item_layout)
        LinearLayout mItemLayout;


        @BindView(R.id.ll_prise_comment)
        LinearLayout priseLayout;
        @BindView(R.id.img_prise_comment)
        ImageView priseImg;
        @BindView(R.id.txt_prise_comment)
        TextView priseTxt;
        @BindView(R.id.tv_investment)
        TextView investmentTxt;


        @BindView(R.id.rl_user_lv)
        RelativeLayout rlUserLV;
        @BindView(R.id.txt_user_lv)
        TextView txtUserLV;
        @BindView(R.id.more_img)
        ImageView imgMore;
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


        @BindView(R.id.img_comment_detail_back)
        ImageView imgBACK;
        @BindView(R.id.tv_comment_detail_open)
        TextView txtOPen;
        @BindView(R.id.editer_ll)
         LinearLayout lleditor;
        @BindView(R.id.notediter_ll)
        LinearLayout llNoteditor;

        @BindView(R.id.head_img_layout)
         RelativeLayout rlHead;

        @BindView(R.id.more_ll)
        LinearLayout llMore;
        @BindView(R.id.comm_child_ll)
        LinearLayout llChildMsg;
        @BindView(R.id.comm_child_line1)
        TextView txtChildLine1;
        @BindView(R.id.comm_child_line2)
        TextView txtChildLine2;
        @BindView(R.id.comm_child_line3)
        TextView txtChildLine3;
        @BindView(R.id.comm_child_linemore_txt)
        TextView txtMore;
        @BindView(R.id.comm_child_linemore)
        LinearLayout llChildMore;
        @BindView(R.id.view_hz_back)
        View viewHzBack;
        @BindView(R.id.tv_user_mobile)
        TextView txtMobile;
        /**
         * Recreated on each bind that shows the badge row; a bind that hides the row leaves the
         * previous adapter in place.
         */
        CommBadgeAdapter badgeAdapter;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }

        /**
         * position is the index into comments, already shifted by three in onBindViewHolder. The
         * click handlers below capture it, so they act on the comment this row showed when it was
         * last bound.
         */
        public void bindData(final int position) {
            final CommentBean comment = comments.get(position);

            // When the comment belongs to the logged-in user, that user's local face path is shown
            // instead of the avatar stored on the comment.
            if (MyApplication.userData.login!=null&&MyApplication.userData.login.isLogin&&MyApplication.userData.login.uid.equals(""+comment.uid)){
                ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER,MyApplication.userData.login.facePath,authorHead,true);
            }else {
                ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER,comment.avatar,authorHead,true);
            }

            // INVISIBLE keeps the pendant's space in the layout when there is no pendant image.
            if (!TextUtils.isEmpty(comment.pendantImage)) {
                authorHeadTitle.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, ImageLoad.PENDANT_TITLE, comment.pendantImage, authorHeadTitle,true);
            }else {
                authorHeadTitle.setVisibility(View.INVISIBLE);
            }
            // userName is always bound, so this block runs on every bind; it resets the columnist
            // icon and both flower texts before recomputing them.
            if(userName!=null){
                userName.setText(comment.username);
                authorIsColumnistImg.setVisibility(View.GONE);
                flowerText = "";
                wildFlowerText = "";
                // The cached flower count for this game is read by gindex and formatted; only the
                // user's own comment uses it.
                SendFlowerByMeBean bean = new SendFlowerByMeBean();
                bean.ReadCache(comment.gindex);
                String goodNum = StringUtils.formatNumber(bean.freshFlowerNum);

                if (!TextUtils.isEmpty(comment.sectBadge)) {
                    userMentorIv.setVisibility(View.VISIBLE);
                    ImageLoad.getInstance().loadImage(context, ImageLoad.SMALL_ICON_COVER, comment.sectBadge, userMentorIv,false);
                }else {
                    userMentorIv.setVisibility(View.GONE);
                }

                // Compares login.uid as text, so a missing login or empty uid counts as another
                // user's comment.
                final boolean isOwnComment = MyApplication.userData.login != null && ("" + comment.uid).equals(MyApplication.userData.login.uid);
                // Flower text is computed when the comment carries a flower count or is the user's
                // own. For an own comment, rId is the larger of the cached count and giveFlower;
                // if goodNum parses to 30 and giveFlower is 12, rId is 30. For anyone else, rId is
                // giveFlower.
                if (comment.giveFlower!=0||isOwnComment) {
                    int rId = 0;
                    // goodNum is used only when isNumeric accepts it; otherwise rId stays 0 before
                    // the comparison below.
                    if (!TextUtils.isEmpty(goodNum) && GameDetailHelper.isNumeric(goodNum)) {
                        rId = Integer.valueOf(goodNum);
                    }
                    if (isOwnComment){
                        if (rId<comment.giveFlower){
                            rId = comment.giveFlower;
                        }
                    }else if (comment.giveFlower==0){
                        rId = 0;
                        flowerText = "";
                    }else {
                        rId = comment.giveFlower;
                    }

                    if (rId == 0) {
                        flowerText = "";
                    }
                    // Counts are scaled by 100 before the threshold test, so the compact format
                    // starts at rId 10000. rId 12000 gives showId 1200000 and
                    // CommonUtils.formatCount(1200000), while rId 500 gives
                    // StringUtils.formatNumber(500).
                    int showId = (int) (rId * 100.0f); //需要乘以100
                    if (showId >= 1000000) {
                        flowerText = CommonUtils.formatCount(showId);
                    } else {
                        flowerText = StringUtils.formatNumber(rId);
                    }
                }
                // giveWildFlower is stored in hundredths, so 250 becomes the score 2.5, and 0
                // leaves the text empty.
                if (comment.giveWildFlower / 100.0!=0) {
                    wildFlowerText = CommentDialogs.formatScore(comment.giveWildFlower / 100.0f);
                }else {
                    wildFlowerText = "";
                }
                // authorFlag 2 shows a static sign, while 3 and values of 4 or more show two
                // different animated pens; below 2, the icon stays hidden from the reset above.
                if (comment.authorFlag >= 2) {//显示作者图标
                    authorIsColumnistImg.setVisibility(View.VISIBLE);
                    if (comment.authorFlag == 2) {
                        authorIsColumnistImg.setImageResource(R.mipmap.comment_sign);
                    } else if (comment.authorFlag == 3) {
                        ImageLoad.getInstance().loadGifViewID(context, R.drawable.pen_s, authorIsColumnistImg);
                    } else if (comment.authorFlag >=4 ) {
                        ImageLoad.getInstance().loadGifViewID(context, R.drawable.pen_2_s, authorIsColumnistImg);
                    }
                }
                if (comment.authorAassistant == 1) {
                    uesrIsAuthor.setText(ResourceUtil.getString2(R.string.assisant));
                }

            }
            // ishost decides whether the online-time line is shown: it is hidden for the game
            // author, but a superLv of 1 or more turns it back on.
            boolean ishost = true;
            // gameAuthorUid is a string, so the numeric uid is turned into text for the
            // comparison; gameAuthorUid must be non-null.
            if (comment.gameAuthorUid.equals("" + comment.uid)) { //作者
                uesrIsAuthor.setText(ResourceUtil.getString2(R.string.tv_text_author));
                ishost = false;
            } else {
                if (comment.authorAassistant == 1) {
                    uesrIsAuthor.setText(ResourceUtil.getString2(R.string.assisant));
                } else {
                    uesrIsAuthor.setText("");
                }
            }


            // A superLv of 1 or more swaps the regular layout for the editor layout. This runs
            // after the author check, so it overrides ishost.
            if (comment.superLv>=1){
                lleditor.setVisibility(View.VISIBLE);
                llNoteditor.setVisibility(View.GONE);
                ishost = true;
            }else {
                lleditor.setVisibility(View.GONE);
                llNoteditor.setVisibility(View.VISIBLE);
            }

            // Visibility follows whatever text the two checks above left; INVISIBLE keeps the
            // label's space when the text is empty.
            if (TextUtils.isEmpty(uesrIsAuthor.getText().toString())){
                uesrIsAuthor.setVisibility(View.INVISIBLE);
            }else {
                uesrIsAuthor.setVisibility(View.VISIBLE);
            }

            if (ishost){
                String runTime = "";
                // A missing runtime shows the under-one-minute string after the same online-time
                // prefix.
                if (TextUtils.isEmpty(comment.runtime)) {
                    runTime = ResourceUtil.getString2(R.string.online_time) + "：" + ResourceUtil.getString2(R.string.un_onemin);
                } else {
                    runTime = ResourceUtil.getString2(R.string.online_time) + "：" + comment.runtime;
                }

                userRuntime.setText(runTime);
                userRuntime.setVisibility(View.VISIBLE);
            }else {
                userRuntime.setVisibility(View.GONE);
            }

            if (replyTime!=null){
                // addTime is turned into a string before CommentDialogs.formatTime formats it.
                replyTime.setText(CommentDialogs.formatTime(comment.addTime + ""));
            }

            final String contentText = comment.content;
            comment_detail.setText(contentText);
            // lintCount caches the measured line count on the bean, and 0 means the text has not
            // been measured yet. A known count of 7 or more shows the toggle with either 6 lines
            // (collapsed) or all lines (isShowAll); a count below 7 shows up to 6 lines with no
            // toggle.
            if (comment.lintCount!=0){
                if (comment.lintCount>=7){
                    txtOPen.setVisibility(View.VISIBLE);
                    if (comment.isShowAll) {
                        comment_detail.setMaxLines(comment.lintCount);
                        txtOPen.setText(ResourceUtil.getString2(R.string.introduce_game_close_down));
                    } else {
                        comment_detail.setMaxLines(6);
                        txtOPen.setText(ResourceUtil.getString2(R.string.comm_expand));
                    }
                }else {
                    comment_detail.setMaxLines(6);
                    txtOPen.setVisibility(View.GONE);
                }
            }else {
                comment_detail.setMaxLines(6);
                // The line count is only known after the text is laid out, so it is read in a
                // posted runnable. Only counts of 7 or more are stored, so shorter comments are
                // measured again on each bind.
                comment_detail.post(new Runnable() {
                    @Override
                    public void run() {
                        int linCount = comment_detail.getLineCount();
                        if (linCount>=7){
                            txtOPen.setVisibility(View.VISIBLE);
                            comment.lintCount = linCount;
                            txtOPen.setText(ResourceUtil.getString2(R.string.comm_expand));
                        }else {
                            txtOPen.setVisibility(View.GONE);
                        }
                    }
                });
            }


            // Flower counts are never shown on the game author's own comment; this overrides the
            // texts computed above.
            if (comment.gameAuthorUid.equals(""+comment.uid)){
                flowerText = "";
                wildFlowerText = "";
            }

            // The system badge icon opens its detail dialog only when systemBadge data is present,
            // and the click is tracked either way.
            if (comment.systemWearBadge !=null && !TextUtils.isEmpty(comment.systemWearBadge)) {
                authorityBadgeImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, ImageLoad.BADGE_COVER, comment.systemWearBadge, authorityBadgeImg,false);
                authorityBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(comment.systemBadge != null){
                            new WearBadgeDialog(context, comment.systemBadge, comment.gindex, 0).show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                authorityBadgeImg.setVisibility(View.GONE);
            }
            // Same pattern as the system badge, using the game badge icon and gameBadge data.
            if (comment.gameWearBadge != null&& !TextUtils.isEmpty(comment.gameWearBadge)  ) {//图标的url地址做非空判断
                gameBadgeImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, ImageLoad.BADGE_COVER, comment.gameWearBadge, gameBadgeImg,false);
                gameBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(comment.gameBadge != null){
                            new WearBadgeDialog(context, comment.gameBadge, comment.gindex, 0).show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                gameBadgeImg.setVisibility(View.GONE);
            }


            // mCurrentBadges must be non-null; its size, together with the two texts, decides
            // whether the badge row is shown.
            int size = comment.mCurrentBadges.size();
            // A count that formats to "0" is treated as no count.
            if (flowerText.equals("0")){
                flowerText = "";
            }
            if (wildFlowerText .equals("0")){
                wildFlowerText = "";
            }
            // The badge row is hidden only when there are no badges and both texts are empty.
            // Otherwise a new horizontal layout manager and a new badge adapter carrying the
            // flower texts are attached.
            if(size == 0 && TextUtils.isEmpty(flowerText)  && TextUtils.isEmpty(wildFlowerText)){
                gameBadgesRv.setVisibility(View.GONE);
            }else{
                gameBadgesRv.setVisibility(View.VISIBLE);
                MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                gameBadgesRv.setLayoutManager(layoutManager);
                badgeAdapter = new CommBadgeAdapter(comment.mCurrentBadges, context);
                badgeAdapter.setFlowerText(flowerText);
                badgeAdapter.setWildFlowerText(wildFlowerText);
                gameBadgesRv.setAdapter(badgeAdapter);
            }

          if (comment.praiseStatus){
                imgZan.setImageResource(R.mipmap.comm_zan_true);
            }else {
                imgZan.setImageResource(R.mipmap.comm_zan_new);
            }

            // A zero or negative praise count hides the number and leaves only the icon.
            if (comment.praiseTimes<=0){
                txtZan.setVisibility(View.GONE);
            }else {
                txtZan.setVisibility(View.VISIBLE);
                txtZan.setText(ResourceUtil.formatCountRounded(comment.praiseTimes));
            }

            // Praise toggling is left to the listener, which receives the status before the
            // change, the comment id and the comment index.
            llZan.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPraiseClick(comment.praiseStatus, comment.cid, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The reply-count row reports type 0, and the child-reply preview below reports 1 for
            // the same comment index.
            llCommReply.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    listener.onReplyClick(position,0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


            // Tapping the text asks to expand (true), while the more row asks with false.
            comment_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.setItemExpanded(position,true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.setItemExpanded(position,false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Made visible here, then hidden again below when the comment has no replies.
            llChildMsg.setVisibility(View.VISIBLE);
            llChildMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    listener.onReplyClick(position,1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The head area passes the commenter's uid and username to openFriendly.
            rlHead.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    listener.openFriendly(comment.uid,comment.username);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            txtUserLV.setText(ResourceUtil.getString2(R.string.dialog_paymentmessage_lv) + comment.userLevel);

            // 是否是投资用户
            if (comment.invest==1){
                // An invest value of 1 shows the investment label, and any other value hides it.
                investmentTxt.setVisibility(View.VISIBLE);
            }else{
                investmentTxt.setVisibility(View.GONE);
            }

            // Up to three replies are previewed, one per line, each as the username, a full-width
            // colon and the content, with the name and colon tinted. Each line hides when its
            // reply does not exist, and a comment with no replies hides the whole preview block.
            if (comment.commentChildBeans!=null&&comment.commentChildBeans.size()>0){
               String title = comment.commentChildBeans.get(0).username+"：";
                String s = title + comment.commentChildBeans.get(0).content;

                SpannableStringBuilder spannable = new SpannableStringBuilder(s);
                ForegroundColorSpan span1 = new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_9597A8));
                // The span covers exactly title.length() characters, so only the name and the
                // colon get the colour.
                spannable.setSpan(span1,0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtChildLine1.setText(spannable);

                llChildMsg.setVisibility(View.VISIBLE);
            }else {
                llChildMsg.setVisibility(View.GONE);
            }
            if (comment.commentChildBeans!=null&&comment.commentChildBeans.size()>1){
                String title = comment.commentChildBeans.get(1).username+"：";
                String s = title + comment.commentChildBeans.get(1).content;
                SpannableStringBuilder spannable = new SpannableStringBuilder(s);
                ForegroundColorSpan span1 = new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_9597A8));
                spannable.setSpan(span1,0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtChildLine2.setText(spannable);
                txtChildLine2.setVisibility(View.VISIBLE);
            }else {
                txtChildLine2.setVisibility(View.GONE);
            }
            if (comment.commentChildBeans!=null&&comment.commentChildBeans.size()>2){
                String title = comment.commentChildBeans.get(2).username+"：";
                String s = title + comment.commentChildBeans.get(2).content;
                SpannableStringBuilder spannable = new SpannableStringBuilder(s);
                ForegroundColorSpan span1 = new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_9597A8));
                spannable.setSpan(span1,0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtChildLine3.setText(spannable);
                txtChildLine3.setVisibility(View.VISIBLE);
            }else {
                txtChildLine3.setVisibility(View.GONE);
            }
            // comment.count holds the total reply count as a string. A count above three, more
            // than the preview lines can show, reveals the see-all row, with the formatted count
            // replacing "unit" in its text.
            if (Integer.parseInt(comment.count)>3){
                txtMore.setText(ResourceUtil.getString2(R.string.comm_allcount).replace("unit",ResourceUtil.formatCount(comment.count)));
                llChildMore.setVisibility(View.VISIBLE);
            }else{
                llChildMore.setVisibility(View.GONE);
            }




            // commentSetting supplies optional custom colours as strings for Color.parseColor.
            // Each empty field falls back to its default colour, and when there is no setting all
            // three defaults are used.
            if (comment.commentSetting!=null){
                if (!TextUtils.isEmpty(comment.commentSetting.usernameColor)){
                    userName.setTextColor(Color.parseColor(comment.commentSetting.usernameColor));
                }else {
                    userName.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
                }
                // A set borderColor also parses backgroundColor, and both go into the same
                // drawable.
                if (!TextUtils.isEmpty(comment.commentSetting.borderColor)){
                    imgBACK.setBackground(ImageLoad.getRoundRectDrawable(CommonUtils.dpToPx(context,6),
                            Color.parseColor(comment.commentSetting.borderColor),
                            Color.parseColor(comment.commentSetting.backgroundColor),
                            CommonUtils.dpToPx(context,0.5f)));
                }else {
                    imgBACK.setBackground(ImageLoad.getRoundRectDrawable(CommonUtils.dpToPx(context,6),
                            ResourceUtil.getColor2(R.color.text_color_e6e6e6),
                            ResourceUtil.getColor2(R.color.white),
                            CommonUtils.dpToPx(context,0.5f)));
                }
                if (!TextUtils.isEmpty(comment.commentSetting.contentColor)){
                    comment_detail.setTextColor(Color.parseColor(comment.commentSetting.contentColor));
                }else{
                    comment_detail.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
                }
            }else {
                imgBACK.setBackground(ImageLoad.getRoundRectDrawable(CommonUtils.dpToPx(context,6),
                        ResourceUtil.getColor2(R.color.text_color_e6e6e6),
                        ResourceUtil.getColor2(R.color.white),
                        CommonUtils.dpToPx(context,0.5f)));
                comment_detail.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
                userName.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
            }

            // viewHzBack is hidden only when the columnist, system badge and game badge icons are
            // all hidden.
            if (authorIsColumnistImg.getVisibility()==View.GONE&&
                    authorityBadgeImg.getVisibility()==View.GONE&&
                    gameBadgeImg.getVisibility()==View.GONE){
                viewHzBack.setVisibility(View.GONE);
            }else {
                viewHzBack.setVisibility(View.VISIBLE);
            }
            // Toggles between 6 lines and the cached lintCount, flipping isShowAll on the bean so
            // the state survives rebinding. Collapsing also reports the adapter position (position
            // + 3) to the listener.
            txtOPen.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    String title = comment.content;
                    if (comment.isShowAll){
                        comment_detail.setMaxLines(6);
                        comment.isShowAll = false;
                        txtOPen.setText(ResourceUtil.getString2(R.string.comm_expand));
                        if (listener!=null){
                            listener.onCollapseItem(position+3);
                        }
                    }else {
                        comment_detail.setMaxLines(comment.lintCount);
                        comment.isShowAll = true;
                        txtOPen.setText(ResourceUtil.getString2(R.string.introduce_game_close_down));
                    }
                    comment_detail.setText(title);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

                // The device line is the come_from_someone string, a full-width colon and
                // deviceType; it is cleared when the comment has no device type.
                if (!TextUtils.isEmpty(comment.deviceType)){
                    txtMobile.setText(ResourceUtil.getString2(R.string.come_from_someone)+"："+comment.deviceType);
                }else {
                    txtMobile.setText("");
                }


        }


    }
}
