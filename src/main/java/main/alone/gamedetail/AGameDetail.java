/*
 * Shows the detail screen for one game. It has a pull-to-refresh list whose adapter is fed from
 * the fragment's game, download and badge state, plus a bottom action bar whose labels and widths
 * follow a download status code. Once onActivityCreated has wired the views, six loader runnables
 * are queued on a three-thread pool. refreshAdapter pushes the current state into the list, and
 * stopRefresh ends a pull. User actions (praise, favourite toggle, flowers) build API URLs from
 * DWebConfig.apiBase and the token in DRemberValue.Login, then hand them to helper objects that
 * receive this fragment.
 */
package main.alone.gamedetail;

import main.opalyer.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.alone.MainAlone;
import main.alone.e.DetailHelper;
import main.alone.e.GameInfoHelper;
import main.badge.Badge;
import main.box.MainActive;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.b.DownloadInfo;
import main.box.b.DownloadState;
import main.box.b.DownloadTask;
import main.box.b.GameInfo;
import main.box.data.DWebConfig;
import main.box.control.BCBackProgressView;
import main.box.control.refreashtabview.fragment.ScrollTabHolderFragment;
import main.box.control.refreashtabview.refreash.PullToRefreshListView;
import main.box.d.FreeGameChecker;
import main.rbrs.OWRFile;
import main.poplayout.MessagePopup;
import main.poplayout.APopSendFlowers;

public class AGameDetail extends ScrollTabHolderFragment implements ScrollHolder {
    
	/**
	 * True when FreeGameChecker lists this game id; for a priced game, setLayout offers the free
	 * download before it checks purchase or VIP status.
	 */
	public boolean isFreeDownload;
    private View headerView;
    
    GameInfoHelper infoHelper;
    AuthorIconClickListener detailLoader;
    DetailHelper detailHelper;
    
    private FreshenListener freshenEvent;
    /**
     * The gameId passed to the constructor. The favourite requests send it as gindex, while the
     * favourite check and the praise request read gameInfo.gameIndex.
     */
    int gameIndex;
    private ExecutorService executor;
    public boolean isFreeGame;
    public GameInfo gameInfo;
    public Context context;

    List<Badge> badges;
    
    private PullToRefreshListView pullList;
    private OnYChangeListener adapter;
    public LayoutInflater inflater;
    
    public BCBackProgressView progressView;
    public TextView actionText, statusText;
    public RelativeLayout actionLayout;
    DownloadInfo downloadInfo;
    DownloadState downloadState;
    /**
     * Passed to the adapter on every refreshAdapter call; starts as an empty string.
     */
    String filter;
    
    MessagePopup popup;
    private APopSendFlowers flowerPopup;
    Handler mainHandler;

    public AGameDetail(int id, GameInfo gameInfo, int gameId, boolean isFreeGame){
    	setFragmentId(id);
    	this.gameInfo = gameInfo;
    	this.gameIndex = gameId;
    	this.isFreeGame = isFreeGame;
    	this.filter = "";
    	this.isFreeDownload = FreeGameChecker.isFree(gameId + "");
    	badges =  new ArrayList<Badge>();
    	// A fixed pool of three threads runs the loaders queued by startLoadTasks, so at most
    	// three run at once and the rest wait in the pool's queue.
    	executor = Executors.newFixedThreadPool(3);
    }
    
