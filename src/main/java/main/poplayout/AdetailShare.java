/*
 * Shows a share dialog for one game that sends a game link to WeChat, WeChat Moments, QQ, SMS,
 * Sina Weibo or QZone, or copies the link to the clipboard. share() builds per-platform ShareSDK
 * parameters and registers this object as the listener, so onComplete, onError and onCancel
 * forward each result as a Message to shareFinishHandler. A success there calls ShareGame, whose
 * handler shows a reward toast and then calls OnShareFinish. Two background fetches fill the
 * reward area: shareAward (started from init) fills the per-tier values through awardShare, and
 * ShareAwardNum (started from show) fetches the current tier through shareHandler. Worker threads
 * write num, shareNum, wildFlowerCount and integralCount, and the handlers read them, so the
 * Handler fields bind to the thread that creates the instance and the Context must be an Activity.
 */
package main.poplayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gc.materialdesign.views.LayoutRipple;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.AppInforRead;
import main.opalyer.Root.TokenEncoder;
import main.box.root.GameLocalInfor;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.rbrs.OBitmap;
import main.rbrs.OWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情分享界面弹窗
 */
public class AdetailShare implements PlatformActionListener {
	/**
	 * Cast to Activity in init, share and SinaWeibiShowDialog, so a plain Context fails at the
	 * first cast.
	 */
	private Context mContext;
	private Dialog dialog;
	/**
	 * Replaced by a new Dialog on every Weibo share; the cancel and share buttons act on whichever
	 * dialog was created last.
	 */
	private Dialog SinaWeiboDialog;
	private View view;
	/**
	 * Game index, used both in the shared link and in the share_game report.
	 */
	private int gindex;
	/**
	 * The first constructor writes the bitmap to this path; the second replaces it with the
	 * caller's path and writes nothing.
	 */
	private String SharePath = DRemberValue.PathBase + "share.png0";
	private String gameName = "";
	
	private Bitmap shareBitmap;

	/**
	 * Share type codes. share() switches on the literals 0 to 6, and init passes the same numbers
	 * as colors indices, so these three sets must stay aligned.
	 */
	private final int WEICHAR_FRIEND = 0;
	private final int WEICHAR_CIRCLE = 1;
	private final int QQ_FRIEND = 2;
	private final int MESSAGE = 3;
	private final int WEIBO = 4;
	private final int QQ_ZOZE = 5;
	private final int COPY_MES = 6;

	/**
	 * Values of Message.what sent by the three listener callbacks to shareFinishHandler.
	 */
	private final int SHARE_SUCCESS = 1;
	private final int SHARE_FAIL = 2;
	private final int SHARE_CANCEL = 3;

	/**
	 * Link prefix; share() appends gindex and the query string to it.
	 */
	private String BathUrl = "http://www.games.example/game/";
	/**
	 * Sent as client_type by AddPoint.
	 */
	private final int CLENT_TYPE = 2;
	private OnShareFinish shareFinish;

	/**
	 * 0 selects the portrait layout and attaches the local image to Weibo, QQ and QZone; any other
	 * value selects the landscape layout and sends no local image.
	 */
	private int fromRes;
	public AProgressDialog progressDialog;


	/**
	 * 分享奖励信息布局*
	 */
	private LinearLayout shareLayout;
	private TextView shareTitle;
	private TextView firstFlower;
	private TextView secondFlower;
	private TextView firstScore;
	private TextView secondScore;
	private TextView thirdScore;
	private TextView tvFirst;
	private TextView tvSecond;
	private TextView tvThird;

