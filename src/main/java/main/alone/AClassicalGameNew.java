/*
 * A scrollable list screen of classic works, with a collapsible filter panel, four sort headers
 * and pull-to-refresh. Confirming the filter or pulling to refresh resets page to 1 and calls
 * loadLevel with the selected category id. loadLevel shows the loading dialog, sets the loading
 * flag and hands the request URL to an ExitTimerTask. Sort taps only change sortMode and the
 * direction flags, then repaint the headers through updateSortIcons. levelIndex and categoryIndex
 * are shared by the request, the title and the reset logic, and loadLevel needs loadingDialog to
 * exist already, for example from showLoad.
 */
package main.alone;

import main.opalyer.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.classical.ClassicalAdapter;
import main.box.data.DRemberValue;
import main.box.data.Category;
import main.box.data.DWebConfig;
import main.opalyer.homepager.first.hall.data.EditorFavData;
import main.tools.ActivityStack;
import main.opalyer.Root.ToastUtil;

//经典游戏列表
public class AClassicalGameNew extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{

	private ImageView arrowView;
	private TextView titleView;
	private List<RadioButton> categoryButtons;
	List<RadioButton> filterButtons;
	public final String levelListAction  = "get_classic_level_list";
	List<EditorFavData> classicWorks;
	List<EditorFavData> filteredWorks;
	private List<String> categoryNames;
	List<Category> categories;
	private final int defaultLevel = 0;
	private final int noLevel = -1;
	RadioGroup radioGroup;
	ClassicalAdapter adapter;
	private TextView defaultSortView;
	private TextView newestSortView;
	private TextView wordCountSortView;
	private TextView flowerSortView;
	/**
	 * Current sort header: 0 means none is highlighted, 1 default, 2 newest, 3 word count and 4
	 * flowers; only 3 and 4 carry a direction.
	 */
	private int sortMode = 0;
	private boolean flowerAscending = false;
	private boolean wordAscending = false;
	/**
	 * Index 0 (defaultLevel) in either selection means "all", which is what updateTitle and the
	 * reset button test against.
	 */
	int levelIndex = 0;
	int categoryIndex = 0;
	/**
	 * One-based page number; every new query resets it to 1 before calling loadLevel.
	 */
	int page = 1;
	Dialog loadingDialog;	
	private int grayColor = Color.parseColor("#9FA1A5");
	private int orangeColor = Color.parseColor("#FFAC28");
	TextView emptyView;
	private LinearLayout filterPanel;
	SwipeRefreshLayout refreshLayout;
	private LayoutInflater inflater;

	/**
	 * Set by loadLevel; while it is true, onRefresh only shows a toast instead of starting a
	 * second request.
	 */
	boolean loading;
	List<String> filterNames;
	int workCount;
	MainAlone activity;
	
	public AClassicalGameNew(Context context) {
		super(context);
	}

	Handler loadHandler = new KeyHandler(this);
	Handler refreshHandler = new LoadRunnable(this);

	private void loadLevel(String levelId) {
		// Reuses an already visible dialog rather than showing it twice; loadingDialog must not be
		// null at this point.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		loading = true;
		String url = DWebConfig.apiBase + "?action=get_classic_gamelist_bylevel&level_id=" + levelId
				+ "&page=" + page + "&token=" + DRemberValue.Login.token;
		ExitTimerTask task = new ExitTimerTask(this, url, "get_classic_gamelist_bylevel");
		task.load();
	}

	final void updateTitle() {
		// Chooses one of four title forms by which selections are still 0. For example, levelIndex
		// 0, categoryIndex 2 and workCount 15 give the title plus categories[2].name and "15部作品".
		// The category name comes from categories, while the level name is read from categoryNames
		// at levelIndex.
		if (levelIndex == defaultLevel && categoryIndex == defaultLevel)
			titleView.setText("全部经典 （" + workCount + "部作品）");
		else if (levelIndex == defaultLevel)
			titleView.setText("全部经典 - " + categories.get(categoryIndex).name + "（" + workCount + "部作品）");
		else if (categoryIndex == defaultLevel)
			titleView.setText("全部经典 - " + categoryNames.get(levelIndex) + "（" + workCount + "部作品）");
		else
			titleView.setText("全部经典 - " + categories.get(categoryIndex).name + " - " + categoryNames.get(levelIndex) + "（" + workCount + "部作品）");
	}

