/*
 * Shows a web page for self-made games in a WebView with pull-to-refresh, and exposes this
 * fragment to the page's JavaScript as org_box. The bridge hands the logged-in user's token, uid
 * and name only to pages whose host matches the configured start URL. It also reports login state
 * and client version, and opens native screens for login, comments, sending flowers and
 * full-screen play. The host check reads pageUrl, which is set as each page starts loading. goBack
 * lets the host activity step back through the WebView's history.
 */
package main.box.mainfragment;

import main.opalyer.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import main.alone.MainAlone;
import main.box.MainActive;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.AutoUpdate;
import main.poplayout.SendFlowerPopup;
import main.opalyer.Root.ToastUtil;
import main.web.WebFullScreen;

//---自制游戏
public class BMakerGameFragment extends Fragment  implements SwipeRefreshLayout.OnRefreshListener {

	private MainActive mainActive;		//	混合画面
	private View mainView;				//	视图
	private LayoutInflater inflater;	//	布局加载
	
	private WebView webView;
	private TextView titleView;					//顶部标题
	private Button backButton;					//顶部退回
	private SwipeRefreshLayout refreshLayout;
	private SendFlowerPopup sendFlowers;		//送花的弹窗
	/**
	 * Volatile because the bridge methods run on the WebView's JavaScript thread, while
	 * onPageStarted writes it on the main thread.
	 */
	private volatile String pageUrl;			//当前页面地址

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getActivity().getLayoutInflater();
		mainActive = (MainActive)getActivity();
		// Built in onCreate and returned unchanged by onCreateView.
		mainView = (RelativeLayout) inflater.inflate(R.layout.bcd_makergame,null);	// 界面渲染对象
		
