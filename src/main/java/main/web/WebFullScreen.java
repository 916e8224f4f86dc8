/*
 * Hosts a full-screen WebView page and exposes this activity to its JavaScript as "org_box", so
 * the page can read login data, open native screens, send flowers and upload a photo. A photo
 * upload runs in order: the page calls setH5Photo, the gallery result arrives in onActivityResult,
 * the bitmap is scaled and size-checked, getUpPhoto uploads it on a worker thread, and getH5Photo
 * hands the server's JSON back to the page. The three Handlers carry progress and toast updates
 * from that worker thread back to the main thread. The static lastUrl is shared by every instance
 * and supplies the page when none is passed in.
 */
package main.web;

import main.opalyer.R;
import main.opalyer.business.base.BaseWebActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.alone.popup.ConfirmPopup;
import main.alone.popup.FinishListener;
import main.box.control.ProgressWebViewMod;
import main.box.root.JsonUtil;
import main.opalyer.file.BitmapUtils;
import main.tools.ActivityStack;
import main.opalyer.MyApplication;
import main.opalyer.business.flower.SendFlowerPopup;
import main.opalyer.Root.ToastUtil;

import org.json.JSONObject;

public class WebFullScreen extends Activity {

	public static final int REQUEST_H5_PHOTO = 0x001;// h5页面点击传图
	public static final int REQUEST_H5_NEED_CROP = 0x002;// h5页面传图（需裁剪）

	Context mContext;

