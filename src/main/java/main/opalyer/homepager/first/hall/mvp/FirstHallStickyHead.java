/*
 * Drives a sticky header for the game hall list: a title row, a horizontal strip of five filter
 * tabs and a more button, all found in a given root view. The constructor looks the views up and
 * makes this object their click listener and the strip's scroll listener. bindHeader repaints the
 * header for one title entry and records its index as selectedPosition. Later tab clicks and
 * scroll stops write the chosen filter or strip offset into titles at that index and report it
 * through OnStickyHeadListener, while title and more clicks are only forwarded. Until bindHeader
 * runs, selectedPosition is 0.
 */
package main.opalyer.homepager.first.hall.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.R;
import main.opalyer.homepager.first.hall.data.HeadTitleData;

public class FirstHallStickyHead implements View.OnClickListener, ScrollListenerHorizontalScrollView.OnScrollStateChangedListener {

    @BindView(R.id.hall_games_title_rl)
    public RelativeLayout hallGamesTitleRl;
    @BindView(R.id.hall_games_title_ll)
    public LinearLayout hallGamesTitleLl;
    @BindView(R.id.hall_games_title_tv)
    public TextView hallGamesTitleTv;

    @BindView(R.id.hall_games_title_rs)
    public ScrollListenerHorizontalScrollView  hallGamesTitleRs;

    @BindView(R.id.hall_games_more_ll)
    public LinearLayout hallGamesMoreLl;

    @BindView(R.id.hall_games_flowers_ll)
    public LinearLayout hallGamesFlowersLl;
    @BindView(R.id.hall_games_flowers_img)
    public ImageView hallGamesFlowersImg;
    @BindView(R.id.hall_games_newest_ll)
    public LinearLayout hallGamesNewestLl;
    @BindView(R.id.hall_games_newest_img)
    public ImageView hallGamesNewestImg;
    @BindView(R.id.hall_games_rec_tv)
    public TextView hallGamesRecTv;
    @BindView(R.id.hall_games_random_ll)
    public LinearLayout hallGamesRandomLl;
    @BindView(R.id.hall_games_random_img)
    public ImageView hallGamesRandomImg;
    @BindView(R.id.hall_games_wend_tv)
    public TextView hallGamesWendTv;

    private String tag = "FirstHallStickyHead";
    private View rootView;
    /**
     * Per-title state shared with the caller: tab clicks write gameType and scroll stops write X
     * into the entry at selectedPosition.
     */
    private HeadTitleData[] titles;
    private Animation rotateAnimation ;
    /**
     * Index into titles of the entry currently shown; it is also the position passed to every
     * listener call.
     */
    private int selectedPosition = 0;

