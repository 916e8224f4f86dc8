/*
 * Shows a three-entry dialog for a message: reply to the sender, view the game, or view the
 * sender. Each entry opens MainAlone with a different type extra (18, 0 or 28) and its own extras,
 * and nothing happens while the dialog is already showing.
 */
package main.poplayout;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gc.materialdesign.widgets.DialogItemsSelect;

import java.util.ArrayList;

import main.alone.MainAlone;
import main.box.data.DRemberValue;

/**
 * @info 消息回复提示框
 *
 */
public class AMessageReply{

	/**
	 * The reply handler casts this to MainAlone, so it must be that activity for slot 0 to work.
	 */
	private Context mContext=null;
	private DialogItemsSelect gameFunction;
	
	public AMessageReply(Context context)
	{
		mContext=context;
		gameFunction=new DialogItemsSelect(mContext, "",null);
	}
	

	public void show(final int index,final int gindex,
			final int uid, final String userName, final String gameTitle)
	{
		if (!gameFunction.isShowing()) 
		{
			String[] items = {"回复 " + userName, "查看 " + gameTitle, "查看 " + userName};
			//设置数据 
			gameFunction.setOnClickEvent(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					//弹出回复界面
					Intent intent=new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("username", userName);
					intent.putExtra("gindex", gindex);
					// The reply screen is started for a result under request code 18, matching its
					// type.
					intent.putExtra("type", 18);
					((MainAlone)mContext).startActivityForResult(intent, 18);
				}
			},0);
			gameFunction.setOnClickEvent(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					//游戏详情
					Intent intent=new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("gindex", gindex);
					// Resets the shared game-detail state first (no vote, tab 0, counts -1 with
					// empty lists), so the detail screen does not show data left from a previous
					// game.
					DRemberValue.gameVote=null;
			        DRemberValue.gameDetailTab=0;
			        DRemberValue.commentCount = -1;
			        DRemberValue.commentList =new ArrayList<>();
			        DRemberValue.competitiveCount = -1;
			        DRemberValue.competitiveList= new ArrayList<>();
					mContext.startActivity(intent);
				}
			},1);
			gameFunction.setOnClickEvent(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					//查看玩家信息
					Intent intent=new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 28);
					intent.putExtra("gname", userName);
					intent.putExtra("uid", uid);
					mContext.startActivity(intent);
				}
			},2);
			gameFunction.show();// 显示数据选择

			// The dialog title is always the fixed app name, whatever the message.
			gameFunction.initData("橙光游戏", items, "");
		}
	}
	
}
