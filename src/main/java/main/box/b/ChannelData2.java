package main.box.b;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel row of the hall: its channel and the games of each sort (sortMode 0 flowers,
 * 1 updated, 2 recommended, 3 finished, 4 shuffled), the sort shown, whether a sort is loading and
 * how far the row is scrolled sideways.
 */
public class ChannelData2 {
	public ChannelKind kind;
	public List<GameItem2> games = new ArrayList<GameItem2>();
	public List<GameItem2> updateGames = new ArrayList<GameItem2>();
	public List<GameItem2> recGames = new ArrayList<GameItem2>();
	public List<GameItem2> comGames = new ArrayList<GameItem2>();
	public List<GameItem2> shuffleGames = new ArrayList<GameItem2>();
	public int sortMode;
	public boolean loading;
	public float scrollX;

	/** The games of the sort shown. */
	public List<GameItem2> shown() {
		switch (sortMode) {
		case 1:
			return updateGames;
		case 2:
			return recGames;
		case 3:
			return comGames;
		case 4:
			return shuffleGames;
		default:
			return games;
		}
	}
}
