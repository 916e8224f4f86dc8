/*
 * Callbacks that OrgMenuSharePresenter invokes on the main thread after a share or award-text
 * request. Each fires only while the presenter is alive, a view is attached and the reply is
 * non-null.
 */
package main.opalyer.business.share.contract;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.share.model.ShareAwardData;
import main.opalyer.business.share.model.ShareAwardInfo;

public interface ShareView extends BaseView {

    /**
     * 游戏分享成功
     */
    void onShareGameSuccess();

    /**
     * 展示游戏分享奖励文案
     *
     * @param shareAwardInfo 分享奖励文案
     */
    void showShareAwardConf(ShareAwardInfo shareAwardInfo);

    /**
     * 展示所有类型的分享奖励提示语
     *
     * @param shareAwardData shareAwardData
     */
    void showAllShareAwardConf(ShareAwardData shareAwardData);
}
