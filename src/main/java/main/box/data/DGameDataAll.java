/*
 * Holds the full details of one game, parsed from server JSON or restored from a per-game binary
 * cache. Both constructors read the same keys. The flag variant can use the large cover for
 * picPath and reconciles the flower-unlock count with SendFlower. ReadCache(OWRFile) and
 * WriteCache(List) must process fields in the same order and with the same types, because the file
 * has no keys. The cache lives at PathBase/GameInfoCache/<gindex>.UCache and counts as stale after
 * seven days. The cover bitmap follows the shared placeholder lifecycle with
 * DRemberValue.LoadBitmap.
 */
package main.box.data;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import main.box.root.RCache;
import main.flower.SendFlower;
import main.rbrs.OWRFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**数据-游戏所属的详细信息*/
public class DGameDataAll {
	
	/**
	 * Cache lifetime in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
	 */
	private final int CACHE_TIME = 604800000;
	
	public String status,picPath,picPathBig,updateTime,minMsg,disclaimer;
	/**游戏名字*/
	public String gameName;
	public String guid,userName,msg;
	/**宽高*/
	public int width,height;
	/**版本*/
	public int ver;
	/**游戏Index标识*/
	public int gindex;
	/**游戏作者id*/
	public int userId;
	/**价格*/
	public int price;
	/**
	 * Display score on a one-decimal scale; see the division in the constructors.
	 */
	public float score;
	/**评论数量*/
	public int scoreNum;
	/**是否完结*/
	public int completeFlag;
	/**更新时间戳*/
	public long updateTimeLine;
	/**分享次数*/
	public int shareTimes;
	public int fvTimes;
	/** 是否是最近更新的游戏 */
	public int isNew = -1;
	/**文字介绍限制的行数（2-6的随机数）*/
	public int maxLines = 1;
	/**图片是否显示出来了*/
	public boolean imageShowed=false;
	/**野生鲜花数量*/
	public String wildFlower = "0";
	/**游戏质量Open Peac*/
	public String qualityOph = "0";
	/**游戏质量Open Peal*/
	public String qualityOpl = "0";
	/**戏游高分辨率的图片大小*/
	public int highSize = 0;
	/**戏游低分辨率的图片大小*/
	public int lowSize = 0;
	/**做图片用*/
	private Bitmap bitmap;
	/**进入游戏*/
	public int entergame,wordNum,size,buyTime;
	/**是否开启投票监控
	 * 0：否；1：是
	 * */
	public int open_vote;
	/** 游戏标签(可能为空) */
	public List<DGameClassify> classifies = new ArrayList<DGameClassify>();
	/**标签缓存*/
	public String classifyCache = "";
	/**图片列表*/
	public String[] bigPicList;
	/**解锁所需的鲜花数量*/
	public int gameFlowerCon;
	public DGameDataAll(){
	}
	public DGameDataAll(JSONObject json){
		try {
			// nextInt(5) yields 0 to 4, so maxLines falls in 2 to 6.
			maxLines = new Random().nextInt(5)+2;
			width = json.getInt("width");
			height = json.getInt("height");
			userName = json.getString("author_name");
			gameName = json.getString("name");
			disclaimer = json.getString("disclaimer");
			msg = json.getString("description");
			guid = json.getString("guid");
			ver = json.getInt("version");
			// Size suffixes are appended to the title path: 640x360 for the large cover and
			// 230x130 for the list image.
			picPathBig = json.getString("title")+"!640x360";
			picPath = json.getString("title")+"!230x130";
			gindex = json.getInt("gindex");
			userId = json.getInt("author_uid");
			price = json.getInt("price");
			updateTimeLine = json.getInt("update_time");
			// update_time is in seconds and is scaled to milliseconds for SimpleDateFormat. The
			// date is formatted in the device's default time zone.
			long date = Long.parseLong(json.getInt("update_time") + "")*1000;
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
			updateTime = sdf.format(date); 
			
			minMsg = json.getString("hot_description");
			status = json.getString("status");
			// The server sends the score times ten: 87 becomes 8.7.
			score = (float)(json.getInt("score") / 10.0);
			scoreNum = json.getInt("score_num");
			entergame = json.getInt("entergame");
			wordNum = json.getInt("word_num");
			size = json.getInt("size");
			isNew = json.getInt("new");
			JSONArray picList = json.getJSONArray("thumbs");
			bigPicList = new String[picList.length()];
			for(int i=0;i<picList.length();++i)
				bigPicList[i] = picList.getString(i)+"!640x360";
			// A single empty thumbnail leaves only the suffix, so that case becomes an empty
			// array.
			if(bigPicList.length==1&&bigPicList[0].equals("!640x360"))
				bigPicList = new String[0];
			completeFlag = json.getInt("complete_flag");
			
			shareTimes = json.getInt("share_times");
			fvTimes = json.getInt("fv_times");
			buyTime = json.getInt("buy_time");
			
			// The placeholder is shown until GetBitmap loads picPath.
			bitmap = DRemberValue.LoadBitmap;

			open_vote = json.getInt("open_vote");
			gameFlowerCon = json.getInt("flower_unlock");
		} catch (Exception e) {
			// Any missing key ends parsing here. Later fields keep their defaults, and bitmap may
			// stay null until UseBitmap substitutes the placeholder.
			Log.e("WEB", e.toString());
		}
	}
	public DGameDataAll(JSONObject json,boolean flag){
		try {
			maxLines = new Random().nextInt(5)+2;
			width = json.getInt("width");
			height = json.getInt("height");
			userName = json.getString("author_name");
			gameName = json.getString("name");
			disclaimer = json.getString("disclaimer");
			msg = json.getString("description");
			guid = json.getString("guid");
			ver = json.getInt("version");
			picPathBig = json.getString("title")+"!640x360";
			// With flag true, picPath also uses the 640x360 cover, so list and detail share one
			// image.
			picPath = json.getString("title")+ (flag ? "!640x360" : "!230x130");
			gindex = json.getInt("gindex");
			userId = json.getInt("author_uid");
			price = json.getInt("price");
			updateTimeLine = json.getInt("update_time");
			long date = Long.parseLong(json.getInt("update_time") + "")*1000;
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
			updateTime = sdf.format(date); 
			
			minMsg = json.getString("hot_description");
			status = json.getString("status");
			score = (float)(json.getInt("score") / 10.0);
			scoreNum = json.getInt("score_num");
			entergame = json.getInt("entergame");
			wordNum = json.getInt("word_num");
			size = json.getInt("size");
			isNew = json.getInt("new");
			JSONArray picList = json.getJSONArray("thumbs");
			bigPicList = new String[picList.length()];
			for(int i=0;i<picList.length();++i)
				bigPicList[i] = picList.getString(i)+"!640x360";
			if(bigPicList.length==1&&bigPicList[0].equals("!640x360"))
				bigPicList = new String[0];
			completeFlag = json.getInt("complete_flag");
			
			shareTimes = json.getInt("share_times");
			fvTimes = json.getInt("fv_times");
			buyTime = json.getInt("buy_time");
			
			bitmap = DRemberValue.LoadBitmap;

			open_vote = json.getInt("open_vote");
			try {
				// A count already stored by SendFlower takes priority. -1 means none is stored,
				// and then the server's flower_unlock is used.
				gameFlowerCon = SendFlower.ReadDownOverFlowersCon(gindex);
				if(gameFlowerCon == -1){
					gameFlowerCon = json.getInt("flower_unlock");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is written back to SendFlower even if the lookup above threw, in which
			// case gameFlowerCon keeps its prior value.
			SendFlower.SetGameConsFlowers(gindex, gameFlowerCon);
		} catch (Exception e) {
			Log.e("WEB", e.toString());
		}
	}
	/**回收图片*/
	public void ClearBitmap(){
		DisposeBitmap();
		bitmap = DRemberValue.LoadBitmap;
	}
	/**强制释放图片*/
	public void DisposeBitmap(){
		// No recycle is called. imageShowed is reset only when a live, non-placeholder image was
		// dropped, so the view knows to show it again.
		if(bitmap!=DRemberValue.LoadBitmap){
			if(bitmap==null||bitmap.isRecycled()){
				bitmap = null;
				bitmap = DRemberValue.LoadBitmap;
			}else{
				bitmap = DRemberValue.LoadBitmap;
				imageShowed = false;
			}
		}
	}
	/**取得图片*/
	public Bitmap GetBitmap(){
		if(!DRemberValue.HaveWeb){
			return UseBitmap();
		}else{
			// The placeholder, a null or a recycled bitmap triggers a reload when online. Offline,
			// the current image or the placeholder is returned.
			if(bitmap==DRemberValue.LoadBitmap||bitmap==null||bitmap.isRecycled()){
				LoadBitmap();
			}
			return UseBitmap();
		}
	}
	/**加载图片*/
	public void LoadBitmap(){
		// picPath is either the small or the large cover, depending on which constructor built the
		// object.
		bitmap = RCache.LoadBitmap(picPath);
		if(bitmap==null){
			bitmap = DRemberValue.LoadBitmap;
		}
	}
	/**读取缓存*/
	public Boolean ReadCache(int gindex){
		this.gindex = gindex;
		Boolean ret;
		String filePath = DRemberValue.PathBase+"/GameInfoCache/"+gindex+".UCache";
		File f = new File(filePath);
		if(!f.exists()){
			ret = false;
		}else{
			long now = new Date().getTime();
			if(now-f.lastModified()>CACHE_TIME){
				ret = false;
			}else{
				try {
					OWRFile file = new OWRFile(filePath);
					try {
						ReadCache(file);
					} finally {
						// finally closes the reader even when ReadCache(file) throws.
						file.close_read();
					}
					ret = true;
				} catch (Exception e) {
					e.printStackTrace();
					ret = false;
				}
			}
		}
		return ret;
	}
	/**读取*/
	public void ReadCache(OWRFile file){
		width = file.read_int32();
		height = file.read_int32();
		userName = file.read_string();
		gameName = file.read_string();
		disclaimer = file.read_string();
		msg = file.read_string();
		guid = file.read_string();
		ver = file.read_int32();
		picPathBig = file.read_string();
		picPath = file.read_string();
		gindex = file.read_int32();
		userId = file.read_int32();
		price = file.read_int32();
		// Stored as int32, matching the int cast in WriteCache.
		updateTimeLine = file.read_int32();
		updateTime = file.read_string();
		minMsg = file.read_string();
		status = file.read_string();
		// The score is stored as the text of the float, for example "8.7", and parsed back here.
		score = Float.valueOf(file.read_string());
		scoreNum = file.read_int32();
		entergame = file.read_int32();
		wordNum = file.read_int32();
		size = file.read_int32();
		isNew = file.read_int32();
		// The thumbnail array is length-prefixed: an int32 count followed by that many strings.
		int lens = file.read_int32();
		bigPicList = new String[lens];
		for(int i=0;i<lens;++i)
			bigPicList[i] = file.read_string();
		completeFlag = file.read_int32();
		shareTimes = file.read_int32();
		fvTimes = file.read_int32();
		buyTime = file.read_int32();
		open_vote = file.read_int32();
		gameFlowerCon = file.read_int32();
		lens = file.read_int32();
		// Tags are appended to the existing list rather than replacing it, so reading into an
		// object that already has tags adds duplicates.
		for(int i=0;i<lens;++i){
			DGameClassify classify = new DGameClassify();
			classify.read(file);
			classifies.add(classify);
		}
		classifyCache = file.read_string();
	}
	/**用图片*/
	public Bitmap UseBitmap(){
		if(bitmap==null||bitmap.isRecycled()){
			bitmap = DRemberValue.LoadBitmap;
		}
		return bitmap;
	}
	/**写入缓存*/
	public void WriteCache(){
		// This creates the GameInfoCache folder if it is absent. It then serializes the data into
		// an in-memory byte list and passes it to OWRFile.writeFile for this game's path.
		String filePath = DRemberValue.PathBase+"/GameInfoCache/"+gindex+".UCache";
		File f = new File(DRemberValue.PathBase+"/GameInfoCache/");
		if(!f.exists())
			f.mkdir();
		List<Byte> bytes = new ArrayList<Byte>();
		WriteCache(bytes);
		OWRFile.writeFile(filePath, bytes);
	}
	/**写入*/
	public void WriteCache(List<Byte> bytes){
		OWRFile.writeInt(width, bytes);
		OWRFile.writeInt(height, bytes);
		OWRFile.writeString(userName, bytes);
		OWRFile.writeString(gameName, bytes);
		OWRFile.writeString(disclaimer, bytes);
		OWRFile.writeString(msg, bytes);
		OWRFile.writeString(guid, bytes);
		OWRFile.writeInt(ver, bytes);
		OWRFile.writeString(picPathBig, bytes);
		OWRFile.writeString(picPath, bytes);
		OWRFile.writeInt(gindex, bytes);
		OWRFile.writeInt(userId, bytes);
		OWRFile.writeInt(price, bytes);
		// The timestamp is narrowed to int to match read_int32 in ReadCache.
		OWRFile.writeInt((int)updateTimeLine, bytes);
		OWRFile.writeString(updateTime, bytes);
		OWRFile.writeString(minMsg, bytes);
		OWRFile.writeString(status, bytes);
		OWRFile.writeString(String.valueOf(score), bytes);
		OWRFile.writeInt(scoreNum, bytes);
		OWRFile.writeInt(entergame, bytes);
		OWRFile.writeInt(wordNum, bytes);
		OWRFile.writeInt(size, bytes);
		OWRFile.writeInt(isNew, bytes);
		int lens = bigPicList.length;
		OWRFile.writeInt(lens, bytes);
		for(int i=0;i<lens;++i)
			OWRFile.writeString(bigPicList[i], bytes);
		OWRFile.writeInt(completeFlag, bytes);
		OWRFile.writeInt(shareTimes, bytes);
		OWRFile.writeInt(fvTimes, bytes);
		OWRFile.writeInt(buyTime, bytes);
		OWRFile.writeInt(open_vote, bytes);
		OWRFile.writeInt(gameFlowerCon, bytes);
		// The tag count is written first; each tag then writes tid, tname and len via
		// DGameClassify.write.
		lens = classifies.size();
		OWRFile.writeInt(lens, bytes);
		for(int i=0;i<lens;++i)
			classifies.get(i).write(bytes);
		// classifyCache is the final field, read last by ReadCache(OWRFile).
		OWRFile.writeString(classifyCache, bytes);
	}

}
