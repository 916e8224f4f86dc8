/*
 * Contract for the page's blocking data loads: the banner ads and a receive-tip message.
 */
package main.opalyer.homepager.self.gameshop.finishpage.mvp;

import main.opalyer.homepager.self.gameshop.finishpage.data.FinishGameInfo;

public interface FinishDataSource {
    FinishGameInfo fetchAllGameInfo();
    String fetchUserReceiveTips();
}
