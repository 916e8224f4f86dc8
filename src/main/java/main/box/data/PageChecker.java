package main.box.data;

/**
 * Whether a detail page's game should be read again on return: only when the game's local
 * record changed while the page was away (a download or update finished for it).
 */
public class PageChecker {

	public boolean check(int gindex) {
		return AppState.hasFinishedDownload;
	}
}
