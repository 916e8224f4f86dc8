/*
 * Reports which of a channel's four game-id lists contain a given game id. Each list is searched
 * by parsing the string id to an int and comparing it with each element; any parse or lookup
 * failure is printed and counts as not found, so callers get false rather than an exception.
 */
package main.opalyer.business.channeltype;

import android.text.TextUtils;

import java.util.List;

import main.opalyer.business.channeltype.fragments.channelrank.mvp.ChannelRankData;

public class ChannelRankMatcher {

    /**
     * Returns four flags: index 0 newest, 1 complete, 2 classic, 3 fine. An empty id or null data
     * yields all false; for example, id "42" found only in classicIds gives {false, false, true,
     * false}.
     */
    public static boolean[] matchRankFlags(ChannelRankData channelRankData, String gameId) {
        boolean[] flag = new boolean[4];
        if (TextUtils.isEmpty(gameId)) {
            return flag;
        }

        if (channelRankData == null) {
            return flag;
        }

        if (containsId(channelRankData.newestIds, gameId)) {
            flag[0] = true;
        }

        if (containsId(channelRankData.completeIds, gameId)) {
            flag[1] = true;
        }

        if (containsId(channelRankData.classicIds, gameId)) {
            flag[2] = true;
        }

        if (containsId(channelRankData.fineIds, gameId)) {
            flag[3] = true;
        }

        return flag;
    }

    private static boolean containsId(List<Integer> list, String id) {
        try {
            int gameId = Integer.valueOf(id);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                int test = list.get(i);
                if (gameId == test) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Checks only newestIds, so its answer matches flag 0 of matchRankFlags.
     */
    public static boolean isInRank(ChannelRankData channelRankData, String gameId) {
        try {
            if (TextUtils.isEmpty(gameId)) {
                return false;
            }

            if (channelRankData == null) {
                return false;
            }

            if (channelRankData.newestIds == null) {
                return false;
            }

            if (containsId(channelRankData.newestIds, gameId)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
