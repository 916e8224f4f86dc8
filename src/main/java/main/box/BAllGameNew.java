/*
 * Shows the all-games page: a staggered, pull-to-refresh game list under type, sort and screen
 * filter buttons and a search button, fed in pages of 12 from a web API. SetMakeLayout must run
 * first; it stores the inflater and activity and shows either the list layout or a loading layout,
 * then Init either reuses the list cached in DRemberValue or starts a LoadGameInfor thread. A
 * first load or refresh fetches the ordered index list of every matching game (LoadAllGameWeight)
 * and then one page of game data by those indices; a bottom load fetches only the next page.
 * Results reach updateHandler, which builds or extends the list on the UI thread. Scroll-idle
 * events trigger the next page and a LoadImage task that frees bitmaps outside the visible range
 * and loads those inside it. State is shared through static DRemberValue fields (GameList,
 * ShowList, GamePage, Catalog, CatalInt) and the isLoad flag.
 */
package main.box;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.LayoutRipple;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.alone.MainAlone;
import main.box.control.adapter.BCStaggeredAdapter;
import main.box.data.DGameDataRe;
import main.box.data.DGameScreening;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.AppInforRead;
import main.box.root.GameLocalInfor;
import main.opalyer.R;
import main.poplayout.BAllGameScreen;
import main.poplayout.BAllGameSort;
import main.poplayout.BallGameGuide;
import main.poplayout.BallGameType;
import main.opalyer.file.ArgbColor;
import main.rbrs.OWeb;

