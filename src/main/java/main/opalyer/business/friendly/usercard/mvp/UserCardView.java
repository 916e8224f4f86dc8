/*
 * Callbacks the presenter makes on the main thread: show loaded cards, show the empty view on a
 * null result, hide loading.
 */
package main.opalyer.business.friendly.usercard.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.usercard.model.UserCardResult;

public interface UserCardView extends BaseView {

    void showUserCard(UserCardResult userCardResult);

    void showEmptyView();

    void hideLoading();
}
