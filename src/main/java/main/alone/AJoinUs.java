/*
 * Shows a web page inside a WebView, with a back button that closes the top activity in
 * ActivityStack. setMakeLayout must run first: it stores the inflater and activity and adds the
 * layout. init then finds its views through the activity and loads the page.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import main.opalyer.R;

public class AJoinUs extends RelativeLayout implements View.OnClickListener{

	private MainAlone mainActivity;
	private LayoutInflater inflater;
	private Button  bt;
	private TextView tv;
	/**
	 * Page that init loads into the WebView.
	 */
	private  String url = "http://www.studio.example/redirect/join";
	
	public AJoinUs(Context context){
		super(context);
	}
	
	public void init() {
		// Fails if setMakeLayout has not yet set mainActivity.
		this.tv = (TextView) mainActivity.findViewById(R.id.textView1);
		tv.setText("加入我们");
		this.bt = (Button) mainActivity.findViewById(R.id.a_back);
		bt.setOnClickListener(this);
		
		WebView mWebView=(WebView) mainActivity.findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true); //设置支持Js
		mWebView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new WebViewClient(){    
			 
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
  }
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a_back) {
			// Finishes the last activity in ActivityStack, then removes that same entry from the
			// stack.
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
	}
	
	public void setMakeLayout(LayoutInflater inflater, MainAlone mainActivity) {
		this.inflater = inflater;
		this.mainActivity = mainActivity;
		TCAgent.onEvent(mainActivity, "关于-加入我们");
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.alone_joinus, null);
		LinearLayout showlayout = (LinearLayout) layout.findViewById(R.id.box_joinus);
		addView(showlayout,params);
	}
}
