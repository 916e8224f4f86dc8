/*
 * Callbacks the presenter invokes on the main thread: showScreen gets a parsed filter, and
 * showPage gets a results page, or null when the page request failed.
 */
package main.opalyer.business.channeltype.fragments.channelall207.c;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.channeltype.fragments.channelall207.b.ChannelFilter;
import main.opalyer.business.channeltype.fragments.channelall207.b.WorkPage;

public interface ChannelView extends BaseView {
    void showScreen(final ChannelFilter screen);

    void showPage(final WorkPage page);

    @Override
    void showMsg(final String msg);

    @Override
    void showLoadingDialog();

    @Override
    void cancelLoadingDialog();
}
