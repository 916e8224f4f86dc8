package main.box.data;

/**
 * A category of the classic games list's filter: the id its games are fetched by and its name.
 */
public class Category {

	public final String id;
	public final String name;

	public Category(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
