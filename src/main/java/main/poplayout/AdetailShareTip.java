/*
 * Shows a one-time hint that games can be shared, unless a marker file share_tip.o exists under
 * DRemberValue.PathBase. A single shared instance holds the listener. The accept listener writes
 * the marker on a background thread so later show calls skip the hint, the other-button listener
 * forwards to ShareEvent, and the cancel listener is empty.
 */
package main.poplayout;

import android.content.Context;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;

import java.io.File;
import java.util.ArrayList;

import main.box.data.DRemberValue;
import main.rbrs.OWRFile;

/**
 * 手机盒子  详情分享提示引导
 *
 */
public class AdetailShareTip {

	private static AdetailShareTip aShareTip=null;	
	private Dialog dialog=null;
	public ShareEvent shareEvent;
	
	public static AdetailShareTip getInstance(){
		if(aShareTip==null){
			aShareTip=new AdetailShareTip();
		}
		return aShareTip;
	}
	
	/**
	 * A null listener is ignored, keeping the earlier one.
	 */
	public void SetOnShareEvent(ShareEvent shareEvent){
		if(shareEvent!=null){
			this.shareEvent=shareEvent;
		}
	}
	
	/**
	 * 显示分享提示
	 * @param context
	 */
	public void show(Context context){
		
		// Only the file's existence is checked; its content, the int 1 written below, is never
		// read here.
		File newFile=new File(DRemberValue.PathBase+"share_tip.o");
		if(!newFile.exists()){
			dialog=new Dialog(context, "", "小伙伴们，现在手机盒子上也能分享游戏啦~~~分享越多，积分越多，每日首次分享更有66积分等着你，快来点击右上角的分享按钮，和朋友一起壕起来吧o(≧v≦)o~~", "下次不再显示","取消","点我立即分享");
			dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {						
						public void run() {

							ArrayList<Byte> btl = new ArrayList<Byte>();
							OWRFile.writeInt(1, btl);
							OWRFile.writeFile(
									DRemberValue.PathBase + "share_tip.o", btl);
							
							
						}
					}).start();
					
					
				}
			});
			
			dialog.setOnCancelButtonClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					
				}
			});
			
			dialog.setOnOtherButtonClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(shareEvent!=null){
						shareEvent.onShareEvent();
					}
				}
			});
			
			if(dialog!=null){
				if(!dialog.isShowing()){
					dialog.show();
				}
			}
		}
	}
	
	public interface ShareEvent{
		public void onShareEvent();
	}
}
