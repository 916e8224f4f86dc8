/*
 * Holds one featured entry from JSON, including author and weight, and its thumbnail, which starts
 * as the shared DRemberValue.LoadBitmap. GetBitmap loads the real image through RCache only when
 * DRemberValue.HaveWeb is true, and UseBitmap returns the placeholder for a null or recycled
 * image. DisposeBitmap recycles a loaded image after restoring the placeholder.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 一个主推类
 */
public class DGameDataFirst 
{
	/**
	 * 数据
	 */
	public String 				gindex; 				//索引
	public String 				gname;					//名称
	public String 				authorUid;			//作者账号
	public String 				weight;					//权重
	public String 				authorUname;			//作者的名字
	public String 				picPath;				//图片路径
	public String 				org_encode_sub_array_key; 			//索引串
	/**
	 * 位图
	 */
	public Bitmap				bitmap; 				//图片
	
	
	//##############################################构造
	public DGameDataFirst(JSONObject jObj)
	{
		// The first missing key throws JSONException, so later fields, and bitmap, stay null;
		// UseBitmap still copes with a null bitmap.
		try 
		{
			gindex=				jObj.getString("gindex");
			gname=				jObj.getString("gname");
			authorUid= 			jObj.getString("author_uid");
			weight=				jObj.getString("weight");
			authorUname= 		jObj.getString("author_uname");

			// The '!640x360' suffix is kept in picPath and so in the RCache key.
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
				// The field is moved to the placeholder before recycle, so UseBitmap can never
				// hand out the recycled object.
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
			// Reload only when no real image is held; with HaveWeb false the placeholder is kept.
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
