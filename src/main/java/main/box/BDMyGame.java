/*
 * Hosts the "my games" screen: a ViewPager whose header buttons select downloads, bought games,
 * favourites and self-made games as pages 0 to 3, plus a sort bar. reload refreshes one tab chosen
 * by id. Sort hides the sort layout and highlights one option for a given case. The sort fields
 * are public static, so every instance and any other reader share one value.
 */
package main.box;

import main.opalyer.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import main.box.data.DDownFileList;
import main.box.data.DDownOverData;
import main.box.data.DRemberValue;
import main.box.control.adapter.BCMyGameItem;
import main.box.mygamefragment.ADownloadFragment;
import main.box.mygamefragment.AFavoriteFragment;
import main.box.mygamefragment.AMadeSelfFragment;
import main.box.mygamefragment.AbuyedFragmentNew;
import main.box.root.GameLocalInfor;
import main.opalyer.file.ArgbColor;

public class BDMyGame extends RelativeLayout
		implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ViewPager viewPager;
	/**
	 * Labels for the sort button: index 0 sorts by number, index 1 by update. Sort picks one using
	 * buyedSort or favSort.
	 */
	private String[] sortItems = { "按编号排序", "按更新排序" };
	private RelativeLayout sortLayout;
	private Button sortButton;
	private TextView sortByNumberText, sortByTimeText, sortByUpdateText, sortByFavText;
	/**
	 * Sort values 0 and 1 index sortItems; for any other value, Sort leaves the button label
	 * unchanged.
	 */
	public static int numberSort = 0, favSort = 0, buyedSort = 0;
	public static boolean sortFlag = false;
	/** The favourites' sort order (0: by number, 1: by update), which the favourites tab reads. */
	public static int sortType = 0;

	ListView gameList;
	BCMyGameItem adapter;
	ProgressDialog progressDialog;

	List<Fragment> fragments;
	private ADownloadFragment downloadFragment;
	private AbuyedFragmentNew boughtFragment;
	private AFavoriteFragment favoriteFragment;
	private AMadeSelfFragment madeSelfFragment;

	public BDMyGame(Context context) {
		super(context);

	}

	final Handler footerHandler = new FooterClickListener(this);
	final Handler listHandler = new XListViewListener(this);
	Handler handler = new HeaderLayoutListener(this);

	/**
	 * Ids 1 to 4 name the download, bought, favourites and self-made tabs. A tab whose fragment is
	 * still null is skipped, and any other id does nothing.
	 */
	public void reload(int reloadId) {
		switch (reloadId) {
		case 2:
			if (boughtFragment != null) {
				boughtFragment.refreshAdapter();
			}
		case 3:
			if (favoriteFragment != null) {
				favoriteFragment.refreshAdapter();
			}
			break;
		case 1:
			if (downloadFragment != null) {
				downloadFragment.refresh();
			}
			break;
		case 4:
			if (madeSelfFragment != null) {
				madeSelfFragment.refreshAdapter();
			}
			break;
		}
	}

	// 获取排序方式
	private void getSortType() {
		// Both values are stored as strings in GameLocalInfor, so a missing or non-numeric entry
		// makes Integer.valueOf throw NumberFormatException.
		buyedSort = Integer.valueOf(GameLocalInfor.getInstance().GetGameInfor("buyed_sort_type"));
		favSort = Integer.valueOf(GameLocalInfor.getInstance().GetGameInfor("fav_sort_type"));
	}

	// 切换页面时的排序清除
	public void Sort(int i) {
		// Each case hides the sort layout and colours one option with the same ArgbColor; cases 1
		// and 2 also label the sort button from buyedSort and favSort. An exception inside a case
		// is printed, and the rest of that case is skipped.
		switch (i) {
		case 0: // 数字排序
			try {
				sortLayout.setVisibility(View.GONE);
				sortByNumberText.setTextColor(new ArgbColor(255, 102, 0, 255).toArgb());
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 1: // 更新
			try {
				sortLayout.setVisibility(View.GONE);
				sortByUpdateText.setTextColor(new ArgbColor(255, 102, 0, 255).toArgb());
				if (buyedSort == 0) {
					sortButton.setText(sortItems[0]);
				} else if (buyedSort == 1) {
					sortButton.setText(sortItems[1]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2: // 收藏
			try {
				sortLayout.setVisibility(View.GONE);
				sortByFavText.setTextColor(new ArgbColor(255, 102, 0, 255).toArgb());
				if (favSort == 0) {
					sortButton.setText(sortItems[0]);
				} else if (favSort == 1) {
					sortButton.setText(sortItems[1]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3: // 自制

			try {
				sortLayout.setVisibility(View.GONE);
				sortByTimeText.setTextColor(new ArgbColor(255, 102, 0, 255).toArgb());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a_fragment_my_game_top_download_btn:
			// Header buttons map to pages 0 to 3: download, bought, favourites, self-made.
			viewPager.setCurrentItem(0);
			break;
		case R.id.a_fragment_my_game_top_bought_btn:
			viewPager.setCurrentItem(1);
			break;
		case R.id.a_fragment_my_game_top_fav_btn:
			viewPager.setCurrentItem(2);
			break;
		case R.id.a_fragment_my_game_top_self_made_btn:
			viewPager.setCurrentItem(3);
			break;
		}
	}

	public void addNewDownOverGame(DDownFileList task) {
		// Each finished download is described by a game.in file under its BasePath. The new entry
		// is appended to DRemberValue.DownGameList, the list that AGameDetail.setLayout reads for
		// status 6.
		String path = task.BasePath + "/game.in";
		DDownOverData gr = new DDownOverData(path);
		DRemberValue.DownGameList.add(gr);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