	ProgressWebViewMod webView;
	private Uri imageUri;
	private String pathH5FromPhone;
	String pathH5ToServer;
	private String urlIn = "";
	/**
	 * Static, so a screen started without a "url" extra (as getH5Maker does) reopens the last link
	 * followed inside any instance.
	 */
	private static String lastUrl = "";
	/**
	 * Upper bound read from the page's upload URL by setH5Photo and scaled into a bitmap byte
	 * limit in onActivityResult; defaults to 2.
	 */
	private Float imgMaxSize = 2f;
	private SendFlowerPopup sendFlowers;
	private ConfirmPopup confirmPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webfullscreen);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mContext = this;
		// Registered here and removed in onDestroy; the close popup finishes whichever activity is
		// last in this shared list.
		ActivityStack.activities.add(this);
		Intent intent = getIntent();
		urlIn = intent.getStringExtra("url");
		if (urlIn == null) {
			urlIn = "";
		}
		webView = (ProgressWebViewMod) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(
				android.webkit.WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// When the application context is not set, dbPath stays null and is passed to both path
		// setters as is.
		String dbPath = null;
		if (MyApplication.AppContext != null) {
			dbPath = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/webcache";
		}
		webView.getSettings().setDatabasePath(dbPath);
		webView.getSettings().setAppCachePath(dbPath);
		webView.getSettings().setAppCacheEnabled(true);
		// An empty or absent extra falls back to lastUrl, and urlIn is updated too so openOutside
		// compares against the page actually loaded.
		if (!urlIn.equals("")) {
			webView.loadUrl(urlIn);
		} else {
			urlIn = lastUrl;
			webView.loadUrl(lastUrl);
		}
		webView.addJavascriptInterface(this, "org_box");
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Links that openOutside accepts leave this view; every other link is remembered
				// in lastUrl and loaded in the same WebView.
				if (BaseWebActivity.openOutside(WebFullScreen.this, urlIn, url)) {
					return true;
				}
				lastUrl = url;
				webView.loadUrl(url);
				return true;
			}
		});
		// Shown from onKeyDown only once the WebView has no back history left.
		confirmPopup=new ConfirmPopup(mContext, getLayoutInflater(), "关闭制作工具前请保存工程！是否关闭？");
		confirmPopup.setOnFinish(new FinishListener() {
			
			@Override
			public void OnFinishDo() {
				webView.setVisibility(View.GONE);
				webView.clearCache(true);
				ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
				ActivityStack.activities.remove(ActivityStack.activities.size()-1);
			}
		});

	}

	// 获取登录令牌
	@JavascriptInterface
	public String GetLoginToken() {
		String result = "";
		try {
			// A missing user or login object throws, which is caught so the page gets an empty
			// string instead of an exception.
			result = MyApplication.userData.login.token;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取用户ID
	@JavascriptInterface
	public String GetUid() {
		String result = "";
		try {
			result = MyApplication.userData.login.uid;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取用户名
	@JavascriptInterface
	public String GetUname() {
		String result = "";
		try {
			result = MyApplication.userData.login.userName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取登录状态
	@JavascriptInterface
	public boolean GetLoginStatus() {
		boolean result = false;
		try {
			// Any failure reading the login state reports false to the page.
			result = MyApplication.userData.login.isLogin;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 登录
	@JavascriptInterface
	public void Login() {
		Intent myIntent = new Intent();
		myIntent.setClass(mContext, LoginNewActivity.class);
		// Opens the native login screen with type 1; nothing is returned to the page from here.
		myIntent.putExtra("type", 1);
		startActivity(myIntent);
	}

	// 送花
	@JavascriptInterface
	public void SendFlower(String gameIndex, String leftMoney) {
		int _leftMoney = 0;
		String leftmoneyStr = leftMoney;
		try {
			// Both strings must parse as integers; for example "abc" throws here, and the catch
			// shows a toast instead of the popup.
			_leftMoney = Integer.valueOf(leftmoneyStr);
			sendFlowers = new SendFlowerPopup(mContext, getLayoutInflater(),
					gameIndex, Integer.valueOf(gameIndex), "");
			sendFlowers.setCount(_leftMoney);
			sendFlowers.show();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(mContext, "参数传递失败");
		}

	}

	// 评论
	@JavascriptInterface
	public void Comment(String gameIndex) {
		int gindex = Integer.valueOf(gameIndex);
		Intent myIntent = new Intent();
		myIntent.setClass(mContext, CommentReplyActivity.class);
		myIntent.putExtra("gindex", gameIndex);
		myIntent.putExtra("username", "");
		myIntent.putExtra("type", 18);
		// The same value, 18, is used as the "type" extra and as the request code.
		startActivityForResult(myIntent, 18);

	}

	// 打开新的全屏网页
	@JavascriptInterface
	public void getH5Maker() {
		Intent intent = new Intent();
		intent.setClass(mContext, WebFullScreen.class);
		mContext.startActivity(intent);
	}

	// 用于H5调用原生方法打开游戏详情
	@JavascriptInterface
	public void OpenGameDetail(String gindex) {
		Intent intent = new Intent();
		intent.setClass(mContext, DetailRevisionNewPager.class);
		intent.putExtra("type", 0);
		intent.putExtra("gindex", gindex);
		// gindex is forwarded as a string, with type 0 and from 4.
		intent.putExtra("from", 4);
		mContext.startActivity(intent);
	}

	@JavascriptInterface
	public void setH5PhotoCust(String url, int width, int height, int ratioW,
			int ratioH) {
	}

	@JavascriptInterface
	public void setH5Photo(String url) {
		// Takes everything after "maxSize" plus one separator character, so "...maxSize=1.5" gives
		// "1.5"; unparsable text leaves the previous limit in place.
		int index = url.indexOf("maxSize");
		if (index != -1) {
			String str = url.substring(index + "maxSize".length() + 1);
			try {
				imgMaxSize = Float.valueOf(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Stored for the upload thread, which posts the picked image to this same URL.
		pathH5ToServer = url;
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		startActivityForResult(i, REQUEST_H5_PHOTO);
	}

	/**
	 * Called from the upload thread, so the JavaScript call is posted to run on the WebView's
	 * thread; the JSON is URL-encoded before being put inside the quoted argument.
	 */
	public void getH5Photo(String json) {
		try {
			final String urlEnCode = URLEncoder.encode(json, "UTF-8");

			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:androidCall('" + urlEnCode + "')");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = handlerToast.obtainMessage();
			msg.obj = "上传失败，请重新上传！";
			handlerToast.sendMessage(msg);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first walks the page history; with no history it asks for confirmation, and
			// only without the popup does the key reach the default handling.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}else if(confirmPopup!=null){
				confirmPopup.show();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_H5_NEED_CROP) {
			try {
				// A cancelled pick leaves data null; the resulting exception is caught and logged,
				// so nothing is uploaded.
				Bitmap bitMap = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), data.getData());
				bitMap = BitmapUtils.scaleBitmap(bitMap, 960, 540);
				String imageName = System.currentTimeMillis() + ".jpg";
				int bmSize = getBitmapSize(bitMap);
				int limit100K = 1024 * 1024 * 50;
				if (bmSize > limit100K)
					ToastUtil.showToast(mContext, "图片大小超过要求,已经被压缩");
				// Upload always proceeds here; the size check only decides whether the warning
				// toast appears.
				getUpPhoto(bitMap, imageName, bmSize / 10);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == REQUEST_H5_PHOTO) {
			try {
				Bitmap bitMap = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), data.getData());
				String imageName = System.currentTimeMillis() + ".jpg";
				// 对图片进行预处理
				float imgMaxKb = 1024 * 1024 * imgMaxSize * 8;
				int width = bitMap.getWidth();
				int height = bitMap.getHeight();
				int preMaxH = 960;
				// Only tall images are shrunk, keeping the aspect ratio; for example 1080x1920
				// scales by 960/1920 = 0.5 to 540x960.
				if (height > preMaxH) {
					int imgWei = preMaxH;
					float scaleWei = (float) imgWei / height;
					float imgRal = 1;
					float scale = imgRal * scaleWei;
					float fwidth = width * scale;
					float fheight = height * scale;
					bitMap = BitmapUtils.scaleBitmap(bitMap, (int) fwidth,
							(int) fheight);
				}
				int bmSize = getBitmapSize(bitMap);
				// Too large an image is rejected with a toast and never uploaded.
				if (bmSize > imgMaxKb) {
					ToastUtil.showToast(mContext, "图片大小超过要求！");
				} else {
					getUpPhoto(bitMap, imageName, bmSize / 8);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void getUpPhoto(final Bitmap bitmap, final String fileName,
			final int capacity) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each step that touches views is sent through a Handler because this code
					// runs on the worker thread.
					handlerStart.sendMessage(handlerStart.obtainMessage());

					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// Compressed at JPEG quality 100; capacity is passed to the uploader
					// separately and is not used for this stream.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					byte[] bos = out.toByteArray();

					String json = SaveH5Photo.upLoadPhoto(pathH5ToServer,
							fileName, "UTF-8", bos, capacity);

					// The progress views are hidden before the response is parsed, so they also go
					// away when the reply is an error.
					handlerFinish
							.sendMessage(handlerFinish.obtainMessage());

					Message msg = handlerToast.obtainMessage();
					if (json != null) {
						JSONObject job = new JSONObject(json);
						int ret = JsonUtil.getInt("ret", job);
						// A ret of 1 means success: the toast text is left empty so handlerToast
						// shows nothing, and the JSON is forwarded to the page.
						if (ret == 1) {
							msg.obj = "";
							getH5Photo(json);
						} else {
							// On failure the server's "msg" field becomes the toast text.
							msg.obj = JsonUtil.getString("msg",
									job);
						}
					} else {

						msg.obj = "网络异常!请重新上传";
					}

					handlerToast.sendMessage(msg);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Daemon, so an upload still in flight does not keep the process alive.
		t.setDaemon(true);
		t.start();
	}

	// 用于显示Toast
	Handler handlerToast = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String mesStr = (String) msg.obj;
			if (!mesStr.equals("")) {
				ToastUtil.showToast(mContext, mesStr);
			}
		}
	};
	// 用于上传h5照片初始化进度
	Handler handlerStart = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (webView.progressBar != null) {
				webView.progressBar.setVisibility(View.VISIBLE);
			}
			if (webView.progressCover != null) {
				webView.progressCover.setVisibility(View.VISIBLE);
			}

		}
	};
	// 用于上传h5照片隐藏进度条
	Handler handlerFinish = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (webView.progressBar != null) {
				webView.progressBar.setVisibility(View.GONE);
			}
			if (webView.progressCover != null) {
				webView.progressCover.setVisibility(View.GONE);
			}
		}
	};

	/*
	 * 获取位图大小
	 * */
	public int getBitmapSize(Bitmap bitmap) {
		if (Build.VERSION.SDK_INT >= 19) {
			return bitmap.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= 12) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected void onDestroy() {
		// Keeps the shared list free of this destroyed instance so the close popup does not act on
		// it.
		ActivityStack.activities.remove(this);
		super.onDestroy();
	}

	/**
	 * Holds the crop aspect ratio and output size as public fields.
	 */
	public class Crop {
		public int aspectX, aspectY, outputX, outputY;

		public Crop(int aspectX, int aspectY, int outputX, int outputY) {
			this.aspectX = aspectX;
			this.aspectY = aspectY;
			this.outputX = outputX;
			this.outputY = outputY;

		}

	}

}
