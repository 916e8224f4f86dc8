/*
 * Builds the personal-center panel of the main screen. It is a RelativeLayout that first shows a
 * loading placeholder (SetMakeLayout). Init then inflates the profile layout, wires its click
 * listeners and fills it from the shared login state in DRemberValue. Init must follow
 * SetMakeLayout, because it reads the inflater and MainActive stored there. Init can run many
 * times: after an AppInforRead callback, after a score refresh and after an avatar download.
 * Network work (unread count, user info, avatar) runs on background threads, and results reach the
 * views only through the Handlers declared here; clicks open MainAlone with an integer "type"
 * extra or first ask the user to log in.
 */
package main.box;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;

import main.alone.MainAlone;
import main.box.control.BCCircleImageView;
import main.box.control.BCMaxListView;
import main.box.control.adapter.BCListTable;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.AppInforRead;
import main.opalyer.R;
import main.poplayout.AProgressDialog;
import main.rbrs.OBitmap;
import main.rbrs.OWeb;
import main.wrapscore.WarpScore;

import org.json.JSONException;
import org.json.JSONObject;

public class BSelf extends RelativeLayout implements View.OnClickListener {
	public String ac_u_id;
	private BCCircleImageView aself_face;
	private TextView tv_level, title, vipTextView;
	private ImageView author, vip, angel;
	private TextView freeScoreNum;
	private BCListTable listTable2;
	private RelativeLayout atpinglun;
	private LinearLayout ll_scoreNum, ll_aShop, ll_freeScore, ll_vipMember;
	private LayoutInflater inflater;
	private MainActive mainActive;
	private TextView tv_pinglunNum;
	/**
	 * Set once the avatar download thread has started, so later writelevel calls on this instance
	 * do not start another download.
	 */
	private boolean loadHead;

	/**
	 * Shows the unread count badge sent by unreadNum; it is created with the default constructor,
	 * so it runs on the looper of the thread that builds this view. arg1 stays 0 when the request
	 * or parsing fails, which hides the badge; for example, arg1 3 shows "3".
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			final String strNum = "";
			if (msg.arg1 > 0) {
				tv_pinglunNum.setVisibility(View.VISIBLE);
				// Prepending the string turns the int into text; a bare int passed to setText
				// would be looked up as a resource id.
				tv_pinglunNum.setText(strNum + msg.arg1);
			} else {
				tv_pinglunNum.setVisibility(View.GONE);
			}

		}
	};

	public BSelf(Context context) {
		super(context);
		loadHead = false;
	}

	/**
	 * Must be called before Init, which uses the inflater and MainActive kept here. The
	 * box_loading layout added now stays on screen until Init's removeAllViews replaces it.
	 */
	public void SetMakeLayout(LayoutInflater layoutInflater,
			final MainActive mainActive) {
		inflater = layoutInflater;
		this.mainActive = mainActive;
		TCAgent.onEvent(mainActive, "主界面-个人中心");

		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(
				R.layout.box_loading, null);
		addView(layout, layoutParams);
	}

