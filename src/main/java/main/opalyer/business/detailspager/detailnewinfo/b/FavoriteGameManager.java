/*
 * Sends a favorite or unfavorite request for a game off the main thread, then applies the server's
 * status on the main thread. toggleFavorite checks connectivity and runs FavoriteGameRequest on a
 * new thread. It posts any non-failure status to onFavResult. onFavResult updates the logged-in
 * user's favorite list, handles the self-favorite case through the optional callback, and
 * broadcasts a refresh action.
 */
package main.opalyer.business.detailspager.detailnewinfo.b;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import engine.game.async.NetworkUtil;
import main.opalyer.homepager.mygame.othersgame.MyGamesOthersPager;

public class FavoriteGameManager {
    private Context context;
    private ProgressDialogHelper dialog;
    private FavoriteGameRequest request;
    private Handler handler;
    private SelfFavListener callback;

    public FavoriteGameManager (Context context) {
        this.context = context;
        this.request = new FavoriteGameRequest();
        // Bound to the main looper, so results posted from the worker thread run on the UI thread,
        // where the toasts and the callback are invoked.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void toggleFavorite(boolean fav, int gameIndex) {

        if (NetworkUtil.isNetworkAvailable(context)) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    int result = request.requestFavorite(fav, gameIndex);
                    // -999 means the request failed; nothing is reported then
                    if (result != -999) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onFavResult(result, fav, gameIndex);
                            }
                        });
                    }
                }
            }).start();
        } else {
            ToastUtil.showToast(context, ResourceUtil.getString3(context, R.string.network_abnormal));
        }
    }

    private void onFavResult(int result, boolean fav, int gameIndex) {

        // Status 1 applies the requested change, 6 adds the game whatever fav was, and -2 shows a
        // toast and notifies the callback; other statuses change nothing.
        if (result == 1) {
            if (fav) {
                MyApplication.userData.login.FavGame.add(gameIndex);
            } else {
                GameDetailHelper.removeFavGame(gameIndex);
            }
        } else if (result == 6) {
            MyApplication.userData.login.FavGame.add(gameIndex);
        }
        else if(result == -2) {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.can_not_fav_self));
            if (callback != null)  callback.onCannotFavSelf();
        }

        // The broadcast goes out for every posted status, including unrecognized ones, and a
        // failure to send is only printed.
        try {
            Intent intent = new Intent();
            intent.setAction(MyGamesOthersPager.BROADCAST_ACTION);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(SelfFavListener callback) {
        this.callback = callback;
    }

    public interface SelfFavListener {
        void onCannotFavSelf();
    }
}
