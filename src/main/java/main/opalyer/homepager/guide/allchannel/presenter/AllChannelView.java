package main.opalyer.homepager.guide.allchannel.presenter;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.guide.allchannel.data.ChannelCategoryList;

/**
 * The all-channels page: the loaded categories, or the retry image when nothing came back.
 */
public interface AllChannelView extends BaseView {
    void showChannels(ChannelCategoryList categoryList);

    void showNoWebView();
}
