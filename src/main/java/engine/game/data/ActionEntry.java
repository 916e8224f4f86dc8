/*
 * Pairs an index with a type as two public ints.
 */
package engine.game.data;

public class ActionEntry {
	public int index;
	public int type;

	public ActionEntry(int index, int type) {
		this.index = index;
		this.type = type;
	}
}
