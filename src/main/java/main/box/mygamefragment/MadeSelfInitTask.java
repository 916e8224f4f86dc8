package main.box.mygamefragment;

import main.box.data.DRemberValue;

/** Keeps the user's count of made games (DLogin.countMyGame) no lower than the games shown. */
class MadeSelfInitTask implements Runnable {
	final AMadeSelfFragment fragment;

	MadeSelfInitTask(AMadeSelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		DRemberValue.Login.countMyGame = Math.max(DRemberValue.Login.countMyGame, DRemberValue.Login.MyGame.size());
		fragment.refreshHandler.sendEmptyMessage(0);
	}
}
