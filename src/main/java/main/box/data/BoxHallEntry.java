package main.box.data;

/**
 * A game the hall hands to the more-games page in a list of its own: name, author and cover.
 */
public class BoxHallEntry implements java.io.Serializable {

	public int gindex;
	public String name;
	public String author;
	public String iconUrl;

	public BoxHallEntry(int gindex, String name, String author, String iconUrl) {
		this.gindex = gindex;
		this.name = name;
		this.author = author;
		this.iconUrl = iconUrl;
	}
}
