/*
 * Hosts an account-binding flow in a pager that cannot be swiped. initFromIntent reads the bind
 * and verify settings from the activity's intent extras and inflates the layout. initFragments
 * then builds the page list and wires the views and the pager. When verification is needed, an
 * identity-verify page comes before the bind page and showBindPage moves to it; otherwise the bind
 * page stands alone and the title is set at once. The pages share this view through its public
 * fields and through the progress, toast and title helpers.
 */
package main.alone;

import main.opalyer.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.bundsecurity.bind.BindFragment;
import main.alone.bundsecurity.identity.IdentityVerifyFragment;
import main.box.base.BasePageView;
import main.box.control.BCMyViewPager;
import main.opalyer.business.accountsafe.data.BindStatus;
import main.box.data.UserInfo;
import main.tools.ActivityStack;
import main.opalyer.Root.ToastUtil;

public class ABindSecurity extends BasePageView implements View.OnClickListener {
	
	private BCMyViewPager viewPager;
	public TextView statusText;
	private Button backButton;
	List<Fragment> fragments;
	public UserInfo userInfo;
	public BindStatus bindStatus;
	private int verType;
	private boolean needVerify;
	public int bindType;
	public String loginName;
	public ProgressDialog progressDialog;
	
	/**
	 * Builds the progress dialog once, up front. The user can cancel it with back or by touching
	 * outside it.
	 */
	public ABindSecurity(Context context) {
		super(context);
		
		progressDialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light), 5);
		progressDialog.setProgressStyle(0);
		progressDialog.setMessage("加载中，请稍候...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Must run before initFragments, because findViews looks up ids through activity and needs
	 * this layout in its hierarchy. Missing extras default to 0 for both types and false for
	 * needVerify, so bindType 0 selects the phone titles. The intent must carry an extras bundle,
	 * or getExtras returns null and the reads fail.
	 */
	public void initFromIntent(LayoutInflater inf, MainAlone act){
		
		inflater = inf;
		activity = act;
		Bundle bundle = activity.getIntent().getExtras();
		verType = bundle.getInt("ver_type", 0);
		bindType = bundle.getInt("bind_type", 0);
		needVerify = bundle.getBoolean("needvertify");
		userInfo = (UserInfo)bundle.getSerializable("userinfo");
		bindStatus = (BindStatus)bundle.getSerializable("bindstatus");
		loginName = bundle.getString("login_name");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout l = (LinearLayout)inflater.inflate(R.layout.a_bind_security, null);
		addView(l, params);
	}
	
	/**
	 * Order matters: the fragments must exist before setupPager installs the adapter that reads
	 * them, and findViews must run before setupPager uses backButton and viewPager. The page list
	 * is rebuilt on each call.
	 */
	public void initFragments(){
		fragments = new ArrayList<Fragment>();
		if(needVerify) {
			fragments.add(new IdentityVerifyFragment(verType, this));
			fragments.add(new BindFragment(bindType, this));
		}else {
			fragments.add(new BindFragment(bindType, this));
		}
		findViews();
		setupPager();
		onViewsReady();
		onDataReady();
	}
	
	public void findViews(){
		backButton = (Button)activity.findViewById(R.id.ab_confirm_back);
		statusText = (TextView)activity.findViewById(R.id.ab_confirm_status);
		viewPager = (BCMyViewPager)activity.findViewById(R.id.ab_confirm_viewpager);
		//需要验证时，标题不在这里设置
		if(!needVerify) {
			updateTitle();
		}
	}
	
	public void setupPager(){
		backButton.setOnClickListener(this);
		viewPager.setAdapter(new ABindSecurity$BSAdapter(this, activity.getSupportFragmentManager()));
		viewPager.setScrollble(false);		//禁止滑动
		// A limit of 2 keeps both pages of the verify flow retained, so the verify page survives
		// the move to the bind page.
		viewPager.setOffscreenPageLimit(2);	//屏幕外保留的page数
	}
	
	/**
	 * Empty hooks, called last by initFragments once the pager is set up.
	 */
	public void onViewsReady(){
		
	}
	
	public void onDataReady(){
		
	}
	
	
	/**
	 * Both helpers check isShowing, so repeated calls do nothing extra; hideProgress cancels
	 * rather than dismisses, which also fires any cancel listener.
	 */
	public void showProgress() {
		if(progressDialog != null && !progressDialog.isShowing())
			progressDialog.show();
	}
	
	public void hideProgress() {
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.cancel();
	}
	
	public void showMsg(String msg){
		ToastUtil.showToast(activity, msg);
	}
	
	/**
	 * Index 1 holds the BindFragment only when needVerify put the verify page first; with a single
	 * page there is no index 1.
	 */
	public void showBindPage(){
		viewPager.setCurrentItem(1, true);
	}
	
	/**
	 * Chooses the re-bind wording when the current state equals the matching bindStatus re-bind
	 * value (phone for 0, email for 1), and for 2 when a security question already exists. Other
	 * bindType values leave the text unchanged. Cases 0 and 1 need userInfo and bindStatus from
	 * the intent to be non-null.
	 */
	public void updateTitle(){
		switch (bindType) {
		case 0:
			if(this.userInfo.getPhoneState() == this.bindStatus.mobileReBind)
				statusText.setText("更换绑定手机号");
			else 
				statusText.setText("绑定手机号");
			break;
		case 1:
			if(this.userInfo.getEmailState() == this.bindStatus.emailReBind)
				statusText.setText("更换绑定邮箱");
			else
				statusText.setText("绑定邮箱");
			break;
		case 2:
			if(TextUtils.isEmpty(userInfo.getSecurityQuestion()))
				statusText.setText("绑定密保");
			else
				statusText.setText("更换绑定密保");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Finishes and pops the last entry of the shared ActivityStack; the stack must not be empty,
	 * or get(-1) throws.
	 */
	public void finishTop(){
		ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
		ActivityStack.activities.remove(ActivityStack.activities.size()-1);
	}

	@Override
	public void onClick(View arg0) {
		if(arg0.getId() == R.id.ab_confirm_back){
			finishTop();
		}
	}	
	
}
