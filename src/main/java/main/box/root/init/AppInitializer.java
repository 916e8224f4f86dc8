package main.box.root.init;

import main.box.data.DRemberValue;

/**
 * Makes sure the old home's one-time setup (DRemberValue.BoxInit: the user, the lists, the
 * search history) has run before an old page opens; it runs at most once a process, and only
 * once the old home's context is there.
 */
public class AppInitializer {

	private static final AppInitializer INSTANCE = new AppInitializer();
	private boolean started;

	public static AppInitializer getInstance() {
		return INSTANCE;
	}

	public synchronized void start() {
		if (started || DRemberValue.BoxContext == null) {
			return;
		}
		started = true;
		if (DRemberValue.history == null) {
			DRemberValue.BoxInit();
		}
	}
}
