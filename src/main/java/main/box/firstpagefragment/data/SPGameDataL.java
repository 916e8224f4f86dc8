/*
 * Row model for the gold palace list: type selects a layout, title labels it, and games are held
 * in gameData or recommentsList. The four-argument constructor copies games one by one into this
 * row's own list.
 */
package main.box.firstpagefragment.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存宫里面游戏的数据
 * */
public class SPGameDataL {

	public int type = -1;
	public List<PalaceGameData> gameData = new ArrayList<PalaceGameData>();
	public String title;
	public List<PalaceGameData> recommentsList;

	public SPGameDataL(int type, String title) {
		this.type = type;
		this.title = title;

	}

	public SPGameDataL(int type, List<PalaceGameData> recommentsList) {
		this.type = type;
		this.recommentsList = new ArrayList<PalaceGameData>();
		// The field ends up referring to the caller's list, not a copy.
		this.recommentsList = recommentsList;
	}

	public SPGameDataL(int type, List<PalaceGameData> gameData, int size,
			String title) {
		this.type = type;
		int i = 0;
		while (i < gameData.size()) {
			this.gameData.add(gameData.get(i));
			i++;
		}
		this.title = title;
	}

	public void RecomendsGetListBitmap() {

	}

}
