/*
 * Checks how many flowers a game's paid chapters need before it is updated, and warns the user
 * when that count is positive. show opens a loading dialog, calls SendFlower.GetFlowersOnTime on a
 * worker thread and posts the count to a Handler as the message code, using -1 when the call
 * throws. The Handler then shows a toast, shows a confirming SnackBar or calls UpdateEvent
 * directly, and closes the dialog.
 */
package main.poplayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.gc.materialdesign.widgets.SnackBar;

import main.flower.SendFlower;

/**
 * 从服务器更新游戏时的赠送鲜花提示
 */
public class AUpdateGameFlowersTips {

	private Context mContext;
	private int gameFlowersConu=-1;//游戏更新赠送鲜花
	private UpdateEvent updateEvent;
	
	private AProgressDialog aProgressDialog;
	
	public AUpdateGameFlowersTips(Context context){
		this.mContext=context;
	}

	public void SetOnUpdateEvent(UpdateEvent updateEvent){
		if(updateEvent!=null){
			this.updateEvent=updateEvent;
		}
	}
	
	public void show(int gindex){
		@SuppressLint("HandlerLeak")
		final Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==-1){
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
				}else {
					// For example, 3 shows the SnackBar naming 3 flowers, while 0 or a negative
					// count other than -1 goes straight to the update.
					if(msg.what>=1)
					{//游戏含有鲜花章节，先提示再继续更新
						String tip="该游戏含有鲜花章节，更新之后您需要充值 "+msg.what+" 朵鲜花即可解锁所有章节。";
						// mContext must be an Activity here, since it is cast for the SnackBar.
						SnackBar snackBar=new SnackBar((Activity) mContext,tip,"继续更新",new android.view.View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(updateEvent!=null){
									updateEvent.onUpdateEvent(gameFlowersConu);
								}
							}
						});
						snackBar.show();
					}else {//当前可以更新
						if(updateEvent!=null){
							updateEvent.onUpdateEvent(gameFlowersConu);
						}
					}
				}
				if(aProgressDialog!=null){
					aProgressDialog.Cancel();
				}
			}
		};
		
		aProgressDialog=new AProgressDialog(mContext);
		aProgressDialog.showLoad("请稍候...");
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=handler.obtainMessage();
				try{
					int res=SendFlower.GetFlowersOnTime(gindex);
					gameFlowersConu=res;
					msg.what=res;
				}catch(Exception e){
					e.printStackTrace();
					msg.what=-1;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	public interface UpdateEvent{
		public void onUpdateEvent(int num);
	}
}
