/*
 * Builds the game search screen as a RelativeLayout hosted inside a MainAlone activity. initLayout
 * must run before initSearch, because initSearch looks up the buttons, the input and the lists in
 * the views that initLayout adds. doSearch takes the typed or hinted keyword, records it in the
 * shared DRemberValue.history list, writes that list to gamesearch.ob through OWRFile, and starts
 * MainAlone with type 10 and the keyword. Tapping a history row searches that entry, while tapping
 * a suggestion row opens a game by its index in gameIndexes. Text, touch and key events go to
 * SearchWatcher, SearchTouchListener and SearchKeyListener, and handler is a SearchHandler; each
 * is built with this view.
 */
package main.alone;

import main.opalyer.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.box.control.adapter.HistoryAdapter;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.tools.ActivityStack;
import main.rbrs.OWRFile;

public class AGameSearch extends RelativeLayout implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	Drawable background;
	MainAlone activity;
	EditText searchInput;
	private HistoryAdapter historyAdapter;
	/**
	 * Package-visible. onItemClick reads it for the suggestion list, which initSearch hides, so it
	 * must be assigned before that list is shown and tapped.
	 */
	HistoryAdapter suggestAdapter;
	ListView historyList, suggestList;
	private String hintText;
	/**
	 * Static flag shared by every instance; initSearch resets it to false.
	 */
	public static boolean searching = false;

	public AGameSearch(Context context) {
		super(context);
	}

	/**
	 * Adds the search_layout view, found in the inflated activity_search layout, to this view at
	 * full width and height.
	 */
	public void initLayout(LayoutInflater lays, MainAlone act) {
		activity = act;

		// 统计内容
		TCAgent.onEvent(act, "主界面-搜索界面", "主界面-搜索界面");

		LayoutParams rllp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		View searchForm = lays.inflate(R.layout.activity_search, null);

		RelativeLayout searchLayout = (RelativeLayout) searchForm
				.findViewById(R.id.search_layout);
		addView(searchLayout, rllp1);

	}

	/**
	 * Must follow initLayout and run once this view is in the activity's window, because the two
	 * buttons are found through activity.findViewById while the input and lists are found under
	 * this view.
	 */
	public void initSearch() {
		// Default hint, kept when no hot words exist or the lookup throws.
		hintText = "云朵小站";
		try {
			// pick a random hint word when any are available
			if (DRemberValue.hotWorld != null && DRemberValue.hotWorld.size() != 0) {
				// Math.random() lies in [0,1), so k runs from 0 to size-1; with 5 hot words, a
				// random value of 0.93 gives k = 4.
				int k = (int) (Math.random() * DRemberValue.hotWorld.size());
				hintText = DRemberValue.hotWorld.get(k);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		historyItems = new ArrayList<String>();
		gameIndexes = new ArrayList<Integer>();
		background = getResources().getDrawable(R.drawable.item_one_right_bg);
		Button btnBack = (Button) activity.findViewById(R.id.btnSearchBack);
		btnBack.setOnClickListener(this);
		Button btnSearch = (Button) activity.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);

		searchInput = (EditText) findViewById(R.id.etSearch);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnTouchListener(touchListener);
		searchInput.setOnKeyListener(keyListener);
		searchInput.setHint(hintText);

		suggestList = (ListView) findViewById(R.id.lvListSearch);
		suggestList.setVisibility(View.GONE);
		suggestList.setOnItemClickListener(this);

		historyList = (ListView) findViewById(R.id.lvHistroy);
		// getData always supplies both lists; only the header array changes, with one header when
		// there is no history and two when there is.
		if (DRemberValue.history.size() == 0) {
			historyAdapter = new HistoryAdapter(activity, getData(),
					new String[] { "搜索热词" });
		} else {
			historyAdapter = new HistoryAdapter(activity, getData(),
					new String[] { "历史记录", "热门关键词" });
		}
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(this);

		searching = false;
	}

	/**
	 * Searches the typed text, or the hint when the input is empty; an empty input with the hint
	 * set searches the hint word. A non-empty keyword is added to history and saved before
	 * MainAlone is started.
	 */
	public void doSearch() {
		String content = searchInput.getText().toString();

		if (TextUtils.isEmpty(content)
				&& TextUtils.isEmpty(searchInput.getHint().toString())) {
			Toast.makeText(activity, "搜索内容不能为空哦。", Toast.LENGTH_SHORT).show();
		} else {
			// fall back to the hint text when nothing was typed
			if (TextUtils.isEmpty(content)
					&& !TextUtils.isEmpty(searchInput.getHint().toString())) {
				content = searchInput.getHint().toString();
			}

			if (content.equals("")) {
				Toast.makeText(activity, "搜索内容不能为空哦。", Toast.LENGTH_SHORT).show();
			} else {
				AddHistory(content);
				Intent it = new Intent();
				it.setClass(activity, MainAlone.class);
				it.putExtra("type", 10);
				it.putExtra("hotwords", content);
				activity.startActivity(it);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Back finishes the activity on top of the shared ActivityStack and removes it, so that
		// stack must not be empty.
		if (v.getId() == R.id.btnSearch) {
			doSearch();
		} else if (v.getId() == R.id.btnSearchBack) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}

	}

	private TextWatcher textWatcher = new SearchWatcher(this);

	/**
	 * Writes the entry count, then each string in list order, into a byte list, and saves it to
	 * gamesearch.ob under DRemberValue.PathBase; any reader must use the same layout.
	 */
	public void saveHistory() {
		ArrayList<Byte> btvs = new ArrayList<Byte>();
		OWRFile.writeInt(DRemberValue.history.size(), btvs);
		Iterator<String> its = DRemberValue.history.iterator();
		while (its.hasNext()) {
			OWRFile.writeString(its.next(), btvs);
		}
		OWRFile.writeFile(DRemberValue.PathBase + "gamesearch.ob", btvs);
	}

	/**
	 * New keys go to the front, and a key already present keeps its place. The cap is checked
	 * after the insert, so with 9 entries a new key makes 10 and the last one is dropped, leaving
	 * 9. The file is rewritten on every call, even for duplicates.
	 */
	public void AddHistory(String key) {
		if (DRemberValue.history.indexOf(key) < 0) {
			DRemberValue.history.add(0, key);
		}
		// cap the history by dropping the oldest entry
		if (DRemberValue.history.size() >= 10) {
			DRemberValue.history.remove(DRemberValue.history.size() - 1);
		}
		saveHistory();
	}

	/**
	 * Returns the shared lists themselves in an unchecked generic array, so adapters built from it
	 * see later changes to DRemberValue.history.
	 */
	private List<String>[] getData() {
		return new List[] { DRemberValue.history, DRemberValue.hotWorld };
	}

	Handler handler = new SearchHandler(this);
	/**
	 * Both are created in initSearch. onItemClick reads gameIndexes by suggestion-row position, so
	 * its order must match the rows of suggestAdapter.
	 */
	List<String> historyItems;
	List<Integer> gameIndexes;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.lvHistroy) {
			// A null entry is the clear row: history is emptied, the file is rewritten, and a new
			// adapter is set so the list redraws.
			if (historyAdapter.getEntry(position) == null) {
				DRemberValue.history.clear();
				saveHistory();
				if (DRemberValue.history.size() == 0)
					historyAdapter = new HistoryAdapter(activity, getData(),
							new String[] { "搜索热词" });
				else
					historyAdapter = new HistoryAdapter(activity, getData(),
							new String[] { "搜索历史", "搜索热词" });
				historyList.setAdapter(historyAdapter);
			} else if (!historyAdapter.getEntry(position).equals("")) {
				// The text is set first because doSearch reads the keyword from the input.
				searchInput.setText(historyAdapter.getEntry(position).toString());
				doSearch();
			}
		} else if (parent.getId() == R.id.lvListSearch) {
			// A null suggestion entry clears the history in the same way as the history list does.
			if (suggestAdapter.getEntry(position) == null) {
				DRemberValue.history.clear();
				saveHistory();
				if (DRemberValue.history.size() == 0)
					historyAdapter = new HistoryAdapter(activity, getData(),
							new String[] { "搜索热词" });
				else
					historyAdapter = new HistoryAdapter(activity, getData(),
							new String[] { "搜索历史", "搜索热词" });
				historyList.setAdapter(historyAdapter);
			} else if (!suggestAdapter.getEntry(position).equals("")) {
				try {
					// Records the text in the input, not the tapped suggestion, in history.
					AddHistory(searchInput.getText().toString());
					Intent it = new Intent();
					it.setClass(activity, MainAlone.class);
					it.putExtra("type", 0);
					it.putExtra("gindex", gameIndexes.get(position));
					// reset the shared selection state before opening the game
					AppState.selectedGame = null;
					AppState.currentPage = 0;
					AppState.primaryTagIndex = -1;
					AppState.primaryTags = new ArrayList<>();

					AppState.secondaryTagIndex = -1;
					AppState.secondaryTags = new ArrayList<>();
					activity.startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private View.OnTouchListener touchListener = new SearchTouchListener(this);

	View.OnKeyListener keyListener = new SearchKeyListener(this);

}