    /**
     * Views are looked up with findById on rootView rather than through the generated binder; a
     * missing id yields null, so each id here must exist in rootView's layout before the listener
     * setup below.
     */
    public FirstHallStickyHead(Context context, View rootView, HeadTitleData[] titles) {
        this.rootView = rootView;
        this.titles = titles;
        hallGamesTitleRl = (RelativeLayout) ButterKnife.findById(this.rootView, R.id.hall_games_title_rl);
        hallGamesTitleLl = (LinearLayout) ButterKnife.findById(this.rootView, R.id.hall_games_title_ll);
        hallGamesTitleTv = (TextView) ButterKnife.findById(this.rootView, R.id.hall_games_title_tv);

        hallGamesTitleRs = (ScrollListenerHorizontalScrollView) ButterKnife.findById(this.rootView, R.id.hall_games_title_rs);

        hallGamesMoreLl = (LinearLayout) ButterKnife.findById(this.rootView, R.id.hall_games_more_ll);

        hallGamesFlowersLl = (LinearLayout) ButterKnife.findById(this.rootView, R.id.hall_games_flowers_ll);
        hallGamesFlowersImg = (ImageView) ButterKnife.findById(this.rootView, R.id.hall_games_flowers_img);
        hallGamesNewestLl = (LinearLayout) ButterKnife.findById(this.rootView, R.id.hall_games_newest_ll);
        hallGamesNewestImg = (ImageView) ButterKnife.findById(this.rootView, R.id.hall_games_newest_img);
        hallGamesRecTv = (TextView) ButterKnife.findById(this.rootView, R.id.hall_games_rec_tv);
        hallGamesRandomLl = (LinearLayout) ButterKnife.findById(this.rootView, R.id.hall_games_random_ll);
        hallGamesRandomImg = (ImageView) ButterKnife.findById(this.rootView, R.id.hall_games_random_img);
        hallGamesWendTv = (TextView) ButterKnife.findById(this.rootView, R.id.hall_games_wend_tv);
        // The title row, the five tabs and the more button share this one listener; onClick tells
        // them apart by view id.
        hallGamesTitleLl.setOnClickListener(this);

        hallGamesFlowersLl.setOnClickListener(this);
        hallGamesNewestLl.setOnClickListener(this);
        hallGamesRecTv.setOnClickListener(this);
        hallGamesRandomLl.setOnClickListener(this);
        hallGamesWendTv.setOnClickListener(this);
        hallGamesMoreLl.setOnClickListener(this);
        // One animation instance is loaded here and reused for every icon restart.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
        // A Handler on the main looper makes anything the strip posts run on the UI thread, where
        // view state may be changed.
        hallGamesTitleRs.setHandler(new Handler(Looper.getMainLooper()));
        hallGamesTitleRs.setOnScrollStateChangedListener(this);
    }



    /**
     * tabIndex picks the highlighted tab: 0 flowers, 1 newest, 2 rec, 3 random, 4 wend, the same
     * numbering as the gameType values handleTabClick writes. Any other value leaves every tab
     * transparent. x restores the strip's horizontal offset, such as an X stored by
     * onScrollStateChanged.
     */
    public void bindHeader(int backgroundColor,String labelTitle,int tabIndex,int gifPosition,int x){
        selectedPosition = gifPosition;
        hallGamesTitleRl.setBackgroundColor(backgroundColor);
        hallGamesTitleTv.setText(labelTitle);
        hallGamesTitleRs.setScrollX(x);
        // Clearing all five first means only the tab matched below keeps the selected background;
        // for example, tabIndex 2 highlights only hallGamesRecTv.
        hallGamesFlowersLl.setBackgroundResource(R.color.transparent);
        hallGamesNewestLl.setBackgroundResource(R.color.transparent);
        hallGamesRecTv.setBackgroundResource(R.color.transparent);
        hallGamesRandomLl.setBackgroundResource(R.color.transparent);
        hallGamesWendTv.setBackgroundResource(R.color.transparent);
        switch (tabIndex){
            case 0:
                hallGamesFlowersLl.setBackgroundResource(R.drawable.xml_hall_games_title_select);
                break;
            case 1 :
                hallGamesNewestLl.setBackgroundResource(R.drawable.xml_hall_games_title_select);
                break;
            case 2 :
                hallGamesRecTv.setBackgroundResource(R.drawable.xml_hall_games_title_select);
                break;
            case 3:
                hallGamesRandomLl.setBackgroundResource(R.drawable.xml_hall_games_title_select);
                break;
            case 4 :
                hallGamesWendTv.setBackgroundResource(R.drawable.xml_hall_games_title_select);
                break;
        }
    }

