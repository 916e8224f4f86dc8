package main.alone.aselffocuslist.frienddynamic.mvp;

/**
 * Told by the friends' dynamics page when what one follows changed, and when one logged in there.
 */
public interface FriendDynamicCallback {
	void onDataChanged();

	void onLogin();
}
