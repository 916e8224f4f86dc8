/*
 * Counts launches in the private org_user_info preferences. Building the instance reads the stored
 * count, adds one and writes it back, and getInstance builds an instance only when none exists
 * yet.
 */
package main.opalyer.Root;

import android.content.Context;
import android.content.SharedPreferences;

import main.opalyer.MyApplication;

public class LaunchCounter {

    public static String prefsName = "org_user_info";
    private static LaunchCounter instance;
    private final String counterKey = "mTvTime";
    private SharedPreferences prefs;
    public int count = 0;

    private LaunchCounter() {
        try {
            this.prefs = MyApplication.AppContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // The count is stored as a string, and the default "0" makes the first launch count as
            // 1.
            this.count = Integer.valueOf(getValue(counterKey));
            count++;
            saveValue(counterKey, count + "");
        } catch (Exception e) {
            // If reading or parsing fails, count becomes 6 and nothing is saved.
            this.count = 5;
            count++;
        }
    }

    public static LaunchCounter getInstance() {
        if (instance == null)
            instance = new LaunchCounter();
        return instance;
    }

    public void saveValue(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getValue(String key) {
        return this.prefs.getString(key, "0");
    }
}
