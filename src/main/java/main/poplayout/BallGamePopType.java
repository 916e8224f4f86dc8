/*
 * Shows the game catalog grid in a focusable PopupWindow that is 0.85 of the device height tall,
 * at a fixed top offset. Picking a catalog below DRemberValue.CatalIntCount stores its index in
 * CatalInt and closes the window, and show() toggles the window.
 */
package main.poplayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;

import main.box.control.adapter.BCListGameKindTag;
import main.box.data.DRemberValue;
import main.opalyer.R;

public class BallGamePopType {
	public int height;
	public PopupWindow sortWindow;
	private View view;
	private GridView gameGridView;
	private Context mContext;
	private BCListGameKindTag gameTag;
	public int top;
	public BallGamePopType(Context context,int locationTop,int lenghtItem){
		mContext = context;
		top =locationTop; 
		view = ((Activity) this.mContext).getLayoutInflater().inflate(R.layout.alone_game_kind, null);
		// For example, a device height of 1920 gives a window 1632 high; the cast drops any
		// fraction.
		double scale = 0.85;
		int screenH = (int) (DRemberValue.device.height * scale);
		sortWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, screenH, true);
		sortWindow.setBackgroundDrawable(new BitmapDrawable());
		sortWindow.setOutsideTouchable(true);
		sortWindow.setTouchable(true);
		sortWindow.setFocusable(true);
		sortWindow.setAnimationStyle(R.style.popwin_game_typeanim_style);
		loadGameTypeLayout();
	}

	public void loadGameTypeLayout() {
		gameGridView = (GridView) view.findViewById(R.id.gridGameKind);
		gameTag = new BCListGameKindTag(mContext, DRemberValue.Catalog);
		gameGridView.setAdapter(gameTag);
		gameGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {				
				// 切换的是其他类型游戏
				if (position < DRemberValue.CatalIntCount) {
					if (DRemberValue.GameList != null) {
						if (DRemberValue.CatalInt != position) {
							DRemberValue.GameList.clear();
							DRemberValue.GameList = null;
						}
					}
					DRemberValue.CatalInt = position;
					sortWindow.dismiss();
				}
			}
		});
	}
	
	/**
	 * The window is placed at x 0 and y top with no gravity, so top is an absolute position; a
	 * call while the window is showing dismisses it instead.
	 */
	public void show(){
		if(!sortWindow.isShowing()){
			int[] location = new int[2];
			location[0] = 0;
			location[1] = top;
			sortWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
		}else{
			sortWindow.dismiss();
		}
	}
}
