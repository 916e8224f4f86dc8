/*
 * Shows the user's purchased games in a pull-to-refresh list backed by the shared
 * DRemberValue.Login.gameBuyedList. Worker runnables fetch pages of ten games with OWeb.GetUrl,
 * rebuild or extend that shared list, save through GameRache.WriteOrgLoginInfor, then post to
 * main-thread Handlers that rebuild or refresh the adapter. newLoad fetches page 1 on first show,
 * refreshreunRunnable refetches page 1 on pull-down, and nextLoad appends page
 * DRemberValue.BuyGamesPage when scrolling reaches the last row. The runing flag stops refresh and
 * next-page loads from starting while a load runs, and isdeep stops next-page loads once the
 * server returns a non-success status of 2 or more.
 */
package main.box.mygamefragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.control.BCPullListView;
import main.box.control.adapter.BCGameList;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.GameRache;
import main.box.root.OGeneralMethod;
import main.opalyer.R;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbuyedFragment extends Fragment implements AdapterView.OnItemClickListener, BCPullListView.OnScroll1Listener {
    public static final int ABUY_CODE = 1;
    /**
     * Set once the first fetch has started; Init then rebuilds from the shared list instead of
     * fetching again. Being static, it outlives this fragment instance.
     */
    public static boolean isData = false;
    /**
     * First visible row, saved when scrolling stops and restored by Init; static, so a new
     * instance of the fragment returns to the same row.
     */
    public static int FPositoon = 0;
    private View buyedLayout;
    private LinearLayout fill_Layout;
    private BCGameList gameList;
    /**
     * Selected position captured by nextHandler before a page is appended, so the selection can be
     * restored afterwards.
     */
    public int index;
    private LayoutInflater inflater;
    private BCPullListView listView;
    private Context mContext;
    private View mMainView;
    private View noDataLayout;
    /**
     * True while a network runnable works; Reflash and onScrollChange start nothing while it is
     * set. Each runnable clears it on every exit path.
     */
    private boolean runing;
    /**
     * Last image-loading thread; updateGameImage starts a new one only when this is null or no
     * longer alive.
     */
    private Thread thread;
    private String action;
    /**
     * SUCCESS and FAILED hold 1 and 0, the same msg.what codes refreshreunRunnable sends as
     * literals.
     */
    private final int SUCCESS;
    private final int FAILED;
    /**
     * Blocks next-page loads once set; refreshreunRunnable sets it on status 2, newLoad and
     * nextLoad on status 2 or more. Reflash clears it.
     */
    private boolean isdeep;
    Handler updateHandler;
    Runnable loadImageRunnable;
    Runnable refreshreunRunnable;
    Handler refreshHandler;
    Runnable newLoad;
    Handler handler;
    Runnable nextLoad;
    final Handler nextHandler;

    /**
     * All Handlers here are built with no Looper argument, so they bind to the thread that
     * constructs the fragment; construction must happen on a thread with a Looper, normally the
     * main thread.
     */
    public AbuyedFragment() {
        this.action = "get_paid_game";
        this.SUCCESS = 1;
        this.FAILED = 0;
        this.isdeep = false;
        this.updateHandler = new Handler() {
            public void handleMessage(Message msg) {
                // gameList and listView stay null until Reload shows the list; on the no-data path
                // they are never created, so updates arriving then are dropped.
                if (AbuyedFragment.this.gameList != null && AbuyedFragment.this.listView != null) {
                    AbuyedFragment.this.gameList.notifyDataSetChanged();
                }
            }
        };
        // Loads the bitmap of each game whose image is still the DRemberValue.LoadBitmap
        // placeholder or null, pausing 50 ms and posting one update per loaded image so rows
        // redraw one by one.
        this.loadImageRunnable = new Runnable() {
            public synchronized void run() {
                try {
                    if (DRemberValue.Login.gameBuyedList != null) {
                        for (int i = 0; i < DRemberValue.Login.gameBuyedList.size(); i++) {
                            if (DRemberValue.Login.gameBuyedList.get(i).UseBitmap() == DRemberValue.LoadBitmap || DRemberValue.Login.gameBuyedList.get(i).UseBitmap() == null) {
                                DRemberValue.Login.gameBuyedList.get(i).LoadBitmap();
                                try {
                                    Thread.sleep(50);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AbuyedFragment.this.updateHandler.sendMessage(AbuyedFragment.this.updateHandler.obtainMessage());
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        };
        this.refreshreunRunnable = new Runnable() {
            public synchronized void run() {
                try {
                    AbuyedFragment.this.runing = true;
                    if (DRemberValue.Login.gameBuyedList != null) {
                        // Page number comes from DRemberValue.BuyGamesPage, which Reflash has just
                        // reset to 1; limit 10 and sort 1 are fixed.
                        String getSource = OWeb.GetUrl(String.valueOf(DWebConfig.apiBase) + "?action=" + AbuyedFragment.this.action + "&page=" + DRemberValue.BuyGamesPage + "&limit=" + 10 + "&sort=" + 1 + "&token=" + DRemberValue.Login.token);
                        Message msg = AbuyedFragment.this.refreshHandler.obtainMessage();
                        if (getSource != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(getSource);
                                if (jsonObject.getInt("status") == 1) {
                                    JSONObject object = jsonObject.getJSONObject("data");
                                    DRemberValue.Login.countBuyedGames = object.getInt("count");
                                    JSONArray array = object.getJSONArray("games");
                                    // The clear comes only after the status is 1 and data and
                                    // count are read, so a failed refresh keeps the rows already
                                    // shown.
                                    DRemberValue.Login.gameBuyedList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        DGameDataRe bbs = new DGameDataRe(array.getJSONObject(i), false);
                                        DRemberValue.Login.gameBuyedList.add(bbs);
                                    }
                                    GameRache.WriteOrgLoginInfor();
                                    msg.what = 1;
                                    msg.obj = jsonObject.getString("msg");
                                    // The list is handed to the UI before images load; this loop
                                    // only loads bitmaps still equal to the placeholder, whereas
                                    // loadImageRunnable also loads null ones.
                                    AbuyedFragment.this.refreshHandler.sendMessage(msg);
                                    int i2 = 0;
                                    while (i2 < DRemberValue.Login.gameBuyedList.size()) {
                                        if (DRemberValue.Login.gameBuyedList.get(i2).UseBitmap() == DRemberValue.LoadBitmap) {
                                            DRemberValue.Login.gameBuyedList.get(i2).LoadBitmap();
                                            Thread.sleep(50);
                                            AbuyedFragment.this.updateHandler.sendMessage(AbuyedFragment.this.updateHandler.obtainMessage());
                                        }
                                        i2++;
                                    }
                                } else {
                                    // Only status 2 marks the end here, while newLoad and nextLoad
                                    // treat any status of 2 or more as the end.
                                    if (jsonObject.getInt("status") == 2) {
                                        AbuyedFragment.this.isdeep = true;
                                    }
                                    msg.what = 0;
                                    msg.obj = jsonObject.getString("msg");
                                    AbuyedFragment.this.refreshHandler.sendMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                msg.what = 0;
                                // A parse failure sends code 0 with no text, so refreshHandler
                                // only ends the pull-down animation.
                                AbuyedFragment.this.refreshHandler.sendMessage(msg);
                            }
                        } else {
                            // A null response is reported as failure with a fixed message text.
                            msg.what = 0;
                            msg.obj = "网络异常T.T";
                            AbuyedFragment.this.refreshHandler.sendMessage(msg);
                        }
                    }
                    AbuyedFragment.this.runing = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    AbuyedFragment.this.runing = false;
                }
            }
        };
        // Code 1 feeds the rebuilt shared list to the adapter, moves the list with
        // setSelectionfoot and completes the pull; any other code only completes it. A null
        // gameList or listView throws, and the catch logs it.
        this.refreshHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == 1) {
                        AbuyedFragment.this.gameList.addAllGameDatas(DRemberValue.Login.gameBuyedList);
                        AbuyedFragment.this.gameList.notifyDataSetChanged();
                        AbuyedFragment.this.listView.setSelectionfoot();
                        AbuyedFragment.this.listView.onRefreshComplete();
                        return;
                    }
                    AbuyedFragment.this.listView.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // First-page load used by UpdateGameBuyed: resets BuyGamesPage to 1, replaces the shared
        // list, and on every path posts to handler, whose Reload swaps the loading view for the
        // list or the no-data view.
        this.newLoad = new Runnable() {
            public synchronized void run() {
                int i = 0;
                AbuyedFragment.this.runing = true;
                DRemberValue.BuyGamesPage = 1;
                String getSource = OWeb.GetUrl(String.valueOf(DWebConfig.apiBase) + "?action=" + AbuyedFragment.this.action + "&page=" + DRemberValue.BuyGamesPage + "&limit=" + 10 + "&sort=" + 1 + "&token=" + DRemberValue.Login.token);
                if (getSource != null) {
                    try {
                        // Cleared before parsing, so any non-null response, even one with a
                        // failing status, leaves the shared list empty before Reload runs.
                        DRemberValue.Login.gameBuyedList.clear();
                        JSONObject jsonObject = new JSONObject(getSource);
                        if (jsonObject.getInt("status") == 1) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            DRemberValue.Login.countBuyedGames = object.getInt("count");
                            JSONArray array = object.getJSONArray("games");
                            for (int i2 = 0; i2 < array.length(); i2++) {
                                DGameDataRe bbs = new DGameDataRe(array.getJSONObject(i2), false);
                                DRemberValue.Login.gameBuyedList.add(bbs);
                            }
                            GameRache.WriteOrgLoginInfor();
                            AbuyedFragment.this.handler.sendMessage(AbuyedFragment.this.handler.obtainMessage());
                            Thread.sleep(50);
                            while (i < DRemberValue.Login.gameBuyedList.size()) {
                                if (DRemberValue.Login.gameBuyedList.get(i).UseBitmap() == DRemberValue.LoadBitmap) {
                                    DRemberValue.Login.gameBuyedList.get(i).LoadBitmap();
                                    Thread.sleep(50);
                                    AbuyedFragment.this.updateHandler.sendMessage(AbuyedFragment.this.updateHandler.obtainMessage());
                                }
                                i++;
                            }
                        } else {
                            if (jsonObject.getInt("status") >= 2) {
                                AbuyedFragment.this.isdeep = true;
                            }
                            AbuyedFragment.this.handler.sendMessage(AbuyedFragment.this.handler.obtainMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AbuyedFragment.this.handler.sendMessage(AbuyedFragment.this.handler.obtainMessage());
                    }
                } else {
                    AbuyedFragment.this.handler.sendMessage(AbuyedFragment.this.handler.obtainMessage());
                }
                AbuyedFragment.this.runing = false;
            }
        };
        // Runs Reload on the main thread after newLoad, whatever its outcome; exceptions are
        // logged.
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    AbuyedFragment.this.Reload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Appends page BuyGamesPage, already advanced by onScrollChange, to the shared list
        // without clearing it, then posts nextHandler and loads placeholder bitmaps.
        this.nextLoad = new Runnable() {
            public synchronized void run() {
                int i = 0;
                try {
                    AbuyedFragment.this.runing = true;
                    String getSource = OWeb.GetUrl(String.valueOf(DWebConfig.apiBase) + "?action=" + AbuyedFragment.this.action + "&page=" + DRemberValue.BuyGamesPage + "&limit=" + 10 + "&sort=" + 1 + "&token=" + DRemberValue.Login.token);
                    if (getSource == null) {
                        // A null response steps the page back, so the same page is requested on
                        // the next scroll to the end; the parse below then fails and the catch
                        // clears runing.
                        DRemberValue.BuyGamesPage--;
                    }
                    GameRache.WriteOrgLoginInfor();
                    JSONObject jsonObject = new JSONObject(getSource);
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("games");
                        for (int i2 = 0; i2 < array.length(); i2++) {
                            DGameDataRe bbs = new DGameDataRe(array.getJSONObject(i2), false);
                            DRemberValue.Login.gameBuyedList.add(bbs);
                        }
                        GameRache.WriteOrgLoginInfor();
                        AbuyedFragment.this.nextHandler.sendMessage(AbuyedFragment.this.nextHandler.obtainMessage());
                        Thread.sleep(50);
                        while (i < DRemberValue.Login.gameBuyedList.size()) {
                            if (DRemberValue.Login.gameBuyedList.get(i).UseBitmap() == DRemberValue.LoadBitmap) {
                                DRemberValue.Login.gameBuyedList.get(i).LoadBitmap();
                                Thread.sleep(50);
                                AbuyedFragment.this.updateHandler.sendMessage(AbuyedFragment.this.updateHandler.obtainMessage());
                            }
                            i++;
                        }
                        AbuyedFragment.this.runing = false;
                    } else if (jsonObject.getInt("status") >= 2) {
                        AbuyedFragment.this.isdeep = true;
                    }
                    AbuyedFragment.this.runing = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    AbuyedFragment.this.runing = false;
                }
            }
        };
        // Captures the selected position, hands the grown shared list to the adapter, then selects
        // the row one above the captured position.
        this.nextHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (AbuyedFragment.this.gameList != null && AbuyedFragment.this.listView != null) {
                    AbuyedFragment.this.index = AbuyedFragment.this.listView.getSelectedItemPosition();
                    AbuyedFragment.this.gameList.addAllGameDatas(DRemberValue.Login.gameBuyedList);
                    AbuyedFragment.this.gameList.notifyDataSetChanged();
                    AbuyedFragment.this.listView.setSelection(AbuyedFragment.this.index - 1);
                }
            }
        };
    }

    /**
     * Sorts in place through OGeneralMethod.sortList: edde 0 orders by gindex ascending, and any
     * other value orders by updateTimeLine descending.
     */
    private void quickSort(List<DGameDataRe> array, int edde) {
        if (edde == 0) {
            OGeneralMethod.sortList(array, "gindex", "ASC");
        } else {
            OGeneralMethod.sortList(array, "updateTimeLine", "DESC");
        }
    }

    /**
     * Starts loadImageRunnable on a daemon thread unless the last one started here is still alive,
     * so at most one image pass from this method runs at a time.
     */
    private void updateGameImage() {
        if (this.thread == null || !this.thread.isAlive()) {
            this.thread = new Thread(this.loadImageRunnable);
            this.thread.setDaemon(true);
            this.thread.start();
        }
    }

    /**
     * Builds the three views, then chooses a path: with network and no earlier fetch it shows a
     * loading view and starts newLoad; with network and isData set, or with no network, it
     * rebuilds from the cached list, loads images and restores FPositoon.
     */
    public void Init() {
        this.inflater = getActivity().getLayoutInflater();
        this.mContext = getActivity();
        this.mMainView = this.inflater.inflate(R.layout.mygame_ferment_fill, null);
        this.buyedLayout = this.inflater.inflate(R.layout.fragment_buy, null);
        this.noDataLayout = this.inflater.inflate(R.layout.fragment_no_data, null);
        this.fill_Layout = (LinearLayout) this.mMainView.findViewById(R.id.fill_layout);
        if (DRemberValue.HaveWeb) {
            // With network but no shared list, the container stays empty and nothing is fetched.
            if (DRemberValue.Login.gameBuyedList == null) {
                return;
            }
            if (isData) {
                Reload();
                updateGameImage();
                if (this.listView != null) {
                    this.listView.setSelection(FPositoon);
                    return;
                }
                return;
            }
            // Set before the fetch starts, so a later instance goes straight to Reload even if
            // this fetch fails.
            isData = true;
            View progress = this.inflater.inflate(R.layout.collectfragment_loading, null);
            this.fill_Layout.addView(progress);
            // Gravity.CENTER is used for the loading and no-data views; Reload uses Gravity.TOP
            // for the list.
            this.fill_Layout.setGravity(Gravity.CENTER);
            UpdateGameBuyed();
            return;
        }
        Reload();
        updateGameImage();
        if (this.listView != null) {
            this.listView.setSelection(FPositoon);
        }
    }

    /**
     * Pull-to-refresh entry point; does nothing offline or while runing is set.
     */
    public void Reflash() {
        if (DRemberValue.HaveWeb && !this.runing) {
            DRemberValue.BuyGamesPage = 1;
            this.isdeep = false;
            Thread thread = new Thread(this.refreshreunRunnable);
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Replaces the container's content and creates a new BCGameList over the shared list each
     * time; it touches views, so it must run on the main thread.
     */
    public void Reload() {
        this.fill_Layout.removeAllViews();
        // The no-data view needs both an empty list and a zero server count; an empty list with a
        // count of 5 still shows the list view.
        if (DRemberValue.Login.gameBuyedList.size() == 0 && DRemberValue.Login.countBuyedGames == 0) {
            this.fill_Layout.setGravity(Gravity.CENTER);
            this.fill_Layout.addView(this.noDataLayout);
            ((TextView) this.noDataLayout.findViewById(R.id.no_text)).setText("您还没有购买游戏哦。(ˇˍˇ）");
            return;
        }
        this.fill_Layout.setGravity(Gravity.TOP);
        this.fill_Layout.addView(this.buyedLayout);
        this.listView = (BCPullListView) this.buyedLayout.findViewById(R.id.buyed_list);
        this.listView.SetOnScroll1Listener(this);
        this.gameList = new BCGameList(this.mContext, DRemberValue.Login.gameBuyedList);
        if (this.listView != null) {
            this.listView.setAdapter(this.gameList);
            this.listView.setOnItemClickListener(this);
            // Pulling the list down calls Reflash, which applies its own network and runing
            // checks.
            this.listView.setonRefreshListener(new BCPullListView.OnRefreshListener() {
                public void onRefresh() {
                    AbuyedFragment.this.Reflash();
                }
            });
        }
    }

    /**
     * Starts newLoad on a daemon thread without checking runing.
     */
    public void UpdateGameBuyed() {
        Thread thread = new Thread(this.newLoad);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Init runs here, before onCreateView, so mMainView already exists when onCreateView returns
     * it; the event call records this screen for analytics.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onEvent(getActivity(), "主界面-我的游戏-购买记录");
        this.index = 0;
        Init();
    }

    /**
     * Returns the view built in Init rather than inflating a new one; if it is still attached to
     * an earlier parent, that parent's children are removed first so the view can be attached
     * again.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("mygame", "ABuyFragment-->onCreateView()");
        ViewGroup parent = (ViewGroup) this.mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
            Log.v("mygame", "ABuyFragment-->移除已存在的View");
        }
        return this.mMainView;
    }

    public void onDestroy() {
        super.onDestroy();
        Log.v("mygame", "ABuyFragment-->onDestroy()");
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Rows map to position - 1 in the shared list, and the size check keeps that index
            // below the size; position 3 opens the game at index 2.
            if (DRemberValue.Login.gameBuyedList.size() >= position) {
                Intent intent = new Intent();
                intent.setClass(this.mContext, MainAlone.class);
                intent.putExtra("from", 8);
                intent.putExtra("type", 0);
                intent.putExtra("all", true);
                intent.putExtra("gindex", DRemberValue.Login.gameBuyedList.get(position - 1).gindex);
                // Resets the shared game-detail state on DRemberValue before the detail activity
                // starts.
                DRemberValue.gameVote = null;
                DRemberValue.gameDetailTab = 0;
                DRemberValue.commentCount = -1;
                DRemberValue.commentList = new ArrayList<>();
                DRemberValue.competitiveCount = -1;
                DRemberValue.competitiveList = new ArrayList<>();
                DRemberValue.BoxContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        super.onPause();
        TCAgent.onPause(getActivity());
        Log.v("mygame", "ABuyFragment-->onPause()");
    }

    public void onResume() {
        super.onResume();
        TCAgent.onResume(getActivity());
        Log.v("mygame", "ABuyFragment-->onResume()");
    }

    /**
     * This saves the first visible row. When the last row is
     * visible, it loads the next page unless the end was reached or a load is running.
     */
    public void onScrollChange(AbsListView view, int scrollState) {
        // Only the idle state does work; all other scroll states return at once.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                FPositoon = this.listView.getFirstVisiblePosition();
                // getCount() - 1 is the last adapter row: with 11 rows, a last visible position of
                // 10 triggers a next-page attempt.
                if (this.listView.getLastVisiblePosition() == this.listView.getCount() + -1) {
                    if (this.isdeep) {
                        Toast.makeText(this.mContext, "已经到底啦", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!this.runing) {
                        // The page is advanced here, before nextLoad reads it; nextLoad steps it
                        // back only on a null response.
                        DRemberValue.BuyGamesPage++;
                        Thread thread = new Thread(this.nextLoad);
                        thread.setDaemon(true);
                        thread.start();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    public void onStart() {
        super.onStart();
        Log.v("mygame", "ABuyFragment-->onStart()");
    }

    public void onStop() {
        super.onStop();
        Log.v("mygame", "ABuyFragment-->onStop()");
    }

    public void upDateData() {
        if (this.gameList != null) {
            this.gameList.notifyDataSetChanged();
        }
    }
}
