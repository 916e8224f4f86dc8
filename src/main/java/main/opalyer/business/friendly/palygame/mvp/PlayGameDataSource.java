/*
 * Lists the four fetches behind the played-games page: total run time, one page of games, and the
 * per-game actions and badges that fill in a page already fetched.
 */
package main.opalyer.business.friendly.palygame.mvp;

import java.util.List;

import main.opalyer.business.friendly.palygame.data.PlayGameBean;
import main.opalyer.business.friendly.palygame.data.TotalRunTimeBean;

public interface PlayGameDataSource {
    TotalRunTimeBean fetchRunTime(String uid) ;
    List<PlayGameBean> fetchGames(int page, String uid, String mode);
    List<PlayGameBean> fetchGameActions(String uid, String gindexes, List<PlayGameBean> games) ;
    List<PlayGameBean> fetchGameBadges(String uid, String gindexes, List<PlayGameBean> games) ;
}
