/*
 * Describes one queued download task that saves itself to a file named by guid with ".oge" under
 * DRemberValue.PathBase plus "downtaskqueue/". write and read go through OWRFile in one fixed
 * field order, starting with the "dotask" marker. The full constructor stamps addTime and sets
 * status to 1, while the empty one is meant for filling through read. The cover image uses
 * DRemberValue.LoadBitmap as its placeholder and is reloaded from picPath through RCache when
 * online.
 */
package main.box.data;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import main.box.root.RCache;
import main.rbrs.OWRFile;

public class DWaitDownFileList {
	public String guid;
	public String ver;
	public String path;
	public String title;
	public String msg;
	public Bitmap bitmap;
	public String picPath;
	public int gindex;
	public String addTime;
	public int status = -1;
	public boolean isDelete = false;
	
	public static final String  childFile = "downtaskqueue/";
	public static final String MS = "dotask";
	public String qualityOph = "0";
	public String qualityOpl = "0";
	
	public DWaitDownFileList() {}
	
	public DWaitDownFileList(String _guid,String _ver,String _title,String _msg,Bitmap _bitmap,String _picPath,int _gindex,String _qualityOph,String _qualityOpl) {
		guid = _guid;
		ver = _ver;
		title = _title;
		msg = _msg;
		bitmap = _bitmap;
		picPath = _picPath;
		gindex = _gindex;
		
		// The stamp is stored as text in "yy-MM-dd HH:mm:ss" and written to the file unchanged.
		SimpleDateFormat formatter = new SimpleDateFormat ("yy-MM-dd HH:mm:ss", Locale.CHINA);
		Date curDate = new Date(System.currentTimeMillis());
		addTime = formatter.format(curDate);
		
		status = 1;
		
		path = DRemberValue.PathBase+childFile+guid+".oge";
		this.qualityOph = _qualityOph;
		this.qualityOpl =_qualityOpl;
	}
	
	/** * 清空Bitmap */
	public   void  ClearBitmap() {
	    DisposeBitmap();
	    bitmap = DRemberValue.LoadBitmap;
	}
	
	/** * 释放bitmap的内存 */ 
	public   void  DisposeBitmap() {
	    // Replaces any bitmap other than LoadBitmap with LoadBitmap; recycle is never called here.
	    if  (!(bitmap == DRemberValue.LoadBitmap)) {
	        if  (bitmap!= null && !bitmap.isRecycled()) 
	            bitmap = null;
	        bitmap = DRemberValue.LoadBitmap;
	    }
	}
	
	/** * 判断内存: 判断当前网络环境-->本地已经加载了bitmap或是没有加载; 
	 * 直接返回SD卡数据-->返回内存数据 
	 */ 
	public  Bitmap GetBitmap(){
	    if  (!DRemberValue.HaveWeb) {
	    	 return  UseBitmap();
	    }   
	    else { //有网络
	 
	    	// When online, the placeholder, null or a recycled bitmap triggers a reload from
	    	// picPath.
	    	if ((bitmap == DRemberValue.LoadBitmap)||bitmap == null || bitmap.isRecycled())
	    		LoadBitmap();
	    	return  UseBitmap();
	    }
	}
	
	/**
	 * 加载图片，失败时使用默认图片
	 */
	public void LoadBitmap(){
		Bitmap newBitmap = RCache.LoadBitmap(picPath);
		bitmap = (newBitmap==null)?DRemberValue.LoadBitmap:newBitmap;
	}
	
	 /**
     * @return 返回图片 */
	public Bitmap UseBitmap(){
    	//异常处理
    	if (bitmap == null||bitmap.isRecycled())
    		bitmap = DRemberValue.LoadBitmap;
    	return bitmap;
    }
	
	
	
	/**
	 * Removes only the file at path; the fields in memory are left as they are.
	 */
	public void delete(){
		File file = new File(path);
		if(file.exists()){
			file.delete();
		}
	}
	
	//显示传过来一个绝对路径
	public boolean read(String path){
		boolean result = false;
		try {
			OWRFile file = new OWRFile(path);
			String ms = file.readMs();
			if (!ms.equals(MS)) {
				return result;
			}
			this.path = path;
			guid = file.read_string();
			ver = file.read_string();
			title = file.read_string();
			msg = file.read_string();
			picPath = file.read_string();
			gindex = file.read_int32();
			addTime = file.read_string();
			status = file.read_int32();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The field order must match read exactly: marker, guid, ver, title, msg, picPath, gindex,
	 * addTime, status. The quality fields and the bitmap are not saved. The bytes go to the
	 * current path.
	 */
	public  void write(){
		ArrayList<Byte> array = new ArrayList<Byte>();
		OWRFile.writeMs(MS, array);
		OWRFile.writeString(guid, array);
		OWRFile.writeString(ver, array);
		OWRFile.writeString(title, array);
		OWRFile.writeString(msg, array);
		OWRFile.writeString(picPath, array);
		OWRFile.writeInt(gindex, array);
		OWRFile.writeString(addTime, array);
		OWRFile.writeInt(status, array);
		Log.d("WEB", "path"+path);
		OWRFile.writeFile(path, array);
	}
	
	
}
