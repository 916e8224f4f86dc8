/*
 * Lists a user's role cards in a grid grouped by kind, plays a random voice clip for a selected
 * card and opens a detail dialog for a tapped card. initView reads the uid argument and attaches
 * the presenter. initData then builds the 72-span grid and asks the presenter to load, and the
 * presenter answers through showUserCard, showEmptyView or showMsg. showUserCard flattens the
 * result with buildCards into the cards list, which both the adapter and the span lookup index by
 * position. Voice playback goes through one lazily created VoicePlayer shared by onVoiceSelected,
 * onVoiceStopped and hideLoading, and the adapter's selected position is reset to -1 whenever
 * playback ends or stops.
 */
package main.opalyer.business.friendly.usercard;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.mybadge.data.MyBadgeBean;
import main.opalyer.business.friendly.usercard.adapter.UserCardAdapter;
import main.opalyer.business.friendly.usercard.model.CardList;
import main.opalyer.business.friendly.usercard.model.UserCardResult;
import main.opalyer.business.friendly.usercard.mvp.UserCardPresenter;
import main.opalyer.business.friendly.usercard.mvp.UserCardView;
import main.opalyer.business.malevote.VoicePlayer;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;
import main.opalyer.business.mycard.data.CommonDataCard;

import org.json.JSONObject;

public class UserCardFragment extends BaseV4FragmentCanDestroy implements UserCardAdapter.BadgeActionListener, UserCardView, VoicePlayer.PlayerCallback {
    private RecyclerView recyclerView;
    private UserCardAdapter adapter;
    private View loadingView;
    private TextView loadingText;
    private ProgressBar loadingProgress;
    /**
     * Read from the fragment arguments in initView, so the arguments must be set before the view
     * is created.
     */
    private String uid;
    /**
     * Created on the first voice selection and reused afterwards.
     */
    private VoicePlayer player;
    private List<MyBadgeBean> badges = new ArrayList<>();
    private boolean playbackFinished = false;
    private UserCardPresenter presenter = new UserCardPresenter();
    /**
     * Replaced rather than cleared on each load. The span lookup reads this field, so it must be
     * the same list the adapter was last given.
     */
    private List<CommonDataCard> cards = new ArrayList<>();

