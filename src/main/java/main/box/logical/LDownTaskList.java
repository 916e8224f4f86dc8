/*
 * Singleton that holds the download queue in memory and mirrors each task as a file under PathBase
 * + "downtaskqueue/". addOneTask appends a task and writes its file, and readDownList rebuilds the
 * list from those files. The delete methods remove a task from the list and call its delete. Tasks
 * are matched by their int gindex, and downNextGame returns the first one whose status is 1.
 */
package main.box.logical;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.DWaitDownFileList;

/**
 * 逻辑类:下载队列
 * 用于下载的一系列逻辑.保存等待下载的队列
 * 
 *
 */
public class LDownTaskList {
	/**
	 * 单例模式
	 */
	private static LDownTaskList lDownTsskList;
	
	/**
	 * 文件保存地址
	 */
	public String path;
	/**
	 * 下载队列的列表
	 */
	public List<DWaitDownFileList> downTaskList;
	
	
	/**
	 * 初始化
	 */
	private LDownTaskList(){
		// The folder is created on first use so that later reads and writes of task files find it.
		this.downTaskList = new ArrayList<DWaitDownFileList>();
		this.path = DRemberValue.PathBase + "downtaskqueue/";
		
		File file = new File(path);
		if(!file.exists())file.mkdirs();
	}
	
	/**
	 * 获得单例对象
	 */
	public static LDownTaskList getInstance(){
		if(lDownTsskList==null){
			lDownTsskList = new LDownTaskList();
			return lDownTsskList;
		}
		return lDownTsskList;
	}
	
	/**
	 * 增加其中的一个任务
	 */
	public void addOneTask(DWaitDownFileList data){
		this.downTaskList.add(data);
		data.write();
	}
	
	/**
	 * 获得队列的总量
	 */
	public int getCountTask(){
		if(this.downTaskList!=null){
			return this.downTaskList.size();
		}else{
			return 0;
		}
	}
	
	/**
	 * 判断该游戏是否在下载队列里
	 * @param i 游戏的gindex
	 */
	public boolean isContainThisGame(int i){
		boolean isCan = false;
		for(int j = 0;j<this.downTaskList.size();j++){
			if(downTaskList.get(j).gindex==i){
				isCan = true;
				break;
			}
		}
		return isCan;
	}
	/**
	 * 开始下载下一个游戏
	 */
	public DWaitDownFileList downNextGame(){
		DWaitDownFileList data = null;
		// Returns null when no task has status 1; list order decides which waiting task comes
		// first.
		for(int i = 0;i<this.downTaskList.size();i++){
			if(downTaskList.get(i).status==1){
				data = downTaskList.get(i);
				break;
			}
		}
		return data;
	}
	
	/**
	 * 重新读取下载list
	 */
	public void readDownList(){
		// Entries are appended to the current list rather than replacing it, and only files whose
		// read returns true become tasks.
		File f = new File(path);
		String[] namList = f.list();
		for(int i= 0;i<namList.length;i++){
			DWaitDownFileList readData = new DWaitDownFileList();
			boolean item = readData.read(path+namList[i]);
			if(item){
				this.downTaskList.add(readData);
				readData = null;
			}
		}
	}
	
	/**
	 * 删除所有标记为删除的任务
	 */
	public void deleteTask(){
		// After a removal at i, i is decremented so the element that shifted into slot i is
		// checked too; for example, flagged tasks at 2 and 3 are both removed.
		for(int i = 0;i<downTaskList.size();i++){
			if(downTaskList.get(i).isDelete){
				downTaskList.get(i).delete();
				downTaskList.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * 删除其中的单一任务
	 * @param i 要删除游戏的gindex,不在队列中则不进行删除任务
	 */
	public void deleteTask(int i,String gindex){
		// If several tasks share the gindex, index ends at the last match, so only that task is
		// removed.
		int index=-1;
		for(int j = 0;j<downTaskList.size();j++){
			if(downTaskList.get(j).gindex==i){
				index=j;
			}
		}
		if(index>=0)deleteTask(index);
	}
	
	/**
	 * 删除其中的单一任务
	 * @param i 删除数据的Index号
	 * 
	 */
	private void deleteTask(int i){
		// Removes by list position; the caller passes an index already found in the list.
		downTaskList.get(i).delete();
		downTaskList.remove(i);
	}
	
	/**
	 * 删除单一对象
	 */
	public void deleteTask(DWaitDownFileList data){
		// Removal uses the list's equals match on the object, and the task's delete runs whether
		// or not it was in the list.
		this.downTaskList.remove(data);
		data.delete();
	}
	
	/**
	 * 重置删除的标志位
	 */
	public void resetDeleteTask(){
		for(int i = 0;i<downTaskList.size();i++){
			downTaskList.get(i).isDelete = false;
		}
	}
	
	/**
	 * Write list data
	 */
	public void writeDownList(){
		for(DWaitDownFileList data:this.downTaskList){
			data.write();
		}
	}
	
	
}
