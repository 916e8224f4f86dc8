package main.alone;

/**
 * One level of the classic games page: its id, which the level's game list is fetched by, and
 * the name on its tab.
 */
public class StateListener {

	public final String levelId;
	public final String name;

	public StateListener(String levelId, String name) {
		this.levelId = levelId;
		this.name = name;
	}
}
