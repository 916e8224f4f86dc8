/*
 * Shows a comment-entry screen inside a RelativeLayout hosted by a MainAlone activity and posts
 * the typed text to the web API. setMakeLayout must run before init: it stores the host, game
 * index and reply target and inflates the layout, and init then looks up the views through main.
 * Tapping send runs sendComments, which makes the request on a worker thread and reports back
 * through a Handler: what 1 means success, 0 carries an error message, and -1 means the text was
 * empty. On success a DGameComment is built, the keyboard is hidden and exit sets that comment as
 * main's result.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.net.URLEncoder;

import main.box.data.DGameComment;
import main.box.data.DGameUserFlower;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.poplayout.AProgressDialog;
import main.rbrs.OWeb;

import org.json.JSONObject;

/**
 * 游戏评论类
 */
public class AComment extends RelativeLayout implements View.OnClickListener {

	private Button comment_back, comment_ok;
	private EditText commentText;
	public LayoutInflater inflater;
	/**
	 * Null until a post succeeds, so the back button returns a null "comment" extra unless an
	 * earlier post on this screen worked.
	 */
	public DGameComment comment;
	private MainAlone main;
	/**
	 * Game index sent with the post, attached to the analytics events and used to read the cached
	 * flower counts.
	 */
	private int gindex;
	private String userName;
	/**
	 * Result code given to setResult on both the back path and the path after a successful post.
	 */
	public static final int COMMENT_CODE = 18;
	/**
	 * Device label sent as device_type; init sets it from Build.MODEL and Build.BRAND.
	 */
	private String appType;

	public AComment(Context context) {
		super(context);
	}

	/**
	 * Returns the current comment to the caller under COMMENT_CODE, then finishes and drops the
	 * last entry of ActivityStack.activities. The list must not be empty, and its last entry is
	 * taken to be this screen's activity.
	 */
	private void exit() {
		Intent intent = new Intent();
		intent.putExtra("comment", comment);
		main.setResult(COMMENT_CODE, intent);
		ActivityStack.activities.get(ActivityStack.activities.size() - 1)
				.finish();
		ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
	}

