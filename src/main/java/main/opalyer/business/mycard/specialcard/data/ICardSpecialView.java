package main.opalyer.business.mycard.specialcard.data;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.newmalevote.bean.MaleVoteInitData;

/**
 * What CardSpecialPresenter reports back: the merged card list and vote counts, a failed load, and
 * a cover that was set.
 */
public interface ICardSpecialView extends BaseView {

    void getMaleCardInitDataSuccess(MaleVoteInitData data);

    void getMaleCardInitDataFail();

    void setCoverSuccess();
}
