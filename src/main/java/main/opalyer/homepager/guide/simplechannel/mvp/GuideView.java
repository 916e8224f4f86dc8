package main.opalyer.homepager.guide.simplechannel.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse;

/**
 * The channel guide page as its presenter sees it.
 */
public interface GuideView extends BaseView {

    void showGuideData(ChannelSummaryResponse resultBean);

    void showNoWebError();
}
