/*
 * Sends a game praise (score) request on a background thread and reports the outcome through
 * handler2. The handler shows a toast, may update a praise counter view and closes the progress
 * dialog. Requests are sent only for GAME_PRAISE_CODE instances while DRemberValue.HaveWeb is
 * true; otherwise both AddPriase calls return without showing the dialog. The two-argument
 * AddPriase first stores the text and image views so a successful reply can raise the shown count.
 * The no-argument form uses whatever views were stored earlier, or none.
 */
package main.box.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.poplayout.AProgressDialog;
import main.rbrs.OWeb;

import org.json.JSONObject;

/**
 * 更新游戏/评论的点赞数据
 * */
public class LPraise {

	public static final int COMMENT_PRAISE_CODE = 1;
	public static final int GAME_PRAISE_CODE = 0;
	private Context mContext;
	private int type;
	private AProgressDialog aPdDialog;
	private TextView praiseTextView; 
	private ImageView praiseImageView;
	private int gindex;

	/**
	 * Handles messages on the looper of the thread that constructed this object. A negative what
	 * means failure, for example -999 from the worker's catch; any other value is a server status
	 * whose message text is shown.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what < 0) {
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
			} else {
				// The count is touched only when both views were given and the status is 1.
				if(praiseTextView!=null&&praiseImageView!=null){
					switch (msg.what) {
					case 1:
					
						// The increment depends on the login angel level: 1 adds 3, above 1 adds
						// 10, anything else adds 1. For example, a shown "7" with angel "2"
						// becomes "17". If a parse throws, the value not yet parsed stays 0; an
						// unreadable angel gives "1" on screen.
						int angelIndex = 0;
						int praiseNum = 0;
						
						try {
							angelIndex = Integer.valueOf(DRemberValue.Login.angel);
							praiseNum = Integer.valueOf(praiseTextView.getText().toString());
							
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (angelIndex == 1) {
							praiseNum += 3;
						} else if (angelIndex > 1) {
							praiseNum += 10;
						} else {
							praiseNum += 1;
						}

						praiseTextView.setText(praiseNum+"");
						praiseImageView.setImageResource(R.drawable.heart);
						break;
					}
				}
				
				// For non-negative statuses obj holds the server's msg string, so a toast appears
				// for statuses other than 1 as well.
				String defaultMsg = (String) msg.obj;
				Toast.makeText(mContext, defaultMsg, Toast.LENGTH_LONG).show();
			}

			// The dialog is closed in every branch, matching the showLoad done before the thread
			// starts.
			aPdDialog.Cancel();
		}
	};

	/**
	 * With COMMENT_PRAISE_CODE, or any type other than GAME_PRAISE_CODE, AddPriase sends nothing.
	 */
	public LPraise(int type, Context mContexttaff,int gindex) {
		this.type = type;
		this.mContext = mContexttaff;
		aPdDialog = new AProgressDialog(mContext);
		this.gindex = gindex;
	}

	public void AddPriase() {
		if (type == GAME_PRAISE_CODE) {
			if (DRemberValue.HaveWeb) {
				try {
					aPdDialog.showLoad("");
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								String urlString = DWebConfig.apiBase
										+ "?action=score_praise_post&gindex="
										+ gindex + "&type=5&token="
										+ DRemberValue.Login.token;
								String json = OWeb.GetUrl(urlString, 10000);
								JSONObject hres = new JSONObject(json);
								Message msg = handler2.obtainMessage();
								// The server status is passed through as what, so a status of 1 is
								// what the handler treats as success.
								msg.what = hres.getInt("status");
								msg.obj = hres.getString("msg");
								HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
								hashMap.put("评分", 5);
								// An analytics event recording a score of 5 for this gindex is
								// sent before the result message.
								TCAgent.onEvent(mContext, "游戏下载或者游戏提示-评分", gindex+"", hashMap);
								handler2.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								// Any failure, including a null or non-JSON reply, sends -999 so
								// the handler still shows a toast and closes the dialog.
								Message msg = handler2.obtainMessage();
								msg.what = -999;
								handler2.sendMessage(msg);
							}
						}
					}).start();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
	
	public void AddPriase(TextView praiseTextView, ImageView praiseImageView) {
		// The views are stored before the request starts because the handler reads them when the
		// reply arrives.
		this.praiseTextView = praiseTextView;
		this.praiseImageView = praiseImageView;
		if (type == GAME_PRAISE_CODE) {
			if (DRemberValue.HaveWeb) {
				try {
					aPdDialog.showLoad("");
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								String urlString = DWebConfig.apiBase
										+ "?action=score_praise_post&gindex="
										+ gindex + "&type=5&token="
										+ DRemberValue.Login.token;
								String json = OWeb.GetUrl(urlString, 10000);
								JSONObject hres = new JSONObject(json);
								Message msg = handler2.obtainMessage();
								msg.what = hres.getInt("status");
								msg.obj = hres.getString("msg");
								HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
								hashMap.put("评分", 5);
								TCAgent.onEvent(mContext, "游戏下载或者游戏提示-评分", gindex+"", hashMap);
								handler2.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								Message msg = handler2.obtainMessage();
								msg.what = -999;
								handler2.sendMessage(msg);
							}
						}
					}).start();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
