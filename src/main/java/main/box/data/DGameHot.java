/*
 * Holds one hot-list entry read from JSON, which is either a plain link or a game with a
 * thumbnail. Link entries have gindex "-1" and only url set. Game entries get a name, likes,
 * picPath and a key. The image is fetched through RCache by GetBitmap when DRemberValue.HaveWeb is
 * true, and UseBitmap falls back to the shared DRemberValue.LoadBitmap.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 一个新游戏类
 */
public class DGameHot 
{
	/**
	 * 数据
	 */
	public String 				gname;					//游戏名称
	public String 				gindex; 				//游戏下标
	public String 				fvTimes;				//点赞次数
	public String 				picPath;				//图片路径
	public String 				org_encode_sub_array_key; 			//索引串
	public String 				url;					//URL
	/**
	 * 位图
	 */
	public Bitmap				bitmap; 				//图片
	
	
	//##############################################构造
	public DGameHot(JSONObject jObj)
	{
		// bitmap is not set here and starts null, so the first GetBitmap call treats it as
		// unloaded.
		try 
		{
			gindex=	jObj.getString("gindex");
			// For "-1" only url is read, so picPath stays null for link entries.
			if(gindex.equals("-1")==true)
			{
				url=jObj.getString("url");
			}
			else
			{
				gname=	jObj.getString("gname");
				picPath  =jObj.getString("real_thumb")+"!230x130";
				fvTimes = jObj.getString("fv_times");
				org_encode_sub_array_key = jObj.getString("org_encode_sub_array_key");
			}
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
				// The placeholder is stored first and the old image is recycled afterwards, so the
				// field never refers to a recycled bitmap.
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
			// Reload only when no real image is held; with HaveWeb false, UseBitmap returns the
			// placeholder.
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
