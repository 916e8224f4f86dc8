/*
 * Methods the pushed-game screen implements to receive results: a game page, a favourite status or
 * error, collections or their error, a toast and hiding the loading indicator.
 */
package main.opalyer.business.friendly.pushgame.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.pushgame.data.PushGameBean;
import main.opalyer.business.friendly.pushgame.data.ShowReelListBean;

public interface PushGameView extends BaseView {
    void showGameBean(PushGameBean pushGameBean);
    void showFavResult(int code);
    void showFavError(String msg);
    void hideLoading();
    void showToast(String msg);
    void showReelError(String err);
    void showReelList(ShowReelListBean reelListBean);
}
