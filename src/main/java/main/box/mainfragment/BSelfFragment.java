package main.box.mainfragment;

import main.opalyer.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;

import main.alone.MainAlone;
import main.box.MainActive;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.control.BCCircleImageView;
import main.box.control.BCMaxListView;
import main.box.control.adapter.BCListTable;
import main.box.root.AppInforRead;
import com.nostra13.universalimageloader.core.ImageLoader;
import main.rbrs.OWeb;
import main.opalyer.Root.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BSelfFragment extends Fragment implements View.OnClickListener {

	private View mainView;
	private LayoutInflater inflater;
	private ImageView vip;
	private ImageView angel;
	private ImageView author;
	private TextView title;
	TextView tv_pinglunNum;
	private TextView tv_level;
	private TextView freeScoreNum;
	private TextView vipTextView;
	private LinearLayout ll_scoreNum;
	private LinearLayout ll_aShop;
	private LinearLayout ll_vipMember;
	private BCListTable settingsAdapter;
	private BCCircleImageView aself_face;
	MainActive mainActivity;
	public String ac_u_id;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				tv_pinglunNum.setVisibility(View.VISIBLE);
				tv_pinglunNum.setText(msg.arg1 + "");
			} else {
				tv_pinglunNum.setVisibility(View.GONE);
			}
		}

	};

	AdapterView.OnItemClickListener listL1 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == 0) {
				if (DRemberValue.HaveWeb) {
					Intent i = new Intent();
					i.setClass(mainActivity, MainAlone.class);
					i.putExtra("type", 1);
					DRemberValue.BoxContext.startActivity(i);
				} else {
					Toast t = Toast.makeText(mainActivity,
							"网络异常无法登录。",
							Toast.LENGTH_LONG);
					t.show();
				}
			} else if (position == 3 && DRemberValue.isLogin == false) {
				Dialog alertDialog = new AlertDialog.Builder(mainActivity,
						AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
						.setTitle("蓝海游戏中心")
						.setMessage("购买商品需要登录蓝海账号，是否立即跳转到登录界面？")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent i = new Intent();
										i.setClass(mainActivity,
												MainAlone.class);
										i.putExtra("type",
												1);
										DRemberValue.BoxContext
												.startActivity(i);
									}
								}).setNegativeButton("否", null).create();
				alertDialog.show();
			} else if (position == 3 && DRemberValue.isLogin == true) {
				Intent i = new Intent();
				i.setClass(mainActivity, MainAlone.class);
				i.putExtra("type", 7);
				DRemberValue.BoxContext.startActivity(i);
			} else if (position == 4 && DRemberValue.isLogin == true) {
				Intent i = new Intent();
				i.setClass(mainActivity, MainAlone.class);
				i.putExtra("type", 8);
				DRemberValue.BoxContext.startActivity(i);

			} else if (position == 5 && DRemberValue.isLogin == true) {
				Intent i = new Intent();
				i.setClass(mainActivity, MainAlone.class);
				i.putExtra("type", 3);
				DRemberValue.BoxContext.startActivity(i);

			} else if (position == 6 && DRemberValue.isLogin == true) {
				Intent i = new Intent();
				i.setClass(mainActivity, MainAlone.class);
				i.putExtra("type", 13);
				DRemberValue.BoxContext.startActivity(i);

			} else if (position == 4 && DRemberValue.isLogin == false) {
				Dialog alertDialog = new AlertDialog.Builder(mainActivity,
						AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
						.setTitle("蓝海游戏中心")
						.setMessage("免费获取积分需要登录蓝海账号，是否立即跳转到登录界面？")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent i = new Intent();
										i.setClass(mainActivity,
												MainAlone.class);
										i.putExtra("type",
												1);
										DRemberValue.BoxContext
												.startActivity(i);
									}
								}).setNegativeButton("否", null).create();
				alertDialog.show();
			} else if (position == 1) {
				TCAgent.onEvent(mainActivity, "主界面-个人中心-刷新积分");
				Thread tlogon = new Thread(updateScore);
				tlogon.setDaemon(true);
				tlogon.start();
			}
		}
	};
	// 刷新积分
	Runnable updateScore = new Runnable() {
		@Override
		public void run() {
			try {
				DRemberValue.Login.GetUserInfo();
				upTextHandler.sendMessage(upTextHandler.obtainMessage());
				updateHandler.sendMessage(updateHandler.obtainMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	Handler upTextHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastUtil.showToast(mainActivity, "刷新结束");
		}
	};

	final Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	AdapterView.OnItemClickListener listL2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position == -1) {
				Intent i = new Intent();
				i.setClass(mainActivity, MainAlone.class);
				i.putExtra("type", 16);
				DRemberValue.BoxContext.startActivity(i);
			} else if (position == 0) {// 游戏设置
				Intent i = new Intent();
				i.setClass(mainActivity, MainAlone.class);
				i.putExtra("type", 4);
				DRemberValue.BoxContext.startActivity(i);
			} else if (position == 2) {// 清理缓存
				TCAgent.onEvent(DRemberValue.BoxContext, "主界面-个人中心-清理缓存");
			} else if (position == 3) {// 关于
				Intent i = new Intent();
				i.setClass(mainActivity, MainAlone.class);
				i.putExtra("type", 23);
				DRemberValue.BoxContext.startActivity(i);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = (LayoutInflater) getActivity().getLayoutInflater();
		mainActivity = (MainActive) getActivity();
		mainView = (LinearLayout) inflater.inflate(
				R.layout.box_self, null);
		Init();
	}

	public void Init() {

		if (AppInforRead.isUserInforOver == false) {// 用户信息未加载完成时，加载完成后再初始化
			final Handler t = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Init();
				}
			};

			AppInforRead.SetUserInforEvent(new AppInforRead.UserInforOEnent() {
				@Override
				public void UserOverEvent() {
					t.sendMessage(t.obtainMessage());
				}
			});
		} else {
			unreadNum();
		}
		updateLayout();
	}

	public void updateLayout() {
		// 登录的标题
		title = (TextView) mainView.findViewById(R.id.title);
		tv_level = (TextView) mainView.findViewById(R.id.tv_level);
		freeScoreNum = (TextView) mainView.findViewById(R.id.freeScoreNum);
		aself_face = (BCCircleImageView) mainView.findViewById(R.id.aself_face);
		aself_face.setOnClickListener(this);
		ll_scoreNum = (LinearLayout) mainView.findViewById(R.id.scoreNum);
		ll_scoreNum.setOnClickListener(this);
		ll_aShop = (LinearLayout) mainView.findViewById(R.id.a_shop);
		ll_aShop.setOnClickListener(this);
		ll_vipMember = (LinearLayout) mainView.findViewById(R.id.vipMember);
		ll_vipMember.setOnClickListener(this);
		vipTextView = (TextView) mainView.findViewById(R.id.vipTextView);
		author = (ImageView) mainView.findViewById(R.id.b_author_sign);
		vip = (ImageView) mainView.findViewById(R.id.b_vip_sign);
		angel = (ImageView) mainView.findViewById(R.id.b_angel_sign);
		String[] items = { "游戏设置", "仅在WIFI下载", "清理缓存", "关于" };
		BCMaxListView listView = (BCMaxListView) mainView.findViewById(R.id.b_self_list2);
		settingsAdapter = new BCListTable(mainActivity, items);
		listView.setAdapter(settingsAdapter);
		listView.setOnItemClickListener(listL2);
		listView.setVerticalScrollBarEnabled(false);
		writelevel();
		if (DRemberValue.Login.money != 0) {
			freeScoreNum.setText("积分(" + DRemberValue.Login.money + ")戳我刷新");
		} else {
			freeScoreNum.setText("积分(0)戳我刷新");
		}
	}

	public void unreadNum() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = DWebConfig.newApiBase
						+ "?action=unread_at_count" + "&token="
						+ DRemberValue.Login.token;
				String result = OWeb.GetUrl(url);
				Message msg = mHandler.obtainMessage();
				if (result != null) {
					JSONObject jo;
					try {
						jo = new JSONObject(result);
						if (jo.getInt("status") == 1) {
							JSONObject data = jo.getJSONObject("data");
							msg.arg1 = data.getInt("count");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				mHandler.sendMessage(msg);
			}

		}).start();
	}

	public void writelevel() {

		if (DRemberValue.Login.author != null) {
			if (Integer.valueOf(DRemberValue.Login.author).intValue() >= 2) {
				Drawable drawable = mainActivity.getResources().getDrawable(R.drawable.bself_001);
				author.setImageDrawable(drawable);
			} else {
				author.setImageResource(R.drawable.sign_b);
			}
		}
		if (DRemberValue.Login.phone_vip != null) {
			if (Integer.valueOf(DRemberValue.Login.phone_vip).intValue() > 0) {
				Drawable drawable = mainActivity.getResources().getDrawable(R.drawable.bself_002);
				vip.setImageDrawable(drawable);
			} else {
				vip.setImageResource(R.drawable.medal_2);
			}
			if (DRemberValue.Login.VipTime == null) {
				DRemberValue.Login.VipTime = "0";
			}
			// 到期时间以秒为单位
			long date = Long.parseLong(String.valueOf(DRemberValue.Login.VipTime)) * 1000L;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String d = sdf.format(Long.valueOf(date));
			vipTextView.setText(DRemberValue.Login.VipTime.equals("0")
					? "(会员)未开通" : d + " 到期");
		}
		if (DRemberValue.Login.angel != null) {
			if (Integer.valueOf(DRemberValue.Login.angel).intValue() > 0) {
				Drawable drawable = mainActivity.getResources().getDrawable(R.drawable.bself_003);
				angel.setImageDrawable(drawable);
			} else {
				angel.setImageResource(R.drawable.medal_3);
			}
		}
		if (DRemberValue.isLogin) {
			if (DRemberValue.Login != null && DRemberValue.Login.facePath != null) {
				ImageLoader.getInstance().displayImage(DRemberValue.Login.facePath, aself_face);
			}
			int level = DRemberValue.Login.tatolmoney / 100;
			String info = "用户名\u3000"
					+ DRemberValue.Login.userName
					+ "\n\u3000等级\u3000Lv." + level + "\n彩虹币\u3000" + DRemberValue.Login.restRainbow
					+ "\n\u3000鲜花\u3000" + DRemberValue.Login.restFlowers;
			tv_level.setText(info);
			title.setText("已登录");
		} else {
			tv_level.setText("");
			title.setText("未登录");
			title.setGravity(Gravity.CENTER);
			aself_face.setImageResource(R.drawable.profilephoto_isdefa);
		}
	}
	/**
	 * 刷新列表
	 */
	public void refreshSetList() {
		if(settingsAdapter != null){
			settingsAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.aself_face) {
			if (DRemberValue.HaveWeb && DRemberValue.isLogin == false) {
				Intent i = new Intent();
				i.setClass(mainActivity, MainAlone.class);
				i.putExtra("type", 1);
				DRemberValue.BoxContext.startActivity(i);
			} else if (DRemberValue.HaveWeb && DRemberValue.isLogin == true) {
				Intent i = new Intent();
				i.setClass(mainActivity, MainAlone.class);
				i.putExtra("type", 1);
				DRemberValue.BoxContext.startActivity(i);
			} else {
				Toast t = Toast.makeText(mainActivity,
						"网络异常无法登录。",
						Toast.LENGTH_LONG);
				t.show();
			}
		} else if (v.getId() == R.id.a_shop && DRemberValue.isLogin == false) {
			Dialog alertDialog = new AlertDialog.Builder(mainActivity,
					AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
					.setTitle("蓝海游戏中心")
					.setMessage("购买商品需要登录蓝海账号，是否立即跳转到登录界面？")
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent i = new Intent();
									i.setClass(mainActivity,
											MainAlone.class);
									i.putExtra("type",
											1);
									DRemberValue.BoxContext
											.startActivity(i);
								}
							}).setNegativeButton("否", null).create();
			alertDialog.show();
		} else if (v.getId() == R.id.a_shop && DRemberValue.isLogin == true) {
			Intent i = new Intent();
			i.setClass(mainActivity, MainAlone.class);
			i.putExtra("type", 3);
			DRemberValue.BoxContext.startActivity(i);
		} else if (v.getId() == R.id.vipMember && DRemberValue.isLogin == false) {
			Dialog alertDialog = new AlertDialog.Builder(mainActivity,
					AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
					.setTitle("蓝海游戏中心")
					.setMessage("需要登录蓝海账号，是否跳转到登录界面？")
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent i = new Intent();
									i.setClass(mainActivity,
											MainAlone.class);
									i.putExtra("type",
											1);
									DRemberValue.BoxContext
											.startActivity(i);
								}
							}).setNegativeButton("否", null).create();
			alertDialog.show();
		} else if (v.getId() == R.id.vipMember && DRemberValue.isLogin == true) {
			Intent i = new Intent();
			i.setClass(mainActivity, MainAlone.class);
			i.putExtra("type", 3);
			DRemberValue.BoxContext.startActivity(i);
		} else if (v.getId() == R.id.scoreNum) {
			TCAgent.onEvent(mainActivity, "主界面-个人中心-刷新积分");
			Thread tlogon = new Thread(updateScore);
			tlogon.setDaemon(true);
			tlogon.start();
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return mainView;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		String key = this.getClass().getName();
		outState.putString(key, key);
		super.onSaveInstanceState(outState);
	}

}
