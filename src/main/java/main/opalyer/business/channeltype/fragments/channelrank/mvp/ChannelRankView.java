/*
 * Defines the view contract for the channel rank screen, re-declaring three BaseView methods for
 * loading dialogs and messages.
 */
package main.opalyer.business.channeltype.fragments.channelrank.mvp;

import main.opalyer.business.base.view.ivew.BaseView;

public interface ChannelRankView extends BaseView {
    @Override
    void cancelLoadingDialog();

    @Override
    void showLoadingDialog();

    @Override
    void showMsg(String msg);


}
