/*
 * Holds one game record, filled from constructor arguments, from JSON or from a per-game cache
 * file, together with its thumbnail handling. The thumbnail follows the same placeholder rules as
 * the other entries: it starts as DRemberValue.LoadBitmap and is loaded through RCache only when
 * DRemberValue.HaveWeb is true. writeGameCache writes GameRache.CacheVer and then the fields in
 * WriteCache order to a file named after gindex. readGameCache accepts that file only if it is at
 * most twelve hours old and carries the current version. ReadCache must consume the fields in
 * exactly the order WriteCache writes them.
 */
package main.box.data;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import main.box.root.GameRache;
import main.box.root.RCache;
import main.rbrs.OWRFile;

import org.json.JSONObject;

/**
 * @note 一个新游戏类
 */
public class DGameDataRe
{
	/**
	 * 数据
	 */
	public String 				userName = "";			//作者名字
	public String 				gameName;				//游戏名称

	public String 				msg;				//游戏简介
	/**
	 * Only the parameterised constructors and ReadCache randomise this value; the empty
	 * constructor and the gname/gindex constructor leave it at 1.
	 */
	public int 					maxLines = 1;		//随机到的行数
	public String 				guid;				//GUID，唯一标识
	public int 					ver;				//版本号
	public String 				picPathBig;			//大图路径
	public String 				picPath;			//小图路径
	public int 					gindex;				//游戏唯一索引
	public int 					price;				//游戏价格
	public int 					updateTimeLine = 0;	//更新时间线
	public int 					entergame;			//入口游戏
	public int 					wordNum = 0;		//字数
	public int 					size;				//大小
	/**
	 * 位图
	 */
	private Bitmap				bitmap; 			//图片
	/**
	 * 运行 
	 */
	public boolean				imageShowed = false;//图片显示
	/**
	 * Cleared by DisposeBitmap only when a real, unrecycled image is dropped.
	 */
	public boolean				isEdit = false;		//当前状态状态
	public String 				qualityOph = "0";	//质量0
	public String 				qualityOpl = "0";	//质量1
	public int 					highSize = 0; 		//缓存的分辨率
	public int 					lowSize = 0; 		//缓存的分辨率
	
	//##############################################构造
	public DGameDataRe()
	{
	}
	
