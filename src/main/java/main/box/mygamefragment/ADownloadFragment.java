/*
 * Builds the fragment's whole view once in onCreate into contentLayout, which onCreateView
 * detaches from any previous parent and returns on each call. That view is either a waiting hint,
 * with a LocalGameListener registered for the local game load, or a list with an ad header over
 * two shared static lists read in a fixed order: the download service's DownFileList followed by
 * DRemberValue.DownGameList. Helper runnables, listeners and handlers, each given this fragment,
 * carry the background threads and event work, and list rebuilds always go through refreshHandler.
 */
package main.box.mygamefragment;

import main.opalyer.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.model.GameEntry;
import main.box.control.adapter.BCMyGameItem;
import main.box.mainfragment.BMyGameFragment;
import main.box.root.AppInforRead;
import main.web.WebACFOne;

import org.json.JSONArray;

/**
 * Download tab under my games. It shows a hint until AppInforRead.localGameOver, then a list with an ad
 * header.
 */
public class ADownloadFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener
{
	private static final String LOG_TAG = "xiaoyu";

	View rootView;
	
	LinearLayout contentLayout;

	LayoutInflater inflater;

	ImageView headerImage;

	ListView listView;

	BCMyGameItem adapter;

	private Context context;
	
	Thread updateThread;

	/**
	 * Set by onScroll; lastVisibleItem is one past the last visible row, e.g. first row 2 with 5
	 * visible gives 7.
	 */
	private int firstVisibleItem;
	private int lastVisibleItem;

	static boolean isLoaded = false;

	private View headerView;

	ImageView adImage;

	GameEntry advInfo;

	BMyGameFragment gameFragment;
	
	final private int typeNormal = 0;
	final private int typeLoad =1;
	

	/**
	 * The framework recreates fragments through this no-argument constructor, which leaves
	 * gameFragment null.
	 */
	public ADownloadFragment(){
	}

	public ADownloadFragment(BMyGameFragment gameFragment){
		this.gameFragment = gameFragment ;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		Log.v(LOG_TAG, "ADownloadFragment-->onCreate()");
		
		TCAgent.onEvent(getActivity(), "主界面-我的游戏-下载游戏");
		inflater = getActivity().getLayoutInflater();

		context = getActivity();
		// Inflated without a parent so the same layout object can be handed back from every
		// onCreateView.
		contentLayout = (LinearLayout) inflater.inflate(R.layout.akfrl_mygame_base, null);
		
		// initRunnable runs on a daemon thread, so it cannot keep the process alive, and setupView
		// runs straight after without waiting for it.
		Thread initThread = new Thread(initRunnable);
		initThread.setDaemon(true);
		initThread.start();
		
		setupView();
	}
	
	/**
	 * Field initialisers run at construction, so this runnable exists before onCreate starts the
	 * thread that uses it.
	 */
	Runnable initRunnable = new InitRunnable(this);

	public void setupView()
	{
		// Clearing first lets repeated calls switch between the hint and the list instead of
		// stacking both.
		contentLayout.removeAllViewsInLayout();
		//未初始化时显示提示，并等待本地游戏加载事件
		if (!AppInforRead.localGameOver)
		{
			View noDownLoadGameView = inflater.inflate(R.layout.amygame_warn,null);
			contentLayout.setGravity(Gravity.CENTER);
			contentLayout.addView(noDownLoadGameView);
			
			AppInforRead.SetLocalGameEvent(new LocalGameListener(this));
		}
		else
		{
			View downLoadGameView = inflater.inflate(R.layout.akfrl_download_fragment, null);
			listView = (ListView) downLoadGameView.findViewById(R.id.listView_download_fragment);
			// Inflated against listView with attachToRoot false so the list's layout params apply;
			// addHeaderView then makes it row 0 of the list.
			headerView = inflater.inflate(R.layout.aloc_game_hot_head, listView, false);
			headerImage = (ImageView) headerView.findViewById(R.id.aloc_detail_ad_img);
			headerImage.setOnClickListener(this);

			// The ad image is shown only when a bitmap is already loaded; otherwise it keeps the
			// layout's own visibility.
			if (advInfo != null && advInfo.getBitmap() != null)
			{
				headerImage.setImageBitmap(advInfo.getBitmap());
				headerImage.setVisibility(View.VISIBLE);
			}
			listView.addHeaderView(headerView);
			listView.setOnScrollListener(this);
			
			contentLayout.setGravity(Gravity.TOP);
			contentLayout.addView(downLoadGameView);
			
			setupList();
		}
	}
	