	private ImageView firstShare;
	private ImageView secondShare;
	private ImageView thirdShare;
	/**
	 * Filled by the shareAward worker as [tier 1 count, flowers, points, tier 2 count, flowers,
	 * points, tier 3 count, points] and passed to awardShare as msg.obj.
	 */
	int[] num = new int[8];
	/**
	 * Indices 0 to 6 are the ripple colours of the seven share entries in order. Index 7
	 * highlights the current reward tier and index 8 greys out the other tiers.
	 */
	private int[] colors = new int[] { Color.parseColor("#03a200"),
			Color.parseColor("#f1765a"), Color.parseColor("#5594da"),
			Color.parseColor("#00a019"), Color.parseColor("#d13d3d"),
			Color.parseColor("#1f9ce4"), Color.parseColor("#1f9ce4"),
			Color.parseColor("#ff6600"), Color.parseColor("#434343"), };
	/**
	 * Set by the ShareAwardNum worker and read later by handler to word the toast after a
	 * successful share.
	 */
	private int shareNum;
	private int wildFlowerCount;
	private int integralCount;
	private LinearLayout sharetoLL, shareTwoLL;
	private TextView tvShareto,tvShareto2, tvShareTwo, tvShareTwo2;

	/**
	 * 分享的背景图路径
	 */
	private String shareImageUrl = "";
	//调用分享统计的位置参数
	private final String SELECT_SHARE = "ADetailShare";

	/**
	 * Saves the bitmap as PNG on a background thread, deleting any old file first, and then builds
	 * the dialog through init.
	 */
	public AdetailShare(Context con, int gindex, Bitmap shareBitmap,String gameName,String descCon,int fromRes) {
		mContext = con;
		progressDialog = new AProgressDialog(mContext);
		ShareSDK.initSDK(mContext);
		this.gindex = gindex;
		SharePath = DRemberValue.PathBase + "share.png0";
		this.shareBitmap = shareBitmap;
		new Thread(new Runnable() {
			public void run() {
				File file = new File(SharePath);
				if (file.exists()) {
					file.delete();
				}
				OBitmap.saveALLPathBmp(SharePath, shareBitmap, Bitmap.CompressFormat.PNG);
			}
		}).start();
		this.gameName = gameName;
		this.fromRes = fromRes;
    	// init reads fromRes to choose the layout, so it must run after the fields are assigned.
    	init();
	}

	
	/**
	 * Uses an image that already exists at sharePath, and keeps bgImageUrl for the WeChat image.
	 */
	public AdetailShare(Context con, int gindex, String sharePath,String gameName,String descCon,String bgImageUrl,int fromRes) {
		mContext = con;
		progressDialog = new AProgressDialog(mContext);
		ShareSDK.initSDK(mContext);

		this.gindex = gindex;
		SharePath = sharePath;
		this.gameName = gameName;
		this.fromRes = fromRes;
		this.shareImageUrl = bgImageUrl;
    	init();
	}
	
	/**
	 * Turns Base64 into a link-safe form: '+' becomes '-', '/' becomes '_' and '=' becomes '!'.
	 * For example "ab+/=" becomes "ab-_!".
	 */
	private String Rep(String str) {
		return str.replaceAll("\\+", "-").replaceAll("\\/", "_").replaceAll("\\=", "!");
	}
	
	/**
	 * 新浪分享单独做*
	 */
	private void ShareWeibo(String desc){
		Platform.ShareParams shareParams = new ShareParams();  

		shareParams.setText(desc);
		if(fromRes == 0){
			shareParams.setImagePath(SharePath);
		}

		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.SSOSetting(true);
		weibo.setPlatformActionListener(this); 
		SinaWeibiShowDialog(weibo,shareParams,desc);


	}

