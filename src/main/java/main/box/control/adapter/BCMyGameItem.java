/*
 * Backs the "my games" ListView with one combined list: active downloads (DDownFileList) come
 * first, then finished games (DDownOverData). GetGameList copies both from the global DRemberValue
 * lists. getView binds each row by its runtime type and attaches the listeners that start a game,
 * pause or resume a download, open the detail page, or open the function dialog. Because downloads
 * come first, a position at or past DowningCount maps to DownGameList at that position minus
 * DowningCount. GetGameList must therefore be rerun after either global list changes. The update
 * flow relies on popDialog having made the dialog that UpdateGame's callbacks close.
 */
package main.box.control.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import main.alone.MainAlone;
import main.box.control.BCMyGHS;
import main.box.control.BCMyGameButton;
import main.box.data.DDownFileList;
import main.box.data.DDownOverData;
import main.box.data.DRemberValue;
import main.opalyer.R;
import main.poplayout.AGameFunction;
import main.rbrs.OBitmap;
import engine.font.AssetLoader;
import main.rbrs.OWRFile;
import engine.font.GameGlobals;
import engine.oplayer.OrgPlayerActivity;

public class BCMyGameItem extends BaseAdapter {
    /**
     * Rows in display order: every DDownFileList from the download service first, then every
     * DDownOverData. Only GetGameList rebuilds it, so it is a snapshot of the global lists taken
     * at that moment.
     */
    private List<Object> gameList;
    private LayoutInflater layoutInflater;
    /**
     * Used only by updateItem, to reach a row's on-screen child without rebinding the whole list.
     */
    private ListView listView;
    private Context mcontext;
    private Bitmap game_new;
    private Bitmap game_old;
    private Bitmap game_update;
    /**
     * Created by popDialog, and each popDialog call replaces it. The update callbacks act only
     * while it is non-null.
     */
    private Dialog progressDialog;
    /**
     * Notified after a successful update, once the dialog has been cancelled.
     * SetOnUpdateFinishEvent keeps only the latest listener.
     */
    public UpDateFinish upDateEvent;
    // 下载中的游戏数目
    private int DowningCount = 0;

    public interface UpDateFinish {
        void OnUpdateFinish();
    }

    /**
     * The list is filled before the label bitmaps and the inflater exist, so nothing here depends
     * on getView having run. The function dialog is built once and reused for every row.
     */
    public BCMyGameItem(Context context, ListView listView) {
        mcontext = context;
        this.gameList = new ArrayList<>();
        GetGameList();
        this.game_new = OBitmap.LoadBitmap(this.mcontext.getResources(), R.drawable.game_new_label);
        this.game_old = OBitmap.LoadBitmap(this.mcontext.getResources(), R.drawable.game_old_label);
        this.game_update = OBitmap.LoadBitmap(this.mcontext.getResources(), R.drawable.game_update_label);
        this.layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
        // 初始化功能弹窗
        InitFunWin();
    }

    /**
     * Shared function menu. popFuntionDialog passes it the current list and DowningCount, so it
     * can map positions the same way deleteGame does.
     */
    public AGameFunction aGameFunction;

    private void InitFunWin() {
        aGameFunction = new AGameFunction(mcontext);
    }

    // 得到游戏信息列表
    public void GetGameList() {
        // Clearing first keeps repeated calls from duplicating rows.
        this.gameList.clear();
        if (DRemberValue.dService.DownFileList != null) {
            for (int i = 0; i < DRemberValue.dService.DownFileList.size(); i++) {
                this.gameList.add(DRemberValue.dService.DownFileList.get(i));
            }
        }
        // The boundary is recomputed on every call. For example, with 2 downloads and 3 finished
        // games, positions 0-1 are downloads and positions 2-4 map to DownGameList indices 0-2.
        DowningCount = DRemberValue.dService.DownFileList != null
                ? DRemberValue.dService.DownFileList.size() : 0;
        if (DRemberValue.DownGameList != null) {
            for (int j = 0; j < DRemberValue.DownGameList.size(); j++) {
                this.gameList.add(DRemberValue.DownGameList.get(j));
            }
        }
    }

