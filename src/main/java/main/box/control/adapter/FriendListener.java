package main.box.control.adapter;

/**
 * Told by the friends' dynamics grid when one of its cells is tapped.
 */
public interface FriendListener {
	void onGridItemClick();
}
