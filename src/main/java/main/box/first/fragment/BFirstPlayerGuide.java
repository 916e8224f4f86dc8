/*
 * Hosts a lazily loaded WebView page and exposes this fragment to the page's script as the
 * "org_box" bridge. The constructor fixes url from DWebConfig.guide, or from DEFAULT_URL when that
 * is null or empty. The page is built only once, when the view has been inflated and the fragment
 * is visible. Bridge calls open MainAlone screens chosen by a "type" extra and report version and
 * login data. The token, uid and user name are returned only while the host of the last started
 * page matches the host of url.
 */
package main.box.first.fragment;

import main.opalyer.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

import main.alone.MainAlone;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.control.BaseFragment;
import main.box.root.AutoUpdate;

public class BFirstPlayerGuide extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	private Context mContext;
	private LinearLayout mMainView;

	// 标题
	private RelativeLayout titleLayout;

	// URL
	public final String DEFAULT_URL = "";
	/**
	 * Fixed once in the constructor. It is used for the first load and as the reference host in
	 * isTrustedPage.
	 */
	private String url;

	// WebView
	public WebView webView;

	/**
	 * Last link followed inside the WebView. It stays null until shouldOverrideUrlLoading runs,
	 * and a RESULT_OK for request 18 reloads it.
	 */
	String urlCurrent = null;

	/**
	 * Written from the WebViewClient callback and read by bridge methods, which run on a different
	 * thread, so it is volatile to make the newest host visible there. It is null until the first
	 * page starts.
	 */
	private volatile String pageHost;

	/**
	 * Null and empty both fall back to DEFAULT_URL. For example, guide null gives DEFAULT_URL, and
	 * a non-empty guide is used as is.
	 */
	public BFirstPlayerGuide() {
		if (DWebConfig.guide != null) {
			if (TextUtils.isEmpty(DWebConfig.guide))
				url = DEFAULT_URL;
			else
				url = DWebConfig.guide;
		} else {
			url = DEFAULT_URL;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every intent below starts from this context. The bridge is only registered later in
		// initLayout, so the context is already set when script can call in.
		mContext = getActivity();
	}

	@Override
	protected void lazyLoad() {
		// Runs the build at most once, and only after the view exists and the fragment is visible.
		// Both flags and mHasLoadedOnce come from BaseFragment.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		loadLayout();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = (LinearLayout) inflater
				.inflate(R.layout.b_first_player_guide, null);

		if (mMainView != null) {
			ViewGroup parent = (ViewGroup) mMainView.getParent();
			if (parent != null)
				parent.removeAllViewsInLayout();

			// Must be set before calling lazyLoad, whose guard returns early while isPrepared is
			// false.
			isPrepared = true;
			lazyLoad();
		}
		return mMainView;
	}

	// 加载
	private void loadLayout() {
		TCAgent.onEvent(mContext, "主界面-首页-新手指导");
		initLayout();
	}

	// 初始化数据
	private void initLayout() {
		// Set before the null check, so later lazyLoad calls return early even if no view was
		// built.
		mHasLoadedOnce = true;

		if (mMainView != null) {
			titleLayout = (RelativeLayout) mMainView
					.findViewById(R.id.title_layout);
			// The no-op listener consumes taps on the title bar, which is hidden right after.
			titleLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			titleLayout.setVisibility(View.GONE);

			webView = (WebView) mMainView.findViewById(R.id.web_main);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

			// 设置缓存模式，优先加载本地缓存，否则请求网络
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			webSettings.setUseWideViewPort(false); // 不启用宽视口
			webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
			webSettings.setSavePassword(true);
			webSettings.setSaveFormData(true);// 保存表单数据
			webSettings.setJavaScriptEnabled(true);
			webSettings.setGeolocationEnabled(true);// 启用地理定位
			webSettings.setAppCacheEnabled(false); // 关闭Application H5 Caches
			webSettings.setAppCacheMaxSize(1024 * 1024 * 10);// 设置缓冲大小，10M
			webSettings.setDomStorageEnabled(true);
			// Makes every @JavascriptInterface method below callable from any page this WebView
			// loads, under the name org_box.
			webView.addJavascriptInterface(this, "org_box");
			webView.loadUrl(url);
			webView.setInitialScale(100);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Records the host of each page that begins loading, including followed links.
					// The login getters compare against this host.
					pageHost = Uri.parse(url).getHost();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					urlCurrent = url;
					return true;
				}
			});
		}
	}

	/**
	 * A non-numeric gindex makes Integer.valueOf throw before any AppState field is reset.
	 * Otherwise the detail screen opens with type 0, from 4 and empty detail and extra lists.
	 */
	@JavascriptInterface
	public void OpenGameDetail(String gindex) {
		Intent intent = new Intent();
		intent.setClass(mContext, MainAlone.class);

		intent.putExtra("type", 0);

		intent.putExtra("gindex", Integer.valueOf(gindex));

		intent.putExtra("from", 4);

		AppState.detailGame = null;
		AppState.fromType = 0;
		AppState.detailIndex = -1;
		AppState.detailList = new ArrayList<>();
		AppState.extraIndex = -1;
		AppState.extraList = new ArrayList<>();

		mContext.startActivity(intent);
	}

	/**
	 * A uid of "123" starts the screen with uid 123, while "12a" starts nothing. An empty uid
	 * passes isDigitsOnly but fails in Integer.valueOf, and so does a value beyond int range; both
	 * are caught, and nothing starts.
	 */
	@JavascriptInterface
	public void OpenFriendly(String gname, String uid) {
		try {
			Intent intent = new Intent();
			intent.setClass(mContext, MainAlone.class);
			intent.putExtra("type", 28);

			intent.putExtra("gname", gname);
			if (TextUtils.isDigitsOnly(uid)) {
				intent.putExtra("uid", Integer.valueOf(uid));
				mContext.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取版本号 -1：无法获取版本号
	@JavascriptInterface
	public int GetVer() {
		// Stays -1 when GetNowVerI throws, so the page can tell that no version was available.
		int ver = -1;
		try {
			ver = AutoUpdate.GetNowVerI();
		} catch (Exception e) {
		}
		return ver;
	}

	/**
	 * Compares the host of url with pageHost, ignoring case, so hosts that differ only in letter
	 * case match. It is false when url has no host or when no page has started yet.
	 */
	private boolean isTrustedPage() {
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(pageHost);
	}

	// 获取登录凭证
	@JavascriptInterface
	public String GetLoginToken() {
		// Returns an empty string whenever the host check fails. GetUid and GetUname follow the
		// same rule.
		String token = "";
		try {
			token = isTrustedPage() ? DRemberValue.Login.token : "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	// 获取Uid
	@JavascriptInterface
	public String GetUid() {
		String token = "";
		try {
			token = isTrustedPage() ? DRemberValue.Login.uid : "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	// 获取用户名
	@JavascriptInterface
	public String GetUname() {
		String token = "";
		try {
			token = isTrustedPage() ? DRemberValue.Login.userName : "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	// 获取登录状态
	@JavascriptInterface
	public boolean GetLoginStatus() {
		// Returns the login flag without the host comparison used by the three getters above.
		boolean status = false;
		try {
			status = DRemberValue.isLogin;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	// 跳转到商城
	@JavascriptInterface
	public void IntentToShop() {
		Intent intent = new Intent();
		intent.setClass(mContext, MainAlone.class);
		intent.putExtra("type", 3);
		mContext.startActivity(intent);
	}

	// 跳转到积分
	@JavascriptInterface
	public void IntentToScore() {
		Intent intent = new Intent();
		intent.setClass(mContext, MainAlone.class);
		intent.putExtra("type", 40);
		mContext.startActivity(intent);
	}

	// 跳转到登录
	@JavascriptInterface
	public void Login() {
		Intent intent = new Intent();
		intent.setClass(mContext, MainAlone.class);

		intent.putExtra("type", 1);
		mContext.startActivity(intent);
	}

	// 评论页面返回后刷新当前页面
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads urlCurrent and installs a new client with the same host tracking and in-place
		// link handling as initLayout, replacing the previous one.
		if (requestCode == 18) {
			if (resultCode == Activity.RESULT_OK) {
				webView.loadUrl(urlCurrent);
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						pageHost = Uri.parse(url).getHost();
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						view.loadUrl(url);
						urlCurrent = url;
						return true;
					}
				});
			}
		}
	}

	@Override
	public void onDestroy() {
		// If lazyLoad never ran, webView is null and the resulting exception is caught, so
		// super.onDestroy still runs.
		try {
			webView.setVisibility(View.GONE);
			webView.destroy();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	// 响应后退键
	public boolean goBack() {
		try {
			// Returns true only when the WebView stepped back in its own history. False leaves the
			// back key to the caller, including when webView is null.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the class name under itself as the key.
		outState.putString(this.getClass().getName(), this.getClass().getName());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRefresh() {
		// Reloads DWebConfig.guide directly rather than url, so the constructor's fallback does
		// not apply here. It does nothing before the first build.
		if (webView != null)
			webView.loadUrl(DWebConfig.guide);

	}

}
