/*
 * Shows downloads under two radio tabs, finished games from DRemberValue.DownGameList and active
 * tasks from dService.DownFileList, which share one ListView whose adapter is swapped when the tab
 * changes. A daemon thread posts to a handler once a second, and the handler refreshes the
 * active-task adapter. The thread is started in Init or when the view is attached, and it is
 * replaced by a new unstarted thread on detach. A long press asks for confirmation, then removes
 * the entry and deletes its folder under PathBase on a background thread. SetMakeLayout must run
 * before Init, which looks up the inflated views.
 */
package main.box;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import java.io.File;

import main.box.control.BCDownOverList;
import main.box.control.BCDowningList;
import main.box.data.DRemberValue;
import main.opalyer.R;

public class BDownGame extends RelativeLayout implements AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener {
	private MainActive main;
	private LayoutInflater inflater;
	private Context mContext;
	private RadioButton downOver;
	private RadioButton downing;
	private BCDownOverList downoverList;
	private BCDowningList dowingList;
	private ListView list;
	public BDownGame(Context context) {
		super(context);
		// Marks the first ticking thread as a daemon; onDetachedFromWindow does the same for each
		// replacement.
		updateThread.setDaemon(true);
		this.mContext=context;
	}
	public void SetMakeLayout(LayoutInflater li,MainActive main1){
		this.inflater=li;
		this.main=main1;		
		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		LinearLayout rl=(LinearLayout) (inflater.inflate(R.layout.box_downgame,null)).findViewById(R.id.b_downgame_main);
		this.addView(rl,rlp);		
	}
	public void Init(){
		downOver=(RadioButton) findViewById(R.id.down_button1);
		downing=(RadioButton) findViewById(R.id.down_button2);
		downing.setOnCheckedChangeListener(this);
		downOver.setOnCheckedChangeListener(this);
		list=(ListView)main.findViewById(R.id.down_list);
		list.setOnItemLongClickListener(this);
		// IsGameList remembers the last tab; setChecked fires onCheckedChanged, which builds the
		// matching adapter.
		if(DRemberValue.IsGameList){
			downOver.setChecked(true);
		}else{
			downing.setChecked(true);
		}
		// onAttachedToWindow starts the thread only while its state is still NEW, so a thread
		// already started here is not started again there.
		updateThread.start();
	}
	public void InitOverGame(){
		this.dowingList=null;
		this.downoverList=null;
		downoverList=new BCDownOverList(mContext,DRemberValue.DownGameList);
		list.setAdapter(null);
		list.setAdapter(downoverList);
	}
	public void InitDonwGame(){
		this.dowingList=null;
		this.downoverList=null;
		dowingList=new BCDowningList(mContext);
		list.setAdapter(null);
		list.setAdapter(dowingList);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// The radio button being unchecked also fires with arg1 false; skipping it means each
		// switch builds exactly one adapter.
		if(arg1){
			if(arg0.getId()==R.id.down_button1){//已完成列表
				DRemberValue.IsGameList=true;
				InitOverGame();				
			}else if(arg0.getId()==R.id.down_button2){//下载列表
				DRemberValue.IsGameList=false;
				InitDonwGame();
			}
		}
	}
	//固定刷新器
	final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only the active-task adapter is refreshed; on the finished tab dowingList is null,
			// so the tick does nothing.
			if(list!=null&&dowingList!=null&&list.getAdapter()!=null){
				dowingList.notifyDataSetChanged();
			}			
		}
	};
	/**
	 * Ticks at 1 s until interrupted. Other exceptions are swallowed so the ticking
	 * continues.
	 */
	Runnable updateList = new Runnable() {
		@Override
		public synchronized void run() {
			while(true){
				try {
					Thread.sleep(1000);				
					Message message = handler.obtainMessage();
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
				}
			}
		}
	};
	private Thread updateThread= new Thread(updateList);
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(list!=null&&updateThread.getState()==Thread.State.NEW){
			updateThread.start();
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The interrupt makes run return through InterruptedException, pending ticks are dropped,
		// and a fresh thread waits for the next attach, since a finished Thread cannot be
		// restarted.
		updateThread.interrupt();
		handler.removeCallbacksAndMessages(null);
		updateThread=new Thread(updateList);
		updateThread.setDaemon(true);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		// The position is captured at long-press time for use in the dialog callbacks.
		final int index=arg2;
		if(downOver.isChecked()){
			new AlertDialog.Builder(main).setTitle("是否删除《"+DRemberValue.DownGameList.get(index).title+"》？")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The folder PathBase + title + "/" is deleted on a daemon thread while the
					// entry leaves the list at once.
					Thread thread=new Thread(new DelFile(DRemberValue.PathBase+DRemberValue.DownGameList.get(index).title+"/"));
					thread.setDaemon(true);
					thread.start();
					DRemberValue.DownGameList.remove(index);				
					downoverList.notifyDataSetChanged();
				}
			})
			.setNegativeButton("否", null).show();
		}else{
			new AlertDialog.Builder(main).setTitle("是否删除下载任务《"+DRemberValue.dService.DownFileList.get(index).title+"》？")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Thread thread=new Thread(new DelFile(DRemberValue.PathBase+DRemberValue.dService.DownFileList.get(index).title+"/"));
					thread.setDaemon(true);
					thread.start();
					// Drops the download thread whose name equals the task GUID, and stops
					// iterating right after the removal.
					for(Thread dThread:DRemberValue.dService.GetGameThread()){
						if(dThread.getName().equals(DRemberValue.dService.DownFileList.get(index).GUID)){
							DRemberValue.dService.GetGameThread().remove(dThread);
							break;
						}
					}
					DRemberValue.dService.DownFileList.remove(index);
					// Saves the shortened task list.
					DRemberValue.WriteDownList();
					dowingList.notifyDataSetChanged();
				}
			})
			.setNegativeButton("否", null).show();
		}
		return true;
	}	
	private class DelFile implements Runnable{
		String path;
		public DelFile(String path){
			this.path=path;
		}
		@Override
		public void run() {
			// Deletes depth-first: a file is deleted at once, an empty or unlistable directory is
			// deleted directly, and otherwise the children go first and then the directory. A path
			// that does not exist is neither a file nor a directory, so nothing happens.
			File fdir=new File(path);
	  		RecursionDeleteFile(fdir);		
		}
		/***
		* 递归删除文件或文件夹
		* @param file 要删除的文件或文件夹
		*/
		public void RecursionDeleteFile(File file){
			//判断是否是文件
			if(file.isFile()){
				//删除文件   
				file.delete();
				return;   
			} 
			//判断是否是空目录
			if(file.isDirectory()){
				File[] childFile = file.listFiles();
			    if(childFile == null || childFile.length == 0){  
			        file.delete();   
			        return;
			    }
			    //删除子文件
			    for (File f : childFile) {  
			    	RecursionDeleteFile(f);   
			    }
			    //删除当前文件夹   
			    file.delete();   
			}
		   return;   
		 }
	}
}
