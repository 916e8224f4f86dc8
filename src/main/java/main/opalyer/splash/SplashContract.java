/*
 * Declares the startup steps a splash screen's model must provide.
 */
package main.opalyer.splash;

import android.content.Context;

public interface SplashContract {

    void onPrepare(Context context);

    boolean loadConfig();

    void restoreLogin();

    boolean startSplash();

    void recordLaunch(Context context);

}
