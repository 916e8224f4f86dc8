/*
 * Builds a popup dialog for giving flowers to a game, inflated from pop_send_flower, with a count
 * field preset to 1, a cancel button, a send button and, in the second constructor only, a
 * recharge button. The send button checks that the field is non-empty, the user is logged in and
 * the count is at least 1. It then registers a SendFlower callback and calls
 * SendFlower.SendFlowers. The callback forwards the result to a Handler and closes the dialog.
 * Callers construct the object once, call show() to open it, and cancel() closes it after a short
 * delay.
 */
package main.poplayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonFlat;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import main.box.data.DGameDataAll;
import main.box.data.DGameUserFlower;
import main.box.data.DRemberValue;
import main.flower.SendFlower;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.file.ArgbColor;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;

public class APopSendFlowers {

	private LayoutInflater layout;
	private Context mContext;
	private LinearLayout updateLayout;

	private TextView gameNameTextView;
	private TextView desTextView;
	private TextView sendByMeTextView;
	private TextView pfcTextView;
	private EditText flowerEditText;
	private ButtonFlat cancelButtonFlat;
	private ButtonFlat sendButtonFlat;
	private ButtonFlat buyButtonFlat;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;

	/**
	 * Game index passed to SendFlower and to the DGameUserFlower and send-count caches.
	 */
	private int gindex = 0;

	/**
	 * Set only by the second constructor; updateFlowers reads gameFlowerCon from it to decide the
	 * chapter label.
	 */
	private DGameDataAll dataAll;

