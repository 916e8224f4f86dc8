/*
 * Runs an engine script inside a GL surface and answers the script's calls to the app. Once the
 * surface is ready it calls init. init registers this activity with V8Bindings, fetches the
 * script, prepares the game's folders and runs it. The script then asks for game and user info and
 * calls login, share, recharge, openMenu, openView and exit. share, openMenu and exit post their
 * work with runOnUiThread, because they build dialogs or finish the activity. Login is answered
 * later: the engine's callback waits in loginCallback until the login page returns.
 */
package main.opalyer.business.H5GamePlayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.engine.callback.GameSdk;
import com.engine.callback.V8Bindings;
import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.main.InitListener;
import com.engine.openglesengine.main.MySurfaceView;
import com.engine.openglesengine.render.AssetCache;

import org.json.JSONObject;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.OKHttpGet;
import main.opalyer.R;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.share.ingame.ShareIngameDialog;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;

/**
 * Host of the GL engine (com.engine) for games of engine id 2: shows MySurfaceView at the game's
 * design size and answers the engine's platform calls (GameSdk).
 */
public class H5GameActivityNew extends Activity implements GameSdk, InitListener {

    /**
     * Request code for the login page; onActivityResult matches it before answering the stored
     * login callback.
     */
    public static final int KEY_LOGIN = 800;

    private MySurfaceView surfaceView;
    private String gindex;
    private String gameName;
    private String autorName;
    private String guid;
    private int gameVersion;
    private int width;
    private int height;
    /**
     * Holds the engine's login callback while the login page is open; it is set to null once
     * answered.
     */
    private ResultCallback loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Extras the intent lacks fall back to "" or 0; the same values are later handed to the
        // script by getGameInfo.
        gindex = bundle.getString("gindex", "");
        gameName = bundle.getString("game_name", "");
        autorName = bundle.getString("autor_name", "");
        guid = bundle.getString("guid", "");
        gameVersion = bundle.getInt("gameVersion", 0);
        // With no size in the extras, the engine's design size is used; the surface and
        // getGameInfo both get these values.
        width = bundle.getInt("width", Engine.designWidth);
        height = bundle.getInt("height", Engine.designHeight);
        // A missing isLand flag gives sensor landscape; only an explicit false gives portrait.
        setRequestedOrientation(bundle.getBoolean("isLand", true)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The surface gets this activity as its InitListener, which is how init is called back
        // once the engine is ready.
        surfaceView = new MySurfaceView(this, width, height, this);
        setContentView(surfaceView);
    }

