/*
 * Receives the featured tab's results from the presenter: one callback per block, the channel
 * description, a voucher purchase failure and a user info refresh.
 */
package main.opalyer.business.channeltype.fragments.channelfine.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelFancyTwo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelNewlyThree;

/**
 * Callbacks of ChannelFinePresenter.
 */
public interface ChannelFineView extends BaseView {

    void onGetChannelMonthlyOne(DChannelMonthlyOne data);

    void onGetAutoMonthlyIndex(DAutoMonthlyIndex data);

    void onGetChannelFancyTwo(DChannelFancyTwo data);

    void onGetChannelNewlyThree(DChannelNewlyThree data);

    void onGetChannelArticleFour(DChannelArticleFour data);

    /**
     * Only the voucher purchase and the channel description have failure callbacks. The block
     * callbacks have no separate failure method.
     */
    void onBuyVoucherFail(String msg);

    void onGetChannelDescInfo(ChannelDescInfo data);

    void onChannelDescInfoFail();

    void onUserInfoRefreshed();
}
