package main.alone.aselffollowme.mvp;

/**
 * Told when a fan was followed back or dropped, so the page holding both lists can refresh the
 * follow list.
 */
public interface FollowCallback {
	void onChanged();
}
