/*
 * Feeds a RecyclerView of game comments in one of two layouts. Plain mode shows the comments
 * followed by a loading footer; head mode adds a fine-comment header and a card wall row before
 * them, shifting comments down by two. getItemViewType returns layout resource ids as view types,
 * onCreateViewHolder inflates by that id, and onBindViewHolder dispatches on the holder's class.
 * Comment rows draw from the shared comments list plus login data in MyApplication, and report
 * clicks through actionListener. Only the header click null-checks that listener, so
 * setActionListener must run before footer or comment rows are bound.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.StringUtils;
import main.opalyer.file.ArgbColor;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.gamedetail.dialogs.WearBadgeDialog;
import main.opalyer.business.gamedetail.dialogs.PlayBadgeDialog;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.gamedetail.comment.CommentDialogs;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.CommentWallBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;

//评论适配器
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only through setActionListener, not the constructor; the footer, header and every
     * comment-row click report through it.
     */
    private CommentActionListener actionListener;
    /**
     * Kept as the reference passed in, so updateComments and clearComments modify the caller's
     * list as well.
     */
    private List<CommentBean> comments;
    private Context context;
    /**
     * Packed ARGB colours; the shown code reads index 4 for reply times and index 6 for both
     * flower counts.
     */
    private int[] colors = {
            new ArgbColor(229, 115, 46).toArgb(),
            new ArgbColor(255, 108, 16).toArgb(),
            new ArgbColor(58, 135, 149).toArgb(),
            new ArgbColor(220, 138, 187).toArgb(),
            new ArgbColor(230, 230, 230).toArgb(),
            new ArgbColor(0, 0, 0).toArgb(),
            new ArgbColor(253, 131, 145).toArgb(),
    };
    private LayoutInflater inflater;
    private List<FineCommentTypeData.FineTypeListBean> fineTypes;
    /**
     * When true, getItemCount, getItemViewType and onBindViewHolder all assume header at 0, card
     * wall at 1, comments from 2 and the footer last. Those three methods must change together.
     */
    private boolean headMode = false;
    /**
     * Compared with each comment's uid to pick the author label and hide flower counts on matching
     * rows. It is also compared, as formatted text, with the logged-in uid to decide whether
     * operateLayout is shown.
     */
    private int currentUserId;
    private int gameId;
    /**
     * Hides the fine-comment buttons and the blacklist button on comment rows; set at construction
     * or through setHideOperate.
     */
    private boolean hideOperate = false;
    private boolean cardWallExpanded = false;
    /**
     * Read only in head mode, when the card wall row is bound; null or empty collapses that row.
     */
    private ArrayList<CommentWallBean> wallBeans;//打卡墙数据
    /**
     * Given by the constructor and used only for the card wall row, independently of
     * actionListener.
     */
    private CommentActionListener cardWallListener;//打卡墙监听

    /**
     * fineTypes must be non-null, since rows with status 2 read its size. The listener argument
     * feeds only the card wall; row actions need setActionListener.
     */
    public CommentAdapter(List<CommentBean> mList, Context context, int currentUserId,
                          List<FineCommentTypeData.FineTypeListBean> fineTypes, int gameId, boolean hideOperate,
                          CommentActionListener listener) {
        this.comments = mList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fineTypes = fineTypes;
        this.currentUserId = currentUserId;
        this.gameId = gameId;
        this.hideOperate = hideOperate;
        this.cardWallListener = listener;
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * loadType 1 replaces the list and any other value appends. For example, with 10 held,
     * loadType 2 with 5 new ones gives 15, while loadType 1 gives 5. Both lists must be non-null,
     * and the whole list is redrawn.
     */
    public void updateComments(List<CommentBean> comment, int loadType) {
        if (loadType == 1) {
            comments.clear();
        }
        comments.addAll(comment);
        notifyDataSetChanged();
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    /**
     * Tolerates a null list, unlike updateComments, and notifies even when nothing was removed, so
     * the footer and head rows redraw.
     */
    public void clearComments() {
        if (comments != null && !comments.isEmpty())
            comments.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the caller must refresh, or item count and view types go out of step with
     * rows already on screen.
     */
    public void setHeadMode(boolean head) {
        this.headMode = head;
    }

    public void setHideOperate(boolean hide) {
        this.hideOperate = hide;
    }

    /**
     * Takes the list as given and does not notify; a new wall shows on the next bind of position
     * 1.
     */
    public void setWallBeans(ArrayList<CommentWallBean> wallBeans) {
        this.wallBeans = wallBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType, so each branch inflates exactly the layout
        // it compares against.
        if (viewType == R.layout.item_game_comments) {
            //评论内容
            View view = inflater.inflate(R.layout.item_game_comments, parent, false);
            return new CommentHolder(view);
        }
        if (viewType == R.layout.recyclerview_loading_view) {
            //加载更多
            View view = inflater.inflate(R.layout.recyclerview_loading_view, parent, false);
            return new LoadingHolder(view);
        }
        if (viewType == R.layout.comment_pager_head_title) {
            //查看全部精评
            View view = inflater.inflate(R.layout.comment_pager_head_title, parent, false);
            return new HeadViewHolder(view);
        }
        {
            // 初始化打卡墙Item
            View view = inflater.inflate(R.layout.fragment_comment_card_wall, parent, false);
            // Any view type not matched above falls through to here; in the shown code only the
            // card wall layout id does.
            return new GameCardWallHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In head mode, comment rows start at position 2, so position 2 reads comments[0]. Any
        // holder that is not a comment, footer or header is cast to the card wall holder.
        if (headMode) {
            if (holder instanceof CommentHolder) {
                CommentHolder commentHolder = (CommentHolder) holder;
                commentHolder.bindComment(position - 2);
            } else if (holder instanceof LoadingHolder) {
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                loadingHolder.bindLoading();
            } else if (holder instanceof HeadViewHolder) {
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                headViewHolder.bindJumpListener();
            } else {
                GameCardWallHolder gameCardWallHolder = (GameCardWallHolder) holder;
                gameCardWallHolder.bindCardWall(holder, cardWallExpanded, wallBeans, cardWallListener);
            }
        } else {
            // Plain mode creates only comment and footer types, so every other holder is treated
            // as the footer.
            if (holder instanceof CommentHolder) {
                CommentHolder commentHolder = (CommentHolder) holder;
                commentHolder.bindComment(position);
            } else {
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                loadingHolder.bindLoading();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (headMode) {
            // Both ternaries equal size + 3 and size + 1 even when size is 0. For example, 5
            // comments in head mode give 8 rows: header, wall, 5 comments, and the footer at 7.
            return comments.size() != 0 ? (comments.size() + 3) : (3);
        } else {
            return comments.size() != 0 ? (comments.size() + 1) : (1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headMode) {
            if (position == 0) {
                return R.layout.comment_pager_head_title;
            } else if (position == 1) {
                return R.layout.fragment_comment_card_wall;
            } else if (position == comments.size() + 2) {
                return R.layout.recyclerview_loading_view;
            } else {
                return R.layout.item_game_comments;
            }
        } else {
            // Without head rows, comments fill 0 to size - 1 and the footer sits at size.
            if (position == comments.size()) {
                return R.layout.recyclerview_loading_view;
            } else {
                return R.layout.item_game_comments;
            }
        }
    }

    public interface CommentActionListener {
        /**
         * CommentHolder passes clickType 1 when the row shows its view-whole-dialogue link, and 0
         * otherwise.
         */
        void onItemClick(int position, int clickType);//item单击

        void onAllFineClick();//精评

        void onFineTypeSelect(int cid, int position);//精评逻辑

        void onReply(String userName, int cid, int uid);//回复

        void showLoading(ProgressBar mProgress, TextView mText);//加载更多状态

        void onCheckDialogue(int cid);//查看所有对话

        /**
         * Status codes sent by CommentHolder: 0 blacklist, 1 delete, 2 add to fine comments, 3
         * cancel fine.
         */
        void onStatusAction(int position, int status);//按钮操作

        void showCardWall(VerticalTextView verticalTextView);//打卡墙滚动文字
    }

    /**
     * An inner class so that it can reach the adapter's actionListener.
     */
    class LoadingHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(R.id.loading_text)
        TextView mText;

        LoadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The listener decides what the footer shows through these two views; actionListener must
         * be set, since there is no null check.
         */
        public void bindLoading() {
            actionListener.showLoading(mProgress, mText);
        }
    }

    //查看全部精评
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.jump_fine_comment_ll)
        LinearLayout mJumpFineCommentLl;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click listener is set again on every bind. Tracking properties are attached only
         * when actionListener exists, but trackViewOnClick runs on every click.
         */
        public void bindJumpListener() {
            mJumpFineCommentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onAllFineClick();
                        HashMap<String, String> trackParams = SensorsTracker.getClickProperties();
                        trackParams.put("$element_content", "全部");
                        trackParams.put("profile_name", "精评");
                        SensorsTracker.setViewPropsMap(view, trackParams);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    //打卡墙view
    public class GameCardWallHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_cardWall_help_ll)
        public LinearLayout llHelp;
        @BindView(R.id.fragment_details_item_cardWall_msg_tv)
        public VerticalTextView txtMsg;

        public GameCardWallHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * holder is this same card wall holder, passed in by onBindViewHolder. An empty or null
         * wall shrinks the row to 0 by 0 instead of removing its position, so the item count from
         * getItemCount stays valid.
         */
        public void bindCardWall(final RecyclerView.ViewHolder holder, boolean cardWallExpanded, final List<CommentWallBean> beans, final CommentActionListener listener) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (beans == null || beans.size() == 0) {
                // 如果打卡墙为空
                params.width = 0;
                params.height = 0;
                return;
            }
            //打卡墙不为空则显示出来
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            final GameCardWallHolder gameCardWallHolder = (GameCardWallHolder) holder;
            gameCardWallHolder.llHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showRuleDialog();
                    HashMap<String, String> trackParams = SensorsTracker.getClickProperties();
                    trackParams.put("$element_content", "提示");
                    trackParams.put("profile_name", "打卡墙");
                    SensorsTracker.setViewPropsMap(v, trackParams);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 滚动打卡墙
            if (beans != null) {
                if (beans.size() > 0) {
                    gameCardWallHolder.txtMsg.setVisibility(View.VISIBLE);
                    // Each scrolling line is the user name and comment joined by a full-width
                    // colon, in the order of beans.
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < beans.size(); i++) {
                        list.add(beans.get(i).uname + "：" + beans.get(i).comment);
                    }
                    gameCardWallHolder.txtMsg.setTextList(list);
                    gameCardWallHolder.txtMsg.stopAutoScroll();
                    gameCardWallHolder.txtMsg.setTextStillTime(4000L);
                    gameCardWallHolder.txtMsg.setAnimTime(500L, 100);
                    gameCardWallHolder.txtMsg.startAutoScroll();
                    gameCardWallHolder.txtMsg.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position >= 0 && position < beans.size()) {

                            }
                        }
                    });
                } else {
                    gameCardWallHolder.txtMsg.setVisibility(View.GONE);
                }
            } else {
                gameCardWallHolder.txtMsg.setVisibility(View.GONE);
            }
            // Called only for a non-empty wall; the empty case returns early above.
            if (listener != null) {
                listener.showCardWall(gameCardWallHolder.txtMsg);
            }
        }

        /**
         * Uses the adapter's context and fixed title and rule strings, so it does not depend on
         * the wall contents.
         */
        private void showRuleDialog() {
            DetailsMessageDialog ruleDialog = new DetailsMessageDialog(context,
                    ResourceUtil.getString2(R.string.dub_pop_title),
                    ResourceUtil.getString2(R.string.gamedetail_game_comment_dialog_rule), "", false);
            ruleDialog.showDialog();
        }
    }


    public class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.headImage)
        CircleImageView authorHead;

        @BindView(R.id.img_headimage_title)
        ImageView authorHeadTitle;

        @BindView(R.id.user_is_author)
        TextView uesrIsAuthor;

        @BindView(R.id.tv_user_runtime)
        TextView userRuntime;

        @BindView(R.id.tv_user_runtime_identity)
        TextView userRuntimeIdentity;

        @BindView(R.id.gameBadges)
        LinearLayout gameBadgesLayout;

        @BindView(R.id.tv_user_name)
        TextView userName;

        @BindView(R.id.iv_user_send_flower)
        ImageView sendFlowerImg;

        @BindView(R.id.tv_user_send_flower)
        TextView sendFlowerTv;

        @BindView(R.id.iv_user_send_wildflower)
        ImageView sendWildFlowerImg;

        @BindView(R.id.tv_user_send_wildflower)
        TextView sendWildFlowerTv;

        @BindView(R.id.iv_user_is_columnist_author)
        ImageView authorIsColumnistImg;

        @BindView(R.id.iv_user_is_angleVip)
        ImageView isAngleVipImg;

        @BindView(R.id.iv_authority_badge)
        ImageView authorityBadgeImg;

        @BindView(R.id.iv_game_badge)
        ImageView gameBadgeImg;

        @BindView((R.id.tv_comment_detail))
        TextView comment_detail;

        @BindView(R.id.tv_reply_time)
        TextView replyTime;

        @BindView(R.id.tv_user_phone_type)
        TextView phoneType;

        @BindView(R.id.reply_time_layout)
        LinearLayout replyTimeLayout;

        @BindView(R.id.tv_ckeck_dialogue)
        TextView checkDialogue;

        @BindView(R.id.tv_reply_comment)
        TextView replyComment;

        @BindView(R.id.tv_pull_to_black)
        TextView pushToBlack;

        @BindView(R.id.tv_delete_comment)
        TextView deleteComment;

        @BindView(R.id.tv_is_fine_comment)
        TextView isFineComment;

        @BindView(R.id.tv_finetyte_comment)
        TextView finetype;

        @BindView(R.id.operate_layout)
        LinearLayout operateLayout;

        @BindView(R.id.item_layout)
        LinearLayout mItemLayout;

        @BindView(R.id.ll_prise_comment)
        LinearLayout priseLayout;

        @BindView(R.id.img_prise_comment)
        ImageView priseImg;

        @BindView(R.id.txt_prise_comment)
        TextView priseTxt;

        @BindView(R.id.view_hot_btm)
        View viewBtm;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is already an index into comments; in head mode onBindViewHolder has subtracted
         * 2. Every view state is set on each call because holders are recycled.
         */
        public void bindComment(final int position) {
            final CommentBean bean = comments.get(position);
            // For the logged-in user's own comment, the locally stored face path is shown instead
            // of the avatar in the bean; uid is compared as text.
            if (MyApplication.userData.login != null && MyApplication.userData.login.isLogin && MyApplication.userData.login.uid.equals(bean.uid + "")) {
                ImageLoad.getInstance().loadImage(context, 3, MyApplication.userData.login.facePath, authorHead, true);
            } else {
                ImageLoad.getInstance().loadImage(context, 3, bean.avatar, authorHead, true);  //作者头像
            }
            //设置头像装饰
            if (!TextUtils.isEmpty(bean.pendantImage)) {
                authorHeadTitle.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 15, bean.pendantImage, authorHeadTitle, true);
            } else {
                authorHeadTitle.setVisibility(View.GONE);
            }
            if (userName != null) {
                userName.setText(bean.username);
                String userNameRsForWord = bean.username;
                {
                    isAngleVipImg.setVisibility(View.GONE);
                    authorIsColumnistImg.setVisibility(View.GONE);
                    sendFlowerImg.setVisibility(View.GONE);
                    sendWildFlowerImg.setVisibility(View.GONE);
                    sendFlowerTv.setVisibility(View.GONE);
                    sendWildFlowerTv.setVisibility(View.GONE);
                }
                // Status 2 rows get a cancel-fine button (action 3) and a fine-type picker; other
                // rows get an add-fine button (action 2) and no picker.
                if (bean.status == 2) {
                    isFineComment.setText(ResourceUtil.getString2(R.string.cancel_fine_comment));
                    isFineComment.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            actionListener.onStatusAction(position, 3);//取消精评
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }

                    });
                    finetype.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            actionListener.onFineTypeSelect(bean.cid, position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    // Even with operations shown, the type picker appears only when there are fine
                    // types to choose from.
                    if (hideOperate) {
                        isFineComment.setVisibility(View.GONE);
                        finetype.setVisibility(View.GONE);
                    } else {
                        isFineComment.setVisibility(View.VISIBLE);
                        if (fineTypes.size() == 0) {
                            finetype.setVisibility(View.GONE);
                        } else {
                            finetype.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    finetype.setVisibility(View.GONE);
                    isFineComment.setVisibility(View.VISIBLE);
                    isFineComment.setText(ResourceUtil.getString2(R.string.add_fine_comment));
                    isFineComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            actionListener.onStatusAction(position, 2);//加精
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                // A blacklisted author's button shows a done label and its listener is removed, so
                // recycled rows cannot blacklist twice.
                if (bean.isBlack) {
                    pushToBlack.setText(ResourceUtil.getString2(R.string.black_number));
                    pushToBlack.setOnClickListener(null);
                } else {
                    pushToBlack.setText(ResourceUtil.getString2(R.string.introduce_game_comment_pull_ablck));
                    pushToBlack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            actionListener.onStatusAction(position, 0);//拉黑
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                // Same pattern as blacklist: a deleted comment keeps a label but loses the click.
                if (bean.isDElete) {
                    deleteComment.setText(ResourceUtil.getString2(R.string.have_delete));
                    deleteComment.setOnClickListener(null);
                } else {
                    deleteComment.setText(ResourceUtil.getString2(R.string.introduce_game_comment_delete));
                    deleteComment.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            actionListener.onStatusAction(position, 1);//删除
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                // Shows all four flower views when either count is non-zero; the flower and wild
                // flower steps below then hide each pair on its own.
                if (bean.giveFlower != 0 || bean.giveWildFlower / 100.0 != 0) {
                    sendFlowerImg.setVisibility(View.VISIBLE);
                    sendWildFlowerImg.setVisibility(View.VISIBLE);
                    sendFlowerTv.setVisibility(View.VISIBLE);
                    sendWildFlowerTv.setVisibility(View.VISIBLE);
                }
                // The cached bean for this comment's gindex supplies freshFlowerNum. It is
                // formatted, then parsed back to an int, and text that is empty or not numeric
                // counts as 0.
                SendFlowerByMeBean flowerByMeBean = new SendFlowerByMeBean();
                flowerByMeBean.ReadCache(bean.gindex);
                String flower = StringUtils.formatNumber(flowerByMeBean.freshFlowerNum);
                // Compares login.uid as text, so a missing login or empty uid counts as another
                // user's comment.
                final boolean isOwnComment = MyApplication.userData.login != null && ("" + bean.uid).equals(MyApplication.userData.login.uid);
                // Another user's comment with no flowers hides the pair. An own comment always
                // enters the branch, so the cached count can show even when the bean holds 0.
                if (bean.giveFlower == 0 && !isOwnComment) {
                    sendFlowerImg.setVisibility(View.GONE);
                    sendFlowerTv.setVisibility(View.GONE);
                } else {
                    sendFlowerImg.setVisibility(View.VISIBLE);
                    sendFlowerTv.setVisibility(View.VISIBLE);
                    int giveFlower;
                    if (!TextUtils.isEmpty(flower) && GameDetailHelper.isNumeric(flower)) {
                        giveFlower = Integer.valueOf(flower);
                    } else {
                        giveFlower = 0;
                    }
                    //他人的评论或本地缓存数量较少时，使用评论中的鲜花数量
                    if (!isOwnComment || giveFlower < bean.giveFlower) {
                        if (bean.giveFlower == 0) {
                            sendFlowerImg.setVisibility(View.GONE);
                            sendFlowerTv.setVisibility(View.GONE);
                            giveFlower = 0;
                        } else {
                            giveFlower = bean.giveFlower;
                        }
                    }
                    if (giveFlower == 0) {
                        sendFlowerImg.setVisibility(View.GONE);
                        sendFlowerTv.setVisibility(View.GONE);
                    }
                    // Scales to hundredths for formatCount: 15000 flowers give 1,500,000, shown
                    // through formatCount with a one-digit fraction. The float-to-int cast
                    // saturates at Integer.MAX_VALUE instead of wrapping.
                    int giveFlowerCent = (int) (giveFlower * 100.0F);
                    if (giveFlowerCent >= 1000000) {
                        //超过100万
                        sendFlowerTv.setText(formatCount(giveFlowerCent));
                    } else {
                        sendFlowerTv.setText(StringUtils.formatNumber(giveFlower));
                    }
                    sendFlowerTv.setTextColor(colors[6]);
                }

                //野花
                if (bean.giveWildFlower / 100.0 != 0) {
                    sendWildFlowerImg.setVisibility(View.VISIBLE);
                    sendWildFlowerTv.setVisibility(View.VISIBLE);
                    String flowerAmount = CommentDialogs.formatScore(bean.giveWildFlower / 100.0f);
                    sendWildFlowerTv.setText(flowerAmount);
                    sendWildFlowerTv.setTextColor(colors[6]);
                } else {
                    sendWildFlowerImg.setVisibility(View.GONE);
                    sendWildFlowerTv.setVisibility(View.GONE);
                }
                // Read back from visibility, so these reflect the final flower decisions made
                // above.
                boolean showWildFlower = sendWildFlowerTv.getVisibility() == View.VISIBLE;
                boolean showFlower = sendFlowerTv.getVisibility() == View.VISIBLE;
                int silverVip = bean.silverVip;
                boolean showSilver = false;
                // A name over 10 characters with both flower counts showing suppresses the VIP
                // mark. showSilver records whether it would show, for the truncation check below.
                if (silverVip >= 1) {
                    if (userNameRsForWord.length() > 10 && showWildFlower && showFlower) {
                        isAngleVipImg.setVisibility(View.GONE);
                        showSilver = false;
                    } else {
                        showSilver = true;
                    }
                }
                int authFlag = bean.authorFlag;
                // Under the same crowding rule, the columnist mark is hidden. Otherwise flag 2
                // uses a static icon and flag 3 an animated pen.
                if (authFlag >= 2) {
                    if (userNameRsForWord.length() > 10 && showWildFlower && showFlower) {
                        authorIsColumnistImg.setVisibility(View.GONE);
                    } else {
                        authorIsColumnistImg.setVisibility(View.VISIBLE);
                        if (bean.authorFlag == 2) {
                            authorIsColumnistImg.setImageResource(R.mipmap.comment_sign);
                        } else if (bean.authorFlag == 3) {
                            ImageLoad.getInstance().loadGifViewID(context, R.drawable.pen_s, authorIsColumnistImg);
                        }
                    }
                }
                boolean showPem = authorIsColumnistImg.getVisibility() == View.VISIBLE;
                // Any visible decoration cuts a name over 10 characters to its first 10. For
                // example, a 12-character name with a flower count shows 10 characters.
                if (userNameRsForWord.length() > 10 && (showWildFlower || showFlower || showSilver || showPem)) {
                    String substring = userNameRsForWord.substring(0, 10);
                    userName.setText(substring);
                }
                if (bean.authorAassistant == 1) {
                    uesrIsAuthor.setText(ResourceUtil.getString2(R.string.assisant));
                }
            }
            String runtime = bean.runtime;
            // bean.runtime must be non-null, because equals is called on it directly.
            if (runtime.equals("")) {
                userRuntime.setText("");
            } else {
                userRuntime.setText(ResourceUtil.getString2(R.string.online_time) + " " + runtime);
            }
            // Label priority: the currentUserId match first, then superLv of 1 or more, then
            // assistant, else no label. Only the assistant case keeps the runtime, and moves it to
            // the identity line.
            if (currentUserId == bean.uid) {
                uesrIsAuthor.setText(ResourceUtil.getString2(R.string.tv_text_author));
                userRuntime.setText("");
                userRuntimeIdentity.setText("");
            } else if (bean.superLv >= 1) {
                uesrIsAuthor.setText(ResourceUtil.getString2(R.string.edit_text));
                userRuntime.setText("");
                userRuntimeIdentity.setText("");
            } else if (bean.authorAassistant == 1) {
                uesrIsAuthor.setText(ResourceUtil.getString2(R.string.assisant));
                userRuntime.setText("");
                if (!runtime.equals("")) {
                    userRuntimeIdentity.setText(ResourceUtil.getString2(R.string.online_time) + " " + runtime);
                }
            } else {
                uesrIsAuthor.setText("");
                userRuntimeIdentity.setText("");
            }
            // An empty label turns INVISIBLE and keeps its space, while empty runtime lines turn
            // GONE and collapse.
            if (TextUtils.isEmpty(uesrIsAuthor.getText().toString())) {
                uesrIsAuthor.setVisibility(View.INVISIBLE);
            } else {
                uesrIsAuthor.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(userRuntime.getText().toString())) {
                userRuntime.setVisibility(View.GONE);
            } else {
                userRuntime.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(userRuntimeIdentity.getText().toString())) {
                userRuntimeIdentity.setVisibility(View.GONE);
            } else {
                userRuntimeIdentity.setVisibility(View.VISIBLE);
            }
            // MyApplication.userData.login must be non-null here, as it is dereferenced without a
            // check. Operations show when its uid text equals currentUserId formatted as text.
            if (MyApplication.userData.login.uid.equals(StringUtils.formatNumber(currentUserId))) {
                operateLayout.setVisibility(View.VISIBLE);
            }
            //如果隐藏的话，查看所有精评不显示全部操作部分
            if (hideOperate) {
                operateLayout.setVisibility(View.VISIBLE);
                pushToBlack.setVisibility(View.GONE);
            }
            if (replyTime != null) {
                // addTime is passed to formatTime as a string.
                replyTime.setText(CommentDialogs.formatTime("" + bean.addTime));
                replyTime.setTextColor(colors[4]);
            }

            String content = bean.content;//内容
            // The link shows when the content contains the replay_me string, and the row click
            // below then reports clickType 1.
            if (content.contains(ResourceUtil.getString2(R.string.replay_me))) {
                checkDialogue.setVisibility(View.VISIBLE);//查看所有对话
            } else {
                checkDialogue.setVisibility(View.GONE);
            }
            checkDialogue.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    actionListener.onCheckDialogue(bean.cid);//查看所有对话
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            comment_detail.setText(content);
            // When formatDeviceType returns just the bare prefix, nothing was added for this
            // device, and the line is hidden.
            String devicesType = bean.deviceType;//设备
            phoneType.setText(StringUtils.formatDeviceType(ResourceUtil.getString2(R.string.come_from_someone), devicesType));
            if (phoneType.getText().equals(ResourceUtil.getString2(R.string.come_from_someone))) {
                phoneType.setVisibility(View.GONE);
            } else {
                phoneType.setVisibility(View.VISIBLE);
            }
            // Flower views are hidden on rows whose uid equals currentUserId, overriding the
            // flower choices made earlier.
            if (bean.uid == currentUserId) {
                sendFlowerImg.setVisibility(View.GONE);
                sendWildFlowerImg.setVisibility(View.GONE);
                sendFlowerTv.setVisibility(View.GONE);
                sendWildFlowerTv.setVisibility(View.GONE);
            }
            replyComment.setText(ResourceUtil.getString2(R.string.reply_text));
            replyComment.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    String userName = bean.username;
                    int uid = bean.uid;
                    int cid = bean.cid;
                    actionListener.onReply(userName, cid, uid);//回复
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Null and empty URLs both hide the badge; the tap opens a dialog only when the badge
            // object itself is non-null.
            if (bean.systemWearBadge != null && !TextUtils.isEmpty(bean.systemWearBadge)) {
                authorityBadgeImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 2, bean.systemWearBadge, authorityBadgeImg, false);
                authorityBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (bean.systemBadge != null) {
                            WearBadgeDialog badgeDetailDialog = new WearBadgeDialog(context, bean.systemBadge, bean.gindex, 0);
                            badgeDetailDialog.show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                authorityBadgeImg.setVisibility(View.GONE);
            }
            if (bean.gameWearBadge != null && !TextUtils.isEmpty(bean.gameWearBadge)) {
                gameBadgeImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 2, bean.gameWearBadge, gameBadgeImg, false);
                gameBadgeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (bean.gameBadge != null) {
                            WearBadgeDialog badgeDetailDialog = new WearBadgeDialog(context, bean.gameBadge, bean.gindex, 0);
                            badgeDetailDialog.show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                gameBadgeImg.setVisibility(View.GONE);
            }
            //游戏勋章
            int size = bean.mCurrentBadges.size();
            if (size == 0) {
                gameBadgesLayout.setVisibility(View.GONE);
            } else {
                if (userRuntime.getVisibility() == View.VISIBLE) {
                    gameBadgesLayout.setPadding(0, CommonUtils.dpToPx(context, 15.0F), 0, 0);
                } else if (userRuntimeIdentity.getVisibility() == View.VISIBLE) {
                    gameBadgesLayout.setPadding(0, CommonUtils.dpToPx(context, 25.0F), 0, 0);
                } else if (uesrIsAuthor.getVisibility() == View.VISIBLE) {
                    gameBadgesLayout.setPadding(0, CommonUtils.dpToPx(context, 5.0F), 0, 0);
                } else {
                    gameBadgesLayout.setPadding(0, 0, 0, 0);
                }
                gameBadgesLayout.setVisibility(View.VISIBLE);
                // Clears badges added by an earlier bind of this recycled row before adding this
                // comment's badges.
                gameBadgesLayout.removeAllViewsInLayout();
                for (int i = 0; i < size; i++) {
                    final PlayGameBadge badge = bean.mCurrentBadges.get(i);
                    // Inflated with no parent, so size and margins are set explicitly: 25 by 25 dp
                    // with a 5dp bottom margin, centred horizontally.
                    ImageView itemImg = (ImageView) inflater.inflate(R.layout.wear_badge_image, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(context, 25.0F), CommonUtils.dpToPx(context, 25.0F));
                    params.setMargins(0, 0, 0, CommonUtils.dpToPx(context, 5.0F));
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    itemImg.setLayoutParams(params);
                    ImageLoad.getInstance().loadImage(context, 2, badge.medalPic, itemImg, true);
                    itemImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            PlayBadgeDialog medalDetailDialog = new PlayBadgeDialog(context, badge);
                            medalDetailDialog.show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    gameBadgesLayout.addView(itemImg);
                }
            }
            // Reads the link's visibility when the click happens, which matches the state set
            // during this bind.
            mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // 区分是否含有查看所有对话
                    if (checkDialogue.getVisibility() == View.GONE) {
                        actionListener.onItemClick(position, 0);
                    } else {
                        actionListener.onItemClick(position, 1);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * count is flowers times 100. The result is whole units of 1,000,000 plus one truncated digit,
     * joined by the detail_point and detail_million strings. For example, 1,234,567 gives 1,
     * point, 2, million, and 2,000,000 gives 2 and million. Below 1,000,000 the result is empty.
     */
    private String formatCount(int count) {
        String result = "";
        int num = 0;
        if (count >= 1000000) {
            //超过1000000
            num = count / 1000000;
            int floatNum = (count % 1000000) / 100000;
            if (floatNum != 0) {
                result = (num) + ResourceUtil.getString2(R.string.detail_point) + floatNum + ResourceUtil.getString2(R.string.detail_million);
            } else {
                result = (num) + ResourceUtil.getString2(R.string.detail_million);
            }
        }
        return result;
    }
}
