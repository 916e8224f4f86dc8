/*
 * Feeds a RecyclerView with one card per BastManInfo plus a final footer row, and passes user
 * actions to a VoteCallback. Each card shows the role's name, formatted monthly vote count, cover
 * image, a monthly sign and a voice area. Tapping the voice area moves the single "playing" mark,
 * tracked in playingPosition, and asks the callback to play a random clip or to stop. Card and
 * button taps report the row position to the callback. Each bind of the footer hands its progress
 * bar to the callback. The list given to the constructor is modified in place by clearItems,
 * replaceItems and appendItems.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.CardView;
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
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Random;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.detail.data.BastManInfo;
import engine.game.async.NetworkUtil;

public class GameMaleVoteAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * This is the same list object passed to the constructor, so the clear and add calls below
     * change the caller's list too; onItemClicked also receives this same object.
     */
    private ArrayList<BastManInfo> bastManList;
    private VoteCallback callback;
    /**
     * Holds the row whose voice is marked as playing, or -1 when no row is; at most one row
     * carries the mark.
     */
    private int playingPosition;

    public void clearItems() {
        this.bastManList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * The given elements are copied into the held list rather than swapping the reference, and
     * then every row, including the footer, is redrawn.
     */
    public void replaceItems(ArrayList<BastManInfo> bastManList) {
        this.bastManList.clear();
        this.bastManList.addAll(bastManList);
        this.notifyDataSetChanged();
    }

    @Deprecated
    public void setPlayingPosition(int position) {
        // Every row is redrawn because the previously playing row is not remembered here.
        this.playingPosition = position;
        this.notifyDataSetChanged();
    }

    public void stopPlaying() {
        // Nothing happens when no row is playing; otherwise only the old row is redrawn. The
        // callback is not told to stop.
        if (playingPosition >= 0) {
            int oldPosition = playingPosition;
            this.playingPosition = -1;
            this.notifyItemChanged(oldPosition);
        }
    }

    public void appendItems(ArrayList<BastManInfo> bastManList) {
        this.bastManList.addAll(bastManList);
        this.notifyDataSetChanged();
    }

    public GameMaleVoteAdapter(Context context,
                               ArrayList<BastManInfo> bastManList,
                               VoteCallback callback) {
        this.context = context;
        this.bastManList = bastManList;
        this.callback = callback;
        // Starts with no row playing.
        this.playingPosition = -1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is itself a layout id and is inflated directly. attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                        viewType, parent, false);
        if (viewType == R.layout.male_vote_load_more) {
            return new LoadMoreVH(view);
        }
        return new GameMaleVoteVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no data to bind, so each time it is bound it simply reports its progress
        // bar to the callback.
        if (holder instanceof LoadMoreVH) {
            ((LoadMoreVH) holder).showLoadMore();
            return;
        }
        GameMaleVoteAdapter.GameMaleVoteVH vh = (GameMaleVoteVH) holder;
        vh.bindData(position);
    }

    // One extra row at the end for the load-more footer
    @Override
    public int getItemCount() {
        return bastManList.size() + 1;
    }

    // The layout ids double as view types
    @Override
    public int getItemViewType(int position) {
        // With 3 roles, positions 0 to 2 are cards and position 3 is the footer; with an empty
        // list, position 0 is the footer alone.
        if (position == bastManList.size()) {
            return R.layout.male_vote_load_more;
        }
        return R.layout.game_detail_male_vote_item;
    }

    class GameMaleVoteVH extends RecyclerView.ViewHolder {

        @BindView(R.id.game_detail_male_vote_item_cv)
        CardView gameDetailMaleVoteItemCv;
        @BindView(R.id.game_detail_male_vote_item_cover_iv)
        ImageView gameDetailMaleVoteItemCoverIv;
        @BindView(R.id.game_detail_male_vote_item_name_tv)
        TextView gameDetailMaleVoteItemNameTv;
        @BindView(R.id.game_detail_male_vote_item_num_tv)
        TextView gameDetailMaleVoteItemNumTv;
        @BindView(R.id.game_detail_male_vote_item_sign_iv)
        ImageView gameDetailMaleVoteItemSignIv;
        @BindView(R.id.game_detail_male_vote_item_btn)
        TextView gameDetailMaleVoteItemBtn;
        @BindView(R.id.game_detail_male_vote_item_voice_ll)
        LinearLayout gameDetailMaleVoteVoiceLL;
        @BindView(R.id.game_detail_male_vote_item_voice_iv)
        ImageView playVoiceIv;

        public GameMaleVoteVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(final int position) {
            try {
                // The icon is set before the range check: the playing row gets the animated
                // drawable, and every other row gets the static icon.
                if (GameMaleVoteAdapter.this.playingPosition == position) {
                    playVoiceIv.setImageResource(R.drawable.card_voice_play);
                    // This depends on card_voice_play being an AnimationDrawable, because
                    // startVoiceAnimation casts the drawable.
                    startVoiceAnimation(playVoiceIv);
                } else {
                    playVoiceIv.setImageResource(R.mipmap.male_vote_play);
                }

                if (position >= 0 && position < bastManList.size()) {
                    BastManInfo info = GameMaleVoteAdapter.this.bastManList.get(position);
                    // The voice listener reads the row position back from this tag when it is
                    // clicked.
                    gameDetailMaleVoteVoiceLL.setTag(position);
                    // The voice area is hidden when the role has no clips, whether the list is
                    // null or empty.
                    if (info.roleMusicList == null) {
                        gameDetailMaleVoteVoiceLL.setVisibility(View.GONE);
                    } else if (info.roleMusicList.size() == 0) {
                        gameDetailMaleVoteVoiceLL.setVisibility(View.GONE);
                    } else {
                        gameDetailMaleVoteVoiceLL.setVisibility(View.VISIBLE);
                    }
                    // The sign appears only when monthBestman is exactly 1.
                    if (info.monthBestman == 1) {
                        gameDetailMaleVoteItemSignIv.setVisibility(View.VISIBLE);
                    } else {
                        gameDetailMaleVoteItemSignIv.setVisibility(View.GONE);
                    }
                    gameDetailMaleVoteItemNameTv.setText(info.roleNick);
                    // A leading space separates the count from whatever sits before it in the
                    // layout.
                    gameDetailMaleVoteItemNumTv.setText(" " + ResourceUtil.formatCount(info.voteMonth));
                    ImageLoad.getInstance().loadImage(context, 4, info.roleImgUrl,
                                                      gameDetailMaleVoteItemCoverIv, false);
                    // onClick reads these tags to know which row was tapped.
                    gameDetailMaleVoteItemCv.setTag(position);
                    gameDetailMaleVoteItemBtn.setTag(position);
                    // A fresh listener is set on every bind and replaces the one from the previous
                    // row bound to this holder, while still capturing that row's info.
                    gameDetailMaleVoteVoiceLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int tag = (int) v.getTag();
                            int previousPosition;
                            // Tapping the row that is already playing redraws it, clears the mark
                            // and asks the callback to stop.
                            if (tag == GameMaleVoteAdapter.this.playingPosition) {
                                GameMaleVoteAdapter.this.notifyItemChanged(tag);
                                GameMaleVoteAdapter.this.playingPosition = -1;
                                if (GameMaleVoteAdapter.this.callback != null) {
                                    GameMaleVoteAdapter.this.callback.onStopRequested();
                                }
                            } else if (GameMaleVoteAdapter.this.callback != null && NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
                                // For example, if row 2 is playing and row 5 is tapped,
                                // previousPosition is 2, the mark moves to 5, and both rows are
                                // redrawn.
                                previousPosition = GameMaleVoteAdapter.this.playingPosition;

                                GameMaleVoteAdapter.this.playingPosition = tag;
                                if (previousPosition != -1) {
                                    GameMaleVoteAdapter.this.notifyItemChanged(previousPosition);
                                }
                                GameMaleVoteAdapter.this.notifyItemChanged(GameMaleVoteAdapter.this.playingPosition);
                                if (info.roleMusicList != null) {
                                    int count = info.roleMusicList.size();
                                    if (count > 0) {
                                        // Play a randomly chosen voice clip of this role
                                        Random random = new Random();
                                        // nextInt(count) returns a value from 0 to count-1; with 3
                                        // clips, the index is 0, 1 or 2.
                                        int index = random.nextInt(count);
                                        if (index < count) {
                                            GameMaleVoteAdapter.this.callback.onPlayRequested(info.roleMusicList.get(index).getRoleMusic());
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception during binding is printed, and the rest of that row's setup is
                // skipped.
                e.printStackTrace();
            }


        }

        /**
         * Both ids reach this method through the ViewBinder's debouncing listeners, which it
         * installs during ButterKnife.bind.
         */
        @OnClick({R.id.game_detail_male_vote_item_cv, R.id.game_detail_male_vote_item_btn})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.game_detail_male_vote_item_cv:
                case R.id.game_detail_male_vote_item_btn:
                    if (callback != null) {
                        // The tag is the position stored in bindData, and the callback receives
                        // both that position and the adapter's full list.
                        int position = (int) view.getTag();
                        callback.onItemClicked(position, bastManList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    class LoadMoreVH extends RecyclerView.ViewHolder {

        @BindView(R.id.male_vote_load_more_pb)
        Material1ProgressBar maleVoteLoadMorePb;

        public LoadMoreVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void showLoadMore() {
            // This runs on every bind of the footer, so the callback can be called repeatedly as
            // the footer scrolls back into view.
            if (callback != null) {
                callback.onLoadMoreShown(maleVoteLoadMorePb);
            }
        }
    }


    /**
     * The adapter's link to its host: row taps, footer display, and requests to play a clip URL or
     * to stop playback.
     */
    public interface VoteCallback {
        void onItemClicked(int pos, ArrayList<BastManInfo> list);

        void onLoadMoreShown(ProgressBar progressBar);

        void onPlayRequested(String url);

        void onStopRequested();
    }

    public void startVoiceAnimation(ImageView img) {
        // This throws ClassCastException if the drawable is not an AnimationDrawable; inside
        // bindData, that exception is caught and printed.
        AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
        animationDrawable.start();
    }

}
