package main.box.data;

import java.util.List;

import main.rbrs.OWRFile;

import org.json.JSONObject;

/**
 * @note 游戏评分，缓存类
 */
public class DGameScore 
{
	/**
	 * 数据
	 */
	public int 				gindex;				//游戏下标
	public int 				score1; 				//评分1
	public int 				score2;				//评分2
	public int 				score3;				//评分3
	public int 				score4;				//评分4
	public int 				score5;				//评分5
	public int 				scoreByMe;				//我的评分
	
	//##############################################构造
	public DGameScore(OWRFile cache)
	{
		// Must read in the same order as WriteCache: gindex, score1..score5, scoreByMe, seven ints
		// in all.
		gindex= cache.read_int32();				//游戏下标
		score1= cache.read_int32(); 				//评分1
		score2= cache.read_int32();				//评分2
		score3= cache.read_int32();				//评分3
		score4= cache.read_int32();				//评分4
		score5= cache.read_int32();				//评分5
		scoreByMe= cache.read_int32();				//我的评分
	}
	public DGameScore(JSONObject jObj)
	{
		// scoreByMe is not read from JSON and stays 0, so WriteCache stores 0 for it. Any failure
		// leaves the remaining scores at 0.
		try
		{
			gindex= jObj.getInt("gindex");				//游戏下标
			score1= jObj.getInt("score1"); 				//评分1
			score2= jObj.getInt("score2");				//评分2
			score3= jObj.getInt("score3");				//评分3
			score4= jObj.getInt("score4");				//评分4
			score5= jObj.getInt("score5");				//评分5
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//##############################################
	/**
	 * @note 写数据到buffer
	 */
	public void WriteCache(List<Byte> buffer)
	{
		OWRFile.writeInt(gindex, buffer);				//游戏下标
		OWRFile.writeInt(score1, buffer); 				//评分1
		OWRFile.writeInt(score2, buffer);				//评分2
		OWRFile.writeInt(score3, buffer);				//评分3
		OWRFile.writeInt(score4, buffer);				//评分4
		OWRFile.writeInt(score5, buffer);				//评分5
		OWRFile.writeInt(scoreByMe, buffer);				//我的评分
	}
	
	//##############################################
	
	
	
}
