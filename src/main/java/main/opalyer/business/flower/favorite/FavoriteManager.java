/*
 * Toggles whether the logged-in user has favorited a game: the network call runs on a new thread
 * and the result is reported on the main thread. getInstance lazily creates one shared manager,
 * which creates its request object and main-looper handler once and reuses them for every toggle.
 * On status 1 it updates the user's favorite list and the game's fvTimes. On status 6 it only adds
 * the game to the list, and on -2 it shows a toast.
 */
package main.opalyer.business.flower.favorite;

import android.os.Handler;
import android.os.Looper;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.friendly.joinwork.data.JoinWorkList;
import main.opalyer.business.gamedetail.support.GameDetailHelper;

public class FavoriteManager {

    private FavoriteManager() {
    }

    private static FavoriteManager instance;


    /**
     * Creation is synchronized on the class so that concurrent first calls share one instance; the
     * lock is taken on every call.
     */
    public static FavoriteManager getInstance() {

        synchronized (FavoriteManager.class) {

            if (instance == null) {
                instance = new FavoriteManager();
            }
        }

        return instance;
    }

    private FavoriteRequest request;
    private Handler handler;
    /**
     * Holds a single listener. setListener replaces it, and each result goes to whichever listener
     * is set when the posted runnable runs.
     */
    private FavoriteCallback listener;


    public void setListener(FavoriteCallback callback) {

        this.listener = callback;
    }

    /**
     * 切换游戏收藏状态
     */
    public FavoriteManager toggleFavorite(final boolean isFav, final JoinWorkList game) {

        initRequest();
        initHandler();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Blocks until the request finishes. A result of -999, meaning no reply or an
                // exception, matches none of the branches below and only reaches the listener.
                final int result = request.sendFavorite(isFav, game.gindex);

                if (result == 1) {
                    if (isFav) {
                        MyApplication.userData.login.FavGame.add(game.gindex);
                        game.fvTimes += 1;
                    } else {
                        game.fvTimes -= 1;
                        GameDetailHelper.removeFavGame(game.gindex);
                    }
                } else if (result == 6) {
                    MyApplication.userData.login.FavGame.add(game.gindex);
                } else if (result == -2) {
                    ToastUtil.showToast(MyApplication.AppContext, ResourceUtil.getString2(R.string.can_not_fav_self));
                }


                // The listener gets the raw status and the requested isFav, so it must read the
                // status itself and not assume the toggle took effect.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFavoriteResult(result, isFav);
                        }
                    }
                });
            }
        }).start();
        return this;
    }

    private void initRequest() {

        if (request == null) {
            request = new FavoriteRequest();
        }
    }

    private void initHandler() {

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
