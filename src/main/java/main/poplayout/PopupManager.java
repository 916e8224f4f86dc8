/*
 * Shows a dialog of release notes for the running app version. The constructor inflates the layout
 * and builds the AlertDialog once. show() first runs init, which sets the version title, binds an
 * adapter over the fixed upDateStrings notes and hooks the button, then displays the dialog unless
 * it is already visible. The adapter draws one row per note, and the button closes the dialog.
 */
package main.poplayout;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import main.box.root.AutoUpdate;
import main.opalyer.R;

/**
 * 更新说明
 */
public class PopupManager implements View.OnClickListener {
	private Context mContext;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	private LayoutInflater layout;
	
	private LinearLayout updateLayout;
	private ListView lv;
	private ADetailItemAdapter deAdapter;
	private TextView tv_ver;
	private Button btn;
	
	/**
	 * Each string becomes one list row, in this order; the adapter's count is this array's length.
	 */
	private String[] upDateStrings = {
			"修复了点卡支付功能，快去给你喜欢的作品献花花吧！",
			"在游戏详情页和评论页开放了野花模块哦，每天分享的前两次都可以让游戏收到花花呢！",
			"分享的文案看起来更舒适啦，好东西要多和小伙伴们分享哦！",
			"专辑页面的体验更好了呢，快去看下最近的专题活动吧~",
	};
	
	public PopupManager(Context mContext,LayoutInflater layout) {
		this.mContext = mContext;
		this.layout = layout;
		
		View updateInfo = this.layout.inflate(R.layout.alone_popwin_update_infor, null);
		updateLayout = (LinearLayout) updateInfo.findViewById(R.id.a_d_comment_layout);
		builder = new AlertDialog.Builder(this.mContext).setView(updateLayout);
		dialog = builder.create();
	}
	
	public void show() {
		init();
		// init runs on every show(), so the title and a fresh adapter are set each time; Show()
		// alone skips this, so the first display must go through show().
		Show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void Show() {
		// Showing a dialog that is already on screen is skipped.
		if(!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	public void init() {
		lv = (ListView) updateLayout.findViewById(R.id.lv);
		btn = (Button) updateLayout.findViewById(R.id.a_d_known);
		tv_ver = (TextView) updateLayout.findViewById(R.id.a_d_game_name);
		tv_ver.setText("橙光游戏版本  " + AutoUpdate.GetNowVer() + " 更新说明");
		deAdapter = new ADetailItemAdapter(mContext, upDateStrings);
		lv.setAdapter(deAdapter);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.a_d_known) {
			dialog.dismiss();
		}
	}
	
	public class ADetailItemAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		/**
		 * Being an inner class, the adapter reads the enclosing PopupManager's upDateStrings in
		 * getCount, getItem and getView.
		 */
		public ADetailItemAdapter(Context mContext, String[] upDateStrings) {
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		
		@Override
		public int getCount() {
			return upDateStrings.length;
		}

		@Override
		public Object getItem(int p) {
			return upDateStrings[p];
		}

		@Override
		public long getItemId(int p) {
			return p;
		}

		@Override
		public View getView(int p, View cView, ViewGroup parent) {
			// Inflates a new row for each position and fills it with the shared check icon and the
			// p-th note, so position 0 shows the first string.
			View view = inflater.inflate(R.layout.alone_popwin_update_info_item, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			
			iv.setImageResource(R.drawable.biao_xuanzhong);
			tv.setText(upDateStrings[p]);
			
			return view; 
		}
		
	}
	
}
