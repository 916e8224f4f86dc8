package main.poplayout;

/**
 * Told when the rank filter panel opens or closes.
 */
public interface ScreenChangeListener {
	void onRankScreenChange(boolean isOpened);
}
