/*
 * Mediates between a settings screen (ISettingView) and an ImpSettingModel that it creates itself.
 * Navigation and login calls pass straight to the model. Logout and cache clearing first show a
 * progress dialog, then hand the model an OnListener. Each listener callback posts its view
 * updates to the main looper after 100 ms, so the view is touched on the UI thread whatever thread
 * the model reports on. Logout success also reports login status 1, while cache clearing ends the
 * same way on success and on failure.
 */
package main.box.mainfragment.Self.Setting;

import android.os.Handler;
import android.os.Looper;

//设置

public class PresenterSetting {
    private ImpSettingModel settingModel;//底层模型
    ISettingView settingView;

    /**
     * Bound to the main looper, so every Runnable posted from a model callback runs on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    //初始化
    public PresenterSetting(ISettingView settingView) {
        this.settingModel = new ImpSettingModel();
        this.settingView = settingView;

    }

    //进入登录界面
    public void login() {
        settingModel.Loggin();
    }

    //进入安全中心
    public void goSafeCenter() {
        settingModel.goSafeCenter();
    }

    //进入游戏设置界面
    public void goGameSetting() {
        settingModel.goGameSettingCenter();
    }

    //账户注销
    public void logout() {
        settingView.showDialog("注销中...");
        settingModel.Logout(new OnListener() {
            @Override
            public void onSuccess(int code, String message) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settingView.cancelDialog();
                        settingView.loginChange(1);
                    }
                }, 100);
            }

            @Override
            public void onFailed(int status, String message) {
                // On failure only the dialog closes; loginChange is not called, so the login state
                // shown stays as it was.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settingView.cancelDialog();
                    }
                }, 100);
            }
        });
    }

    //清除缓存
    public void clearCache() {
        settingView.showDialog("清理中...");
        settingModel.ClearCache(new OnListener() {
            @Override
            public void onSuccess(int requestCode, String data) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settingView.cancelDialog();
                        settingView.clearCacheFinish();
                    }
                }, 100);
            }

            @Override
            public void onFailed(int status, String data) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settingView.cancelDialog();
                        settingView.clearCacheFinish();
                    }
                }, 100);
            }
        });
    }
}