    public void setFreshenEvent(FreshenListener freshenEvent){
    	this.freshenEvent = freshenEvent;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the helpers built in onActivityCreated, which the fragment lifecycle calls
        // after onCreate.
        this.context = getContext();
        // A Handler on the main looper runs posted work on the UI thread, whichever thread posts
        // it.
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// Saved for GameInfoHelper.create in onActivityCreated, which runs after onCreateView.
    	this.inflater = inflater;
        return inflater.inflate(R.layout.afragment_game_detail, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The popup is built even without a game. Every other view and helper depends on gameInfo,
        // so with a null gameInfo the list, action bar and loaders are never set up.
        popup = new MessagePopup(getContext(), false, false);
        if(gameInfo != null){
        	flowerPopup = new APopSendFlowers(getContext(), getActivity().getLayoutInflater(), gameInfo.title, gameInfo.gameIndex);
        	infoHelper = GameInfoHelper.create(context, inflater, gameInfo.detailData, gameInfo.commentData, gameInfo.gameIndex);
        	flowerPopup.setONsendFlowerSuess(new OnToBottomListener(this));
        	// initViews must come first, because initListView inside initContent uses pullList,
        	// which initViews looks up.
        	initViews();
        	initContent();
        }
    }

    private void initViews(){
    	pullList = (PullToRefreshListView) getView().findViewById(R.id.a_fragment_along_pull_list);
    	actionLayout = (RelativeLayout) getView().findViewById(R.id.a_fragment_alone_action_layout);
    	statusText = (TextView) getView().findViewById(R.id.a_fragment_alone_status_text);
    	progressView = (BCBackProgressView) getView().findViewById(R.id.a_fragment_alone_progress);
    	actionText = (TextView) getView().findViewById(R.id.a_fragment_alone_action_text);
    	detailLoader = new AuthorIconClickListener(this);
    	detailLoader.setGameInfo(gameInfo, isFreeDownload, isFreeGame);
    }
    
    private void initContent(){
		initListView();
		addHeaderView2();
		startLoadTasks();
    }
    
    private void initListView(){
    	// downloadState and downloadInfo are handed over as they stand now and may still be null;
    	// refreshAdapter later passes the current values through setData.
    	adapter = new OnYChangeListener(getActivity(), gameInfo, downloadState, downloadInfo, this);
    	// Pull-to-refresh stays enabled, but over-scrolling past the ends is turned off.
    	pullList.setPullToRefreshOverScrollEnabled(false);
    	pullList.setPullToRefreshEnabled(true);
    	pullList.setOnRefreshListener(new RefreshListener(this));
    	pullList.setOnScrollListener(new ScrollListener(this));
    	pullList.setOnHeaderScrollListener(new HeaderScrollListener(this));
    	pullList.setAdapter(adapter);
    }
    
    /**
     * Field initializers like this run before the constructor body, so these loaders are built
     * before gameInfo and the flags are assigned.
     */
    Runnable loadInfoTask = new LoadInfoTask(this);
    Runnable loadDownTask = new LoadDownTask(this);
    /**添加一个head空线*/
    private void addHeaderView2(){
    	// A blank spacer row added as the list header. Its height is a 16:9 area of the device
    	// width plus 45dp, and the integer division truncates first: a 1080-pixel width gives
    	// 1080/16 = 67, times 9 = 603 pixels, plus dpToPixels(45).
    	headerView = new LinearLayout(getActivity());
    	android.widget.AbsListView.LayoutParams params = 
    			new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DRemberValue.device.width/16*9
    					+ MainActive.dpToPixels(45));
    	headerView.setLayoutParams(params);
    	((ListView)pullList.getRefreshableView())
    		.addHeaderView(headerView);
    }
    
    Runnable loadRatingTask = new LoadRatingTask(this);
    Runnable loadCommentTask = new LoadCommentTask(this);
    Runnable loadFlowerTask = new LoadFlowerTask(this);
    Handler viewHandler = new ViewHandler(this);
    Runnable loadPlayTask = new LoadPlayTask(this);

    Runnable loadMoreTask = new MyScrollListener(this);
    public void startLoadTasks(){
    	// The loaders are queued in this order. With three pool threads, the first three start
    	// together and the rest begin as threads free up, so the order in which they finish is not
    	// fixed.
    	executor.execute(loadInfoTask);
    	executor.execute(loadRatingTask);
    	executor.execute(loadCommentTask);
    	executor.execute(loadFlowerTask);
    	executor.execute(loadPlayTask);
    	executor.execute(loadDownTask);
    	executor.equals(loadMoreTask);
    }
    
    /**
     * Forwards a pull-to-refresh request to the listener given to setFreshenEvent; when none is
     * set, nothing happens here.
     */
    final void onRefreshRequested(){
    	if(freshenEvent != null){
    		freshenEvent.onFreshen();
    	}
    }
    
    @Override
    public void adjustScroll(int scrollHeight) {
        // If asked for offset 0 while the list already shows row 2 or later at the top, the
        // position is left alone. Otherwise row 2 is placed scrollHeight pixels below the top; for
        // example, adjustScroll(120) puts row 2 at 120 pixels.
        if (scrollHeight == 0
        		&& ((ListView)pullList.getRefreshableView())
        			.getFirstVisiblePosition() >= 2) {
            return;
        }
        ((ListView)pullList.getRefreshableView())
        	.setSelectionFromTop(2, scrollHeight);
    }
    
    protected void refreshAdapter(){
    	// Before initListView the adapter is null and this does nothing. Afterwards it pushes the
    	// current game, download state, filter and badges and redraws the list.
    	if(adapter != null){
    		adapter.setData(gameInfo, downloadState, downloadInfo, filter, badges);
    		adapter.notifyDataSetChanged();
    	}
    }
    
