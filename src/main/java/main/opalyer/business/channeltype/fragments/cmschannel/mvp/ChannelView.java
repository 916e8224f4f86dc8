/*
 * Callbacks the presenter invokes on the main thread: showItems once per layout name with that
 * name's holders, or once with null when nothing was loaded; onLoadComplete when the item stream
 * ends or fails; and showNotice with the response or null.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.channeltype.fragments.cmschannel.adapter.CmsChannelMainAdapter;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelNoticeResponse;

public interface ChannelView extends BaseView{
    void showItems( List<CmsChannelMainAdapter.ChannelItemViewHolder> items);
    void showItemArray(CmsChannelMainAdapter.ChannelItemViewHolder [] items);

    @Override
    void cancelLoadingDialog();
    @Override
    void showLoadingDialog();
    void onChannelReady();
    void onLoadComplete();  // 全部条目加载完成后调用

    @Override
    void showMsg(String msg);
    void showNotice(ChannelNoticeResponse notice);
}
