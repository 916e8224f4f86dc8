/*
 * Shows a season web page in a lazily loaded WebView and lets its script call back into the app
 * through the "org_box" bridge. The url comes from DWebConfig.season, or from DEFAULT_URL when
 * that is null or empty, and is fixed at construction. Links on the same host as url load in place
 * and are remembered in urlCurrent, while links to any other host go to an external viewer. Bridge
 * methods open MainAlone screens by "type", show share and flower popups, and report version and
 * login data. Comment screens are started for result 18, and a RESULT_OK return reloads the
 * remembered page.
 */
package main.box.first.fragment;

import main.opalyer.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import main.poplayout.SendFlowerPopup;
import main.poplayout.SharePopup;
import main.opalyer.Root.ToastUtil;

public class BfirstSeason extends BaseFragment {
	private Context mContext;
	private LinearLayout mMainView;

	// 标题
	private RelativeLayout titleLayout;

	// URL
	public final String DEFAULT_URL = "https://m.portal.example/match/s/1";
	/**
	 * Fixed in the constructor. It supplies the first page, the host that openOutside compares
	 * against, and the reload target when no link has been followed.
	 */
	private String url;

	// WebView

	public WebView webView;

	/**
	 * Null until a same-host link is followed inside the WebView.
	 */
	String urlCurrent = null;

	/**
	 * Null and empty DWebConfig.season both fall back to DEFAULT_URL.
	 */
	public BfirstSeason() {
		if (DWebConfig.season != null) {
			if (TextUtils.isEmpty(DWebConfig.season))
				url = DEFAULT_URL;
			else
				url = DWebConfig.season;
		} else {
			url = DEFAULT_URL;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	protected void lazyLoad() {
		// Builds at most once, and only after the view exists and the fragment is visible.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		loadLayout();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = (LinearLayout) inflater.inflate(R.layout.b_first_season,
				null);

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
		TCAgent.onEvent(mContext, "主界面-首页-赛季");
		initLayout();
	}

	// 初始化数据
	@SuppressLint("SetJavaScriptEnabled")
	private void initLayout() {
		// Set first, so later lazyLoad calls return early.
		mHasLoadedOnce = true;

		if (mMainView != null) {
			titleLayout = (RelativeLayout) mMainView
					.findViewById(R.id.title_layout);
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
			// Exposes every @JavascriptInterface method below to the loaded page under the name
			// org_box.
			webView.addJavascriptInterface(this, "org_box");
			webView.loadUrl(url);
			// Opens at an initial scale of 250 percent.
			webView.setInitialScale(250);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Other-host links are handed off and never loaded here. Same-host links load
					// in place and are remembered in urlCurrent.
					if (openOutside(url))
						return true;
					view.loadUrl(url);
					urlCurrent = url;
					return true;
				}
			});
		}
	}

	// 非本站链接交给外部浏览器打开
	private boolean openOutside(String target) {
		// Hosts are compared ignoring case. For example, a target on the same host as url returns
		// false and stays in the WebView, while a target with another host, or with no host at
		// all, is sent to an ACTION_VIEW activity. A failure to start that activity is caught, and
		// the method still returns true, so the WebView never loads the target.
		String host = Uri.parse(target).getHost();
		if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost()))
			return false;
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@JavascriptInterface
	public void OpenGameDetail(String gindex) {
		// A non-numeric gindex makes Integer.valueOf throw before any AppState field is reset.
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

	@JavascriptInterface
	public void OpenFriendly(String gname, String uid) {
		try {
			Intent intent = new Intent();
			intent.setClass(mContext, MainAlone.class);
			intent.putExtra("type", 28);

			intent.putExtra("gname", gname);
			// The screen opens only for an all-digit uid that fits in an int. An empty uid passes
			// isDigitsOnly but fails in Integer.valueOf, and the exception is caught.
			if (TextUtils.isDigitsOnly(uid)) {
				intent.putExtra("uid", Integer.valueOf(uid));
				mContext.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 安卓调用分享
	@JavascriptInterface
	public void andShare(String title, String content, String imgUrl,
			String desUrl) {
		// The popup constructor receives imgUrl before content, which is the reverse of this
		// method's parameter order.
		SharePopup share = new SharePopup(mContext, 2, false, title, imgUrl,
				content, desUrl);
		if (share != null) {
			share.show();
		}
	}

	// 获取版本号 -1：无法获取版本号
	@JavascriptInterface
	public int GetVer() {
		// Stays -1 when GetNowVerI throws.
		int ver = -1;
		try {
			ver = AutoUpdate.GetNowVerI();
		} catch (Exception e) {
		}
		return ver;
	}

	// 获取登录凭证
	@JavascriptInterface
	public String GetLoginToken() {
		String token = "";
		try {
			// Returns the stored token to any page in this WebView. GetUid and GetUname likewise
			// have no host check.
			token = DRemberValue.Login.token;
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
			token = DRemberValue.Login.uid;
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
			token = DRemberValue.Login.userName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	// 获取登录状态
	@JavascriptInterface
	public boolean GetLoginStatus() {
		boolean status = false;
		try {
			status = DRemberValue.isLogin;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	// 跳转到登录
	@JavascriptInterface
	public void Login() {
		Intent intent = new Intent();
		intent.setClass(mContext, MainAlone.class);

		intent.putExtra("type", 1);
		mContext.startActivity(intent);
	}

	@JavascriptInterface
	public void ReComment(String gIndex, String cid, String userName) {
		// A non-numeric gIndex throws before any intent is built.
		int gindex = Integer.valueOf(gIndex);

		Intent intent = new Intent();
		intent.setClass(mContext, MainAlone.class);
		intent.putExtra("gindex", gindex);
		intent.putExtra("username", userName);
		intent.putExtra("cid", cid);
		intent.putExtra("type", 18);
		// Started from the fragment, so the result comes back to this onActivityResult with
		// request code 18.
		startActivityForResult(intent, 18);
	}

	@JavascriptInterface
	public void Comment(String gIndex) {
		int gindex = Integer.valueOf(gIndex);

		Intent intent = new Intent();
		intent.setClass(mContext, MainAlone.class);
		intent.putExtra("gindex", gindex);

		// An empty username and no cid start a new comment rather than a reply.
		intent.putExtra("username", "");
		intent.putExtra("type", 18);
		startActivityForResult(intent, 18);
	}

	// 评论页面返回后刷新当前页面
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 18) {
			if (resultCode == Activity.RESULT_OK) {
				// Falls back to url when no link has been followed. It then installs a client with
				// the same in-place or external link handling as initLayout.
				webView.loadUrl(urlCurrent != null ? urlCurrent : url);
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						if (openOutside(url))
							return true;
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
		// If the page was never built, webView is null and the resulting exception is caught, so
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

	private SendFlowerPopup sendFlowers;

	@JavascriptInterface
	public void SendFlower(String uid, String flowernum) {
		try {
			// A flowernum that is not an int, or a context that is not an Activity, is caught and
			// reported with a failure toast instead of opening the popup.
			int num = Integer.valueOf(flowernum);
			sendFlowers = new SendFlowerPopup(mContext, ((Activity) mContext)
					.getLayoutInflater(), uid, num);
			sendFlowers.show();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(mContext, "参数传递失败");
		}
	}

	// 响应后退键
	public boolean goBack() {
		try {
			// Returns true only when the WebView moved back in its history. Otherwise the back key
			// is left to the caller.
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
}