		Init();
	}

	public void Init(){
		TCAgent.onEvent(mainActive, "主界面-自制游戏");
		titleView = (TextView)mainView.findViewById(R.id.title);
		titleView.setText("自制游戏");
		backButton = (Button)mainView.findViewById(R.id.btnTitleLeft);
		backButton.setVisibility(View.GONE);
		webView = (WebView)mainView.findViewById(R.id.showhtml);
		refreshLayout=(SwipeRefreshLayout)mainView.findViewById(R.id.refresh_layout);
		refreshLayout.setColorScheme(R.color.red,R.color.yellow,R.color.green,R.color.blue);
		refreshLayout.setOnRefreshListener(this);
		
		//启用JS
		webView.getSettings().setJavaScriptEnabled(true); 
		//WebView加载web资源
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Cached resources are used whenever present, even if stale; the network is used only on a
		// cache miss.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); 
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Stays null when BoxContext is null or reading the files directory throws, and that null
		// is then passed to both path setters.
		String path=null;
		try {
			if (DRemberValue.BoxContext!=null) {
				path=DRemberValue.BoxContext.getFilesDir().getAbsolutePath()+"/webcache";
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
		webView.getSettings().setDatabasePath(path);
		webView.getSettings().setAppCachePath(path);
		webView.getSettings().setAppCacheEnabled(true);      
		
		
		webView.loadUrl(DWebConfig.urlGameH5);
		
		//注册JS接口
		webView.addJavascriptInterface(this, "org_box");
		webView.setWebViewClient(new WebViewClient() { 
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is recorded in AppState.currentUrl and kept inside this
				// WebView; returning true stops the system from handling it.
				AppState.currentUrl=url;
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Recorded at load start, so the host check reflects the page that is now loading.
				pageUrl=url;
				super.onPageStarted(view, url, favicon);
			}
		}); 
	}

	/**
	 * True only when both URLs exist and their hosts match, ignoring case. For example, another
	 * path on the start URL's host written in upper case gives true, while a page on another host
	 * or with no host gives false.
	 */
	private boolean isMakerGamePage() {
		String url=pageUrl;
		if (url==null||DWebConfig.urlGameH5==null) {
			return false;
		}
		String host=Uri.parse(DWebConfig.urlGameH5).getHost();
		return host!=null&&host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mainView;
	}
	 
	/*获取用户的登录token*/
	@JavascriptInterface
	public String GetLoginToken() {
		// Returns an empty string when the page fails the host check or reading login data throws;
		// GetUid and GetUname follow the same rule.
		String result="";
		try {
			if (isMakerGamePage()) {
				result=DRemberValue.Login.token;
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return result;
	}
	
	/*获取用户UID*/
	@JavascriptInterface
	public String GetUid() {
		String result="";
		try {
			if (isMakerGamePage()) {
				result=DRemberValue.Login.uid;
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return result;
	}
	
	/*获取用户登录用户名*/
	@JavascriptInterface
	public String GetUname() {
		String result="";
		try {
			if (isMakerGamePage()) {
				result=DRemberValue.Login.userName;
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return result;
	}
	
	/*获取用户登录状态*/
	@JavascriptInterface 
	public boolean GetLoginStatus() {
		boolean result=false;
		try {
			result=DRemberValue.isLogin;
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return result; 
	}  
	
	/*登录*/ 
	@JavascriptInterface 
	public void Login() { 
		Intent intent = new Intent();
		intent.setClass(mainActive, MainAlone.class);
		intent.putExtra("type", 1);   
		startActivity(intent);
	} 
	
	//送花 ,uid为目标用户的UID,num为赠送花朵数量。
	@JavascriptInterface 
	public void SendFlower(String uid,String num) {
		try {
			// num must parse as an int. Any failure, including one while building or showing the
			// popup, is caught and reported with a toast.
			int flowerNum=Integer.valueOf(num);
			sendFlowers = new SendFlowerPopup(mainActive, mainActive.getLayoutInflater(), uid,flowerNum); 
			sendFlowers.show();
		} catch (Exception e) { 
			e.printStackTrace();
			ToastUtil.showToast(mainActive, "参数传递失败");
		}  
		
		
	}
	
	//评论，gindex为目标游戏的ID。
	@JavascriptInterface 
	public void Comment(String gindex) { 
		int gameIdex=Integer.valueOf(gindex);
		Intent intent = new Intent();
		intent.setClass(mainActive, MainAlone.class);
		intent.putExtra("gindex",gameIdex);
		intent.putExtra("username","");
		intent.putExtra("type",18);
		// Started from the fragment with request code 18, so the result is routed back to this
		// fragment.
		startActivityForResult(intent,18); 
	} 
	
	/*
	 * 全屏打开传入的网址
	 * */
	@JavascriptInterface 
	public void getH5Maker(String gameUrl) {
		Intent intentGame=new Intent();
		intentGame.setClass(mainActive, WebFullScreen.class);
		intentGame.putExtra("url", gameUrl);
		// Started from the activity, so no result returns to this fragment.
		mainActive.startActivity(intentGame); 
	} 
	
	/*返回客户端版本号
	（e.g. 2，注意为整形）。*/
	@JavascriptInterface 
	public int getVer() {
		return AutoUpdate.GetNowVerI();
	}
	
	/**
	 * Returns true when the WebView had history and went back, so the caller can treat the back
	 * press as handled. Returns false otherwise, including when an exception occurs.
	 */
	public boolean goBack() {
		try {
			if (webView!=null&&webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return false;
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
	public void onRefresh() {
		if (webView!=null) {
			// Reloads the configured start URL, not the page currently shown.
			webView.loadUrl(DWebConfig.urlGameH5);
		}
		// The spinner is stopped at once, not when the page finishes loading.
		refreshLayout.setRefreshing(false);
	}
	
	
	//保存状态
	public void onSaveInstanceState(Bundle outState) {
		// Stores the class name under its own name, as both key and value.
		outState.putString(this.getClass().getName(), this.getClass().getName());
		super.onSaveInstanceState(outState);
	}
 
}
