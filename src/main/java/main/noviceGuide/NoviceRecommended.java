/*
 * Custom layout for the newbie recommendations screen that swaps its own children as it moves
 * through stages. attachView must run first: it stores the inflater and activity and shows a
 * loading hint with a retry button. loadData then starts a daemon worker, and showTabLayout builds
 * three radio tabs linked both ways to a pager of three list pages, each page with its own item
 * list, adapter and loader. onCheckedChanged and onPageSelected keep currentTab matched to the
 * pager. syncFavorites compares the logged-in account's favorite ids with the last known set to
 * find one changed id, then refreshes the adapters.
 */
package main.noviceGuide;

import main.opalyer.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.alone.MainAlone;
import main.box.data.DRemberValue;
import main.box.control.BCMyViewPager;

@SuppressLint("UseSparseArrays")
public class NoviceRecommended extends RelativeLayout implements ViewPager.OnPageChangeListener,
        CompoundButton.OnCheckedChangeListener {
    LayoutInflater inflater;
    MainAlone activity;

    private LinearLayout tabContainer;
    private RadioButton[] tabButtons;
    private BCMyViewPager viewPager;
    int currentTab;
    /**
     * Read directly by NoviceRecommended$MyAdapter; its order matches tab indexes 0 to 2.
     */
    List<NewbiePage> pageViews;

    private List<NewbieItem> firstTabItems;
    private List<NewbieItem> secondTabItems;
    private List<NewbieItem> thirdTabItems;

    NewbieListAdapter firstAdapter;
    NewbieListAdapter secondAdapter;
    NewbieListAdapter thirdAdapter;

    NewbieLoader firstLoader;
    NewbieLoader secondLoader;
    NewbieLoader thirdLoader;

    String favoriteKey = "favorite_min";
    /**
     * Maps each favorited game id to true as of the last syncFavorites; an absent id means not a
     * favorite. Each sync replaces the whole map.
     */
    Map<Integer, Boolean> favoriteStates;
    /**
     * Id whose favorite state changed most recently; loadData resets it to -1, and it stays -1
     * until a sync sees the set size change.
     */
    int changedId;
    /**
     * True if changedId was added to the favorites, false if it was removed.
     */
    boolean changedAdded;

    Dialog loadingDialog;

    private boolean refreshing;
    private boolean pendingRefresh;
    private boolean pendingLoad;

    @SuppressWarnings("unused")
    private final int enabledValue = 1, disabledValue = 0;

    /**
     * mainHandler is bound to the looper of the thread that constructs this view.
     */
    Handler refreshHandler;
    Handler mainHandler;
    private boolean initialized;

    public NoviceRecommended(Context context) {
        super(context);
        initialized = false;
        refreshHandler = new RefreshHandler(this);
        mainHandler = new Handler();
    }

    /**
     * Must run before showTabLayout, showNewbieHeader and showLoad, which read inflater or
     * activity.
     */
    public void attachView(LayoutInflater inflater, MainAlone activity) {
        this.inflater = inflater;
        this.activity = activity;

        TCAgent.onEvent(activity, "主界面-个人中心-新手推荐");

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        View view = this.inflater.inflate(R.layout.my_friend_common_loading, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutLoadingHint);
        addView(layout, layoutParams);
        // Replacing the progress drawable is optional; any exception is printed and the bar keeps
        // its existing drawable.
        try {
            ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBarLoadingHint);
            if (progressBar != null && activity != null && activity.getResources().getDrawable(R.drawable.public_refresh) != null) {
                progressBar.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.public_refresh));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button btnRefresh = (Button) layout.findViewById(R.id.btnRefreshLoadingHint);
        btnRefresh.setOnClickListener(new RetryClickListener(this));

        refreshing = false;
        pendingRefresh = false;
        pendingLoad = false;
    }

    /**
     * Clears the change marker and the favorite map before the worker starts, so the first
     * syncFavorites compares against an empty set; the daemon flag means this thread does not keep
     * the process alive on exit.
     */
    public void loadData() {
        changedId = -1;
        favoriteStates = new HashMap<>();
        Thread thread = new Thread(new LoadRunnable(this));
        thread.setDaemon(true);
        thread.start();
    }

    final void showTabLayout() {
        // Drops whichever stage is showing, such as the loading hint or the header, before adding
        // the tab layout.
        removeAllViews();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        View view = inflater.inflate(R.layout.news_home_activity, null);
        RelativeLayout layout = (RelativeLayout) view
                .findViewById(R.id.rl_main);
        addView(layout, layoutParams);

        tabContainer = (LinearLayout) layout.findViewById(R.id.group);
        tabButtons = new RadioButton[3];
        tabButtons[0] = (RadioButton) layout.findViewById(R.id.rdo_family);
        tabButtons[0].setOnCheckedChangeListener(this);
        tabButtons[1] = (RadioButton) layout.findViewById(R.id.rdo_common);
        tabButtons[1].setOnCheckedChangeListener(this);
        tabButtons[2] = (RadioButton) layout.findViewById(R.id.rdo_school);
        tabButtons[2].setOnCheckedChangeListener(this);

        // Tab index i uses the i-th item list, adapter, page and loader; all four sets are built
        // in the same order so the indexes line up.
        firstTabItems = new ArrayList<>();
        secondTabItems = new ArrayList<>();
        thirdTabItems = new ArrayList<>();
        pageViews = new ArrayList<>();

        firstAdapter = new NewbieListAdapter(this, firstTabItems, activity);
        secondAdapter = new NewbieListAdapter(this, secondTabItems, activity);
        thirdAdapter = new NewbieListAdapter(this, thirdTabItems, activity);

        pageViews.add(new NewbiePage(this, activity, firstAdapter));
        pageViews.add(new NewbiePage(this, activity, secondAdapter));
        pageViews.add(new NewbiePage(this, activity, thirdAdapter));

        viewPager = (BCMyViewPager) layout.findViewById(R.id.vp_content);
        viewPager.setOnPageChangeListener(this);
        NoviceRecommended$MyAdapter viewAdapter = new NoviceRecommended$MyAdapter(this);
        viewPager.setAdapter(viewAdapter);
        viewPager.setScrollble(true);
        // With only three pages, a limit of 3 keeps every page attached, so switching tabs does
        // not rebuild list pages.
        viewPager.setOffscreenPageLimit(3);

        currentTab = 0;
        // setChecked fires onCheckedChanged, registered above, which moves the pager to item 0, so
        // viewPager must already be assigned here.
        tabButtons[currentTab].setChecked(true);

        View back = layout.findViewById(R.id.btnBack);
        back.setOnClickListener(new BackClickListener(this));

        // One callback instance is shared by all three loaders; each loader gets its own tab's
        // list, adapter and integer 1, 2 or 3.
        LoadCallback callback = new LoadCallback(this);
        firstLoader = new NewbieLoader(firstTabItems, firstAdapter, 1, callback);
        secondLoader = new NewbieLoader(secondTabItems, secondAdapter, 2, callback);
        thirdLoader = new NewbieLoader(thirdTabItems, thirdAdapter, 3, callback);
    }

    /**
     * Each call builds and shows a new dialog that neither the back key nor an outside tap can
     * cancel, so it stays until dismiss is called on loadingDialog.
     */
    public void showLoad(String text) {
        loadingDialog = null;

        LayoutInflater inflater = activity.getLayoutInflater();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.news_loading, null);

        TextView dialogText = (TextView) layout.findViewById(R.id.nfc_dialog_text);
        dialogText.setText(text);

        loadingDialog = new Dialog(activity, R.style.NewsLoadingDialogStyle);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        loadingDialog.setContentView(layout, params);

        loadingDialog.show();
    }

    final void showNewbieHeader() {
        // Replaces all current children with a header titled "新手推荐", whose back and refresh
        // buttons each hand this view to their own listener.
        removeAllViews();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.my_friend_common_header, null);
        ImageView backButton = (ImageView) layout.findViewById(R.id.imgbtnGoBack);

        TextView titleText = (TextView) layout.findViewById(R.id.textViewTitle);
        titleText.setText("新手推荐");

        backButton.setOnClickListener(new HeaderClickListener(this));

        Button refreshBtn = (Button) layout.findViewById(R.id.btnRefresh);
        refreshBtn.setOnClickListener(new RefreshClickListener(this));
        addView(layout, layoutParams);
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // Only the newly checked button acts; uncheck events are ignored. setCurrentItem triggers
        // onPageSelected, which calls setChecked(true) on the button that is already checked; that
        // does nothing, so the two listeners do not loop.
        if (arg1) {
            if (arg0.getId() == R.id.rdo_family) {
                viewPager.setCurrentItem(0);
                currentTab = 0;
            } else if (arg0.getId() == R.id.rdo_common) {
                viewPager.setCurrentItem(1);
                currentTab = 1;
            } else if (arg0.getId() == R.id.rdo_school) {
                viewPager.setCurrentItem(2);
                currentTab = 2;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the button whose index equals position gets checked, so a position of 3 or more
        // leaves the tabs alone but still sets currentTab.
        if (position < tabButtons.length) {
            for (int i = 0; i < tabButtons.length; i++) {
                if (position == i) {
                    tabButtons[position].setChecked(true);
                }
            }
        }
        currentTab = position;
    }

    /**
     * Rebuilds the favorite map from DRemberValue.Login.FavGame and records at most one changed id.
     * For example, old {5, 7} and new {5} give changedId 5 with changedAdded false. Equal sizes
     * leave changedId and changedAdded unchanged. An exception before the map swap leaves
     * favoriteStates as it was.
     */
    public void syncFavorites() {
        // The adapters are null until showTabLayout runs; calling before then throws, and the
        // catch below silently swallows it.
        try {
            Map<Integer, Boolean> newStates = new HashMap<>();
            // Duplicate ids in FavGame collapse into one key, so the size comparison below counts
            // distinct ids.
            for (Integer sid : DRemberValue.Login.FavGame) {
                newStates.put(sid, true);
            }

            // 找出收藏状态发生变化的id：减少为取消收藏，增加为新收藏
            if (favoriteStates.size() > newStates.size()) {
                for (Map.Entry<Integer, Boolean> entry : favoriteStates.entrySet()) {
                    int idx = entry.getKey();
                    // != compares Boolean objects by reference; values stored here are the
                    // autoboxed cached TRUE, so a difference means the id is missing (null) from
                    // the other map.
                    if (entry.getValue() != newStates.get(idx)) {
                        changedId = idx;
                        changedAdded = false;
                        break;
                    }
                }
            } else if (favoriteStates.size() < newStates.size()) {
                for (Map.Entry<Integer, Boolean> entry : newStates
                        .entrySet()) {
                    int idx = entry.getKey();
                    if (entry.getValue() != favoriteStates.get(idx)) {
                        changedId = idx;
                        changedAdded = true;
                        break;
                    }
                }
            }

            // Only the visible tab's adapter gets refreshFavoriteState; it runs while
            // favoriteStates still holds the previous map and changedId already holds the new
            // change. Any value other than 0 or 1 lands on the third adapter.
            if (currentTab == 0) {
                firstAdapter.refreshFavoriteState();
            } else if (currentTab == 1) {
                secondAdapter.refreshFavoriteState();
            } else {
                thirdAdapter.refreshFavoriteState();
            }

            // The swap comes after the change scan and the visible-tab refresh; then all three
            // adapters are notified, not only the visible one.
            favoriteStates = newStates;
            firstAdapter.notifyDataSetChanged();
            secondAdapter.notifyDataSetChanged();
            thirdAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }
}
