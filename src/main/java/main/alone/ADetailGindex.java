/*
 * Builds and drives the detail screen for one game, picked by an integer index. SetMakeLayout
 * shows a loading placeholder, and Init starts a gameLoadData worker that fills data and reports
 * to the reLoad handler. That handler either inflates the detail layout and calls load(), or shows
 * a retry view through noDate. load() wires the picture gallery, tab buttons, scroll view,
 * pull-to-refresh and the download bar. Background threads fetch comment counts, pictures and
 * purchase results, then post Handler messages so the views change on the UI thread. Cross-screen
 * state lives in static fields here and in DRemberValue.
 */
package main.alone;

import android.annotation.SuppressLint;
import main.tools.ActivityStack;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import main.alone.popdialog.APopH5Tip;
import main.box.BFirstPage;
import main.box.DownGame.DownPool;
import main.box.MainActive;
import main.box.control.BCBackProgressView;
import main.box.control.BCIndexGallery;
import main.box.control.BCStorage;
import main.box.control.BClineatRefreshableView;
import main.box.control.MyScrollView;
import main.box.control.adapter.BCGameDetail;
import main.box.control.adapter.BCSmallPoint;
import main.box.data.DDownFileList;
import main.box.data.DDownOverData;
import main.box.data.DGameComment;
import main.box.data.DGameDataAll;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWaitDownFileList;
import main.box.data.DWebConfig;
import main.box.logical.LDownTaskList;
import main.box.logical.LFreeGame;
import main.box.logical.LLoadGetPawnHigh;
import main.box.logical.LSetVisitor;
import main.box.root.AppInforRead;
import main.box.root.GameRache;
import main.box.root.RCache;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.poplayout.AUpdateGameFlowersTips;
import main.poplayout.AdetailShare;
import main.poplayout.BallGameShadow;
import main.poplayout.BallGameShare;
import main.rbrs.OBitmap;
import engine.font.AssetLoader;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;
import engine.font.GameGlobals;
import engine.oplayer.OrgPlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 类描述：得到每个游戏的详细信息
 */
public class ADetailGindex extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        View.OnTouchListener, AdapterView.OnItemSelectedListener, BClineatRefreshableView.RefreshListener
{
    /**
     * LOCAL and REFRESH are the modes passed to gameLoadData and echoed back in msg.arg1. Only
     * REFRESH (0) makes the reLoad handler close the pull-to-refresh header.
     */
    private final int LOCAL = 1;
    private final int REFRESH = 0;
    private final int SUCCESS = 1;
    private final int FAILED = 0;

    public final static int ADETAILGINDEX_CODE = 0;
    private MainAlone mainAlone;
    /**
     * Static flag. SetMakeLayout, onRefresh and the back button set it to false.
     */
    public static boolean loading;

    /**
     * Static sizes shared with other views. height is the measured gallery height, written by the
     * gallery's pre-draw listener in load() and read by shareHeight to place the share popup.
     */
    public static int height = 0; // 高度
    public static int heightTitle = 0;// 标题头高度
    public static int heightGroupB = 0;// 游戏信息Layout高度
    public static int heightSpit = 0;// 游戏吐槽区域高度
    /**
     * Guards the one-time title pre-draw listener in load(). onRefresh sets it back to false so a
     * refreshed screen measures the title again.
     */
    private boolean initB;

    // 主要显示的View
    private MyScrollView scroll;// 滚动切换
    private boolean isfree;
    /**
     * True while a pull refresh is loading. onGameTabClick ignores taps while it is set, and the
     * reLoad handler clears it once a REFRESH reply arrives.
     */
    private boolean isRefresh;
    /**
     * Tab content currently placed in game_detail_fill. It is replaced on every tab switch, and
     * callers test its type with instanceof before calling tab-specific methods.
     */
    public RelativeLayout nowRelativeLayout;
    private BClineatRefreshableView refreshLayout;

    private GridView listPoint;
    private BCIndexGallery list;
    private BCGameDetail imagelist;
    private BCSmallPoint pointlist;

    /*
     * 控制主页的切换
     */
    private RadioGroup detailGroup;
    private RadioGroup detailGroup1;
    /**
     * 1 when the scroll view has reached the bottom of its content, 0 otherwise. Set by the scroll
     * listener in load() and reset to 0 before each load().
     */
    public static int ScrollType = 0;

    public TextView textProgress;
    public BCBackProgressView DownButton;

    public TextView vipPlayH5;
    public DGameDataAll data;
    public AdetailShare shareView;
    private TextView spitText;// 吐槽
    private BallGameShadow shadow;
    private BallGameShare gameShare;
    public String wildFlowersByMe = "";

    private RelativeLayout spitLayout;
    private RelativeLayout downGameLayout;

    private RelativeLayout dialogCommentLayout;

    private LinearLayout downLayout;

    private AlertDialog dialog;
    private TextView tv_content_1;
    private Button tv_bt_1, tv_bt_2;
    private Dialog loadDialog;

    private AlertDialog progressDialog;
    private AlertDialog.Builder pBuilder;

    private RelativeLayout downLayoutIn;

    private LayoutInflater inflater;

    /**
     * Slot 0 holds the cover picture and slots 1..n hold the big pictures. Both gallery adapters
     * are given this same array, and the run worker fills it in place.
     */
    private Bitmap[] bmps = null;
    /**
     * Set only when load() finds big pictures. dispose() does nothing while it is false.
     */
    private boolean needDispose = false;
    private ADetailGindex aDetail;
    /**
     * File that load() writes the cover bitmap to, as PNG, for the share popup.
     */
    private String SharePath = DRemberValue.PathBase + "share.png0";
    /**
     * Game index, -1 until SetMakeLayout runs. gameLoadData treats -1 as no data and replies with
     * failure.
     */
    public int Gindex = -1;
    private AlertDialog.Builder builder;

    /**
     * Page number sent with the comment requests. load() sets it to 1.
     */
    private int count;
    /**
     * When true, "开始游戏" launches through the downloaded-game record. When false, it checks for a
     * game folder named after the game under PathBase. Set by loadDownLayout and by the
     * download-finish callback.
     */
    private boolean isNew;

    private APopH5Tip popH5Tip;
    /**
     * Counts automatic shows of the H5 tip, so the dialog opens by itself at most once.
     */
    private int tagTip;

    /**
     * Receives the single reply from gameLoadData. what is 1 when data is usable and 0 otherwise.
     */
    @SuppressLint("HandlerLeak")
    Handler reLoad = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // When Gindex is -1, gameLoadData never sets arg1, so it stays 0 and this branch runs
            // too. That is harmless, because finishRefresh is only called when refreshLayout
            // exists.
            if (msg.arg1 == REFRESH)
            {
                if (refreshLayout != null)
                {
                    refreshLayout.finishRefresh();
                    isRefresh = false;
                }
            }

