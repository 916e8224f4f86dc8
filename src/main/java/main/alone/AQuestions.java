/*
 * Shows a fixed help page in a WebView. setMakeLayout inflates the page and logs an analytics
 * event, then Init sets the title, wires the back button and loads url. Init finds its views
 * through mainAlone, so it must run after setMakeLayout.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import main.opalyer.R;

//个人中心-应用调转类
public class AQuestions extends RelativeLayout implements View.OnClickListener {

	private LayoutInflater inflater;
	private MainAlone mainAlone;
	private String url = "http://api.game-portal.example/m/redirect.php?t=1001";
	private TextView tv;
	private Button bt;

	public AQuestions(Context context) {
		super(context);
	}

	public void Init() {
		tv = (TextView) mainAlone.findViewById(R.id.textView1);
		tv.setText("常见问题");
		// Only this button gets the listener, so onClick only ever handles back.
		bt = (Button) mainAlone.findViewById(R.id.a_back);
		bt.setOnClickListener(this);

		WebView webView = (WebView) mainAlone.findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		// 如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Loading the link in this same view and returning true keeps navigation inside
				// the page instead of handing the URL to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Any click closes the page: the last activity in ActivityStack.activities is finished and
		// removed.
		ActivityStack.activities.get(ActivityStack.activities.size() - 1)
				.finish();
		ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
	}

	public void setMakeLayout(LayoutInflater inflater, MainAlone mainAlone) {
		this.inflater = inflater;
		this.mainAlone = mainAlone;

		TCAgent.onEvent(mainAlone, "主界面-个人中心-常见问题");

		// Reuses the box_makergame layout, whose webView, textView1 and a_back ids are what Init
		// looks up.
		View layout = this.inflater.inflate(R.layout.box_makergame, null);// 读取布局文件并实例化
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView((LinearLayout) layout.findViewById(R.id.box_makergame), params);// 添加视图
	}
}
