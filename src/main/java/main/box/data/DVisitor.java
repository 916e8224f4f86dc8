/*
 * Represents one visitor entry built either from plain values or from JSON. The visit time is a
 * seconds timestamp string, turned into a day label and an HH:mm string for display. The head
 * image follows the same load and fallback rules as the other data classes, with commentHeadImage
 * as the placeholder. In the JSON constructor each key is read in its own try block, so a missing
 * key leaves only that field at its default of "" or -1.
 */
package main.box.data;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DVisitor {
	  public int  gindex = -1;
	  public String  userId = "";
	  public String  userName = "";
	  public String  visitTime = "";
	  public String  headPath = "";
	  public String date = "";
	  public String time = "";
	  
	  public DVisitor(int _gindex,String _userId,String _userName,String _visitTime,String _headPath) {
		 gindex = _gindex;
		 userId = _userId;
		 userName = _userName;
		 visitTime = _visitTime;
		 // A null or non-numeric visit time makes both helpers catch the parse error and return
		 // "".
		 this.date = dateChange(visitTime);
		 this.time = timeChange(visitTime);
		 headPath = _headPath;
	}
	  
	public Bitmap bitmap;
	
	public DVisitor(JSONObject o) {
		try {
		  gindex = o.getInt("gindex");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
		  userId = o.getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
		  userName = o.getString("userName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
		  visitTime = o.getString("visitTime");
		  // date and time are derived only after visitTime was read, so a missing "visitTime"
		  // leaves all three as "".
		  this.date = dateChange(visitTime);
		  this.time = timeChange(visitTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
		  headPath = o.getString("userImg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** * 清空Bitmap */
	public   void  ClearBitmap() {
	    DisposeBitmap();
	    bitmap = DRemberValue.commentHeadImage;
	}
	/** * 释放bitmap的内存 */ 
	public   void  DisposeBitmap() {
	    // The shared LoadBitmap and commentHeadImage are kept. Any other bitmap is recycled and
	    // replaced by commentHeadImage.
	    if  (!(bitmap == DRemberValue.LoadBitmap) && !(bitmap == DRemberValue.commentHeadImage)) {
	        if  (bitmap!= null && !bitmap.isRecycled()) 
	            bitmap.recycle();
	        bitmap = DRemberValue.commentHeadImage;
	    }
	}
	
	/** * 判断内存: 判断当前网络环境-->本地已经加载了bitmap或是没有加载; 
	 * 直接返回SD卡数据-->返回内存数据 
	 */
	public Bitmap GetBitmap(){
	    // When online, a placeholder, null or recycled bitmap triggers a reload from headPath;
	    // offline goes straight to UseBitmap.
	    if  (!DRemberValue.HaveWeb) {
	        	 return UseBitmap();
	    }   
	    else {
	        if ((bitmap == DRemberValue.commentHeadImage)||bitmap == null || bitmap.isRecycled())
	            LoadBitmap();
	        return  UseBitmap();
	    }
	}
	
	/**
	 * 加载头像，失败时使用默认头像
	 */
	public void LoadBitmap(){
		Bitmap newBitmap = RCache.LoadBitmap(headPath);
		// A null result stores the placeholder, so the next online GetBitmap retries the load.
		bitmap = (newBitmap==null)?DRemberValue.commentHeadImage:newBitmap;
		
	}
	/**
     * @return 返回图片 */
	public Bitmap UseBitmap(){
    	//异常处理
    	if (bitmap == null||bitmap.isRecycled())
    		bitmap = DRemberValue.commentHeadImage;
    	return bitmap;
    }
	
	/**
	 * Compares the calendar year, month and day of the timestamp with now, then with yesterday.
	 * Same day gives "今日", the previous day gives "昨日", any other day this year gives "MM-dd", and
	 * an earlier year gives "yy-MM-dd". All of these use the default time zone.
	 */
	public  String dateChange(String ctimeStamp)
	{
		String date = "";
		try {
			  // Multiplying by 1000 turns seconds into milliseconds, e.g. "1500000000" becomes
			  // 1500000000000. Non-numeric input throws, is caught, and "" is returned.
			  long timeStamp = Long.valueOf(ctimeStamp)*1000;
              Calendar c = Calendar.getInstance();  
              c.setTimeInMillis(timeStamp);  
              
              Calendar now = Calendar.getInstance();  
              Calendar yesterday = Calendar.getInstance();
              // Subtracting through Calendar rolls back across month and year ends, so on the
              // first of a month yesterday falls in the previous month.
              yesterday.add(Calendar.DAY_OF_MONTH, -1);
			  //如果是今天
			  if((c.get(Calendar.YEAR) == now.get(Calendar.YEAR))
				  &&(c.get(Calendar.MONTH) == now.get(Calendar.MONTH))
				  &&(c.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH))) {
				  date = "今日";
			  }
			  //如果是昨天
			  else if((c.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR))
					  &&(c.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH))
					  &&(c.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH))){
				  date = "昨日";
			  }
			  //如果是今年
			  else if((c.get(Calendar.YEAR) == now.get(Calendar.YEAR))) {
				  // format receives the millisecond count, which is boxed to a Long; DateFormat
				  // accepts a Number and treats it as epoch milliseconds.
				  date = new SimpleDateFormat("MM-dd").format(timeStamp);//格式化发布时间 
			  } else {
			  date = new SimpleDateFormat("yy-MM-dd").format(timeStamp);//格式化发布时间 
			  }
		}catch(Exception e) {
			e.printStackTrace();
		}	
		return date;
	}
	
	/**
	 * Gives 24-hour "HH:mm" in the default time zone for a seconds timestamp; bad input yields "".
	 */
	public String timeChange(String ctimeStamp)
	{
		String time = "";
		try {
			  long timeStamp = Long.valueOf(ctimeStamp)*1000;
			  time = new SimpleDateFormat("HH:mm").format(timeStamp);//格式化发布时间 
		}catch(Exception e) {
			e.printStackTrace();
		}
		return time;
	}
}
