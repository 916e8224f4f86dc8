/*
 * Builds the feedback form page inside MainAlone. SetMakeLayout inflates the form and logs a
 * TCAgent event, then Init wires its fields and buttons. Submitting copies the fields into a
 * DFeedBack, shows a spinner and sends the data from a daemon thread as a GET request. The result
 * comes back through dissHandler, which clears the form or reports failure and dismisses the
 * spinner. Back and cancel both close the topmost activity in ActivityStack. Init finds its views
 * through mainAlone, so it must run after SetMakeLayout has added the layout to the activity's
 * window.
 */
package main.alone;

import android.app.ProgressDialog;
import main.tools.ActivityStack;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.net.URLEncoder;

import main.box.data.DFeedBack;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.AutoUpdate;
import main.opalyer.R;
import main.rbrs.OWeb;

import org.json.JSONObject;

public class AOpinion extends RelativeLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private MainAlone mainAlone;
	private EditText suggest;

	private EditText phoneModel;
	private EditText gameName;
	private EditText story;
	/**
	 * Filled on submit and read by senndRun on the worker thread. It is created once per
	 * SetMakeLayout, so a second submit overwrites the same object.
	 */
	private DFeedBack feedBack;

	public AOpinion(Context context) {
		super(context);
	}

	// 加载对话框
	private ProgressDialog progressDialog;

	/**
	 * Builds a new non-cancelable spinner on each call and keeps it in progressDialog, where
	 * dissHandler later cancels it. The dialog belongs to mainAlone, so that activity must still
	 * be alive.
	 */
	private void loading() {
		progressDialog = new ProgressDialog(mainAlone);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示信息
		progressDialog.setMessage("加载中，请稍候...");
		// 设置ProgressDialog 的进度条是否不明确
		progressDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// 让ProgressDialog显示
		progressDialog.show();
	}

	public void Init() {
		suggest = (EditText) mainAlone.findViewById(R.id.a_opiniontext);

		TextView view = (TextView) mainAlone.findViewById(R.id.opinion_msg);
		view.setText("当前版本" + AutoUpdate.GetNowVer() + "\n"
				+ mainAlone.getResources().getString(R.string.text1));

		Button back = (Button) mainAlone.findViewById(R.id.a_opinionback);
		back.setOnClickListener(this);

		Button opinionButton = (Button) mainAlone
				.findViewById(R.id.a_opinionbutton);
		opinionButton.setOnClickListener(this);

		Button sendButton = (Button) mainAlone
				.findViewById(R.id.a_opinion_close);
		// The close button is hidden and gets no listener, so back and cancel are the only buttons
		// that leave the page.
		sendButton.setVisibility(View.INVISIBLE);

		Button sendStopButton = (Button) mainAlone
				.findViewById(R.id.a_opinionbutton_cancle);
		sendStopButton.setOnClickListener(this);

		phoneModel = (EditText) mainAlone.findViewById(R.id.opinion_phone_model);
		// The device name is shown as a hint, and submit counts that hint as a value, so the user
		// need not type the model.
		phoneModel.setHint(DRemberValue.device.aname);
		this.gameName = (EditText) mainAlone
				.findViewById(R.id.opinion_game_name);
		this.story = (EditText) mainAlone
				.findViewById(R.id.opinion_game_story);
	}

	public void SetMakeLayout(LayoutInflater inflater, MainAlone mainAlone) {
		this.inflater = inflater;
		this.mainAlone = mainAlone;

		feedBack = new DFeedBack();

		TCAgent.onEvent(mainAlone, "主界面-个人中心-意见反馈");

		View layout = this.inflater.inflate(R.layout.alone_opinion, null);// 读取布局文件并实例化
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView((LinearLayout) layout.findViewById(R.id.a_opinion), params);// 添加视图
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a_opinionback) {
			// Back finishes and removes the last entry of ActivityStack.activities, which is taken
			// to be this page's activity. The list must not be empty.
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		} else if (v.getId() == R.id.a_opinionbutton) {
			// Submit is blocked only when both the typed text and the hint are empty; a non-empty
			// hint on its own is accepted.
			if (phoneModel.getText().toString().equals("")
					&& phoneModel.getHint().toString().equals("")) {
				Toast.makeText(mainAlone, "手机型号不能为空", Toast.LENGTH_SHORT).show();
			} else {
				feedBack.userID = DRemberValue.Login.uid;
				feedBack.gameName = gameName.getText().toString();
				// Text and hint are both appended. With nothing typed and hint "X", the model
				// becomes "X--" followed by the device's BeString(); typing "Y" gives "YX--" and
				// the rest.
				feedBack.DerviceModel = phoneModel.getText().toString()
						+ phoneModel.getHint().toString() + "--"
						+ DRemberValue.device.BeString();
				// Fixed values for fields that this form does not collect.
				feedBack.storeReward = "0";
				feedBack.story = story.getText().toString();
				feedBack.suggest = suggest.getText().toString();
				feedBack.logString = "";
				// The spinner is shown before the thread starts, so it already exists when
				// dissHandler cancels it.
				loading();
				Thread send = new Thread(senndRun);
				// Marked as a daemon, so this thread does not hold the JVM open on exit.
				send.setDaemon(true);
				send.start();
				// 收起软键盘
				InputMethodManager inputMethodManager = (InputMethodManager) mainAlone
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus() must return a view here, or the call to getWindowToken throws.
				inputMethodManager.hideSoftInputFromWindow(mainAlone
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} else if (v.getId() == R.id.a_opinionbutton_cancle) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
	}

	/**
	 * Runs off the UI thread and never touches views; it only reports 1 for success or -1 for
	 * failure to dissHandler.
	 */
	Runnable senndRun = new Runnable() {
		@Override
		public void run() {
			try {
				// The feedback text and the version are URL-encoded as UTF-8, while the token is
				// appended as it is.
				String url = DWebConfig.apiBase + "?action=suggest&msg="
						+ URLEncoder.encode(feedBack.BeString().toString(), "UTF-8")
								+ "&token=" + DRemberValue.Login.token + "&os=android&ver="
				+ URLEncoder.encode(AutoUpdate.GetNowVer(), "UTF-8");
				
				String web = OWeb.GetUrl(url);
				Message message = dissHandler.obtainMessage();
				// A null response, a status other than 1, or any exception (encoding, JSON
				// parsing, a missing status key) all end as -1.
				if (web != null) {
					JSONObject object = new JSONObject(web);
					if (object.getInt("status") == 1) {
						message.what = 1;
					} else {
						message.what = -1;
					}
				} else {
					message.what = -1;
				}
				dissHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				dissHandler.sendEmptyMessage(-1);
			}
		}
	};

	/**
	 * Created with the no-argument constructor while the view is being built, so it runs its
	 * messages on that thread's looper. That is why it can update the widgets after senndRun
	 * finishes.
	 */
	Handler dissHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Backslashes are stripped from the suggestion before it becomes the event label.
				// The text is read here, before the fields are cleared below.
				String caterory = suggest.getText().toString()
						.replaceAll("\\\\", "");
				TCAgent.onEvent(mainAlone, "主界面-个人中心-意见反馈-发送意见", caterory);
				phoneModel.setText("");
				gameName.setText("");
				story.setText("");
				suggest.setText("");
				Toast.makeText(mainAlone, "您的意见我们已经收到啦", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(mainAlone, "由于网络或服务器异常，提交失败",
						Toast.LENGTH_SHORT).show();
			}
			// Runs for both outcomes, so the spinner never stays on screen. The null check covers
			// a message that arrives when no dialog is showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
	};

}
