package main.poplayout;

/**
 * Told when a filter panel's choice is confirmed.
 */
public interface ScreenFinishListener {
	void OnFinishDo();
}
