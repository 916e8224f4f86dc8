package main.box.root.init;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

/**
 * Makes sure the old home's one-time setup has run before an old page opens: its config
 * (DRemberValue.orgBaseUrl) and DRemberValue.BoxInit (the user, the lists, the search history).
 * It runs at most once a process, once the old home's context is there, on a thread of its own
 * that the caller waits for, since both go to the network.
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
		Thread setup = new Thread(new Runnable() {
			@Override
			public void run() {
				if (DWebConfig.apiBase == null) {
					String config = OWeb.GetUrl(DRemberValue.orgBaseUrl);
					if (config != null) {
						DWebConfig.Init(config);
						DRemberValue.HaveWeb = true;
					}
				}
				if (DRemberValue.history == null) {
					DRemberValue.BoxInit();
				}
			}
		}, "AppInitializer");
		setup.start();
		try {
			setup.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