	/**
	 * Sorts the shared static DownGameList in place with DownloadComparator; any exception is only
	 * printed.
	 */
	public static void sortDownloads(){
		try
		{
			DownloadComparator comparator = new DownloadComparator();
			Collections.sort(DRemberValue.DownGameList, comparator);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void sortList(){
		sortDownloads();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.v(LOG_TAG, "ADownloadFragment-->onCreateView()");
		
		// 此处需要判断contentLayout的parent，防止重复填充View。
		ViewGroup p = (ViewGroup) contentLayout.getParent();
		if (p != null)
		{
			// Only contentLayout leaves the old parent; its other children stay.
			p.removeView(contentLayout);
			Log.v(LOG_TAG, "ADownloadFragment-->移除已存在的View");
		}
		return contentLayout;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		Log.v(LOG_TAG, "ADownloadFragment-->onDestroy()");
	}
	
	@Override
	public void onPause(){
		super.onPause();
		TCAgent.onPause(getActivity());
		Log.v(LOG_TAG, "ADownloadFragment-->onPause()");
	}
	
	Handler mainHandler = new MainHandler(this);

	final Handler updateHandler = new UpdateHandler(this);

	Runnable fetchRunnable = new FetchRunnable(this);

	private void setupList()
	{
		// Does nothing until local games are loaded, since the list reads
		// DRemberValue.DownGameList.
		if(AppInforRead.localGameOver){
			sortDownloads();
			adapter = new BCMyGameItem(context, listView);
			listView.setAdapter(adapter);
			//为adapter设置更新完成事件
			adapter.SetOnUpdateFinishEvent(new UpdateFinishListener(this));
			
			// The fetch thread starts at most once per fragment instance, even if setupList runs
			// again.
			if (updateThread == null)
			{
				updateThread = new Thread(fetchRunnable);
				updateThread.setDaemon(true);
				updateThread.start();
			}
			
			//为DownloadTaskNew 设置完毕事件
			for (int i = 0; i < DRemberValue.dService.dwonMulControl.dwonList.size(); i++)
			{
				// Each task already in the list gets a new FinishProgressListener; tasks added
				// later get none from this loop.
				DRemberValue.dService.dwonMulControl.dwonList.get(i).SetFinishProgress(new FinishProgressListener(this));
			}
			
			refreshHandler.sendMessage(refreshHandler.obtainMessage());
		}
	}

	Runnable refreshRunnable = new RefreshRunnable(this);

	/** Rebuilds the list from the download service and the downloaded games (on the UI thread). */
	public void refresh()
	{
		refreshHandler.sendMessage(refreshHandler.obtainMessage());
	}

	Handler refreshHandler = new RefreshHandler(this);

	@Override
	public void onResume()
	{
		super.onResume();
		TCAgent.onResume(getActivity());
		Log.v(LOG_TAG, "ADownloadFragment-->onResume()");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Log.v(LOG_TAG, "ADownloadFragment-->onStart()");
	}

	@Override
	public void onStop(){	
		super.onStop();
		Log.v(LOG_TAG, "ADownloadFragment-->onStop()");
	}
	private static boolean isInitialized = false;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.firstVisibleItem = firstVisibleItem;
		this.lastVisibleItem = firstVisibleItem + visibleItemCount ;
		
		// hasLoadedOnScroll is static, so only the first scroll event since the class loaded,
		// across all instances, starts a range load, covering service downloads plus downloaded
		// games.
		if(!hasLoadedOnScroll){
			loadItemsAsync(this.firstVisibleItem, DRemberValue.dService.DownFileList.size() + DRemberValue.DownGameList.size());
			hasLoadedOnScroll = true;
		}
	}
	static boolean hasLoadedOnScroll = false;
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1)
	{
	}
	public void loadItemsAsync(int start, int endIndex)
	{
		// Unlike the other threads started here, this one is not a daemon.
		Thread getItemsThread = new Thread(new LoadRangeRunnable(this, start, endIndex));
		getItemsThread.start();
	}
	
