/*
 * Same row shape as SPGameDataL but over DGameDataRe items, and it can ask each item to load its
 * own bitmap. GetGameBitmap walks gameData, and RecomendsGetListBitmap walks recommentsList, which
 * only the two-argument list constructor sets.
 */
package main.box.firstpagefragment.data;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DGameDataRe;

public class SilverPalaceGameData {

	public int type;
	public List<DGameDataRe> gameData=new ArrayList<DGameDataRe>();
	public String title;
	public List<DGameDataRe> recommentsList;
	
	public SilverPalaceGameData(int type, String title){
		this.type = type;
		this.title = title;
	}
	
	public SilverPalaceGameData(int type, List<DGameDataRe> recommentsList){
		this.type = type;
		this.recommentsList = new ArrayList<DGameDataRe>();
		this.recommentsList = recommentsList;
	}
	
	/**
	 * Copies each element into this row's own gameData; title stays null with this constructor.
	 */
	public SilverPalaceGameData(int type, List<DGameDataRe> gameData, int size){
		this.type = type;
		int i = 0;
		while(i<gameData.size()){
			this.gameData.add(gameData.get(i));
			i++;
		}
	}
	
	
	
	public void GetGameBitmap(){
		for(int i = 0; i<gameData.size(); i++){
			gameData.get(i).LoadBitmap();
		}
	}
	
	/**
	 * 读取Bitmap并且放置到对应的显示位置上
	 * 读取推荐的相应的图片
	*/
	public void RecomendsGetListBitmap(){
		for(int i = 0; i<recommentsList.size(); i++){
			recommentsList.get(i).LoadBitmap();
		}
	}
}
