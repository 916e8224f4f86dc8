/*
 * Holds one palace entry read from JSON, with its tag, game, description and large image. Its
 * image handling follows the same pattern as the other entries, but uses DRemberValue.dePalace as
 * the fallback instead of the shared loading bitmap. GetBitmap loads picPath from RCache only
 * while DRemberValue.HaveWeb is true, and UseBitmap replaces a null or recycled image with
 * dePalace.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 一个宫殿类
 */
public class DGamePalace 
{
	/**
	 * 数据
	 */
	public String 				id; 					//ID
	public String 				tagName;					//标签名称
	public String 				gindex;					//游戏下标
	public String 				game; 				//名称
	public String 				msg;					//介绍
	public String 				picPath;				//图片路径
	/**
	 * 位图
	 */
	public Bitmap				bitmap; 				//图片
	
	
	//##############################################构造
	public DGamePalace(JSONObject jObj)
	{
		// bitmap starts null, because the constructor never sets it; UseBitmap maps null to
		// dePalace.
		try 
		{
			id=				jObj.getString("id");
			tagName=		jObj.getString("tag_name");
			gindex=			jObj.getString("gindex");
			game=			jObj.getString("gname");

			// The '!800x600' suffix is appended to the image value and used unchanged as the
			// RCache key.
			picPath  =jObj.getString("image")+"!800x600";
			msg=			jObj.getString("game_desc");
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
		if(bitmap!=DRemberValue.dePalace)
		{
			// A loaded image is dropped without recycling; only the field changes back to
			// dePalace.
			if(bitmap==null||bitmap.isRecycled()==true)
			{
				bitmap = null;
				bitmap = DRemberValue.dePalace;
			}
			else
			{
				bitmap = DRemberValue.dePalace;
			}
		}
	}
	
	/**
	 * @note 清除Bitmap
	 */
	public void ClearBitmap()
	{
		DisposeBitmap();
		bitmap = DRemberValue.dePalace;
	}
	
	/**
	 * @note 加载Bitmap，如果没有就加载这个
	 */
	public void LoadBitmap()
	{
		bitmap = RCache.LoadBitmap(picPath);
		if(bitmap==null)
		{
			bitmap = DRemberValue.dePalace;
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
			bitmap = DRemberValue.dePalace;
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
			// dePalace, null or a recycled image all count as unloaded and trigger a fresh RCache
			// call.
			if(bitmap==DRemberValue.dePalace 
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
