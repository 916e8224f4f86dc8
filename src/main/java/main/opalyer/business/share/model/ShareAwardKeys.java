/*
 * Holds string keys for the share reward code, including the game index and the award
 * configuration keys.
 */
package main.opalyer.business.share.model;

public class ShareAwardKeys {
    public static final String shareGameKey = "share_game";
    public static final String gindexKey = "gindex";
    public static final String shareAwardConfKey = "share_award_conf";
    public static final String allShareAwardConfKey = "all_share_award_conf";
}
