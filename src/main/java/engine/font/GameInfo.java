/*
 * Holds one game's listing details, either filled from a JSON object or left empty by the
 * no-argument constructor. Each field is read with an opt getter, so a missing key yields 0, "",
 * false or, for score, NaN instead of failing. Comments come from a nested "records" array and
 * become Comment objects with their line breaks restored.
 */
package engine.font;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class GameInfo extends DataBase implements Serializable {
	/**游标*/
	public int index;
	/**游戏GUID*/
	public String guid;
	/**游戏名称*/
	public String name;
	/**拼音名称*/
	public String key;
	/**游戏开发者的ID*/
	public int authorUid;
	/**开发者名称*/
	public String authorName;
	/**游戏大小*/
	public int size;
	/**游戏一句话简介*/
	public String hotDescription;
	/**游戏评分-改*/
	public double score2;
	/**游戏评分的次*/
	public int scoreNum;
	/**评分后的信息*/
	public String scoreText = "-1.0";
	/**标签*/
	public List<String> tags;
	/**评分信息*/
	public List<Comment> records;
	/**简介*/
	public String description;

	public int price;//游戏价格
	public String status;
	public String disclaimer;//免责声明
	public String friendlyLink;//友情链接
	public String friendlyLinkNew;
	public String realThumb;//封面
	public String endingInfo;//结局信息
	public boolean favoriteByDefault;//收藏

	public int freeDownload;//是否免费下载
	public int wordNum;//预估字数
	public int updateTime2;//更新时间
	public int buyTime;//购买次数
	public int dataVersion;
	public int enterGame;
	/**
	 * Gson reads and writes this field under the JSON name "new", which is a reserved word and
	 * cannot name a Java field.
	 */
	@SerializedName("new")
	public int newFlag;
	public int openVote;
	public int fvTimes;
	public int shareTimes;
	public int completeFlag;
	public int checkLevel;
	public int width;
	public int height;
	public int flowerUnlockNum;
	public int marketVersion;
	public int flowerUnlock;

	public boolean debug;
	public int version;
	
	/**
	 * score and hidden are not set from JSON, so parsed comments keep 0 and false.
	 */
	public static class Comment {
		 public String id;//评分ID
		 public String content;//评分内容
		 public int score = 0;//分数
		 public String mark;//评分的等级关键字
		 public String updateTime;//更新时间

		 public boolean hidden = false;
	}

	public GameInfo(JSONObject json) {
		super();
		try {
			this.index = json.optInt("gindex");
			this.name = json.optString("name");
			this.realThumb = json.optString("real_thumb");
			this.key = json.optString("key");
			this.updateTime2 = json.optInt("update_time");
			this.guid = json.optString("guid");
			this.version = json.optInt("version");
			this.width = json.optInt("width");
			this.height = json.optInt("height");
			this.authorUid = json.optInt("author_uid");
			this.authorName = json.optString("author_name");
			this.size = json.optInt("size");
			this.dataVersion = json.optInt("d_verison");
			this.price = json.optInt("price");
			this.freeDownload = json.optInt("free_dl");
			this.description = json.optString("description");
			this.status = json.optString("status");
			this.hotDescription = json.optString("hot_description");
			// optDouble gives NaN when "score" is missing or not numeric.
			this.score2 = json.optDouble("score");
			this.scoreNum = json.optInt("score_num");
			this.enterGame = json.optInt("entergame");
			this.wordNum = json.optInt("word_num");
			this.debug = json.optBoolean("debug");
			this.openVote = json.optInt("open_vote");
			this.marketVersion = json.optInt("market_version");
			this.completeFlag = json.optInt("complete_flag");
			this.shareTimes = json.optInt("share_times");
			this.fvTimes = json.optInt("fv_times");
			this.buyTime = json.optInt("buy_time");
			this.flowerUnlock = json.optInt("flower_unlock");
			this.flowerUnlockNum = json.optInt("flower_unlock_num");
			this.disclaimer = json.optString("disclaimer");
			// Like the opt calls around it, optInt falls back to 0 when "check_level" is absent.
			this.checkLevel = json.optInt("check_level");
			this.newFlag = json.optInt("new");
			this.friendlyLink = json.optString("friendly_link");
			this.endingInfo = json.optString("ending_info");
			this.friendlyLinkNew = json.optString("friendly_link_new");

			// records is assigned before the parsing that can throw, so after a failure it is an
			// empty or partly filled list rather than null.
			this.records = new  ArrayList<Comment>();
			// "records" is an array of arrays, and only the first inner array is read. A missing
			// key or an empty outer array throws; the catch below prints it, and def_favorite is
			// then never read, so favoriteByDefault stays false.
			JSONArray j_array =json.getJSONArray("records").getJSONArray(0);
			for(int j = 0;j < j_array.length();j++){
				JSONObject obj = j_array.optJSONObject(j);
				Comment comment = new Comment();

				String content = obj.optString("content");

				// <br/> tags become newlines, so "a<br/>b" turns into "a" and "b" on two lines.
				if(content.contains("<br/>")){//处理评论中的回车
					content = content.replaceAll("<br/>","\n");
				}

				comment.content = content;
				comment.id = obj.optString("id");
				comment.mark = obj.optString("mark");
				comment.updateTime = obj.optString("update_time");
				records.add(comment);
			}

			this.favoriteByDefault = json.optBoolean("def_favorite",false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public GameInfo(){
	}
}
