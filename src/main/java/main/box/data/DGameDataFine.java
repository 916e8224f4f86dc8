/*
 * Holds one game entry read from JSON and its thumbnail, which starts as the shared placeholder
 * DRemberValue.LoadBitmap. When DRemberValue.HaveWeb is true, GetBitmap swaps the placeholder for
 * RCache.LoadBitmap(picPath). UseBitmap falls back to the placeholder for a null or recycled
 * image, and DisposeBitmap puts it back without recycling.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 一个新游戏类
 */
public class DGameDataFine 
{
	/**
	 * 数据
	 */
	public String 				gindex;					//游戏下标
	public String 				gname;					//游戏名称
	public String 				authorUname;			//作者的名字
	public String 				picPath;				//图片路径
	public String 				fvTimes;				//点赞次数
	public String 				flower;					//鲜花
	public String 				starTimes;				//星星数量
	public String 				wordSum; 				//字数
	public String 				playTimes; 				//游玩次数
	public String 				org_encode_sub_array_key; 			//索引串
	/**
	 * 位图
	 */
	private Bitmap				bitmap; 				//图片
	
	
	//##############################################构造
	public DGameDataFine(JSONObject jObj)
	{
		// Keys are read in order, so the first missing key throws and leaves that field and every
		// later one null, bitmap included.
		try 
		{
			gindex=	jObj.getString("gindex");
			gname=	jObj.getString("gname");
			

			// The suffix becomes part of picPath, so it is also part of the key passed to RCache.
			picPath  =jObj.getString("real_thumb")+"!230x130";
			fvTimes = jObj.getString("fv_times");
			
			wordSum	= jObj.getString("word_sum");
			playTimes = jObj.getString("play_times");
			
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
		// The placeholder is shared, so it is matched by identity and never replaced here.
		if(bitmap!=DRemberValue.LoadBitmap)
		{
			//有效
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
			// Only the placeholder, null or a recycled image triggers a reload; a loaded live
			// bitmap is reused.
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