	/**
	 * Rebuilds the whole panel each time it is called, so the view fields always point to the
	 * latest inflated layout. The panel is built even when user info is not ready yet; in that
	 * case it is built again once the info arrives.
	 */
	public void Init() {
		if (!AppInforRead.isUserInforOver) {
			final AProgressDialog adp = new AProgressDialog(mainActive);
			adp.showLoad("用户信息获取中");
			// The AppInforRead callback may fire off the UI thread, so it only posts a message
			// here, and this handler reruns Init and closes the progress dialog.
			final Handler reinitHandler = new Handler() {
				public void handleMessage(Message msg) {
					Init();
					adp.Cancel();
				}
			};
			AppInforRead
					.SetUserInforEvent(new AppInforRead.UserInforOEnent() {
						@Override
						public void UserOverEvent() {
							reinitHandler.sendMessage(reinitHandler
									.obtainMessage());
						}
					});
		} else {
			// The unread count is requested only once user info is ready, because the request
			// needs the login token.
			unreadNum();
		}

		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout;

		// Only the inner b_selft_layout view is kept and added to this view below, not the
		// inflated root.
		layout = (LinearLayout) inflater.inflate(R.layout.box_self, null);
		layout = (LinearLayout) layout.findViewById(R.id.b_selft_layout);
		atpinglun = (RelativeLayout) layout.findViewById(R.id.atpinglun_layout);
		atpinglun.setOnClickListener(this);
		tv_pinglunNum = (TextView) layout.findViewById(R.id.atpinglun_num);
		title = (TextView) layout.findViewById(R.id.title);
		tv_level = (TextView) layout.findViewById(R.id.tv_level);
		freeScoreNum = (TextView) layout.findViewById(R.id.freeScoreNum);
		aself_face = (BCCircleImageView) layout.findViewById(R.id.aself_face);
		aself_face.setOnClickListener(this);
		ll_scoreNum = (LinearLayout) layout.findViewById(R.id.scoreNum);
		ll_scoreNum.setOnClickListener(this);
		ll_aShop = (LinearLayout) layout.findViewById(R.id.a_shop);
		ll_aShop.setOnClickListener(this);
		ll_freeScore = (LinearLayout) layout.findViewById(R.id.freeScore);
		ll_freeScore.setOnClickListener(this);
		ll_vipMember = (LinearLayout) layout.findViewById(R.id.vipMember);
		ll_vipMember.setOnClickListener(this);
		vipTextView = (TextView) layout.findViewById(R.id.vipTextView);
		author = (ImageView) layout.findViewById(R.id.b_author_sign);
		vip = (ImageView) layout.findViewById(R.id.b_vip_sign);
		angel = (ImageView) layout.findViewById(R.id.b_angel_sign);
		String[] l2str = { "游戏设置", "仅在WIFI下载", "清理缓存", "关于" };
		BCMaxListView maxListView = (BCMaxListView) layout
				.findViewById(R.id.b_self_list2);
		listTable2 = new BCListTable(mainActive, l2str);
		maxListView.setAdapter(listTable2);
		maxListView.setOnItemClickListener(listL2);
		maxListView.setVerticalScrollBarEnabled(false);

		// This removes the loading placeholder or the previous build before the new layout is
		// added; without it, each Init would stack another copy.
		removeAllViews();
		addView(layout, layoutParams);
		// writelevel must run after the findViewById calls above, because it writes into author,
		// vip, angel, vipTextView, tv_level, title and aself_face.
		writelevel();
		if (DRemberValue.Login.money != 0) {
			freeScoreNum.setText("积分(" + DRemberValue.Login.money + ")");
		} else {
			freeScoreNum.setText("积分(0)");
		}
	}