    /**
     * Click handler for a finished game's start button. It starts the game directly only for a
     * new-format game that needs no update; in every other case it opens the function dialog with
     * updating allowed.
     */
    class startgame implements View.OnClickListener {
        private DDownOverData ddo;
        private int gameIndex;

        public startgame(DDownOverData data, int index) {
            this.ddo = data;
            gameIndex = index;
        }

        public void onClick(View arg0) {
            // Clicks from any other view id fall through and do nothing.
            if (arg0.getId() == R.id.b_x_game_start) {
                if (!ddo.isNew) {
                    BCMyGameItem.this.popFuntionDialog(this.ddo, this.gameIndex, true);
                } else {
                    if (!ddo.isNeedUpdate) {
                        BCMyGameItem.this.startgame(this.ddo);
                        return;
                    } else {
                        BCMyGameItem.this.popFuntionDialog(this.ddo, this.gameIndex, true);
                        return;
                    }
                }
                return;
            }

        }
    }

    /*
     * 点击开始游戏后的处理，进入游戏。
     */
    public void startgame(DDownOverData data) {
        // Backslashes are stripped from the title before it is sent as the event label; deleteGame
        // and UpdateGame do the same.
        String xhd_title = data.title.replaceAll("\\\\", "");
        TCAgent.onEvent(mcontext, "主界面-我的游戏-开始游戏", xhd_title);
        Intent gameintent;
        Date date;
        SimpleDateFormat sDateFormat;
        String date2;
        DDownOverData dod;
        // Old-format games are found by title under PathBase and looked up by guid and version.
        // New-format ones are looked up by gindex in the download controller.
        if (!data.isNew) {
            System.gc();
            GameGlobals.gameRootPath = DRemberValue.PathBase + data.title + "/";
            GameGlobals.defaultTitle = data.title;
            GameGlobals.gindex = data.gindex;
            date = new Date();
            // This is the same pattern timeToS parses, so the stored LGameTime later renders as
            // elapsed time in the row.
            sDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
            date2 = sDateFormat.format(date);
            dod = DRemberValue.dService.dwonMulControl.FindOldGameDownOver(data.guid, data.ver);
            // If no record is found the launch still goes ahead; only the last-run time goes
            // unsaved.
            if (dod != null) {
                dod.LGameTime = date2;
                dod.WriteDownOverFile();
            }
            DRemberValue.gameDataLack = false;
            DRemberValue.BoxContext.StartGame(false);

            gameintent = new Intent();
            gameintent.putExtra("guid", data.guid);
            gameintent.putExtra("ver", data.ver);
            gameintent.putExtra("gindex", data.gindex);
            gameintent.putExtra("gamename", data.title);
            gameintent.setClass(this.mcontext, OrgPlayerActivity.class);
            this.mcontext.startActivity(gameintent);
        } else {
            System.gc();

            // This branch needs getDownOverGame(data.gindex) to return a record: its path is read
            // here and its resources below, neither with a null check.
            GameGlobals.gameRootPath = DRemberValue.dService.dwonMulControl.getDownOverGame(data.gindex).path;
            GameGlobals.defaultTitle = data.title;
            GameGlobals.gindex = data.gindex;
            date = new Date();
            sDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
            date2 = sDateFormat.format(date);
            dod = DRemberValue.dService.dwonMulControl.getDownOverGame(data.gindex);
            if (dod != null) {
                dod.LGameTime = date2;
                dod.WriteDownOverFile();
            }

            DRemberValue.gameDataLack = false;
            // The global index is cleared, then GetHashRes fills the record's resFiles and that
            // list becomes the index, so the player sees only this game's files. A fresh
            // AssetLoader is made after the index is set.
            GameGlobals.fileIndex.clear();
            DRemberValue.dService.dwonMulControl.getDownOverGame(data.gindex).GetHashRes();
            GameGlobals.fileIndex = DRemberValue.dService.dwonMulControl.getDownOverGame(data.gindex).resFiles;
            GameGlobals.assetLoader = new AssetLoader();
            DRemberValue.BoxContext.StartGame(false);
            // the older downloader's plain package: the player reads its files through the hashed
            // resource index above, not as a current download's encrypted one (no "NEWDOW")
            Intent gameintent2 = new Intent();
            // Unlike the old-format branch, this launch needs mcontext to be an Activity, because
            // it is started for a result with request code 100.
            gameintent2.putExtra("guid", data.guid);
            gameintent2.putExtra("ver", data.ver);
            gameintent2.putExtra("gindex", data.gindex);
            gameintent2.putExtra("gamename", data.title);
            gameintent2.setClass(this.mcontext, OrgPlayerActivity.class);
            ((Activity) mcontext).startActivityForResult(gameintent2, 100);
        }
    }

