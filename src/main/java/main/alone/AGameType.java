/*
 * Game category panel: a RelativeLayout that inflates the category grid, binds
 * DRemberValue.Catalog to it and, on a tap, records the chosen category and closes the top
 * activity. SetMakeLayout must run before Init, because loadGameTypeLayout finds the grid through
 * mainAlone. Init then starts a daemon thread that loads each category bitmap in turn and posts
 * one message per bitmap, so the adapter refreshes as icons arrive.
 */
package main.alone;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import main.box.control.BCListGameTypeTag;
import main.box.data.DRemberValue;
import main.opalyer.R;
import main.tools.ActivityStack;

public class AGameType extends RelativeLayout implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {
	private MainAlone mainAlone;
	private LayoutInflater inflater;

	private GridView gameGridView;

	private BCListGameTypeTag gameTag;

	public AGameType(Context context) {
		super(context);
	}

	public void SetMakeLayout(LayoutInflater inflater, MainAlone mainAlone) {
		this.inflater = inflater;
		this.mainAlone = mainAlone;
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		LinearLayout rl = (LinearLayout) this.inflater.inflate(
				R.layout.alone_game_type, null);
		rl = (LinearLayout) rl.findViewById(R.id.game_type);
		addView(rl, rlp);
	}

	public void Init() {
		loadGameTypeLayout();
		// 开启线程
		Thread imageThread = new Thread(loadImageList);
		imageThread.setDaemon(true);
		imageThread.start();
	}

	Runnable loadImageList = new Runnable() {// 加载图片线程
		public void run() {
			// Expects Catalog to hold at least 22 entries, indices 0 to 21, the same bound the
			// item click checks.
			for (int i = 0; i < 22; i++) {
				DRemberValue.Catalog.get(i).LoadBitmap();
				loadImgHandler.sendMessage(loadImgHandler.obtainMessage());
			}
		}
	};

	/**
	 * Built with the no-argument constructor, so messages are handled on the looper of the thread
	 * that constructs this view; gameTag is set by loadGameTypeLayout before the thread starts.
	 */
	Handler loadImgHandler = new Handler() {
		public void handleMessage(Message msg) {
			gameTag.notifyDataSetChanged();
		}
	};

	public void loadGameTypeLayout() {
		this.gameGridView = (GridView) this.mainAlone
				.findViewById(R.id.gridGame);

		this.gameTag = new BCListGameTypeTag(this.mainAlone,
				DRemberValue.Catalog);

		this.gameGridView.setAdapter(this.gameTag);
		// 游戏标签的点击事件
		this.gameGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Positions above 21 are ignored; for 0 to 21 the position is stored in
						// DRemberValue.CatalInt, then the last ActivityStack entry is finished and
						// popped.
						if (arg2 <= 21) {
							DRemberValue.CatalInt = arg2;
							ActivityStack.activities
									.get(ActivityStack.activities.size() - 1)
									.finish();
							ActivityStack.activities
									.remove(ActivityStack.activities.size() - 1);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
	}

}