    @Override
    protected void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_my_have_badge, null);
        initViews();
        presenter.attachUserCardView(this);
        uid = getArguments().getString("uid");
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_have_badge_recycler);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loadingText = (TextView) rootView.findViewById(R.id.loading_text);
        // Tapping the loading text retries. It reloads with the same uid and restores the loading
        // text and spinner that showEmptyView or a null result replaced.
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                presenter.loadUserCard(uid);
                loadingText.setText(ResourceUtil.getString2(R.string.loading_text));
                loadingProgress.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initData() {
        ChannelHelper.onPageName(getActivity(), "friendly-我的卡片");
        initRecyclerView();
    }

    private void initRecyclerView() {
        // 72 columns let a row of four cards fill the width in two ways: four type-10 cells of 18
        // each, or 19 + 17 + 17 + 19 for the other card types.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 72);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 72;
                // Uses adapter, which is created below; the lookup is only queried once the
                // adapter has been attached.
                int viewtype = adapter.getItemViewType(position);
                // header, group title and footer rows take the full width
                if (viewtype == 0
                        || viewtype == 3
                        || viewtype == 4
                        || viewtype == 5
                        || viewtype == 6
                        || viewtype == 7
                        || viewtype == 8
                        || viewtype == 9) {
                    spanSize = 72;
                } else if (viewtype == 10) {
                    spanSize = 18;
                } else {
                    // Other cards are sized by the showLoc that buildCards sets. A card with
                    // showLoc 0 takes 17 spans and any other value takes 19, so the first and
                    // fourth cards of a row get 19 and the middle two get 17. A position outside
                    // cards falls back to the full width.
                    if (cards!=null && position < cards.size()) {
                        CommonDataCard card = cards.get(position);
                        spanSize = card.showLoc == 0 ? 17 : 19;
                    }
                }
                return spanSize;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty list; setCards later hands it the list built by
        // buildCards.
        adapter = new UserCardAdapter(cards);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The first load request; its result arrives in showUserCard or showEmptyView.
        presenter.loadUserCard(uid);
    }


    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void showUserCard(UserCardResult result) {
        // A null result is handled like an empty one: the spinner hides and the loading view stays
        // up with the no-more-data text, which can be tapped to retry.
        if (result == null) {
            if (loadingProgress != null && loadingView.getVisibility() == View.VISIBLE) {
                loadingProgress.setVisibility(View.GONE);
            }
            if (loadingText != null) {
                loadingText.setText(ResourceUtil.getString2(R.string.no_more_data));
            }
            return;
        }else{
            buildCards(result);
        }
        // Hides the loading view only after cards has been rebuilt, then passes the new list to
        // the adapter.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        adapter.setCards(cards);
    }

    // Flattens the card groups into rows; the first card of each row of four gets showLoc -1, the last 1
    private void buildCards(UserCardResult card) {
        // Each call starts a new list. It holds a header row (view type 0) with the total count,
        // then, for each non-empty group, a title row carrying the group size followed by that
        // group's cards, and finally a footer (type 8) with the total again. Groups always appear
        // in this order: special, cheng, hong, jin, yin, yiaizhiming.
        cards = new ArrayList<>();
        cards.add(new CommonDataCard(0, card.getAllCount()));

        if (card.getCardGroups() != null && card.getCardGroups().getSpecialCard() != null
                && card.getCardGroups().getSpecialCard().getRoles() != null
                && card.getCardGroups().getSpecialCard().getRoles().size() != 0) {
            int specialCardSize = card.getCardGroups().getSpecialCard().getRoles().size();
            cards.add(new CommonDataCard(9, specialCardSize));
            for (int j = 0; j < specialCardSize; j++) {
                // Special cards use view type 10 and record their title type, 9. The later groups
                // use type 2, or type 1 for the yiaizhiming group, with their own title type.
                CommonDataCard specialCard = new CommonDataCard(10, card.getCardGroups().getSpecialCard().getRoles().get(j), 9);
                // Counting restarts in each group. With 6 cards, j = 0 and j = 4 get -1, j = 3
                // gets 1, and j = 1, 2 and 5 are left as constructed, because a short final row
                // has no fourth card.
                if (j % 4 == 0) {
                    specialCard.showLoc = -1;
                } else if (j % 4 == 3) {
                    specialCard.showLoc = 1;
                }
                cards.add(specialCard);
            }
        }
        if (card.getCardGroups() != null && card.getCardGroups().getChengCard() != null
                && card.getCardGroups().getChengCard().getRoles() != null
                && card.getCardGroups().getChengCard().getRoles().size() != 0) {
            int flowerSize = card.getCardGroups().getChengCard().getRoles().size();
            cards.add(new CommonDataCard(3, flowerSize));
            for (int j = 0; j < flowerSize; j++) {
                CommonDataCard flowerCard = new CommonDataCard(2, card.getCardGroups().getChengCard().getRoles().get(j), 3);
                if (j % 4 == 0) {
                    flowerCard.showLoc = -1;
                } else if (j % 4 == 3) {
                    flowerCard.showLoc = 1;
                }
                cards.add(flowerCard);
            }
        }
        if (card.getCardGroups() != null && card.getCardGroups().getHongCard() != null
                && card.getCardGroups().getHongCard().getRoles() != null
                && card.getCardGroups().getHongCard().getRoles().size() != 0) {
            int heartSize = card.getCardGroups().getHongCard().getRoles().size();
            cards.add(new CommonDataCard(4, heartSize));
            for (int j = 0; j < heartSize; j++) {
                CommonDataCard heartCard = new CommonDataCard(2, card.getCardGroups().getHongCard().getRoles().get(j), 4);
                if (j % 4 == 0) {
                    heartCard.showLoc = -1;
                } else if (j % 4 == 3) {
                    heartCard.showLoc = 1;
                }
                cards.add(heartCard);
            }
        }

        if (card.getCardGroups() != null && card.getCardGroups().getJinCard() != null
                && card.getCardGroups().getJinCard().getRoles() != null
                && card.getCardGroups().getJinCard().getRoles().size() != 0) {
            int blackSize = card.getCardGroups().getJinCard().getRoles().size();
            cards.add(new CommonDataCard(5, blackSize));
            for (int j = 0; j < blackSize; j++) {
                CommonDataCard blackCard = new CommonDataCard(2, card.getCardGroups().getJinCard().getRoles().get(j), 5);
                if (j % 4 == 0) {
                    blackCard.showLoc = -1;
                } else if (j % 4 == 3) {
                    blackCard.showLoc = 1;
                }
                cards.add(blackCard);
            }
        }

        if (card.getCardGroups() != null && card.getCardGroups().getYinCard() != null
                && card.getCardGroups().getYinCard().getRoles() != null
                && card.getCardGroups().getYinCard().getRoles().size() != 0) {
            int redSize = card.getCardGroups().getYinCard().getRoles().size();
            cards.add(new CommonDataCard(6, redSize));

            for (int j = 0; j < redSize; j++) {
                CommonDataCard redCard = new CommonDataCard(2, card.getCardGroups().getYinCard().getRoles().get(j), 6);
                if (j % 4 == 0) {
                    redCard.showLoc = -1;
                } else if (j % 4 == 3) {
                    redCard.showLoc = 1;
                }
                cards.add(redCard);
            }
        }

        if (card.getCardGroups() != null && card.getCardGroups().getYiaizhimingCard() != null
                && card.getCardGroups().getYiaizhimingCard().getRoles() != null
                && card.getCardGroups().getYiaizhimingCard().getRoles().size() != 0) {
            int awardSize = card.getCardGroups().getYiaizhimingCard().getRoles().size();
            cards.add(new CommonDataCard(7, awardSize));
            for (int j = 0; j < awardSize; j++) {
                CommonDataCard awardCard = new CommonDataCard(1, card.getCardGroups().getYiaizhimingCard().getRoles().get(j), 7);
                if (j % 4 == 0) {
                    awardCard.showLoc = -1;
                } else if (j % 4 == 3) {
                    awardCard.showLoc = 1;
                }
                cards.add(awardCard);
            }
        }

        // The footer row is added even when no group had any cards.
        cards.add(new CommonDataCard(8, card.getAllCount()));
    }

    @Override
    public void showEmptyView() {
        // Leaves the loading view visible with the no-more-data text, so tapping it retries.
        if (loadingProgress != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
        if (loadingText != null) {
            loadingText.setText(ResourceUtil.getString2(R.string.no_more_data));
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the properties object on first use, then adds the title and the uid as the
        // viewed key and value. A failed put is only printed.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", getTrackTitle())
                    .put("view_key", "uid")
                    .put("view_value", uid);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getTrackTitle() {
        return String.format("%s-%s",
                SensorsDataUtils.getActivityTitle(getActivity()),
                pageTitle);
    }

    @Override
    public void trackScreen() {
        // Called first so that trackProperties is non-null before the screen name is added to it.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackScreen();
    }


    @Override
    public void onVoiceSelected(final int position) {
        // Positions past the end of cards are ignored.
        if (position < cards.size()) {
            if (null == player) {
                // Created once. The overrides keep the adapter's selection and the loading state
                // in step with playback.
                player = new VoicePlayer(this) {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Clears the highlighted card when a clip ends.
                        playbackFinished = true;
                        if (null != adapter) {
                            adapter.setSelectedPosition(-1);
                        }
                    }

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        super.onPrepared(mp);
                        cancelLoadingDialog();
                    }

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Asks the presenter to hide loading and reports the error as not handled.
                        presenter.notifyHideLoading();
                        return false;
                    }
                };
            }
            // Turns auto start back on, since onVoiceStopped turns it off, before loading the next
            // clip.
            playbackFinished = false;
            player.setAutoStartDisabled(false);
            // The final copies let the background thread use the player and the URL.
            final VoicePlayer voicePlayer = player;
            String micUrl = null;
            // plays a randomly chosen voice of the card
            if (cards.get(position).badgeBean.getRoleMusic() != null) {
                int size = cards.get(position).badgeBean.getRoleMusic().size();
                if (size > 0) {
                    Random random = new Random();
                    int index = random.nextInt(size);
                    if (index < size) {
                        micUrl = cards.get(position).badgeBean.getRoleMusic().get(index).getMicUrl();
                    }
                }
            }
            final String url = micUrl;
            // Loading runs off the UI thread. The thread is marked as a daemon, so it does not
            // hold up JVM shutdown.
            Thread voiceThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (url != null) {
                        voicePlayer.load(url);
                    }

                }
            });
            voiceThread.setDaemon(true);
            voiceThread.start();
        }
    }

    @Override
    public void onVoiceStopped() {
        // Pauses rather than releasing the player, so the next selection can reuse it. Auto start
        // stays off until onVoiceSelected turns it back on.
        if (null != player) {
            playbackFinished = true;
            player.pause();
            player.setAutoStartDisabled(true);
        }

        // The selection is cleared even when no player exists yet.
        if (null != adapter) {
            adapter.setSelectedPosition(-1);
        }
    }

    @Override
    public void onBadgeClicked(CardList.RoleCard card) {
        // Any playing clip stops before the dialog opens.
        onVoiceStopped();
        UserCardDialog cardDialog = new UserCardDialog(getContext(), card, new UserCardDialog.CardClickListener() {
            @Override
            public void onCardClick(CardList.RoleCard card) {
                // Only cards with a gindex open the detail page. For other cards the tap just
                // closes the dialog, because UserCardDialog cancels itself after the callback.
                if (card != null && !TextUtils.isEmpty(card.getGindex())) {
                    Intent intent = new Intent(getContext(), DetailRevisionNewPager.class);
                    intent.putExtra("gindex", card.getGindex());
                    intent.putExtra("gName", card.getGname());
                    // Opens the detail page with gindex and gName extras under request code 4641,
                    // then stops the voice.
                    startActivityForResult(intent, 4641);
                    onVoiceStopped();
                }
            }
        });
        cardDialog.show();
    }

    /**
     * Destroys the player if one was created.
     */
    protected void releasePlayer() {
        if (player != null) {
            player.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any clip whenever the fragment is paused.
        onVoiceStopped();
    }

    @Override
    public void catchException() {
        // Errors only clear the loading state, through the presenter.
        presenter.notifyHideLoading();
    }


    /**
     * Both loading-dialog callbacks do nothing here, although onPrepared and hideLoading still
     * call cancelLoadingDialog.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void hideLoading() {
        // Marks playback as finished and clears the selected card, the same as the completion
        // callback does.
        cancelLoadingDialog();
        playbackFinished = true;
        if (null != adapter) {
            adapter.setSelectedPosition(-1);
        }
    }
}
