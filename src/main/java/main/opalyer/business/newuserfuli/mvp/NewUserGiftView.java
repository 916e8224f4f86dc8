package main.opalyer.business.newuserfuli.mvp;

import java.util.ArrayList;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;

/**
 * Receives the new-user award list and the result of claiming one award.
 */
public interface NewUserGiftView extends BaseView {

    void refreshNewUserGift(ArrayList<NewUserAward> giftList);

    void getUserGiftResult(DResult result, NewUserAward award);
}
