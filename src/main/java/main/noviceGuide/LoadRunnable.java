package main.noviceGuide;

import main.box.data.DRemberValue;

/**
 * Off the main thread: a signed-in user's favourites are read again (DLogin.GetUserInfo), then the
 * page is told to show its lists.
 */
class LoadRunnable implements Runnable {
    private final NoviceRecommended owner;

    LoadRunnable(NoviceRecommended owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (DRemberValue.isLogin && DRemberValue.Login != null) {
            DRemberValue.Login.GetUserInfo();
        }
        owner.refreshHandler.sendEmptyMessage(0);
    }
}
