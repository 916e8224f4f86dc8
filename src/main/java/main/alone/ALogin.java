/*
 * Account panel embedded in the MainAlone screen that shows either a login form or the logged-in
 * account page, chosen by DRemberValue.isLogin. SetMakeLayout must run before Init, because it
 * stores the inflater and host activity that every other method uses. Login and logout run on
 * daemon threads that update the shared DRemberValue.Login and post a Message carrying a LoginRet
 * to handler. handler closes the loading dialog, shows a toast and has updateDelayHandler clear
 * and re-inflate the panel 100 ms later. cutBitmap saves a cropped avatar in three sizes and
 * uploads it on a background thread.
 */
package main.alone;

import android.app.Dialog;
import main.tools.ActivityStack;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import main.box.control.BCCircleImageView;
import main.box.data.DLogin;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.logical.LheadView;
import main.box.mygamefragment.AFavoriteFragment;
import main.box.mygamefragment.AMadeSelfFragment;
import main.box.mygamefragment.AbuyedFragment;
import main.box.root.AppInforRead;
import main.box.root.GameRache;
import main.box.root.UpLoad;
import main.opalyer.R;
import main.poplayout.APopCamera;
import main.opalyer.Root.ToastUtil;
import main.rbrs.OBitmap;
import main.rbrs.OWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class ALogin extends RelativeLayout implements View.OnClickListener
{
	/**
	 * Stored by SetMakeLayout and reused every time updateDelayHandler rebuilds the layout.
	 */
	private LayoutInflater	inflater;
	private MainAlone		mainAlone;
	/**
	 * Hold the credentials typed in or restored from the saved login; loginRun reads them on its
	 * worker thread.
	 */
	private String			username, password;
	/**
	 * Replaced by each showLoad call and cancelled by handler when a result arrives.
	 */
	private Dialog			loadDialog;
	private APopCamera popCamera;//照相机
    /**
     * These are the full-size crop, the copy decoded at a requested 40 by 40 and the copy decoded
     * at 72 by 72; cutBitmap writes all three and uploads them together.
     */
    private  File myFile;
    private  File myFileone;
    private  File myFiletwo;
	/**
	 * Auto-login fills both fields from the stored login and clicks the login button, so it goes
	 * through the normal onClick path with its network and empty-field checks.
	 */
	Handler				loginHandler	= new Handler()
	{

											@Override
											public void handleMessage(Message msg)
											{
												username = DRemberValue.Login.userName;
												password = DRemberValue.Login.password;

												((EditText) mainAlone.findViewById(R.id.l_username)).setText(username);
												((EditText) mainAlone.findViewById(R.id.l_password)).setText(password);
												((Button) mainAlone.findViewById(R.id.l_loginbutton)).callOnClick();

											}

										};

	/**
	 * Carries a result from a worker thread to handler in Message.obj. status tells a login (1)
	 * from a logout (2). msg is passed into DLogin.Login and is the text toasted when a login
	 * fails.
	 */
	public static class LoginRet
	{
		public int		status;	//1-登陆，2-注销
		public int		code;
		public String	msg;
	}

	Runnable			loginRun		= new Runnable()
										{
											public void run()
											{
												try
												{
											
													LoginRet loginret = new LoginRet();
													loginret.status = 1;
													Message msgLogin = handler.obtainMessage();
													// Login works on a clone, so the shared
													// DRemberValue.Login is replaced only when every
													// step succeeds; on a failure the previous account
													// state stays as it was.
													DLogin Login = DRemberValue.Login.Clone();

													// arg1 stays 0 on any failure. Only the full chain
													// yields 1: Login succeeds, tokenInit does not
													// return -1, and GetUserInfo and GetBuyList both
													// succeed.
													if (Login.Login(username, password, loginret))
													{

														int nRet = Login.tokenInit();
														if (nRet == -1)
														{
															msgLogin.arg1 = 0;
														}
														else if (Login.GetUserInfo() && Login.GetBuyList())
														{
															// 下载头像并保存到本地
															Bitmap bitmap = OWeb.GetBitmapFromURL(Login.facePath);
															// The downloaded avatar is written under the base
															// path before the cached game lists are reset.
															OBitmap.saveALLPathBmp(DRemberValue.PathBase + "face.jpg0", bitmap, Bitmap.CompressFormat.JPEG);
															// 清空列表
															if (Login.MyGame != null)
															{
																Login.MyGame.clear();
															}
															if (Login.Favorites != null)
															{
																Login.Favorites.clear();
															}
															if (Login.gameBuyedList != null)
															{
																Login.gameBuyedList.clear();
															}
															Login.countBuyedGames = 0;
															Login.countFavGames = 0;
															Login.countMyGame = 0;

															// Publishes the new login only after every step has
															// succeeded, then persists it through GameRache.
															DRemberValue.Login = Login;
															AppInforRead.isUserInforOver = true;
															GameRache.WriteOrgLoginInfor();
															msgLogin.arg1 = 1;// 用户信息读取成功
														}
														else
														{
															msgLogin.arg1 = 0;// 用户信息读取失败
														}
													}
													else
													{
														msgLogin.arg1 = 0;
													}
													msgLogin.obj = loginret;
													handler.sendMessage(msgLogin);
												}
												catch (Exception ex)
												{
													ex.printStackTrace();
													// On an exception an empty message is sent with arg1
													// 0 and a null obj, so handler only closes the
													// dialog and shows no toast.
													handler.sendMessage(handler.obtainMessage());
												}
											}
										};

	Runnable			logoutRun		= new Runnable()
										{
											public void run()
											{
												try
												{
													LoginRet loginret = new LoginRet();
													loginret.status = 2;

													Message msgLogout = handler.obtainMessage();
													// Logout acts directly on the shared login object
													// rather than a clone, then refreshes the token and
													// user info the same way login does; success is
													// reported as arg1 2.
													if (DRemberValue.Login.Logout())
													{
														int nRet = DRemberValue.Login.tokenInit();
														if (nRet == -1)
														{
															msgLogout.arg1 = 0;
														}
														else if (DRemberValue.Login.GetUserInfo() && DRemberValue.Login.GetBuyList())
														{
															// 清空列表，使重新登录时重新下载
															if (DRemberValue.Login.MyGame != null)
															{
																DRemberValue.Login.MyGame.clear();
															}
															if (DRemberValue.Login.Favorites != null)
															{
																DRemberValue.Login.Favorites.clear();
															}
															if (DRemberValue.Login.gameBuyedList != null)
															{
																DRemberValue.Login.gameBuyedList.clear();
															}
															DRemberValue.Login.countBuyedGames = 0;
															DRemberValue.Login.countFavGames = 0;
															DRemberValue.Login.countMyGame = 0;

															AppInforRead.isUserInforOver = true;
															GameRache.WriteOrgLoginInfor();
															msgLogout.arg1 = 2;// 注销成功
														}
														else
														{
															msgLogout.arg1 = 0;// 注销读取信息失败
														}
													}
													else
													{
														msgLogout.arg1 = 0;
													}
													msgLogout.obj = loginret;
													handler.sendMessage(msgLogout);
												}
												catch (Exception ex)
												{
													ex.printStackTrace();
													handler.sendMessage(handler.obtainMessage());
												}
											}
										};
	Handler				handler			= new Handler()
										{
											public void handleMessage(Message msg)
											{
												try
												{
													// loadDialog must already have been created by
													// showLoad before any worker posts here.
													if (loadDialog.isShowing())
													{
														loadDialog.cancel();
													}
													// arg1 1 means login succeeded; these flags are
													// reset so the bought, favorite and self-made game
													// fragments rebuild their data.
													if (msg.arg1 == 1)
													{
													
														DRemberValue.isLogin = true;
														AbuyedFragment.isData = false;
														AFavoriteFragment.viewAdded = false;
														AMadeSelfFragment.viewAdded = false;
														ToastUtil.showToast(mainAlone, "欢迎您回来" + username);
													}
													else if (msg.arg1 == 0)
													{
														if (msg.obj != null)
														{
															LoginRet lr = (LoginRet) msg.obj;
                                                     // Only a failed login shows the server message; a
                                                     // failed logout closes the dialog silently.
                                                     if (lr.status == 1)
														{
															ToastUtil.showToast(mainAlone, lr.msg);
														}
														}
														// Returning here skips WriteData and the rebuild, so
														// the panel stays exactly as it was.
														return;
													}
													else if (msg.arg1 == 2)
													{
														DRemberValue.isLogin = false;
														ToastUtil.showToast(mainAlone, "注销成功");
														AFavoriteFragment.viewAdded = false;
													}
													// Reached for arg1 1, arg1 2 and any other nonzero
													// value: the login data is persisted, then the panel
													// is rebuilt after 100 ms to match the new isLogin.
													DRemberValue.Login.WriteData(3);
													// 登陆注销后接着更新界面
													updateDelayHandler.sendMessageDelayed(updateDelayHandler.obtainMessage(),100);
												}catch (Exception e)
												{
													e.printStackTrace();
												}
											}
										};
	/**
	 * A rebuild removes every child, inflates the layout for the current isLogin and then rebinds
	 * listeners and values with Init, reusing the stored inflater and mainAlone.
	 */
	private Handler		updateDelayHandler=new Handler()
	{
										@Override
										public void handleMessage(Message msg)
										{
											// 先移除所有view，再重新加载布局
										    ALogin.this.removeAllViews();
											SetMakeLayout(inflater, mainAlone);
											Init();
										}
	};

	public ALogin(Context context)
	{
		// The panel stays empty until SetMakeLayout is called.
		super(context);
	}

	// 把头像缩放后叠加边框图片
	private Bitmap MakerFace(Bitmap face)
	{
		// Composes a 200x200 avatar. The source, or the default asset when face is null, is scaled
		// by a matrix whose x and y factors are the frame's size over the source's size; a 100x100
		// face under a 200x200 frame gets a factor of 2. The frame is then drawn on top. Both
		// inputs are recycled afterwards, including the caller's face, and any exception yields
		// null.
		Bitmap result;
		try
		{
			result = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
			Bitmap src;
			if (face == null)
			{
				src = OBitmap.LoadBitmapAssets(mainAlone.getResources(), "system/default_face.png");
			}
			else
			{
				src = face;
			}
			Bitmap top = OBitmap.LoadBitmapAssets(mainAlone.getResources(), "system/face_top.png");
			Canvas canvas = new Canvas(result);
			Matrix matrix = new Matrix();
			matrix.setValues(new float[] { top.getWidth() * 1.0f / (src.getWidth() * 1.0f), 0.0f, 0.0f, 0.0f,
					top.getHeight() * 1.0f / (src.getHeight() * 1.0f), 0.0f, 0.0f, 0.0f, 1.0f });
			canvas.drawBitmap(src, matrix, null);
			canvas.drawBitmap(top, 0.0f, 0.0f, null);
			src.recycle();
			top.recycle();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			result = null;
		}
		return result;
	}

	public void Init()
	{
		// Binds the views of whichever layout SetMakeLayout inflated, so it must follow
		// SetMakeLayout with the same isLogin. An exception is only printed, and any bindings
		// after it are left undone.
		try
		{
			// When the network flag is set, the form is refreshed with the saved account's
			// username and password.
			LoadUP();

			// 退出登陆界面返回主界面、
			((Button) mainAlone.findViewById(R.id.a_loginback)).setOnClickListener(this);

			// 登陆
			if (DRemberValue.isLogin)
			{

				// 退出登陆
				((Button) mainAlone.findViewById(R.id.l_logoutbutton)).setOnClickListener(this);
				// 按配置显示注销按钮
				((Button) mainAlone.findViewById(R.id.l_logoutbutton)).setVisibility(DWebConfig.enableLogout ? View.VISIBLE : View.GONE);

				// 会员时间
				if (DRemberValue.Login == null || DRemberValue.Login.VipTime == null || DRemberValue.Login.VipTime.equals(""))
				{
				}
				

				// 余额
				((TextView) mainAlone.findViewById(R.id.l_money)).setText(DRemberValue.Login.money + "");
				// 设备
				((TextView) mainAlone.findViewById(R.id.l_device)).setText(DRemberValue.Login.device);
				// 头像
				((BCCircleImageView) mainAlone.findViewById(R.id.ic_face)).setOnClickListener(this);
				 ((TextView) mainAlone.findViewById(R.id.change_face)).setOnClickListener(this);
				// The face shown on the account page is loaded from face.jpg in the base path.
				Bitmap bitmap=OBitmap.LoadBitampAllPath(DRemberValue.PathBase + "face.jpg", null);
				((BCCircleImageView) mainAlone.findViewById(R.id.ic_face)).setImageBitmap(bitmap);
			}
			else
			{
				// 登陆
				((Button) mainAlone.findViewById(R.id.l_loginbutton)).setOnClickListener(this);
				// 填入帐号密码
				((EditText) mainAlone.findViewById(R.id.l_username)).setText(username);
				((EditText) mainAlone.findViewById(R.id.l_password)).setText(password);
				// 跳到注册界面
				((Button) mainAlone.findViewById(R.id.r_in_text)).setOnClickListener(this);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void LoadUP()
	{
		// Without network the fields keep the last username and password set, and a toast says
		// login is impossible.
		if (DRemberValue.HaveWeb)
		{
			username = DRemberValue.Login.userName;
			password = DRemberValue.Login.password;
		}
		else
		{
			Toast.makeText(mainAlone, "网络异常，无法登陆:<", Toast.LENGTH_SHORT).show();
		}
	}
	

	public void SetMakeLayout(LayoutInflater in, MainAlone ma)
	{
		inflater = in;
		mainAlone = ma;
		// An analytics event is logged each time the panel is built, including every rebuild.
		TCAgent.onEvent(mainAlone, "主界面-个人中心-登录页面");

		LayoutInflater localInflater;
		if (DRemberValue.isLogin)
		{
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			localInflater = this.inflater;
			// Only the inner LinearLayout of the inflated resource is added, and it fills this
			// RelativeLayout.
			LinearLayout localLinearLayout = (LinearLayout) localInflater.inflate(R.layout.alone_logout, null).findViewById(R.id.a_logoutlayout);
			addView(localLinearLayout, localLayoutParams);
		}
		else
		{
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			localInflater = this.inflater;
			LinearLayout localLinearLayout = (LinearLayout) localInflater.inflate(R.layout.alone_login, null).findViewById(R.id.a_loginlayout);
			addView(localLinearLayout, localLayoutParams);
		}
	}
	
	
/**
 * 裁剪图片
 */
public void cutBitmap(Intent intent) {
	//parcelable 将复杂的数据封装起来
	final Bitmap bitmap = (Bitmap) intent.getParcelableExtra("data");
	// The crop result arrives as the "data" extra; when it is missing there is nothing to save or
	// upload.
	if (bitmap == null) {
		return;
	}
    try {
	   // The crop is written at full JPEG quality, then that file is re-decoded at the two smaller
	   // requested sizes. Each smaller file is deleted and recreated before writing. Any IO
	   // failure returns before the upload starts.
	   myFile = new File(LheadView.FilePath + "heads.jpg");
       FileOutputStream bos = new FileOutputStream(myFile);
       bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
       bos.flush();
       bos.close();
       
       Bitmap bmp = OBitmap.decodeSampledBitmapFromFd(LheadView.FilePath + "heads.jpg",40,40);
	   myFileone = new File(LheadView.FilePath + "oheads.jpg");
	   if (myFileone.exists()) {  
       	 
           myFileone.delete();  
       } 
	   myFileone.createNewFile();
       FileOutputStream boss = new FileOutputStream(myFileone);
       bmp.compress(Bitmap.CompressFormat.JPEG, 100, boss);
       boss.close();
      
       Bitmap bmps = OBitmap.decodeSampledBitmapFromFd(LheadView.FilePath + "heads.jpg",72,72);
       
	   myFiletwo = new File(LheadView.FilePath + "theads.jpg");
	   if (myFiletwo.exists()) {  
       	 
           myFiletwo.delete();  
       } 
	   myFiletwo.createNewFile();
       FileOutputStream bosss = new FileOutputStream(myFiletwo);
       bmps.compress(Bitmap.CompressFormat.JPEG, 100, bosss);
       bosss.close();
	} catch (IOException e1) {
		e1.printStackTrace();
		return;
	}
      
    // This Handler is bound to the thread that calls cutBitmap, which needs a Looper; the upload
    // result is delivered on that thread.
    final Handler changeFace =new Handler(){
    	public void handleMessage(Message msg){
    		// On success the new image is cached and shown in the face view; in either case
    		// APopCamera.deleteFile is called afterwards.
    		if (msg.what == 1) {
    			Toast.makeText(mainAlone, "修改头像成功", Toast.LENGTH_SHORT).show();
    			
    			OBitmap.saveALLPathBmp(DRemberValue.PathBase + "face.jpg0", bitmap, Bitmap.CompressFormat.JPEG);
    			if (bitmap != null) {
    				((ImageView) mainAlone.findViewById(R.id.ic_face)).setImageBitmap(bitmap);
    			}
    		} else {
    			Toast.makeText(mainAlone, "服务器异常，修改没有成功", Toast.LENGTH_SHORT).show();
    		}
    		// 删除临时图片文件
    		APopCamera.deleteFile();
    	}
    };
    new Thread(new Runnable() {
    	
		@Override 
		public void run() {
			// All three files are uploaded with the session token in the query; the response is
			// JSON whose status 1 means success.
			String heads = UpLoad.upLoadHead(DWebConfig.newApiBase + "?action=upload_avatar&token="+ DRemberValue.Login.token, "UTF-8", myFile,myFiletwo,myFileone);
			Message msg = changeFace.obtainMessage();
			try {
				JSONObject reJSON = new JSONObject(heads);
				int code = reJSON.getInt("status");
			     if (code == 1) {
					msg.what = 1;
			     } else {	
					msg.what = 0;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			changeFace.sendMessage(msg);
			
		}
	}).start();


}

	public void login()
	{
		// Posts to loginHandler after 100 ms instead of logging in directly.
		loginHandler.sendMessageDelayed(loginHandler.obtainMessage(), 100);
	}

	public void onClick(View v)
	{

		if (v.getId() == R.id.a_loginback)
		{
			// Back finishes the last activity tracked by ActivityStack and removes it from the
			// list, which must not be empty.
			ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
		// 登陆
		else if (v.getId() == R.id.l_loginbutton)
		{
			if (DRemberValue.HaveWeb)
			{
				// 隐藏键盘
				InputMethodManager manager = (InputMethodManager) mainAlone.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(((EditText) mainAlone.findViewById(R.id.l_username)).getWindowToken(), 0);
				manager.hideSoftInputFromWindow(((EditText) mainAlone.findViewById(R.id.l_password)).getWindowToken(), 0);

				username = new String(((EditText) mainAlone.findViewById(R.id.l_username)).getText().toString());
				password = new String(((EditText) mainAlone.findViewById(R.id.l_password)).getText().toString());

				// Both fields must be non-empty; otherwise a toast is shown and no thread is
				// started.
				if (!password.equals("") && !username.equals(""))
				{
					TCAgent.onEvent(mainAlone, "主界面-个人中心-登录页面-登录");
					showLoad("登录中...");
					Thread thread = new Thread(loginRun);
					// The worker is a daemon thread, and its result comes back through handler.
					thread.setDaemon(true);
					thread.start();

				}
				else
				{
					Toast.makeText(mainAlone, "登录帐号或者密码不能为空。", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(mainAlone, "登陆失败，网络异常:<", Toast.LENGTH_SHORT).show();
			}
		}
		// 注销
		else if (v.getId() == R.id.l_logoutbutton)
		{
			TCAgent.onEvent(mainAlone, "主界面-个人中心-登录页面-注销");
			showLoad("注销中...");
			Thread thread = new Thread(logoutRun);
			thread.setDaemon(true);
			thread.start();
		}
		// 注册
		else if (v.getId() == R.id.r_in_text)
		{
			Intent m = new Intent();
			m.setClass(mainAlone, ARegister.class);
			// Request code 101 marks the registration result when it returns to MainAlone.
			mainAlone.startActivityForResult(m, 101);
		}else if(v.getId()==R.id.ic_face){//点击头像
			// The face image and the change-face label open the same APopCamera popup.
			popCamera = new APopCamera(mainAlone, mainAlone);
			popCamera.show();
		}else if(v.getId()==R.id.change_face){//修改头像
			popCamera = new APopCamera(mainAlone, mainAlone);
			popCamera.show();
		}
	}

	// loading
	public void showLoad(String text)
	{
		// Each call builds a new non-cancelable loading dialog and drops the old reference;
		// handler cancels whichever dialog is current.
		loadDialog = null;
	

		RelativeLayout localRelativeLayout = (RelativeLayout) this.mainAlone.getLayoutInflater().inflate(R.layout.pop_loading, null);
		((TextView) localRelativeLayout.findViewById(R.id.loadtext)).setText(text);

		this.loadDialog = new Dialog(this.mainAlone, R.style.loading_dialog);
		this.loadDialog.setCancelable(false);
		this.loadDialog.setCanceledOnTouchOutside(false);
		this.loadDialog.setContentView(localRelativeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.loadDialog.show();

	}
	/**
	 * 供外部调用 刷新这个布局
	 */
	public void updateLayout(){
		// Uses the same 100 ms delayed rebuild that handler schedules after a login or logout.
		updateDelayHandler.sendMessageDelayed(updateDelayHandler.obtainMessage(), 100);
		
	}

}