	public DGameDataRe(String 				userName,				//作者名字
						String 				gameName,				//游戏名称
						
						String 				msg,					//游戏简介
						String 				guid,					//GUID，唯一标识
						int 				ver,					//版本号
						String 				picPathBig,				//大图路径
						String 				picPath,				//小图路径
						int 				gindex,					//游戏唯一索引
						int 				price,					//游戏价格
						int 				entergame,				//入口游戏
						int 				wordNum,				//字数
						int 				size					//大小
						)
	{
		// nextInt(5) gives 0 to 4, so maxLines falls between 2 and 6; a result of 3, for example,
		// gives 5 lines.
		Random rand = new Random();
		maxLines = rand.nextInt(5)+2;
		
		this.userName = userName;
		this.gameName = gameName;
		this.msg= msg;
		this.guid = guid;
		this.ver = ver;
		this.picPathBig = picPathBig;
		this.picPath = picPath;
		this.gindex = gindex;
		this.price = price;
		this.entergame = entergame;
		this.wordNum = wordNum;
		this.size = size;

		bitmap = DRemberValue.LoadBitmap;
	}
	/**
	 * Reads only gname and gindex. bitmap stays null here, and UseBitmap turns that into the
	 * placeholder.
	 */
	public DGameDataRe(JSONObject jObj)
	{
		try
		{
			gameName=	jObj.getString("gname");
			gindex= jObj.getInt("gindex");
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Any parse failure is only logged; fields read before the failing key keep their values, and
	 * bitmap stays null if a key is missing.
	 */
	public DGameDataRe(JSONObject jObj,boolean isMain)
	{
		try 
		{
			Random rand = new Random();
			maxLines = rand.nextInt(5)+2;
			
			userName=	jObj.getString("author_name");
			gameName=	jObj.getString("name");

			msg= jObj.getString("description");
			guid = jObj.getString("guid");
			ver = jObj.getInt("version");
			picPathBig = jObj.getString("title")+"!640x360";
			// isMain picks the larger suffix for picPath, while picPathBig always uses '!640x360'.
			picPath  =jObj.getString("title")+(isMain?"!640x360":"!230x130");

			gindex= jObj.getInt("gindex");
			
			price = jObj.getInt("price");
			updateTimeLine = jObj.getInt("update_time");
			
			entergame = jObj.getInt("entergame");
			wordNum = jObj.getInt("word_num");
			size = jObj.getInt("size");		
			bitmap = DRemberValue.LoadBitmap;
		} 
		catch (Exception e) 
		{
			Log.e("WEB", e.toString());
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
				bitmap = null;
				bitmap = DRemberValue.LoadBitmap;
			}
			else
			{
				// The image is not recycled here, only dropped from this object.
				bitmap = DRemberValue.LoadBitmap;
				imageShowed = false;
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
	
	/**
	 * @note 读缓存
	 */
	public void ReadCache(OWRFile cacheFile)
	{
		// ReadCache is called after readGameCache has consumed the leading version int, so the
		// next read is userName.
		Random rand = new Random();
		maxLines = rand.nextInt(5)+2;
		userName = cacheFile.read_string();
		gameName = cacheFile.read_string();
		msg = cacheFile.read_string();
		guid = cacheFile.read_string();
		ver = cacheFile.read_int32();
		picPathBig = cacheFile.read_string();
		picPath = cacheFile.read_string();
		gindex = cacheFile.read_int32();
		price = cacheFile.read_int32();
		updateTimeLine = cacheFile.read_int32();
		entergame = cacheFile.read_int32();
		wordNum = cacheFile.read_int32();
		size = cacheFile.read_int32();
	}
	/**
	 * @note 写数据到buffer
	 */
	public void WriteCache(List<Byte> buffer)
	{
		OWRFile.writeString(userName, buffer);
		OWRFile.writeString(gameName, buffer);
		OWRFile.writeString(msg, buffer);
		OWRFile.writeString(guid, buffer);
		OWRFile.writeInt(ver, buffer);
		OWRFile.writeString(picPathBig, buffer);
		OWRFile.writeString(picPath, buffer);
		OWRFile.writeInt(gindex, buffer);
		OWRFile.writeInt(price, buffer);
		OWRFile.writeInt(updateTimeLine, buffer);
		OWRFile.writeInt(entergame, buffer);
		OWRFile.writeInt(wordNum, buffer);
		OWRFile.writeInt(size, buffer);
	}
	/**
	 * @note 写游戏缓存
	 */
	public void writeGameCache()
	{
		// One file per gindex; two records with the same gindex share and overwrite the same file.
		String Url = GameRache.CachePath+gindex+"_GameCache";
		try
		{
			File gFile = new File(Url);
		
			//删除原来的
			if(gFile.exists()==true)
			{
				// Removing the old file first means a failed write leaves no cache, and the next
				// read then returns false instead of loading stale data.
				gFile.delete();
			}

			List<Byte> buffer = new ArrayList<Byte>();
			//缓存版本号
			OWRFile.writeInt(GameRache.CacheVer, buffer);
			
			//真正的数据在这里
			WriteCache(buffer);
			
			//保存文件
			OWRFile.writeFile(Url, buffer);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * @note 读游戏缓存
	 */
	public boolean readGameCache()
	{
		// Stays false for a missing, expired or wrong-version file, or on any exception.
		boolean retVal =false;
		String Url = GameRache.CachePath+gindex+"_GameCache";
		try
		{
			File gFile = new File(Url);
		
			if(gFile.exists()==true)
			{
				//文件有效期
				long cl = gFile.lastModified();
				long ct = (new Date()).getTime();
				// The file age is in whole seconds; 12*60*60 = 43200, so a file written 43201
				// seconds ago is skipped.
				int timeline = (int)((ct-cl)/1000);

				if(timeline<=(12*60*60))
				{
					OWRFile cacheFile = new OWRFile(Url);
					// A version mismatch deletes the file, so the next writeGameCache starts it
					// fresh.
					if(cacheFile.read_int32()!=GameRache.CacheVer)
					{
						//删除
						gFile.delete();
					}
					else
					{
						ReadCache(cacheFile);
						retVal =true;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return retVal;
	}
}
