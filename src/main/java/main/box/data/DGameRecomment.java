/*
 * Holds one recommendation record read from JSON, with an image URL and a link. A link containing
 * "/game/" marks the record as a game, and its trailing digits become gindex. The image is loaded
 * through RCache from img_url when DRemberValue.HaveWeb is true. The shared
 * DRemberValue.LoadBitmap stands in whenever no real image is held.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 一个新游戏类
 */
public class DGameRecomment 
{
	/**
	 * 数据
	 */
	public String 			ad_id;							//广告ID
	public String 			ad_type; 				//广告类型
	public String 			weight;					//权重
	public String 			status;					//状态
	public String 			add_uid;				//添加者ID
	public String 			add_date;				//添加日期
	public String 			tid;
	public String 			img_url;				//图片URL
	public String 			link_url;				//链接URL
	/**
	 * Both this and gindex are set only in the "/game/" branch; other links keep false and 0.
	 */
	public boolean 			isGame = false;			//游戏
	public int 				gindex = 0;				//游戏下标
	/**
	 * 位图
	 */
	public Bitmap			bitmap; 				//图片
	
	//##############################################构造
	public DGameRecomment(JSONObject jObj)
	{
		try 
		{
			link_url=	jObj.getString("link_url");
			img_url=	jObj.getString("img_url")+"!230x130";
			
			// The inner catch handles only the number parsing, so the ad fields below are still
			// read when gindex cannot be parsed.
			try
			{
				if(link_url.contains("/game/")==true)
				{
					// isGame is set before parsing, so a link with no trailing digits still leaves
					// isGame true while gindex stays 0.
					isGame=true;
					// For a link ending in "/game/123", getStartPos returns length-3, the
					// substring is "123", and gindex becomes 123.
					String gindStr = link_url.substring(getStartPos(link_url));
					gindex = Integer.valueOf(gindStr);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			ad_id=	jObj.getString("ad_id");
			ad_type=jObj.getString("ad_type");
			add_uid=jObj.getString("add_uid");

			tid=	jObj.getString("tid");
			weight=	jObj.getString("weight");
			status=	jObj.getString("status");
			bitmap = DRemberValue.LoadBitmap;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * @note 获得后面尾数的开始位置
	 * @param str 数据
	 */
	public int getStartPos(String str)
	{
		int retval =0;
		try
		{
			int len = str.length();
			int ofs = 0;
			// The loop walks back from the last character while it sees digits, so ofs counts the
			// trailing digit run.
			for(int i=len-1;i>=0&&Character.isDigit(str.charAt(i));i--)
			{
				ofs++;
			}
			
			// With no trailing digits ofs is 0 and the result is len, so substring yields an empty
			// string, which Integer.valueOf rejects.
			retval = len-ofs;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return retval;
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
		// Unlike the other entries, the RCache key here is img_url, with its '!230x130' suffix.
		bitmap = RCache.LoadBitmap(img_url);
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
