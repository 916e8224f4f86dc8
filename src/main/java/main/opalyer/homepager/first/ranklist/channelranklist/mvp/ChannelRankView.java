package main.opalyer.homepager.first.ranklist.channelranklist.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelSummary;

public interface ChannelRankView extends BaseView{

    /**
     * Receives null when the model is missing or yields no summary.
     */
    void showChannelSummary(ChannelSummary summary);

    @Override
    void showLoadingDialog();

    @Override
    void cancelLoadingDialog();

    @Override
    void showMsg(String msg);
}
