/*
 * Holds one game entry from JSON, with a like count, and its thumbnail, which starts as the shared
 * DRemberValue.LoadBitmap. GetBitmap fetches the real image from RCache by picPath only while
 * DRemberValue.HaveWeb is true. UseBitmap swaps a null or recycled bitmap for the placeholder.
 * DisposeBitmap recycles a loaded image once the field points back to the placeholder.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 一个新游戏类
 */
public class DGameDataFirstNoEditor 
{
	/**
	 * 数据
	 */
	public String 				gindex; 				//索引
	public String 				gname;					//游戏名称
	public String 				fv_times;					//点赞数量
	public String 				picPath;				//图片路径
	public String 				org_encode_sub_array_key; 			//索引串
	/**
	 * 位图
	 */
	public Bitmap				bitmap; 				//图片
	
	
	//##############################################构造
	public DGameDataFirstNoEditor(JSONObject jObj)
	{
		// A missing key stops parsing there: the earlier fields keep their values, and the later
		// ones, bitmap included, stay null.
		try 
		{
			gindex=				jObj.getString("gindex");
			gname=				jObj.getString("gname");
			fv_times=			jObj.getString("fv_times");

			// picPath keeps the '!640x360' suffix, and LoadBitmap passes it to RCache unchanged.
			picPath  =jObj.getString("real_thumb")+"!640x360";
			org_encode_sub_array_key = jObj.getString("org_encode_sub_array_key");
			bitmap = DRemberValue.LoadBitmap;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	//##############################################加载图片
	/**
	 * @note 释放Bitmap
	 */
	public void DisposeBitmap()
	{
		//有效
		if(bitmap!=DRemberValue.LoadBitmap)
		{
			if(bitmap==null||bitmap.isRecycled()==true)
			{
				bitmap = DRemberValue.LoadBitmap;
			}
			else
			{
				// The image is held in a local so the field can point back to the placeholder
				// before the old object is recycled.
				Bitmap ttbp = bitmap;
				bitmap = DRemberValue.LoadBitmap;
				ttbp.recycle();
			}
		}
	}
	
	/**
	 * @note 清除Bitmap
	 */
	public void ClearBitmap()
	{
		DisposeBitmap();
		bitmap = DRemberValue.LoadBitmap;
	}
	
	
	/**
	 * @note 加载Bitmap，如果没有就加载这个
	 */
	public void LoadBitmap()
	{
		bitmap = RCache.LoadBitmap(picPath);
		if(bitmap==null)
		{
			bitmap = DRemberValue.LoadBitmap;
		}
	}
	/**
	 * @note Bitmap返回try
	 * @return 位图
	 */
	public Bitmap UseBitmap()
	{
		if(bitmap==null||bitmap.isRecycled()==true)
		{
			bitmap = DRemberValue.LoadBitmap;
		}
		return bitmap;
	}
	/**
	 * @note 获得Bitmap
	 * @return 位图
	 */
	public Bitmap GetBitmap()
	{
		Bitmap map;
		if(DRemberValue.HaveWeb==false)
		{
			map = UseBitmap();
		}
		else
		{
			// Any state without a real image counts as unloaded and goes to RCache again.
			if(bitmap==DRemberValue.LoadBitmap 
			||bitmap==null
			||bitmap.isRecycled()==true)
			{
				LoadBitmap();
			}
			map = UseBitmap();
		}
		return map;
	}
	//##############################################
	
}
