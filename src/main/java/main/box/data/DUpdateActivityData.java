/*
 * Holds the update notice and activity notice parsed from one JSON object, plus an activity image
 * kept with the shared placeholders from DRemberValue. GetBitmap fetches through RCache only when
 * online and the held image is the placeholder, null or recycled. UseBitmap swaps in
 * commentHeadImage for a null or recycled bitmap. DisposeBitmap and ClearBitmap release a loaded
 * image and fall back to the same placeholder.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DUpdateActivityData {
	public String curVer;		//最新的版本号
	public String forceSwitch = "0";	//是否强制更新
	public String tip;			//强制更新时显示哪个内容的窗体
	public String []updateContent;	//更新内容
	public String boxSize;		//更新大小
	public String appDownUrl;	//更新下载地址
	public String autoPopwinSwitch = "0";//打开编辑框时自动弹出新活动面板
	public String aTitle;
	public String aContent;
	public String imageUrl;
	public String activityUrl;
	public String isNotice;
	public String confirmText;
	
	public Bitmap bitmap;
	
	/**
	 * Keys are read in order and the first missing one ends parsing. For example, if "tip" is
	 * absent, curVer and forceSwitch are set, while updateContent, boxSize and every activity
	 * field stay null.
	 */
	public DUpdateActivityData(JSONObject updateRoot) {
		try {
			curVer = updateRoot.getString("client_ver");
			forceSwitch = updateRoot.getString("force_switch");
			tip = updateRoot.getString("tip");
			JSONArray uJsonArray = updateRoot.getJSONArray("update_tips");
			// Sized to "update_tips", so an empty JSON array gives a zero-length array rather than
			// null.
			updateContent = new String[uJsonArray.length()];
			for (int i = 0; i < uJsonArray.length(); i++) {
				updateContent[i] = uJsonArray.getString(i);
			}
			boxSize = updateRoot.getString("box_size");
			appDownUrl = updateRoot.getString("down_url");
			
			//新活动以及公告
			autoPopwinSwitch = updateRoot.getString("auto_popwin_status");
		    aTitle = updateRoot.getString("title");
		    aContent = updateRoot.getString("content");
		    imageUrl = updateRoot.getString("image_url");
		    activityUrl = updateRoot.getString("activity_url");
		    isNotice = updateRoot.getString("is_notice");	//是否是公告
		    confirmText =  updateRoot.getString("confirm");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/** * 清空Bitmap */
	public   void  ClearBitmap() {
	    DisposeBitmap();
	    // Needed because DisposeBitmap leaves a held LoadBitmap untouched; this line still
	    // replaces it with commentHeadImage.
	    bitmap = DRemberValue.commentHeadImage;
	}
	
	/** * 释放bitmap的内存 */ 
	public  void  DisposeBitmap() {
	    // The shared LoadBitmap is never recycled here. Any other bitmap, except the shared
	    // commentHeadImage, is recycled and then replaced by commentHeadImage.
	    if  (!(bitmap == DRemberValue.LoadBitmap)) {
	        if  (bitmap!= null && bitmap != DRemberValue.commentHeadImage && !bitmap.isRecycled()) 
	            bitmap.recycle();
	        bitmap = DRemberValue.commentHeadImage;
	    }
	}
	
	/** * 判断内存: 判断当前网络环境-->本地已经加载了bitmap或是没有加载; 
	 * 直接返回SD卡数据-->返回内存数据 
	 */ 
	public  Bitmap GetBitmap(){
	    // Offline never fetches; it returns whatever is held, or the placeholder.
	    if  (!DRemberValue.HaveWeb) {
	    	 return  UseBitmap();
	    }   
	    else { //有网络
	    	if ((bitmap == DRemberValue.commentHeadImage)||bitmap == null || bitmap.isRecycled())
	    		LoadBitmap();
	    	return  UseBitmap();
	    }
	}

	/**
	 * 加载图片，失败时使用默认图片
	 */
	public void LoadBitmap(){
		Bitmap newBitmap = RCache.LoadBitmap(imageUrl);
		// A failed load stores the placeholder, so the next online GetBitmap sees it and tries
		// again.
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
}
