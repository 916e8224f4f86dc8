package main.noviceGuide;

import android.os.Handler;
import android.os.Message;

/**
 * On the main thread once the favourites are read: the tabs replace the loading hint, the
 * favourite states are taken from the user, and the three lists load.
 */
class RefreshHandler extends Handler {
    private final NoviceRecommended owner;

    RefreshHandler(NoviceRecommended owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.showTabLayout();
        owner.syncFavorites();
        owner.firstLoader.load();
        owner.secondLoader.load();
        owner.thirdLoader.load();
    }
}
