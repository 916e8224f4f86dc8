package main.opalyer.homepager.mygame.data;

/**
 * Preference file and keys of the new-user welfare entry.
 */
public class WelfarePrefKeys {
    public static final String PREFS_NAME = "welfare_prefs";
    /**
     * Set once the welfare page has been opened by itself on the entry's first appearance.
     */
    public static final String KEY_AUTO_OPENED = "welfare_auto_opened";
    /**
     * Written when a page sends the user on into the app through the web bridge's jumpByJs.
     */
    public static final String PREF_KEY = "welfare_jump_by_js";
    public static final String PREF_VALUE = "1";
}
