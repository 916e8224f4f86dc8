/*
 * Server calls for the screen: one page of a user's games, a favourite toggle's status code, and
 * the user's collections.
 */
package main.opalyer.business.friendly.pushgame.mvp;

import main.opalyer.business.friendly.pushgame.data.PushGameBean;
import main.opalyer.business.friendly.pushgame.data.ShowReelListBean;

public interface PushGameApi {
    PushGameBean getUserMakeGames(int page , String uId);
    int favGame(boolean isFav,String gindex);

    ShowReelListBean getReelCollection(String uid);
}