	public void init() {
		comment_back = (Button) main.findViewById(R.id.comment_back);
		comment_ok = (Button) main.findViewById(R.id.comment_ok);
		commentText = (EditText) main.findViewById(R.id.comment_content);
		comment_back.setOnClickListener(this);
		comment_ok.setOnClickListener(this);
		// userName must not be null; an empty one gives a blank box, otherwise the text starts
		// with a reply prefix and the cursor is moved to its end so typing continues after it.
		if (userName.equals("")) {
			commentText.setText("");
		} else {
			commentText.setText("回复 @" + userName + " ");
			Editable editable2 = commentText.getText();
			Selection.setSelection(editable2, editable2.length());
		}
		String model = Build.MODEL; // 手机型号
		String brand = Build.BRAND;// 手机品牌
		// Example: brand "Foo" with model "Foo X1" gives "Foo X1", model "X1" gives "FooX1", and
		// an empty model gives the fixed client label.
		if (model.equals("")) {
			appType = "安卓客户端";
		} else if (model.contains(brand)) {
			appType = model;
		} else {
			appType = brand + model;
		}
		// The keyboard is requested 250 ms after init rather than at once; flag 2 is
		// InputMethodManager.SHOW_FORCED.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) main
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(commentText, 2);
			}
		}, 250);
	}

	@Override
	public void onClick(View v) {
		// Back repeats exit's steps in the same order (result set, top activity finished and
		// removed) and then hides the keyboard on a posted task.
		if (v.getId() == R.id.comment_back) {
			Intent intent = new Intent();
			intent.putExtra("comment", comment);
			main.setResult(COMMENT_CODE, intent);
			ActivityStack.activities
					.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) main
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(
							commentText.getWindowToken(), 0);
				}
			}, 0);
		} else if (v.getId() == R.id.comment_ok) {
			// 发送评论
			sendComments();
		}
	}

	public void sendComments() {
		final Handler fideHandler = new Handler();
		final Handler nextHandler = new Handler();
		final AProgressDialog pDialog = new AProgressDialog(main);
		// Handler() binds to the looper of the thread calling sendComments, the UI thread when
		// reached from onClick, so the Toasts and view changes below run there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if (msg.what == 1) {
						pDialog.Cancel();
						TCAgent.onEvent(main, "游戏详情界面-评论页面-评论", gindex + "");
						Toast.makeText(main, "发送成功", Toast.LENGTH_SHORT).show();
						// Post time in whole seconds since the epoch.
						long time = System.currentTimeMillis() / 1000;
						String content = commentText.getText().toString();
						DGameUserFlower flower = new DGameUserFlower();
						flower.ReadCache(gindex);
						// msg.arg1 holds the cid read from the server response.
						comment = new DGameComment(content, appType, time,
								gindex, DRemberValue.Login.facePath,
								msg.arg1, flower.freshFlowerNum,
								flower.wildFlowerNum);
						// Shared counter raised once per successful post.
						DRemberValue.commentCount++;
						commentText.setText("");
						// The keyboard is hidden 250 ms later, and exit is posted as a separate
						// task so the result and finish follow the hide call.
						fideHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									InputMethodManager inputManager = (InputMethodManager) main
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									inputManager
											.hideSoftInputFromWindow(
													commentText.getWindowToken(),
													0);
									nextHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											exit();
										}
									}, 0);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 250);
					} else if (msg.what == 0) {
						pDialog.Cancel();
						String erro = (String) msg.obj;
						Toast.makeText(main, erro, Toast.LENGTH_SHORT).show();
						fideHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								InputMethodManager inputManager = (InputMethodManager) main
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								inputManager.hideSoftInputFromWindow(
										commentText.getWindowToken(), 0);

							}
						}, 250);
					} else {
						// Reached for what -1: the worker found the text empty and made no
						// request.
						pDialog.Cancel();
						Toast.makeText(main, "发送内容不能为空",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Without network only a toast is shown; no dialog, thread or handler message is created.
		if (DRemberValue.HaveWeb) {
			pDialog.showLoad("评论中");
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					// Only the exact empty string is rejected; text made only of spaces is still
					// posted.
					if (!commentText.getText().toString().equals("")) {
						try {
							// Content and device label are URL-encoded as UTF-8, while the token
							// is appended as it is.
							String content = OWeb
									.GetUrl(DWebConfig.apiBase
											+ "?action=comment_post"
											+ "&gindex="
											+ String.valueOf(gindex)
											+ "&content="
											+ URLEncoder.encode(commentText
													.getText().toString(),
													"UTF-8")
											+ "&device_type="
											+ URLEncoder.encode(appType,
													"UTF-8") + "&token="
											+ DRemberValue.Login.token,
											10000);
							if (content != null) {
								JSONObject json = new JSONObject(content);
								// Status 1 is success; a negative status shows the server's msg;
								// any other status, a null response or any exception (such as
								// malformed JSON or a missing cid) shows the generic network-error
								// text.
								if (json.getInt("status") == 1) {
									msg.what = 1;
									msg.arg1 = json.getJSONObject("data")
											.getInt("cid");
									handler.sendMessage(msg);
								} else {
									if (json.getInt("status") < 0) {
										msg.what = 0;
										msg.obj = json.getString("msg");
										handler.sendMessage(msg);
									} else {
										msg.what = 0;
										msg.obj = "网络异常";
										handler.sendMessage(msg);
									}
								}

							} else {
								msg.what = 0;
								msg.obj = "网络异常";
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = 0;
							msg.obj = "网络异常";
							handler.sendMessage(msg);
						}
					} else {
						msg.what = -1;
						handler.sendMessage(msg);
					}
				}
			}).start();
		} else {
			Toast.makeText(main, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Logs the page-open event, then inflates pop_comment_activity and adds its a_comment_layout
	 * view so that it fills this layout.
	 */
	public void setMakeLayout(LayoutInflater inflater, MainAlone main,
			int gindex, String userName) {
		this.inflater = inflater;
		this.main = main;
		this.gindex = gindex;
		this.userName = userName;
		TCAgent.onEvent(main, "游戏详情界面-评论页面", this.gindex + "");
		LinearLayout layout = (LinearLayout) this.inflater.inflate(
				R.layout.pop_comment_activity, null);
		layout = (LinearLayout) layout.findViewById(R.id.a_comment_layout);
		RelativeLayout.LayoutParams liLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(layout, liLayoutParams);
	}
}