	/**
	 * Lays labels out four per row, one inflated row per four labels, and returns the buttons in
	 * label order. With 10 labels, remain is 2 and count is 3: rows 0 and 1 take labels 0–7, and
	 * the last row shows labels 8 and 9 with two invisible slots. With 8 labels, remain is 0, so
	 * the last row falls to the full-row branch. With 0 labels, no row is added and the list is
	 * empty.
	 */
	final List<RadioButton> buildRadioRows(RadioGroup group, List<String> labels){
		int total = labels.size();
		int columns = 4;
		int remain = total % columns;
		int count = total / columns;
		List<RadioButton> result = new ArrayList<RadioButton>();
		if (remain > 0)
			count ++;
		for (int i = 0; i < count; i ++) {
			// Equal weight of 4 per row; the params are set explicitly because the row is inflated
			// without a parent.
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4.0F);
			View layout = inflater.inflate(R.layout.classical_filter_layout, null);
			LinearLayout containerView = (LinearLayout) layout.findViewById(R.id.filter_row_layout);
			containerView.setLayoutParams(rowParams);
			containerView.setOrientation(LinearLayout.HORIZONTAL);
			RadioButton first = (RadioButton) containerView.findViewById(R.id.filter_radio_0);
			RadioButton second = (RadioButton) containerView.findViewById(R.id.filter_radio_1);
			RadioButton third = (RadioButton) containerView.findViewById(R.id.filter_radio_2);
			RadioButton fourth = (RadioButton) containerView.findViewById(R.id.filter_radio_3);
			if (i != count - 1) {
				first.setText(labels.get(i * columns + 0));
				second.setText(labels.get(i * columns + 1));
				third.setText(labels.get(i * columns + 2));
				fourth.setText(labels.get(i * columns + 3));
				result.add(first);
				result.add(second);
				result.add(third);
				result.add(fourth);
			} else {
				if (remain == 1) {
					first.setText(labels.get(i * columns + 0));
					// Unused slots are INVISIBLE rather than GONE, so the visible buttons keep
					// their column widths, and they are left out of the returned list.
					second.setVisibility(View.INVISIBLE);
					third.setVisibility(View.INVISIBLE);
					fourth.setVisibility(View.INVISIBLE);
					result.add(first);
				} else if (remain == 2) {
					first.setText(labels.get(i * columns + 0));
					second.setText(labels.get(i * columns + 1));
					third.setVisibility(View.INVISIBLE);
					fourth.setVisibility(View.INVISIBLE);
					result.add(first);
					result.add(second);
				} else if (remain == 3) {
					first.setText(labels.get(i * columns + 0));
					second.setText(labels.get(i * columns + 1));
					third.setText(labels.get(i * columns + 2));
					result.add(first);
					result.add(second);
					result.add(third);
					fourth.setVisibility(View.INVISIBLE);
				} else {
					first.setText(labels.get(i * columns + 0));
					second.setText(labels.get(i * columns + 1));
					third.setText(labels.get(i * columns + 2));
					fourth.setText(labels.get(i * columns + 3));
					result.add(first);
					result.add(second);
					result.add(third);
					result.add(fourth);
				}
			}
			group.addView(containerView);
		}
		return result;
	}

	public void toggleFilterPanel() {
		// Only VISIBLE and GONE are handled; a panel in INVISIBLE state is left unchanged. The
		// arrow always follows the panel's state.
		if (filterPanel.getVisibility() == View.VISIBLE) {
			filterPanel.setVisibility(View.GONE);
			arrowView.setVisibility(View.GONE);
		} else if (filterPanel.getVisibility() == View.GONE) {
			filterPanel.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The checks below are independent ifs, not else-if, so a single view id can match only
		// its own branch, and reset returns early.
		if (v.getId() == R.id.classical_back) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
		if (v.getId() == R.id.classical_filter) {
			// The panel is not opened while either list is still empty, but it can still be
			// closed.
			if (categories.size() == 0 || categoryNames.size() == 0) {
				if (filterPanel.getVisibility() == View.GONE) {
					ToastUtil.showToast(activity, "分类加载中..");
					return;
				}
			}
			toggleFilterPanel();
		}
		if (v.getId() == R.id.btn_filter_reset) {
			// Reset only rechecks button 0 in each group and unchecks the rest; it starts no
			// request and leaves the panel open.
			for (int i = 0; i < filterButtons.size(); i ++) {
				if (i == defaultLevel)
					filterButtons.get(i).setChecked(true);
				else
					filterButtons.get(i).setChecked(false);
			}

			for (int i = 0; i < categoryButtons.size(); i ++) {
				if (i == defaultLevel)
					categoryButtons.get(i).setChecked(true);
				else
					categoryButtons.get(i).setChecked(false);
			}
			return;
		}
		if (v.getId() == R.id.btn_filter_ok) {
			// Toggling here closes the panel, since the OK button lives in the open panel, and
			// then the first page is fetched again.
			toggleFilterPanel();
			page = 1;
			loadLevel(categories.get(categoryIndex).id);
		}
		if (v.getId() == R.id.btn_classical_arrow) {
			filterPanel.setVisibility(View.GONE);
			arrowView.setVisibility(View.GONE);
		}
		if (v.getId() == R.id.sort_default) {
			if (filterPanel.getVisibility() == View.GONE) {
				ToastUtil.showToast(activity, "点击了默认");
			}
			sortMode = 1;
			updateSortIcons();
		}
		if (v.getId() == R.id.sort_newest) {
			if (filterPanel.getVisibility() == View.GONE) {
				ToastUtil.showToast(activity, "点击了最新");
			}
			sortMode = 2;
			updateSortIcons();
		}
		if (v.getId() == R.id.sort_word_count) {
			if (filterPanel.getVisibility() == View.GONE) {
				ToastUtil.showToast(activity, "点击了字数");
			}
			// A repeated tap on the active header flips the direction. Coming from another header
			// always starts descending (false), which shows arrow_down.
			if (sortMode == 3) {
				wordAscending = !wordAscending;
			} else
				wordAscending = false;
			sortMode = 3;
			updateSortIcons();
		}
		if (v.getId() == R.id.sort_flower) {
			if (filterPanel.getVisibility() == View.GONE) {
				ToastUtil.showToast(activity, "点击了鲜花");
			}
			if (sortMode == 4) {
				flowerAscending = !flowerAscending;
			} else
				flowerAscending = false;
			sortMode = 4;
			updateSortIcons();
		}
	}
	private void updateSortIcons() {
		// setCompoundDrawables draws using each drawable's bounds, so the bounds are set to the
		// intrinsic minimum size first.
		Drawable arrow_top = this.getResources().getDrawable(
				R.drawable.arrow_top);
		Drawable arrow_down = this.getResources().getDrawable(
				R.drawable.arrow_down);
		
		Drawable arrow_gray = this.getResources().getDrawable(R.drawable.arrow_gray);
		
		arrow_top.setBounds(0, 0, arrow_top.getMinimumWidth(),
				arrow_top.getMinimumHeight());
		arrow_down.setBounds(0, 0, arrow_down.getMinimumWidth(),
				arrow_down.getMinimumHeight());
		arrow_gray.setBounds(0, 0, arrow_gray.getMinimumWidth(), arrow_gray.getMinimumHeight());
		
		// Everything is reset to gray, including both direction arrows, and then only the active
		// header is recolored. With sortMode 0, everything stays gray.
		newestSortView.setTextColor(grayColor);
		defaultSortView.setTextColor(grayColor);
		flowerSortView.setTextColor(grayColor);
		wordCountSortView.setTextColor(grayColor);
		
		flowerSortView.setCompoundDrawables(null, null, arrow_gray, null);
		wordCountSortView.setCompoundDrawables(null, null, arrow_gray, null);
		if (sortMode == 1) {
			defaultSortView.setTextColor(orangeColor);
		} else if (sortMode == 2) {
			newestSortView.setTextColor(orangeColor);
		} else if (sortMode == 3) {
			wordCountSortView.setTextColor(orangeColor);
			if (wordAscending) {
				wordCountSortView.setCompoundDrawables(null, null, arrow_top, null);
				Log.i("classsnew", "======字数升序");
			}
			else {
				wordCountSortView.setCompoundDrawables(null, null, arrow_down, null);
				Log.i("classsnew", "======字数降序");
			}
		} else if (sortMode == 4) {
			flowerSortView.setTextColor(orangeColor);
			if (flowerAscending) {
				flowerSortView.setCompoundDrawables(null, null, arrow_top, null);
				Log.i("classsnew", "======鲜花升序");
			}
			else
			{
				flowerSortView.setCompoundDrawables(null, null, arrow_down, null);				
				Log.i("classsnew", "======鲜花降序");
			}
		}
	}
	public void showLoad(String title) {
		// Each call builds a new dialog. The back key can cancel it, but touches outside it
		// cannot.
		loadingDialog = null;
		RelativeLayout v = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.b_item_load, null);
		TextView load = (TextView) v.findViewById(R.id.userlogo);
		load.setText(title);
		loadingDialog = new Dialog(activity, R.style.Dialogstyle);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		loadingDialog.show();
	}

	@Override
	public void onRefresh() {
		// The spinner is stopped at once; progress is shown by the dialog in loadLevel instead.
		refreshLayout.setRefreshing(false);
		if (!loading) {
			page = 1;
			loadLevel(categories.get(categoryIndex).id);
		} else {
			ToastUtil.showToast(activity, "数据加载中");
		}
	}
}