    /**
     * Runs on the GL thread once the script runtime is bound: from here on the engine's platform
     * calls come to this activity, and the engine script (the config's engine link) is run; it
     * reads the game to play through getGameInfo.
     */
    @Override
    public void init() {
        // Registered before the script runs, so every platform call the script makes from its
        // first line reaches this activity.
        V8Bindings.getInstance().setPlatform(this);
        String script = null;
        try {
            Request request = new Request.Builder().url(MyApplication.webConfig.salEngineLink).build();
            // execute() blocks until the download finishes.
            Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
            // A non-success reply leaves script null, so the check below stops the start.
            if (response.isSuccessful()) {
                script = response.body().string();
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the download failed or came back empty, the error is logged and the script is never
        // run.
        if (TextUtils.isEmpty(script)) {
            errorCatch("engine script not loaded: " + MyApplication.webConfig.salEngineLink);
            return;
        }
        // The game's pack (map.oge, game.oge) sits in its folder under PathBase and its resource
        // pack (head.oge, resource.oge) in that folder's "online" part: CacheManager keeps a game
        // folder's game.oge and map.oge and clears its online part.
        Engine.lastMessage = OrgConfigPath.PathBase + gindex + "/";
        // For gindex "123", lastMessage is PathBase + "123/" and lastError is PathBase +
        // "123/online/".
        Engine.lastError = Engine.lastMessage + "online/";
        // One mkdirs call creates both folders, because the online folder sits inside the game
        // folder; folders that already exist are left as they are.
        new File(Engine.lastError).mkdirs();
        AssetCache.getInstance().reloadFrom("");
        // Runs last, so the script finds the folder paths already set.
        surfaceView.runScript(script);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface resumes after the activity does and pauses before it, so the GL work follows
        // the activity's lifecycle.
        surfaceView.onResume();
    }

    @Override
    protected void onPause() {
        surfaceView.onPause();
        super.onPause();
    }

    /**
     * Releases the engine on the GL thread (waits for it), then closes the game.
     */
    public void exitGame() {
        // Reached on the UI thread, from exit's posted task or the menu's confirm button.
        Engine.waitForV8Release();
        finish();
    }

    /**
     * Builds the reply the engine callbacks get: one key, Engine.STATUS_KEY, holding the status.
     * If put throws, the error is printed and the object may lack the key.
     */
    private JSONObject result(int status) {
        JSONObject data = new JSONObject();
        try {
            data.put(Engine.STATUS_KEY, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void login(ResultCallback callback) {
        // A user who is already signed in gets OK at once and no login page opens.
        if (MyApplication.userData.login.isLogin) {
            if (callback != null) {
                callback.onResult(result(Engine.RESULT_OK));
            }
            return;
        }
        // A second login call before the page returns replaces the stored callback, so only the
        // latest one is answered.
        loginCallback = callback;
        ActivityNavigator.startActivityForResult(this, LoginNewActivity.class, null, KEY_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KEY_LOGIN && loginCallback != null) {
            // The answer comes from the login state after the page returns, not from resultCode. A
            // user who backs out without signing in gets CANCEL.
            loginCallback.onResult(result(MyApplication.userData.login.isLogin ? Engine.RESULT_OK : Engine.RESULT_CANCEL));
            // Cleared so that a later result with the same request code cannot answer the engine
            // again.
            loginCallback = null;
        }
    }

    @Override
    public void recharge() {
        // The shop opens on top of the game, and no result is sent back to the engine.
        startActivity(new Intent(this, RechargeShopActivity.class));
    }

    /**
     * Called on the GL thread, which must stay free to do the release exitGame waits for.
     */
    @Override
    public void exit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitGame();
            }
        });
    }

    @Override
    public void share(final String shareText, final String shareUrl, final ResultCallback callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // gindex must be a decimal number here; Integer.valueOf throws on any other text,
                // including the default "".
                ShareIngameDialog dialog = new ShareIngameDialog(H5GameActivityNew.this, Integer.valueOf(gindex), shareText, shareUrl);
                dialog.setCallback(new ShareIngameDialog.ShareCallback() {
                    @Override
                    public void OnFinish(int scoreCount) {
                        // scoreCount is not passed on; the engine only learns that the share
                        // finished.
                        if (callback != null) {
                            callback.onResult(result(Engine.RESULT_OK));
                        }
                    }

                    @Override
                    public void cancelStatus() {
                        if (callback != null) {
                            callback.onResult(result(Engine.RESULT_CANCEL));
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * The app names no in-game item purchase for this engine, so the item stays unbought.
     */
    @Override
    public void payMoney(int value, JSONObject data, ResultCallback callback) {
        if (callback != null) {
            // The reply carries FAIL as its status and also result set to false.
            JSONObject back = result(Engine.RESULT_FAIL);
            try {
                back.put("result", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onResult(back);
        }
    }

    @Override
    public void openView(String url, ResultCallback callback) {
        // Opens the web page with the same extra_bundle that ActivityNavigator.openWebPage builds,
        // with an empty title and no image_url.
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, url, ""));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The game's menu asks whether to leave the game; staying answers the engine's callback.
     */
    @Override
    public void openMenu(final ResultCallback callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Yes leaves through exitGame and answers nothing. No answers CANCEL and the game
                // carries on.
                new MaterialDialog.Builder(H5GameActivityNew.this).content(R.string.exit_game_or_not)
                        .positiveText(R.string.home_self_yes)
                        .negativeText(R.string.home_self_no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                exitGame();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (callback != null) {
                                    callback.onResult(result(Engine.RESULT_CANCEL));
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public JSONObject getGameInfo() {
        // The script reads which game to play from here: the intent extras read in onCreate plus
        // the surface size.
        JSONObject info = new JSONObject();
        try {
            info.put("gindex", gindex);
            info.put("guid", guid);
            info.put("version", gameVersion);
            info.put("name", gameName);
            info.put("author", autorName);
            info.put("width", width);
            info.put("height", height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public JSONObject getUserData() {
        // Read at call time, so after login() succeeds the script sees the new uid, name and
        // token.
        JSONObject user = new JSONObject();
        try {
            user.put("uid", MyApplication.userData.login.uid);
            user.put("uname", MyApplication.userData.login.userName);
            user.put("token", MyApplication.userData.login.token);
            user.put("isLogin", MyApplication.userData.login.isLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    @Override
    public void errorCatch(String error) {
        // Errors are only logged under this class's tag; nothing is shown to the user.
        Log.e("H5GameActivityNew", error);
    }
}