    /**
     * Requires titles to hold an entry at selectedPosition, which it writes without a range check.
     */
    void handleTabClick(View view) {
        hallGamesFlowersLl.setBackgroundResource(R.color.transparent);
        hallGamesNewestLl.setBackgroundResource(R.color.transparent);
        hallGamesRecTv.setBackgroundResource(R.color.transparent);
        hallGamesRandomLl.setBackgroundResource(R.color.transparent);
        hallGamesWendTv.setBackgroundResource(R.color.transparent);
        // The clicked view gets the highlight directly. It matches bindHeader's highlight only
        // because the ids below map to the same 0 to 4 values.
        view.setBackgroundResource(R.drawable.xml_hall_games_title_select);
        // Records the chosen filter in the current title entry. Flowers, newest and random also
        // replay the rotate animation on their icon, while rec and wend have no icon. Example:
        // tapping wend sets gameType 4 with no animation.
        if(view.getId() == R.id.hall_games_flowers_ll){
            titles[selectedPosition].gameType = 0;
            restartAnimation(hallGamesFlowersImg);
        }else if(view.getId() == R.id.hall_games_newest_ll){
            titles[selectedPosition].gameType = 1;
            restartAnimation(hallGamesNewestImg);
        }else if(view.getId() == R.id.hall_games_rec_tv){
            titles[selectedPosition].gameType = 2;
        }else if(view.getId() == R.id.hall_games_random_ll){
            titles[selectedPosition].gameType = 3;
            restartAnimation(hallGamesRandomImg);
        }else if(view.getId() == R.id.hall_games_wend_tv){
            titles[selectedPosition].gameType = 4;
        }

        // Notifies after the entry is updated, so the listener can read the new gameType at that
        // position.
        if (listener != null){
            listener.onFilterChanged(selectedPosition);
        }
    }

    /**
     * Replaces the shared array without touching selectedPosition, so the caller must keep that
     * index within the new array.
     */
    public void setTitles(HeadTitleData[] titles){
        this.titles = titles;
    }

    /**
     * Header clicks are tried first; any view they do not claim is handled as a tab click, which
     * changes the filter.
     */
    @Override
    public void onClick(View view) {
        if (!handleHeaderClick(view)) {
            handleTabClick(view);
        }
    }

    /**
     * Returns true for the more and title ids, forwarding selectedPosition to the listener when
     * one is set, and false for any other view so that onClick falls through to tab handling. It
     * returns true even with no listener, so those two views never reach the tab code.
     */
    boolean handleHeaderClick(View view) {
        boolean handledClickEvent = true;
        if (view.getId() == R.id.hall_games_more_ll) {
            if (listener != null){
                listener.onMoreClicked(selectedPosition);
            }

        } else if (view.getId() == R.id.hall_games_title_ll) {
            if (listener != null){
                listener.onTitleClicked(selectedPosition);
            }
        } else {
            handledClickEvent = false;
        }
        return handledClickEvent;
    }


    /**
     * Package-visible and may be null; each call site checks it before use.
     */
    OnStickyHeadListener listener;

    public void setListener(OnStickyHeadListener listener) {
        this.listener = listener;
    }

    /**
     * Only the IDLE state is acted on, so other states are ignored. Example: stopping at x 240
     * with selectedPosition 1 stores 240 in titles[1].X and reports position 1.
     */
    @Override
    public void onScrollStateChanged(ScrollListenerHorizontalScrollView.ScrollState scrollState, int x) {
        // Skips the update when titles is missing or the index is out of range, for example after
        // setTitles has passed a shorter array.
        if (scrollState == ScrollListenerHorizontalScrollView.ScrollState.IDLE && titles != null && selectedPosition >= 0 && selectedPosition < titles.length) {
            titles[selectedPosition].X = x;
            if (listener != null){
                listener.onFilterChanged(selectedPosition);
            }
        }
    }

    /**
     * Every callback receives selectedPosition: onFilterChanged after a tab click or a strip stop,
     * and onMoreClicked and onTitleClicked for the two header buttons.
     */
    public interface OnStickyHeadListener{
        void onFilterChanged(int position);

        void onMoreClicked(int position);

        void onTitleClicked(int position);

    }

    /**
     * Clears any animation on this view first, so a repeated tap starts the rotation again from
     * the beginning instead of continuing it.
     */
    public void restartAnimation(View view){
        view.clearAnimation();
        view.startAnimation(rotateAnimation);
    }

}
