/*
 * Singleton that asks the server for client version info and then shows either an update dialog or
 * an official notice. Update sends the request on the calling thread, stores the parsed
 * DUpdateActivityData and posts an empty message. handleMessage then reads that stored data,
 * together with the context and flag saved by Update. isInit decides whether the notice may
 * appear: at once when no update is needed, or three seconds after the update dialog is cancelled.
 */
package main.box.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import main.box.data.DRemberValue;
import main.box.data.DUpdateActivityData;
import main.box.data.DWebConfig;
import main.box.root.AutoUpdate;
import main.poplayout.AOfficialNotice;
import main.poplayout.AUpdateWin;
import main.rbrs.OWeb;

import org.json.JSONObject;

/**
 * 自动更新提示类
 * */
public class LAutoUpdatePrompt {
	/** 调用接口的内置命令 */
	private String action = "client_version_info_get";
	private static LAutoUpdatePrompt laup;
	private Context mContext;
	private boolean isInit = true;
	public DUpdateActivityData update;
	public AOfficialNotice officeNotice;
	public AUpdateWin updateWin;

	private LAutoUpdatePrompt() {

	}

	/**
	 * Created on first call; later calls return the same object, so fields set by one Update call
	 * remain for the next.
	 */
	public static LAutoUpdatePrompt getInstance() {
		if (laup == null) {
			laup = new LAutoUpdatePrompt();
		}
		return laup;
	}

	public void Update(Context mContext, boolean isDia) {

		try {
			this.mContext = mContext;
			this.isInit = isDia;
			// The query carries the current client version, a fixed client type of 0 and the login
			// token.
			String urlString = DWebConfig.apiBase + "?action=" + action
					+ "&clientVer=" + AutoUpdate.GetNowVer()
					+ "&clientType=0" + "&token="
					+ DRemberValue.Login.token;
			String json = OWeb.GetUrl(urlString);
			JSONObject hres = new JSONObject(json);
			// A message is posted only when status is 1 and data is present; otherwise update
			// keeps whatever an earlier call stored.
			if (hres.getInt("status") == 1) {
				JSONObject data = hres.getJSONObject("data");
				if (data != null) {
					this.update = new DUpdateActivityData(data);
					handler.sendMessage(handler.obtainMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built with no Looper argument, so it handles messages on the looper of the thread that first
	 * creates the singleton, where the dialogs are then shown.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (AutoUpdate.IsNeedUpdate(update.curVer)) {
				updateWin = new AUpdateWin(mContext, update);
				// isNew records on AutoUpdate whether the client is current; it is false while an
				// update is offered.
				AutoUpdate.isNew = false;
				updateWin.showdialog();
				updateWin.setOnCancel(new AUpdateWin.CancelEvent() {
					@Override
					public void onCancelEvent() {
						if (isInit) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// The notice opens only when the server's autoPopwinSwitch is
									// "1".
									if(update.autoPopwinSwitch.equals("1")){
										officeNotice = new AOfficialNotice(
												mContext, update);
										officeNotice.showdialog();
									}
								}
							}, 3000);
						}
					}
				});
			} else {
				AutoUpdate.isNew = true;
				if (isInit) {
					if(update.autoPopwinSwitch.equals("1")){
						officeNotice = new AOfficialNotice(mContext, update);
						officeNotice.showdialog();
					}
				}
			}

		}
	};
}
