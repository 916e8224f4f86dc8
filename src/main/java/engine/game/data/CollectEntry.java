/*
 * Holds one collection entry's id, kind, title, color and order.
 */
package engine.game.data;

public class CollectEntry {
	public int id;
	public int kind;
	public String title;
	public Color2 color;
	public int order;
}
