/*
 * Shows a list of games as a RelativeLayout inside MainAlone, taking its data from one of four
 * sources chosen by the flags passed to initView. Those sources are cached BoxHallFourRe.datas, a
 * new get_home_hall_four request, a list supplied by the caller, or a GamesLoadTask. initView must
 * run first to store the settings and inflate the layout; bindViews then finds the views through
 * activity.findViewById and picks the source. loadHallFour and loadGames reset the shared games
 * list before loading, and handler is a MoreGameHandler built with this view.
 */
package main.alone;

import main.opalyer.R;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.box.first.hall.BoxHallFourRe;
import main.box.data.DRemberValue;
import main.box.data.BoxHallEntry;
import main.box.data.GameItem;
import main.box.data.DWebConfig;
import main.tools.ActivityStack;

public class AMoreGame extends RelativeLayout implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	private Button backButton;
	private TextView titleView;
	private String title;
	private ListView gameList;
	LayoutInflater inflater;
	MainAlone activity;
	String url;
	MoreGameAdapter adapter;
	boolean cached, loadFromCache, localOnly;
	List<BoxHallEntry> localGames;
	SwipeRefreshLayout refreshLayout;
	List<GameItem> games;

	public AMoreGame(Context context) {
		super(context);
	}

	/**
	 * loadFromCache is a boxed Boolean that bindViews unboxes when cache is true, so it must not
	 * be null in that case.
	 */
	public void initView(LayoutInflater inflater, MainAlone activity,
			String title, boolean cache, Boolean loadFromCache, String url,
			boolean localOnly, List<BoxHallEntry> localGames) {
		this.inflater = inflater;
		this.activity = activity;
		this.url = url;
		this.cached = cache;
		this.loadFromCache = loadFromCache;
		this.localOnly = localOnly;
		this.localGames = localGames;
		RelativeLayout.LayoutParams rllp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LinearLayout moregameForm = (LinearLayout) this.inflater.inflate(
				R.layout.activity_more_game_new, null);
		addView(moregameForm, rllp1);
		this.title = title;
	}

	/**
	 * Picks one of four paths. With cached and loadFromCache, count comes from BoxHallFourRe.datas
	 * (0 when that is null) and no request is sent. With cached alone, loadHallFour runs. With
	 * localOnly, count comes from localGames, and no adapter is set when localGames is null.
	 * Otherwise the refresh spinner is shown and loadGames runs.
	 */
	public void bindViews() {
		gameList = (ListView) activity.findViewById(R.id.gameListyxfl);
		gameList.setOnItemClickListener(this);

		titleView = (TextView) activity
				.findViewById(R.id.tvTitle);
		titleView.setText(title);

		backButton = (Button) activity.findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);

		refreshLayout = (SwipeRefreshLayout) activity
				.findViewById(R.id.refresh_layout);
		refreshLayout.setColorScheme(R.color.refresh_progress_1,
				R.color.refresh_progress_2, R.color.refresh_progress_3,
				R.color.refresh_progress_4);
		refreshLayout.setOnRefreshListener(this);

		if (cached) {
			if (loadFromCache) {
				count = BoxHallFourRe.datas == null ? 0 : BoxHallFourRe.datas.size();
				adapter = new MoreGameAdapter(this);
				gameList.setAdapter(adapter);
			} else {
				adapter = new MoreGameAdapter(this);
				gameList.setAdapter(adapter);
				loadHallFour();
			}
		} else {
			if (localOnly) {
				if (localGames != null) {
					count = localGames.size();
					adapter = new MoreGameAdapter(this);
					gameList.setAdapter(adapter);
				}
			} else {
				refreshLayout.setRefreshing(true);
				adapter = new MoreGameAdapter(this);
				gameList.setAdapter(adapter);
				loadGames();
			}
		}
	}

	/**
	 * The games list is cleared rather than replaced, so rows from an earlier load do not remain;
	 * the request URL carries the login token.
	 */
	private void loadHallFour() {
		if (games == null)
			games = new ArrayList<GameItem>();
		else
			games.clear();
		String getUrl = DWebConfig.apiBase
				+ "?action=get_home_hall_four&token=" + DRemberValue.Login.token ;
		HallFourRequest request = new HallFourRequest(this, getUrl,
				"get_home_hall_four");
		request.load();
	}

	public void loadGames() {
		if (games == null)
			games = new ArrayList<GameItem>();
		else
			games.clear();

		new GamesLoadTask(this).execute("");
	}

	Handler handler = new MoreGameHandler(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Pull-to-refresh only hides the spinner and starts no reload.
	 */
	@Override
	public void onRefresh() {
		refreshLayout.setRefreshing(false);
	}

	public void onClose() {

	}

	@Override
	public void onClick(View v) {
		// Pops the top activity from the shared ActivityStack before calling onClose, which has an
		// empty body.
		if (v.getId() == R.id.btnBack) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
			onClose();
		}
	}

	/**
	 * Stays 0 unless bindViews sets it from the chosen source.
	 */
	int count = 0;

}
