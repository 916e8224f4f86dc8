package main.alone.aselffocuson.mvp;

/**
 * Told when the follow list dropped a user who also followed back, so the page holding both
 * lists can refresh the other one.
 */
public interface FocusCallback {
	void onChanged();
}
