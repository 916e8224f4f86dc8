/*
 * Builds the About panel: SetMakeLayout records a TCAgent event and adds the abox_about layout,
 * and Init shows the version from AutoUpdate.GetNowVer and fills two lists from the string arrays
 * through BCAselfInfo and BCAselfAbout. Only the aboutItems list reacts to taps, through listL2,
 * which maps row positions to actions, and the back button finishes the newest activity in
 * ActivityStack.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import main.box.control.adapter.BCAselfAbout;
import main.box.control.adapter.BCAselfInfo;
import main.box.data.DRemberValue;
import main.box.logical.LAutoUpdatePrompt;
import main.box.root.AutoUpdate;
import main.opalyer.R;

/**
 * Shows the app version and two lists. SetMakeLayout must run before Init, which looks up its
 * views through mainAlone.
 */
public class AselfAbout extends RelativeLayout implements View.OnClickListener {
	private MainAlone mainAlone;
	private LayoutInflater inflater;

	private TextView banben;

	/**
	 * Order matters: listL2 matches positions 0 to 3 against the entries of this array.
	 */
	String[] aboutItems = new String[] { "加入我们", "更新检查", "意见反馈", "常见问题" };
	/**
	 * Rows of this list get no click listener in Init.
	 */
	String[] infoItems = new String[] { "邮箱 :", "微信公众号:", "新浪微博:" };

	private ListView listView;
	private ListView listViewInfo;
	private BCAselfAbout about;
	private BCAselfInfo info;
	private Button aboutBack;

	public AselfAbout(Context context) {
		super(context);
	}

	// 初始化控件
	public void Init() {
		aboutBack = (Button) mainAlone.findViewById(R.id.a_aboutback);
		aboutBack.setOnClickListener(this);// 关闭按钮
		banben = (TextView) mainAlone.findViewById(R.id.banben);
		banben.setText("橙光 V" + AutoUpdate.GetNowVer());
		listView = (ListView) mainAlone.findViewById(R.id.listview);
		listViewInfo = (ListView) mainAlone.findViewById(R.id.lv_info);
		info = new BCAselfInfo(mainAlone, infoItems);
		listViewInfo.setAdapter(info);
		listViewInfo.setVerticalScrollBarEnabled(false);

		about = new BCAselfAbout(mainAlone, aboutItems);
		listView.setAdapter(about);

		listView.setOnItemClickListener(listL2);
		listView.setVerticalScrollBarEnabled(false);
	}

	// layout
	public void SetMakeLayout(LayoutInflater _inflater, MainAlone _main) {
		this.inflater = _inflater;
		this.mainAlone = _main;
		TCAgent.onEvent(_main, "主界面-个人中心-关于");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		RelativeLayout Rlayout = (RelativeLayout) this.inflater.inflate(
				R.layout.aself_about, null);
		// Only the abox_about child of the inflated layout is added to this view.
		RelativeLayout main = (RelativeLayout) Rlayout
				.findViewById(R.id.abox_about);
		this.addView(main, params);

	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.a_aboutback) {// 关闭
			// Finishes the newest activity in ActivityStack.activities and removes it from the
			// list; the list must not be empty.
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
	}

	/**
	 * 列表各子项对应的点击事件
	 */
	AdapterView.OnItemClickListener listL2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View arg1, int position,
				long arg3) {
			/**
			 * 检查更新
			 */
			if (position == 1) {

				if (DRemberValue.Login != null)
					LAutoUpdatePrompt.getInstance().Update(mainAlone, false);

				TCAgent.onEvent(mainAlone, "主界面-个人中心-更新检查");
			} else if (position == 0) {
				Intent intent = new Intent();
				intent.setClass(mainAlone, MainAlone.class);
				// Each of rows 0, 2 and 3 opens MainAlone with its own type extra: 24, 6 and 17;
				// any other position does nothing.
				intent.putExtra("type", 24);
				// Started through DRemberValue.BoxContext, while mainAlone serves only to name the
				// target class.
				DRemberValue.BoxContext.startActivity(intent);
			} else if (position == 2) {
				Intent intent = new Intent();
				intent.setClass(mainAlone, MainAlone.class);
				intent.putExtra("type", 6);
				DRemberValue.BoxContext.startActivity(intent);
			} else if (position == 3) {
				Intent intent = new Intent();
				intent.setClass(mainAlone, MainAlone.class);
				intent.putExtra("type", 17);
				DRemberValue.BoxContext.startActivity(intent);
			}
		}
	};

}
