/*
 * Holds one user's profile parsed from a server JSON object, together with a lazily loaded avatar
 * bitmap. The constructor copies string fields, parses the author and VIP levels to int, and
 * creates empty game and medal lists. GetBitmap fetches the avatar through RCache when
 * DRemberValue.HaveWeb is set and the current image is missing, recycled or the shared
 * placeholder. UseBitmap and the clear methods fall back to DRemberValue.LoadBitmap.
 */
package main.box.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import main.box.root.RCache;

import org.json.JSONException;
import org.json.JSONObject;

/**数据-用户信息*/
public class DFriendlyUser {
	
	
	/**性别*/
	public String sex;
	/**私信数量*/
	public String pfNum;
	
	/**QQ号*/
	public String qqNum;
	/**作者等级*/
	public String authorLevel;
	/**作者等级int*/
	public int authorL;
	/**
	 * VIP level as text from the JSON; vipL below holds the same value parsed to int.
	 */
	public String vipLevel;
	public int vipL;
	/**用户等级*/
	public String userLevel;
	/**用户等级详情*/
	public String userLevelDsp;
	/**邮箱*/
	public String email;
	/**用户年龄*/
	public String uage;
	/**编辑器标记*/
	public String editorFlag;
	/**用户uid*/
	public String uid;
	/**微博id*/
	public String microBlogId;
	/**头像*/
	public String userImg;
	/**头像图片*/
	public Bitmap bitmap;
	
	/** 发布游戏数据列表 */
	public List<DFriendlyGames> makeGames;
	
	/** 收藏游戏数据列表 */
	public List<DFriendlyGames> favGames;
	
	/** 勋章列表*/
	public List<DMedal> medals;
	
	/**
	 * Set to 0 by the constructor; nothing in this class changes these two counts.
	 */
	public int makeGameCount;
	
	public int favGameCount;
	
	public DFriendlyUser(JSONObject json){
		try {
			uid = json.getString("uid");
			qqNum = json.getString("qq");
			userLevel = json.getString("user_level");
			sex = json.getString("sex");
			userLevelDsp = json.getString("user_level_dsp");
			editorFlag = json.getString("editor_flag");
			email = json.getString("email");
			vipLevel = json.getString("vip_level");
			// Integer.valueOf throws NumberFormatException on non-numeric text. The catch below
			// only handles JSONException, so that error leaves the constructor.
			vipL = Integer.valueOf(vipLevel);
			uage = json.getString("uage");
			authorLevel = json.getString("author_level");
			authorL = Integer.valueOf(authorLevel);
			microBlogId = json.getString("micro_blog_id");
			pfNum = json.getString("pf_num");
			userImg = json.getString("user_img");
			// These lists are created only if every key above was present; a JSONException earlier
			// leaves them null.
			makeGames = new ArrayList<DFriendlyGames>();
			favGames = new ArrayList<DFriendlyGames>();
			medals = new ArrayList<DMedal>();
			makeGameCount = 0;
			favGameCount = 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**回收图片*/
	public void ClearBitmap(){
		// After dispose, the shared placeholder is reassigned so UseBitmap has something to draw.
		DisposeBitmap();
		bitmap = DRemberValue.LoadBitmap;
	}
	/**强制释放图片*/
	public void DisposeBitmap(){
		// The old image is swapped for the placeholder without calling recycle, so it is only
		// dropped for garbage collection.
		if(bitmap!=DRemberValue.LoadBitmap){
			if(bitmap==null||bitmap.isRecycled()){
				bitmap = null;
				bitmap = DRemberValue.LoadBitmap;
			}else{
				bitmap = DRemberValue.LoadBitmap;
			}
		}
	}
	/**取得图片*/
	public Bitmap GetBitmap(){
		if(!DRemberValue.HaveWeb){
			return UseBitmap();
		}else{
			// A reload happens only when no real avatar is held, so repeated calls reuse an
			// already loaded bitmap.
			if(bitmap==DRemberValue.LoadBitmap||bitmap==null||bitmap.isRecycled()){
				LoadBitmap();
			}
			return UseBitmap();
		}
	}
	/**加载图片*/
	public void LoadBitmap(){
		// RCache may return null, for example when the image is not yet available; the placeholder
		// stands in until a later GetBitmap retries.
		bitmap = RCache.LoadBitmap(userImg);
		if(bitmap==null){
			bitmap = DRemberValue.LoadBitmap;
		}
	}
	/**用图片*/
	public Bitmap UseBitmap(){
		if(bitmap==null||bitmap.isRecycled()){
			bitmap = DRemberValue.LoadBitmap;
		}
		return bitmap;
	}
}
