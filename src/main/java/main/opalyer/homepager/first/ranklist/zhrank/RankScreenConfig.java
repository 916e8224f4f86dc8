/*
 * Mutable holder of rank-screen settings kept in public fields with fixed defaults. The
 * constructor fills only the label arrays, choosing their resources by screen type. Callers read
 * and change the other fields directly.
 */
package main.opalyer.homepager.first.ranklist.zhrank;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class RankScreenConfig {
    public String sortKey = "0";
    public String sortValue = "12";
    public int mode = 1;
    public String filter = "1";
    public int rankType = 4;
    public String defaultA = "0";
    public String defaultB = "0";
    public int pageIndex = 0;
    public int selectedM = 0;
    public int selectedN = 0;
    public int selectedO = 0;
    public String[] newTags;
    public String[] signStrings;
    public String[] screenStrings;
    public String[] playStrings;

    /**
     * Type 1 and type 2 share the play strings and the single-entry sign array. Type 1 takes new
     * tags and screen labels from two arrays, while type 2 reuses the sign string as its only tag
     * and takes day labels. Any other type leaves all four arrays null.
     */
    public RankScreenConfig(int screenType) {
        try {
            if (screenType == 1) {
                playStrings = ResourceUtil.getStringArray2(R.array.home_screen_rank_play_str);
                signStrings = new String[]{ResourceUtil.getString2(R.string.rank_screen_sign)};
                newTags = ResourceUtil.getStringArray2(R.array.home_first_end_rank_new_tag);
                screenStrings = ResourceUtil.getStringArray2(R.array.home_first_orange_screen_rank_str);
            } else if (screenType == 2) {
                playStrings = ResourceUtil.getStringArray2(R.array.home_screen_rank_play_str);
                signStrings = new String[]{ResourceUtil.getString2(R.string.rank_screen_sign)};
                newTags = new String[]{ResourceUtil.getString2(R.string.rank_screen_sign)};
                screenStrings = ResourceUtil.getStringArray2(R.array.home_qgeng_days_str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
