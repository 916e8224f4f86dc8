/*
 * Feeds a RecyclerView with ranked role entries followed by one footer row, and plays a sample
 * voice clip for a role on demand. The item count is the list size plus one; getItemViewType gives
 * the last position the progress type and every other position the normal type, and
 * onCreateViewHolder inflates a role row or the footer to match. Binding the footer while noMore
 * is false calls the load-more listener, so the host appends pages through addItems and sets
 * noMore when it runs out. Playback goes through one shared VoicePlayer that tracks a single
 * playing icon and position. Its animation is reset on completion, on error or on a second tap,
 * and release frees the player and drops pending posts.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.malevote.VoicePlayer;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RoleRankInfo;

public class ChanelRoleRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VoicePlayer.PlayerCallback {
    /**
     * Receives the footer's request for more data; while it is null, binding the footer requests
     * nothing.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * Main-looper handler that posts the start of the voice animation; release clears anything
     * still pending.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Icon of the row whose animation was last started; the player callbacks reset this view when
     * a clip ends or fails.
     */
    private ImageView playingView;

    /**
     * Adapter position whose clip was last started, -1 before any play; the tap handler compares
     * it to decide between stop and play.
     */
    private int playingPosition = -1;
    /**
     * One frame animation shared by all rows, so at most one icon animates at a time;
     * stopVoiceAnimation does nothing while it is null.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * When true, the footer shows the end-of-list text and stops asking the listener for more.
     */
    private boolean noMore;

    public boolean getNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /**
     * Stored value is sent as click_value in the analytics properties of role card clicks.
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Appends a page to the end and ignores a null page; it does not notify the RecyclerView, so
     * the caller must refresh the adapter.
     */
    public void addItems(List<RoleRankInfo> items) {
        if (items == null)
            return;
        if (this.items == null) this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    /**
     * Replaces the contents while keeping the same list instance; a null argument leaves the list
     * empty.
     */
    public void setItems(List<RoleRankInfo> items) {
        if (this.items == null) this.items = new ArrayList<>();
        else this.items.clear();
        if (items != null) this.items.addAll(items);
    }

    private List<RoleRankInfo> items = new ArrayList<>();

    /**
     * Player whose completion and error callbacks both restore the icon of the row last started;
     * onError returns false, reporting the error as not handled.
     */
    private VoicePlayer voicePlayer = new VoicePlayer(this) {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            stopVoiceAnimation(playingView);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            stopVoiceAnimation(playingView);
            return false;
        }
    };
    /**
     * Starts empty, so the analytics property has a value before setCondition is ever called.
     */
    private String condition = "";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type ordinals come from ChannelRankNormolAdapter.RankViewType; any type other than
        // NORMAL_TYPE gets the footer layout.
        if (viewType == ChannelRankNormolAdapter.RankViewType.NORMAL_TYPE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_list_totalstation_role_item, parent, false);
            return new RoleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
            return new LoadMoreViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RoleViewHolder) {
            // Skips positions outside the list; the footer sits at position size and is handled by
            // the other branch.
            if (position < 0 || position >= items.size()) return;
            final RoleRankInfo info = items.get(position);
            if (info == null) return;
            final Context context = holder.itemView.getContext();
            // The top three rows get a 20x23 dp medal with the number hidden. The else branch
            // below restores a 20x20 badge and shows the number again, which matters because
            // holders are reused between medal rows and numbered rows.
            if (position >= 0 && position < 3) {
                RelativeLayout.LayoutParams rip = new RelativeLayout.LayoutParams(ResourceUtil.dpToPx(20f, context), ResourceUtil.dpToPx(23f, context));
                rip.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RoleViewHolder) holder).rankIv.setLayoutParams(rip);
                ((RoleViewHolder) holder).rankTv.setVisibility(View.GONE);
            }
            // The medal is chosen by adapter position, while the number shown for later rows comes
            // from rankOrder.
            if (position == 0) {
                ((RoleViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_first);
            } else if (position == 1) {
                ((RoleViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_second);
            } else if (position == 2) {
                ((RoleViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_third);
            } else {
                RelativeLayout.LayoutParams rip = new RelativeLayout.LayoutParams(ResourceUtil.dpToPx(20f, context), ResourceUtil.dpToPx(20f, context));
                rip.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RoleViewHolder) holder).rankIv.setLayoutParams(rip);
                ((RoleViewHolder) holder).rankTv.setVisibility(View.VISIBLE);
                ((RoleViewHolder) holder).rankIv.setImageResource(R.drawable.rank_no_bg);
                // Three-digit ranks drop to 8sp so they fit the badge: rankOrder 100 gives 8sp,
                // while 99 gives 12sp.
                if (info.rankOrder >= 100) {
                    ((RoleViewHolder) holder).rankTv.setTextSize(8f);
                } else {
                    ((RoleViewHolder) holder).rankTv.setTextSize(12f);
                }
                ((RoleViewHolder) holder).rankTv.setText(String.valueOf(info.rankOrder));
            }
            // Loads the role picture into the card using the ROLE_CARD image style.
            ImageLoad.getInstance().loadImage(context, ImageLoad.ROLE_CARD, info.roleImgUrl, ((RoleViewHolder) holder).rankCommomIv, false);
            ((RoleViewHolder) holder).rankCommomIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Navigation and analytics property setup are wrapped together, so any
                    // exception is only printed and the click is still reported to tracking below.
                    try {
                        ActivityNavigator.openMaleVote(context,info.gameIndex, String.valueOf(info.roleId));
                        HashMap<String,String> propertMap = SensorsTracker.getClickProperties();
                        propertMap.put("$element_content", info.gameIndex);
                        // The position is the one captured when this row was bound, not the
                        // position at the time of the click.
                        propertMap.put("$element_position", String.valueOf(position));
                        propertMap.put("click_key", "condition");
                        propertMap.put("click_value", condition);
                        SensorsTracker.setViewPropsMap(view, propertMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // setCompoundDrawables uses the bounds given here rather than the drawable's own size.
            // Left 0, top 1.5 dp, right 16 dp and bottom 17.5 dp give a 16 dp square moved down by
            // 1.5 dp.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.game_confession_xin_red);
            drawable.setBounds(ResourceUtil.dpToPx(0f,context),ResourceUtil.dpToPx(1.5f,context),ResourceUtil.dpToPx(16f,context),ResourceUtil.dpToPx(17.5f,context));
            ((RoleViewHolder) holder).rankCommomTagTv.setCompoundDrawables(drawable,null,null,null);
            ((RoleViewHolder) holder).rankCommomTagTv.setText(String.valueOf(info.voteTotal));
            ((RoleViewHolder) holder).rankRoleNickNameTv.setText(info.roleNick);
            ((RoleViewHolder) holder).rankRoleNickNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    try {
                        ActivityNavigator.openMaleVote(context,info.gameIndex, String.valueOf(info.roleId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            ((RoleViewHolder) holder).rankRoleGamenameTv.setText("" + info.gameName + "");
            ((RoleViewHolder) holder).rankRoleGamenameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The game name label opens the game detail page, passing an empty string as
                    // the last argument.
                    ActivityNavigator.openGameDetail(context,info.gameName, info.gameIndex,"");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            final RoleRankInfo.Voter voter = info.topVoter;
            // With no top voter, the else branch clears the avatar, the texts and both listeners,
            // so a reused row does not keep a previous voter's data or click target.
            if (voter != null) {
                ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER, voter.avatar, ((RoleViewHolder) holder).rankAuthorHeadIv, false);
                // A null name is replaced in the model object itself before the label and the
                // profile navigation use it.
                if (voter.uname == null) voter.uname = "";
                ((RoleViewHolder) holder).rankAuthorNameTv.setText(voter.uname);
                ((RoleViewHolder) holder).rankAuthorNameTv.setOnClickListener((new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The name and the avatar both open the same voter profile through the
                        // captured voter.
                        ActivityNavigator.openFriendProfile(context,voter.uid, voter.uname);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }));
                ((RoleViewHolder) holder).rankWordProTv.setText(voter.words);
                ((RoleViewHolder) holder).rankAuthorHeadIv.setOnClickListener((new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        ActivityNavigator.openFriendProfile(context,voter.uid, voter.uname);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }));
            } else {
                ((RoleViewHolder) holder).rankAuthorHeadIv.setImageDrawable(null);
                ((RoleViewHolder) holder).rankAuthorHeadIv.setOnClickListener(null);
                ((RoleViewHolder) holder).rankAuthorNameTv.setText("");
                ((RoleViewHolder) holder).rankAuthorNameTv.setOnClickListener(null);
                ((RoleViewHolder) holder).rankWordProTv.setText("");
            }
            final ImageView roleVoicePlayIv = ((RoleViewHolder) holder).roleVoicePlayIv;
            // The voice button is hidden when the role has no clips. Otherwise it is reset to the
            // still frame, because a reused view may still show an animation frame.
            if (info.roleMusic == null || info.roleMusic.size() == 0) {
                roleVoicePlayIv.setVisibility(View.GONE);
            } else {
                roleVoicePlayIv.setVisibility(View.VISIBLE);
                roleVoicePlayIv.setImageResource(R.mipmap.role_voice_play0);
                roleVoicePlayIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (null != voicePlayer) {
                            // A tap on the row that is currently playing stops it; any other tap
                            // starts a clip here and moves the animation away from the previous
                            // row.
                            if (voicePlayer.isPlaying() && playingPosition == position) {
                                stopVoice();
                                stopVoiceAnimation(roleVoicePlayIv);
                            } else {
                                List<RoleRankInfo.VoiceActor> voices = info.roleMusic;
                                if (voices != null && voices.size() > 0) {
                                    int size = voices.size();
                                    // Picks a random clip; for example, with three clips
                                    // nextInt(3) returns an index from 0 to 2.
                                    String micUrl = voices.get(new Random().nextInt(size)).micUrl;
                                    // Position and animation are set before playVoice, which loads
                                    // on a background thread, so the icon responds at once.
                                    playingPosition = position;
                                    startVoiceAnimation(roleVoicePlayIv);
                                    playVoice(micUrl);
                                }
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            // Each time the footer is bound while noMore is false, it shows the spinner and asks
            // the listener for more.
            if (noMore) {
                ((LoadMoreViewHolder) holder).loadingProgress.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).loadingText.setText(R.string.no_more_load);
            } else {
                ((LoadMoreViewHolder) holder).loadingProgress.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).loadingText.setText(R.string.loading_text);
                if (null != loadMoreListener) loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size is the footer; with an empty list, position 0 is the
        // footer.
        if (position == items.size())
            return ChannelRankNormolAdapter.RankViewType.PROGRESS_TYPE.ordinal();
        else return ChannelRankNormolAdapter.RankViewType.NORMAL_TYPE.ordinal();

    }

    /**
     * 播放
     */
    public void playVoice(final String path) {
        try {
            // Pausing, loading and playing run on a new thread so that loading the path does not
            // block the UI thread; pause first halts any clip already playing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (null != voicePlayer) {
                        voicePlayer.pause();
                        voicePlayer.load(path);
                        voicePlayer.play();
                    }
                }
            }).start();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止
     */
    public void stopVoice() {
        if (null != voicePlayer) {
            // Stops the shared player; resetting the icon is left to the caller.
            voicePlayer.stop();
        }
    }

    /**
     * Stops any previous row's animation, records the new icon as playingView, then after 10 ms
     * swaps in the animated drawable and starts it. The cast expects rank_card_voice_play to
     * resolve to an AnimationDrawable.
     */
    public void startVoiceAnimation(final ImageView imageView) {
        if (imageView != null) {
            if (playingView != null) {
                stopVoiceAnimation(playingView);
            }
            playingView = imageView;
        }
        // Also resets this icon, in case the shared animation was last running on it.
        stopVoiceAnimation(imageView);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(R.drawable.rank_card_voice_play);
                // Replaces the shared animation reference, so later stop calls act on this row's
                // drawable.
                voiceAnimation = (AnimationDrawable) imageView.getDrawable();
                voiceAnimation.start();
            }
        }, 10);
    }

    /**
     * 停止播放动画
     */
    private void stopVoiceAnimation(ImageView imageView) {
        // Rewinds the shared animation to its first frame, stops it and restores the still icon on
        // the view passed in; exceptions are only printed.
        try {
            if (voiceAnimation != null) {
                if (imageView == null) return;
                voiceAnimation.selectDrawable(0);
                voiceAnimation.stop();
                imageView.setImageResource(R.mipmap.role_voice_play0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows and no footer. Otherwise the count is size plus one, so an
        // empty list still shows the footer, whose binding requests the first data.
        return (items == null) ? 0 : items.size() + 1;
    }

    /**
     * Frees the player, drops the animation reference and removes every pending handler callback;
     * a null token matches all of them.
     */
    public void release() {
        if (voicePlayer != null) {
            voicePlayer.releasePlayer();
        }
        if (voiceAnimation != null) {
            voiceAnimation = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void catchException() {
        stopVoiceAnimation(playingView);
    }

    /**
     * 上拉加载更多
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress)
        Material1ProgressBar loadingProgress;
        @BindView(R.id.loading_text)
        TextView loadingText;
        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        /**
         * ButterKnife.bind fills the annotated fields through the matching ViewBinder, using the
         * ids given in the annotations.
         */
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class RoleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_iv)
        ImageView rankIv;
        @BindView(R.id.rank_tv)
        TextView rankTv;
        @BindView(R.id.rank_commom_iv)
        ImageView rankCommomIv;
        @BindView(R.id.rank_commom_tag_tv)
        TextView rankCommomTagTv;
        @BindView(R.id.rank_commom_tag_ll)
        LinearLayout rankCommomTagLl;
        @BindView(R.id.role_voice_play_iv)
        ImageView roleVoicePlayIv;
        @BindView(R.id.rank_role_nickname_tv)
        TextView rankRoleNickNameTv;
        @BindView(R.id.rank_role_gamename_tv)
        TextView rankRoleGamenameTv;
        @BindView(R.id.rank_author_head_iv)
        ImageView rankAuthorHeadIv;
        @BindView(R.id.rank_author_name_tv)
        TextView rankAuthorNameTv;
        @BindView(R.id.rank_word_pro_tv)
        TextView rankWordProTv;

        /**
         * Binding here means onBindViewHolder can use every field directly, without looking views
         * up each time.
         */
        public RoleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * May be called more than once for the same page if the footer is bound again before new data
     * arrives.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
