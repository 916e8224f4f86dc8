package main.box;

import main.box.root.GameRache;

/**
 * MainActive's cache task: reads the cached first page of new games and the editors' picks, so
 * they are there before the network answers.
 */
class MessageHandler implements Runnable {
	final MainActive activity;

	MessageHandler(MainActive activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		GameRache.ReadFirstPNewGames();
		GameRache.ReadReaommentGame();
	}
}