	/**
	 * Dispatches on view id and login state. Logged-out taps on shop, free score and VIP show a
	 * confirm dialog whose "yes" opens MainAlone with type 1, the value the login prompts use.
	 * Activities are started through DRemberValue.BoxContext, while mainActive only names the
	 * source for the Intent.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.aself_face) {
			if (DRemberValue.HaveWeb && DRemberValue.isLogin == false) {
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 1);
				DRemberValue.BoxContext.startActivity(intent);
			} else if (DRemberValue.HaveWeb && DRemberValue.isLogin == true) {
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 1);
				DRemberValue.BoxContext.startActivity(intent);
			} else {
				Toast.makeText(mainActive, "网络异常无法登陆。", Toast.LENGTH_LONG)
						.show();
			}
		} else if ((v.getId() == R.id.a_shop) && DRemberValue.isLogin == false) {
			new AlertDialog.Builder(mainActive)
					.setTitle("橙光游戏中心")
					.setMessage("购买商品需要登陆橙光账号，是否立即跳转到登陆界面？")
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setClass(mainActive, MainAlone.class);
									intent.putExtra("type", 1);
									DRemberValue.BoxContext
											.startActivity(intent);
								}
							}
					).setNegativeButton("否", null).show();
		} else if ((v.getId() == R.id.a_shop) && DRemberValue.isLogin == true) {
			Intent intent = new Intent();
			intent.setClass(mainActive, MainAlone.class);
			intent.putExtra("type", 3);
			DRemberValue.BoxContext.startActivity(intent);
		} else if ((v.getId() == R.id.freeScore) && DRemberValue.isLogin == true) {
			WarpScore.OpenWrapScoreWall(mainActive);
		} else if ((v.getId() == R.id.freeScore)
				&& DRemberValue.isLogin == false) {
			new AlertDialog.Builder(mainActive)
					.setTitle("橙光游戏中心")
					.setMessage("免费获取积分需要登录橙光账号，是否立即跳转到登录界面？")
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setClass(mainActive, MainAlone.class);
									intent.putExtra("type", 1);
									DRemberValue.BoxContext
											.startActivity(intent);
								}
							}
					).setNegativeButton("否", null).show();
		} else if ((v.getId() == R.id.vipMember)
				&& DRemberValue.isLogin == false) {
			new AlertDialog.Builder(mainActive)
					.setTitle("橙光游戏中心")
					.setMessage("需要登录橙光账号，是否跳转到登录界面？")
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setClass(mainActive, MainAlone.class);
									intent.putExtra("type", 1);
									DRemberValue.BoxContext
											.startActivity(intent);
								}
							}
					).setNegativeButton("否", null).show();
		} else if ((v.getId() == R.id.vipMember) && DRemberValue.isLogin == true) {
			Intent intent = new Intent();
			intent.setClass(mainActive, MainAlone.class);
			intent.putExtra("type", 3);
			DRemberValue.BoxContext.startActivity(intent);
		} else if (v.getId() == R.id.scoreNum) {
			TCAgent.onEvent(mainActive, "主界面-个人中心-刷新积分");
			// Daemon thread, so a refresh still in progress does not keep the process alive;
			// updateScore rebuilds the panel when it finishes.
			Thread load = new Thread(updateScore);
			load.setDaemon(true);
			load.start();
		} else if (v.getId() == R.id.atpinglun_layout) {
			TCAgent.onEvent(mainActive, "主界面-个人中心-评论回复");
			Intent intent = new Intent();
			intent.setClass(mainActive, MainAlone.class);
			intent.putExtra("type", 22);
			DRemberValue.BoxContext.startActivity(intent);
		}
	}

	/**
	 * Maps a list position, together with login state, to a MainAlone "type" or a login prompt.
	 * Position 1 starts the same score refresh as the scoreNum tap.
	 */
	AdapterView.OnItemClickListener listL1 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position == 0) {
				if (DRemberValue.HaveWeb) {
					Intent intent = new Intent();
					intent.setClass(mainActive, MainAlone.class);
					intent.putExtra("type", 1);
					DRemberValue.BoxContext.startActivity(intent);
				} else {
					Toast.makeText(mainActive, "网络异常无法登陆。", Toast.LENGTH_LONG)
							.show();
				}
			} else if (position == 3 && DRemberValue.isLogin == false) {
				new AlertDialog.Builder(mainActive)
						.setTitle("橙光游戏中心")
						.setMessage("购买商品需要登陆橙光账号，是否立即跳转到登陆界面？")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										intent.setClass(mainActive,
												MainAlone.class);
										intent.putExtra("type", 1);
										DRemberValue.BoxContext
												.startActivity(intent);
									}
								}
						).setNegativeButton("否", null).show();
			} else if (position == 3 && DRemberValue.isLogin == true) {
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 7);
				DRemberValue.BoxContext.startActivity(intent);
			} else if (position == 4 && DRemberValue.isLogin == true) {
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 8);
				DRemberValue.BoxContext.startActivity(intent);
			} else if (position == 5 && DRemberValue.isLogin == true) {
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 3);
				DRemberValue.BoxContext.startActivity(intent);
			} else if (position == 6 && DRemberValue.isLogin == true) {
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 13);
				DRemberValue.BoxContext.startActivity(intent);
			} else if (position == 4 && DRemberValue.isLogin == false) {
				new AlertDialog.Builder(mainActive)
						.setTitle("橙光游戏中心")
						.setMessage("免费获取积分需要登陆橙光账号，是否立即跳转到登陆界面？")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										intent.setClass(mainActive,
												MainAlone.class);
										intent.putExtra("type", 1);
										DRemberValue.BoxContext
												.startActivity(intent);
									}
								}
						).setNegativeButton("否", null).show();
			} else if (position == 1) {
				TCAgent.onEvent(mainActive, "主界面-个人中心-刷新积分");
				Thread load = new Thread(updateScore);
				load.setDaemon(true);
				load.start();
			}
		}
	};
	/**
	 * Runs off the UI thread. If GetUserInfo throws, the trace is printed and no rebuild message
	 * is sent, so the panel keeps its old values.
	 */
	Runnable updateScore = new Runnable() {
		@Override
		public void run() {
			try {
				DRemberValue.Login.GetUserInfo();
				updateHandler.sendMessage(updateHandler.obtainMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Reruns Init on the handler's looper after a score refresh or avatar download. Init is
	 * wrapped because any exception from the rebuild is only printed.
	 */
	final Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				Init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Handles the four-item settings list built in Init: position 0 opens MainAlone type 4,
	 * position 2 only reports an analytics event, and position 3 opens type 23.
	 */
	AdapterView.OnItemClickListener listL2 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position == -1) {
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 16);
				DRemberValue.BoxContext.startActivity(intent);
			} else if (position == 0) {
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 4);
				DRemberValue.BoxContext.startActivity(intent);
			} else if (position == 2) {
				TCAgent.onEvent(DRemberValue.BoxContext, "主界面-个人中心-清理缓存");
			} else if (position == 3) {
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 23);
				DRemberValue.BoxContext.startActivity(intent);
			}
		}
	};

	/**
	 * listTable2 exists only after Init has run, hence the null check.
	 */
	public void refreshSetList() {
		if (listTable2 != null) {
			listTable2.notifyDataSetChanged();
		}
	}

	/**
	 * Starts a new thread for each call and sends exactly one message to mHandler. The message is
	 * obtained before parsing, so arg1 keeps its default 0 if the response is null, the JSON is
	 * bad or missing a key, or status is not 1.
	 */
	public void unreadNum() {
		Thread load = new Thread(new Runnable() {
			@Override
			public void run() {
				// The request URL is built from the configured API base, the unread_at_count
				// action and the current login token.
				String ask = DWebConfig.apiBase + "?action=unread_at_count";
				ask += "&token=" + DRemberValue.Login.token;
				String Data = OWeb.GetUrl(ask);
				Message message = mHandler.obtainMessage();
				if (Data != null) {
					try {
						JSONObject jsonObject = new JSONObject(Data);
						int status = jsonObject.getInt("status");
						if (status == 1) {
							jsonObject = jsonObject.getJSONObject("data");
							message.arg1 = jsonObject.getInt("count");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				mHandler.sendMessage(message);
			}
		});
		load.start();
	}

	/**
	 * Fills the badges, VIP expiry, avatar and profile text from DRemberValue.Login; the badges
	 * and VIP text are set only when logged in. The Integer.valueOf calls throw
	 * NumberFormatException if these strings are not numeric.
	 */
	public void writelevel() {
		Drawable drawable;
		if (DRemberValue.isLogin) {
			if (DRemberValue.Login.author != null) {
				// The author badge is shown for author values of 2 or more; the VIP and angel
				// badges below need values above 0.
				if (Integer.valueOf(DRemberValue.Login.author) >= 2) {
					drawable = mainActive.getResources().getDrawable(
							R.drawable.bself_001);
					author.setImageDrawable(drawable);
				}
			}

			if (DRemberValue.Login.phone_vip != null) {
				if (Integer.valueOf(DRemberValue.Login.phone_vip) > 0) {
					drawable = mainActive.getResources().getDrawable(
							R.drawable.bself_002);
					vip.setImageDrawable(drawable);

				}
				// A missing VipTime is stored back as "0", so the parse below always gets a value
				// and the "0" check then picks the non-date text.
				if (DRemberValue.Login.VipTime == null) {
					DRemberValue.Login.VipTime = "0";
				}
				// VipTime is read as seconds and multiplied by 1000 for the millisecond value that
				// SimpleDateFormat expects. For example, "86400" becomes 86400000, which formats
				// one day after the epoch in the device time zone.
				long data = Long.parseLong(DRemberValue.Login.VipTime + "");
				data = data * 1000;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				final String creatAt = format.format(data);
				vipTextView.setText(DRemberValue.Login.VipTime.equals("0") ? "(会员) 720-YC解锁" : creatAt + " 到期");
			}

			if (DRemberValue.Login.angel != null) {
				if (Integer.valueOf(DRemberValue.Login.angel) > 0) {
					drawable = mainActive.getResources().getDrawable(
							R.drawable.bself_003);
					angel.setImageDrawable(drawable);
				}
			}
		}
			String str = "";
			if (DRemberValue.isLogin) {
				str = DRemberValue.PathBase + "face.jpg";
				Bitmap bitmap = OBitmap.LoadBitampAllPath(str, null);
				// The avatar is downloaded only when no cached face.jpg loads, no download has
				// started yet, and the network flag is set. Meanwhile the null bitmap is shown.
				if (bitmap == null && !loadHead && DRemberValue.HaveWeb) {
					loadHead = true;
					Thread load = new Thread(new Runnable() {
						@Override
						public void run() {
							OBitmap.saveALLPathBmp(DRemberValue.PathBase
									+ "face.jpg0",
									OWeb.GetBitmapFromURL(DRemberValue.Login.facePath),
									Bitmap.CompressFormat.JPEG);
							// After saving, the panel is rebuilt through updateHandler so
							// writelevel runs again; loadHead keeps that second pass from starting
							// another download.
							updateHandler.sendMessage(updateHandler
									.obtainMessage());
						}
					});
					load.start();
				}

				aself_face.setImageBitmap(bitmap);
				// Integer division gives the level from tatolmoney; for example, 250 gives Lv.2
				// and 99 gives Lv.0.
				final int lv = DRemberValue.Login.tatolmoney / 100;
				str = "用户名　" + DRemberValue.Login.userName + "\n" + "　等级　"
						+ "Lv." + lv + "\n" + "彩虹币　"
						+ DRemberValue.Login.restRainbow + "\n" + "　鲜花　"
						+ DRemberValue.Login.restFlowers;
				tv_level.setText(str);
				title.setText("已登录");

			} else {
				title.setText("未登录");
				// Only the logged-out branch centers the title; this takes effect because Init
				// inflates a fresh title each time.
				title.setGravity(Gravity.CENTER);
			}
	}

}