import mian.box.control.waterfull.XListView;
import mian.box.control.waterfull.pla.lib.PLA_AbsListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BAllGameNew extends RelativeLayout implements View.OnClickListener,XListView.IXListViewListener
{
    private LayoutInflater inflater;
    private MainActive activity;

    /**
     * Pool of 10 threads that runs LoadImage tasks; SetMakeLayout shuts the old pool down and
     * creates a new one, so tasks already queued on the old pool still run but it accepts no new
     * ones.
     */
    public ExecutorService loafImage;

    private ImageView screeniImageView,typeImageView,sortImageView;
    private TextView typeTextView,sortTextView,screenTextView,screenNum;
    private LayoutRipple typeLayout,sortLayout,screenLayout,search;
    private XListView  gameListView;
    private BCStaggeredAdapter  mAdapter;
    private ImageFetcher mImageFetcher;
    public int index;

    /**
     * True while a LoadGameInfor thread is fetching; it keeps LoadMore and Refresh from starting a
     * second fetch and makes ClickTopFunction ignore the type, sort and screen buttons. LoadMore
     * sets it before starting the thread, run sets it again and clears it when done or on
     * exception.
     */
    private boolean isLoad;

    /**
     * Latest loader thread; only Init interrupts the previous one before replacing it.
     */
    private Thread floadThread;

    /**
     * Values for Message.what sent from LoadGameInfor to updateHandler; the handler's last branch
     * is a plain else, so FAILED and any unmatched value end up there.
     */
    private final int SUCCESS_INIT=1;
    private final int FAILED=-1;
    private final int N0_GAME=4;
    private final int SUCCESS_UPDATE = 2;

    /**
     * Values for Message.arg1: REFRESH marks a pull-to-refresh result, BOTTOMLOAD both a first
     * load and a next-page load.
     */
    private final int REFRESH = 0;
    private final int BOTTOMLOAD = 1;

    /**
     * Catalog index that the cached GameList was loaded for; static, so it outlives this view, and
     * -1 means nothing loaded yet. Init and SetMakeLayout reuse the cache only while it equals
     * DRemberValue.CatalInt.
     */
    public static int CatalIntTemp=-1;

    /**
     * Which filter popup is open; topBStatus holds one of the first three, or 0 for none.
     * SEARCH_GAME is only passed to ClickTopFunction and never stored.
     */
    private final int TYPE_STATUS = 1;
    private final int SQRT_STATUS = 2;
    private final int SCREEN_STATUS = 3;
    private final int SEARCH_GAME = 4;
    public int topBStatus = 0;

    private final String BOX_ALL_GAME = "BAllGameNew";
    public BAllGameSort gameSortView;
    public BAllGameScreen gameScreenView;
    public  BallGameType gameTypeView;
    /**
     * Key under which GameLocalInfor keeps the chosen sort; sortStatus is that value, used as an
     * index into DRemberValue.dSortDatas and sent as the sort parameter of the weight request.
     */
    public static final String SORT_STATUS = "SortStatus";
    public static  int cataCount=0;
    public static String sortStatus = "0";
    /**
     * Visible item range [startPos, endPos) as last reported by onScroll; the default 0 to 12
     * covers the first page of 12 before any scroll event.
     */
    private    int startPos = 0,endPos = 12;

    /**
     * Set by refreshLayout after a filter popup closes; while true, SetMakeLayout and Init skip
     * the cached list and fetch again. Nothing in this class sets it back to false.
     */
    private boolean isNeadReLoad = false;
    /**
     * Current screen filter; LoadAllGameWeight packs it into the request, and SetMakeLayout
     * replaces it with a new DGameScreening on each call.
     */
    public  DGameScreening dGameScreen;

    private ButtonFloat toTop;
    private BallGameGuide guide;

    /**
     * Runs on the thread that created this view. A message whose arg1 is REFRESH takes the first
     * branch only when its what is SUCCESS_UPDATE; other what values fall through. Each branch that shows a
     * new page also advances GamePage, so the next bottom load asks for the page after it.
     */
    Handler updateHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Any exception here, such as an empty Catalog or a CatalInt out of range, is printed
            // and the message dropped.
            try {

                // Refresh result: LoadGameInfor has already refilled GameList with page 1 and
                // reset GamePage to 1, so this leaves GamePage at 2.
                if (msg.arg1==REFRESH && msg.what == SUCCESS_UPDATE) {
                    gameListView.stopRefresh();

                    mAdapter.addItemLast(DRemberValue.ShowList);
                    mAdapter.notifyDataSetChanged();
                    DRemberValue.GamePage++;

                } else

                if (msg.what == N0_GAME)
                {
                    // No games match: LoadAllGameWeight set maxGameCurType to 0, so Reload shows
                    // the list layout with footer state 4. GamePage is not advanced.
                    Reload();
                }  else
                if (msg.what == SUCCESS_INIT) {
                    // First page loaded: Reload replaces the loading layout with the list layout
                    // filled from GameList; GamePage goes from 1 to 2, so the first bottom load
                    // asks for weights 12 to 23.
                    Reload();
                    DRemberValue.GamePage++;

                }else if(msg.what == SUCCESS_UPDATE){
                    // Bottom-load result: the new page was appended to GameList, which ShowList
                    // points to; both the footer and the header spinners are stopped.
                    if (mAdapter!=null && gameListView!=null) {
                        gameListView.stopLoadMore();
                        gameListView.stopRefresh();
                        mAdapter.addItemLast(DRemberValue.ShowList);
                        mAdapter.notifyDataSetChanged();
                    }

                    DRemberValue.GamePage++;
                }

                else
                {
                    if (DRemberValue.Catalog!=null&&DRemberValue.Catalog.size()>0) {

                        if (DRemberValue.ShowList!=null) {

                            // Example: maxGameCurType is 30 and ShowList holds 30 games, so
                            // nothing remains to fetch; the footer is set to state 3 instead of
                            // showing the error toast.
                            if (DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGameCurType==DRemberValue.ShowList.size()) {
                                gameListView.stopRefresh();
                                gameListView.GetFootView().setState(3);
                            }
                            else {
                                gameListView.stopLoadMore();
                                gameListView.stopRefresh();
                                Toast.makeText(activity, "游戏获取失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // ShowList null means no page has been shown yet; Reload still builds
                            // the list layout with pull-to-refresh enabled, then a network toast
                            // is shown.
                            Reload();
                            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();

                        }

                    }
                    else
                        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                }
                } catch(Exception e1){
                    e1.printStackTrace();
                }

            }

        };
        /**
         * Posted from LoadImage on pool threads, once after the bitmaps outside the visible range
         * are freed and once after the visible ones are loaded, so the adapter redraws on the UI
         * thread.
         */
        Handler updateImage = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        /**
         * Creates an empty layout; inflater, activity, the image pool and dGameScreen stay null
         * until SetMakeLayout.
         */
        @SuppressWarnings("deprecation")
        public BAllGameNew(Context context) {
            super(context);
        }
        /**
         * Posted 200 ms after the adapter is filled; loads bitmaps for startPos to endPos as they
         * stand when it runs, which is 0 to 12 unless onScroll has already reported a range.
         */
        Handler updateFirstPageImage = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                StartLoadImage(startPos, endPos);
            }
        };
        /**
         * Drives paging and image loading from scroll events; only the idle state (0) does any
         * work, so nothing loads while the list is moving.
         */
        PLA_AbsListView.OnScrollListener scrollListener=new PLA_AbsListView.OnScrollListener() {

            @Override
            public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // endPos is exclusive: first visible 5 with 8 visible gives the range 5 to 13.
                startPos = firstVisibleItem;
                endPos = firstVisibleItem + visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
                switch (scrollState) {

                    // scrolling has stopped
                    case 0:
                        if (gameListView!=null) {

                            // Prefetches when the last visible item is within 10 of the end, e.g.
                            // with 40 items a last visible position of 31 (31 >= 30) calls
                            // LoadMore, unless the footer reports status 2.
                            if (gameListView.getLastVisiblePosition() >= gameListView.getCount() - 10 &&gameListView.GetFootView().getStatus()!=2)
                            {
                                LoadMore();
                            }
                            StartLoadImage(startPos,endPos);
                            if (toTop!=null) {
                                // The to-top button fades out at the top of the list and fades in
                                // elsewhere; the alpha checks skip the animation when the button
                                // is already in that state.
                                if (startPos==0) {
                                    if (toTop.getAlpha()!=0)
                                        toTop.startAlpha0();
                                }
                                else {
                                    if (toTop.getAlpha()!=1)
                                        toTop.startAlpha1();
                                }
                            }

                        }

                        break;
                }

            }
        };
        /**
         * Refreshes the adapter on the UI thread, like updateImage.
         */
        Handler updateHeadHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        /**
         * Called after SetMakeLayout, again by refreshLayout, and by itself once the catalog
         * finishes loading.
         */
        public void Init()
        {
            try {
                if (!AppInforRead.TypeIsloadOver) {
                    // Handler created on the calling thread, so when AppInforRead reports
                    // OnAllGame, the retry of Init runs on that thread's looper rather than the
                    // loader's.
                    final Handler typeOverHandler = new Handler(){
    					@Override
    					public void handleMessage(Message msg) {
    						Init();
    					}
                    };
                    AppInforRead.LoadCatalong();
                    // OnFirstOver does nothing; only OnAllGame triggers the retry.
                    AppInforRead.SetOnOverEvent(new AppInforRead.loadOver() {

                        @Override
                        public void OnFirstOver() {
                        }

                        @Override
                        public void OnAllGame() {
                            typeOverHandler.sendMessage(typeOverHandler.obtainMessage());
                        }
                    });

                }
                else {


                    // Reuse path: a list is cached for the same catalog and no filter change
                    // forced a reload, so the adapter is rebuilt from GameList without any
                    // request; views are looked up through the activity.
                    if (DRemberValue.ShowList != null && CatalIntTemp == DRemberValue.CatalInt &&!isNeadReLoad) {
                        DRemberValue.ShowList = DRemberValue.GameList;

                        gameListView = (XListView) activity.findViewById(R.id.list);
                        gameListView.setPullLoadEnable(true);
                        gameListView.setOnScrollListener(scrollListener);
                        gameListView.setXListViewListener(this);

                        mImageFetcher = new ImageFetcher(activity, 0);
                        mImageFetcher.setLoadingImage(R.drawable.default_game);
                        mImageFetcher.setImageFadeIn(true);
                        mAdapter = new BCStaggeredAdapter(activity, gameListView, mImageFetcher, true, false);

                        gameListView.setAdapter(mAdapter);

                        if (DRemberValue.ShowList != null) {

                            mAdapter.addItemLast(DRemberValue.ShowList);
                            updateFirstPageImage.sendMessageDelayed(updateFirstPageImage.obtainMessage(), 200);
                        }
                        // Footer state 4 is the same zero-games state that LoadMore and Reload set
                        // when maxGameCurType is 0.
                        if (DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGameCurType == 0) {
                            gameListView.GetFootView().setState(4);
                        }


                        toTop = (ButtonFloat) activity.findViewById(R.id.b_to_top);
                        toTop.setOnClickListener(this);
                        toTop.startAlpha0();
                    } else {
                        // Fresh load: both lists are cleared and CatalIntTemp records the catalog,
                        // so a later Init for the same catalog can take the reuse path.
                        DRemberValue.ShowList = null;
                        DRemberValue.GameList = null;
                        CatalIntTemp = DRemberValue.CatalInt;

                        // size() >= 0 holds for any list, so this only requires Catalog to be
                        // non-null.
                        if (DRemberValue.Catalog != null && DRemberValue.Catalog.size() >= 0) {

                            // The previous loader is interrupted before a new first load starts;
                            // the new thread is a daemon, so it does not keep the JVM alive.
                            if (floadThread != null)
                                floadThread.interrupt();
                            floadThread = new Thread(new LoadGameInfor(1, true, false));
                            floadThread.setDaemon(true);
                            floadThread.start();

                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        /**
         * Swaps whatever is shown for the list layout, rebuilds the filter buttons, a new image
         * fetcher and adapter, and fills them from GameList. updateHandler calls it on the UI
         * thread after a first load, a no-games result or a failed first load.
         */
        public void Reload()
        {
            this.removeAllViews();

            LayoutParams layoutParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
            LinearLayout layout=(LinearLayout) inflater.inflate(R.layout.box_allgame_active_new, null);
            this.addView(layout, layoutParams);

            InitGameTypeButton(layout,true);

            // ShowList and GameList become the same list object, so pages that later loads append
            // to GameList are what the adapter and LoadMore see through ShowList.
            DRemberValue.ShowList = DRemberValue.GameList;

            gameListView = (XListView) activity.findViewById(R.id.list);
            gameListView.setPullLoadEnable(true);
            gameListView.setOnScrollListener(scrollListener);
            gameListView.setXListViewListener(this);

            mImageFetcher = new ImageFetcher(activity, 0);
            mImageFetcher.setLoadingImage(R.drawable.default_game);
            mImageFetcher.setImageFadeIn(true);
            mAdapter = new BCStaggeredAdapter(activity, gameListView, mImageFetcher, true, false);

            gameListView.setAdapter(mAdapter);

            if (DRemberValue.ShowList != null) {

                mAdapter.addItemLast(DRemberValue.ShowList);
                updateFirstPageImage.sendMessageDelayed(updateFirstPageImage.obtainMessage(), 200);
            }
            if (DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGameCurType==0) {
                gameListView.GetFootView().setState(4);
            }


            toTop = (ButtonFloat) layout.findViewById(R.id.b_to_top);
            toTop.setOnClickListener(this);
            toTop.startAlpha0();

        }

        /**
         * Fetches the ordered index list of every game matching the current screen, sort and
         * catalog type into DRemberValue.gameSortWeights and stores the total in maxGameCurType.
         * Returns 1 on success, 0 for status 3 with count_all 0, and -1 for no response, bad JSON,
         * another status, or status 3 with a non-zero count_all.
         */
        public int LoadAllGameWeight()
        {
            int back=-1;
            String url = DWebConfig.apiBase + "?action=game_type_list" + "&screen=" + dGameScreen.BePack() + "&sort=" + sortStatus + "&type=" + DRemberValue.Catalog.get(DRemberValue.CatalInt).type + "&token=" + DRemberValue.Login.token;
            String webBuffer = OWeb.GetUrl(url);
            if (webBuffer != null) {
                try {
                    JSONObject jsonObject = new JSONObject(webBuffer);
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray gameIndex = dataObject.getJSONArray("games");
                        int gameCount = dataObject.getInt("count");
                        DRemberValue.gameSortWeights.clear();
                        // LoadMore and the failure branch of updateHandler compare maxGameCurType
                        // with ShowList.size() to tell when every game is shown.
                        DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGameCurType = gameCount;
                        // Reads exactly count entries; if games holds fewer, getString throws, the
                        // method returns -1, and gameSortWeights keeps the entries added so far.
                        for (int i = 0; i < gameCount; i++)
                            DRemberValue.gameSortWeights.add(gameIndex.getString(i));
                        back = 1;

                    }
                    else  if (jsonObject.getInt("status")==3) {
                        JSONObject dataObject1=jsonObject.getJSONObject("data");
                        int countAll=dataObject1.getInt("count_all");
                        DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGameCurType=countAll;
                        if (countAll==0) {
                            back =0 ;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return back;
        }

        /**
         * 加载游戏列表数据
         * @param weightList 全部游戏权重列表
         * @param page 第几页
         * @param pageSize 分页数量
         * @return 1<成功，0<无数据，-1<失败
         */
        public int LoadGameInfor(List<String> weightList,int page,int pageSize,List<DGameDataRe> LoadList)
        {
            // Parsed games go to LoadList when one is given; otherwise they are appended to
            // DRemberValue.GameList.
            int back=-1;
            // getGameGindexes turns the page into a JSON array of game indices; a page of 0 or
            // below gives an empty string.
            String url=    DWebConfig.apiBase+"?action=list_games_min"+"&gindex_list="+getGameGindexes(weightList,page,pageSize)+"&token="+DRemberValue.Login.token;
            String webBuffer=OWeb.GetUrl(url);

            try
            {
                if (webBuffer!=null) {
                    JSONObject jsonObject = new JSONObject(webBuffer);
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");

                        JSONArray jsonArray = jsonObject2.getJSONArray("games");
                        int count = jsonObject2.getInt("count");
                        // Returns before touching either list, so a refresh keeps its current
                        // GameList.
                        if (count==0) {
                            return 0;
                        }
                        // Refresh passes its own list, so GameList is only cleared after the new
                        // page has parsed in full; a JSONException part-way leaves GameList as it
                        // was.
                        if (LoadList!=null) {
                            for (int i = 0; i < count; i++) {
                                LoadList.add(new DGameDataRe(jsonArray.getJSONObject(i), false));

                            }
                            back=1;
                        }
                        else
                        {
                            for (int i = 0; i < count; i++)
                            {
                                // Appends in place; GameList must already exist, which the
                                // first-load branch of run ensures and later bottom loads rely on.
                                DRemberValue.GameList.add(new DGameDataRe(jsonArray.getJSONObject(i), false));

                            }
                            back=1;
                        }
                    }
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }


            return back;
        }


        /**
         * Frees bitmaps outside the visible range: indices from start down to 0, start included,
         * and from end to the end of ShowList; LoadImage reloads start right after. Each failing
         * index, such as a start beyond the list, is caught on its own so the sweep goes on.
         */
        public void releseImage(int start,int end)
        {
            for (int i = start; i >= 0; i--)
            {
                try {

                    DRemberValue.ShowList.get(i).DisposeBitmap();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Asks the VM to collect the freed bitmaps after each sweep.
            System.gc();
            for (int i = end; i < DRemberValue.ShowList.size(); i++)
            {
                try {
                    DRemberValue.ShowList.get(i).DisposeBitmap();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.gc();
        }

        /**
         * Each call queues a new task; with 10 pool threads, tasks from quick successive scrolls
         * can work on ShowList at the same time.
         */
        public void StartLoadImage(int start, int end)
        {
            loafImage.submit(new LoadImage(start,end));

        }
        /**
         * Frees, then loads, bitmaps for one visible range on a pool thread.
         */
        public class LoadImage implements Runnable
        {
            int start;
            int end;
            public LoadImage(int start,int end) {
                this.start=start;
                this.end=end;
            }

            @Override
            public void run() {
                releseImage(start,end);
                updateImage.sendMessage(updateImage.obtainMessage());
                // end is exclusive; indices past ShowList.size() throw and are caught one by one.
                for (int i = start; i < end; i++)
                {
                    try {
                        DRemberValue.ShowList.get(i).LoadBitmap();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                updateImage.sendMessage(updateImage.obtainMessage());
            }


        }

        /**
         * 读取本地保存的排序状态
         *
         * @return 排序状态是否改变
         */
        public boolean ReadSortStatus() {
            boolean isSortChange = false;
            try {

                // Any exception, such as a null value from GetGameInfor, falls back to sort 0;
                // SetMakeLayout ignores the returned flag.
                String sortStr = GameLocalInfor.getInstance().GetGameInfor(SORT_STATUS);
                if (!sortStr.equals(sortStatus)) {
                    isSortChange = true;
                    sortStatus = sortStr;
                }
            } catch (Exception e) {
                sortStatus = "0";
                e.printStackTrace();
            }

            return isSortChange;
        }

        /**
         * Builds the JSON array of game indices for one page, e.g. 30 weights, page size 12, page
         * 3: 30 - 24 = 6 is under 12, so the size becomes 30 % 12 = 6 and weights 24 to 29 are
         * sent. Returns an empty string for page 0 or below or when a weight is not a number.
         */
        public String getGameGindexes(List<String> gameWeights, int page, int pageSize) {
            String result = "";
            if (page<=0) {
                return result;
            }
            try {
                int fullPageSize = pageSize;
                // With 24 weights and page 3 the size becomes 0 and [] is returned. Further past
                // the end, e.g. 30 weights and page 4, the size is 6 but index 36 does not exist,
                // so the lookup throws and an empty string comes back.
                if (gameWeights.size() - ((page - 1) * pageSize) < pageSize) {
                    pageSize = gameWeights.size() % pageSize;//最后一页了
                }
                int gameIndexArray[] = new int[pageSize];
                for (int i = 0; i < gameIndexArray.length; i++) {
                    gameIndexArray[i] = -1;
                }
                // fullPageSize keeps the original size for the offset, so a short last page still
                // starts at (page - 1) * 12.
                for (int i = 0; i < pageSize; i++) {
                    gameIndexArray[i] = Integer.valueOf(gameWeights.get((page - 1) * fullPageSize + i));
                }
                JSONArray jsonArr = new JSONArray();
                for (int i = 0; i < gameIndexArray.length; i++) {
                    jsonArr.put(i, gameIndexArray[i]);
                }
                return jsonArr.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Transparent background with a light grey ripple.
         */
        private void InitLayoutButton(LayoutRipple layoutRipple) {
            layoutRipple.setBackgroundColor(Color.parseColor("#00ffffff"));
            layoutRipple.setRippleColor(Color.parseColor("#f0f0f0"));
            layoutRipple.setRippleSpeed(100);
        }

        /**
         * 游戏分类按钮初始化
         *
         * @param layout
         * @param isReload
         */
        private void InitGameTypeButton(LinearLayout layout, boolean isReload) {
            typeLayout = (LayoutRipple) layout.findViewById(R.id.b_type_layout);
            typeTextView = (TextView) layout.findViewById(R.id.b_type_text);
            typeImageView = (ImageView) layout.findViewById(R.id.b_type_image);
            screenNum = (TextView) layout.findViewById(R.id.b_screen_num);
            sortLayout = (LayoutRipple) layout.findViewById(R.id.b_sort_layout);
            sortTextView = (TextView) layout.findViewById(R.id.b_sort_text);
            sortImageView = (ImageView) layout.findViewById(R.id.b_sort_image);
            screenLayout = (LayoutRipple) layout.findViewById(R.id.b_screen_layout);
            screenTextView = (TextView) layout.findViewById(R.id.b_screen_text);
            screeniImageView = (ImageView) layout.findViewById(R.id.b_screen_image);
            search = (LayoutRipple) layout.findViewById(R.id.search_game);

            InitLayoutButton(typeLayout);
            InitLayoutButton(sortLayout);
            InitLayoutButton(screenLayout);
            InitLayoutButton(search);
            typeLayout.setVisibility(View.VISIBLE);
            sortLayout.setVisibility(View.VISIBLE);
            screenLayout.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
        // Each popup calls refreshLayout when it finishes, which reloads the list from page 1 with
        // the new choice.
        gameTypeView=new BallGameType(inflater,activity, layout, this);
        gameTypeView.SetOnFinish(new BallGameType.onFinishEvent() {

            @Override
            public void OnFinishE() {
                refreshLayout();
            }
        });
        gameSortView=new BAllGameSort(inflater,activity, layout,this);
        gameSortView.SetOnFinish(new BAllGameSort.onFinishEvent() {

            @Override
            public void OnFinishE() {
                refreshLayout();
            }
        });
        gameScreenView=new BAllGameScreen(inflater,activity, layout, this);
        gameScreenView.SetOnFinish(new BAllGameScreen.onFinishEvent() {

            @Override
            public void OnFinishE() {
                refreshLayout();
            }
        });

            typeLayout.setOnClickListener(this);
            sortLayout.setOnClickListener(this);
            screenLayout.setOnClickListener(this);
            search.setOnClickListener(this);
            // After a load, the type label also shows the filtered count, e.g. name(总:120  筛:30);
            // the loading layout shows only the catalog total.
            if (isReload) {
                if (DRemberValue.Catalog != null && DRemberValue.Catalog.size() != 0) {
                    typeTextView.setText(DRemberValue.Catalog.get(DRemberValue.CatalInt).name + "(总:" + DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGame + "  筛:" + DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGameCurType + ")");
                } else {
                    typeTextView.setText("读取中...");
                }
            }
            else
            {
                if (DRemberValue.Catalog != null && DRemberValue.Catalog.size() != 0) {
                    typeTextView.setText(DRemberValue.Catalog.get(DRemberValue.CatalInt).name + "(总:" + DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGame + ")");
                }
                else
                {
                    typeTextView.setText("读取中...");
                }
            }
            // Defaults to 顺序; if several entries are marked selected, the last one wins. The
            // screen count is set only when sort data exists.
            String selectStatus="顺序";
            if (DRemberValue.dSortDatas != null && DRemberValue.dSortDatas.size() != 0) {
                for (int i = 0; i < DRemberValue.dSortDatas.size(); i++) {
                    if (DRemberValue.dSortDatas.get(i).isSelect) {
                        selectStatus = DRemberValue.dSortDatas.get(i).name;
                    }
                }
                sortTextView.setText(selectStatus);
                screenNum.setText(dGameScreen.getScreenNum()+"");
            }
            else
            {
                sortTextView.setText("读取中...");
            }

            // show the guide only the first time
            if (GameLocalInfor.getInstance().GetGameInfor(BOX_ALL_GAME).equals("0"))
    	{
    		guide = new BallGameGuide(inflater, activity, layout, this, MainActive.dpToPx(40));
    		GameLocalInfor.getInstance().SetGameInfor(BOX_ALL_GAME,"1");
    	}
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.b_type_layout) {
                ClickTopFunction(TYPE_STATUS);

            } else if (v.getId() == R.id.b_sort_layout) {
                ClickTopFunction(SQRT_STATUS);
            } else if (v.getId() == R.id.b_screen_layout) {

                ClickTopFunction(SCREEN_STATUS);
            } else if (v.getId() == R.id.search_game) {

                ClickTopFunction(SEARCH_GAME);
            }  else if (v.getId() == R.id.b_to_top) {

                // Instead of scrolling, attaches a fresh adapter refilled from ShowList, reusing
                // the image fetcher, schedules the first images and fades the button out.
                try {
                    if (gameListView!=null) {
                        mAdapter = new BCStaggeredAdapter(activity, gameListView, mImageFetcher, true, false);

                        gameListView.setAdapter(mAdapter);
                        if (DRemberValue.ShowList != null) {

                            mAdapter.addItemLast(DRemberValue.ShowList);
                            updateFirstPageImage.sendMessageDelayed(updateFirstPageImage.obtainMessage(), 200);
                        }
                        toTop.startAlpha0();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }

        /**
         * 顶部按钮点击事件处理
         * @param Status
         */
        @SuppressWarnings("deprecation")
        private void ClickTopFunction(int Status) {
            // Each filter button toggles its popup: if another one or none is open, all are
            // cleared and this one is shown below BFirstPage.headHeight with its label in orange;
            // pressing the same button again closes it. These three are ignored while a load runs;
            // search is not.
            if (Status == TYPE_STATUS&&!isLoad) {
                if (topBStatus != TYPE_STATUS) {
                    ClearTopBStatus(false);
                    gameTypeView.show(BFirstPage.headHeight);
                    topBStatus = TYPE_STATUS;
                    SelectTopButtom(typeTextView);
                    typeImageView.setImageResource(R.drawable.aup_orange);

                } else {
                    ClearTopBStatus(false);
                }


            }  else if (Status == SQRT_STATUS&&!isLoad) {
                if (topBStatus != SQRT_STATUS)
                {
                    ClearTopBStatus(false);
                    gameSortView.show(BFirstPage.headHeight);
                    SelectTopButtom(sortTextView);
                    sortImageView.setImageResource(R.drawable.aup_orange);
                    topBStatus = SQRT_STATUS;
                } else {
                    ClearTopBStatus(false);
                }

            }  else if (Status == SCREEN_STATUS&&!isLoad) {
                if (topBStatus != SCREEN_STATUS)
                {
                    ClearTopBStatus(false);
                    gameScreenView.show(BFirstPage.headHeight);
                    SelectTopButtom(screenTextView);
                    screeniImageView.setImageResource(R.drawable.funnel_orange);
                    topBStatus = SCREEN_STATUS;
                } else {
                    ClearTopBStatus(false);
                }


            }  else if (Status == SEARCH_GAME) {
                // Opens MainAlone with the extra type set to 9.
                Intent Search = new Intent();
                Search.setClass(activity, MainAlone.class);
                Search.putExtra("type", 9);
                activity.startActivity(Search);
            }
        }
        /**
         * Runs after a filter popup finishes: closes every popup, forces a reload, shows the
         * loading layout with GamePage reset to 1, and starts a fresh first-page load through
         * Init.
         */
        public void refreshLayout()
        {
            ClearTopBStatus(true);
    		isNeadReLoad = true;
    		SetMakeLayout(inflater,activity);
    		Init();
        }
        /**
         * 清除状态
         */
        public void ClearTopBStatus(boolean isStart) {
            // Restores every label and icon to the unselected look and passes isStart to each
            // popup's cancel; refreshLayout passes true, button toggles pass false.
            CancelSelect(typeTextView);
            CancelSelect(sortTextView);
            CancelSelect(screenTextView);
            sortImageView.setImageResource(R.drawable.adown_grey);
            typeImageView.setImageResource(R.drawable.adown_grey);
            screeniImageView.setImageResource(R.drawable.funnel_grey);
            gameTypeView.cancel(isStart);
            gameScreenView.cancel(isStart);
            gameSortView.cancel(isStart);
            topBStatus = 0;
        }

        /**
         * 选中状态
         * @param TV
         */
        private void SelectTopButtom(TextView TV) {
            // Orange marks the open popup's label; CancelSelect restores the dark grey-brown.
            TV.setTextColor(new ArgbColor(255, 102, 0).toArgb());
        }

        /**
         * 取消选中
         * @param TV
         */
        private void CancelSelect(TextView TV) {
            TV.setTextColor(new ArgbColor(66, 58, 52).toArgb());
        }

        /**
         * This method must run before Init or Reload, because it sets the inflater and activity
         * they use. A new image pool of 10 threads is created on each call, and the previous one
         * is shut down. When the cached list
         * is not reused, it shows the loading layout and resets GamePage to 1.
         */
        public void SetMakeLayout(LayoutInflater inflater, MainActive activity) {
            this.inflater = inflater;
            this.activity = activity;
            index = 0;
            isLoad = false;
            dGameScreen = new DGameScreening();
            if (loafImage != null)
                loafImage.shutdown();
            loafImage = Executors.newFixedThreadPool(10);
            ReadSortStatus();
            // The analytics label is the catalog name, a dash and the name of the sort at index
            // sortStatus; any failure, such as an index out of range, leaves it as "-".
            String sortStr = "-";
            try {
                String selectSort = DRemberValue.dSortDatas.get(Integer.valueOf(sortStatus)).name;
                sortStr = DRemberValue.Catalog.get(DRemberValue.CatalInt).name + "-" + selectSort;
            } catch (Exception e) {
                e.printStackTrace();
            }

            TCAgent.onEvent(activity, "主界面-全部游戏-tag分类", sortStr, dGameScreen.getScreenHash());
            this.removeAllViews();
    		// Same reuse test as Init, but on GameList: with a cache for this catalog the list
    		// layout is shown now, otherwise the loading layout, whose type label lacks the
    		// filtered count.
    		if (DRemberValue.GameList != null && CatalIntTemp == DRemberValue.CatalInt &&!isNeadReLoad) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.box_allgame_active_new, null);
                this.addView(layout, layoutParams);

                InitGameTypeButton(layout, true);

            } else {

                // A fresh load restarts paging at page 1.
                DRemberValue.GamePage=1;
                LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                View layout = inflater.inflate(R.layout.box__ballgame_loading, null);
                LinearLayout root = (LinearLayout)layout.findViewById(R.id.b_loadinglayout);
                this.addView(root, layoutParams);

                InitGameTypeButton(root, false);

            }
        }
        /**
         * 刷新页面
         */
        private void Refresh() {
            // Pull-to-refresh: unless a load is running, refetches page 1; GameList keeps its
            // contents until the new page has parsed.
            if (isLoad == false) {
                DRemberValue.GamePage = 1;
                floadThread = new Thread(new LoadGameInfor(1,false,true));
                floadThread.setDaemon(true);
                floadThread.start();


            }
        }

        /**
         * 翻页加载处理
         */
        private void LoadMore() {

            // Zero matches gives footer state 4, and all games shown gives state 3, e.g.
            // maxGameCurType 30 with 30 in ShowList; otherwise page GamePage is fetched.
            if (DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGameCurType==0) {
                gameListView.GetFootView().setState(4);
            }
            else if (DRemberValue.Catalog.get(DRemberValue.CatalInt).maxGameCurType==DRemberValue.ShowList.size()) {
                gameListView.GetFootView().setState(3);
            } else if (isLoad == false) {
                // Set before the thread starts, so a second idle scroll in between cannot start
                // another fetch.
                isLoad = true;
                floadThread = new Thread(new LoadGameInfor(DRemberValue.GamePage,false,false));
                floadThread.setDaemon(true);
                floadThread.start();



            }

        }

        /**
         * One fetch on a background thread in one of three modes: first load (isFirst),
         * pull-to-refresh (idRefresh) or bottom load (neither); isFirst wins if both are set. The
         * outcome goes to updateHandler as what, with arg1 set to REFRESH only for refreshes.
         */
        public class LoadGameInfor implements Runnable {
            public int page;
            public boolean isFirst;
            public boolean idRefresh;
            public LoadGameInfor(int page,boolean isFirst,boolean idRefresh) {
                this.page = page;
                this.isFirst = isFirst;
                this.idRefresh = idRefresh;
            }

            @Override
            public synchronized void run() {
                Message msg = updateHandler.obtainMessage();
                try {


                    // Set here as well, because Refresh and Init start the thread without setting
                    // it.
                    isLoad = true;
                    if (idRefresh) {
                        msg.arg1 = REFRESH;
                    }else {
                        msg.arg1 = BOTTOMLOAD;
                    }
                    // First load: a new empty GameList and page 1, then the weight list, then the
                    // requested page (1 from Init).
                    if (isFirst) {
                        DRemberValue.GameList = null;
                        DRemberValue.GameList = new ArrayList<DGameDataRe>();
                        DRemberValue.GamePage=1;
                        int loadAllGameInt = LoadAllGameWeight();
                        if (loadAllGameInt == 1) {
                            if (LoadGameInfor(DRemberValue.gameSortWeights, page, 12,null) == 1) {
                                DRemberValue.ShowList = DRemberValue.GameList;
                                msg.what = SUCCESS_INIT;
                                updateHandler.sendMessage(msg);
                            } else {
                                msg.what = FAILED;
                                updateHandler.sendMessage(msg);
                            }
                        } else if (loadAllGameInt == 0) {
                            msg.what = N0_GAME;
                            updateHandler.sendMessage(msg);
                        } else {
                            msg.what = FAILED;
                            updateHandler.sendMessage(msg);
                        }
                    } else if(idRefresh){
                        // Refresh: the weight list is fetched again, updating maxGameCurType, and
                        // page 1 goes into a temporary list.
                        DRemberValue.GamePage=1;
                        int loadAllGameInt = LoadAllGameWeight();
                        if (loadAllGameInt==1) {
                            List<DGameDataRe> mediaList=new ArrayList<DGameDataRe>();
                            if (LoadGameInfor(DRemberValue.gameSortWeights, page,12, mediaList)==1) {

                                // Only after a full parse is GameList emptied and refilled in
                                // place, keeping the same object that ShowList references.
                                DRemberValue.GameList.clear();
                                for (int i = 0; i < mediaList.size() ; i++) {
                                    DRemberValue.GameList.add(mediaList.get(i));

                                }
                                DRemberValue.ShowList = DRemberValue.GameList;
                                msg.what=SUCCESS_UPDATE;
                                updateHandler.sendMessage(msg);
                            }
                            else
                            {
                                msg.what = FAILED;
                                updateHandler.sendMessage(msg);
                            }
                        }

                        else if (loadAllGameInt==0) {
                            msg.what = N0_GAME;
                            updateHandler.sendMessage(msg);
                        }
                        else {
                            msg.what = FAILED;
                            updateHandler.sendMessage(msg);
                        }

                    }

                    else {
                        // Bottom load: uses the weights from the last first load or refresh and
                        // appends this page to GameList.
                        if (LoadGameInfor(DRemberValue.gameSortWeights, page, 12,null) == 1) {
                            DRemberValue.ShowList = DRemberValue.GameList;
                            msg.what = SUCCESS_UPDATE;
                            updateHandler.sendMessage(msg);
                        } else {
                            msg.what = FAILED;
                            updateHandler.sendMessage(msg);
                        }
                    }

                    // Cleared after the message is sent, so updateHandler may handle it before or
                    // after this line.
                    isLoad = false;


                } catch (Exception e) {
                    // Any other exception, such as a null GameList during a bottom load, is
                    // reported as FAILED.
                    e.printStackTrace();
                    isLoad = false;
                    msg.what = FAILED;
                    updateHandler.sendMessage(msg);
                }

            }
        }
        /**
         * XListView callback when its footer asks for more; it goes through the same checks as the
         * scroll-idle prefetch.
         */
        @Override
        public void onLoadMore() {
            LoadMore();
        }

        /**
         * XListView pull-to-refresh callback.
         */
        @Override
        public void onRefresh() {
            Refresh();
        }
    }
