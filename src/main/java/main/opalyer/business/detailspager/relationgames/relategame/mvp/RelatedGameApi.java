/*
 * Declares two blocking fetches, one for related games and one for an author's or studio's other
 * games, each keyed by game index and page.
 */
package main.opalyer.business.detailspager.relationgames.relategame.mvp;

import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedAuthorList;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedGameList;

public interface RelatedGameApi {
    RelatedGameList fetchRelatedGames(String gindex,int page);
    RelatedAuthorList fetchRelatedAuthors(String gindex,int page,int studio,int uid);
}
