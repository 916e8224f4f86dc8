package main.box.mygamefragment;

import main.box.data.DRemberValue;

/** Loads the pictures of the tab's games, redrawing the list after each one. */
class MadeSelfLoadTask implements Runnable {
	final AMadeSelfFragment fragment;

	MadeSelfLoadTask(AMadeSelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		MyGameListWork.loadPictures(DRemberValue.Login.MyGame, fragment.syncHandler);
	}
}
