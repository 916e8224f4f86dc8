/*
 * Static helpers that read flower and praise counts from the web API, keep small binary per-game
 * caches under CachePath, and send or exchange flowers. Each cache file begins with
 * GameRache.CacheVer and the game index. Readers delete a file whose version or index does not
 * match and return a default value. Network readers call OWeb.GetUrl and fall back to the cache
 * when the response is null or parsing throws. SendFlowers and RainbowToFlowers show a progress
 * dialog, run the request on a new Thread, and post the status and message to a Handler that shows
 * a Toast and cancels the dialog.
 */
package main.flower;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.view.GameConfig;

import java.io.File;
import java.util.ArrayList;

import main.alone.AShop;
import main.box.data.DGameDataAll;
import main.box.data.DGameScore;
import main.box.data.DGameUserFlower;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.GameRache;
import main.poplayout.AProgressDialog;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class SendFlower {

	/**
	 * 赠送花朵失败
	 */
	public static final int FAIL_FLOWERS=-909;
	/**
	 * 赠送花朵成功
	 */
	public static final int SUCCESS_FLOWERS=1;
	/**
	 * 最大赠送花数
	 */
	public static final int MAX_FLOWER=999;
	/**
	 * Compared with the server's integer "status" field; the Handlers treat any other value as
	 * failure.
	 */
	public static final int SUCCESS=1;
	/**
	 * 返回游戏对应 花的数量
	 */
	public static final String GAMEALLFLOWERACTION="game_have_flowers";
	/*
	 * 送花
	 */
	public static final String FLOWERACTION="game_flower_by_me";
	/**
	 * Action name sent by RainbowToFlowers to exchange rainbow balance for flowers.
	 */
	public static final String COIN_BUY_FLOWERS="rainbow_buy_flower";
	/**
	 * 原创送花
	 */
	public static final String FLOWERS_PASS="orgflw";
	/**
	 * Folder holding the per-game .Config, .fCache and .ufCache files, each named by game index.
	 */
	public static final String CachePath=DRemberValue.PathBase+"flower/";
	
	/**
	 * 从线上获取花数量
	 * @param gameindex
	 * @return -1  失败
	 */
	public static int GetFlowersOnTime(int gameindex){
		// Stays -1 when offline, when the response is null, when status is not 1, or when parsing
		// throws.
		int rer=-1;
		if(DRemberValue.HaveWeb){
			try {
				String result=OWeb.GetUrl(DWebConfig.apiBase+"?action=game_info&gindex="+gameindex+"&token="+DRemberValue.Login.token);
				if(result!=null){
					JSONObject jo=new JSONObject(result);
					if(jo.getInt("status")==1){
						// The data object is keyed by the game index as a string, so gindex 42
						// reads data["42"].
						DGameDataAll gb=new DGameDataAll(jo.getJSONObject("data").getJSONObject(gameindex+""));
						rer=gb.gameFlowerCon;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rer;
	}
	/**
	 * Returns true when no config file exists, false when the marker differs or the stored count
	 * is 0, and true for any nonzero count.
	 */
	private static boolean GetGameConsFlowers(int gameindex){
		boolean rer=true;
		String name=CachePath+gameindex+".Config";
		File file=new File(name);
		if(file.exists()){
			OWRFile read=new OWRFile(name,true);
			String ms=read.read_string();
			// The marker must be the string that SetGameConsFlowers writes before the count.
			if(ms.equals(FLOWERS_PASS)){
				int con=read.read_int32();
				if(con==0){
					rer=false;
					read.close_read();
				}
				else {
					rer=true;
					read.close_read();
				}
			}
			else {
				rer=false;
				read.close_read();
			}
		}
		return rer;
	}
	/**
	 * 从线上获取花数量
	 * @param gameindex
	 * @param token
	 * @param qStoreGameBasicData
	 * @return 网络异常时返回缓存中的数量
	 */
	public static int GetGameFlowers(int gameindex,String token,DGameDataAll qStoreGameBasicData){
		// When the response is non-null but status is not 1, 0 is returned and neither cache is
		// touched.
		int rer=0;
		try {
			String result=OWeb.GetUrl(DWebConfig.apiBase+"?action="+GAMEALLFLOWERACTION+"&token="+token+"&gindex="+gameindex);
			if(result!=null){
				JSONObject jo=new JSONObject(result);
				if(jo.getInt("status")==1){
					JSONObject data=jo.getJSONObject("data");
					// The server sends the count as a string. A non-numeric value throws, and the
					// catch below returns the cached count instead.
					rer=Integer.valueOf(data.getString("flower"));
					// A null qStoreGameBasicData throws here after rer is set, so the catch
					// replaces rer with the cached count.
					qStoreGameBasicData.wildFlower=data.getString("wild_flower");
					WriteCacheGameFlowerCount(gameindex, rer);
				}
			}
			else {
				//返回 cash读取
				rer=ReadCacheGameFlowerCount(gameindex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			//返回 cash读取
			rer=ReadCacheGameFlowerCount(gameindex);
		}
		return rer;
	}
	/**
	 * Reads the .fCache layout written by WriteCacheGameFlowerCount: version, game index, count,
	 * as three ints. Returns 0 when the file is missing, mismatched or unreadable.
	 */
	public static int ReadCacheGameFlowerCount(int gameindex) {
		String name=CachePath+gameindex+".fCache";
		int rer=0;
		try {
			File f=new File(name);
			if(!f.exists()){
				rer=0;
			}
			else {
				OWRFile read=new OWRFile(name);
				//缓存版本
				if(GameRache.CacheVer!=read.read_int32()){
					//缓存版本不一致
					read.close_read();
					// A version mismatch leaves rer at 0 and removes the stale file.
					f.delete();
				}
				else if(gameindex!=read.read_int32()) {
					//缓存的不是当前游戏的
					read.close_read();
					f.delete();
					return 0;
				}
				else {
					rer=read.read_int32();
					read.close_read();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			rer=0;
		}
		return rer;
	}
	/**
	 * Deletes and rewrites the file. The int order must match ReadCacheGameFlowerCount.
	 */
	public static void WriteCacheGameFlowerCount(int gameindex,int count) {
		String name=CachePath+gameindex+".fCache";
		File f=new File(name);
		if(f.exists()){
			f.delete();
		}
		ArrayList<Byte> write=new ArrayList<Byte>();
		//缓存版本
		OWRFile.writeInt(GameRache.CacheVer, write);
		//游戏编号
		OWRFile.writeInt(gameindex, write);
		OWRFile.writeInt(count, write);
		OWRFile.writeFile(name,write);
	}
	/**
	 * 本地判断此游戏是否有 送花总量
	 * @param gameindex
	 * @return
	 */
	public static boolean GetGameSupFlowersCons(int gameindex){
		// One fixed game index always gets false, before any file is checked.
		if(gameindex==419379)
			return false;
		// Returns false only when all three checks pass: no config or a nonzero config count,
		// game.in not marked ORGDAT, and an fc.in value other than 0. For example, with no config,
		// no game.in and no fc.in (which gives -1), the result is false.
		if(GetGameConsFlowers(gameindex))
			if(!GetIsOldGame(DRemberValue.PathBase+"/"+gameindex+"/"))
				if(ReadDownOverFlowersCon(gameindex)!=0)
					return false;
		return true;
	}
	/**
	 * Only the ORGDAT marker gives true; ORGFAT, an empty string or any other marker gives false.
	 */
	public static boolean GetIsOldGame(String basepath){
		boolean rers=false;
		String ms=ReadGameOverMs(basepath);
		if(ms.equals("ORGDAT"))
			rers=true;
		else if(ms.equals("ORGFAT")){
			rers=false;
		}
		return rers;
	}
	/**
	 * 从线上获取该游戏的点赞数量
	 * @param gindex
	 * @return
	 */
	public static DGameScore GetPraiceCount(int gindex) {
		// Any failure while fetching or parsing is caught, and null is returned.
		DGameScore rer=null;
		String all;
		try {
			all=OWeb.GetUrl(DWebConfig.apiBase+"?action=score&gindex="+gindex+"&token="+DRemberValue.Login.token);
			JSONObject jo=new JSONObject(all);
			if(jo.getInt("status")>0){
				JSONObject joo=jo.getJSONObject("data");
				rer=new DGameScore(joo.getJSONObject("score"));
				//自己点赞数数量
				rer.scoreByMe=joo.getInt("score_by_me");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return rer;
	}
	/**
	 * 获得自己赠送的花的数量
	 * @param gameindex
	 * @param token
	 * @param waith  是否等待
	 * @return 等待时返回赠送数量(3秒的缓存), 不等待时返回总量
	 */
	public static String GetSendFlowerCount(int gameindex,String token,boolean waith){
		// With waith true, shows a dialog and returns the count as a string, preferring a .ufCache
		// written within 3 seconds. With waith false, returns the server's "sum" value, formatted
		// from a double (12 becomes "12.0"), or the cached sum.
		int rer=0;
		String all="0";
		if(waith){
			//等待
			AProgressDialog processDialog=new AProgressDialog(GameConfig.context) ;
			// The dialog is built on GameConfig.context, not on a caller-supplied context, and is
			// cancelled on every path, including the early cache return.
			processDialog.showLoad("获取中...");
			try {
				// -1 means there is no fresh cache. A cached count of 0 is still returned as "0".
				rer=ReadCacheSendFlowerCountThreeSecond(gameindex);
				if(rer!=-1){
					//缓存中有;
					Log.d("WEB","缓存:"+rer);
					processDialog.Cancel();
					return rer+"";
				}
				else {
					String url=DWebConfig.apiBase+"?action="+FLOWERACTION+"&token="+token+"&gindex="+gameindex;
					Log.d("WEB","网络:"+url);
					all=OWeb.GetUrl(url);
					if(all!=null){
						JSONObject jo=new JSONObject(all);
						if(jo.getInt("status")==1){
							JSONObject data=jo.getJSONObject("data");
							rer=data.getInt("num");
							int wild=data.getInt("wild_flower_num");
							int fresh=data.getInt("fresh_flower_num");
							// Stored as a string so the total sum can be returned later without
							// re-parsing.
							String sum=data.getDouble("sum")+"";
							WriteCacheSendFlowerCount(gameindex, rer, wild, fresh, sum);
							
						}
					}
					else {
						//缓存中读取
						rer=ReadCacheSendFlowerCount(gameindex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				//缓存中读取
				rer=ReadCacheSendFlowerCount(gameindex);
			}
			processDialog.Cancel();
			// If status was not 1, rer is still 0, so "0" is returned.
			all=rer+"";
		}
		else {
			//不等待
			try {
				String result=OWeb.GetUrl(DWebConfig.apiBase+"?action="+FLOWERACTION+"&token="+token+"&gindex="+gameindex);
				if(result!=null){
					JSONObject jo=new JSONObject(result);
					if(jo.getInt("status")==1){
						JSONObject data=jo.getJSONObject("data");
						rer=data.getInt("num");
						int wild=data.getInt("wild_flower_num");
						int fresh=data.getInt("fresh_flower_num");
						all=data.getDouble("sum")+"";
						WriteCacheSendFlowerCount(gameindex, rer, wild, fresh, all);
						
					}
				}
				else {
					//缓存中读取
					all=ReadCacheSendFlowerCountTotal(gameindex);
				}
			} catch (Exception e) {
				e.printStackTrace();
				//缓存中读取
				all=ReadCacheSendFlowerCountTotal(gameindex);
			}
		}
		
		return all;
	}
	/**
	 * The .ufCache layout is version, game index, count, wild, fresh (ints), then the sum string.
	 * The three skipped ints reach the sum. The default is "0".
	 */
	public static String ReadCacheSendFlowerCountTotal(int gameindex) {
		String name=CachePath+gameindex+".ufCache";
		String all="0";
		try {
			File f=new File(name);
			if(!f.exists()){
				all="0";
			}
			else {
				OWRFile read=new OWRFile(name,true);
				//缓存版本
				if(GameRache.CacheVer!=read.read_int32()){
					//缓存版本不一致
					read.close_read();
					f.delete();
				}
				else if(gameindex!=read.read_int32()) {
					//缓存的不是当前游戏的
					read.close_read();
					f.delete();
				}
				else {
					read.read_int32();
					read.read_int32();
					read.read_int32();
					all=read.read_string();
					read.close_read();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return all;
	}
	/**
	 * Returns the count stored after the header, or 0 when the file is missing, mismatched or
	 * unreadable.
	 */
	public static int ReadCacheSendFlowerCount(int gameindex) {
		int rer=0;
		
		String name=CachePath+gameindex+".ufCache";
		try {
			File f=new File(name);
			if(f.exists()){
				OWRFile read=new OWRFile(name,true);
				//缓存版本
				if(GameRache.CacheVer!=read.read_int32()){
					//缓存版本不一致
					read.close_read();
					f.delete();
				}
				else if(gameindex!=read.read_int32()) {
					//缓存的不是当前游戏的
					read.close_read();
					f.delete();
				}
				else {
					rer=read.read_int32();
					read.close_read();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rer;
	}
	/**
	 * Returns -1 for a missing file, a file modified more than 3000 ms ago, a mismatch or any
	 * error. For example, a file modified 2500 ms ago is read, while one modified 3500 ms ago
	 * gives -1.
	 */
	public static int ReadCacheSendFlowerCountThreeSecond(int gameindex) {
		int rer=0;
		String name=CachePath+gameindex+".ufCache";
		try {
			File f=new File(name);
			if(!f.exists()){
				rer=-1;
			}
			else {
				long lasttime=f.lastModified();
				long now=System.currentTimeMillis();
				if((now-lasttime)>3000){
					//超过3秒
					return -1;
				}
				OWRFile read=new OWRFile(name,true);
				//缓存版本
				if(GameRache.CacheVer!=read.read_int32()){
					//缓存版本不一致
					read.close_read();
					f.delete();
					rer=-1;
				}
				else if(gameindex!=read.read_int32()) {
					//缓存的不是当前游戏的
					read.close_read();
					f.delete();
					rer=-1;
				}
				else {
					rer=read.read_int32();
					read.close_read();
				}
			}
		} catch (Exception e) {
			rer=-1;
			e.printStackTrace();
		}
		return rer;
	}
	/**
	 * Field order must match the three ReadCacheSendFlowerCount readers.
	 */
	public static void WriteCacheSendFlowerCount(int gameindex,int count,int wild,int fresh,String sum) {
		
		String name=CachePath+gameindex+".ufCache";
		File f=new File(name);
		if(f.exists()){
			f.delete();
		}
		ArrayList<Byte> write=new ArrayList<Byte>();
		//缓存版本
		OWRFile.writeInt(GameRache.CacheVer, write);
		//游戏编号
		OWRFile.writeInt(gameindex, write);
		OWRFile.writeInt(count, write);
		OWRFile.writeInt(wild, write);
		OWRFile.writeInt(fresh, write);
		OWRFile.writeString(sum, write);
		OWRFile.writeFile(name,write);
	}
	/**
	 * Replaces only the sum by copying the five header ints from the existing file. Does nothing
	 * when the file is absent.
	 */
	public static void WriteCacheSendFlowerCount(int gindex, String sum) {
		try {
			String name=CachePath+gindex+".ufCache";
			if(new File(name).exists()){
				OWRFile read=new OWRFile(name,true);
				ArrayList<Byte> write=new ArrayList<Byte>();
				//缓存版本
				OWRFile.writeInt(read.read_int32(), write);
				//游戏编号
				OWRFile.writeInt(read.read_int32(), write);
				//count
				OWRFile.writeInt(read.read_int32(), write);
				//wild_flower
				OWRFile.writeInt(read.read_int32(), write);
				//fresh_flower
				OWRFile.writeInt(read.read_int32(), write);
				// The reader is closed before the same path is rewritten below.
				read.close_read();
				//sum
				OWRFile.writeString(sum, write);
				OWRFile.writeFile(name,write);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获得当前玩家的 花的数量
	 * @param loginToken
	 * @return
	 */
	public static DGameUserFlower GetUserFlowerCount(int gcount,String loginToken){
		// gcount is sent as the gindex parameter. The result is null when the response is null,
		// status is not 1, or parsing fails.
		String all;
		DGameUserFlower rer=null;
		try {
			all=OWeb.GetUrl(DWebConfig.apiBase+"?action="+FLOWERACTION+"&token="+loginToken+"&gindex="+gcount);
			if(all!=null){
				JSONObject jo=new JSONObject(all);
				if(jo.getInt("status")==1){
					JSONObject data=jo.getJSONObject("data");
					//取得当前用户赠送该游戏花的数量  	
					rer=new DGameUserFlower(data);
					rer.WriteCache();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// rer is non-null here only when the exception came from WriteCache, after
			// construction. The cache is then read into that object.
			if(rer!=null)
				rer.ReadCache(gcount);
		}
		return rer;
	}
	/**
	 * 赠送花朵
	 * @param context  用于句柄
	 * @param count 花数量
	 * @param gindex 赠送的游戏
	 * @param token 谁送的
	 */
	public static void SendFlowers(Context context,int count,int gindex,String token){
		// Parameters are copied into final locals so the anonymous Handler and Runnable can
		// capture them. tcount and getcount hold the same value.
		final Context context2=context;
		final int tcount=count;
		final int tgindex=gindex;
		final String ttoken=token;
		final int getcount=count;
		final AProgressDialog ap=new AProgressDialog(context);
		ap.showLoad("");
		// A Handler built with no arguments binds to the calling thread's Looper, so SendFlowers
		// must be called from a thread that has one, such as the UI thread.
		Handler h=new Handler(){
			public void handleMessage(Message msg) {
				try {
					int status=msg.what;
					String info=(String)msg.obj;
					if(status==SUCCESS){
						Toast.makeText(context2, info, Toast.LENGTH_LONG).show();
					}
					else {
						Toast.makeText(context2, info, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ap.Cancel();
			}
		};
		final Handler popLoadingCancel=h;
		Thread t=new Thread(new Runnable() {
			public void run() {
				Message m=popLoadingCancel.obtainMessage();
				// The network call runs on the worker thread. The Handler receives the status and
				// server message afterwards.
				String all=OWeb.GetUrl(DWebConfig.apiBase+"?action=send_flower&gindex="+tgindex+"&num="+tcount+"&token="+ttoken);
				int rer=1;
				try {
					if(all!=null){
						JSONObject jo=new JSONObject(all);
						m.what=jo.getInt("status");
						m.obj=jo.getString("msg");
						if(m.what==SUCCESS){
							rer=SUCCESS_FLOWERS;
							//送花成功
							try {
								//计算当前花的 数量  
								int f=Integer.valueOf(DRemberValue.Login.restFlowers);
								if(f>=getcount){
									f-=getcount;
									DRemberValue.Login.restFlowers=f+"";
								}
								else {
									int cha=getcount-f;
									DRemberValue.Login.restFlowers="0";
									DRemberValue.Login.restRainbow=DRemberValue.Login.restRainbow-cha;
								}
								// Saves the updated balances. A failure here is caught and does
								// not change the success result.
								GameRache.WriteOrgLoginInfor();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else {
							//送花失败
							rer=FAIL_FLOWERS;
						}
					}
					else {
						// A null response reports FAIL_FLOWERS with a network-error message to the
						// Toast.
						m.what=FAIL_FLOWERS;
						m.obj="网络异常,请稍后";
						rer=FAIL_FLOWERS;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					rer=FAIL_FLOWERS;
					m.what=FAIL_FLOWERS;
					m.obj="网络异常,请稍后";
				}
				// The message is posted before the callback. The callback then runs on this worker
				// thread, not on the Handler's thread.
				popLoadingCancel.sendMessage(m);
				if(sendFlowersCallBack!=null)
					sendFlowersCallBack.OnSendFlowersFinish(rer,tcount,context2);
			}
		});
		t.start();
	}
	/**
	 * 兑换花朵
	 * @param context
	 * @param num  兑换花朵的数量
	 * @param token
	 * @param aShop
	 */
	public static void RainbowToFlowers(Context context,int num,String token,AShop aShop){
		// Same dialog, thread and Handler pattern as SendFlowers, but with no completion callback.
		final Context context2=context;
		final int tnum=num;
		final String ttoken=token;
		final AShop ashop=aShop;
		final AProgressDialog ap=new AProgressDialog(context);
		ap.showLoad("");
		Handler h=new Handler(){
			public void handleMessage(Message msg) {
				try {
					int status=msg.what;
					String info=(String)msg.obj;
					if(status==SUCCESS){
						//兑换成功
						Toast.makeText(context2, info, Toast.LENGTH_LONG).show();
						// The shop view refreshes on the Handler's thread only after a successful
						// exchange.
						ashop.refresh();
					}
					else {
						//兑换失败
						Toast.makeText(context2, info, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ap.Cancel();
			}
		};
		final Handler ri=h;
		Thread t=new Thread(new Runnable() {
			public void run() {
				Message m=ri.obtainMessage();
				String all=OWeb.GetUrl(DWebConfig.apiBase+"?action="+COIN_BUY_FLOWERS+"&num="+tnum+"&token="+ttoken);
				if(all!=null){
					try {
						JSONObject jo=new JSONObject(all);
						m.what=jo.getInt("status");
						m.obj=jo.getString("msg");
						if(m.what==SUCCESS){
							//刷新彩虹数量
							DRemberValue.Login.restRainbow-=tnum;
							// Each exchanged flower moves one unit locally. For example, num 10
							// with restFlowers "5" gives "15" and reduces rainbow by 10.
							DRemberValue.Login.restFlowers=Integer.valueOf(DRemberValue.Login.restFlowers)+tnum+"";
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// -999 signals failure here; the Handler shows the message because the
						// status is not SUCCESS.
						m.what=-999;
						m.obj="网络异常";
					}
				}
				else {
					m.what=-999;
					m.obj="网络异常";
				}
				ri.sendMessage(m);
				
			}
		});
		t.start();
	}
	/**
	 * Creates the cache folder, including any parent folders, only when it is absent.
	 */
	public static void MakerDir(){
		File f=new File(CachePath);
		if(!f.exists()){
			f.mkdirs();
		}
	}
	/**
	 * 设置原创送花需要量
	 * @param gameindex
	 * @param count
	 */
	public static void SetGameConsFlowers(int gameindex,int count){
		// The .Config layout is the FLOWERS_PASS marker string followed by the int count, read
		// back by GetGameConsFlowers.
		String name=CachePath+gameindex+".Config";
		File f=new File(name);
		if(f.exists()){
			f.delete();
		}
		ArrayList<Byte> write=new ArrayList<Byte>();
		//标识
		OWRFile.writeString(FLOWERS_PASS, write);
		OWRFile.writeInt(count, write);
		OWRFile.writeFile(name, write);
	}
	/**
	 * Reads fc.in from the game's folder using readMs for the marker, not read_string. Returns -1
	 * when the file is missing, the marker differs, or reading fails before a value is read.
	 */
	public static int ReadDownOverFlowersCon(int gindex){
		int rers=-1;
		String name=DRemberValue.PathBase+gindex+"/fc.in";
		File f=new File(name);
		if(f.exists()){
			try {
				OWRFile read=new OWRFile(name,true);
				String ver=read.readMs();
				if(ver.equals(FLOWERS_PASS)){
					rers=read.read_int32();
				}
				else rers=-1;
				read.close_read();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rers;
	}
	
	/**
	 * basepath 不存在则返回"";
	 * ORGFAT
	 * 原创未想好
	 * ORGDAT
	 * 下载原创并可以
	 * @param basepath
	 * @return
	 */
	private static String ReadGameOverMs(String basepath) {
		// Returns an empty string when the basepath folder does not exist or reading throws. The
		// reader is opened before that check.
		String rer="";
		OWRFile read=new OWRFile(basepath+"game.in",true);
		try {
			File f=new File(basepath);
			if(!f.exists()){
				rer="";
			}
			else {
				rer=read.readMs();
				read.close_read();
			}
		} catch (Exception e) {
			e.printStackTrace();
			rer="";
		}
		return rer;
	}
	/**
	 * Implementations receive SUCCESS_FLOWERS or FAIL_FLOWERS on SendFlowers' worker thread.
	 */
	public static interface SendFlowersCallBack{
		/**
		 * 原创检测发送花朵回调
		 * @param Status  SUCCESS_FLOWERS 赠送成功;   FAIL_FLOWERS 失败
		 * @param count  上一次 赠送的数量
		 * @param context  上下文操作
		 */
		public void OnSendFlowersFinish(int Status,int count,Context context);
		
	}
	/**
	 * A single static listener. Setting it replaces the previous one, and null stops the callback.
	 */
	static SendFlowersCallBack sendFlowersCallBack;
	public static void SetOnSendFlowersCallBack(SendFlowersCallBack sendFlowersCallBack){
		SendFlower.sendFlowersCallBack=sendFlowersCallBack;
	}
	
}
