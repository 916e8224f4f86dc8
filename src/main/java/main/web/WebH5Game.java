/*
 * Hosts an HTML5 game in a full-screen landscape WebView and exposes this activity to the page's
 * script as "org_box", so the game can drive native audio, read the signed-in user's data and open
 * login, share, flower and menu popups. onCreate reads the game index and share details from the
 * launching intent. It builds the page address from a base path, the game index, the login token
 * and a quality value, then routes in-page navigation: addresses outside the base path go to an
 * external chooser, and refresh, exit and share addresses are handled natively. Four MediaPlayer
 * fields are shared by script calls, worker threads and lifecycle callbacks, which pause them in
 * onPause, resume them in onRestart and release them in onDestroy. Native results reach the page
 * by loading javascript: URLs that call page functions.
 */
package main.web;

import main.opalyer.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

import engine.game.async.AsyncAction;
import engine.game.async.FavoriteGame;
import engine.game.async.FollowUser;
import engine.game.async.GameInfoLoader;
import engine.game.async.ScoreAction;

import com.tendcloud.tenddata.TCAgent;

import main.alone.MainAlone;
import main.alone.menu.GameDetailPopup;
import main.alone.menu.LoginPopup;
import main.alone.menu.FlowerPopup;
import main.alone.menu.ShareMenuPopup;
import main.flower.SendFlower;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.root.StatTracker;
import main.box.root.JsonUtil;
import main.tools.ActivityStack;
import main.poplayout.APopSendFlowers;
import main.opalyer.MyApplication;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.share.helper.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WebH5Game extends Activity {
	/**
	 * Set in onCreate; the methods that push results to the page check it for null before loading
	 * script into it.
	 */
	WebView webView;
	private String autorName;
	private String shareImage;
	private String shareBitmapPath;
	private String gameName;
	private Context context;
	private int type;
	private int quality;
	/**
	 * Built in onCreate and shown through showHandler; its finish listener calls callback with the
	 * game index.
	 */
	ShareHelper shareView;
	LoginPopup aPopMenuLogin;
	private APopSendFlowers sendFlowers;


	/**
	 * Default base path. onCreate replaces it with the configured address, then with the test path
	 * in debug, then upgrades the scheme. Every game address and audio file path starts with it,
	 * and shouldOverrideUrlLoading uses it to decide which links stay inside.
	 */
	private String h5BasePath="http://www.gamebox.example/h5";
	private String h5BasePathTest="http://mtest.gamebox.example/h5";
	private boolean isDebug= false;
	/**
	 * Game index as a string, taken from the intent. Several methods parse it with
	 * Integer.valueOf, so a non-numeric value throws NumberFormatException in onCreate.
	 */
	private String gindex="";
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there.
	 * ShareGame, which the script calls on a bridge thread, posts here so that showDialog runs on
	 * the UI thread.
	 */
	android.os.Handler showHandler =new android.os.Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(shareView!=null){
				shareView.showDialog();
			}

		};
	};



	/**
	 * One player per sound channel. ControlAudio selects them by type: 0 is BGM, 1 is SE, 2 is
	 * Voice and 3 is BGS.
	 */
	public MediaPlayer SE = new MediaPlayer();
	public MediaPlayer BGM = new MediaPlayer();
	public MediaPlayer BGS = new MediaPlayer();
	public MediaPlayer Voice = new MediaPlayer();
	/**
	 * Last play level per channel, 0 to 100. FadeOut starts from the BGM and BGS values.
	 */
	private int volumeSE = 0;
	private int volumeBGM = 0;
	private int volumeBGS= 0;
	private int volumeVoice= 0;
	/**
	 * Set by pauseAudio only for channels that were playing, so that reStartAudio resumes just
	 * those.
	 */
	private boolean sePaused, bgmPaused, voicePaused, bgsPaused;
	/**
	 * API level in which ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE appeared; the next
	 * constant is that value, 6.
	 */
	public static final int ANDROID_BUILD_GINGERBREAD = 9;
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		isDebug=false;
		int currentapiVersion =android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion >= ANDROID_BUILD_GINGERBREAD){
			setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		// The configured address wins when it is non-empty, and debug then overrides both. The
		// https upgrade below runs last, so it applies to whichever base was chosen.
		if(!main.box.data.DWebConfig.urlGameH5.equals("")){
			h5BasePath=main.box.data.DWebConfig.urlGameH5;
		}
		if(isDebug){
			h5BasePath=h5BasePathTest;
		}
		// the page's address carries the login token: over https when the server takes it
		if(h5BasePath.contains("http://")&&MyApplication.webConfig!=null&&MyApplication.webConfig.isHttps){
			h5BasePath=h5BasePath.replace("http://", "https://");
		}

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		// Android requires window features to be requested before setContentView; called after it,
		// this would throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_h5_game);
		this.overridePendingTransition(R.anim.mm_activity_open_enter,R.anim.mm_activity_open_exit);


		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings=  webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		// If the default agent has no "Chrome" token, or no space after it, ChangeUa throws and
		// the catch keeps the unmodified agent.
		try {
			String ua=webSettings.getUserAgentString();
			String tempString=this.getString(R.string.channel);
			// For example, with channel "c" and version "2.1", an agent "... Chrome/50.0 Mobile
			// Safari" becomes "... c/2.1 Mobile Safari".
			String UaString = ChangeUa(ua,tempString+"/"+main.box.root.AutoUpdate.GetNowVer());
			webSettings.setUserAgentString(UaString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);



		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());
		webSettings.setDomStorageEnabled(true);


		webSettings.setAllowContentAccess(true);

		webSettings.setAppCacheEnabled(true);
		// Cap of 1024*1024*1024 bytes, which is 1 GiB.
		webSettings.setAppCacheMaxSize(1024*1024*1024);
		webSettings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());


		// Every @JavascriptInterface method below becomes callable from the page as
		// org_box.<method>.
		webView.addJavascriptInterface(this, "org_box");

		Intent intent = getIntent();
		Bundle exbudle= intent.getExtras();
		// The launching intent must carry extras, including a numeric "gindex".
		gindex=exbudle.getString("gindex");
		StatTracker.getInstance().trackPage(1, 0,"28", ""+gindex,false,true);

		shareBitmapPath=exbudle.getString("share_bitmap");
		gameName=exbudle.getString("game_name");
		shareImage = exbudle.getString("game_image");
		// The regex "\\\\" matches a single backslash, so every backslash is removed from the name
		// before the event is reported. A missing "game_name" extra throws here.
		TCAgent.onEvent(this, "游戏详情界面-试玩",gameName.replaceAll("\\\\",""));
		autorName= exbudle.getString("autor_name");
		type= exbudle.getInt("type", 0);
		// Maps the intent's type to the quality value sent in the page address.
		getQuality(type);
		int gameIndex=Integer.valueOf(gindex).intValue();
		shareView = new ShareHelper(this, 
				gameIndex, 
				shareBitmapPath,
				gameName,
				autorName,
				shareImage,
				1,true,0);
		// After a share completes, the page receives the updated flower count through callback.
		shareView.setShareFinishListener(new ShareHelper.ShareFinishListener() {

			@Override
			public void OnFinish(int flower) {
				callback(gameIndex) ;
			}
		});

		aPopMenuLogin = new LoginPopup(context,true);
		// When login ends, the share dialog is requested again and the page is told the user state
		// for menu event "0": 1 if logged in, 0 if not.
		aPopMenuLogin.SetOnFinish(new main.alone.menu.LoginPopup.OnFinish() {

			@Override
			public void Finish(boolean isLogined, String rid) {
				ShareGame();
				if(isLogined){
					callJaABoxOrgMenuFun("0", 1);
				}else{
					callJaABoxOrgMenuFun("0", 0);
				}
			}
		});
		InitAudio();
		// For example, game "123", token "t" and type 1 give
		// <base>/123?mark=android&drddion=t&quality=32.
		String url = h5BasePath+"/"+gindex+"?mark="+"android"+"&drddion="+DRemberValue.Login.token+"&quality="+quality;
		webView.loadUrl(url);

		webView.setWebViewClient(new WebViewClient() {
			// Returning true means the WebView never navigates by itself. Each link either opens
			// in an external app chosen by the user, triggers a native action, or is dropped.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(!url.contains(h5BasePath)){
					String title = getString(R.string.open_uri_with);
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					startActivity(Intent.createChooser(intent, title));
				}else{
					// A refresh link logs the page view again, then stops, clears and reloads the
					// current page instead of following the link.
					if(url.contains(h5BasePath+"/refresh/"+gindex)){
						StatTracker.getInstance().trackPage(1, 0,"28", ""+gindex,false,true);
						webView.stopLoading();  
						webView.clearView();
						webView.reload();
					}else if(url.contains("http://mtest.gamebox.example/h5/exit/"+gameIndex)){
						InitReBoxDoalog();
					}else if (url.contains("http://mtest.gamebox.example/h5/share/"+gameIndex)){
						ShareGame();
					}

				}
				return true;


			}

		});





		// Also logs the page id kept in ActivityStack, separately from the game index logged
		// above.
		int current_page_id=ActivityStack.currentPageId;
		StatTracker.getInstance().trackPage(1, 1,"28", ""+current_page_id,false,true);

	}
	/**
	 * type 0 gives quality 0, type 1 gives 32, type 2 gives 31, and any other type gives 0.
	 */
	private void getQuality(int type){
		if (type==0){
			quality=0;
		}else if (type==1){
			quality=32;
		}
		else if (type==2){
			quality=31;
		}
		else{
			quality=0;
		}
	}
	// replaces the "Chrome/..." token of the user agent with the given string
	public String ChangeUa(String ua,String uaString){
		// Cuts from "Chrome" up to the next space. replaceAll reads that token as a regex, so its
		// dots match any character, and every occurrence is replaced.
		int pos= ua.indexOf("Chrome");
		String tempStr= ua.substring(pos);
		pos= tempStr.indexOf(" ");
		tempStr=tempStr.substring(0, pos);
		ua = ua.replaceAll(tempStr, uaString);
		return ua;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean flag = true;
		// Back is consumed (true is returned) and opens the exit confirmation instead of finishing
		// directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			InitReBoxDoalog();
		} else {

			flag = super.onKeyDown(keyCode, keyEvent);
		}
		return flag;
	}
	private void InitReBoxDoalog(){
		// Choosing "是" finishes the activity. A null listener on "否" just dismisses the dialog.
		AlertDialog.Builder rebootDialog =new AlertDialog.Builder(this,5)
				.setMessage("是否退出游戏？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						WebH5Game.this.finish();
					}
				})
				.setNegativeButton("否", null);
		rebootDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();


	}
	@Override
	protected void onPause() {
		super.onPause();
		pauseAudio();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes audio in onRestart, so playback comes back only after the activity was stopped,
		// not after a pause that ends in onResume.
		reStartAudio();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onDestroy() {
		// Runs before the players and WebView are torn down, because it still needs gindex. After
		// relaceAudio, the players are released and cannot be reused.
		StatTracker.getInstance().trackPageEnd(1, 1,"28", Integer.valueOf(gindex),true);
		relaceAudio();
		ActivityStack.webGame = null;
		webView.destroy();
		System.gc();
		super.onDestroy();
	}



	/**
	 * Each player is stopped and released in its own try, so an exception from one, such as stop
	 * in an idle state, does not skip the others.
	 */
	private void relaceAudio(){
		try{
			SE.stop();
			SE.release();
		} catch (Exception err) {
			err.printStackTrace();
		}
		try{
			BGM.stop();
			BGM.release();
		} catch (Exception err) {
			err.printStackTrace();
		}
		try{
			BGS.stop();
			BGS.release();
		} catch (Exception err) {
			err.printStackTrace();
		}
		try{
			Voice.stop();
			Voice.release();
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	private void pauseAudio(){
		// Flags are cleared first, so a channel paused on an earlier occasion but stopped since is
		// not resumed.
		sePaused=false;bgmPaused=false;voicePaused=false;bgsPaused=false;
		try{if(SE.isPlaying()){SE.pause();sePaused=true;}} catch (Exception err) {}
		try{if(BGM.isPlaying()){BGM.pause();bgmPaused=true;}} catch (Exception err) {}
		try{if(Voice.isPlaying()){Voice.pause();voicePaused=true;}} catch (Exception err) {}
		try{if(BGS.isPlaying()){BGS.pause();bgsPaused=true;}} catch (Exception err) {}
	}
	private void reStartAudio(){
		try{if(sePaused)SE.start();} catch (Exception err) {}
		try{if(bgmPaused)BGM.start();} catch (Exception err) {}
		try{if(voicePaused)Voice.start();} catch (Exception err) {}
		try{if(bgsPaused)BGS.start();} catch (Exception err) {}
	}
	private void InitAudio() {	
		// these listeners are created but never attached to a player
		new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
			}
		};
		new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mp.reset();
				return true;
			}
		};

	}
	@JavascriptInterface
	public void ShareGame(){
		showHandler.sendMessage(showHandler.obtainMessage());
	}
	@JavascriptInterface
	public void ControlAudio(int state, int type, int level, String path){
		
		
		// Clamping applies only when playing; when stopping, level is a fade length, not a volume.
		if (state == 1){
			if (level > 100){
				level = 100;
			}else if (level < 0){
				level = 0;
			}
		}
		if (type < 0 || type > 3){
			return;
		}

		if (state == 1){
			try{ 
				switch (type){
				case 0:
					volumeBGM=level;
					Play(BGM, volumeBGM,path,type);
					break;

				case 1:
					volumeSE = level;
					Play(SE, volumeSE,path,type);
					break;
				case 2:
					volumeVoice=level;
					Play(Voice, volumeVoice,path,type);
					break;
				case 3:
					volumeBGS=level;
					Play(BGS, volumeBGS,path,type);
					break;
				}

			} catch (Exception err) {
				err.printStackTrace();
			}
		}else if (state == 0 && level <= 0){
			try{         
				switch (type){
				case 0:
					BGM.stop();
					BGM.reset();
					break;
				case 1:
					SE.stop();
					SE.reset();
					break;
				case 2:
					Voice.stop();
					Voice.reset();
					break;
				case 3:
					BGS.stop();
					BGS.reset();
					break;
				}
			} catch (Exception err) {
				err.printStackTrace();
			}
		}else if(state == 0 && level > 0){
			try{
				switch (type){
				case 0:
					FadeOut(BGM, level, volumeBGM);
					break;
				case 1:
					SE.stop();
					SE.reset();
					break;
				case 2:
					Voice.stop();
					Voice.reset();
					break;
				case 3:
					FadeOut(BGS, level, volumeBGS);
					break;
				}
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}


	/**
	 * Runs only while AppState.shareCallbackEnabled is set. It refreshes the count, then reads the
	 * cached total and inserts it unquoted into aBoxShareCallBack(...), so the total must be a
	 * valid script expression.
	 */
	public void callback(int num){
		try{
			if (webView!=null && AppState.shareCallbackEnabled){
				Log.d("js","share callback");
				SendFlower.GetSendFlowerCount(num,DRemberValue.Login.token,true);
				String str = SendFlower.ReadCacheSendFlowerCountTotal(num);
				webView.loadUrl("javascript:aBoxShareCallBack("+str+")");
			}
		}catch(Exception e){
			e.printStackTrace(); 
		}
	}
	@JavascriptInterface
	public String GetSendFlowers(){
		try{
			int gindex_int=Integer.valueOf(gindex).intValue();
			return SendFlower.GetSendFlowerCount(gindex_int,DRemberValue.Login.token,true);
		}catch(Exception e){
			e.printStackTrace();
			return "0";
		}
	}

	@JavascriptInterface
	public String GetLoginToken(){
		try {
			return DRemberValue.Login.token;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@JavascriptInterface
	public String GetUid(){
		try {
			return DRemberValue.Login.uid;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@JavascriptInterface
	public String GetUname(){
		try {
			return DRemberValue.Login.userName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@JavascriptInterface
	public boolean GetLoginStatus(){
		try {
			return DRemberValue.isLogin;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}

	@JavascriptInterface
	public String GetRestRainbow(){
		try {
			return String.valueOf(DRemberValue.Login.restRainbow);
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}
	@JavascriptInterface
	public String GetMoney(){
		try {
			return String.valueOf(DRemberValue.Login.money);
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}
	@JavascriptInterface
	public String GetAllMoney(){
		try {
			return String.valueOf(DRemberValue.Login.tatolmoney);
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}
	@JavascriptInterface
	public String GetRestFlowers(){
		try {
			return DRemberValue.Login.restFlowers;
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}
	@JavascriptInterface
	public void Login(){
		Intent intent = new Intent();
		intent.setClass(this, MainAlone.class); 
		intent.putExtra("type", 1);
		startActivity(intent);
	}
	@JavascriptInterface
	public void Shop(){
		Intent intent = new Intent();
		intent.setClass(this, MainAlone.class); 
		intent.putExtra("type", 3);
		startActivity(intent);
	}
	@JavascriptInterface
	public void SendFlower(final String gindex,String nowNum){
		try{
			int fcnum=Integer.valueOf(nowNum).intValue();
			sendFlowers =new APopSendFlowers(this,getLayoutInflater(),gindex,fcnum);
			sendFlowers.show();
		}catch(Exception e){
			e.printStackTrace();
			ToastUtil.showToast(WebH5Game.this, "参数传递失败");
		}
	}
	@JavascriptInterface
	public void Comment(String gindex){
		int gindex_int=Integer.valueOf(gindex).intValue();
		Intent intent = new Intent();
		intent.setClass(this, MainAlone.class); 
		intent.putExtra("gindex", gindex_int);
		intent.putExtra("username", "");
		intent.putExtra("type", 18);
		startActivityForResult(intent, 18);
	}
	/**
	 * Runs on a daemon thread because prepare loads the file synchronously. Locking on the player
	 * serializes Play calls for the same channel. The volume is level/100, so 40 gives 0.4.
	 */
	public void Play(MediaPlayer mPlayer, int volumeNum,String soundPath,int type){
		final String local_soundPath=soundPath;
		final MediaPlayer mPlayer_local = mPlayer;
		final int local_volumeNum = volumeNum;
		final int local_type=type;
		Runnable o = new Runnable(){
			@Override
			public void run() {
				synchronized (mPlayer_local) {
				float x=local_volumeNum*1.0f/100.0f;
				try {
					// The script may pass the strings "null" or "undefined". In that case, or when
					// the path is null, only the volume of an already-playing player changes.
					if(((local_soundPath!=null)&&(!local_soundPath.equals("null")))&&(!local_soundPath.equals("undefined"))){
						// SE is not stopped before reuse; the other channels stop their current
						// sound first.
						if(local_type!=1){
						if(mPlayer_local!=null){
							if(mPlayer_local.isPlaying()){
									mPlayer_local.stop(); 
									mPlayer_local.reset();  
							}
						}
						}
						// For example, path "bgm/1.mp3" in game 123 gives
						// <base>/data/123/bgm/1.mp3.
						String soundPath = h5BasePath+"/data/"+gindex+"/"+local_soundPath;
						mPlayer_local.reset();
						mPlayer_local.setDataSource(soundPath); 
						mPlayer_local.setVolume(x, x);
						mPlayer_local.prepare();
						mPlayer_local.start(); 
					}else{
						if(mPlayer_local!=null){
						if(mPlayer_local.isPlaying()){
						mPlayer_local.setVolume(x, x);
						}
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}  
				}
			}

		};
		Thread t = new Thread(o);
		t.setDaemon(true);
		t.start();   
	}

	/**
	 * time is the number of 10 ms steps, and each step lowers the volume by curVolume/time. For
	 * example, 80 over 50 steps drops 1.6 per step and stops after about 0.5 s. ControlAudio calls
	 * this only with time > 0, so the division has a non-zero divisor.
	 */
	public void FadeOut(MediaPlayer mPlayer, int time, int curVolume){
		final int local_curVolume = curVolume;
		final int local_time = time;
		final MediaPlayer mPlayer_local = mPlayer;
		Runnable o = new Runnable(){
			@Override
			public void run() {
				int t=0;
				t=local_time;
				float volume=local_curVolume;
				float x=local_curVolume*1.0f/(local_time*1.0f);
				while (true){
					try {
						Thread.sleep(10);
						t -= 1;
						volume -= x;
						float y=volume*1.0f/100.0f;
						mPlayer_local.setVolume(y, y);
						if(t <= 0){
							mPlayer_local.stop();
							mPlayer_local.reset();
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();

					}catch (IllegalStateException e) {
						e.printStackTrace();  
						break;

					}  

				}                
			}

		};
		Thread t = new Thread(o);
		t.setDaemon(true);
		t.start(); 
	}

	/**
	 * Calls loadUrl on the caller's thread, unlike callJaABoxOrgMenuFun, which posts to the view
	 * first.
	 */
	public void callJsABoxSendFlowerCall(int num){
		if (webView!=null){
			webView.loadUrl("javascript:aBoxSendFlowerCall("+num+")");
		}
	}
	/**
	 * Posts to the WebView because WebView methods must run on the UI thread, while this is called
	 * from bridge and network callbacks. For example, eventid "3" with state 1 loads
	 * javascript:aBoxCallSCGMenuUserState(+3,1).
	 */
	public void callJaABoxOrgMenuFun(final String eventid,final int state){
		if (webView!=null){
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:aBoxCallSCGMenuUserState(+"+eventid+","+state+")");
				}
			});
		}

	}

	@JavascriptInterface
	public void orgMeunFun(final String eventid,String gindex,final int uid){

		if (!TextUtils.isDigitsOnly(gindex)){
			ToastUtil.showToast(WebH5Game.this, "游戏编号错了");
			callJaABoxOrgMenuFun("0", 0);
			return;
		}
		if (DRemberValue.Login==null){
			ToastUtil.showToast(WebH5Game.this, "用户信息错了");
			callJaABoxOrgMenuFun("0", 0);
			return;
		}else if (eventid.equals("0")){
			// Answers from the locally cached favourites without a network call.
			boolean flag= DRemberValue.Login.isFavListCotains(gindex);
			if (flag){
				callJaABoxOrgMenuFun(eventid, 1);
			}else{
				callJaABoxOrgMenuFun(eventid, 0);
			}
			return;
		}else if(eventid.equals("1")||eventid.equals("2")){
			int type_int=0;
			// "1" sends type 1 (add) and "2" sends type 0 (remove).
			if (eventid.equals("2")){
				type_int=0;
			}else{
				type_int=1;
			}
			int gindex_int=Integer.valueOf(gindex).intValue();
			FavoriteGame gameRequest = new FavoriteGame();
			gameRequest.start3(gindex_int,type_int,0);
			gameRequest.setListener(new AsyncAction.FinishListener() {
				@Override
				public void OnFinish(String responce) {
					try{
						JSONObject json = new JSONObject(responce);
						int status = JsonUtil.getInt("status", json);
						if (status==1){
							if(eventid.equals("2")){
								// Boxing to Integer selects remove(Object), so the entry is
								// removed by value, not by position.
								DRemberValue.Login.FavGame.remove(Integer.valueOf(gindex));
								callJaABoxOrgMenuFun(eventid, 1);
							}else{
								if (DRemberValue.Login.FavGame!=null){
									DRemberValue.Login.FavGame.add(Integer.valueOf(gindex));
								}
								callJaABoxOrgMenuFun(eventid, 1);
							}

						}else{
							callJaABoxOrgMenuFun(eventid, 0);
						}
					}catch(JSONException e){
						e.printStackTrace();
						callJaABoxOrgMenuFun(eventid, 0);
					}
				}
			});
		}else if(eventid.equals("3")){
			GameInfoLoader gift = new GameInfoLoader();
			gift.start3(Integer.valueOf(gindex),0,0);
			gift.setListener(new AsyncAction.FinishListener() {
				@Override
				public void OnFinish(String responce) {
					// The follow-status request starts only after the game-info response arrives.
					// Its answer is the response's data.self_status passed through as the state.
					FollowUser userStateRequest = new FollowUser();
					userStateRequest.start3(uid,1,0);
					userStateRequest.setListener(new AsyncAction.FinishListener() {
						@Override
						public void OnFinish(String responce) {
							try{
								JSONObject json = new JSONObject(responce);
								JSONObject data = JsonUtil.getJSONObject("data", json);
								int status = JsonUtil.getInt("self_status", data);
								callJaABoxOrgMenuFun(eventid, status);
							}catch(JSONException e){
								e.printStackTrace();
							}
						}
					});
				}
			});
		}else if(eventid.equals("4")||eventid.equals("5")){
			int typeNum=2;
			if (eventid.equals("4")){
				typeNum=2;
			}else{
				typeNum=3;
			}
			FollowUser userStateRequest = new FollowUser();
			userStateRequest.start3(uid,typeNum,0);
			userStateRequest.setListener(new AsyncAction.FinishListener() {
				@Override
				public void OnFinish(String responce){
					try {
						JSONObject json = new JSONObject(responce);
						int status = JsonUtil.getInt("status", json);
						if (status==1){
							JsonUtil.getString("msg", json);
							// On success, "4" reports 1 and "5" reports 0; a failure status
							// reports 0 for both.
							if (eventid.equals("4")){
								callJaABoxOrgMenuFun(eventid, 1);
							}else{
								callJaABoxOrgMenuFun(eventid, 0);
							}
						}else{
							callJaABoxOrgMenuFun(eventid, 0);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else if (eventid.equals("6")){
			ScoreAction req = new ScoreAction();
			req.start3(Integer.valueOf(gindex), 0,0);
			req.setListener(new AsyncAction.FinishListener() {
				@Override
				public void OnFinish(String responce) {
					try{
						// The first '|'-separated field is taken as the score. For example,
						// "4|..." gives 4 and answers 1, while "0|..." or a value above 5 answers
						// 0.
						int num= Integer.valueOf(responce.split("\\|")[0]);
						if (num>0&&num<=5){
							callJaABoxOrgMenuFun(eventid, 1);
						}else{
							callJaABoxOrgMenuFun(eventid, 0);
						}
					}catch(Exception e){
						e.printStackTrace();
						callJaABoxOrgMenuFun(eventid, 0);
					}
				}
			});
		}else if (eventid.equals("7")){
			ScoreAction req = new ScoreAction();
			req.start3(Integer.valueOf(gindex), 1,0);
			req.setListener(new AsyncAction.FinishListener() {
				@Override
				public void OnFinish(String responce) {
					try{
						int num= Integer.valueOf(responce.split("\\|")[0]);
						if (num>0&&num<=5){
							callJaABoxOrgMenuFun(eventid, 1);
						}else{
							callJaABoxOrgMenuFun(eventid, 0);
						}
					}catch(Exception e){
						e.printStackTrace();
						callJaABoxOrgMenuFun(eventid, 0);
					}
				}
			});
		}else if (eventid.equals("8")){

			GameInfoLoader giftRequest= new GameInfoLoader();
			// Queries ActivityStack.currentPageId, not this game's index, and answers 1 only for
			// status 1.
			giftRequest.start3(ActivityStack.currentPageId,0,0);
			giftRequest.setListener(new AsyncAction.FinishListener() {
				@Override
				public void OnFinish(String responce) {
					try{
						JSONObject json = new JSONObject(responce);
						int status = JsonUtil.getInt("status", json);
						callJaABoxOrgMenuFun(eventid, status==1 ? 1 : 0);
					}catch(JSONException e){
						e.printStackTrace();
						callJaABoxOrgMenuFun(eventid, 0);
					}
				}
			});
		}

	}

	@JavascriptInterface
	public void newMenuLogin(boolean isMenu){
		// Calls that do not come from the menu switch to portrait before the popup is shown.
		if (!isMenu){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		handler.sendMessage(handler.obtainMessage());
	}
	@JavascriptInterface
	public void newMenuSendFlower(boolean isMenu,int uid){
		if (!isMenu){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		FlowerPopup menuFlower = new FlowerPopup(this,uid,isMenu);
		menuFlower.show();
		
	}
	@JavascriptInterface
	public void newMenuGameDetail(boolean isMenu,int uid){
		if (!isMenu){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		GameDetailPopup menuDetail= new GameDetailPopup(this,uid,gameName,isMenu);
		menuDetail.show();

	}
	@JavascriptInterface
	public void newMenuShare(boolean isMenu,int uid,String gindex){
		if (!isMenu){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		 ShareMenuPopup menuShare=new ShareMenuPopup(context, isMenu, shareBitmapPath,gindex, uid);
		menuShare.show();
	}
	@JavascriptInterface
	public void exitGame(boolean isMenu){
		if (!isMenu){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		InitReBoxDoalog();
		
	}

	/**
	 * Shows the login popup on the main thread for newMenuLogin; the popup's finish listener then
	 * requests sharing and reports the login state.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			aPopMenuLogin.show();
		}
	};

}
