/*
 * Shows a reusable six-slot item dialog with game actions, binding a click listener to each slot
 * index before filling in the titles. The first show overload serves a game detail page: slot 1
 * opens the comment screen, slot 2 adds a praise, and the checkbox saves the "game_over_tip" flag.
 * The second overload serves the downloaded-games list: slots 0 to 5 start, comment, praise,
 * re-download, update or delete the game at a list position. Each overload does nothing while the
 * dialog is already visible.
 */
package main.poplayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.gc.materialdesign.views.CheckBox;
import com.gc.materialdesign.widgets.DialogItemsSelect;

import java.io.File;
import java.util.List;

import main.alone.AGameDetailTabDetail;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.box.control.adapter.BCMyGameItem;
import main.box.data.DDownFileList;
import main.box.data.DDownOverData;
import main.box.data.DRemberValue;
import main.box.logical.LPraise;
import main.box.root.GameLocalInfor;
import main.rbrs.OWRFile;

/**
 * @info 游戏功能提示框
 *
 */
public class AGameFunction 
{
	/**
	 * Click handlers cast this to Activity to call startActivityForResult, so it must be an
	 * Activity.
	 */
	private Context mContext=null;
	/**
	 * Built once in the constructor and reused, so every show call binds its listeners again on
	 * the same dialog.
	 */
	private DialogItemsSelect gameFunction;
	
	public AGameFunction(Context context)
	{
		mContext=context;
		gameFunction=new DialogItemsSelect(mContext, "",null);
	}
	
