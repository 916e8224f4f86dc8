/*
 * Holds one game-hall entry read from JSON, with its author, like count and thumbnail, which
 * starts as the shared DRemberValue.LoadBitmap. While DRemberValue.HaveWeb is true, GetBitmap asks
 * RCache for picPath whenever no real image is held. UseBitmap falls back to the placeholder for
 * null or recycled bitmaps. DisposeBitmap drops a loaded image without recycling it.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 一个新游戏类
 */
public class DGameFirstHall 
{
	/**
	 * 数据
	 */
	public String 				gindex; 				//索引
	public String 				gname;					//名称
	public String 				uname;					//作者名字
	public String 				fv_times;				//点赞
	public String 				picPath;				//图片路径
	/**
	 * The constructor never sets the if_ flags, so they stay false.
	 */
	public boolean 				if_new;					//是否新游戏
	public boolean 				if_fine;
	public boolean 				if_flower;
	public boolean 				if_complate;
	/**
	 * 位图
	 */
	public Bitmap				bitmap; 				//图片
	
	
	//##############################################构造
	public DGameFirstHall(JSONObject jObj)
	{
		// Parsing stops at the first missing key, so later fields and bitmap stay null.
		try 
		{
			gindex=	jObj.getString("gindex");
			gname=	jObj.getString("gname");
			fv_times=jObj.getString("fv_times");
			// picPath carries the '!230x130' suffix into the RCache lookup.
			picPath  =jObj.getString("real_thumb")+"!230x130";
			uname=	jObj.getString("uname");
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
			// A null or recycled image is simply replaced with the placeholder.
			if(bitmap==null||bitmap.isRecycled()==true)
			{
				bitmap = null;
				bitmap = DRemberValue.LoadBitmap;
			}
			else
			{
				bitmap = DRemberValue.LoadBitmap;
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
			// Reload only when the placeholder, null or a recycled image is held; otherwise the
			// cached object is returned.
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
