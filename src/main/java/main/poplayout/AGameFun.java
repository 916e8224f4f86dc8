/*
 * Shows a three-action menu for one comment in a list: copy its text, reply to it, or open its
 * author's page. One DialogItemsSelect is built in the constructor and reused. Each show call
 * registers the three handlers again for the given index and list, then shows the dialog and fills
 * it from id and the labels.
 */
package main.poplayout;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gc.materialdesign.widgets.DialogItemsSelect;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.DGameComment;

/**
 * 游戏评论弹窗
 *
 */
public class AGameFun{
	private DialogItemsSelect gameFunction;
	private Context mContext;
	
	public AGameFun(Context mContext) {
		this.mContext = mContext;
		gameFunction = new DialogItemsSelect(this.mContext, "", null);
	}
	
	public void show(final int index, String id, final List<DGameComment> commentList) {
		// Does nothing for an index outside the list or while the menu is open, so a visible menu
		// keeps its handlers.
		if(index >= 0 && index < commentList.size() && !gameFunction.isShowing()) {
		// Labels 0, 1 and 2 match the handler slots registered below; each handler reads
		// commentList.get(index) when tapped.
		String[] item = new String[]{"复制", "回复", "查看 " + commentList.get(index).username};
		
		/**复制文本内容*/
		gameFunction.setOnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setText(commentList.get(index).content.trim());
			}
		}, 0);
		
		/**回复评论*/
		gameFunction.setOnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, MainAlone.class);
				intent.putExtra("username", commentList.get(index).username);
				intent.putExtra("gindex", commentList.get(index).gindex);
				intent.putExtra("type", 18);
				((MainAlone)mContext).startActivityForResult(intent, 18);
				
			}
		}, 1);
		/**查看此用户*/
		gameFunction.setOnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_ = new Intent();
				intent_.setClass(mContext, MainAlone.class);
				intent_.putExtra("type", 28);
				intent_.putExtra("gname", commentList.get(index).username);
				intent_.putExtra("uid", commentList.get(index).uid);
				mContext.startActivity(intent_);
			}
		}, 2);
		
		gameFunction.show();
		gameFunction.initData(id, item, "");
		}
	}
	
}