	/**
	 * Result handler for the first constructor: what == 1 gives a success toast, any other value a
	 * failure toast, and arg1 is ignored.
	 */
	final Handler tip = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ToastUtil.showToast(mContext, "赠送成功");
			} else {
				ToastUtil.showToast(mContext, "赠送失败");
			}
		}
	};

	/**
	 * Result handler for the second constructor; it changes views only when what == 1, adding arg1
	 * flowers to the caller's counters and cache.
	 */
	final Handler updateFlowers = new Handler() {
		public void handleMessage(Message msg) {
			try {

				if (msg.what == 1) {
					int mflower = msg.arg1;
					String pcontxt;
					// Example: pfcTextView showing "12" with arg1 = 3 gives pcon 15.0 and s =
					// 1500, so s % 100 == 0 and "15" is shown instead of "15.0".
					float pcon = Float.valueOf(pfcTextView.getText().toString()) + mflower * 1.0f;
					int s = (int) (pcon * 100);
					if (s % 100 == 0) {
						pcontxt = String.valueOf(s / 100);
					} else {
						pcontxt = String.valueOf(pcon);
					}

					pfcTextView.setText(pcontxt);

					// 读取本地鲜花数量
					float sendCon = 0.0f;// 已送数增加
					int wildFlowerNum = 0;// 分享花数量
					DGameUserFlower gameUserFlower = new DGameUserFlower();
					gameUserFlower.ReadCache(gindex);
					// The cached sum is kept as text and parsed here; the running total is that
					// sum plus the flowers just sent.
					sendCon = Float.valueOf(gameUserFlower.sum) + mflower * 1.0f;
					wildFlowerNum = gameUserFlower.wildFlowerNum;// 分享花
					// f is the total in hundredths, so f % 100 == 0 means a whole number.
					int f = (int) (sendCon * 100);
					String sc;
					if (f % 100 == 0) {
						// Totals of 10000 or more are shown in 万 with one decimal digit, e.g.
						// sendCon 12345 gives f 1234500, one = 1, three = 2, so "1.2万"; 20000
						// gives "2万".
						if (f >= 1000000) {
							int one = f / 1000000;
							int three = f % 1000000 / 100000;
							String two;
							if (three != 0) {
								two = one + "." + three + "万";
							} else {
								two = one + "万";
							}
							sc = two;

						} else {
							sc = String.valueOf(f / 100);
						}
					} else {
						sc = String.valueOf(sendCon);
					}

					// The cache gets the plain number, never the 万 form, so Float.valueOf at the
					// next read can parse it.
					gameUserFlower.sum = f % 100 == 0 ? String.valueOf(f / 100) : String.valueOf(sendCon);
					gameUserFlower.WriteCache();

					/**
					 * 这里分享花要单独取出来显示
					 */
					float wildFlower = wildFlowerNum / 100.0f;// 求分享花的数量
					String wf;
					if (wildFlowerNum % 100 == 0) {
						if (wildFlowerNum >= 1000000) {
							int one = wildFlowerNum / 1000000;
							String two;
							if (wildFlowerNum % 1000000 != 0) {
								// Example: 1230000 gives one = 1 and 230000 / 100000 = 2, so
								// "1.2万".
								two = one + "." + wildFlowerNum % 1000000 / 100000 + "万";
							} else {
								two = one + "万";
							}
							wf = two;

						} else {
							wf = String.valueOf(wildFlowerNum / 100);
						}
					} else {
						wf = String.valueOf(wildFlower);
					}
					
					// Stores the raw float text of the new total through SendFlower, apart from
					// gameUserFlower.sum written above.
					SendFlower.WriteCacheSendFlowerCount(gindex, String.valueOf(sendCon));
					/**
					 * 求剩余花的问题与显示
					 */
					if (dataAll.gameFlowerCon - sendCon <= 0) {
						if (dataAll.gameFlowerCon == 0) {
							((TextView) ((Activity) mContext).findViewById(R.id.a_game_flower_con))
									.setText("鲜花章节：无");
							String dateTime = "您送过 " + sc + " 朵花（其中 " + wf + " 朵是分享获得）";
							sendByMeTextView.setText(dateTime);
						} else {
							((TextView) ((Activity) mContext).findViewById(R.id.a_game_flower_con))
									.setText("鲜花章节：已解锁");
							String dateTime = "您送过 " + sc + " 朵花（其中 " + wf + " 朵是分享获得）";
							sendByMeTextView.setText(dateTime);
						}
					} else {
						if (dataAll.gameFlowerCon == 0) {
							((TextView) ((Activity) mContext).findViewById(R.id.a_game_flower_con))
									.setText("鲜花章节：无");
							String dateTime = "您送过 " + sc + " 朵花（其中 " + wf + " 朵是分享获得）";
							sendByMeTextView.setText(dateTime);
						} else {
							((TextView) ((Activity) mContext).findViewById(R.id.a_game_flower_con))
									.setText("鲜花章节：未解锁");
							String dateTime = "您送过 " + sc + " 朵花（其中 " + wf + " 朵是分享获得）";
							sendByMeTextView.setText(dateTime);
						}
					}
				}
			} catch (Exception e) {
				// Any failure, including pfcTextView holding non-numeric text such as "加载中"
				// itself, leaves "加载中" shown.
				e.printStackTrace();
				pfcTextView.setText("加载中");
			}
		}
	};

	/**
	 * fideHandler and closeHandler chain delayed steps; a no-argument Handler binds to the
	 * constructing thread's Looper, so the object must be built on the UI thread.
	 */
	final Handler fideHandler = new Handler();

	final Handler closeHandler = new Handler();

	/**
	 * Toast-only variant: results go to tip, no counter views or game data are kept, and no
	 * recharge button listener is set.
	 */
	public APopSendFlowers(Context context, LayoutInflater inflater, String game_name, int mgindex) {
		layout = inflater;
		mContext = context;
		gindex = mgindex;
		updateLayout = (LinearLayout) layout.inflate(R.layout.pop_send_flower, null);
		gameNameTextView = (TextView) updateLayout.findViewById(R.id.game_name_text);
		gameNameTextView.setText(game_name);
		desTextView = (TextView) updateLayout.findViewById(R.id.s_f_des);
		// restFlowers is read now; show() refreshes this text each time the dialog opens.
		desTextView.setText("您当前可以送出" + DRemberValue.Login.restFlowers + "朵鲜花。");
		flowerEditText = (EditText) updateLayout.findViewById(R.id.s_f_input);
		flowerEditText.setText("1");
		cancelButtonFlat = (ButtonFlat) updateLayout.findViewById(R.id.s_f_cancel);
		cancelButtonFlat.setBackgroundColor(new ArgbColor(187, 187, 187).toArgb());
		cancelButtonFlat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard(flowerEditText.getWindowToken(), mContext);
				cancel(mContext);
			}
		});

		// The analytics event is logged when the popup is built, not when it is shown.
		TCAgent.onEvent(mContext, "主界面-js", "点开送花");
		sendButtonFlat = (ButtonFlat) updateLayout.findViewById(R.id.s_f_sure);
		sendButtonFlat.setBackgroundColor(new ArgbColor(255, 102, 0).toArgb());
		sendButtonFlat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!flowerEditText.getEditableText().toString().equals("")) {
					hideKeyboard(flowerEditText.getWindowToken(), mContext);
					int flowerCon = Integer.valueOf(flowerEditText.getText().toString());
					if (DRemberValue.isLogin) {

						// Zero and negative counts stop here with a toast and nothing is sent.
						if (flowerCon >= 1) {
							// The callback is registered before SendFlowers is called so it is in
							// place when the send finishes.
							SendFlower.SetOnSendFlowersCallBack(new SendFlower.SendFlowersCallBack() {

								@Override
								public void OnSendFlowersFinish(int what, int flower4Send, Context context) {
									// Sending through tip moves the toast onto the handler's
									// thread, whatever thread runs the callback.
									Message msg = tip.obtainMessage();
									msg.what = what;
									msg.arg1 = flower4Send;
									tip.sendMessage(msg);
									try {
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("用户名", DRemberValue.Login.userName);
										map.put("gindex", gindex);
										TCAgent.onEvent(mContext, "主界面-js", "送花成功:" + flower4Send + "朵", map);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The dialog closes after every result, success or failure.
									cancel(context);
								}
							});
							SendFlower.SendFlowers(mContext, flowerCon, gindex, DRemberValue.Login.token);

						} else {
							Toast.makeText(mContext, "赠送鲜花数必须大于0", Toast.LENGTH_LONG).show();
						}
					} else {
						// Not logged in: offer the login page; "是" starts LoginNewActivity with
						// type 1 through DRemberValue.BoxContext rather than mContext.
						new AlertDialog.Builder(mContext).setTitle("橙光游戏中心").setMessage("您尚未登录橙光账户，是否立即跳转到登陆界面？")
								.setPositiveButton("是", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.setClass(mContext, LoginNewActivity.class);
										intent.putExtra("type", 1);
										DRemberValue.BoxContext.startActivity(intent);
									}
								}).setNegativeButton("否", null).show();
					}

				} else {
					Toast.makeText(mContext, "赠送鲜花数不能为空", Toast.LENGTH_LONG).show();
				}

			}
		});
		builder = new AlertDialog.Builder(mContext).setView(updateLayout);
		dialog = builder.create();
	}

	/**
	 * Detail-page variant: results go to updateFlowers, which rewrites pfcText and sendByMe and
	 * needs dataAll.
	 */
	public APopSendFlowers(Context context, LayoutInflater inflater, String game_name, int mgindex, TextView pfcText,
			TextView sendByMe, DGameDataAll dataAll) {
		layout = inflater;
		mContext = context;
		pfcTextView = pfcText;
		sendByMeTextView = sendByMe;
		gindex = mgindex;
		this.dataAll = dataAll;
		updateLayout = (LinearLayout) layout.inflate(R.layout.pop_send_flower, null);
		gameNameTextView = (TextView) updateLayout.findViewById(R.id.game_name_text);
		gameNameTextView.setText(game_name);
		desTextView = (TextView) updateLayout.findViewById(R.id.s_f_des);
		desTextView.setText("您当前可以送出" + DRemberValue.Login.restFlowers + "朵鲜花。");
		flowerEditText = (EditText) updateLayout.findViewById(R.id.s_f_input);
		flowerEditText.setText("1");
		cancelButtonFlat = (ButtonFlat) updateLayout.findViewById(R.id.s_f_cancel);
		cancelButtonFlat.setBackgroundColor(new ArgbColor(187, 187, 187).toArgb());
		cancelButtonFlat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard(flowerEditText.getWindowToken(), mContext);
				cancel(mContext);
			}
		});
		TCAgent.onEvent(mContext, "主界面-游戏详情", "点开送花");
		sendButtonFlat = (ButtonFlat) updateLayout.findViewById(R.id.s_f_sure);
		sendButtonFlat.setBackgroundColor(new ArgbColor(255, 102, 0).toArgb());
		sendButtonFlat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!flowerEditText.getEditableText().toString().equals("")) {
					hideKeyboard(flowerEditText.getWindowToken(), mContext);
					int flowerCon = Integer.valueOf(flowerEditText.getText().toString());
					if (DRemberValue.isLogin) {
						if (flowerCon >= 1) {

							SendFlower.SetOnSendFlowersCallBack(new SendFlower.SendFlowersCallBack() {

								@Override
								public void OnSendFlowersFinish(int what, int flower4Send, Context context) {
									// updateFlowers reads arg1 as the number of flowers added.
									Message msg = updateFlowers.obtainMessage();
									msg.what = what;
									msg.arg1 = flower4Send;
									updateFlowers.sendMessage(msg);
									try {
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("用户名", DRemberValue.Login.userName);
										map.put("gindex", gindex);
										TCAgent.onEvent(mContext, "主界面-游戏详情", "送花成功:" + flower4Send + "朵", map);
									} catch (Exception e) {
										e.printStackTrace();
									}
									cancel(context);
								}
							});
							SendFlower.SendFlowers(mContext, flowerCon, gindex, DRemberValue.Login.token);

						} else {
							Toast.makeText(mContext, "赠送鲜花数必须大于0", Toast.LENGTH_LONG).show();
						}

					} else {
						new AlertDialog.Builder(mContext).setTitle("橙光游戏中心").setMessage("您尚未登录橙光账户，是否立即跳转到登陆界面？")
								.setPositiveButton("是", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.setClass(mContext, LoginNewActivity.class);
										intent.putExtra("type", 1);
										DRemberValue.BoxContext.startActivity(intent);
									}
								}).setNegativeButton("否", null).show();
					}

				} else {
					Toast.makeText(mContext, "赠送鲜花数不能为空", Toast.LENGTH_LONG).show();
				}

			}
		});
		buyButtonFlat = (ButtonFlat) updateLayout.findViewById(R.id.s_f_charge);
		buyButtonFlat.setBackgroundColor(new ArgbColor(255, 102, 0).toArgb());
		buyButtonFlat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Two 100 ms steps: the keyboard is hidden first, and the dialog closes and the
				// next screen opens only after that.
				fideHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(flowerEditText.getWindowToken(), 0); // 隐藏键盘
						closeHandler.postDelayed(new Runnable() {
							public void run() {
								if (dialog.isShowing()) {
									dialog.cancel();
								}
								if (!DRemberValue.isLogin) {
									new AlertDialog.Builder(mContext).setTitle("橙光游戏中心")
											.setMessage("您尚未登录橙光账户，是否立即跳转到登陆界面？")
											.setPositiveButton("是", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent();
													intent.setClass(mContext, LoginNewActivity.class);
													intent.putExtra("type", 1);
													DRemberValue.BoxContext.startActivity(intent);
												}
											}).setNegativeButton("否", null).show();
								} else {
									// Logged in: open the recharge shop. Logged out: ask
									// first, and on "是" open the login page.
									Intent intent = new Intent();
									intent.setClass(mContext, RechargeShopActivity.class);
									intent.putExtra("type", 3);
									mContext.startActivity(intent);
								}

							}
						}, 100);
					}
				}, 100);
			}
		});
		
		builder = new AlertDialog.Builder(this.mContext).setView(updateLayout);
		dialog = builder.create();
	}

	/**
	 * Waits 50 ms, then posts the dismissal with no delay; it dismisses only a showing dialog, so
	 * extra calls do nothing, and the context argument is not used.
	 */
	public void cancel(Context context) {
		fideHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				closeHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}, 0);
			}
		}, 50);

	}

	/**
	 * Does nothing while the dialog is already open.
	 */
	public void show() {
		if (!dialog.isShowing()) {
			if (desTextView != null) {
				desTextView.setText("您当前可以送出" + DRemberValue.Login.restFlowers + "朵鲜花。");
			}
			dialog.show();
			// After 300 ms the keyboard is requested for the count field; flag 2 is
			// InputMethodManager.SHOW_FORCED.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					InputMethodManager inm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inm.showSoftInput(flowerEditText, 2);
				}
			}, 300);

		}

	}

	/** 隐藏键盘 */
	private void hideKeyboard(IBinder token, Context context) {
		// A null token means the field has no window, so there is no keyboard to hide.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, 0);
		}
	}
}
