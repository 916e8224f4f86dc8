/*
 * Hosts the ad SDK's ad-wall view and reports the user's points balance as toasts. onCreate builds
 * a keyword table whose "accountname" entry is the login uid prefixed with "ac". It hands that
 * table to both the ImmobView and AdUtility.getScore, then adds the view to the layout. The SDK
 * then calls back here: onAdReceived shows the wall, onReceiveScore and onReceiveScoreFailed toast
 * the result, and onDismissScreen closes the activity. The lifecycle methods forward pause, resume
 * and destroy to the view.
 */
package main.alone;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.immob.sdk.AdUtility;
import cn.immob.sdk.ImmobView;
import cn.immob.sdk.LMAdListener;
import cn.immob.sdk.listener.AdUtilityListener;

import java.util.Hashtable;

import main.box.data.DRemberValue;
import main.opalyer.R;

/**
 * Android积分墙的调用例子实现
 */
public class ALimeiAdwallActivity extends Activity implements LMAdListener,
		AdUtilityListener {
	
	private String u_id; 
	public String ac_u_id;
	/**
	 * Prefixes a non-empty uid with "ac", so "123" becomes "ac123", and an empty uid stays empty;
	 * suid must not be null because equals is called on it.
	 */
	private String AcAdd(String suid){
		if(!suid.equals("")){
			return "ac"+suid;
		}
		return "";
	}
	private String tag = "WEB";
	// 演示一：用不显示图片的ImmobView 调用积分墙Dialog
	private ImmobView view = null;
	private LinearLayout layout = null;
	/**
	 * 重要：请申请并填入您自己应用的广告单元ID
	 * */
	public static String adUnitID = "YOUR_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(tag, "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alone_limri_ad_wall_layout);
		layout = (LinearLayout) findViewById(R.id.layout);

		/*
		 * 广告位条件定向, 请使用Hashtable对象来填充该对象,如果没有，initKeywords置为null即可。
		 */
		Hashtable<String, String> initKeywords = new Hashtable<String, String>();
		// The uid is read from the shared login state at creation time, so a user with no uid
		// sends an empty accountname.
		u_id = DRemberValue.Login.uid;
		ac_u_id = AcAdd(u_id);
		initKeywords.put("accountname", ac_u_id);
		
		view = new ImmobView(this, adUnitID);
		// 将用于条件定向的Hashtable传递给ImmobView
		view.setUserInfo(initKeywords);
		// 开发者自己设置LayoutParams
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		view.setLayoutParams(params);
		// Registering this activity as the listener routes the LMAdListener callbacks below back
		// to it.
		view.setAdListener(this);

		layout.addView(view);
		layout.setBackgroundColor(Color.WHITE);
		// 获取该用户（adUnitId）的cc币数量
		AdUtility.getScore(adUnitID, this, this, initKeywords);
	}

	/**
	 * 核查用户积分回调函数
	 * 
	 * @param type
	 *            核查类型
	 * @param score
	 *            积分分值
	 */
	public void onReceiveScore(int type, int score) {
		// Only type 1, a score query, produces a toast; every other type is ignored.
		switch (type) {
		case 1:
			Toast.makeText(this, "你当前的积分是:" + score, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 核查用户积分失败时，回调函数
	 */
	public void onReceiveScoreFailed(int type, int errorCode) {
		// Type 1 is a failed query and type 2 a failed deduction, matching the messages shown;
		// other types are dropped without feedback.
		switch (type) {
		case 1:
			Toast.makeText(this, "查询积分错误，错误码是：" + errorCode,
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this, "减少积分错误，错误码是：" + errorCode,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * @param immobView
	 *            immobView接口会将正在被点击的immobview返回
	 */
	@Override
	public void onDismissScreen(ImmobView immobView) {
		// Closing the wall finishes this activity, which returns the user to the screen that
		// started it.
		finish();
	}

	/**
	 * @param immobView
	 *            immobView接口会将正在被点击的immobview返回
	 */
	@Override
	public void onLeaveApplication(ImmobView immobView) {

	}

	/**
	 * @param immobView
	 *            immobView接口会将正在被点击的immobview返回
	 */
	@Override
	public void onPresentScreen(ImmobView immobView) {

	}

	/**
	 * @param immobView
	 *            immobView接口会将正在被点击的immobview返回
	 */
	@Override
	public void onAdReceived(ImmobView immobView) {
		// The wall is displayed only after the SDK reports that an ad has loaded, not when the
		// view is created.
		if (view != null) {
			view.display();
		}
	}

	/**
	 * @param immobView
	 *            immobView接口会将正在被点击的immobview返回
	 * @param errorCode
	 *            广告请求返回的错误码
	 */
	@Override
	public void onFailedToReceiveAd(ImmobView immobView, int errorCode) {

	}

	protected void onDestroy() {
		super.onDestroy();
		Log.i(tag, "onDestroy");
		// destroy releases the view after the activity itself has been torn down.
		if (view != null) {
			view.destroy();
		}
	}

	protected void onPause() {
		super.onPause();
		Log.i(tag, "onPause");
		// The pause and resume calls are forwarded so the view follows the activity's visibility;
		// both rely on onCreate having assigned view.
		view.onPause();
	}

	protected void onRestart() {
		super.onRestart();
		Log.i(tag, "onRestart");
	}

	protected void onResume() {
		super.onResume();
		Log.i(tag, "onResume");
		view.onResume();
	}

	protected void onStart() {
		super.onStart();
		Log.i(tag, "onStart");
	}

	protected void onStop() {
		super.onStop();
		Log.i(tag, "onStop");
	}
}
