/*
 * Holds one game comment, built from server JSON, from local input before submission, or as a copy
 * of another comment. The submission constructor takes author details from the logged-in account
 * in DRemberValue, or anonymous values otherwise. The avatar follows a lifecycle shared with the
 * other data classes: GetBitmap loads headPath through RCache when online, and the release methods
 * recycle only a bitmap this object owns. Release methods then reset the field to the shared
 * DRemberValue.commentHeadImage.
 */
package main.box.data;

import android.graphics.Bitmap;

import java.io.Serializable;

import main.box.root.RCache;

import org.json.JSONObject;

/**数据-游戏评论*/
public class DGameComment implements Serializable{
	/** 状态 */
	public int state = 0;
	/** 赠送的野生鲜花数 */
	public int giveWildFlowers;
	/** 赠送的观赏鲜花数 */
	public int giveFlowers;
	/** 用户id */
	public int uid;
	/** 发帖作者称号 */
	public String superTitle;
	/**
	 * 发帖作者等级
	 */
	public int superLv;
	/**
	 * 作者助手的身份
	 * 0 默认 1 作者助手
	 */
	public int authorAassistant = 0;
	/**
	 * 帖子状态
	 */
	public int isFine;
	/**
	 * 作者认可评论的类型(3=作者助手)
	 */
	public int authorFollowCommentType;
	/** 被踩的次数 */
	public int trampleTime;
	/** 被赞的次数 */
	public int praiseTimes;
	/** 评论 id */
	public int cid;
	/** 游戏索引 */
	public int gindex;
	/** 手机等级 */
	public int client_vip;
	/** 银贴 */
	public int silver_vip;
	/** 是否是作者 */
	public int author_flag;
	/** 用户名 */
	public String username;
	/** 评论时间 */
	public long add_time;
	/** 评论内容 */
	public String content;
	/** 头像路径 */
	public String headPath;
	/** 图片 */
	public Bitmap bitmap;
	/** 是否是黑名单 */
	public boolean isBlack = false;
	/** 是否在编辑状态 */
	public boolean isDElete = false;
	/** 手机类型 */
	public String deviceType = "";
	/** 用户等级 */
	public int userLevel;
	/**头像是否显示完毕*/
	public boolean headHaveShow;
	public DGameComment(){
		
	}
	/**获得Web数据*/
	public DGameComment(JSONObject json){
		bitmap = null;
		try {
			cid = json.getInt("cid");
			uid =  json.getInt("uid");
			gindex = json.getInt("gindex");
			username = json.getString("username");
			try {
				// The nested try makes device_type optional: a missing key is printed and skipped,
				// deviceType keeps "", and the remaining fields are still parsed.
				if(json.getString("device_type") != null)
					deviceType = json.getString("device_type");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The value is read with getInt and widened to long.
			add_time = json.getInt("add_time");
			content = json.getString("content");
			author_flag = json.getInt("author_flag");
			silver_vip = json.getInt("silver_vip");
			client_vip = json.getInt("client_vip");
			headPath = json.getString("avatar");
			userLevel = json.getInt("user_level_dsp");
			// 发贴作者称号
			superTitle = json.getString("super_title");
			// 发贴作者等级
			superLv = json.getInt("super_lv");
			// 赞次数
			praiseTimes = json.getInt("praise_times");
			// 踩
			trampleTime = json.getInt("trample_times");
			// Parsing stops at the first missing or mistyped key. Fields after it keep their
			// defaults.
			isFine = json.getInt("status");
			authorFollowCommentType = json.getInt("author_follow_comment_type");
			giveFlowers = json.getInt("give_flower");
			
			// Type 3 marks the author's assistant, the only case that changes authorAassistant
			// from 0.
			if(authorFollowCommentType == 3)
				authorAassistant = 1;
			headHaveShow = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**提交用*/
	public DGameComment(String conStr,String device_type,long addTime,int gIndex,String head_path,int cID,int fNum,int fNumEx){
		try {
			
		if(DRemberValue.isLogin){
			if(DRemberValue.Login != null){
				username = DRemberValue.Login.userName;
				author_flag = Integer.valueOf(DRemberValue.Login.author);
				client_vip = Integer.valueOf(DRemberValue.Login.phone_vip);
				silver_vip = Integer.valueOf(DRemberValue.Login.angel);
				// The level steps up every 100 of tatolmoney, for example 250 / 100 = 2, plus 1
				// gives 3.
				userLevel = (DRemberValue.Login.tatolmoney / 100) + 1;
				uid = Integer.valueOf(DRemberValue.Login.uid);
			}
		}else{
			username = "手机匿名用户";
			author_flag = 0;
			client_vip = 0;
			silver_vip = 0;
		}
		} catch (Exception e) {
			e.printStackTrace();
			username = "手机匿名用户";
			author_flag = 0;
			client_vip = 0;
			silver_vip = 0;
		}
		// These assignments sit outside the try, so they are applied whatever happened with the
		// login data.
		giveFlowers = fNum;
		giveWildFlowers = fNumEx;
		content = conStr;
		deviceType = device_type;
		add_time = addTime;
		gindex = gIndex;
		headPath = head_path;
		cid = cID;
		
	}
	/** 复制一个对象 */
	public DGameComment(DGameComment comment){
		bitmap = null;
		try {
			cid = comment.cid;
			gindex = comment.gindex;
			uid = comment.uid;
			giveWildFlowers = comment.giveWildFlowers;
			username = comment.username;
			deviceType = comment.deviceType;
			add_time = comment.add_time;
			content = comment.content;
			author_flag = comment.author_flag;
			silver_vip = comment.silver_vip;
			client_vip = comment.client_vip;
			headPath = comment.headPath;
			giveFlowers = comment.giveFlowers;
			userLevel = comment.userLevel;
			superTitle = comment.superTitle;
			superLv = comment.superLv;
			praiseTimes = comment.praiseTimes ;
			trampleTime = comment.trampleTime;
			isFine = comment.isFine;
			authorFollowCommentType = comment.authorFollowCommentType;
			authorAassistant = comment.authorAassistant;
			headHaveShow = comment.headHaveShow;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**回收图片*/
	public void ClearBitmap(){
		// Disposing first recycles any owned bitmap, then the default avatar is set for display.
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
				// The field is pointed at the default before recycle, so the object never holds a
				// recycled bitmap.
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
			// The default avatar counts as "not loaded", so every online GetBitmap retries until a
			// real image arrives.
			if(bitmap==DRemberValue.commentHeadImage||bitmap==null||bitmap.isRecycled()){
				LoadBitmap();
			}
			return UseBitmap();
		}
	}
	/**加载图片*/
	public void LoadBitmap(){
		// A null result from RCache falls back to the default avatar.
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
