/*
 * Feeds a RecyclerView with a ranked list of roles plus one trailing footer row that shows loading
 * progress or an end message. Each role row shows a rank badge or number, the role picture with
 * its vote total, names that open vote, game or profile screens, the top voter, and a voice
 * button. Binding the footer while noMore is false asks the load-more listener for data, which the
 * owner adds with addItems. Voice playback shares one VoicePlayer and one animated icon, tracked
 * by currentVoiceView, voiceAnimation and playingPosition; release frees them.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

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
import main.opalyer.business.channeltype.fragments.channelranknormol.adapter.ChannelRankNormolAdapter;
import main.opalyer.business.malevote.VoicePlayer;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RoleRankInfo;

/**
 * Implementing VoicePlayer.PlayerCallback lets the player report failures back through
 * catchException.
 */
public class RoleRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VoicePlayer.PlayerCallback {
    /**
     * Bound to the main looper so the delayed animation start runs on the UI thread; release
     * removes its pending posts.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When true the footer shows the end message and no longer asks for more; it is read each time
     * the footer is bound.
     */
    private boolean noMore;
    private List<RoleRankInfo> items = new ArrayList<>();
    /**
     * One player for the whole adapter; both completion and error put the icon stored in
     * currentVoiceView back to its static image.
     */
    private VoicePlayer voicePlayer = new VoicePlayer(this) {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            stopVoiceAnimation(currentVoiceView);
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            stopVoiceAnimation(currentVoiceView);
            return false;
        }
    };
    /**
     * Sent as click_value when the role picture is tapped; it stays empty until setCondition is
     * called.
     */
    private String condition = "";
    /**
     * The icon that last started animating; the player callbacks and catchException reset this
     * one.
     */
    private ImageView currentVoiceView;
    /**
     * Frame animation of the last started icon; it stays set after stopping, so stopVoiceAnimation
     * keeps acting on later calls until release drops it.
     */
    private AnimationDrawable voiceAnimation;

    public boolean getNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method
     * afterwards; a null list is ignored.
     */
    public void addItems(List<RoleRankInfo> items) {
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    /**
     * Replaces the contents in place; a null argument leaves the list empty. No notify call is
     * made here either.
     */
    public void setItems(List<RoleRankInfo> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the normal ordinal gets the loading footer layout.
        if (viewType == ChannelRankNormolAdapter.RankViewType.NORMAL_TYPE.ordinal()) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_list_totalstation_role_item, parent, false);
            return new RoleViewHolder(contentView);
        } else {
            View loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
            return new LoadMoreViewHolder(loadMoreView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RoleViewHolder) {
            // A role holder at a position outside items, or with a null entry, is left as it was.
            if (position >= 0 && position < items.size()) {
                final RoleRankInfo roleInfo = items.get(position);
                if (roleInfo == null) {
                    return;
                }
                final Context context = holder.itemView.getContext();

                // The top three positions use the 20x23 dp medal images and hide the number; the
                // medal follows the adapter position, not rankOrder.
                if (position >= 0 && position < 3) {
                    RelativeLayout.LayoutParams params = new RelativeLayout
                            .LayoutParams(ResourceUtil.dpToPx(20, context),
                            ResourceUtil.dpToPx(23, context));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ((RoleViewHolder) holder).rankIv.setLayoutParams(params);

                    ((RoleViewHolder) holder).rankTv.setVisibility(View.GONE);

                }


                if (position == 0) {
                    ((RoleViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_first);
                } else if (position == 1) {
                    ((RoleViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_second);
                } else if (position == 2) {
                    ((RoleViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_third);
                } else {
                    // Lower rows set the size back to 20x20 dp and show the number again, which a
                    // recycled top-three holder would otherwise leave hidden.
                    RelativeLayout.LayoutParams params = new RelativeLayout
                            .LayoutParams(ResourceUtil.dpToPx(20, context),
                            ResourceUtil.dpToPx(20, context));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ((RoleViewHolder) holder).rankIv.setLayoutParams(params);


                    ((RoleViewHolder) holder).rankTv.setVisibility(View.VISIBLE);
                    ((RoleViewHolder) holder).rankIv.setImageResource(R.drawable.rank_no_bg);

                    // Ranks of 100 or more get a smaller text so they fit the badge: rankOrder 100
                    // is shown at size 8, rankOrder 99 at size 12.
                    if (roleInfo.rankOrder >= 100) {
                        ((RoleViewHolder) holder).rankTv.setTextSize(8);
                    } else {
                        ((RoleViewHolder) holder).rankTv.setTextSize(12);
                    }
                    ((RoleViewHolder) holder).rankTv.setText(String.valueOf(roleInfo
                            .rankOrder));
                }


                // The role picture opens the vote page and attaches the game index, the row
                // position and the current condition to the click; any exception is logged and the
                // click is still tracked.
                ImageLoad.getInstance().loadImage(context, 4, roleInfo.roleImgUrl, ((RoleViewHolder) holder).rankCommomIv, false);
                ((RoleViewHolder) holder).rankCommomIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        try {
                            ActivityNavigator.openMaleVote(context, roleInfo.gameIndex, String.valueOf(roleInfo.roleId));
                            HashMap<String, String> signUpPairs = SensorsTracker
                                    .getClickProperties();
                            signUpPairs.put("$element_content", roleInfo.gameIndex);
                            signUpPairs.put("$element_position", String.valueOf(position));
                            signUpPairs.put("click_key", "condition");
                            signUpPairs.put("click_value", condition);
                            SensorsTracker.setViewPropsMap(view,
                                    signUpPairs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // setCompoundDrawables uses the drawable's own bounds, so they are set first: a 16
                // dp square moved down 1.5 dp, from (0, 1.5) to (16, 17.5).
                Drawable drawable = context.getResources().getDrawable(R.mipmap.game_confession_xin_red);
                drawable.setBounds(ResourceUtil.dpToPx(0, context), ResourceUtil
                        .dpToPx(1.5f, context), ResourceUtil.dpToPx(16, context),
                        ResourceUtil.dpToPx(17.5f, context));
                ((RoleViewHolder) holder).rankCommomTagTv.setCompoundDrawables(drawable, null, null, null);
                ((RoleViewHolder) holder).rankCommomTagTv.setText(String.valueOf(roleInfo.voteTotal));
                ((RoleViewHolder) holder).rankRoleNickNameTv.setText(roleInfo.roleNick);
                ((RoleViewHolder) holder).rankRoleNickNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        try {
                            ActivityNavigator.openMaleVote(context, roleInfo.gameIndex, String.valueOf(roleInfo.roleId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                ((RoleViewHolder) holder).rankRoleGamenameTv.setText("" + roleInfo.gameName + "");
                ((RoleViewHolder) holder).rankRoleGamenameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        ActivityNavigator.openGameDetail(context, roleInfo.gameName, roleInfo.gameIndex, "");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // A row without a top voter clears the avatar, name, words and both click
                // listeners, so a reused holder shows nothing of the previous row.
                final RoleRankInfo.Voter topVoter = roleInfo.topVoter;
                if (topVoter != null) {
                    ImageLoad.getInstance().loadImage(context, 3, topVoter.avatar, ((RoleViewHolder) holder).rankAuthorHeadIv, false);
                    // A null name is replaced by an empty string on the bean itself, so the
                    // profile clicks below also receive an empty string.
                    if (topVoter.uname == null) {
                        topVoter.uname = "";
                    }

                    ((RoleViewHolder) holder).rankAuthorNameTv.setText(topVoter.uname);
                    ((RoleViewHolder) holder).rankAuthorNameTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            ActivityNavigator.openFriendProfile(context, topVoter.uid, topVoter.uname);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    ((RoleViewHolder) holder).rankWordProTv.setText(topVoter.words);
                    ((RoleViewHolder) holder).rankAuthorHeadIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            ActivityNavigator.openFriendProfile(context, topVoter.uid, topVoter.uname);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    ((RoleViewHolder) holder).rankAuthorHeadIv.setImageDrawable(null);
                    ((RoleViewHolder) holder).rankAuthorHeadIv.setOnClickListener(null);
                    ((RoleViewHolder) holder).rankAuthorNameTv.setText("");
                    ((RoleViewHolder) holder).rankAuthorNameTv.setOnClickListener(null);
                    ((RoleViewHolder) holder).rankWordProTv.setText("");
                }


                final ImageView roleVoicePlayIv = ((RoleViewHolder) holder).roleVoicePlayIv;

                // Rows with no voice clips hide the button; otherwise it is shown with the static
                // icon and a fresh click listener.
                if (roleInfo.roleMusic == null || roleInfo.roleMusic.size() == 0) {
                    roleVoicePlayIv.setVisibility(View.GONE);
                } else {

                    roleVoicePlayIv.setVisibility(View.VISIBLE);
                    roleVoicePlayIv.setImageResource(R.mipmap.role_voice_play0);

                    roleVoicePlayIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (voicePlayer != null) {
                                // A tap on the row that is playing stops it; a tap on another row,
                                // or when nothing plays, starts a clip. position is the value
                                // captured at bind time and is compared with the one stored when
                                // playback started.
                                if (voicePlayer.isPlaying() && playingPosition == position) {
                                    stopVoice();
                                    stopVoiceAnimation(roleVoicePlayIv);
                                } else {
                                    List<RoleRankInfo.VoiceActor> actor = roleInfo.roleMusic;
                                    if (actor != null && actor.size() > 0) {
                                        int max = actor.size();
                                        // One clip is picked at random: with three clips
                                        // nextInt(3) gives index 0, 1 or 2.
                                        int index = new Random().nextInt(max);
                                        String url = actor.get(index).micUrl;
                                        // The row is marked and the animation started before
                                        // playVoice, which loads and plays on another thread.
                                        playingPosition = position;
                                        startVoiceAnimation(roleVoicePlayIv);
                                        playVoice(url);
                                    }
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            // The footer doubles as the load trigger: each bind while noMore is false calls the
            // listener for the next page.
            if (noMore) {
                ((LoadMoreViewHolder) holder).loadingProgress.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).loadingText.setText(R.string.no_more_load);
            } else {
                ((LoadMoreViewHolder) holder).loadingProgress.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).loadingText.setText(R.string.loading_text);
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The footer sits at index items.size(): with five roles, positions 0 to 4 are role rows
        // and position 5 is the footer.
        if (position == items.size()) {
            return ChannelRankNormolAdapter.RankViewType.PROGRESS_TYPE.ordinal();
        }
        return ChannelRankNormolAdapter.RankViewType.NORMAL_TYPE.ordinal();
    }

    /**
     * Runs pause, load and play in that order on a new thread for each call, keeping the URL load
     * off the caller's thread; an error while starting the thread is only logged.
     */
    public void playVoice(final String url) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (voicePlayer != null) {
                        voicePlayer.pause();
                        voicePlayer.load(url);
                        voicePlayer.play();
                    }
                }
            });
            thread.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Adapter position whose clip was last started, or -1 before any; stopping does not reset it.
     */
    private int playingPosition = -1;

    public void stopVoice() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }

    }

    public void startVoiceAnimation(ImageView voiceView) {
        if (voiceView != null) {
            // The previous icon's animation is stopped before the new view becomes current.
            if (currentVoiceView != null) {
                stopVoiceAnimation(currentVoiceView);
            }
            currentVoiceView = voiceView;
        }
        final ImageView imageView = voiceView;
        // Restores the static icon on the new view first; 10 ms later, on the main thread, the
        // animated drawable is set, becomes voiceAnimation and starts.
        stopVoiceAnimation(voiceView);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(R.drawable.rank_card_voice_play);
                // The cast relies on rank_card_voice_play being an animation drawable.
                voiceAnimation = (AnimationDrawable) imageView.getDrawable();
                voiceAnimation.start();
            }
        }, 10);
    }

    private void stopVoiceAnimation(ImageView voiceView) {
        try {
            // Does nothing until some animation has been created; then it rewinds to the first
            // frame, stops, and shows the static icon. Exceptions are only logged.
            if (voiceAnimation != null) {
                if (voiceView == null) {
                    return;
                }
                voiceAnimation.selectDrawable(0);
                voiceAnimation.stop();
                voiceView.setImageResource(R.mipmap.role_voice_play0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the role count for the footer: three roles give four rows, and an empty
        // list gives a single footer row.
        return items == null ? 0 : items.size() + 1;
    }

    /**
     * Releases the player, drops the animation, and removes every pending post on the handler,
     * including an animation start not yet run.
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
        stopVoiceAnimation(currentVoiceView);
    }

    /**
     * ButterKnife.bind fills these fields from the row layout by the ids in the annotations.
     */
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

        public RoleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife.bind fills these fields from the footer layout by the ids in the annotations.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress)
        Material1ProgressBar loadingProgress;
        @BindView(R.id.loading_text)
        TextView loadingText;
        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the owner to fetch the next page when the footer row is bound.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * May be null; the footer then shows the loading state without asking for data.
     */
    OnLoadMoreListener loadMoreListener;

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
