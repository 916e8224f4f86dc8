/*
 * A RecyclerView adapter that lays out a row of trial-game cards, each with a live countdown,
 * followed by one trailing card built from the first game of a header ad. getItemCount adds one
 * slot past the trial list, and getItemViewType gives that last position freeType, which
 * onCreateViewHolder turns into a FreeItemHolder; every other position gets a TryItemHolder.
 * Countdown timers are stored both on each TryItemHolder and in countDownMap, so cancelAllTimers
 * can stop all of them at once. A tap on a trial card goes to the ItemClickListener, and a tap on
 * the trailing card opens the ad's URL through ActivityNavigator.
 */
package main.opalyer.homepager.collection.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.nicechioce.model.GameItem;
import main.opalyer.homepager.first.nicechioce.model.WelfareAd;
import main.opalyer.homepager.mygame.trygame.data.TryGameData;

/**
 * Position i below the list size binds tryGameList[i]; position equal to the size binds the header
 * ad card.
 */
public final class TryGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives trial-card clicks. It is read again on each click, so a listener set after binding
     * still gets the event.
     */
    @Nullable
    private ItemClickListener callBack;

    /**
     * The source for the trailing card. The click handler reads it at tap time, not at bind time.
     */
    @Nullable
    private WelfareAd headerAd;

    /**
     * The view type for trial cards. It must differ from freeType, because onCreateViewHolder
     * builds a TryItemHolder only when the type is not freeType.
     */
    private int normalType;

    @NotNull
    private List<TryGameData.TryGame> tryGameList;

    /**
     * Keyed by the hashCode of each TryGame. Items with equal hash codes share one slot, and a
     * slot can hold null when its item had already ended at bind time.
     */
    private final SparseArray<CountDownTimer> countDownMap;

    /**
     * Starts at 1, while normalType starts at 0, so the two types differ until a setter changes
     * them.
     */
    private int freeType;

    public TryGameAdapter(@NotNull List<TryGameData.TryGame> tryGameList) {
        this.tryGameList = tryGameList;
        countDownMap = new SparseArray<>();
        freeType = 1;
    }

    /**
     * Replaces the backing list. getItemCount, getItemViewType and binding all read this field
     * directly.
     */
    public final void setTryGameList(@NotNull List<TryGameData.TryGame> list) {
        tryGameList = list;
    }

    @NotNull
    public final List<TryGameData.TryGame> getTryGameList() {
        return tryGameList;
    }

    @Nullable
    public final ItemClickListener getCallBack() {
        return callBack;
    }

    public final void setCallBack(@Nullable ItemClickListener listener) {
        callBack = listener;
    }

    public final void setHeaderAd(@Nullable WelfareAd ad) {
        headerAd = ad;
    }

    @Nullable
    public final WelfareAd getHeaderAd() {
        return headerAd;
    }

    public final void setNormalType(int type) {
        normalType = type;
    }

    public final int getNormalType() {
        return normalType;
    }

    public final void setFreeType(int type) {
        freeType = type;
    }

    public final int getFreeType() {
        return freeType;
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both holder types inflate the same card layout and differ only in how they are bound.
        if (viewType == freeType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_game, parent, false);
            holder = (RecyclerView.ViewHolder) (new FreeItemHolder(view));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_game, parent, false);
            holder = (RecyclerView.ViewHolder) (new TryItemHolder(view));
        }

        return holder;
    }

    // One extra slot at the end holds the free item
    @Override
    public int getItemCount() {
        return tryGameList.isEmpty() ? 0 : tryGameList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three trial games, positions 0 to 2 return normalType and position 3 returns
        // freeType.
        return position == tryGameList.size() ? freeType : normalType;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // Layout params are rebuilt on every bind, so a recycled view does not keep the margins of
        // the position it showed before.
        if (holder instanceof TryItemHolder) {
            TryItemHolder tryHolder = (TryItemHolder) holder;
            View container = tryHolder.getContainer();
            container.setAlpha(1.0F);
            // Card width is (screenWidth − 3·d)/2, where d is the 10dp corner dimension. For a
            // 1080px screen and d = 30, that gives (1080 − 60 − 30)/2 = 495px, so about two cards
            // fit across the screen.
            float offset = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 2;
            int itemWidth = (ScreenUtil.getScreenWidth(container.getContext()) - (int) offset - (int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp)) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first card gets a 10dp left margin.
            if (position == 0) {
                params.setMargins(CommonUtils.dpToPx(container.getContext(), 10.0F), 0, 0, 0);
            } else if (position == getItemCount() - 1 && getItemCount() > 2) {
                params.setMargins(0, 0, CommonUtils.dpToPx(container.getContext(), 20.0F), 0);
            }

            container.setLayoutParams(params);
            TryGameData.TryGame tryGame = tryGameList.get(position);

            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 1, tryGame.getImgUrl(), (ImageView) container.findViewById(R.id.game_iv), CommonUtils.dpToPx(holder.itemView.getContext(), 4.0F), true);
            // Visibility is set in both branches, so a recycled card does not keep the ended icon
            // of an earlier item.
            if (tryGame.isOver()) {
                ImageView overIconView = (ImageView) container.findViewById(R.id.iv_over_icon);
                overIconView.setVisibility(View.VISIBLE);
            } else {
                ImageView overIconView = (ImageView) container.findViewById(R.id.iv_over_icon);
                overIconView.setVisibility(View.GONE);
            }

            TextView gameNameView = (TextView) container.findViewById(R.id.game_name_tv);
            gameNameView.setText(tryGame.getGname());
            // A recycled holder may still have a timer ticking for the item it showed before.
            // Cancelling it stops that timer from writing into this card's author text.
            if (tryHolder.getCountDownTimer() != null) {
                CountDownTimer timer = tryHolder.getCountDownTimer();
                if (timer != null) {
                    timer.cancel();
                }
            }

            // Ref.LongRef holds the remaining time in a mutable box shared with the timer code
            // below.
            Ref.LongRef remaining = new Ref.LongRef();
            long currentTimeMillis = System.currentTimeMillis();
            // endTime is in seconds and is scaled to milliseconds. For example, endTime 1,000,100
            // with now = 1,000,000,000 ms leaves 100,000 ms, which is 100 one-second ticks.
            remaining.element = tryGameList.get(position).getEndTime() * 1000L - currentTimeMillis;
            // While time remains, the author line shows an orange countdown. When the timer
            // finishes, or if the end time has already passed, it goes back to grey with the
            // author's name.
            if (remaining.element > 0L) {
                tryHolder.setCountDownTimer((new CountDownTimer(remaining.element, 1000L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        ((TextView) container.findViewById(R.id.game_author_name_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C));
                        TextView authorNameView = (TextView) container.findViewById(R.id.game_author_name_tv);
                        authorNameView.setText(ResourceUtil.getString2(R.string.tv_text_countdown) + " " + formatDuration(millisUntilFinished));

                    }

                    @Override
                    public void onFinish() {
                        ((TextView) container.findViewById(R.id.game_author_name_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
                        TextView authorNameView = (TextView) container.findViewById(R.id.game_author_name_tv);
                        authorNameView.setText(tryGame.getAuthorName());
                    }
                }).start());
            } else {
                ((TextView) container.findViewById(R.id.game_author_name_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
                TextView authorNameView = (TextView) container.findViewById(R.id.game_author_name_tv);
                authorNameView.setText(tryGame.getAuthorName());
            }

            // Any older timer stored for the same item is cancelled, unless it is the holder's
            // current one. The map then records the holder's timer, even when that is null.
            SparseArray<CountDownTimer> timers = countDownMap;
            if (timers != null) {
                CountDownTimer previous = timers.get(tryGameList.get(position).hashCode());
                if (previous != null && previous != tryHolder.getCountDownTimer()) {
                    previous.cancel();
                }
                timers.put(tryGameList.get(position).hashCode(), tryHolder.getCountDownTimer());
            }

            ((ImageView) container.findViewById(R.id.game_iv)).setOnTouchListener(new View.OnTouchListener() {
                // The touch listener only changes alpha for press feedback on the image, name and
                // author views.
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // ACTION_DOWN dims the card; ACTION_UP and ACTION_CANCEL restore full opacity.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if ((ImageView) container.findViewById(R.id.game_iv) != null && (TextView) container.findViewById(R.id.game_name_tv) != null && (TextView) container.findViewById(R.id.game_author_name_tv) != null) {
                            ImageView gameImageView = (ImageView) container.findViewById(R.id.game_iv);
                            gameImageView.setAlpha(0.8F);
                            TextView nameView = (TextView) container.findViewById(R.id.game_name_tv);
                            nameView.setAlpha(0.8F);
                            TextView authorView = (TextView) container.findViewById(R.id.game_author_name_tv);
                            authorView.setAlpha(0.8F);
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        if ((ImageView) container.findViewById(R.id.game_iv) != null && (TextView) container.findViewById(R.id.game_name_tv) != null && (TextView) container.findViewById(R.id.game_author_name_tv) != null) {
                            ImageView gameImageView = (ImageView) container.findViewById(R.id.game_iv);
                            gameImageView.setAlpha(1.0F);
                            TextView nameView = (TextView) container.findViewById(R.id.game_name_tv);
                            nameView.setAlpha(1.0F);
                            TextView authorView = (TextView) container.findViewById(R.id.game_author_name_tv);
                            authorView.setAlpha(1.0F);
                        }
                    }

                    // Returning false leaves the event unconsumed, so the click listener below
                    // still fires.
                    return false;
                }
            });
            ((ImageView) container.findViewById(R.id.game_iv)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    View itemView = holder.itemView;
                    itemView.getContext();
                    // Integer.valueOf throws NumberFormatException for a non-empty index that is
                    // not numeric. An index of 0 or a null name is ignored, so the listener never
                    // sees it.
                    if (!TextUtils.isEmpty(tryGame.getGindex())) {
                        Integer gindex = Integer.valueOf(tryGame.getGindex());
                        String gname = tryGame.getGname();
                        if (gindex != 0 && gname != null) {
                            ItemClickListener listener = getCallBack();
                            if (listener != null) {
                                // The third argument is a fixed source label that tells the
                                // receiver the click came from the trial section.
                                listener.onItemClick(gindex, gname, "精选集作品试看");
                            }
                        }
                    }
                    // Click tracking runs on every tap, even when no callback is invoked.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }));
        } else if (holder instanceof FreeItemHolder) {
            // Size and margins use the same rule as trial cards, so both kinds of card are the
            // same width.
            View container = ((FreeItemHolder) holder).getContainer();
            container.setAlpha(1.0F);
            float offset = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 2;
            int itemWidth = (ScreenUtil.getScreenWidth(container.getContext()) - (int) offset - (int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp)) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The trailing card sits at position size, so it reaches the 20dp right-margin branch
            // only when getItemCount is above 2. With a single trial game the count is 2, and no
            // margin is added.
            if (position == 0) {
                params.setMargins(CommonUtils.dpToPx(container.getContext(), 10.0F), 0, 0, 0);
            } else if (position == getItemCount() - 1 && getItemCount() > 2) {
                params.setMargins(0, 0, CommonUtils.dpToPx(container.getContext(), 20.0F), 0);
            }

            container.setLayoutParams(params);
            // Null-safe chain: a null ad, a null gameList or an empty list all leave gameItem
            // null.
            WelfareAd ad = headerAd;
            List<GameItem> gameList;
            GameItem gameItem;
            if (ad != null) {
                gameList = ad.gameList;
            } else {
                gameList = null;
            }

            if (gameList != null) {
                gameItem = CollectionsKt.firstOrNull(gameList);
            } else {
                gameItem = null;
            }

            // With no first game, no image, text or click listener is bound on this card.
            if (gameItem != null) {
                ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 1, gameItem.realThumb, (ImageView) container.findViewById(R.id.game_iv), CommonUtils.dpToPx(holder.itemView.getContext(), 4.0F), true);
                TextView nameView = (TextView) container.findViewById(R.id.game_name_tv);
                nameView.setText(gameItem.gname);
                TextView authorView = (TextView) container.findViewById(R.id.game_author_name_tv);
                authorView.setText(gameItem.authorUname);
                container.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        Context context = container.getContext();
                        // The ad fields are read again at tap time, so an ad replaced after
                        // binding decides where the tap goes.
                        WelfareAd titleAd = getHeaderAd();
                        String title = titleAd != null ? titleAd.title : null;
                        WelfareAd urlAd = getHeaderAd();
                        String adUrl = urlAd != null ? urlAd.adUrl : null;
                        WelfareAd imageAd = getHeaderAd();
                        // The page opens with an empty second string and a fixed request code.
                        ActivityNavigator.openUrlForResult(context, title, "", adUrl, imageAd != null ? imageAd.imgUrl : null, 39);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }));
            }

        }

    }

    /**
     * Splits a millisecond span into days and zero-padded hours, minutes and seconds. Each unit is
     * the total in that unit minus what the larger units already cover.
     */
    private final String formatDuration(long time) {
        // Integer division truncates, so partial days, hours and minutes fall through to the
        // smaller units.
        long days = time / (long) 86400000;
        long hours = time / (long) 3600000;
        // spent starts as the number of whole hours that the days cover.
        long spent = (long) 24 * days;
        hours -= spent;
        String hourText;
        if (hours < (long) 10) {
            hourText = "0" + hours;
        } else {
            hourText = String.valueOf(hours);
        }

        long minutes = time / (long) 60000;
        // spent becomes the total minutes covered by days and hours. For 90,061,000 ms, days = 1
        // and hours = 1, so spent = 1440 + 60 = 1500, and minutes = 1501 − 1500 = 1.
        spent = (long) 60 * spent + (long) 60 * hours;
        minutes -= spent;
        String secondText;

        String minuteText;

        if (minutes < (long) 10) {
            minuteText = "0" + minutes;
        } else {
            minuteText = String.valueOf(minutes);
        }

        // Continuing that example: 90,061 − 60·1500 − 60·1 = 1 second, so the result is
        // 1天01:01:01.
        long seconds = time / (long) 1000 - (long) 60 * spent - minutes * (long) 60;
        if (seconds < (long) 10) {
            secondText = "0" + seconds;
        } else {
            secondText = String.valueOf(seconds);
        }

        String result;
        // The day count and its suffix are shown only when at least one whole day remains.
        // Otherwise the format is HH:MM:SS, where hours stay below 24.
        if (days > (long) 0) {
            result = days + "天" + hourText + ':' + minuteText + ':' + secondText;
        } else {
            result = hourText + ':' + minuteText + ':' + secondText;
        }

        return result;
    }

    /**
     * Cancels every non-null timer recorded in countDownMap, which lets the owner stop all
     * countdowns when the list goes away. The map itself is not cleared.
     */
    public final void cancelAllTimers() {
        SparseArray<CountDownTimer> timers = countDownMap;
        if (timers == null) {
            return;
        } else {
            String tag = "TAG";
            String prefix = "size :  ";
            Logger.error(tag, prefix + countDownMap.size());
            int size = countDownMap.size();

            // Entries are looked up through keyAt, because keys are hash codes and not indices.
            // Null entries come from items that had already ended and are skipped.
            for (int i = 0; i < size; ++i) {
                CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    /**
     * Called with a non-zero numeric game index, the game name and a source label.
     */
    public interface ItemClickListener {
        void onItemClick(int gIndex, @NotNull String gName, @NotNull String source);
    }


    /**
     * Holds the trailing ad card's root view. It keeps no timer, because that card has no
     * countdown.
     */
    public static final class FreeItemHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final View container;

        public FreeItemHolder(@NotNull View container) {
            super(container);
            this.container = container;
        }

        @NotNull
        public final View getContainer() {
            return this.container;
        }
    }

    /**
     * Holds a trial card's root view plus the countdown currently driving it.
     */
    public static final class TryItemHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final View container;
        /**
         * Replaced on each bind. The old timer is cancelled first, so at most one timer updates
         * this card.
         */
        @Nullable
        private CountDownTimer countDownTimer;

        public TryItemHolder(@NotNull View container) {
            super(container);
            this.container = container;
        }

        @NotNull
        public final View getContainer() {
            return this.container;
        }

        @Nullable
        public final CountDownTimer getCountDownTimer() {
            return this.countDownTimer;
        }

        public final void setCountDownTimer(@Nullable CountDownTimer timer) {
            this.countDownTimer = timer;
        }
    }
}
