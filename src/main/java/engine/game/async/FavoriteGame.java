/*
 * Sends a request to add or remove a game from the logged-in user's favourites, and keeps the
 * locally cached list of favourite game indexes. start3 issues an asynchronous GET to the API base
 * and hands the raw response text to the listener, or an empty string when the request fails. The
 * static helpers answer from that cached list, append to it, or reload it on a TaskExecutor
 * thread. When no user is logged in, nothing is sent and the listener is not called.
 */
package engine.game.async;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

import engine.font.GameInfo;

import main.opalyer.Root.task.TaskExecutor;

/**
 * 收藏游戏
 */
public class FavoriteGame extends AsyncAction {
    /**
     * Passed to start3 as type and sent unchanged as fav_type: 0 removes the game and 1 adds it.
     */
    public static final int FAV_REMOVE = 0;
    public static final int FAV_ADD = 1;


    /**
     * Only gindex and type go into the request, so kind has no effect on it.
     */
    @Override
    public void start3(final int gindex,int type,int kind) {
        // Without a login the method returns silently, so a caller waiting on OnFinish gets no
        // callback at all.
        if (MyApplication.userData.login != null) {
            OrgHasnMap requestMap = new OrgHasnMap()
                    .put("action", "fav_game")
                    .put("fav_type", String.valueOf(type))
                    .put("gindex", String.valueOf(gindex))
                    .put("platform", "2")
                    .put("token", MyApplication.userData.login.token);

            try {
                DefaultHttp http = new DefaultHttp();
                // The call returns straight away and the result arrives later through the callback
                // below; the request gives up after 5000 ms.
                http.createGet()
                        .url(MyApplication.webConfig.apiBase)
                        .setParam(requestMap.getHashMap())
                        .setTimeout(5000)
                        .executeGetS(new OrgWebOnListener() {
                            @Override
                            public void onFailed(Object msg) {
                                // The failure text is dropped, so every failed request reaches the
                                // listener as an empty string.
                                notifyFailure((String) msg);
                            }

                            @Override
                            public void onSuccess(Object msg) {
                                notifySuccess((String) msg);
                            }

                            public void notifySuccess(String html) {
                                if (listener != null)
                                    listener.OnFinish(html);

                            }

                            public void notifyFailure(String error) {
                                if (listener != null)
                                    listener.OnFinish("");
                            }
                        });

            } catch (Exception e) {
                // An exception while building or sending the request is reported the same way as a
                // failed request, with an empty string.
                e.printStackTrace();
                if (listener != null)
                    listener.OnFinish("");
            }
        }
    }


    @Override
    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    /**
     * @Purpose 检查是否已经收藏
     * @Return boolean
     */
    public static boolean isFavorite(int gindex) {
        // A logged-out user has no favourites, so this returns false rather than failing on a null
        // login.
        if (MyApplication.userData.login == null)
            return false;
        // Scans the cached index list in order and stops at the first match. No request is made,
        // so the answer is only as current as the last refresh or local add.
        for (int i = 0; i <  MyApplication.userData.login.FavGame.size(); i++) {
            if (gindex ==  MyApplication.userData.login.FavGame.get(i))
                return true;
        }
        return false;
    }

    public static void refreshFavorites(final GameInfo info) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                // The login is checked again inside the task because the task runs later on
                // another thread.
                if (MyApplication.userData !=null && MyApplication.userData.login != null) {
                    MyApplication.userData.login.getFavGameGindexs();
                }
            }
        });
    }

    /**
     * Does the same background reload as refreshFavorites; the gindex argument does not change
     * what is fetched.
     */
    public static void requestFavorites(final int gindex) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                if (MyApplication.userData !=null && MyApplication.userData.login != null) {
                    MyApplication.userData.login.getFavGameGindexs();
                }
            }
        });
    }

    public static void addFavoriteLocal(final int gindex) {
        // Updates only the local cache, with no request, so isFavorite(gindex) returns true
        // afterwards even if the server never recorded the favourite.
        if (MyApplication.userData.login != null) {
            MyApplication.userData.login.FavGame.add(gindex);
        }
    }
}
