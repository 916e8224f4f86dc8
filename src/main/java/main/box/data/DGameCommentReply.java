/*
 * One entry of the reply center: a reply to a game comment parsed from JSON. Its avatar handling
 * matches DGameComment, using DRemberValue.commentHeadImage as the shared default that is never
 * recycled.
 */
package main.box.data;

import android.graphics.Bitmap;

import main.box.root.RCache;

import org.json.JSONObject;

/**数据-回复中心的数据*/
public class DGameCommentReply {
	/**回复id*/
	public int id;
	/**用户id*/
	public int uid;
	/**用户名*/
	public String uname;
	/**游戏索引*/
	public int gindex;
	/**游戏名称*/
	public String gname;
	/**回复时间*/
	public long timeline;
	/**回复内容*/
	public String content;
	/**状态*/
	public int status;
	/**头像路径 */
	public String headPath;
	/**头像图片 */
	public Bitmap bitmap;
	public DGameCommentReply(){
	}
	public DGameCommentReply(JSONObject json){
		bitmap = null;
		try {
			id = json.getInt("id");
			uid = json.getInt("uid");
			uname = json.getString("uname");
			gindex = json.getInt("gindex");
			gname = json.getString("gname");
			// The value is read with getInt and widened to long. A missing key stops parsing,
			// leaving later fields such as headPath null.
			timeline = json.getInt("timeline");
			content = json.getString("content");
			status = json.getInt("status");
			headPath = json.getString("avatar");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**回收图片*/
	public void ClearBitmap(){
		DisposeBitmap();
		bitmap = DRemberValue.commentHeadImage;
	}
	/**强制释放图片*/
	public void DisposeBitmap(){
		// 共用的默认头像不能回收
		if(bitmap!=DRemberValue.LoadBitmap&&bitmap!=DRemberValue.commentHeadImage){
			if(bitmap==null||bitmap.isRecycled()){
				bitmap = DRemberValue.commentHeadImage;
			}else{
				// The reference is kept so the field can switch to the default before the old
				// bitmap is recycled.
				Bitmap cacheBitmap = bitmap;
				bitmap = DRemberValue.commentHeadImage;
				cacheBitmap.recycle();
			}
		}
	}
	/**取得图片*/
	public Bitmap GetBitmap(){
		if(!DRemberValue.HaveWeb){
			return UseBitmap();
		}else{
			// The reload runs when online and the entry has only the default, a null or a recycled
			// bitmap.
			if(bitmap==DRemberValue.commentHeadImage||bitmap==null||bitmap.isRecycled()){
				LoadBitmap();
			}
			return UseBitmap();
		}
	}
	/**加载图片*/
	public void LoadBitmap(){
		bitmap = RCache.LoadBitmap(headPath);
		if(bitmap==null){
			bitmap = DRemberValue.commentHeadImage;
		}
	}
	/**用图片*/
	public Bitmap UseBitmap(){
		if(bitmap==null||bitmap.isRecycled()){
			bitmap = DRemberValue.commentHeadImage;
		}
		return bitmap;
	}
}
