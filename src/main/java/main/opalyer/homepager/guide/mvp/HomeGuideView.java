package main.opalyer.homepager.guide.mvp;

import main.opalyer.homepager.guide.data.DChannelSummary;

/**
 * The old guide page: the channel summary, or the retry image when nothing came back.
 */
public interface HomeGuideView {
    void showChannelSummary(DChannelSummary dChannelSummary);

    void showNoNetwork();

    void cancelLoadingDialog();

    void showMsg(String msg);
}