    public void SetOnUpdateFinishEvent(UpDateFinish event) {
        upDateEvent = event;
    }

    // 更新某个游戏，完成或失败时关闭等待对话框
    public void UpdateGame(final DDownOverData d) {
        // The update starts before the success and failure callbacks are registered on d. Both
        // callbacks do nothing unless popDialog has created progressDialog.
        d.UpdateGame();
        d.SetDownData(new DDownOverData.onStartDownData() {
            // On success, the analytics event is sent, the dialog is closed and upDateEvent is
            // notified, all only while a dialog exists.
            public void OnDown() {
                if (progressDialog != null) {
                    String xhd_title = d.title.replaceAll("\\\\", "");
                    TCAgent.onEvent(mcontext, "主界面-我的游戏-更新游戏" ,xhd_title);
                    progressDialog.cancel();
                    if (upDateEvent != null)
                        upDateEvent.OnUpdateFinish();
                }

            }
        });
        // The Handler binds to the looper of the thread calling UpdateGame. A failure reported
        // from another thread still shows its toast there.
        final Handler updateHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(mcontext, "游戏更新失败", Toast.LENGTH_LONG).show();

            }

        };
        d.SetFailUpdate(new DDownOverData.onFailUpdate() {

            @Override
            public void OnDo() {
                // The dialog is cancelled directly, while the failure toast goes through
                // updateHandler.
                if (progressDialog != null) {
                    progressDialog.cancel();
                    updateHandler.sendMessage(updateHandler.obtainMessage());
                }
            }
        });
    }

    // 删除游戏
    public void deleteGame(int gameIndex) {

        // The title stays empty for a negative gameIndex. In that case nothing is removed, but the
        // event is still sent with an empty label.
        String xhd_title = "";
        // Positions at or past DowningCount are finished games. For example, with DowningCount 2,
        // position 3 deletes DownGameList entry 1.
        if (gameIndex >= DowningCount) {

            final int deleteIndex = gameIndex - DowningCount;
            // The directory and title are read before the entry is removed. The files are deleted
            // only after GetGameList has rebuilt the rows and DowningCount.
            File f = new File(DRemberValue.DownGameList.get(deleteIndex).path);
            xhd_title = DRemberValue.DownGameList.get(deleteIndex).title;
            DRemberValue.DownGameList.remove(deleteIndex);
            this.GetGameList();
            OWRFile.deleteDir(f);
        } else if (gameIndex >= 0 && gameIndex < DowningCount) {

            File f = new File(DRemberValue.dService.DownFileList.get(gameIndex).BasePath);
            xhd_title = DRemberValue.dService.DownFileList.get(gameIndex).title;
            // The shared entry is marked -1 before removal, so a row's downingEvent still holding
            // it falls to its default case. getView shows type -1 as button state 7.
            DRemberValue.dService.DownFileList.get(gameIndex).type = -1;
            DRemberValue.dService.DownFileList.remove(gameIndex);
            // The pool is removed at the same index as the list, so DownFileList and the
            // controller's pool are expected to stay in the same order.
            DRemberValue.dService.dwonMulControl.removeDownPool(gameIndex);
            this.GetGameList();

            OWRFile.deleteDir(f);
        }

        String xhd_title_split = xhd_title.replaceAll("\\\\", "");
        TCAgent.onEvent(mcontext, "主界面-我的游戏-删除游戏", xhd_title_split);

        // Rows are rebound from the rebuilt gameList, because every position after the removed one
        // has shifted.
        this.notifyDataSetChanged();

    }

    class deleteGame implements View.OnClickListener {

        /**
         * Position captured when the row was bound. deleteGame reads it against DowningCount as it
         * stands at click time.
         */
        private int index;

        public deleteGame(int index) {
            this.index = index;
        }

        public void onClick(View arg0) {
            deleteGame(this.index);

        }

    }

    // 下载总控制
    class downingEvent implements View.OnClickListener {
        /**
         * The row's button. Its state is set at once, so the view matches the new task state
         * before the next rebind.
         */
        private BCMyGameButton button;

        public downingEvent(DDownFileList downFile, BCMyGameButton bcMyGameButton) {
            this.data = downFile;
            this.button = bcMyGameButton;
        }

        private DDownFileList data;

        public void onClick(View arg0) {
            // Type 1 (running) pauses the task and shows state 5; type 2 restarts it and shows
            // state 1. Type 3 and any other type leave the task and the button unchanged.
            switch (data.type) {
            // 下载中
                case 1:
                    DRemberValue.dService.dwonMulControl.pauseOneTask(data);
                    this.button.state = 5;
                    break;
                case 2:
                    DRemberValue.dService.dwonMulControl.reStartOneTask(data);
                    this.button.state = 1;
                    break;
                case 3:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Units of 1000 give pixels per second along x. createVelocityTracker must have run first, or
     * mVelocityTracker is null.
     */
    private int getScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);
        return (int) mVelocityTracker.getXVelocity();
    }

    private VelocityTracker mVelocityTracker;

    /**
     * The tracker is obtained lazily once, then fed every event until recycleVelocityTracker
     * releases it.
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Must follow createVelocityTracker. It clears the field, so the next gesture obtains a fresh
     * tracker.
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * Moves a scroll view back to its left edge in 5-pixel steps 5 ms apart. It checks only after
     * each step, so at least one step runs, and it sleeps on whatever thread runs it.
     */
    class scrollToLeft implements Runnable {
        private HorizontalScrollView hScrollView;
        private int index;

        public scrollToLeft(HorizontalScrollView hScrollView, int index) {
            this.hScrollView = hScrollView;
            this.index = index;
        }

        public void run() {
            do {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                hScrollView.scrollBy(-5, 0);
            }
            while (hScrollView.getScrollX() > 0);
        }
    }

    class scrollToRight implements Runnable {
        private HorizontalScrollView hScrollView;
        private int index;

        public scrollToRight(HorizontalScrollView hScrollView, int index) {
            this.hScrollView = hScrollView;
            this.index = index;
        }

        /**
         * Stops at the maximum scroll, which is the child's measured width minus the view's width.
         * For example, a 900-pixel child in a 600-pixel view scrolls until x passes 300, about 60
         * steps.
         */
        public void run() {
            do {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                hScrollView.scrollBy(5, 0);
            }
            while (hScrollView.getChildAt(0).getMeasuredWidth() - hScrollView.getWidth()
                    > hScrollView.getScrollX());
        }
    }

    /**
     * View references looked up once per inflated row and stored as its tag, so recycled rows in
     * getView skip the findViewById calls.
     */
    public class Holder {
        public BCMyGHS myhScroll;
        public LinearLayout myhScroll_layoutLayout;

        // 游戏的列表图
        public ImageView gameImageView;

        // 游戏的标题
        public TextView gameTile;

        // 游戏的字数和作者
        public TextView gameAutor;

        public TextView gameFonts;

        // 游戏的标签 最新 ， 更新，最旧
        public ImageView gameLabel;

        // 游戏存档次数
        public TextView loadCount;

        // 最新运行时间
        public TextView latestRun;

        // 游戏大小
        public TextView gameSize;

        // 下载时间
        public TextView downTime;

        // 游戏信息父 layout
        public LinearLayout game_infor;

        // 开始游戏以及后面的状态
        public BCMyGameButton startButton;
    }

    /**
     * canUpate says whether the menu may offer updating: true from the start button, false from a
     * long press.
     */
    private void popFuntionDialog(DDownOverData ddo, int index, boolean canUpate) {
        aGameFunction.show(ddo, index, canUpate, this, DowningCount, gameList);
    }

    // 为列表项设置点击（进入详情）和长按（功能菜单）事件
    private void initLayout(final BCMyGHS myhScroll, final LinearLayout barLayout,
                            final LinearLayout listMainLayout, final int position) {

        // Opens the detail page for the row's gindex. It is taken from the download entry, or from
        // the finished entry at the same offset GetGameList uses, measured here against the live
        // DownFileList size rather than DowningCount.
        View.OnClickListener startGame = new View.OnClickListener() {
            public void onClick(View view) {
                Intent gameDetailIntent = new Intent();
                gameDetailIntent.setClass(mcontext, MainAlone.class);
                gameDetailIntent.putExtra("type", 0);
                int gindex;
                // 如果index 超过下载的长度 ，就不是下载中的。
                // 找出当前游戏的 的gindex，后进入详情页面。
                if (position >= 0 && position < DRemberValue.dService.DownFileList.size()) {
                    gindex = DRemberValue.dService.DownFileList.get(position).gindex;
                } else {
                    DRemberValue.DownGameList.get(
                            position
                                    - DRemberValue.dService.DownFileList
                                    .size()).getGameOpenTime();
                    gindex = DRemberValue.DownGameList.get(
                            position - DRemberValue.dService.DownFileList.size()).gindex;
                }
                gameDetailIntent.putExtra("gindex", gindex);
                // Detail-page state is held globally, so it is reset here before the page opens
                // for another game.
                DRemberValue.gameVote = null;
                DRemberValue.gameDetailTab = 0;
                DRemberValue.commentCount = -1;
                DRemberValue.commentList = new ArrayList<>();
                DRemberValue.competitiveCount = -1;
                DRemberValue.competitiveList = new ArrayList<>();
                mcontext.startActivity(gameDetailIntent);
            }
        };

        // 长按弹出功能菜单
        View.OnLongClickListener longcutListener = new View.OnLongClickListener() {

            public boolean onLongClick(View view) {
                // Only the position is passed, no game data. Returning false leaves the long press
                // unconsumed.
                popFuntionDialog(null, position, false);
                return false;
            }

        };

        barLayout.setOnClickListener(startGame);
        barLayout.setOnLongClickListener(longcutListener);

    }

    /* 将上次运行游戏的时间换算为流逝时间 */

    public String timeToS(String time) {
        // Returns the time elapsed since a timestamp in the startgame pattern, in whole truncated
        // units. For example, 90 minutes is 5,400,000 ms, which is over one hour, so 5,400,000 /
        // 3,600,000 = 1 gives 1小时之前.
        java.util.Date nowDate = new java.util.Date();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        // 上次运行游戏的
        java.util.Date oldDate;
        try {
            oldDate = sDateFormat.parse(time);

        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input yields an empty string, so the row shows only the 活动 suffix.
            return "";
        }
        long nsc = nowDate.getTime();
        long osc = oldDate.getTime();
        long sec = 1000;
        long msc = 60 * sec;
        long hsc = 60 * msc;
        long dsc = 24 * hsc;
        long gsc = nsc - osc;
        int rs = 0;
        // Boundaries are inclusive: exactly 60 s is still 刚刚运行, and exactly 24 h is 24小时之前. A time
        // in the future gives a negative gap and also lands here.
        if (gsc <= msc)
            return "刚刚运行";
        else if (gsc <= hsc) {
            rs = (int) (gsc / msc);
            return rs + "分钟之前";
        } else if (gsc <= dsc) {
            rs = (int) (gsc / hsc);
            return rs + "小时之前";
        } else {
            rs = (int) (gsc / dsc);
            return rs + "天之前";
        }

    }

    public int getCount() {
        return gameList.size();
    }

    public Object getItem(int arg0) {
        return this.gameList.get(arg0);
    }

    /**
     * The position doubles as the id, so ids do not follow a game when GetGameList reorders or
     * removes rows.
     */
    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(final int index, View convertView, ViewGroup parent) {
        // A new Holder is allocated on every call, but for a recycled convertView it is replaced
        // by the one kept in the row's tag.
        Holder holder = new Holder();
        LinearLayout itemLayout = null;

        if (convertView == null) {
            itemLayout =
                    (LinearLayout) this.layoutInflater.inflate(
                            R.layout.box_control_mygame_item,
                            null);
            holder.gameImageView = (ImageView) itemLayout.findViewById(R.id.b_c_gamelistimage);
            holder.gameTile = (TextView) itemLayout.findViewById(R.id.b_c_gamename);
            holder.gameAutor = (TextView) itemLayout.findViewById(R.id.b_c_game_autor);
            holder.gameFonts = (TextView) itemLayout.findViewById(R.id.b_c_game_fonts);
            holder.gameLabel = (ImageView) itemLayout.findViewById(R.id.b_c_gamelable);
            holder.loadCount = (TextView) itemLayout.findViewById(R.id.b_c_loadingcount);
            holder.latestRun = (TextView) itemLayout.findViewById(R.id.b_c_game_l_r);
            holder.gameSize = (TextView) itemLayout.findViewById(R.id.b_c_game_size);
            holder.downTime = (TextView) itemLayout.findViewById(R.id.b_c_down_time);
            holder.startButton =
                    (BCMyGameButton) itemLayout
                            .findViewById(R.id.b_x_game_start);
            holder.myhScroll_layoutLayout =
                    (LinearLayout) itemLayout
                            .findViewById(R.id.b_c_hscroll_layout);
            holder.game_infor = (LinearLayout) itemLayout.findViewById(R.id.b_c_gameinfor_layout);
            itemLayout.setTag(holder);
        } else {
            itemLayout = (LinearLayout) convertView;
            holder = (Holder) itemLayout.getTag();
        }
        // Out-of-range positions return the row unbound, though initLayout still attaches
        // listeners below.
        if (index >= 0 && index < this.gameList.size()) {

            // 对于下载完成的
            if (this.gameList.get(index) instanceof DDownOverData) {
                DDownOverData data = (DDownOverData) this.gameList.get(index);
                holder.gameImageView.setImageBitmap(data.image);
                holder.gameTile.setText(data.title);
                // 设置文件的作者title ，字数
                if (data.gameData == null) {
                    holder.gameAutor.setText("加载中...");
                } else {
                    holder.gameAutor.setText("作者：" + data.gameData.userName + "    字数：" + wordsNum(data.gameData.wordNum));
                }
                // Button state 4 means a new game ready to play; state 0 means it needs an update
                // or is old-format. The new label shows only while LGameTime equals
                // finishDownTime, and startgame overwrites LGameTime on each launch.
                if (data.isNew) {
                    if (!data.isNeedUpdate) {
                        // 新游戏
                        holder.startButton.state = 4;
                        if (data.LGameTime.equals(data.finishDownTime)) {
                            holder.gameLabel.setVisibility(View.VISIBLE);
                            holder.gameLabel.setImageBitmap(this.game_new);
                        } else {
                            holder.gameLabel.setVisibility(View.GONE);
                        }

                    } else {
                        // 可更新新游戏
                        holder.gameLabel.setVisibility(View.VISIBLE);
                        holder.gameLabel.setImageBitmap(this.game_update);
                        holder.startButton.state = 0;
                    }
                } else {
                    // 旧游戏
                    holder.gameLabel.setVisibility(View.VISIBLE);
                    holder.gameLabel.setImageBitmap(this.game_old);
                    holder.startButton.state = 0;
                }
                // The save count is always shown; zero reads as 尚未存档.
                if (data.lcount != 0) {
                    holder.loadCount.setVisibility(View.VISIBLE);
                    holder.loadCount.setText(new StringBuilder(String.valueOf(data.lcount))
                                                     .append("次存档").toString());
                } else {
                    holder.loadCount.setVisibility(View.VISIBLE);
                    holder.loadCount.setText("尚未存档");
                }
                // An LGameTime of "0" means never run; any other value is turned into elapsed time
                // by timeToS.
                if (!data.LGameTime.equals("0")) {
                    holder.latestRun.setVisibility(View.VISIBLE);
                    holder.latestRun.setText(new StringBuilder(String.valueOf(timeToS(data.LGameTime)))
                                                     .append("活动").toString());
                } else {
                    holder.latestRun.setVisibility(View.VISIBLE);
                    holder.latestRun.setText("尚未活动");
                }
                // A size of 0 hides the field rather than showing zero bytes.
                if (data.gameSize != 0) {
                    holder.gameSize.setVisibility(View.VISIBLE);
                    holder.gameSize.setText(OWRFile.FileSize(data.gameSize));
                } else {
                    holder.gameSize.setVisibility(View.GONE);
                }
                // Only strings of at least 10 characters are cut to their first 10. Empty or
                // shorter ones hide the field but keep its space, because INVISIBLE is used rather
                // than GONE.
                if (!(data.finishDownTime.equals("") || data.finishDownTime.length() < 10)) {
                    try {
                        holder.downTime.setVisibility(View.VISIBLE);
                        String downKtdate = data.finishDownTime.substring(0, 10);
                        holder.downTime.setText(new StringBuilder(String.valueOf(downKtdate))
                                                        .append("下载").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.downTime.setText(new StringBuilder(String.valueOf(data.finishDownTime))
                                                        .append("下载").toString());
                    }
                } else {
                    holder.downTime.setVisibility(View.INVISIBLE);
                }

                // The listener is recreated on every bind, so it always carries the data currently
                // shown in this row.
                holder.startButton.setOnClickListener(new startgame(data, index));
            } else {
                // 下载中的游戏
                DDownFileList data = (DDownFileList) this.gameList.get(index);
                // Download rows hide every finished-game field and show only cover, title, author,
                // progress and speed.
                holder.gameImageView.setImageBitmap(data.UserBitmap());
                holder.gameTile.setText(data.title);
                // 设置文件的作者title ，字数
                if (data.gameData == null) {
                    holder.gameAutor.setText("加载中...");
                } else {
                    holder.gameAutor.setText("作者：" + data.gameData.userName + "    字数：" + wordsNum(data.gameData.wordNum));
                }
                holder.gameLabel.setVisibility(View.GONE);
                holder.gameSize.setVisibility(View.GONE);
                holder.loadCount.setVisibility(View.GONE);
                holder.latestRun.setVisibility(View.GONE);
                holder.downTime.setVisibility(View.GONE);

                // 进度比例，暂停或开始
                int value = (int) (((float) (data.nowLength) / (float) (data.maxLength)) * 100);
                holder.startButton.SetValue(value);
                // Type sets the button state: 1 (running) gives state 1 plus speed, 2 or 3 give 5,
                // -1 (deleted) gives 7, and anything else gives 2. Only types 1, 2 and 3 get a
                // downingEvent.
                if (data.type == 1) {
                    holder.startButton.state = 1;
                    // The dot and its next two characters are removed. For "123.45KB/s",
                    // splitSpeed is ".45", and replaceAll, which reads it as a regex, leaves
                    // "123KB/s". The speed must have two characters after the dot, or substring
                    // throws.
                    if (data.speed.contains(".")) {
                        String splitSpeed = data.speed.substring(data.speed.indexOf(".")
                                , data.speed.indexOf(".") + 3);
                        String splitedSpeed = data.speed.replaceAll(splitSpeed, "");
                        holder.startButton.setSpeed(splitedSpeed);
                    } else {
                        holder.startButton.setSpeed(data.speed);
                    }
                    holder.startButton.setOnClickListener(new downingEvent(data, holder.startButton));
                } else if (data.type == 2 || data.type == 3) {
                    holder.startButton.state = 5;
                    holder.startButton.setOnClickListener(new downingEvent(data, holder.startButton));
                } else if (data.type == -1) {
                    holder.startButton.state = 7;
                } else {
                    holder.startButton.state = 2;
                }

            }
        }
        // Runs for every row, whether or not it was bound above.
        initLayout(holder.myhScroll, holder.myhScroll_layoutLayout, holder.game_infor, index);
        return itemLayout;
    }


    /**
     * Must run before UpdateGame's callbacks fire. It makes a loading dialog that neither back nor
     * an outside touch closes, only those callbacks.
     */
    public void popDialog() {
        progressDialog = null;

        RelativeLayout load_root = (RelativeLayout) layoutInflater.inflate(
                R.layout.pop_loading, null);

        TextView text = (TextView) load_root.findViewById(R.id.loadtext);
        text.setText("更新中,请稍候...");
        progressDialog = new Dialog(mcontext, R.style.loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(load_root, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.show();
    }

    /**
     * Refreshes one download row in place. The child index is the position minus the first visible
     * position; rows off screen give null and are skipped, and finished-game rows are never
     * touched here.
     */
    private void updateItem(int index) {
        if (this.gameList.get(index) instanceof DDownFileList) {

            int first = this.listView.getFirstVisiblePosition();
            View itemLayout = this.listView.getChildAt(index - first);
            if (itemLayout != null) {
                // Views are looked up again rather than read from the tag. The binding below
                // mirrors getView's download branch and must change together with it.
                Holder holder = new Holder();
                holder.gameImageView = (ImageView) itemLayout.findViewById(R.id.b_c_gamelistimage);
                holder.gameTile = (TextView) itemLayout.findViewById(R.id.b_c_gamename);

                holder.gameAutor = (TextView) itemLayout.findViewById(R.id.b_c_game_autor);
                holder.gameFonts = (TextView) itemLayout.findViewById(R.id.b_c_game_fonts);
                holder.gameLabel = (ImageView) itemLayout.findViewById(R.id.b_c_gamelable);
                holder.loadCount = (TextView) itemLayout.findViewById(R.id.b_c_loadingcount);
                holder.latestRun = (TextView) itemLayout.findViewById(R.id.b_c_game_l_r);
                holder.gameSize = (TextView) itemLayout.findViewById(R.id.b_c_game_size);
                holder.downTime = (TextView) itemLayout.findViewById(R.id.b_c_down_time);
                holder.startButton = (BCMyGameButton) itemLayout.findViewById(R.id.b_x_game_start);
                holder.myhScroll_layoutLayout =
                        (LinearLayout) itemLayout
                                .findViewById(R.id.b_c_hscroll_layout);
                holder.game_infor = (LinearLayout) itemLayout.findViewById(R.id.b_c_gameinfor_layout);

                DDownFileList data = (DDownFileList) this.gameList.get(index);
                holder.gameImageView.setImageBitmap(data.UserBitmap());
                holder.gameTile.setText(data.title);
                // 设置文件的作者title ，字数
                if (data.gameData == null) {
                    holder.gameAutor.setText("加载中...");
                } else {
                    holder.gameAutor.setText("作者：" + data.gameData.userName + "    字数：" + wordsNum(data.gameData.wordNum));
                }
                holder.gameLabel.setVisibility(View.GONE);
                holder.gameSize.setVisibility(View.GONE);
                holder.loadCount.setVisibility(View.GONE);
                holder.latestRun.setVisibility(View.GONE);
                holder.downTime.setVisibility(View.GONE);

                // 进度比例，暂停或开始
                int value = (int) (((float) (data.nowLength) / (float) (data.maxLength)) * 100);
                holder.startButton.SetValue(value);
                if (data.type == 1) {
                    holder.startButton.state = 1;
                    if (data.speed.contains(".")) {
                        String splitSpeed = data.speed.substring(data.speed.indexOf(".")
                                , data.speed.indexOf(".") + 3);
                        String splitedSpeed = data.speed.replaceAll(splitSpeed, "");
                        holder.startButton.setSpeed(splitedSpeed);
                    } else {
                        holder.startButton.setSpeed(data.speed);
                    }
                    holder.startButton.setOnClickListener(new downingEvent(data, holder.startButton));
                } else if (data.type == 2 || data.type == 3) {
                    holder.startButton.state = 5;
                    holder.startButton.setOnClickListener(new downingEvent(data, holder.startButton));
                } else if (data.type == -1) {
                    holder.startButton.state = 7;
                } else {
                    holder.startButton.state = 2;
                }
            }
        }
    }

    // 刷新下载中的条目
    public void updateDownningItems() {
        // Walks every position; updateItem itself skips finished games and rows that are not on
        // screen.
        if (gameList.size() >= 0) {

            for (int i = 0; i < gameList.size(); i++) {
                updateItem(i);
            }
        }
    }

    //转化字数
    public String wordsNum(int a) {

        // Counts of 10,000 and up show in units of 万 with one truncated decimal. For example,
        // 123456 gives 12, and 3456 / 1000 = 3, so "12.3万"; 9999 stays "9999".
        if (a < 10000) {
            return a + "";
        } else {
            int b;//可取的万
            b = a / 10000;
            int c;
            c = a % 10000 / 1000;
            return b + "." + c + "万";
        }

    }



}