    public void stopRefresh(){
    	// pullList is only set by initViews, so this needs a non-null gameInfo when
    	// onActivityCreated ran.
    	pullList.onRefreshComplete();
    }
    
    /**点赞*/
    public void praise(){
    	// Runs only with a download state, a logged-in user and a status other than 5; otherwise
    	// the call is ignored with no feedback.
    	if(downloadState != null
    			&& DRemberValue.Login != null 
    			&& downloadState.status != 5){
    		// If comparing the uids throws, the exception is printed and the praise goes ahead. A
    		// match with the author's uid shows a toast and stops.
    		try {
    			String uid = gameInfo.authorUid+"";
    			if(DRemberValue.Login != null && uid.equals(DRemberValue.Login.uid)){
    				Toast.makeText(getContext(), "不允许为自己点赞", Toast.LENGTH_LONG).show();
    				return;
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		popup.show("点赞中...");
    		// The request carries the game index, type=5 and the login token, and KeyHandler
    		// receives the same URL for both of its string arguments.
    		String url = DWebConfig.apiBase + "?action=score_praise_post&gindex=" +gameInfo.gameIndex
            		+ "&type=5" 
            		+ "&token=" + DRemberValue.Login.token;
    		
    		new KeyHandler(this, url, url).load();
    	}
    }
    
    /**
     * Takes this game out of the login's gameIndexList and gameList by matching gameIndex. Both
     * lists are changed in place, and DRemberValue.Login must be non-null.
     */
    final void removeFromLists() {
        int i = 0;
        for (int index = 0; index < DRemberValue.Login.gameIndexList.size(); index++) {
            if (this.gameInfo.gameIndex == DRemberValue.Login.gameIndexList.get(index)) {
                DRemberValue.Login.gameIndexList.remove(index);
            }
        }
        for (; i < DRemberValue.Login.gameList.size(); i++) {
            if (this.gameInfo.gameIndex == DRemberValue.Login.gameList.get(i).gameIndex) {
                DRemberValue.Login.gameList.remove(i);
            }
        }
    }

    /**切换收藏状态*/
    public void toggleFavorite(){
		// Does nothing when no one is logged in. Whether the game is already a favourite decides
		// the request: fav_type 0 with the cancelling popup, or fav_type 1 with the favouriting
		// popup.
		if(DRemberValue.Login != null){
			if (DRemberValue.Login.isFavorite(String.valueOf(this.gameInfo.gameIndex))) {
                popup.show("取消中...");
                String url = DWebConfig.apiBase+"?action=fav_game"
                		+"&fav_type="+0
                		+"&gindex="+this.gameIndex
                		+"&token="+DRemberValue.Login.token;
                new ExitTimerTask(this, url, "fav_game").load();
            } else {
                popup.show("收藏中...");
                String url = DWebConfig.apiBase
                		+"?action=fav_game"
                		+"&fav_type="+1
                		+"&gindex="+this.gameIndex
                		+"&token="+DRemberValue.Login.token;
                new LoadRunnable(this, url, "fav_game").load();
            }
		}
	}
    
    /**送花*/
    public void sendFlower(){
    	// flowerPopup exists only after onActivityCreated ran with a non-null gameInfo.
    	flowerPopup.show();
    }  
    
    public void openAlone(){
    	Intent intent = new Intent();
    	intent.setClass(getActivity(), MainAlone.class);
    	intent.putExtra("type", 28);
    	intent.putExtra("gname", gameInfo.gameName);
    	intent.putExtra("uid", gameInfo.authorUid);
    	getActivity().startActivity(intent);
    }
    
    /**
     * A width of 0 with a weight makes a LinearLayout parent share its width by weight: 7 and 3
     * give 70% and 30%, while 10 and 0 leave the second view no width. The margin's sign picks the
     * side: 8 sets an 8dp left margin, -8 an 8dp right margin, and 0 a zero left margin.
     */
    public void setViewWeight(View view, int weight, int margin) {
        int pix = MainActive.dpToPixels(Math.abs(margin));
        // -1 is MATCH_PARENT for the height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
        params.weight = (float) weight;
        if (margin >= 0) {
            params.leftMargin = pix;
        } else {
            params.rightMargin = pix;
        }
        view.setLayoutParams(params);
    }
    
    @Override
    public void setLayout(int status) {
        // Statuses 0, 1, 2 and 8 show the download bar: a 70/30 split with an online-play button
        // on the right, and a label chosen by the checks below.
        if (status == 0 || status == 1 || status == 2 || status == 8) {
            setViewWeight(actionLayout, 7, 0);
            setViewWeight(actionText, 3, 0);
            if(status == 8){
            	statusText.setText("排队中");
            	progressView.mode = 0;
            }else{
            	// Labels are tried in this order: free game or zero price, free recent-release
            	// download, already bought, VIP, then the price itself. Each one sets progress
            	// mode 0.
            	if (gameInfo.price == 0 || isFreeGame) {//免费游戏
                	statusText.setText("下载");
                	progressView.mode = 0;
                }else{ 
                	if(isFreeDownload){ //近期新作免积分下载
                		statusText.setText("下载(近期新作免积分下载)");
                    	progressView.mode = 0;
                	}else{ //收费游戏
                		// Reaching this branch with a priced game and no free download needs
                		// DRemberValue.Login to be non-null.
                		if(DRemberValue.Login.hasBought(gameInfo.gameIndex)){//已购买的游戏
                			statusText.setText("下载(已购买)");
                        	progressView.mode = 0;
                		}else{ //未购买的游戏
                			if(DRemberValue.Login.isVip()){//会员(且游戏没有购买)
                    			statusText.setText("下载(会员免费下载)");
                            	progressView.mode = 0;
                    		}else{//非会员
                    			// A price of 30 gives "下载(30点积分 )"; a negative price reaching this
                    			// line gives "下载(免费)".
                    			statusText.setText("下载(" + (gameInfo.price > 0 ? (gameInfo.price+"点积分 )") : "免费)"));
                	        	progressView.mode = 0;
                    		}
                		}
                	}
	            }
            }
            actionText.setText("在线玩");
            actionText.setOnClickListener(new FinishListener(this));
        } else if (status == 4 || status == 5) {
        	statusText.setText("开始游戏");
        	progressView.mode = 2;
            if (status == 5) {
            	playable = true;
                setViewWeight(actionLayout, 7, 0);
                setViewWeight(actionText, 3, 0);
                actionText.setText("更新");
                actionText.setOnClickListener(new ConfirmClickListener(this));
            } else if (status == 4) {
            	playable = true;
                setViewWeight(actionLayout, 10, 0);
                setViewWeight(actionText, 0, 0);
            } else {
            	playable = false;
                setViewWeight(actionLayout, 10, 0);
                setViewWeight(actionText, 0, 0);
            }
        } else {
        	// Any other status, such as 3, 6 or 7, counts as a download in progress. The action
        	// button is collapsed, a fresh DownloadTask is built from gameInfo, and
        	// detailLoader.updateDownload receives it.
        	statusText.setText("更新中...");
            setViewWeight(actionLayout, 10, 0);
            setViewWeight(actionText, 0, 0);
            DownloadTask downloadTask = new DownloadTask(gameInfo.downloadUrl, gameInfo.version+"", gameInfo.title,
					gameInfo.iconUrl, gameInfo.getFileName(), gameInfo.category, gameInfo.gameIndex, gameInfo.detailData);
            downloadTask.downloadedSize = 0;
			// With downloadedSize just set to 0 this is 0. If fileSize is 0, the float division
			// gives NaN, which the int cast also turns into 0.
			int val = (int) (downloadTask.downloadedSize * 1.0F / gameInfo.fileSize * 1.0F * 100.0F);
			// Status 6 attaches progress and failure listeners to the DRemberValue.DownGameList
			// entry at the position the download manager reports for this game. Status 7 shows the
			// paused label, and any other status builds the progress text and shows the connecting
			// label.
			if(status == 6){
				int index = AppState.downloadManager.tasks.indexOfGame(gameInfo.gameIndex);
				DRemberValue.DownGameList.get(index).SetDownData(new DownDataListener(this));
				DRemberValue.DownGameList.get(index).SetFailUpdate(new FailUpdateListener(this));
			}else if(status == 7){
				statusText.setText("暂停中...");
			}else{
				downloadTask.progressText = OWRFile.FileSize(downloadTask.downloadedSize) + "/"
						+ OWRFile.FileSize(gameInfo.fileSize) + "   "
						+ downloadTask.speedText;
				statusText.setText("连接中...");
			}
            // Progress mode 1 is set only in this downloading branch.
            progressView.mode = 1;
            progressView.setValue(val);
            detailLoader.updateDownload(downloadTask, false);
        }
    }

    String shareImageUrl = DRemberValue.PathBase + "share.png0";

	/**
	 * Set to true by setLayout for statuses 4 and 5; the other branches leave it unchanged, and it
	 * starts as false.
	 */
	public boolean playable;
    
}
