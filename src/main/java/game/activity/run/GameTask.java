package game.activity.run;

import app.view.GameConfig;

/**
 * Background ticker: from construction it calls update() about GameConfig.frameRate times a
 * second on its own thread until shutdown(), which stops the thread and then calls release().
 */
public abstract class GameTask implements Runnable {
	private volatile boolean alive = true;
	private final Thread thread;

	public GameTask() {
		thread = new Thread(this, "GameTask");
		thread.setDaemon(true);
		thread.start();
	}

	public abstract void update();

	public void release() {
	}

	@Override
	public void run() {
		while (alive) {
			long start = System.currentTimeMillis();
			try {
				update();
			} catch (Exception e) {
				if (GameConfig.runner != null) {
					GameConfig.runner.onError(String.valueOf(e));
				}
			}
			long wait = 1000L / Math.max(1, GameConfig.frameRate) - (System.currentTimeMillis() - start);
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}

	public void shutdown() {
		alive = false;
		if (Thread.currentThread() != thread) {
			thread.interrupt();
			try {
				thread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		release();
	}
}
