package main.opalyer.util.common;

import android.content.Context;

/**
 * Login statistics hook of the login page, like the hooks of Root.channel.ChannelHelper: this build
 * reports nothing.
 */
public class LoginStatHelper {

    public static void record(Context context) {
    }
}
