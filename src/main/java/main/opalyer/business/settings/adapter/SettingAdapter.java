/*
 * Feeds a RecyclerView settings list from SettingBean rows, picking one of two row layouts from
 * each bean's type and binding it in an inner holder. A row's look depends on its bean, on fixed
 * adapter positions that get special handling, and on login state read from MyApplication.userData
 * each time a row is bound. The wifi switch state and the right-hand text for position 11 live in
 * the adapter, and each setter rebinds the whole list. Taps on either kind of row go to one
 * ItemClickListener with the row position.
 */
package main.opalyer.business.settings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.settings.data.SettingBean;
import main.opalyer.splash.gameResPath.GameResPathManager;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Kept by reference, and positions are used as fixed indices into it, so the order of this
	 * list decides which rows get the special handling below.
	 */
	private List<SettingBean> items;
	private Context context;
	/**
	 * Drives the switch image at position 8; seeded from userData in the constructor and changed
	 * through setWifiOn.
	 */
	private boolean wifiOn = false ;

	private ItemClickListener listener ;

	/**
	 * When non-empty, replaces the bean's rightInfo at position 11; null or empty leaves rightInfo
	 * showing.
	 */
	private String rightText ;

	public void setRightText(String rightText) {
		this.rightText = rightText;
		// Rebinds every row so position 11 picks up the new text.
		notifyDataSetChanged();
	}

	public void setWifiOn(boolean isWifiOn){
		wifiOn = isWifiOn ;
		notifyDataSetChanged();
	}

	public SettingAdapter(Context context,List<SettingBean> items) {
		this.context = context;
		this.items = items;
		// inWifi is copied once here; later changes to it are seen only through setWifiOn. Any
		// exception is printed and wifiOn stays false.
		try {
			if (MyApplication.userData != null){
				wifiOn = MyApplication.userData.inWifi;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
		// directly; any type other than 1 gets the login layout.
		if (items.get(position).type == 1){//normol
			return R.layout.setting_item_normol;
		}
		return R.layout.setting_item_login;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View contentView =  LayoutInflater.from(context).inflate(viewType, parent, false);
		if (viewType == R.layout.setting_item_normol){
			return new NormolHolder(contentView);
		}else {
			return new LoginHolder(contentView);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof NormolHolder){
			((NormolHolder) holder).bindData(position);
		}else if (holder instanceof LoginHolder){
			((LoginHolder) holder).bindData(position);
		}
	}

	@Override
	public int getItemCount() {
		// items is used without a null check here and in getItemViewType.
		return items.size();
	}

	public void setItemClickListener(ItemClickListener itemClickListener){
		this.listener = itemClickListener ;
	}

	public interface ItemClickListener{
		void onClickEvent(int position);
	}


	/**
	 * Row holding one full-width text button, bound from bean.txtName or replaced by login strings
	 * at fixed positions.
	 */
	public class LoginHolder extends RecyclerView.ViewHolder{

		@BindView(R.id.settings_logout_btn)
		TextView txtBtm ;

		public LoginHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bindData(final int position){
			// Out-of-range positions are ignored, leaving the recycled view as it was.
			if (position < 0 || position >= items.size()){
				return;
			}
			final SettingBean bean = items.get(position);
			if (position == 13){//未登录时不显示该按钮
				if (MyApplication.userData != null && MyApplication.userData.login != null && !MyApplication.userData.login.isLogin){
					// The row is hidden and also shrunk to 0 by 0 in its RecyclerView params, and
					// the method returns before any text or listener is set.
					RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
					itemView.setVisibility(View.GONE);
					layoutParams.height = 0;
					layoutParams.width = 0;
					return;
				}
			}
			// Holders are recycled, so one hidden earlier at position 13 must be made visible and
			// sized back to wrap height and full width here.
			itemView.setVisibility(View.VISIBLE);
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			txtBtm.setText(bean.txtName);
			// Example: with userData.login.isLogin false the row shows the login string; when
			// logged in, or when userData or login is null, it shows the change-user string
			// instead of bean.txtName.
			if (position == 12){//未登录时显示登录，否则显示切换用户
				if (MyApplication.userData != null && MyApplication.userData.login != null && !MyApplication.userData.login.isLogin){
					txtBtm.setText(ResourceUtil.getString2(R.string.login));
				}else {
					txtBtm.setText(ResourceUtil.getString2(R.string.setting_change_user));
				}
			}
			// position is captured final, so a click reports the position from this bind; each
			// bind replaces the previous listener.
			txtBtm.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (listener != null){
						listener.onClickEvent(position);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	/**
	 * Row with icon, name, optional header and bottom dividers, and a right-hand area whose
	 * content showRightType picks.
	 */
	public class NormolHolder extends RecyclerView.ViewHolder{



		@BindView(R.id.setting_head1)
		View viewHead1 ;
		@BindView(R.id.setting_head2)
		View viewHead2 ;
		//icon
		@BindView(R.id.img_setting_icon)
		ImageView imgIcon ;
		@BindView(R.id.tname_setting)
		TextView tName ;
		//right
		@BindView(R.id.img_setting_intent)
		ImageView imgIntent ;
		@BindView(R.id.img_setting_red)
		ImageView imgRed ;
		@BindView(R.id.txt_setting_intentmsg)
		TextView txtIntentMsg ;
		@BindView(R.id.txt_setting_right)
		TextView txtRight ;
		@BindView(R.id.img_setting_on)
		ImageView imgOn ;
		//btm
		@BindView(R.id.setting_btm_1)
		View viewBtm1 ;
		@BindView(R.id.setting_btm_2)
		View viewBtm2 ;

		@BindView(R.id.item_setting_rl)
		RelativeLayout rlMAIN ;

		public NormolHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bindData(final int position){
			if (position < 0 || position >= items.size()){
				return;
			}

			// The row is hidden when userData marks the user unnamed or logged out; with userData
			// null it stays visible.
			if (position == 5){//未登录或匿名用户不显示该栏
				if (MyApplication.userData != null && (MyApplication.userData.isUnnamed || (MyApplication.userData.login != null && !MyApplication.userData.login.isLogin))){
					RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
					itemView.setVisibility(View.GONE);
					layoutParams.height = 0;
					layoutParams.width = 0;
					return;
				}
			}

			// Undo any earlier hiding on this recycled holder before binding normally.
			itemView.setVisibility(View.VISIBLE);
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

			SettingBean bean = items.get(position);
			//icon
			imgIcon.setImageResource(bean.iconPath);
			tName.setText(bean.txtName);
			//head
			if (bean.isNeedHead){
				viewHead1.setVisibility(View.VISIBLE);
				viewHead2.setVisibility(View.VISIBLE);
			}else {
				if (position == 6){//未登录或匿名用户时显示头部
					if (MyApplication.userData != null && (MyApplication.userData.isUnnamed || (MyApplication.userData.login != null && !MyApplication.userData.login.isLogin))){
						viewHead1.setVisibility(View.VISIBLE);
						viewHead2.setVisibility(View.VISIBLE);
					}else {
						viewHead1.setVisibility(View.GONE);
						viewHead2.setVisibility(View.GONE);
					}
				}else {
					viewHead1.setVisibility(View.GONE);
					viewHead2.setVisibility(View.GONE);
				}
			}
			//btm
			if (bean.showBtmType == 1){
				viewBtm1.setVisibility(View.VISIBLE);
				viewBtm2.setVisibility(View.GONE);
			}else {
				viewBtm1.setVisibility(View.GONE);
				viewBtm2.setVisibility(View.VISIBLE);
			}
			//right
			imgIntent.setVisibility(View.GONE);
			imgRed.setVisibility(View.GONE);
			txtIntentMsg.setVisibility(View.GONE);
			txtRight.setVisibility(View.GONE);
			imgOn.setVisibility(View.GONE);


			if (bean.showRightType == 1) {//只显示 箭头 和 文字

				imgIntent.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(bean.rightInfo)) {
					txtIntentMsg.setVisibility(View.VISIBLE);
					txtIntentMsg.setText(bean.rightInfo);
				}

				// Position 10 always shows a storage label over rightInfo: the sdcard string only
				// when the sdcard is both available and selected, otherwise the phone string.
				if (position == 10) {
					String storePath;
					if (GameResPathManager.getInstance().isSdcardAvailable() && GameResPathManager.getInstance().isSdcardSelected()) {
						storePath = ResourceUtil.getString2(R.string.store_sdcard);
					} else {
						storePath = ResourceUtil.getString2(R.string.store_phone);
					}
					txtIntentMsg.setVisibility(View.VISIBLE);
					txtIntentMsg.setText(storePath);
				}
			}else if (bean.showRightType == 2) {//只显示 文字
				if (!TextUtils.isEmpty(bean.rightInfo)) {
					txtRight.setVisibility(View.VISIBLE);
					txtRight.setText(bean.rightInfo);
				}

				if (position == 11){
					if (!TextUtils.isEmpty(rightText)) {
						txtRight.setVisibility(View.VISIBLE);
						txtRight.setText(rightText);
					}
				}

			}else if (bean.showRightType == 3){//只显示 开关
				imgOn.setVisibility(View.VISIBLE);
				// Position 9 follows userData.isNotify, off when userData is null, and position 8
				// follows wifiOn; any other type-3 position shows the switch with whatever image
				// it already had.
				if (position == 9){
					if (MyApplication.userData != null && MyApplication.userData.isNotify){
						imgOn.setImageResource(R.mipmap.home_self_wifi_on);
					}else {
						imgOn.setImageResource(R.mipmap.home_self_wifi_off);
					}
				}else  if (position == 8){
					if (wifiOn){
						imgOn.setImageResource(R.mipmap.home_self_wifi_on);
					}else {
						imgOn.setImageResource(R.mipmap.home_self_wifi_off);
					}
				}
			}else if (bean.showRightType == 4) {//只显示 文字 和 箭头 红点
				imgIntent.setVisibility(View.VISIBLE);
				// The red dot shows only when userData exists and isRealName is false; rightInfo
				// is added then only when isWxLogin is also false.
				if (MyApplication.userData != null && !MyApplication.userData.isRealName) {
					imgRed.setVisibility(View.VISIBLE);
					if (!MyApplication.userData.isWxLogin) {
						txtIntentMsg.setVisibility(View.VISIBLE);
						txtIntentMsg.setText(bean.rightInfo);
					}
				}
			}

			// The whole row area is the tap target; it reports the bound position and is recorded
			// for tracking even when no listener is set.
			rlMAIN.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (listener != null){
						listener.onClickEvent(position);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}
}
