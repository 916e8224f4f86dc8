package com.engine.callback;

import com.engine.openglesengine.core.ResultCallback;

import org.json.JSONObject;

/**
 * Host-side operations the engine can ask of a game platform, such as login, payment, sharing,
 * opening views or menus, exiting and reporting errors; asynchronous ones answer through
 * ResultCallback.
 */
public interface GameSdk {
    void login(ResultCallback callback);

    void recharge();

    void exit();

    void share(String shareText, String shareUrl, ResultCallback callback);

    void payMoney(int value, JSONObject data, ResultCallback callback);

    void openView(String url, ResultCallback callback);

    void openMenu(ResultCallback callback);

    JSONObject getGameInfo();

    JSONObject getUserData();

    void errorCatch(String error);

}
