/*
 * Callbacks the channel rank screen implements. showChannelSummary receives the loaded summary, or
 * null when loading failed or found nothing.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryData;

public interface ChannelRankView extends BaseView{

    void showChannelSummary(ChannelSummaryData summary);

    @Override
    void showLoadingDialog();

    @Override
    void cancelLoadingDialog();

    @Override
    void showMsg(String msg);
}
