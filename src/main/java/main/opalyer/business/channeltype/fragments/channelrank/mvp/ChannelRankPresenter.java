/*
 * Binds BasePresenter to the ChannelRankBang type, and its constructor creates a ChannelRankHelper
 * that it keeps in a private field.
 */
package main.opalyer.business.channeltype.fragments.channelrank.mvp;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.channeltype.fragments.channelrank.ChannelRankBang;

public class ChannelRankPresenter extends BasePresenter<ChannelRankBang> {
    private ChannelRankHelper helper;

    public ChannelRankPresenter() {
        this.helper = new ChannelRankHelper();
    }
}