	public void show(final int gindex,String title,final AGameDetailTabDetail layout)
	{
		// Skipping a visible dialog keeps listeners and items from being replaced while the user
		// can see them.
		if (!gameFunction.isShowing()) 
		{
			//dialog控件item硬编码使用
			String[] items = {"", "去评论", "点赞", "", "",""};
			//设置数据 
			gameFunction.setOnClickEvent(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(mContext, CommentReplyActivity.class);
					intent.putExtra("gindex", String.valueOf(gindex));
					// Both this screen and the comment button in the list variant open the comment screen
					// with type 18 and request code 18, so the comment result comes back under 18.
					intent.putExtra("index", -1);
					intent.putExtra("type", 18);
					((Activity)mContext).startActivityForResult(intent, 18);
				}
			},1);
			// Only slots 1 and 2 get listeners in this overload, which matches the only two
			// non-empty item texts.
			gameFunction.setOnClickEvent(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					LPraise PraiseControl=new LPraise(0,mContext,gindex);
					// With a detail layout, the praise result is shown on that page's praise text
					// and image views; without one, the praise is added with no views.
					if (layout!=null) 
					{
						PraiseControl.AddPriase(layout.praiceTextView, layout.praiceImageView);
					}
					else
					{
						PraiseControl.AddPriase();
					}
					
					
				}
			},2);
			// Stores "1" when checked and "0" when unchecked, so the saved value follows the last
			// state of the box.
			gameFunction.setOnCheckEvent(new CheckBox.OnCheckListener() {
				
				@Override
				public void onCheck(boolean check) {
					Log.d("WEB", "check"+check);
					if (check) 
					{
						GameLocalInfor.getInstance().SetGameInfor("game_over_tip", "1");
					}
					else
					{
						GameLocalInfor.getInstance().SetGameInfor("game_over_tip", "0");
					}
				}
			});
			gameFunction.show();// 显示数据选择
			
			gameFunction.initData(title, items,"下次不再显示");
		}
	}
	
	/**
	 * The gameList entries before downingCount are in-progress DDownFileList items and the rest
	 * are DDownOverData, so the same index reads a different type depending on where it falls.
	 */
	public void show(final DDownOverData overData,final int index,boolean isInstall,final BCMyGameItem bcItem,final int downingCount,final List<Object> gameList)
	{
		if (!gameFunction.isShowing()) 
		{
			String[] items = new String[6];
			// When installed, slot 3 reads re-download only if the game is not new, and slot 4
			// reads update only if it needs one. When not installed, only comment, praise and
			// delete have text, although all six slots still get listeners below.
			if(isInstall)
			{
			
				items[0] = "开始游戏";
				items[1] = "去评论";
				items[2] = "点赞";
				
				if(!overData.isNew && isInstall)
				{
					items[3]="重新下载";
				}
				else
				{
					items[3]="";
				}
				
				if(overData.isNeedUpdate && isInstall)
				{
					items[4] = "更新";
				}
				else
				{
					items[4] = "";
				}
				items[5] = "删除游戏";
			}
			else
			{///<@ 未安装
				items[0] ="";
				items[1] = "去评论";
				items[2] = "点赞";
				items[3]="";
				items[4] = "";
				items[5] = "删除游戏";
			}
			//设置数据 
			String title="";
			// Example: with downingCount 2, index 1 is cast to DDownFileList and index 3 to
			// DDownOverData for the title.
			if (index>=0&&index<downingCount) 
			{
				DDownFileList dilist=(DDownFileList)gameList.get(index);
				title=dilist.title;
			}
			else
			{
				title=((DDownOverData)gameList.get(index)).title;
			}
			
			///开始游戏
			gameFunction.setOnClickEvent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bcItem.startgame(overData);
				}
			}, 0);
			
			///去评论
			gameFunction.setOnClickEvent(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// The gindex is looked up from gameList when the click happens, using the same
					// rule as the title, rather than taken from overData.
					int tempGindex=0;
					if (index>=0&&index<downingCount) 
					{
						DDownFileList dilist=(DDownFileList)gameList.get(index);
						tempGindex=dilist.gindex;
					}
					else
					{
						tempGindex=((DDownOverData)gameList.get(index)).gindex;
					}
					Intent intent=new Intent();
					intent.setClass(mContext, CommentReplyActivity.class);
					intent.putExtra("gindex", String.valueOf(tempGindex));
					intent.putExtra("index", -1);
					intent.putExtra("type", 18);
					((Activity)mContext).startActivityForResult(intent, 18);
				}
			},1);
			
			///点赞
			gameFunction.setOnClickEvent(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					int tempGindex=0;
					if (index>=0&&index<downingCount) 
					{
						DDownFileList dilist=(DDownFileList)gameList.get(index);
						tempGindex=dilist.gindex;
					}
					else
					{
						tempGindex=((DDownOverData)gameList.get(index)).gindex;
					}
					LPraise PraiseControl=new LPraise(0,mContext,tempGindex);
					PraiseControl.AddPriase();
				}
			},2);
			
			///重新下载 -- 添加下载游戏
			gameFunction.setOnClickEvent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without gameData there is no picPath for the new task, so the user is told
					// to try again later.
					if(overData.gameData != null)
					{
						// Deletes the old game folder, queues a fresh download marked "1", drops
						// the game from the finished list by gindex, then reloads and redraws the
						// list.
						File oldFile=new File(overData.path);
						OWRFile.deleteDir(oldFile);
						DDownFileList fileList=new DDownFileList(overData.guid,""+overData.ver,overData.title,
								overData.msg, overData.image,overData.gameData.picPath,overData.gindex, "1");
						
						DRemberValue.dService.dwonMulControl.AddDownTask(fileList, false);
						DRemberValue.dService.dwonMulControl.removeOverListGame(overData.gindex);
						
						Toast.makeText(mContext, "任务添加成功。", Toast.LENGTH_LONG).show();
						bcItem.GetGameList();
						bcItem.notifyDataSetChanged();
					}
					else
					{
						Toast.makeText(mContext, "游戏数据加载中，请稍候再试。", Toast.LENGTH_LONG).show();
						
					}
				}
			}, 3);
			
			///更新
			gameFunction.setOnClickEvent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tips dialog is built on DRemberValue.BoxContext, and its callback
					// ignores isCanUpdate: it always closes the item's dialog and starts the
					// update.
					AUpdateGameFlowersTips bTips=new AUpdateGameFlowersTips(DRemberValue.BoxContext);
					bTips.show(overData.gindex);
					bTips.SetOnUpdateEvent(new AUpdateGameFlowersTips.UpdateEvent() {
						@Override
						public void onUpdateEvent(int isCanUpdate) 
						{
							bcItem.popDialog();
							bcItem.UpdateGame(overData);
						}
					});
				}
			}, 4);
			
			///删除游戏
			gameFunction.setOnClickEvent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes by list position, not by gindex.
					bcItem.deleteGame(index);
				}
			}, 5);
			gameFunction.show();// 显示数据选择

			// An empty check text is passed here, unlike the detail overload, which passes a
			// "don't show again" label.
			gameFunction.initData(title, items,"");
		}
	}
}
