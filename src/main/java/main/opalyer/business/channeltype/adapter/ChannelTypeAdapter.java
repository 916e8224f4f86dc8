/*
 * Feeds a RecyclerView with a channel's game list, framed by a first row with no bound content, an
 * optional row of entries from updatas, a tab header and a load-more footer. getItemViewType
 * returns layout ids that onCreateViewHolder inflates directly and maps to one of five holder
 * types, and onBindViewHolder shifts positions so each game row reads the right list entry. The
 * header's tab state lives in one shared HeadTitleData that the tab clicks, the scroll listener
 * and applyTabStyles all read and write, and changes are reported through ChannelTypeListener.
 * Long disclaimers and comments are shortened and toggled between short and full text by clickable
 * spans that rewrite both the TextView and the game bean.
 */
package main.opalyer.business.channeltype.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.channeltype.ChannelTypeListener;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.homepager.first.hall.data.HeadTitleData;

public class ChannelTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is held as given, and getItemCount reads its size on every call, so a
     * change to the list needs a notify call to keep positions in step.
     */
    private List<DSecondTplTagGame.GamesBean> games;
    private ItemCallback callback;
    private ChannelTypeListener channelListener;
    /**
     * Decides whether the updates row exists: only a non-null list with at least one entry adds
     * it, and that shifts every later row down by one.
     */
    private DDiligentUpdatas updatas;
    /**
     * Starts as a fresh default object and is replaced by updateHeadTitle; this same instance goes
     * to channelListener on every tab or scroll change.
     */
    private HeadTitleData headTitle;
    /**
     * Loaded once and reused for both refresh icons; startRotateAnimation replaces its listener on
     * each start.
     */
    private Animation rotateAnimation;

    public ChannelTypeAdapter(Context context, List<DSecondTplTagGame.GamesBean> games, ItemCallback callback, ChannelTypeListener channelListener, DDiligentUpdatas updatas) {
        this.context = context;
        this.channelListener = channelListener;
        this.callback = callback;
        this.games = games;
        this.updatas = updatas;
        this.headTitle = new HeadTitleData();
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
    }

    /**
     * Rebinding every row makes the header reapply its tab styles and saved scroll offset from the
     * new object.
     */
    public void updateHeadTitle(HeadTitleData headTitle) {
        this.headTitle = headTitle;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType carries a layout resource id, so getItemViewType has already chosen the layout
        // and only the holder class is picked below.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.channel_type_new_title) {
            return new StickViewVH(itemView);
        }
        if (viewType == R.layout.channel_type_new_item) {
            return new ItemViewHolder(itemView);
        }
        if (viewType == R.layout.home_first_rank_item_footer) {
            return new FooterViewHolder(itemView);
        }
        if (viewType == R.layout.channel_type_new_header_updata_ll) {
            return new UpdatesViewHolder(itemView);
        }
        // The row at position 0 matches no branch and gets a holder with no fields, so
        // onBindViewHolder does nothing for it.
        return new DefaultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // Position 0 is an empty header; the updates row, when present, shifts the games by one more.
            if (this.updatas != null && this.updatas.getList() != null && this.updatas.getList().size() > 0 && position >= 3 && position < games.size() + 3) {
                ItemViewHolder itemVH = (ItemViewHolder) holder;
                itemVH.bindItem(position - 3);
                return;
            }
            // Without the updates row, ten games sit at positions 2 to 11 and bind entries 0 to 9;
            // an item holder at any other position is left unchanged.
            if (position >= 2 && position < games.size() + 2) {
                ItemViewHolder itemVH = (ItemViewHolder) holder;
                itemVH.bindItem(position - 2);
                return;
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerVH = (FooterViewHolder) holder;
            // Every bind of the footer asks the callback for more data and hands it the footer's
            // progress bar and text to update.
            callback.loadMore(footerVH.progressBar, footerVH.footerText);
        } else if (holder instanceof StickViewVH) {
            StickViewVH stickVH = (StickViewVH) holder;
            // Each bind sets a new scroll listener and restyles the tabs from headTitle.
            stickVH.bindScroll();
        } else if (holder instanceof UpdatesViewHolder) {
            UpdatesViewHolder uptsvh = (UpdatesViewHolder) holder;
            uptsvh.bindUpdates();
        }
    }

    @Override
    public int getItemCount() {
        // Example: ten games give 14 rows with updates (first row, updates, header, ten games,
        // footer) and 13 without.
        if (this.updatas != null && this.updatas.getList() != null && this.updatas.getList().size() > 0) {
            return games.size() + 4;
        }
        return games.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at games.size()+3 here and at games.size()+2 below, one less than
        // getItemCount in each case; every other position falls through to a game row.
        if (this.updatas != null && this.updatas.getList() != null && this.updatas.getList().size() > 0) {
            if (position == 0) {
                return R.layout.xrecyclerviwe_empty_footer;
            }
            if (position == 1) {
                return R.layout.channel_type_new_header_updata_ll;
            }
            if (position == 2) {
                return R.layout.channel_type_new_title;
            }
            if (position == games.size() + 3) {
                return R.layout.home_first_rank_item_footer;
            }
            return R.layout.channel_type_new_item;
        }
        if (position == 0) {
            return R.layout.xrecyclerviwe_empty_footer;
        }
        if (position == 1) {
            return R.layout.channel_type_new_title;
        }
        if (position == games.size() + 2) {
            return R.layout.home_first_rank_item_footer;
        }
        return R.layout.channel_type_new_item;
    }

    /**
     * Holder for one game card whose views are found by id; bindItem resets and fills them from
     * the game at the given list index.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        ImageView tempIcon;
        TextView wordCount;
        TextView flowerCount;
        TextView author;
        LinearLayout gameLayout;

        ImageView editorIcon;
        TextView editorName;
        TextView editorText;
        RelativeLayout editorLayout;

        CircleImageView commentOneIcon;
        TextView commentOneName;
        TextView commentOneLevel;
        TextView commentOneText;
        RelativeLayout commentOneLayout;

        CircleImageView commentTwoIcon;
        TextView commentTwoName;
        TextView commentTwoLevel;
        TextView commentTwoText;
        RelativeLayout commentTwoLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.type_new_item_cover_iv);
            name = (TextView) itemView.findViewById(R.id.type_new_item_name_tv);
            tempIcon = (ImageView) itemView.findViewById(R.id.type_new_item_temp_iv);
            wordCount = (TextView) itemView.findViewById(R.id.type_new_item_word_tv);
            flowerCount = (TextView) itemView.findViewById(R.id.type_new_item_flower_tv);
            author = (TextView) itemView.findViewById(R.id.type_new_item_author_tv);
            gameLayout = (LinearLayout) itemView.findViewById(R.id.type_new_item_game_lv);

            editorIcon = (ImageView) itemView.findViewById(R.id.type_new_item_editor_icon);
            editorName = (TextView) itemView.findViewById(R.id.type_new_item_editor_name_tv);
            editorText = (TextView) itemView.findViewById(R.id.type_new_item_editor_tv);
            editorLayout = (RelativeLayout) itemView.findViewById(R.id.type_new_item_editor_rv);

            commentOneIcon = (CircleImageView) itemView.findViewById(R.id.type_new_item_comm_one_icon);
            commentOneName = (TextView) itemView.findViewById(R.id.type_new_item_comm_one_name_tv);
            commentOneLevel = (TextView) itemView.findViewById(R.id.type_new_item_comm_one_level_tv);
            commentOneText = (TextView) itemView.findViewById(R.id.type_new_item_comm_one_tv);
            commentOneLayout = (RelativeLayout) itemView.findViewById(R.id.type_new_item_comment_one_rv);

            commentTwoIcon = (CircleImageView) itemView.findViewById(R.id.type_new_item_comm_two_icon);
            commentTwoName = (TextView) itemView.findViewById(R.id.type_new_item_comm_two_name_tv);
            commentTwoLevel = (TextView) itemView.findViewById(R.id.type_new_item_comm_two_level_tv);
            commentTwoText = (TextView) itemView.findViewById(R.id.type_new_item_comm_two_tv);
            commentTwoLayout = (RelativeLayout) itemView.findViewById(R.id.type_new_item_comment_two_rv);
        }

        /**
         * position is the index into games, already shifted by onBindViewHolder, not the adapter
         * position.
         */
        public void bindItem(final int position) {
            if (games.get(position) != null) {
                final DSecondTplTagGame.GamesBean game = games.get(position);
                name.setText(game.getGname());
                // With no thumb, the cover view is cleared.
                if (game.getRealThumb() != null) {
                    ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, game.getRealThumb(), cover, true);
                } else {
                    cover.setImageDrawable(null);
                }

                // A new listener on each bind makes a recycled card open the game it now shows.
                gameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.openGame(game.getGname(), game.getGindex());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // The localized label and the author name are joined by a fixed separator
                // character.
                author.setText(ResourceUtil.getString3(context, R.string.tv_text_author) + "\uff1a" + game.getAuthorUname());
                wordCount.setText(ResourceUtil.formatCount(game.getWordSum()));
                flowerCount.setText(ResourceUtil.formatCount(game.getFlower()));

                // The editor block shows only when both the disclaimer name and the disclaimer
                // text are non-empty; a name without text hides it again.
                if (game.getDisclaimerName() != null && !"".equals(game.getDisclaimerName())) {
                    editorLayout.setVisibility(View.VISIBLE);
                    editorName.setText(game.getDisclaimerName());
                    if (game.getDisclaimer() != null && !"".equals(game.getDisclaimer())) {
                        bindDisclaimer(editorText, position, true, -1);
                    } else {
                        editorLayout.setVisibility(View.GONE);
                    }
                } else {
                    editorLayout.setVisibility(View.GONE);
                }

                // Both comment blocks are hidden first so a recycled card does not keep comments
                // from the game it showed before; only those found below are shown again.
                commentOneLayout.setVisibility(View.GONE);
                commentTwoLayout.setVisibility(View.GONE);

                // Only the first two entries are used, and a null entry leaves its block hidden.
                if (game.getFineComment() != null) {
                    if (game.getFineComment().size() > 0 && game.getFineComment().get(0) != null) {
                        commentOneLayout.setVisibility(View.VISIBLE);
                        commentOneName.setText(game.getFineComment().get(0).getUsername());
                        bindDisclaimer(commentOneText, position, false, 0);
                        commentOneLevel.setText("Lv." + game.getFineComment().get(0).getUserLevel());
                        if (game.getFineComment().get(0).getAvatar() != null) {
                            ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER, game.getFineComment().get(0).getAvatar(), commentOneIcon, true);
                        }
                    }

                    if (game.getFineComment().size() > 1 && game.getFineComment().get(1) != null) {
                        commentTwoLayout.setVisibility(View.VISIBLE);
                        commentTwoName.setText(game.getFineComment().get(1).getUsername());
                        bindDisclaimer(commentTwoText, position, false, 1);
                        commentTwoLevel.setText("Lv." + game.getFineComment().get(1).getUserLevel());
                        if (game.getFineComment().get(1).getAvatar() != null) {
                            ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER, game.getFineComment().get(1).getAvatar(), commentTwoIcon, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the disclaimer or one fine comment of games[index] and makes it collapsible. Texts
     * over 60 characters are cut to their first 60, followed by "..." and a four-character
     * short-form marker, and that short form is saved on the bean for the click handler. For
     * example, a 100-character disclaimer shows as 67 characters. Texts of 60 or fewer are shown
     * whole with no marker, so they get no clickable span.
     */
    private void bindDisclaimer(final TextView textView, final int index, final boolean isDisclaimer, final int fineCommentIndex) {
        String text = "";
        if (isDisclaimer) {
            if (games.get(index).getDisclaimer().length() > 60) {
                games.get(index).disclaimerSmall = games.get(index).getDisclaimer().substring(0, 60) + "..." + "\u3010" + "\u5c55\u5f00" + "\u3011";
                text = games.get(index).disclaimerSmall;
            } else {
                text = games.get(index).getDisclaimer();
            }
        } else {
            if (games.get(index).getFineComment().get(fineCommentIndex).getComment().length() > 60) {
                games.get(index).getFineComment().get(fineCommentIndex).fineCommentSmall = games.get(index).getFineComment().get(fineCommentIndex).getComment().substring(0, 60) + "..." + "\u3010" + "\u5c55\u5f00" + "\u3011";
                text = games.get(index).getFineComment().get(fineCommentIndex).fineCommentSmall;
            } else {
                text = games.get(index).getFineComment().get(fineCommentIndex).getComment();
            }
        }
        // The movement method lets the ClickableSpan receive taps; visibility is forced on because
        // the block may have been hidden before.
        textView.setText(createToggleSpan(textView, text, index, isDisclaimer, fineCommentIndex));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the text with a clickable span over its last four characters when it holds either
     * marker. Tapping the span swaps between the saved short form and the full text, and each swap
     * builds a new span with the same arguments.
     */
    private SpannableString createToggleSpan(final TextView textView, String srt, final int index, final boolean isDisclaimer, final int fineCommentIndex) {
        SpannableString spanString = new SpannableString(srt);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The full-form marker in the shown text means the full text is on screen, so the
                // short form saved by bindDisclaimer is restored.
                if (textView.getText().toString().indexOf("\u3010" + "\u6536\u8d77" + "\u3011") != -1) {
                    if (isDisclaimer) {
                        textView.setText(games.get(index).disclaimerSmall);
                        textView.setText(createToggleSpan(textView, games.get(index).disclaimerSmall, index, isDisclaimer, fineCommentIndex));
                    } else {
                        textView.setText(games.get(index).getFineComment().get(fineCommentIndex).fineCommentSmall);
                        textView.setText(createToggleSpan(textView, games.get(index).getFineComment().get(fineCommentIndex).fineCommentSmall, index, isDisclaimer, fineCommentIndex));
                    }
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Otherwise the full text is shown: the full-form marker is appended to the
                    // bean's text if absent, the span is built from that marked text, and then the
                    // last four characters are cut off so the bean again holds the plain text.
                    if (isDisclaimer) {
                        if (games.get(index).getDisclaimer().indexOf("\u3010" + "\u6536\u8d77" + "\u3011") == -1) {
                            games.get(index).setDisclaimer(games.get(index).getDisclaimer() + "\u3010" + "\u6536\u8d77" + "\u3011");
                        }
                        textView.setText(createToggleSpan(textView, games.get(index).getDisclaimer(), index, isDisclaimer, fineCommentIndex));
                        games.get(index).setDisclaimer(games.get(index).getDisclaimer().substring(0, games.get(index).getDisclaimer().length() - 4));
                    } else {
                        if (games.get(index).getFineComment().get(fineCommentIndex).getComment().indexOf("\u3010" + "\u6536\u8d77" + "\u3011") == -1) {
                            games.get(index).getFineComment().get(fineCommentIndex).setComment(games.get(index).getFineComment().get(fineCommentIndex).getComment() + "\u3010" + "\u6536\u8d77" + "\u3011");
                        }
                        textView.setText(createToggleSpan(textView, games.get(index).getFineComment().get(fineCommentIndex).getComment(), index, isDisclaimer, fineCommentIndex));
                        games.get(index).getFineComment().get(fineCommentIndex).setComment(games.get(index).getFineComment().get(fineCommentIndex).getComment().substring(0, games.get(index).getFineComment().get(fineCommentIndex).getComment().length() - 4));
                    }
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // Both markers are only ever appended at the end, so the range from srt.length()-4 to
        // srt.length() covers the marker; text without a marker stays plain.
        if (srt.indexOf("\u3010" + "\u6536\u8d77" + "\u3011") != -1 || srt.indexOf("\u3010" + "\u5c55\u5f00" + "\u3011") != -1) {
            spanString.setSpan(new ClickSpan(onClickListener), srt.length() - 4, srt.length(), 33);
        }
        return spanString;
    }

    /**
     * Span that draws in a fixed color without underline and forwards taps to the toggle listener.
     */
    class ClickSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.rgb(116, 124, 164));
            ds.setUnderlineText(false);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            listener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Header with five sort tabs inside a horizontal scroll view; the generated ViewBinder fills
     * its fields when ButterKnife.bind runs in the constructor.
     */
    class StickViewVH extends RecyclerView.ViewHolder {
        @BindView(R.id.type_new_title_name_tv)
        TextView typeNewTitleNameTv;
        @BindView(R.id.type_new_title_speed_tv)
        TextView typeNewTitleSpeedTv;
        @BindView(R.id.type_new_title_speed_iv)
        ImageView typeNewTitleSpeedIv;
        @BindView(R.id.type_new_title_speed_lv)
        LinearLayout typeNewTitleSpeedLv;
        @BindView(R.id.type_new_title_new_tv)
        TextView typeNewTitleNewTv;
        @BindView(R.id.type_new_title_level_tv)
        TextView typeNewTitleLevelTv;
        @BindView(R.id.type_new_title_level_iv)
        ImageView typeNewTitleLevelIv;
        @BindView(R.id.type_new_title_level_lv)
        LinearLayout typeNewTitleLevelLv;
        @BindView(R.id.type_new_title_update_tv)
        TextView typeNewTitleUpdateTv;
        @BindView(R.id.type_new_title_update_iv)
        ImageView typeNewTitleUpdateIv;
        @BindView(R.id.type_new_title_update_lv)
        LinearLayout typeNewTitleUpdateLv;
        @BindView(R.id.type_new_title_over_tv)
        TextView typeNewTitleOverTv;
        @BindView(R.id.type_new_title_scroll)
        ScrollListenerHorizontalScrollView typeNewTitleScroll;

        public StickViewVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow the bind call, which is what sets typeNewTitleScroll; the scroll view is
            // given a handler on the main looper.
            typeNewTitleScroll.setHandler(new Handler(Looper.getMainLooper()));
        }

        public void bindScroll() {
            typeNewTitleScroll.setOnScrollStateChangedListener(new ScrollListenerHorizontalScrollView.OnScrollStateChangedListener() {
                @Override
                public void onScrollStateChanged(ScrollListenerHorizontalScrollView.ScrollState newState, int scrollX) {
                    // Only the resting state is reported, so the offset is saved once per scroll
                    // instead of on every move; a null headTitle skips saving.
                    if (newState== ScrollListenerHorizontalScrollView.ScrollState.IDLE){
                        if (headTitle == null) {
                            return;
                        }
                        // applyTabStyles restores this saved offset with setScrollX on the next
                        // bind.
                        headTitle.scrollX = scrollX;
                        if (channelListener != null) {
                            channelListener.scrollXChange(headTitle);
                        }
                    }
                }
            });
            applyTabStyles();
        }

        /**
         * Resets all five tabs to the unselected look, restores the saved scroll offset, then
         * highlights the tab that matches headTitle.gameType; values outside 0 to 4 leave every
         * tab unselected.
         */
        private void applyTabStyles() {
            typeNewTitleSpeedLv.setBackgroundResource(R.color.transparent);
            typeNewTitleNewTv.setBackgroundResource(R.color.transparent);
            typeNewTitleLevelLv.setBackgroundResource(R.color.transparent);
            typeNewTitleUpdateLv.setBackgroundResource(R.color.transparent);
            typeNewTitleOverTv.setBackgroundResource(R.color.transparent);

            typeNewTitleSpeedTv.setTextColor(ResourceUtil.getColor3(context, R.color.grey_font_light_9FA1A5));
            typeNewTitleNewTv.setTextColor(ResourceUtil.getColor3(context, R.color.grey_font_light_9FA1A5));
            typeNewTitleLevelTv.setTextColor(ResourceUtil.getColor3(context, R.color.grey_font_light_9FA1A5));
            typeNewTitleUpdateTv.setTextColor(ResourceUtil.getColor3(context, R.color.grey_font_light_9FA1A5));
            typeNewTitleOverTv.setTextColor(ResourceUtil.getColor3(context, R.color.grey_font_light_9FA1A5));

            typeNewTitleLevelIv.setImageResource(R.mipmap.aclassicalgame_score_normal);

            typeNewTitleSpeedIv.setImageResource(R.mipmap.module_refresh);
            typeNewTitleUpdateIv.setImageResource(R.mipmap.module_refresh);

            typeNewTitleScroll.setScrollX(headTitle.scrollX);

            switch (headTitle.gameType) {
                case 0:
                    typeNewTitleSpeedTv.setTextColor(ResourceUtil.getColor3(context, R.color.white));
                    typeNewTitleSpeedIv.setImageResource(R.mipmap.module_refresh_selected);
                    typeNewTitleSpeedLv.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    break;
                case 1:
                    typeNewTitleNewTv.setTextColor(ResourceUtil.getColor3(context, R.color.white));
                    typeNewTitleNewTv.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    break;
                case 2:
                    // The icon for tab 2 follows headTitle.X: 0 picks the up icon and any other
                    // value picks the down icon.
                    if (headTitle.X == 0) {
                        typeNewTitleLevelIv.setImageResource(R.mipmap.channel_new_tid_up);
                    } else {
                        typeNewTitleLevelIv.setImageResource(R.mipmap.channel_new_tid_down);
                    }
                    typeNewTitleLevelTv.setTextColor(ResourceUtil.getColor3(context, R.color.white));
                    typeNewTitleLevelLv.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    break;
                case 3:
                    typeNewTitleUpdateIv.setImageResource(R.mipmap.module_refresh_selected);
                    typeNewTitleUpdateTv.setTextColor(ResourceUtil.getColor3(context, R.color.white));
                    typeNewTitleUpdateLv.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    break;
                case 4:
                    typeNewTitleOverTv.setTextColor(ResourceUtil.getColor3(context, R.color.white));
                    typeNewTitleOverTv.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    break;
            }
        }

        @OnClick({R.id.type_new_title_speed_lv, R.id.type_new_title_new_tv, R.id.type_new_title_level_lv, R.id.type_new_title_update_lv, R.id.type_new_title_over_tv})
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Tabs 0 and 3 restyle at once and report the change only when the rotation ends; tabs
            // 1, 2 and 4 report right away and are restyled only when the header is bound again.
            switch (view.getId()) {
                case R.id.type_new_title_speed_lv:
                    headTitle.gameType = 0;
                    applyTabStyles();
                    startRotateAnimation(typeNewTitleSpeedIv);
                    break;
                case R.id.type_new_title_new_tv:
                    headTitle.gameType = 1;
                    if (channelListener != null) {
                        channelListener.channelTypeChange(headTitle, 0);
                    }
                    break;
                case R.id.type_new_title_level_lv:
                    headTitle.gameType = 2;
                    // Each tap on tab 2 flips X between 0 and 1 and passes the new value: X 0
                    // becomes 1 and the listener gets 1, and the next tap sends 0.
                    if (headTitle.X == 0) {
                        headTitle.X = 1;
                    } else {
                        headTitle.X = 0;
                    }
                    if (channelListener != null) {
                        channelListener.channelTypeChange(headTitle, headTitle.X);
                    }
                    break;
                case R.id.type_new_title_update_lv:
                    headTitle.gameType = 3;
                    applyTabStyles();
                    startRotateAnimation(typeNewTitleUpdateIv);
                    break;
                case R.id.type_new_title_over_tv:
                    headTitle.gameType = 4;
                    if (channelListener != null) {
                        channelListener.channelTypeChange(headTitle, 0);
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Its views are handed to ItemCallback.loadMore on every bind.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressBar);
            footerText = (TextView) itemView.findViewById(R.id.footer_tv);
        }
    }

    /**
     * Used for any view type without its own holder, such as the row at position 0.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows up to four entries from updatas; a tap opens one of those games or, through the more
     * button, the full updates list.
     */
    class UpdatesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout moreButton;

        private LinearLayout item1Layout;
        private LinearLayout item2Layout;
        private LinearLayout item3Layout;
        private LinearLayout item4Layout;

        private ImageView cover1, cover2, cover3, cover4;
        private TextView name1, name2, name3, name4;
        private TextView author1, author2, author3, author4;

        public UpdatesViewHolder(View itemView) {
            super(itemView);
            this.moreButton = (LinearLayout) itemView.findViewById(R.id.channel_type_new_header_updata_more_b);

            this.item1Layout = (LinearLayout) itemView.findViewById(R.id.channel_type_new_header_updata_1);
            this.item2Layout = (LinearLayout) itemView.findViewById(R.id.channel_type_new_header_updata_2);
            this.item3Layout = (LinearLayout) itemView.findViewById(R.id.channel_type_new_header_updata_3);
            this.item4Layout = (LinearLayout) itemView.findViewById(R.id.channel_type_new_header_updata_4);

            this.cover1 = (ImageView) item1Layout.findViewById(R.id.iv_channel_typr_new_updata_item);
            this.cover2 = (ImageView) item2Layout.findViewById(R.id.iv_channel_typr_new_updata_item);
            this.cover3 = (ImageView) item3Layout.findViewById(R.id.iv_channel_typr_new_updata_item);
            this.cover4 = (ImageView) item4Layout.findViewById(R.id.iv_channel_typr_new_updata_item);

            this.name1 = (TextView) item1Layout.findViewById(R.id.tv_game_name_channel_typr_new_updata_item);
            this.name2 = (TextView) item2Layout.findViewById(R.id.tv_game_name_channel_typr_new_updata_item);
            this.name3 = (TextView) item3Layout.findViewById(R.id.tv_game_name_channel_typr_new_updata_item);
            this.name4 = (TextView) item4Layout.findViewById(R.id.tv_game_name_channel_typr_new_updata_item);

            this.author1 = (TextView) item1Layout.findViewById(R.id.tv_game_aname_channel_typr_new_updata_item);
            this.author2 = (TextView) item2Layout.findViewById(R.id.tv_game_aname_channel_typr_new_updata_item);
            this.author3 = (TextView) item3Layout.findViewById(R.id.tv_game_aname_channel_typr_new_updata_item);
            this.author4 = (TextView) item4Layout.findViewById(R.id.tv_game_aname_channel_typr_new_updata_item);
        }

        /**
         * Slot 1 is filled whenever the list has an entry and is never hidden here; slots 2 to 4
         * show only when the list is long enough, so two entries show slots 1 and 2 and hide 3 and
         * 4. Listeners go on all four slots, but slots set to GONE are not laid out and get no
         * taps.
         */
        private void bindUpdates() {
            if (updatas != null && updatas.getList() != null) {
                if (updatas.getList().size() > 0) {
                    ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, updatas.getList().get(0).getReal_thumb(), cover1, false);
                    name1.setText(updatas.getList().get(0).getGname());
                    author1.setText(updatas.getList().get(0).getAuthor_uname());
                }
                if (updatas.getList().size() > 1) {
                    item2Layout.setVisibility(View.VISIBLE);
                    name2.setText(updatas.getList().get(1).getGname());
                    author2.setText(updatas.getList().get(1).getAuthor_uname());
                    ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, updatas.getList().get(1).getReal_thumb(), cover2, false);
                } else {
                    item2Layout.setVisibility(View.GONE);
                }
                if (updatas.getList().size() > 2) {
                    item3Layout.setVisibility(View.VISIBLE);
                    name3.setText(updatas.getList().get(2).getGname());
                    author3.setText(updatas.getList().get(2).getAuthor_uname());
                    ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, updatas.getList().get(2).getReal_thumb(), cover3, false);
                } else {
                    item3Layout.setVisibility(View.GONE);
                }
                if (updatas.getList().size() > 3) {
                    item4Layout.setVisibility(View.VISIBLE);
                    name4.setText(updatas.getList().get(3).getGname());
                    author4.setText(updatas.getList().get(3).getAuthor_uname());
                    ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, updatas.getList().get(3).getReal_thumb(), cover4, false);
                } else {
                    item4Layout.setVisibility(View.GONE);
                }

                this.item1Layout.setOnClickListener(this);
                this.item2Layout.setOnClickListener(this);
                this.item3Layout.setOnClickListener(this);
                this.item4Layout.setOnClickListener(this);
                this.moreButton.setOnClickListener(this);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Each slot id maps to the list entry at the same place, slot 1 to index 0 through
            // slot 4 to index 3.
            if (v.getId() == R.id.channel_type_new_header_updata_more_b) {
                if (callback != null) {
                    callback.intentToUpdatas();
                }
            } else if (v.getId() == R.id.channel_type_new_header_updata_1) {
                if (callback != null) {
                    callback.openGame(updatas.getList().get(0).getGname(), updatas.getList().get(0).getGindex());
                }
            } else if (v.getId() == R.id.channel_type_new_header_updata_2) {
                if (callback != null) {
                    callback.openGame(updatas.getList().get(1).getGname(), updatas.getList().get(1).getGindex());
                }
            } else if (v.getId() == R.id.channel_type_new_header_updata_3) {
                if (callback != null) {
                    callback.openGame(updatas.getList().get(2).getGname(), updatas.getList().get(2).getGindex());
                }
            } else if (v.getId() == R.id.channel_type_new_header_updata_4) {
                if (callback != null) {
                    callback.openGame(updatas.getList().get(3).getGname(), updatas.getList().get(3).getGindex());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * clearAnimation stops any rotation still running before the shared animation restarts on the
     * given icon.
     */
    private void startRotateAnimation(View view) {
        view.clearAnimation();
        view.startAnimation(rotateAnimation);
        // Setting the listener each time replaces the previous one, so only the latest start
        // reports; when the rotation ends, channelListener gets headTitle with 0.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (channelListener != null) {
                    channelListener.channelTypeChange(headTitle, 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Callbacks the host gives the adapter: loading more when the footer binds, opening a game by
     * name and index, and opening the full updates list.
     */
    public interface ItemCallback {

        void loadMore(ProgressBar bar, TextView text);

        void openGame(String gname, String gindex);

        void intentToUpdatas();

    }

}