            // A usable reply rebuilds the detail layout. Anything else replaces the screen with
            // the retry view.
            if (msg.what == 1)
            {
                reLoad();
            } else
            {
                noDate();
            }
        }
    };

    // 得到图片加载完成后的分享图片
    @SuppressLint("HandlerLeak")
    Handler shareHeight = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                shareView = new AdetailShare(mainAlone, data.gindex, SharePath, data.gameName, data.userName,
                        data.picPath, 0);

                // After sharing, the flower count is refreshed, but only when the detail tab is
                // the one on screen.
                shareView.SetOnFinish(new AdetailShare.OnShareFinish()
                {
                    @Override
                    public void OnFinish()
                    {
                        if (nowRelativeLayout instanceof AGameDetailTabDetail)
                        {
                            ((AGameDetailTabDetail) nowRelativeLayout).initFlowersCount();
                        }
                    }
                });

                int space = MainActive.dpToPx(45);

                gameShare = new BallGameShare(inflater, mainAlone, aDetail, shadow, shareView);

                gameShare.show(BFirstPage.headHeight + height + space * 2);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    // 初始化当前选中的标签
    @SuppressLint("HandlerLeak")
    Handler initHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                initButton();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Worker thread body. It requests one page of ten comments, stores the total in
     * DRemberValue.commentCount and appends each entry to commentList. On success it posts
     * loadCommentHandler to relabel the tab. On a non-1 status or any exception nothing is posted,
     * so the count stays -1 and the next Init or reLoad fetches again.
     */
    Runnable loadComment = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                String url = DWebConfig.apiBase + "?action=comments" + "&gindex=" + data.gindex + "&page=" + count
                        + "&limit=10" + "&token=" + DRemberValue.Login.token;
                String aller = OWeb.GetUrl(url);
                if (aller != null)
                {
                    JSONObject json = new JSONObject(aller);
                    if (json.getInt("status") == 1)
                    {
                        JSONObject dJson = json.getJSONObject("data");
                        // The count doubles as the "already fetched" marker. Init and reLoad only
                        // start this worker while it is -1.
                        DRemberValue.commentCount = dJson.getInt("count");
                        JSONArray array = dJson.getJSONArray("comment");
                        for (int i = 0; i < array.length(); i++)
                        {
                            DGameComment dGameComment = new DGameComment(array.getJSONObject(i));
                            // Entries are appended to the shared list. onRefresh is what replaces
                            // the list with an empty one.
                            DRemberValue.commentList.add(dGameComment);
                        }
                        loadCommentHandler.sendMessage(loadCommentHandler.obtainMessage());
                    } else
                    {
                        json.getInt("status");
                    }
                }
            } catch (Exception e)
            {

            }
        }
    };

    /**
     * Same flow as loadComment, but for the featured comments. It fills competitiveCount and
     * competitiveList and reports to loadcompetitiveHandler.
     */
    Runnable loadCompetitive = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                String url = DWebConfig.apiBase + "?action=fine_comments_game" + "&gindex=" + data.gindex + "&page="
                        + count + "&limit=10" + "&token=" + DRemberValue.Login.token;
                String aller = OWeb.GetUrl(url);
                if (aller != null)
                {
                    JSONObject json = new JSONObject(aller);
                    if (json.getInt("status") == 1)
                    {
                        JSONObject dJson = json.getJSONObject("data");
                        DRemberValue.competitiveCount = dJson.getInt("count");

                        JSONArray array = dJson.getJSONArray("comment");
                        for (int i = 0; i < array.length(); i++)
                        {
                            DGameComment dGameComment = new DGameComment(array.getJSONObject(i));
                            DRemberValue.competitiveList.add(dGameComment);
                        }
                        loadcompetitiveHandler.sendMessage(loadcompetitiveHandler.obtainMessage());
                    } else
                    {
                        json.getInt("status");
                    }
                }
            } catch (Exception e)
            {

            }
        }
    };

    /**
     * Relabels the featured-comments tab from the cached count. A count of 10000 or more goes
     * through changeCommnents, so 12345 shows as "精评(1.2万)".
     */
    @SuppressLint("HandlerLeak")
    Handler loadcompetitiveHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            String text = null;
            if (DRemberValue.competitiveCount >= 10000)
            {
                text = changeCommnents(DRemberValue.competitiveCount);
            } else
            {
                text = String.valueOf(DRemberValue.competitiveCount);
            }
            ((RadioButton) mainAlone.findViewById(R.id.gameCompetitiveRadioButton)).setText("精评" + "(" + text + ")");
        }
    };

    /**
     * Relabels the comments tab the same way, for example "评论(87)" for 87 or "评论(1.2万)" for 12345.
     */
    @SuppressLint("HandlerLeak")
    Handler loadCommentHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            String text = null;
            if (DRemberValue.commentCount >= 10000)
            {
                text = changeCommnents(DRemberValue.commentCount);
            } else
            {
                text = String.valueOf(DRemberValue.commentCount);
            }
            ((RadioButton) mainAlone.findViewById(R.id.gameCommentRadioButton)).setText("评论" + "(" + text + ")");
        }
    };

    /**
     * Decodes cached pictures off the UI thread into bmps. Slot 0 is reloaded from picPathBig only
     * while it holds the placeholder, null or a recycled bitmap. Big picture i goes into slot i +
     * 1, matching the array that load() sized to bigPicList.length + 1.
     */
    Runnable run = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                if (bmps[0] == DRemberValue.LoadBitmap || bmps[0] == null || bmps[0].isRecycled())
                {
                    byte[] aller = RCache.ReadCache(data.picPathBig);
                    if (aller != null)
                    {
                        // Each decoded picture posts loadbigPic, so the gallery refreshes as soon
                        // as that picture is ready.
                        bmps[0] = OBitmap.LoadBitmap(aller);
                        @SuppressWarnings("deprecation")
                        Message msg = loadbigPic.obtainMessage();
                        loadbigPic.sendMessage(msg);
                    }
                }
                if (data != null && data.bigPicList != null)
                {
                    for (int i = 0; i < data.bigPicList.length; i++)
                    {
                        try
                        {
                            // A 10 ms pause between the cache reads and decodes of successive
                            // pictures.
                            Thread.sleep(10);
                            byte[] aller = RCache.ReadCache(data.bigPicList[i]);
                            if (aller != null)
                            {
                                bmps[i + 1] = OBitmap.LoadBitmap(aller);
                            }
                            // A message is posted even when the cache read returned null. The
                            // gallery then redraws with the placeholder still in that slot.
                            @SuppressWarnings("deprecation")
                            Message msg = loadbigPic.obtainMessage();
                            loadbigPic.sendMessage(msg);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Tells the gallery adapter that bmps changed. This happens on the handler's thread because
     * the worker cannot touch views.
     */
    @SuppressLint("HandlerLeak")
    Handler loadbigPic = new Handler()
    {
        public void handleMessage(Message msg)
        {
            imagelist.notifyDataSetChanged();
        }
    };

    /**
     * Shows detailGroup1 and hides detailGroup. INVISIBLE keeps detailGroup's space in the layout.
     */
    Handler radioButtonChangge = new Handler()
    {
        public void handleMessage(Message msg)
        {
            detailGroup.setVisibility(View.INVISIBLE);
            detailGroup1.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Shows detailGroup again and removes detailGroup1. GONE also frees its space in the layout.
     */
    Handler radioButtonChangge1 = new Handler()
    {
        public void handleMessage(Message msg)
        {
            detailGroup.setVisibility(View.VISIBLE);
            detailGroup1.setVisibility(View.GONE);
        }
    };

    /**
     * 游戏底部Button切换方法
     */
    OnClickListener onGameTabClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // While a refresh is replacing data, a tap would build a tab from stale data, so it is
            // ignored.
            if (isRefresh) return;
            // Container that holds exactly one tab view at a time. Each call* method empties it
            // first.
            LinearLayout fillLayout = (LinearLayout) findViewById(R.id.game_detail_fill);
            if (nowRelativeLayout != null)
            {
                nowRelativeLayout = null;
            }
            // The tab view fills the container, pinned to both its top and bottom.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The three tab buttons rebuild the content area. The visitor and send-score buttons
            // open another screen and leave the current tab in place.
            if (v.getId() == R.id.gameDetailRadioButton)
            {
                callGameDetail(v.getId(), fillLayout, params);
            } else if (v.getId() == R.id.gameCommentRadioButton)
            {
                callGameComment(v.getId(), fillLayout, params);

            } else if (v.getId() == R.id.gameCompetitiveRadioButton)
            {
                callCameCompetitiveComment(v.getId(), fillLayout, params);

            } else if (v.getId() == R.id.game_visitor_button)
            {
                callCommentStar(v.getId());

            } else if (v.getId() == R.id.gameScendScoreRadioButton)
            {
                callSendScore(v.getId());
            }

        }
    };

    /**
     * Detail tab (gameDetailTab 0). The saved value lets initButton restore this tab later. The
     * download bar is shown and the comment-entry bar hidden. SetMakeLayout runs before addView,
     * and Init after it.
     */
    private void callGameDetail(int id, LinearLayout fillLayout, RelativeLayout.LayoutParams params)
    {
        scroll.setBottomMove(false);
        scroll.setLoadComment(false);
        DRemberValue.gameDetailTab = 0;
        fillLayout.removeAllViews();
        downGameLayout.setVisibility(View.VISIBLE);
        spitLayout.setVisibility(View.GONE);
        nowRelativeLayout = new AGameDetailTabDetail(mainAlone);
        ((AGameDetailTabDetail) nowRelativeLayout).SetMakeLayout(inflater, mainAlone, data, aDetail);
        fillLayout.addView(nowRelativeLayout, params);
        ((AGameDetailTabDetail) nowRelativeLayout).Init();
    }

    /**
     * Comments tab (gameDetailTab 1). The scroll view is switched to comment-loading mode and
     * given to the tab, and the comment-entry bar replaces the download bar.
     */
    private void callGameComment(int id, LinearLayout fillLayout, RelativeLayout.LayoutParams params)
    {
        fillLayout.removeAllViews();
        scroll.setBottomMove(false);
        scroll.setLoadComment(true);
        DRemberValue.gameDetailTab = 1;
        downGameLayout.setVisibility(View.GONE);
        spitLayout.setVisibility(View.VISIBLE);
        nowRelativeLayout = new AGameDetailTabComment(mainAlone);
        ((AGameDetailTabComment) nowRelativeLayout).SetMakeLayout(inflater, mainAlone, scroll, aDetail);
        fillLayout.addView(nowRelativeLayout, params);
        ((AGameDetailTabComment) nowRelativeLayout).Init();
    }

    /**
     * Featured-comments tab (gameDetailTab 2). It is set up like the comments tab, but uses
     * AGameDetailTabCompetitiveComment.
     */
    private void callCameCompetitiveComment(int id, LinearLayout fillLayout, RelativeLayout.LayoutParams params)
    {
        fillLayout.removeAllViews();
        scroll.setBottomMove(false);
        scroll.setLoadComment(true);
        DRemberValue.gameDetailTab = 2;
        downGameLayout.setVisibility(View.GONE);
        spitLayout.setVisibility(View.VISIBLE);
        nowRelativeLayout = new AGameDetailTabCompetitiveComment(mainAlone);
        ((AGameDetailTabCompetitiveComment) nowRelativeLayout).SetMakeLayout(inflater, mainAlone, scroll, aDetail);
        fillLayout.addView(nowRelativeLayout, params);
        ((AGameDetailTabCompetitiveComment) nowRelativeLayout).Init();
    }

    /**
     * Opens a new MainAlone with screen type 21, passing the game index and name.
     */
    private void callCommentStar(int id)
    {
        Intent t_Intent = new Intent();
        t_Intent.setClass(mainAlone, MainAlone.class);
        t_Intent.putExtra("type", 21);
        t_Intent.putExtra("gindex", data.gindex);
        t_Intent.putExtra("gname", data.gameName);
        mainAlone.startActivity(t_Intent);

    }

    /**
     * Opens a new MainAlone with screen type 14, passing the game index and name.
     */
    private void callSendScore(int id)
    {
        Intent t_Intent = new Intent();
        t_Intent.setClass(mainAlone, MainAlone.class);
        t_Intent.putExtra("type", 14);
        t_Intent.putExtra("gindex", data.gindex);
        t_Intent.putExtra("gname", data.gameName);
        mainAlone.startActivity(t_Intent);
    }

    /**
     * Only builds the empty layout. SetMakeLayout must run before Init, because both rely on
     * inflater, mainAlone and Gindex.
     */
    public ADetailGindex(Context context)
    {
        super(context);
    }

    /**
     * Drops the bitmap references held in bmps by setting each visited slot to null. Any exception
     * while walking the array is caught and printed.
     */
    public void dispose()
    {
        if (needDispose)
        {
            try
            {
                for (int i = 0; i < bmps.length; i++)
                {
                    if (bmps[i] != null || bmps[i] == DRemberValue.LoadBitmap || !bmps[i].isRecycled())
                    {
                        bmps[i].isRecycled();
                        bmps[i] = null;
                    }
                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    // 初始化
    public void SetMakeLayout(LayoutInflater inflater, MainAlone main, int index, boolean isfree)
    {
        // aDetail is this view. It is handed to the tab views and the share popup so they can call
        // back into this screen.
        this.inflater = inflater;
        this.mainAlone = main;
        aDetail = this;
        loading = false;
        isNew = false;
        // free Game
        this.isfree = LFreeGame.isFreeGame(index + "");

        // The comment dialog layout is unwrapped to its inner a_d_comment_layout so it can be used
        // as a dialog view.
        dialogCommentLayout = (RelativeLayout) this.inflater.inflate(R.layout.pop_comment_dialog, null);
        dialogCommentLayout = (RelativeLayout) dialogCommentLayout.findViewById(R.id.a_d_comment_layout);
        builder = new AlertDialog.Builder(main).setView(dialogCommentLayout);
        dialog = builder.create();

        // Stored before any worker starts, because gameLoadData and getRelationWithAuthor read it.
        Gindex = index;

        LSetVisitor.SetVisitor(index);

        // Clearing data makes Init take the load-from-source path instead of reusing an old game.
        data = null;
        // 初始化布局 添加加载布局信息
        LinearLayout v = (LinearLayout) this.inflater.inflate(R.layout.box_loading, null);
        // The loading placeholder is the only child of this view until reLoad or noDate calls
        // removeAllViews.
        v = (LinearLayout) v.findViewById(R.id.b_loadinglayout);
        RelativeLayout.LayoutParams pppp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.addView(v, pppp);

        // From here on, dialog wraps down_detail_layout, which popDownGamedialog fills with the
        // purchase prompt.
        downLayout = (LinearLayout) this.inflater.inflate(R.layout.down_detail_layout, null);
        builder = new AlertDialog.Builder(main).setView(downLayout);
        dialog = builder.create();
    }

    /**
     * Receives the result of a game update. what 1 rebuilds the screen, reselects the saved tab
     * and refreshes the flower count. Any other value shows a failure toast.
     */
    @SuppressLint("HandlerLeak")
    Handler changeDownStatusHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                reLoad();
                try
                {
                    initButton();

                    if (nowRelativeLayout instanceof AGameDetailTabDetail)
                    {
                        ((AGameDetailTabDetail) nowRelativeLayout).initFlowersCount();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            } else
            {
                Toast.makeText(mainAlone, "游戏更新失败", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * callOnClick runs onGameTabClick to build the tab's content, and setChecked then syncs the
     * radio state. A gameDetailTab value other than 0, 1 or 2 leaves the current tab as it is.
     */
    private void initButton()
    {
        if (DRemberValue.gameDetailTab == 1)
        {
            ((RadioButton) mainAlone.findViewById(R.id.gameCommentRadioButton)).callOnClick();
            ((RadioButton) mainAlone.findViewById(R.id.gameCommentRadioButton)).setChecked(true);
        } else if (DRemberValue.gameDetailTab == 0)
        {
            ((RadioButton) mainAlone.findViewById(R.id.gameDetailRadioButton)).callOnClick();
            ((RadioButton) mainAlone.findViewById(R.id.gameDetailRadioButton)).setChecked(true);
        } else if (DRemberValue.gameDetailTab == 2)
        {
            ((RadioButton) mainAlone.findViewById(R.id.gameCompetitiveRadioButton)).callOnClick();
            ((RadioButton) mainAlone.findViewById(R.id.gameCompetitiveRadioButton)).setChecked(true);
        }
    }

    /**
     * Short count label with one truncated decimal in units of ten thousand. For 12345: yi = 1,
     * yin = 2345, yi0 = 2, giving "1.2万". 99999 gives "9.9万" (truncated, not rounded), 100000
     * gives "10.0万", and values below 10000 come back as plain digits.
     */
    private String changeCommnents(int comments)
    {
        String text = "";
        if (comments < 10000)
        {
            text = comments + "";
        } else
        {
            int yi = comments / 10000;
            int yin = comments % 10000;
            int yi0 = yin / 1000;
            text = yi + "." + yi0 + "万";
        }
        return text;
    }

    /**
     * With data already assigned (the field is public), it builds the screen at once and starts
     * only the comment-count workers whose count is still -1. Without data, it starts a LOCAL
     * gameLoadData worker, and the reLoad handler continues from there.
     */
    public void Init()
    {
        if (data != null)
        {
            ScrollType = 0;
            load();
            if (DRemberValue.commentCount == -1)
            {
                Thread getMessage = new Thread(loadComment);
                getMessage.setDaemon(true);
                getMessage.start();
            }
            if (DRemberValue.competitiveCount == -1)
            {
                Thread getMessage = new Thread(loadCompetitive);
                getMessage.setDaemon(true);
                getMessage.start();
            }
        } else
        {
            Thread getMessage = new Thread(new gameLoadData(LOCAL));
            getMessage.setDaemon(true);
            getMessage.start();
        }
    }

    /**
     * 加载界面
     */
    public void load()
    {
        // Opening a game moves it to the front of the recent-games history.
        if (data != null)
        {
            writeHistory();
        }
        ((Button) mainAlone.findViewById(R.id.a_detailback)).setOnClickListener(this);
        try
        {
            // Sizes bmps as bigPicList.length + 1, so three big pictures give four slots. Slot 0
            // reuses the game's cover only if it is a real, unrecycled bitmap wider than 320 px.
            // Every other slot starts as the shared placeholder until the run worker decodes it.
            if (data.bigPicList != null && data.bigPicList.length > 0)
            {
                needDispose = true;
                bmps = new Bitmap[data.bigPicList.length + 1];
                for (int i = 0; i < bmps.length; i++)
                {
                    if (i == 0 && data.UseBitmap() != DRemberValue.LoadBitmap && data.UseBitmap() != null
                            && !data.UseBitmap().isRecycled() && data.UseBitmap().getWidth() > 320)
                    {
                        bmps[0] = data.UseBitmap();
                    } else
                    {
                        bmps[i] = DRemberValue.LoadBitmap;
                    }
                }
            } else
            {
                // Without big pictures there is a single placeholder slot, and the run worker only
                // tries to load the cover.
                bmps = new Bitmap[1];
                bmps[0] = DRemberValue.LoadBitmap;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The worker fills bmps in place. imagelist is built on the same array, so decoded
        // pictures show after loadbigPic calls notifyDataSetChanged.
        Thread getMessage = new Thread(run);
        getMessage.setDaemon(true);
        getMessage.start();
        imagelist = new BCGameDetail(mainAlone, bmps);

        // Writes the cover to SharePath for the share popup. It writes, deletes the file, reloads
        // the bitmap through data.LoadBitmap, then writes the reloaded bitmap. Errors are printed
        // and the screen carries on.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Bitmap b = data.UseBitmap();
                    OBitmap.saveALLPathBmp(SharePath, b, Bitmap.CompressFormat.PNG);

                    File temp = new File(SharePath);
                    if (temp.exists())
                    {
                        temp.delete();
                    }
                    data.LoadBitmap();
                    b = data.UseBitmap();
                    OBitmap.saveALLPathBmp(SharePath, b, Bitmap.CompressFormat.PNG);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

        // Page-indicator grid with one column per slot, so three big pictures give four dots.
        listPoint = (GridView) mainAlone.findViewById(R.id.a_round_point);
        listPoint.setClickable(true);
        listPoint.setFastScrollEnabled(false);
        pointlist = new BCSmallPoint(mainAlone, bmps);
        listPoint.setAdapter(pointlist);
        listPoint.setNumColumns(bmps.length);

        list = (BCIndexGallery) mainAlone.findViewById(R.id.a_detailimages);
        // Mode 0 registers the H5 support check and creates popH5Tip when it finishes, without
        // opening the dialog.
        initPopH5Tip(0);
        // This listener returns true and is never removed, so every draw writes the gallery's
        // measured height into the static height and into the scroll view's levelHeight.
        list.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                height = list.getMeasuredHeight();
                scroll.openLevelHeight = true;
                scroll.levelHeight = height;
                return true;
            }
        });

        list.hidePoint(true);
        list.setOnItemClickListener(this);
        // pointCount is the modulus onItemSelected uses to map a gallery position to a dot.
        list.pointCount = bmps.length;
        list.setAdapter(imagelist);

        // Starts at 100 times the slot count, a multiple of pointCount. With four slots that is
        // position 400, and 400 % 4 = 0, the first dot.
        list.setSelection(bmps.length * 100);
        list.setOnItemSelectedListener(this);

        // Comment paging restarts at page 1 for each load.
        count = 1;

        ((LinearLayout) mainAlone.findViewById(R.id.a_scroll_space)).setOnTouchListener(this);
        // Pull-to-refresh calls onRefresh on this view.
        refreshLayout = (BClineatRefreshableView) mainAlone.findViewById(R.id.a_refresh_layout);
        refreshLayout.setRefreshListener(this);

        detailGroup = (RadioGroup) mainAlone.findViewById(R.id.gameTabRadioGroup);

        // Records the tab group's height only while the static value is 0, so the first measured
        // height stays for later screens too.
        detailGroup.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                if (heightGroupB == 0)
                {
                    heightGroupB = detailGroup.getMeasuredHeight();
                }
                return true;
            }
        });

        scroll = (MyScrollView) mainAlone.findViewById(R.id.a_detailscroll);
        scroll.setVerticalScrollBarEnabled(false);
        // Read before layout, so this can be 0. The gallery's pre-draw listener replaces it with
        // the measured height on the next draw.
        height = scroll.getHeight();

        scroll.setOnScrollListener(new MyScrollView.OnScrollListener()
        {
            @Override
            public void onScrollStop()
            {
            }

            @Override
            public void onScroll()
            {
                // Bottom check: the child's height minus the viewport gives the largest scrollY.
                // For example, 2000 - 1200 = 800, and scrollY 800 or more sets ScrollType to 1.
                View view = (View) scroll.getChildAt(0);
                int diff = (view.getHeight() - scroll.getHeight());
                int ty = scroll.getScrollY();

                if (ty >= diff)
                {
                    ScrollType = 1;
                } else
                {
                    ScrollType = 0;
                }
            }

        });

        // Looked up before loadDownLayout and the tab handlers, which toggle these two bars.
        spitLayout = (RelativeLayout) mainAlone.findViewById(R.id.spit_layout);
        downGameLayout = (RelativeLayout) mainAlone.findViewById(R.id.a_down_game_layout);
        // 下载控件
        loadDownLayout();
        // 游戏详情
        ((RadioButton) mainAlone.findViewById(R.id.gameDetailRadioButton)).setOnClickListener(onGameTabClick);
        ((RadioButton) mainAlone.findViewById(R.id.gameDetailRadioButton)).setTextSize(DRemberValue.device.frontSize);
        // 游戏评论
        ((RadioButton) mainAlone.findViewById(R.id.gameCommentRadioButton)).setOnClickListener(onGameTabClick);
        ((RadioButton) mainAlone.findViewById(R.id.gameCommentRadioButton)).setTextSize(DRemberValue.device.frontSize);

        // 精评
        ((RadioButton) mainAlone.findViewById(R.id.gameCompetitiveRadioButton)).setOnClickListener(onGameTabClick);
        ((RadioButton) mainAlone.findViewById(R.id.gameCompetitiveRadioButton)).setTextSize(DRemberValue.device.frontSize);

        // 送分
        ((Button) mainAlone.findViewById(R.id.gameScendScoreRadioButton)).setOnClickListener(onGameTabClick);
        ((Button) mainAlone.findViewById(R.id.gameScendScoreRadioButton)).setTextSize(DRemberValue.device.frontSize);

        // 游客试玩
        ((Button) mainAlone.findViewById(R.id.game_visitor_button)).setOnClickListener(onGameTabClick);
        ((Button) mainAlone.findViewById(R.id.game_visitor_button)).setTextSize(DRemberValue.device.frontSize);

        // The send-score button only appears for games with open_vote equal to 1.
        if (data.open_vote == 1)
        {
            ((Button) mainAlone.findViewById(R.id.gameScendScoreRadioButton)).setVisibility(View.VISIBLE);
        } else
        {
            ((Button) mainAlone.findViewById(R.id.gameScendScoreRadioButton)).setVisibility(View.GONE);
        }

        spitText = (TextView) mainAlone.findViewById(R.id.comment_self_text);
        ((RelativeLayout) mainAlone.findViewById(R.id.spit_layout)).setOnClickListener(this);
        spitText.setOnClickListener(this);

        // Labels the tabs from cached counts. Here 10000 or more shows the fixed text "1万多", while
        // the handlers later show changeCommnents output. A count of -1 leaves the layout's own
        // text until the worker replies.
        if (DRemberValue.commentCount >= 0)
        {
            String text = "";
            if (DRemberValue.commentCount >= 10000)
            {
                text = "1万多";
            } else
            {
                text = String.valueOf(DRemberValue.commentCount);
            }

            ((RadioButton) mainAlone.findViewById(R.id.gameCommentRadioButton)).setText("评论" + "(" + text + ")");
        }

        if (DRemberValue.competitiveCount >= 0)
        {
            String text = "";
            if (DRemberValue.competitiveCount >= 10000)
            {
                text = "1万多";
            } else
            {
                text = String.valueOf(DRemberValue.competitiveCount);
            }

            ((RadioButton) mainAlone.findViewById(R.id.gameCompetitiveRadioButton)).setText("精评" + "(" + text + ")");
        }

        // Title bar, whose height is needed before the tab is chosen and the share popup placed.
        final RelativeLayout t_layout = (RelativeLayout) mainAlone.findViewById(R.id.title);

        // On the first load it waits for the title's first pre-draw to record heightTitle, then
        // posts initHandler and shareHeight once and removes itself. When initB is already true,
        // both are posted at once.
        if (!initB)
        {

            t_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {
                    heightTitle = t_layout.getMeasuredHeight();
                    if (!initB)
                    {
                        initHandler.sendMessage(initHandler.obtainMessage());
                        shareHeight.sendMessage(shareHeight.obtainMessage());
                        initB = true;
                    }
                    t_layout.getViewTreeObserver().removeOnPreDrawListener(this);

                    return true;
                }
            });

        } else
        {
            initHandler.sendMessage(initHandler.obtainMessage());
            shareHeight.sendMessage(shareHeight.obtainMessage());
        }
    }

    /**
     * Sets up the download bar for three states: this game is downloading, it is already
     * downloaded, or it is not yet downloaded. A 7/3 weight split shows the side button next to
     * the main button, and 10/0 gives the main button the full row.
     */
    private void loadDownLayout()
    {
        downLayoutIn = (RelativeLayout) mainAlone.findViewById(R.id.a_down_layout_in);
        textProgress = (TextView) mainAlone.findViewById(R.id.a_detail_text);
        DownButton = (BCBackProgressView) mainAlone.findViewById(R.id.a_detailbutton);
        vipPlayH5 = (TextView) mainAlone.findViewById(R.id.vip_play_start);

        // A game in the active download list skips to the progress branch at the end.
        if (!DRemberValue.dService.dwonMulControl.FindGameForGameList(data.gindex))
        {
            DGameDataRe dLocalGame = new DGameDataRe(data.userName, data.gameName, data.msg, data.guid, data.ver,
                    data.picPathBig, data.picPath, data.gindex, data.price, data.entergame, data.wordNum, data.size);
            // 1 可以更新
            int status = DRemberValue.dService.dwonMulControl.FindGameDownOverList(dLocalGame);
            if (status != 0)
            {
                textProgress.setText("开始游戏");
                DownButton.mode = 2;
                // Update available: the game can be played, and a side "更新" button is shown that
                // starts the update.
                if (status == 1)
                {
                    isNew = true;
                    setLayoutWeight(downLayoutIn, 7, 0);
                    setLayoutWeight(vipPlayH5, 3, 0);
                    vipPlayH5.setText("更新");
                    vipPlayH5.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            try
                            {

                                // UpdateGame gives the game's position in
                                // DRemberValue.DownGameList, or -1 on failure, which shows a
                                // toast.
                                int pos = DRemberValue.dService.dwonMulControl.UpdateGame(data.gindex);
                                if (pos == -1)
                                {
                                    ToastUtil.showToast(mainAlone, "更新失败。");
                                } else
                                {

                                    // Once the user confirms in the flower tips dialog, a blocking
                                    // loader is shown. Success and failure callbacks are then
                                    // registered on the list entry. Both cancel the loader and
                                    // report to changeDownStatusHandler. On success, the flower
                                    // count from the dialog is stored in data first.
                                    final AUpdateGameFlowersTips updateFlowersDialog = new AUpdateGameFlowersTips(
                                            mainAlone);
                                    updateFlowersDialog.show(data.gindex);
                                    updateFlowersDialog.SetOnUpdateEvent(new AUpdateGameFlowersTips.UpdateEvent()
                                    {
                                        @Override
                                        public void onUpdateEvent(final int flowers)
                                        {
                                            showLoad("请稍候...");
                                            DRemberValue.DownGameList.get(pos).UpdateGame(data);
                                            DRemberValue.DownGameList.get(pos)
                                                    .SetDownData(new DDownOverData.onStartDownData()
                                                    {
                                                        @Override
                                                        public void OnDown()
                                                        {
                                                            if (loadDialog != null)
                                                            {
                                                                loadDialog.cancel();
                                                            }
                                                            // 设置当前游戏鲜花数
                                                            data.gameFlowerCon = flowers;
                                                            Message msg = changeDownStatusHandler.obtainMessage();
                                                            msg.what = 1;
                                                            changeDownStatusHandler.sendMessage(msg);
                                                        }
                                                    });

                                            DRemberValue.DownGameList.get(pos)
                                                    .SetFailUpdate(new DDownOverData.onFailUpdate()
                                                    {
                                                        @Override
                                                        public void OnDo()
                                                        {
                                                            if (loadDialog != null)
                                                            {
                                                                loadDialog.cancel();
                                                            }
                                                            Message msg = changeDownStatusHandler.obtainMessage();
                                                            msg.what = 0;
                                                            changeDownStatusHandler.sendMessage(msg);
                                                        }
                                                    });
                                        }
                                    });
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                                ToastUtil.showToast(mainAlone, "更新失败。");
                            }

                        }
                    });

                } else if (status == 3)
                {
                    // Status 3: the game is played through the downloaded record (isNew), and the
                    // main button takes the whole row.
                    isNew = true;
                    setLayoutWeight(downLayoutIn, 10, 0);
                    setLayoutWeight(vipPlayH5, 0, 0);

                } else
                {
                    // Other downloaded states play from the name-based folder under PathBase.
                    // There is no side button.
                    isNew = false;
                    setLayoutWeight(downLayoutIn, 10, 0);
                    setLayoutWeight(vipPlayH5, 0, 0);// 不适合更新
                }
            } else
            {

                // Not downloaded: the main button shares the row with an "在线玩" side button.
                setLayoutWeight(downLayoutIn, 7, 0);
                setLayoutWeight(vipPlayH5, 3, 0);

                // The label is chosen in this order: queued, free new release, already bought,
                // member, then price.
                if (LDownTaskList.getInstance().isContainThisGame(data.gindex))
                {
                    textProgress.setText("排队中");
                    DownButton.mode = 0;
                } else
                {
                    if (isfree)
                    {
                        textProgress.setText("下载(近期新作免积分下载)");
                        DownButton.mode = 0;
                    } else if (DRemberValue.Login.IsBuy(data.gindex))
                    {
                        textProgress.setText("下载(已购买)");
                        DownButton.mode = 0;
                    } else if (DRemberValue.Login.IsVip())
                    {
                        textProgress.setText("下载(会员免费下载)");
                        DownButton.mode = 0;
                    } else
                    {
                        // For price 50 this reads "下载(50点积分 )". For price 0 or less it reads
                        // "下载(免费)". DownButton's click handler matches the "下载(" prefix.
                        String price = data.price > 0 ? data.price + "点积分 )" : "免费)";
                        textProgress.setText("下载(" + price);
                        DownButton.mode = 0;
                    }
                }
                vipPlayH5.setText("在线玩");
                // Online play needs DRemberValue.HaveWeb. On the first tap without a popup it
                // calls initPopH5Tip(1), which opens the dialog when the check finishes. Later
                // taps open it directly.
                vipPlayH5.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (DRemberValue.HaveWeb)
                        {
                            if (popH5Tip == null)
                            {
                                initPopH5Tip(1);
                            } else
                            {
                                popH5Tip.ShowDialog(data.gindex, DRemberValue.PathBase + "share.png", data.gameName,
                                        data.userName, data.picPath, data.highSize, data.size, data.lowSize);
                            }
                        } else
                        {
                            Toast.makeText(mainAlone, "网络异常，请修复网络后重试。", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        } else
        {
            // 正在下载
            textProgress.setText("下载中...");

            // While downloading, the bar takes the full row and there is no side button.
            setLayoutWeight(downLayoutIn, 10, 0);
            setLayoutWeight(vipPlayH5, 0, 0);

            DDownFileList fl = new DDownFileList(data.guid, data.ver + "", data.gameName, data.msg, data.UseBitmap(),
                    data.picPath, data.gindex, data.qualityOph);
            // nowLength is set to 0, so per is 0 here: 0 / size * 100. Even with size 0, the NaN
            // result casts to 0. Real progress arrives later through updateHandler.
            fl.nowLength = 0;
            int per = (int) (1.0f * fl.nowLength / (data.size) * 1.0f * 100.0f);

            // The pool's entry type picks the label: 2 shows paused, 1 shows connecting.
            if (DRemberValue.dService.dwonMulControl.getDowningGame(data.gindex).type == 2)
            {
                textProgress.setText("暂停中...");
            } else if (DRemberValue.dService.dwonMulControl.getDowningGame(data.gindex).type == 1)
            {
                fl.downDes = OWRFile.FileSize(fl.nowLength) + "/" + OWRFile.FileSize(data.size) + "   " + fl.speed;
                textProgress.setText("连接中...");
            }
            DownButton.mode = 1;
            DownButton.setValue(per);

            // Registers the progress callbacks without the initial "preparing" message, since the
            // download already exists.
            downControl(fl, false);

        }

        // The action depends on the label text. "下载(…" or "下载", "开始游戏" and "排队中" go to DownGame.
        // Any other text is treated as an active download, toggled between pause (type 1) and
        // resume (type 2). A label change elsewhere must keep these strings in step.
        DownButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (textProgress.getText().toString().startsWith("下载(") || textProgress.getText().toString().equals("下载")
                        || textProgress.getText().toString().equals("开始游戏")
                        || textProgress.getText().toString().equals("排队中"))
                {
                    DownGame();// 表明可以下载
                } else
                {
                    // 暂停或继续下载
                    DDownFileList state = DRemberValue.dService.dwonMulControl.getDowningGame(data.gindex);
                    if (state.type == 2)
                    {
                        DRemberValue.dService.dwonMulControl.reStartOneTask(state);
                        textProgress.setText(state.downDes);
                    } else if (state.type == 1)
                    {
                        DRemberValue.dService.dwonMulControl.pauseOneTask(state);
                        textProgress.setText("暂停中...");
                    }
                }
            }
        });
    }

    /**
     * Width 0 with a weight, so sibling weights split the row, for example 7 and 3 give 70% and
     * 30%. The sign of type picks a left (0 or more) or right (negative) margin, and its absolute
     * value is the margin in dp. The parent must be a LinearLayout for these params to apply.
     */
    private void setLayoutWeight(View v, int weight, int type)
    {
        int w = MainActive.dpToPx(Math.abs(type));
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        pp.weight = weight;
        if (type >= 0)
        {
            pp.leftMargin = w;
        } else
        {
            pp.rightMargin = w;
        }
        v.setLayoutParams(pp);
    }

    private void initPopH5Tip(final int tip)
    {

        // Registers a completion callback through a static setter on LLoadGetPawnHigh, then starts
        // the check with loadPawn. Each call replaces the earlier callback.
        LLoadGetPawnHigh.SetOnLoadFinish(new LLoadGetPawnHigh.LoadFinish()
        {
            @Override
            public void OnLoadFinish()
            {
                try
                {
                    // The callback hops to the UI thread, because it creates and may show a
                    // dialog.
                    mainAlone.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            popH5Tip = APopH5Tip.getInstance(mainAlone, inflater, data.qualityOph, data.qualityOpl,
                                    data.gindex);
                            // Opens the dialog by itself only when the check was started by the
                            // online-play button (tip 1), and only the first time, since tagTip is
                            // then 1.
                            if (tip == 1)
                            {
                                if (tagTip == 0)
                                {
                                    tagTip = 0;
                                    popH5Tip.ShowDialog(data.gindex, DRemberValue.PathBase + "share.png",
                                            data.gameName, data.userName, data.picPath, data.highSize, data.size,
                                            data.lowSize);
                                    tagTip++;
                                }
                            }
                        }
                    });
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
        });
        // 检测该游戏是否支持H5游戏。
        LLoadGetPawnHigh.loadPawn(data);
    }

    /**
     * Puts a newly posted comment at the top of the comments tab when that tab is showing. Either
     * way, the comment tab label is rebuilt from the cached count.
     */
    public void addCmments(DGameComment comment)
    {
        try
        {
            if (nowRelativeLayout instanceof AGameDetailTabComment)
            {
                ((AGameDetailTabComment) nowRelativeLayout).addFirstComment(comment);
            } else if (nowRelativeLayout instanceof AGameDetailTabCompetitiveComment)
            {

            }
            loadCommentHandler.sendMessage(loadCommentHandler.obtainMessage());

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Records a finished download by reading list.BasePath + "/game.in" into
     * DRemberValue.DownGameList.
     */
    public void addNewDownOverGame(DDownFileList list)
    {
        DDownOverData overData = new DDownOverData(list.BasePath + "/game.in");
        DRemberValue.DownGameList.add(overData);
    }

    /**
     * Relabels both comment tabs from the cached counts after a 200 ms delay.
     */
    public void refreshCommentsCount()
    {
        loadCommentHandler.sendMessageDelayed(loadCommentHandler.obtainMessage(), 200);
        loadcompetitiveHandler.sendMessageDelayed(loadcompetitiveHandler.obtainMessage(), 200);
    }

    /**
     * Handles the main button. "开始游戏" launches the game. Otherwise, and also when the legacy game
     * folder is missing, it falls through to the claim, purchase and download checks.
     */
    private void DownGame()
    {

        if (textProgress.getText().toString().equals("开始游戏"))
        {

            if (this.data == null || this.data.gameName == null) return;
            String UMID = this.data.gameName.replaceAll("\\\\", "");
            TCAgent.onEvent(mainAlone, "游戏详情界面-开始游戏", UMID);
            // Downloaded-record path. Root path, title, index and resource list for the player
            // come from the download-over record. It stores the launch time as yyyy-MM-dd_HH:mm:ss
            // with finishDownTime "1", then starts the player for result code 100.
            if (isNew)
            {
                // 进入游戏
                System.gc();
                GameGlobals.gameRootPath = DRemberValue.dService.dwonMulControl.getDownOverGame(data.gindex).path;
                GameGlobals.defaultTitle = this.data.gameName;
                GameGlobals.gindex = this.data.gindex;// 读取数据
                // 写入新的时间
                Date now = new Date();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
                String readTime = df.format(now);
                DDownOverData data1 = DRemberValue.dService.dwonMulControl.getDownOverGame(this.data.gindex);
                if (data1 != null)
                {
                    data1.LGameTime = readTime;
                    data1.finishDownTime = "1";// 表示可以获取游戏时长
                    data1.WriteDownOverFile();
                }

                DRemberValue.gameDataLack = false;
                GameGlobals.fileIndex.clear();
                // GetHashRes fills resFiles, which becomes the player's file index. The old index
                // is cleared first.
                DRemberValue.dService.dwonMulControl.getDownOverGame(this.data.gindex).GetHashRes();

                GameGlobals.fileIndex = DRemberValue.dService.dwonMulControl.getDownOverGame(this.data.gindex).resFiles;

                GameGlobals.assetLoader = new AssetLoader();
                // 需要写游戏开始
                DRemberValue.BoxContext.StartGame(false);
                Intent t_Intent = new Intent();
                t_Intent.putExtra("guid", data.guid);
                t_Intent.putExtra("ver", data.ver);
                t_Intent.putExtra("gindex", data.gindex);
                t_Intent.putExtra("gamename", data.gameName);
                t_Intent.setClass(mainAlone, OrgPlayerActivity.class);
                mainAlone.startActivityForResult(t_Intent, 100);
                return;
            } else
            {

                // Legacy path. The game folder is PathBase + gameName + "/". If it exists, the
                // launch is stamped on the old record found by guid and version, and the player
                // starts without expecting a result.
                if (DRemberValue
                        .gameFileExist(DRemberValue.PathBase + this.data.gameName + "/"))
                {
                    System.gc();
                    GameGlobals.gameRootPath = DRemberValue.PathBase + this.data.gameName + "/";
                    GameGlobals.defaultTitle = this.data.gameName;
                    GameGlobals.gindex = this.data.gindex;// 读取数据
                    // 写入新的时间

                    Date now = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
                    String readTime = df.format(now);

                    // 获取旧游戏的值
                    DDownOverData d = DRemberValue.dService.dwonMulControl.FindOldGameDownOver(this.data.guid, this.data.ver);
                    if (d != null)
                    {
                        d.LGameTime = readTime;
                        d.finishDownTime = "1";// 表示可以获取游戏时长
                        d.WriteDownOverFile();
                    }
                    DRemberValue.gameDataLack = false;
                    // 需要写游戏开始
                    DRemberValue.BoxContext.StartGame(false);
                    Intent t_Intent = new Intent();
                    t_Intent.putExtra("isNewDown", "");
                    t_Intent.putExtra("guid", data.guid);
                    t_Intent.putExtra("ver", data.ver);
                    t_Intent.putExtra("gindex", data.gindex);
                    t_Intent.putExtra("gamename", data.gameName);
                    t_Intent.setClass(mainAlone, OrgPlayerActivity.class);
                    mainAlone.startActivity(t_Intent);
                    return;
                } else
                {
                    // The missing-data notice has no return after it, so the purchase and download
                    // checks below run next.
                    ReWarnDialog();
                }
            }
        }
        // Free new releases are claimed first. Bought games, members and games priced 0 or less
        // download directly. Priced games ask for confirmation.
        if (isfree)
        {
            checkFreeGame(data.gindex);
        } else if (!DRemberValue.Login.IsBuy(data.gindex))
        {
            if (DRemberValue.Login.IsVip())
            {
                Down();
            } else
            {
                if (data.price > 0)
                {
                    popDownGamedialog();
                } else
                {
                    Down();
                }
            }
        } else
        {
            Down();
        }
    }

    /**
     * Information-only dialog, whose button does nothing besides closing it.
     */
    public void ReWarnDialog()
    {
        new AlertDialog.Builder(mainAlone).setTitle("您的游戏数据包缺失，建议您重新下载游戏。")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                }).show();
    }

    /**
     * 检测存储空间，并创建存储信息对话框
     */
    public boolean Loading()
    {
        // Builds the storage summary view. Used fraction = (total - available) / total, and the
        // app's share = orangeTake / total. For example, 64 GB total with 16 GB free gives 0.75,
        // and 2 GB taken by the app gives 0.03125.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.box_gameloading_wait, null)
                .findViewById(R.id.game_load_layout);
        BCStorage storage = (BCStorage) layout.findViewById(R.id.game_load_storage);
        TextView storageText = (TextView) layout.findViewById(R.id.game_load_storage_text);
        long sdTotalSize = MainActive.getSDTotalSize();
        long sdAvailableSize = MainActive.getAppStorageFree();
        long orangeTake = DRemberValue.orangeTake;
        storage.setPer((float) ((sdTotalSize * 1.0 - sdAvailableSize * 1.0) / sdTotalSize * 1.0),
                (float) (orangeTake * 1.0 / sdTotalSize * 1.0));
        storageText.setText("总共:" + Formatter.formatFileSize(DRemberValue.BoxContext, sdTotalSize)
                + "(蓝影游戏占用:" + Formatter.formatFileSize(DRemberValue.BoxContext, orangeTake) + ")/可用:"
                + Formatter.formatFileSize(DRemberValue.BoxContext, sdAvailableSize));
        // Recreates progressDialog, which the two storage handlers cancel if it is showing.
        pBuilder = new AlertDialog.Builder(mainAlone).setView(layout);
        progressDialog = pBuilder.create();
        // True when free space is at least the game's size.
        return sdAvailableSize >= data.size;
    }

    public boolean isStoreEnough()
    {
        return Loading();
    }

    private void Down()
    {

        // Until the local game list has finished loading, it only shows a "still initialising"
        // toast.
        if (AppInforRead.localGameOver)
        {
            if (!isStoreEnough())
            {
                StoreLackDownHandler.sendMessage(StoreLackDownHandler.obtainMessage());
                new AlertDialog.Builder(mainAlone).setTitle("下载游戏失败-存储空间不足。")
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {

                            }
                        }).show();
            } else
            {
                StoreOKDownHandler.sendMessage(StoreOKDownHandler.obtainMessage());

                // The download task carries a DGameDataRe copy of the game, written to the game
                // cache before the task is added.
                DDownFileList dff = new DDownFileList(data.guid, data.ver + "", data.gameName, data.msg, data.UseBitmap(),
                        data.picPath, data.gindex, data.qualityOph);
                dff.gameData = new DGameDataRe(data.userName, data.gameName, data.minMsg, data.guid, data.ver,
                        data.picPathBig, data.picPath, data.gindex, data.price, data.entergame, data.wordNum, data.size);
                // 记录游戏缓存
                dff.gameData.writeGameCache();

                // When AddDownTask accepts the task, progress callbacks are registered with a
                // "preparing" message, and the bar widens to the full row.
                if (DRemberValue.dService.dwonMulControl.AddDownTask(dff, true))
                {
                    String name = data.gameName;
                    // 过滤掉
                    name = name.replaceAll("\\\\", "");
                    TCAgent.onEvent(mainAlone, "游戏详情界面-下载游戏", name);
                    downControl(dff, true);
                    setLayoutWeight(downLayoutIn, 10, 0);
                    setLayoutWeight(vipPlayH5, 0, 0);
                } else
                {
                    // 加入到等待队列
                    DWaitDownFileList wdff = new DWaitDownFileList(data.guid, data.ver + "", data.gameName, data.msg,
                            data.UseBitmap(), data.picPath, data.gindex, data.qualityOph, data.qualityOpl);

                    // A refused task goes to the waiting queue, unless the game is already queued
                    // or downloading. Each case gets its own toast.
                    if (!LDownTaskList.getInstance().isContainThisGame(wdff.gindex)
                            && !DRemberValue.dService.dwonMulControl.FindGameForGameList(data.gindex))
                    {

                        LDownTaskList.getInstance().addOneTask(wdff);
                        Toast.makeText(mainAlone, "已经添加到下载队列中", Toast.LENGTH_SHORT).show();
                        textProgress.setText("排队中");
                        DownButton.mode = 0;
                    } else
                    {
                        if (DRemberValue.dService.dwonMulControl.FindGameForGameList(data.gindex))
                        {
                            Toast.makeText(mainAlone, "该游戏正在下载", Toast.LENGTH_SHORT).show();
                        } else
                        {
                            Toast.makeText(mainAlone, "该游戏已经存在于下载队列中", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        } else
        {
            Toast.makeText(mainAlone, "数据初始化中...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a loader that the back key and outside taps cannot close. The reference is kept in
     * loadDialog so the update callbacks can cancel it.
     */
    public void showLoad(final String text)
    {
        loadDialog = null;
        LayoutInflater inflater = mainAlone.getLayoutInflater();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.pop_loading, null);
        TextView tv = (TextView) layout.findViewById(R.id.loadtext);
        tv.setText(text);
        loadDialog = new Dialog(mainAlone, R.style.loading_dialog);// 创建自定义样式dialog
        loadDialog.setCancelable(false); // 不可用“返回键”取消
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
        loadDialog.show();
    }

    // 注册下载进度与完成回调
    public void downControl(final DDownFileList ddf, boolean isFirst)
    {

        // New tasks show "preparing" at once through updateHandler with status -1 and progress 0.
        if (isFirst)
        {
            Message msg1 = updateHandler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putInt("status", -1);
            b1.putInt("progress", 0);
            b1.putInt("gindex", ddf.gindex);
            b1.putString("guid", ddf.GUID);
            b1.putInt("ver", ddf.ver);
            msg1.setData(b1);
            updateHandler.sendMessage(msg1);
        }

        // Callbacks are set on every pool in dwonList, not only the one running this game.
        // updateHandler drops messages whose gindex is not this game's.
        for (int i = 0; i < DRemberValue.dService.dwonMulControl.dwonList.size(); i++)
        {
            DRemberValue.dService.dwonMulControl.dwonList.get(i).SetDownProgress(new DownPool.OnDownProgress()
            {
                @Override
                public void OnGet(DDownFileList state)
                {
                    if (state.type == 1)
                    {
                        // Percentage of bytes received. For 3 MB of 12 MB, 3/12 * 100 = 25. Only
                        // type 1 states are reported.
                        int per = (int) (1.0f * state.nowLength / state.maxLength * 1.0f * 100.0f);
                        Message msg = updateHandler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putInt("status", 1);
                        b.putInt("progress", per);
                        b.putInt("gindex", state.gindex);
                        b.putString("guid", state.GUID);
                        b.putInt("ver", state.ver);

                        b.putString("sp", state.downDes);

                        msg.setData(b);
                        updateHandler.sendMessage(msg);
                    }
                }
            });
            DRemberValue.dService.dwonMulControl.dwonList.get(i).SetFinishProgress(new DownPool.onFinishDown()
            {
                @Override
                public void OnFinish(DDownFileList state)
                {
                    Message msg = updateHandler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putInt("status", 3);
                    b.putInt("progress", 100);
                    b.putInt("gindex", state.gindex);
                    b.putString("guid", state.GUID);
                    b.putInt("ver", state.ver);
                    msg.setData(b);
                    updateHandler.sendMessage(msg);
                    // Once a download finishes, the next "开始游戏" goes through the downloaded-record
                    // path.
                    isNew = true;
                }
            });
        }

    }

    /**
     * 判断了游戏是否可以下载
     */
    public int isCanDown(final int id)
    {

        // Starts at -999, so a failed request or unreadable reply returns the status that res maps
        // to the network-error text.
        int tipMessage = -999;
        try
        {
            String messag = OWeb.GetUrl(DWebConfig.apiBase + "?action=pay_for_game&gindex=" + id + "&token="
                    + DRemberValue.Login.token);

            try
            {

                JSONObject tit = new JSONObject(messag);
                tipMessage = tit.getInt("status");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return tipMessage;
    }

    @SuppressLint({ "InflateParams", "HandlerLeak" })
    public void popDownGamedialog()
    {
        // Does nothing while the dialog is already open, so repeated taps do not stack listeners.
        if (dialog != null)
        {
            if (!dialog.isShowing())
            {
                dialog.show();
                // 根据查询通知UI
                tv_content_1 = (TextView) downLayout.findViewById(R.id.tv_content_1);
                tv_bt_1 = (Button) downLayout.findViewById(R.id.tv_bt_1);
                tv_bt_2 = (Button) downLayout.findViewById(R.id.tv_bt_2);

                String context = "";
                // The prompt shows the user's points and the price. The last sentence depends on
                // whether the game has in-game flower payments (gameFlowerCon above 0).
                if (data.gameFlowerCon <= 0)
                {
                    context = "您当前的积分是" + DRemberValue.Login.money + "\n是否花费" + data.price + "点积分下载《"
                            + data.gameName + "》？\n该游戏内没有鲜花付费，请尽情玩耍吧。";
                } else
                {
                    context = "您当前的积分是" + DRemberValue.Login.money + "\n是否花费" + data.price + "点积分下载《"
                            + data.gameName + "》？\n该游戏支持游戏内鲜花付费功能。";
                }

                tv_content_1.setText(context);

                tv_bt_1.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                tv_bt_2.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        // Confirming runs the purchase request on a daemon thread, keeping network
                        // work off the UI thread.
                        Thread d = new Thread(canDownRunnable);
                        d.setDaemon(true);
                        d.start();
                    }
                });
            }
        }
    }

    /**
     * 当前游戏是否可以下载，这需要访问服务器
     */
    @SuppressLint({ "UseSparseArrays", "HandlerLeak" })
    Runnable canDownRunnable = new Runnable()
    {

        // Server status codes mapped to the messages shown on failure. The map is rebuilt on every
        // run.
        HashMap<Integer, String> res;
        private int status = -999;

        @SuppressLint("UseSparseArrays")
        @Override
        public void run()
        {

            try
            {
                res = new HashMap<Integer, String>();
                res.put(5, "手机会员无需积分购买游戏");
                res.put(-2, "游戏不存在或已删除");
                res.put(-3, "游戏未标价，不能购买");
                res.put(2, "免费游戏，无需购买");
                res.put(3, "已购买，无需重复购买");
                res.put(-5, "积分不足，游戏购买失败");
                res.put(1, "支付成功");
                res.put(-999, "服务器或者网络异常,请稍候重试。");

                status = isCanDown(data.gindex);

                // Every positive status goes on to download. Only 1 means points were just spent,
                // so only then are the local bought lists, saved login data, points balance and
                // bought count updated.
                if (status > 0)
                {
                    // 游戏可以购买
                    if (status == 1)
                    {
                        // 成功
                        DRemberValue.Login.buyedList.add(0, data.gindex);

                        DGameDataRe dataRe = new DGameDataRe(data.userName, data.gameName, data.msg, data.guid,
                                data.ver, data.picPathBig, data.picPath, data.gindex, data.price, data.entergame,
                                data.wordNum, data.size);

                        DRemberValue.Login.gameBuyedList.add(0, dataRe);

                        GameRache.WriteOrgLoginInfor();

                        DRemberValue.Login.money = DRemberValue.Login.money - data.price;

                        DRemberValue.Login.countBuyedGames++;
                    }
                    Message m = successDownHandler.obtainMessage();
                    m.what = status;
                    successDownHandler.sendMessage(m);

                } else
                {
                    // Statuses of 0 or below go to failDownHandler with the mapped text. A code
                    // missing from res sends a null obj.
                    Message message = failDownHandler.obtainMessage();
                    message.what = status;
                    message.obj = res.get(status);
                    failDownHandler.sendMessage(message);
                }

            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Logs the purchase with its price as an analytics event, then starts the download on the
     * handler's thread.
     */
    @SuppressLint("HandlerLeak")
    Handler successDownHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("积分", data.price);
            String name = data.gameName;
            // 过滤掉
            name = name.replaceAll("\\\\", "");

            TCAgent.onEvent(mainAlone, "游戏详情界面-购买游戏", name, map);
            Down();
        }
    };
    @SuppressLint("HandlerLeak")
    Handler failDownHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            String text = "";
            // Any mapped failure shows its text; only insufficient points (-5) then offers the
            // recharge screen (MainAlone type 3).
            if (msg.obj != null)
            {
                text = (String) msg.obj;
                Toast.makeText(mainAlone, text, Toast.LENGTH_SHORT).show();

                if (msg.what != -5)
                {
                    return;
                }

                String name = data.gameName;
                // 过滤掉
                name = name.replaceAll("\\\\", "");
                TCAgent.onEvent(mainAlone, "积分不足", name);

                new AlertDialog.Builder(mainAlone).setTitle("积分不足，是否充值？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {

                                Intent t_Intent = new Intent();
                                t_Intent.setClass(mainAlone, MainAlone.class);
                                t_Intent.putExtra("type", 3);
                                DRemberValue.BoxContext.startActivity(t_Intent);
                            }
                        }).setNegativeButton("否", null).show();

            } else
            {
                // Reached when the status has no entry in res, for example -4.
                Toast.makeText(mainAlone, "下载失败，积分不足或网络异常:<", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Closes the storage dialog if it is open, shows a toast and logs the shortage as an analytics
     * event. Down calls isStoreEnough first, so progressDialog exists when this runs.
     */
    @SuppressLint("HandlerLeak")
    Handler StoreLackDownHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (progressDialog.isShowing())
            {
                progressDialog.cancel();
            }
            Toast.makeText(mainAlone, "下载失败，存储空间不足", Toast.LENGTH_SHORT).show();
            String name = data.gameName;
            // 过滤掉
            name = name.replaceAll("\\\\", "");
            TCAgent.onEvent(mainAlone, "下载失败，存储空间不足", name);
        }
    };

    /**
     * Closes the storage dialog, if shown, once enough space was found.
     */
    @SuppressLint("HandlerLeak")
    Handler StoreOKDownHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (progressDialog.isShowing())
            {
                progressDialog.cancel();
            }
        }
    };

    // 免费新作领取结果
    @SuppressLint("HandlerLeak")
    Handler buydHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                ToastUtil.showToast(mainAlone, (String) msg.obj);
                if (msg.what <= 0)
                {
                    String price = data.price > 0 ? data.price + "点积分 )" : "免费)";
                    textProgress.setText("下载(" + price);
                    DownButton.mode = 0;
                    isfree = false;
                    LFreeGame.removeFreeGame(data.gindex + "");
                    popDownGamedialog();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * 领取免费新作游戏，成功后开始下载
     */
    public void checkFreeGame(int gindex)
    {
        // The callback parses the server reply. status 1 records the claim in the local bought
        // lists. Any positive status calls Down() before posting the result message.
        LFreeGame.setOnCheckEvent(new LFreeGame.onCheckFinish()
        {
            @Override
            public void OnDo(String result)
            {
                Message msg = buydHandler.obtainMessage();
                try
                {
                    try
                    {
                        TCAgent.onEvent(mainAlone, "游戏详情界面-免费新作游戏", data.gameName);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (result != null)
                    {
                        JSONObject json = new JSONObject(result);
                        int status = json.getInt("status");
                        String text = json.getString("msg");
                        if (status > 0)
                        {
                            if (status == 1)
                            {
                                System.out.println("免费游戏购买成功" + data.gameName);
                                DRemberValue.Login.buyedList.add(0, data.gindex);
                                DGameDataRe dataRe = new DGameDataRe(data.userName, data.gameName, data.msg,
                                        data.guid, data.ver, data.picPathBig, data.picPath, data.gindex, data.price,
                                        data.entergame, data.wordNum, data.size);
                                DRemberValue.Login.gameBuyedList.add(0, dataRe);
                                GameRache.WriteOrgLoginInfor();
                                DRemberValue.Login.countBuyedGames++;
                            }
                            Down();
                            msg.what = status;
                            msg.obj = text;
                            buydHandler.sendMessage(msg);
                            return;
                        }
                        // Non-positive statuses keep the server's message. A null reply or parse
                        // failure becomes -999 with a network-error text, and both lead
                        // buydHandler to the priced-download fallback.
                        msg.what = status;
                        msg.obj = text;
                    } else
                    {
                        msg.what = -999;
                        msg.obj = "网络异常";
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    msg.what = -999;
                    msg.obj = "网络异常";
                } catch (Exception e)
                {
                    e.printStackTrace();
                    msg.what = -999;
                    msg.obj = "网络异常";
                }
                buydHandler.sendMessage(msg);
            }
        });
        LFreeGame.CheckFreeGame(gindex);
    }

    public void writeHistory()
    {
        // Reloads the history from storage before changing it.
        DRemberValue.ReadGameHistory();
        if (data != null)
        {
            if (DRemberValue.gameLocalList != null)
            {
                try
                {
                    boolean have = false;
                    int p = -1;
                    // Finds this game in the recent list. With duplicates, the last match is the
                    // one moved.
                    for (int i = 0; i < DRemberValue.gameLocalList.size(); i++)
                    {
                        if (DRemberValue.gameLocalList.get(i).gindex == data.gindex)
                        {
                            have = true;
                            p = i;
                        }
                    }
                    if (!have)
                    {
                        DGameDataRe dGameDataReFind = new DGameDataRe(data.userName, data.gameName, data.msg,
                                data.guid, data.ver, data.picPathBig, data.picPath, data.gindex, data.price,
                                data.entergame, data.wordNum, data.size);
                        // Moves or inserts this game at the front and drops the last entry when
                        // the list passes 6. Opening game 9 on [5, 9, 3] gives [9, 5, 3].
                        DRemberValue.gameLocalList.add(0, dGameDataReFind);
                    } else
                    {
                        DGameDataRe dGameDataReFind = new DGameDataRe(data.userName, data.gameName, data.msg,
                                data.guid, data.ver, data.picPathBig, data.picPath, data.gindex, data.price,
                                data.entergame, data.wordNum, data.size);
                        DRemberValue.gameLocalList.remove(p);
                        DRemberValue.gameLocalList.add(0, dGameDataReFind);
                    }

                    if (DRemberValue.gameLocalList.size() > 6)
                    {
                        DRemberValue.gameLocalList.remove(DRemberValue.gameLocalList.size() - 1);
                    }

                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                // The index-string history is kept the same way: this game goes to the front
                // without duplicates, trimmed at 6 entries.
                if (DRemberValue.gameHistory.indexOf(String.valueOf(data.gindex)) < 0)
                {
                    DRemberValue.gameHistory.add(0, String.valueOf(data.gindex));
                } else
                {
                    DRemberValue.gameHistory.remove(String.valueOf(data.gindex));
                    DRemberValue.gameHistory.add(0, String.valueOf(data.gindex));
                }

                if (DRemberValue.gameHistory.size() > 6)
                {
                    DRemberValue.gameHistory.remove(DRemberValue.gameHistory.size() - 1);
                }
                // 写入文件
                ArrayList<Byte> b = new ArrayList<Byte>();
                // Stored as a count followed by each string, written to gamehistory.ob under
                // PathBase.
                OWRFile.writeInt(DRemberValue.gameHistory.size(), b);
                for (String s : DRemberValue.gameHistory)
                {
                    OWRFile.writeString(s, b);
                }// 写入列表
                OWRFile.writeFile(DRemberValue.PathBase + "gamehistory.ob", b);// 写入缓存
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The Bundle carries status, progress and gindex. Messages for another game are
            // ignored, because callbacks are set on every pool.
            Bundle b = new Bundle();
            b = msg.getData();

            int progress = b.getInt("progress");
            int status = b.getInt("status");
            int gindex = b.getInt("gindex");

            // 读取下载进度

            Log.d("DOWN", "下载回调");

            if (data.gindex == gindex)
            {
                // Status -1 preparing, 1 in progress (text from sp), 2 paused, 3 finished, 4
                // waiting for WIFI, 5 back to a plain "下载". Each text has to match the checks in
                // DownButton's click handler.
                if (status == -1)
                {

                    textProgress.setText("正在准备连接服务器");
                    textProgress.setTextColor(Color.WHITE);
                    DownButton.mode = 0;
                } else if (status == 1)
                {
                    String sp = b.getString("sp");
                    textProgress.setText(sp);
                    textProgress.setTextColor(Color.WHITE);
                    DownButton.mode = 1;
                } else if (status == 2)// 暂停
                {
                    textProgress.setText("暂停中...");
                    textProgress.setTextColor(Color.BLACK);
                    DownButton.mode = 1;
                } else if (status == 3)// 完成下载
                {
                    textProgress.setText("开始游戏");
                    textProgress.setTextColor(Color.WHITE);
                    DownButton.mode = 2;
                }
                else if (status == 4)// 等待WIFI
                {
                    textProgress.setTextColor(Color.BLACK);
                    textProgress.setText("等待WIFI网络后自动继续下载");
                    DownButton.mode = 1;
                } else if (status == 5)
                {
                    textProgress.setText("下载");
                    textProgress.setTextColor(Color.BLACK);
                    DownButton.mode = 0;
                }

                // Runs for any status of this game, so a finished download sets the bar to 100.
                DownButton.setValue(progress);
            }

        }
    };

    @Override
    public void onClick(View v)
    {
        // Back closes the top activity in ActivityStack and removes it from the stack. This relies
        // on the stack holding the current activity.
        if (v.getId() == R.id.a_detailback)
        {
            if (loading)
            {
                loading = false;
            }
            ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
            ActivityStack.activities.remove(ActivityStack.activities.size() - 1);

        } else if (v.getId() == R.id.a_detailimages)
        {
        } else if (v.getId() == R.id.comment_self_text || v.getId() == R.id.spit_layout)
        {
            // The comment entry opens MainAlone type 18 for result code 18, passing this game's
            // index.
            Intent t_Intent = new Intent();
            t_Intent.setClass(mainAlone, MainAlone.class);
            t_Intent.putExtra("gindex", Gindex);
            t_Intent.putExtra("username", "");
            t_Intent.putExtra("type", 18);
            mainAlone.startActivityForResult(t_Intent, 18);
        } else if (v.getId() == R.id.b_downing_btn)
        {

            // Opens MainAlone type 16 through the app context.
            Intent t_Intent = new Intent();
            t_Intent.setClass(mainAlone, MainAlone.class);
            t_Intent.putExtra("type", 16);
            DRemberValue.BoxContext.startActivity(t_Intent);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> ag, View v, int arg2, long arg3)
    {
        // Tapping a gallery picture moves the selection one position forward.
        if (ag.getId() == R.id.a_detailimages)
        {
            BCIndexGallery gos = (BCIndexGallery) mainAlone.findViewById(R.id.a_detailimages);
            gos.setSelection(gos.getSelectedItemPosition() + 1);
        } else
        {
            BCIndexGallery gos = (BCIndexGallery) mainAlone.findViewById(R.id.a_round_point);
            gos.setSelection(gos.getSelectedItemPosition() + 1);
        }

    }

    /**
     * Consumes every touch on the spacer it is attached to, so the touch never reaches the views
     * below.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e)
    {
        return true;
    }

    // 1,本地加载，0，刷新
    class gameLoadData implements Runnable
    {

        /**
         * LOCAL (1) or REFRESH (0). It is copied into msg.arg1 so the reLoad handler knows whether
         * to close the refresh header.
         */
        int type = 0;

        public gameLoadData(int type)
        {
            this.type = type;
        } // 0,强制刷新，1，本地刷新

        @Override
        public void run()
        {

            // The message is obtained first, so every path, including exceptions, sends exactly
            // one reply.
            Message msg = reLoad.obtainMessage();
            try
            {
                if (Gindex != -1)
                {
                    msg.arg1 = type;
                    Thread.sleep(100);
                    data = new DGameDataAll();
                    // Local mode looks in the in-memory game list first and then in the disk
                    // cache. A list hit is written back to the cache. It also starts the
                    // follow-status check and logs an analytics event.
                    if (type == LOCAL)
                    {
                        // 本地数据进行刷新
                        data = DRemberValue.FindGameForGuid(Gindex + "");

                        if (data == null)// 没有游戏数据
                        {
                            data = new DGameDataAll();
                            if (data.ReadCache(Gindex))
                            {
                                msg.what = 1;

                            } else
                            {
                                msg.what = 0;
                            }
                        } else
                        {
                            msg.what = 1;
                            data.WriteCache();
                        }

                        new getRelationWithAuthor().execute(0);
                        try
                        {
                            String name = data.gameName;
                            // 过滤掉
                            name = name.replaceAll("\\\\", "");
                            TCAgent.onEvent(mainAlone, "游戏详细信息", name);
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                    } else
                    {
                        // Refresh mode only accepts the in-memory list. A miss reports failure and
                        // asks AppInforRead to reload the config from the network.
                        DGameDataAll found = DRemberValue.FindGameForGuid(Gindex + "");

                        if (found == null)
                        {
                            msg.what = 0;
                            AppInforRead.LoadOrgConfigFromNet(mainAlone);
                        } else
                        {
                            data = found;
                            msg.what = 1;
                            data.WriteCache();
                        }
                    }
                } else
                {
                    msg.what = 0;
                }
            } catch (Exception e)
            {
                msg.what = 0;
                e.printStackTrace();
            }
            reLoad.sendMessage(msg);
        }
    }

    public class getRelationWithAuthor extends AsyncTask<Integer, Integer, Integer>
    {

        /**
         * Asks the server for the follow status of this game. A "data" value of 3 sets
         * Login.isAssistant, and any other value clears it. Request or parse failures leave the
         * flag unchanged, and the task returns null.
         */
        @Override
        protected Integer doInBackground(Integer... params)
        {
            String url = DWebConfig.newApiBase + "?" + "action=get_follow_status_by_gindex" + "&token="
                    + DRemberValue.Login.token + "&gindex=" + Gindex;
            String jsonString = OWeb.GetUrl(url);
            try
            {
                if (jsonString != null)
                {
                    try
                    {
                        JSONObject json = new JSONObject(jsonString);
                        if (json.getInt("data") == 3)
                        {
                            DRemberValue.Login.isAssistant = true;
                        } else
                        {
                            DRemberValue.Login.isAssistant = false;
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void onRefresh(BClineatRefreshableView v)
    {
        // A second pull while one is running is ignored.
        if (!isRefresh)
        {
            isRefresh = true;

            // A refresh reopens on the detail tab and clears both comment caches. The -1 counts
            // make reLoad fetch them again.
            DRemberValue.gameDetailTab = 0;

            DRemberValue.commentCount = -1;
            DRemberValue.commentList = new ArrayList<>();

            DRemberValue.competitiveCount=-1;
            DRemberValue.competitiveList=new ArrayList<>();

            aDetail = this;
            loading = false;
            isNew = false;
            // Clearing initB and heightTitle makes load() measure the title again before restoring
            // the tab.
            initB = false;
            heightTitle = 0;
            dialogCommentLayout = (RelativeLayout) inflater.inflate(R.layout.pop_comment_dialog, null);
            dialogCommentLayout = (RelativeLayout) dialogCommentLayout.findViewById(R.id.a_d_comment_layout);
            downLayout = (LinearLayout) inflater.inflate(R.layout.down_detail_layout, null);
            builder = new AlertDialog.Builder(mainAlone).setView(downLayout);
            dialog = builder.create();

            // The REFRESH reply closes the header and clears isRefresh in the reLoad handler.
            Thread getMessage = new Thread(new gameLoadData(REFRESH));
            getMessage.setDaemon(true);
            getMessage.start();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Highlights the dot for the selected picture: selected id modulo pointCount. With four
        // slots, id 402 lights dot 2.
        if (listPoint != null)
        {
            int i = (int) list.getSelectedItemId();
            i = i % list.pointCount;
            pointlist.setItem(i);
            pointlist.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    /**
     * 如果重新加载
     */
    public void reLoad()
    {
        // The detail layout has to be in the view tree before load(), because load() finds its
        // views through mainAlone.findViewById.
        removeAllViews();
        // The detail layout fills this view, replacing the loading placeholder.
        RelativeLayout.LayoutParams pppp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        // Inflated and unwrapped to its inner a_detaillinear, which holds every view that load()
        // looks up.
        RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.alone_gamedetailed, null);
        v = (RelativeLayout) v.findViewById(R.id.a_detaillinear);
        this.addView(v, pppp);
        ScrollType = 0;
        load();
        // Comment counts are fetched again only while their cached value is still -1.
        if (DRemberValue.commentCount == -1)
        {
            Thread getMessage = new Thread(loadComment);
            getMessage.setDaemon(true);
            getMessage.start();
        }

        if (DRemberValue.competitiveCount == -1)
        {
            Thread getMessage = new Thread(loadCompetitive);
            getMessage.setDaemon(true);
            getMessage.start();
        }

    }

    /**
     * 无数据
     */
    public void noDate()
    {
        // Replaces everything with an error view. Tapping its text runs SetMakeLayout and Init
        // again, which adds the loading layout and reloads through LOCAL mode.
        removeAllViews();
        RelativeLayout.LayoutParams pppp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.fragment_no_data, null);
        TextView noText = (TextView) v.findViewById(R.id.no_text);
        noText.setText("数据获取异常，点我刷新");
        noText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SetMakeLayout(inflater, mainAlone, Gindex, isfree);
                Init();
            }
        });
        this.addView(v, pppp);
    }

}