	/**
	 * Preview dialog for Weibo. The share button reveals the status text, shares, and closes the
	 * dialog; the result still arrives through this object's listener callbacks.
	 */
	private void SinaWeibiShowDialog(final Platform weibo,final ShareParams shareParams ,String desc){


		final LinearLayout popView = (LinearLayout)((Activity)mContext).getLayoutInflater().inflate(
				R.layout.sina_weibo_share_layout, null);

		TextView share_text = (TextView)popView.findViewById(R.id.share_text);
		share_text.setText(desc);
		ImageView cancel = (ImageView)popView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SinaWeiboDialog.isShowing()){
					SinaWeiboDialog.cancel();
				}
			}
		
		});
		
		// The preview image is shown only when fromRes is 0, the same case in which ShareWeibo
		// attaches the image.
		if(fromRes == 0){
			ImageView share_image = (ImageView)popView.findViewById(R.id.share_image);
			share_image.setImageBitmap(OBitmap.LoadBitampAllPath(SharePath));
		}

		final Button share = (Button)popView.findViewById(R.id.sina_share);

		share.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((TextView)popView.findViewById(R.id.status)).setVisibility(View.VISIBLE);
				weibo.SSOSetting(true);
				weibo.share(shareParams);
				SinaWeiboDialog.cancel();

			}
		});


		// Assigned before show(), so the click handlers above see this dialog when they run.
		SinaWeiboDialog = new Dialog(mContext, R.style.Theme_dialog);
		SinaWeiboDialog.setCancelable(true);
		SinaWeiboDialog.setCanceledOnTouchOutside(true);
		
		SinaWeiboDialog.setContentView(popView, new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		SinaWeiboDialog.show();
	}

	
	/**
	 * Inflates the layout chosen by fromRes, binds the reward views, starts the tier fetch, sets
	 * up a centred cancellable dialog and wires the seven share entries.
	 */
	private void init() {
		dialog = new Dialog(mContext, R.style.Theme_dialog);
		
		if(fromRes == 0){
			view = ((Activity) mContext).getLayoutInflater().inflate(
					R.layout.alone_share_layout, null);
		}else{
			view = ((Activity) mContext).getLayoutInflater().inflate(
					R.layout.alone_share_layout_land, null);
		}
		shareLayout = (LinearLayout) view.findViewById(R.id.share_ward_layout);
		// Stays hidden until shareHandler decides what to show.
		shareLayout.setVisibility(View.GONE);
		shareTitle = (TextView) view.findViewById(R.id.share_title);
		firstFlower = (TextView) view.findViewById(R.id.first_flower);
		firstScore = (TextView) view.findViewById(R.id.first_score);
		secondFlower = (TextView) view.findViewById(R.id.second_flower);
		secondScore = (TextView) view.findViewById(R.id.second_score);
		thirdScore = (TextView) view.findViewById(R.id.third_score);
		tvFirst = (TextView) view.findViewById(R.id.tv_first_share);
		tvSecond = (TextView) view.findViewById(R.id.tv_second_share);
		tvThird = (TextView) view.findViewById(R.id.tv_third_share);

		firstShare = (ImageView) view
				.findViewById(R.id.first_share);
		secondShare = (ImageView) view
				.findViewById(R.id.second_share);
		thirdShare = (ImageView) view
				.findViewById(R.id.third_share);
		sharetoLL = (LinearLayout) view
				.findViewById(R.id.share_to_ll);
		shareTwoLL = (LinearLayout) view
				.findViewById(R.id.share_to_two_ll);
		tvShareto = (TextView) view.findViewById(R.id.share_to);
		tvShareto2 = (TextView) view.findViewById(R.id.share_to_2);
		// Placeholder text (loading the share reward) until the tier response arrives.
		tvShareto.setText("分享奖励加载中...");
		tvShareTwo = (TextView) view
				.findViewById(R.id.share_to_two);
		tvShareTwo2 = (TextView) view.findViewById(R.id.share_to_two_2);
		
		// Started after the views are bound, because awardShare writes to firstFlower, firstScore
		// and the other tier fields.
		this.shareAward();

		dialog.setContentView(view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(lp);
		
	
		LayoutRipple weFriend = (LayoutRipple) view.findViewById(R.id.share_wei_friend);
		setOriginRiple(weFriend, 0);
		weFriend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Network entries check DRemberValue.HaveWeb first; the copy-link entry has no
				// such check because it only uses the clipboard.
				if(DRemberValue.HaveWeb){
					share(WEICHAR_FRIEND);
				}else{
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
				}
			}
		});

		LayoutRipple weChar= (LayoutRipple) view.findViewById(R.id.share_weichar);
		setOriginRiple(weChar, 1);
		weChar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(DRemberValue.HaveWeb){
					share(WEICHAR_CIRCLE);
				}else{
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
				}
			}
		});

		LayoutRipple qqFriend = (LayoutRipple) view.findViewById(R.id.share_qq_friend);
		setOriginRiple(qqFriend, 2);
		qqFriend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(DRemberValue.HaveWeb){
					share(QQ_FRIEND);
				}else{
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
				}
			}
		});

		LayoutRipple message= (LayoutRipple) view.findViewById(R.id.share_message);
		setOriginRiple(message, 3);
		message.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(DRemberValue.HaveWeb){
					share(MESSAGE);
				}else{
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
				}
			}
		});

		LayoutRipple SinaWeibo = (LayoutRipple) view.findViewById(R.id.share_sinaweibo);
		setOriginRiple(SinaWeibo, 4);
		SinaWeibo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(DRemberValue.HaveWeb){
					share(WEIBO);
				}else{
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		});


		LayoutRipple QqZone= (LayoutRipple) view.findViewById(R.id.share_qq_zone);
		setOriginRiple(QqZone, 5);
		QqZone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(DRemberValue.HaveWeb){
					share(QQ_ZOZE);
				}else{
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		});

		LayoutRipple copy_url= (LayoutRipple) view.findViewById(R.id.copy_url);
		setOriginRiple(copy_url, 6);
		copy_url.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				share(COPY_MES);
			}
		});

	}

	/** 设置分享图标波纹颜色*
	 * @param layoutRipple
	 */
	private void setOriginRiple(final LayoutRipple layoutRipple, final int cindex) {
		layoutRipple.post(new Runnable() {
			@Override
			public void run() {
				try {
					layoutRipple.setRippleColor(colors[cindex]);
					layoutRipple.setRippleSpeed(80);
				} catch (Exception e) {
					layoutRipple.setRippleColor(Color.parseColor("#f0f0f0"));
				}
			}
		});
	}
	

	/** 分享功能*/
	private void share(final int shareType) {
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The link carries the encoded uid as sflag. For gindex 123 it reads BathUrl +
				// "123?&stype=1&starget=123&sflag=" followed by the Rep output.
				String code64 = TokenEncoder.encode(DRemberValue.Login.uid.getBytes());
				code64 = Rep(code64);
				String gameUrl = BathUrl + gindex + "?&stype=1" + "&starget=" + gindex + "&sflag=" + code64;

				switch(shareType){
				    case 0:
				    	// 微信好友
				    	ShareParams shareParams = new ShareParams();
				    	shareParams.setTitle(gameName);
				    	shareParams.setShareType(Platform.SHARE_WEBPAGE);
				    	shareParams.setText("玩星河游戏【"+gameName+"】回味无穷，只分享给亲爱的你，快来跟我一起玩吧~(ﾉ*･ω･)ﾉ戳链接冒险之旅即刻出发~");
				    	shareParams.setImageUrl(shareImageUrl);
				    	shareParams.setUrl(gameUrl);
				    	Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
				        // Registering this object sends the result to onComplete, onError or
				        // onCancel, which ends the progress dialog.
				        weChat.setPlatformActionListener(AdetailShare.this); // 设置分享事件回调
				        // 执行图文分享
				        weChat.share(shareParams);
				        progressDialog.showLoad("正在努力分享中...");
				        break;
				    case 1:
				    	// 微信朋友圈
				    	shareParams = new ShareParams();
				    	shareParams.setTitle("在星河玩游戏【"+gameName+"】发现一个意想不到的世界~(*^▽^*)戳链接答案马上揭秘，高颜值主角等你“勾搭”~");
				    	shareParams.setShareType(Platform.SHARE_WEBPAGE);
				    	shareParams.setImageUrl(shareImageUrl);
						weChat = ShareSDK.getPlatform(WechatMoments.NAME);
				    	shareParams.setUrl(gameUrl);
				    	weChat.setPlatformActionListener(AdetailShare.this); // 设置分享事件回调
				    	// 执行图文分享
				    	weChat.share(shareParams);
				    	progressDialog.showLoad("正在努力分享中...");
				    	break;
				    	
				    case 2:
				    	// QQ好友
						shareParams = new ShareParams();
				    	shareParams.setTitle(gameName);
				    	shareParams.setTitleUrl(gameUrl);
				    	shareParams.setText("我在星河游戏【"+gameName+"】中马上就要打出结局，同样爱玩的你怎能错过？点击链接跟我一起玩哟~");
				    	if(fromRes == 0){
				    		shareParams.setImagePath(SharePath);
				    	}
				    	Platform qq = ShareSDK.getPlatform(QQ.NAME);
						qq.setPlatformActionListener(AdetailShare.this); // 设置分享事件回调
				    	qq.share(shareParams);
				    	progressDialog.showLoad("正在努力分享中...");
				    	break;

				case 3:
					// 短信
					shareParams = new ShareParams();
					shareParams.setTitle(gameName);
					shareParams.setText("我在玩星河游戏  #" + gameName + "#，快来跟我一起玩吧！（分享自@星河乐园）。游戏链接：" +gameUrl);
					Platform tecentWeibo = ShareSDK.getPlatform(ShortMessage.NAME);
					tecentWeibo.setPlatformActionListener(AdetailShare.this); // 设置分享事件回调
					tecentWeibo.share(shareParams);
					progressDialog.showLoad("正在努力分享中...");
					break;

				case 4:
					// 新浪微博
					String title = "#星河游戏赛高#我在用星河游戏（安卓客户端）玩《 "+ gameName+" 》呢~因为实在是太吸引人了，让我随时随地都想玩一玩[太开心]小伙伴们也要来一起玩哟（分享自@星河乐园）星河游戏（安卓客户端）下载地址:"+gameUrl;
					ShareWeibo(title);
					break;
				case 5:
					// QQ空间
					shareParams = new ShareParams();
					shareParams.setTitle(gameName);
					shareParams.setTitleUrl(gameUrl);
					shareParams.setText("曲折的游戏剧情太过瘾，星河游戏【"+gameName+"】等你好久啦！戳链接马上试玩~");
					if(fromRes == 0){
						shareParams.setImagePath(SharePath);
					}
					Platform qqZone = ShareSDK.getPlatform(QZone.NAME);
					qqZone.setPlatformActionListener(AdetailShare.this); // 设置分享事件回调
					qqZone.share(shareParams);
					progressDialog.showLoad("正在努力分享中...");
					break;
				case 6:
					//复制url
					ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context
							.CLIPBOARD_SERVICE);
					cmb.setText(gameUrl.trim());
					ToastUtil.showToast(mContext, "已复制到剪切板");
					progressDialog.showLoad("正在努力分享中...");
					progressDialog.Cancel();
					if(dialog != null)
					dialog.cancel();
					break;
				}
			// Runs after every case, so the chooser closes even while the Weibo preview stays
			// open.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			}
		});
		
	}

	
	/**
	 * Sends a GET request with uid, client type and token on a background thread and ignores the
	 * response.
	 */
	public void AddPoint() {
		new Thread(new Runnable() {
			public void run() {
				String url = DWebConfig.apiBase + "?action=share_point&uid=" + DRemberValue.Login.uid
						+ "&client_type=" + CLENT_TYPE + "&token=" + DRemberValue.Login.token;
				OWeb.GetUrl(url);
			}
		}).start();
	}

	/**
	 * The callback runs on handler only after share_game returns status 1.
	 */
	public void SetOnFinish(OnShareFinish oSF) {
		shareFinish = oSF;
	}
	
	/**
	 * Runs on the thread that created the instance and handles the result messages from the three
	 * listener callbacks. Every result cancels the progress dialog and closes the chooser, and any
	 * exception is only printed.
	 */
	Handler shareFinishHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				progressDialog.Cancel();
				if (msg.what == SHARE_SUCCESS) {
					// The regex "\\\\" matches a single backslash, so a\b is sent as ab in the
					// analytics event.
					String tempGameName = gameName.replaceAll("\\\\" , "");//去掉游戏名字中的反斜杠
					TCAgent.onEvent(mContext, "游戏详情界面-分享", tempGameName);

					Platform mypf = (Platform)msg.obj;
					// When the Weibo client is not valid, this handler shows the success toast
					// itself and reloads user info.
					if(mypf.getName().equals("SinaWeibo") && !mypf.isClientValid()){
						ToastUtil.showToast(mContext, "分享成功");
						AppInforRead.LoadUserInfor();
					}
					
					// Reports the share to the server; the reward toast and OnShareFinish come
					// from the reply.
					ShareGame();
					if (GameLocalInfor.getInstance().GetGameInfor(SELECT_SHARE).equals("0"))
						GameLocalInfor.getInstance().SetGameInfor(SELECT_SHARE, "1");
				}

				if (msg.what == SHARE_FAIL) {
					Platform mypf = (Platform)msg.obj;
					// WeChat and Moments failures show a toast saying WeChat must be installed;
					// other platforms show a plain failure toast.
					if(mypf.getName().equals("Wechat")){
						Toast.makeText(mContext, "亲，手机必须安装微信才能分享哦。",Toast.LENGTH_SHORT).show();
					}else if(mypf.getName().equals("WechatMoments")){
						Toast.makeText(mContext, "亲，手机必须安装微信才能分享哦。",Toast.LENGTH_SHORT).show();
					}else{
						ToastUtil.showToast(mContext, "分享失败");
					}
					
				}

				if (msg.what == SHARE_CANCEL) {
					Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
				}

				if (dialog.isShowing()) { 
					dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		
	};
	
	/**
	 * 分享后获得花获得积分的处理*
	 */
	public void ShareAwardNum(){
		// Hides the reward rows, then fetches the current reward tier. It posts shareNum as what,
		// the flowers as arg1 and the points as arg2, and stores the same values in fields for the
		// later toast.
		if(shareLayout != null){
			shareLayout.setVisibility(View.GONE);
		}
		if(shareTitle != null){
			shareTitle.setText("本次分享：");
		}
		// Checks the text views, but hides their rows; init binds both at the same time.
		if(tvShareto != null){
			sharetoLL.setVisibility(View.GONE);
		}
		if(tvShareTwo != null){
			shareTwoLL.setVisibility(View.GONE);
		}
		
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				String sharegameBath = DWebConfig.newApiBase + "?action=share_award_conf"
						+ "&token=" + DRemberValue.Login.token;
				String friend_message = OWeb.GetUrl(sharegameBath);
				JSONObject object;
				JSONObject object1;
				
				try {
					Message msg = shareHandler.obtainMessage();
					if (friend_message != null) {
						try {
							object = new JSONObject(friend_message);
							if (object.getInt("status") == 1) {
							
								object1 = object.getJSONObject("data");
								shareNum = Integer
										.valueOf(object1.getString("share_num"));
								wildFlowerCount = Integer.valueOf(object1
										.getString("wild_flower_count"));
								integralCount = Integer.valueOf(object1
										.getString("integral_count"));
							
								// The tier number 1, 2 or 3 selects a branch in shareHandler; any
								// other value reaches its final else.
								msg.what =shareNum;
								msg.arg1 = wildFlowerCount;
								msg.arg2 = integralCount;
								shareHandler.sendMessage(msg);
								return;
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Reached when the response is null, the status is not 1, or the JSON cannot
					// be parsed.
					msg.what = -1;
					shareHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	
	/**
	 * -1 hides the reward area in portrait, or shows a thank-you with every tier greyed in
	 * landscape. Tiers 1 and 2 show the flower and points rows and highlight their own icon. Tier
	 * 3 shows only points. Any other tier hides the title and greys everything.
	 */
	Handler shareHandler = new Handler(){
		public void handleMessage(Message msg) {
			try {
				if (msg.what == -1) {
					if(fromRes == 0){
						shareLayout.setVisibility(View.GONE);
					}else{
						shareTitle.setText("感谢您的分享");
						shareLayout.setVisibility(View.VISIBLE);
						sharetoLL.setVisibility(View.GONE);
						shareTwoLL.setVisibility(View.GONE);
						firstShare.setVisibility(View.INVISIBLE);
						tvFirst.setTextColor(colors[8]);
						secondShare.setVisibility(View.INVISIBLE);
						tvSecond.setTextColor(colors[8]);
						thirdShare.setVisibility(View.INVISIBLE);
						tvThird.setTextColor(colors[8]);						
					}
					shareTitle.setText("感谢您的分享");
				} else {
					shareLayout.setVisibility(View.VISIBLE);
					if (msg.what == 1) {
						sharetoLL.setVisibility(View.VISIBLE);
						shareTwoLL.setVisibility(View.VISIBLE);
						tvShareto.setText("为本游戏送 ");
						// Flowers are stored in hundredths and divided as a double: 250 shows as
						// 2.5 and 5 shows as 0.05.
						tvShareto2.setText(Double.valueOf(msg.arg1)/100+" 朵花");
						tvShareTwo.setText("您获得 ");
						tvShareTwo2.setText(msg.arg2 + " 积分");
						firstShare.setVisibility(View.VISIBLE);
						tvFirst.setTextColor(colors[7]);
					} else if (msg.what == 2) {
						sharetoLL.setVisibility(View.VISIBLE);
						shareTwoLL.setVisibility(View.VISIBLE);
						tvShareto.setText("为本游戏送 ");
						tvShareto2.setText(Double.valueOf(msg.arg1)/100+" 朵花");
						tvShareTwo.setText("您获得 ");
						tvShareTwo2.setText(msg.arg2 + " 积分");
						firstShare.setVisibility(View.INVISIBLE);
						tvFirst.setTextColor(colors[8]);
						secondShare.setVisibility(View.VISIBLE);
						tvSecond.setTextColor(colors[7]);
					} else if (msg.what == 3) {
						sharetoLL.setVisibility(View.GONE);
						shareTwoLL.setVisibility(View.VISIBLE);
						tvShareTwo.setText("您获得 ");
						tvShareTwo2.setText(msg.arg2 + " 积分");
						firstShare.setVisibility(View.INVISIBLE);
						tvFirst.setTextColor(colors[8]);
						secondShare.setVisibility(View.INVISIBLE);
						tvSecond.setTextColor(colors[8]);
						thirdShare.setVisibility(View.VISIBLE);
						tvThird.setTextColor(colors[7]);
					} else {
						shareTitle.setVisibility(View.GONE);
						shareTitle.setText("感谢您的分享");
						sharetoLL.setVisibility(View.GONE);
						shareTwoLL.setVisibility(View.GONE);
						firstShare.setVisibility(View.INVISIBLE);
						tvFirst.setTextColor(colors[8]);
						secondShare.setVisibility(View.INVISIBLE);
						tvSecond.setTextColor(colors[8]);
						thirdShare.setVisibility(View.INVISIBLE);
						tvThird.setTextColor(colors[8]);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};


	/**
	 * Reports the share for gindex. When the status is 1 it clears the user-info event, reloads
	 * user info and posts to handler. Otherwise nothing follows, and OnShareFinish is not called.
	 */
	public void ShareGame() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String sharegameBath = DWebConfig.newApiBase + "?action=share_game&gindex=" + gindex
							+ "&token=" + DRemberValue.Login.token;
					String shareGame = OWeb.GetUrl(sharegameBath);
					JSONObject object;
					if (shareGame != null) {
						object = new JSONObject(shareGame);
						if (object.getInt("status") == 1) {
							AppInforRead.SetUserInforEvent(null);
							AppInforRead.LoadUserInfor();
							handler.sendMessage(handler.obtainMessage());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Words the toast using the tier stored by ShareAwardNum, then calls OnShareFinish when one is
	 * set.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				Double wf = Double.valueOf(wildFlowerCount);
				// Same hundredths scale as the layout: 150 shows as 1.5 flowers.
				wf = wf/100;
				if (shareNum == 1) {
					ToastUtil.showToast(mContext, "送出"+ wf + "朵鲜花,获得"
							+ integralCount + "积分");
				} else if (shareNum == 2) {
					ToastUtil.showToast(mContext, "送出"+ wf + "朵鲜花,获得"
							+ integralCount + "积分");
				} else if (shareNum == 3) {
					ToastUtil.showToast(mContext, "获得" + integralCount + "积分");
					// Resetting to 0 makes the next success show only the thanks message, unless
					// show() runs ShareAwardNum again first.
					shareNum = 0;
				} else {
					ToastUtil.showToast(mContext, "感谢您的分享");
				}
				if (shareFinish != null) {
					shareFinish.OnFinish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		};
	};

	/**
	 * Each callback carries the Platform in obj so that shareFinishHandler can check its name, and
	 * the Message moves the result onto the handler's thread.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = shareFinishHandler.obtainMessage();
		msg.obj = platform;
		msg.what = SHARE_CANCEL;
		shareFinishHandler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		Message msg = shareFinishHandler.obtainMessage();
		msg.obj = platform;
		msg.what = SHARE_SUCCESS;
		shareFinishHandler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message msg = shareFinishHandler.obtainMessage();
		msg.what = SHARE_FAIL;
		msg.obj = platform;
		shareFinishHandler.sendMessage(msg);
	}

	public interface OnShareFinish {
		public void OnFinish();
	}

	/**
	 * Fetches every tier's reward from data keys "1", "2" and "3"; the third tier has only points.
	 * Any failure leaves msg.obj null, so awardShare changes nothing.
	 */
	public void shareAward() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String sharegameBath = DWebConfig.newApiBase + "?action=all_share_award_conf"
						+ "&token=" + DRemberValue.Login.token;
				String friend_message = OWeb.GetUrl(sharegameBath);
				JSONObject object;
				JSONObject object1;
				JSONObject object2;
				JSONObject object3;
				Message msg = awardShare.obtainMessage();
				if (friend_message != null) {
					try {							
						object = new JSONObject(friend_message);
						if (object.getInt("status") == 1) {
							object1 = object.getJSONObject("data");
							object2 = object1.getJSONObject("1");
							int firstNum = Integer.valueOf(object2
									.getString("share_num"));
							int firstFlower = Integer.valueOf(object2
									.getString("wild_flower_count"));
							int firstScore = Integer.valueOf(object2
									.getString("integral_count"));
							object2 = object1.getJSONObject("2");
							int secondNum = Integer.valueOf(object2
									.getString("share_num"));
							int secondFlower = Integer.valueOf(object2
									.getString("wild_flower_count"));
							int secondScore = Integer.valueOf(object2
									.getString("integral_count"));
							object3 = object1.getJSONObject("3");
							int thirdNum = Integer.valueOf(object3
									.getString("share_num"));
							int thirdScore = Integer.valueOf(object3
									.getString("integral_count"));
							num[0] = firstNum;
							num[1] = firstFlower;
							num[2] = firstScore;
							num[3] = secondNum;
							num[4] = secondFlower;
							num[5] = secondScore;
							num[6] = thirdNum;
							num[7] = thirdScore;
							msg.obj = num;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				awardShare.sendMessage(msg);
			}
		}).start();
	}

	Handler awardShare = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// This local variable has the same name as the field and holds the array that was
			// passed in msg.obj.
			int[] num = (int[]) msg.obj;
			if (num != null) {
				try {
					// Each tier is written only when its share_num matches its position; for
					// example, tier 2 needs share_num 2.
					if (num[0] == 1) {
						firstFlower.setText(Double.valueOf(num[1])/100 + "");
						firstScore.setText(num[2] + "");
					}
					if (num[3] == 2) {
						secondFlower.setText(Double.valueOf(num[4])/100 + "");
						secondScore.setText(num[5] + "");
					}
					if (num[6] == 3) {
						thirdScore.setText(num[7] + "");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
	};

	/**
	 * Fetches the current tier again on every call, then shows the dialog if it is not already
	 * showing.
	 */
	public void show() {
		this.ShareAwardNum();
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}



}
