package main.box.data;

/** A row of the self page's menu: its title (which the page dispatches taps by) and icon. */
public class MenuItem {
	public String title;
	public int iconId;

	public MenuItem(String title, int iconId) {
		this.title = title;
		this.iconId = iconId;
	}
}
