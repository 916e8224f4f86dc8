package main.opalyer.homepager.guide.allchannel.presenter;

import main.opalyer.homepager.guide.allchannel.data.ChannelCategoryList;

/**
 * Where AllChannelPresenter gets the complete channel tag list; null means no usable data.
 */
public interface TextureCache {
    ChannelCategoryList fetchChannelTags();
}