	/**
	 * Collects gindex values for combined indices start to endIndex-1: indices below
	 * DownFileList.size() read the service list, the rest read DownGameList at index minus that
	 * size. With 2 service entries, start 1 and endIndex 4 take service item 1, then games 0 and
	 * 1. Any exception, such as an index past both lists, is printed and the fallback return is
	 * used.
	 */
	final String buildIdArray(int start, int endIndex)
	{
		try
		{
			//按顺序收集下载中与已下载游戏的id，生成JSON数组字符串
			List<Integer> ids = new ArrayList<Integer>();
			for (int i = 0; i < endIndex - start; i++)
			{
				int index = i + start;
				if (index < DRemberValue.dService.DownFileList.size())
				{
					ids.add(DRemberValue.dService.DownFileList.get(index).gindex);
				}
				else
				{
					ids.add(DRemberValue.DownGameList.get(index - DRemberValue.dService.DownFileList.size()).gindex);
				}
			}
			JSONArray idString = new JSONArray();
			for (int i = 0; i < ids.size(); i++)
			{
				idString.put(i, ids.get(i));
			}
			
			return idString.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Same combined order as buildIdArray, but comma-separated and covering both lists in full;
	 * service ids 5,7 and game id 9 give "5,7,9", and the joining comma is added only when both
	 * lists are non-empty.
	 */
	final String buildIdString()
	{
		try
		{
			String idString = "";
			for (int i = 0; i < DRemberValue.dService.DownFileList.size(); i++)
			{
				idString = idString + DRemberValue.dService.DownFileList.get(i).gindex;
				if (i != DRemberValue.dService.DownFileList.size() - 1)
				{
					idString += ",";
				}
			}
			
			if (DRemberValue.DownGameList.size() != 0 && DRemberValue.dService.DownFileList.size() != 0)
			{
				idString += ",";
			}
			
			for (int i = 0; i < DRemberValue.DownGameList.size(); i++)
			{
				idString = idString + DRemberValue.DownGameList.get(i).gindex;
				if (i != DRemberValue.DownGameList.size() - 1)
				{
					idString += ",";
				}
			}
			
			return idString;
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString(getClass().getName(), getClass().getName());
		super.onSaveInstanceState(outState);
	}
	
	public void setAdvPicture(String url)
	{
		try{
			// getActivity() is null once the fragment is detached; the resulting exception is
			// caught and printed instead of posting.
			getActivity().runOnUiThread(new AdvPictureRunnable(this, url));
		}catch (Exception e)
		{e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.aloc_detail_ad_img)
		{
			openGame();
		}
	}
	
	final void openGame(){
		// advInfo must be non-null before a header tap; type "0" opens a game in MainAlone, "1"
		// opens a web page, and any other type does nothing.
		if (advInfo.type.equals("0"))
		{
			Intent intent = new Intent();
			intent.setClass(context, MainAlone.class);
			intent.putExtra("type", 0);
			intent.putExtra("gindex", advInfo.gameIndex);
			// Resets the shared AppState game, selection and marks before the game starts, so none
			// carry over from an earlier one.
			AppState.currentGame = null;
			AppState.gameState = 0;
			AppState.selectedIndex = -1;
			AppState.selectedItems = new ArrayList<Integer>();
			AppState.markedIndex = -1;
			AppState.markedItems = new ArrayList<Integer>();
			
			startActivity(intent);
		}
		else if (advInfo.type.equals("1"))
		{
			Intent intent = new Intent();
			intent.setClass(context, WebACFOne.class);
			intent.putExtra("url", advInfo.url);
			intent.putExtra("image_url", advInfo.imageUrl);
			startActivity(intent);
		}
	}
}
