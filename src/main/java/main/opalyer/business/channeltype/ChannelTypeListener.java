/*
 * Callback for a title bar's tab selection and its settled horizontal scroll position.
 */
package main.opalyer.business.channeltype;

import main.opalyer.homepager.first.hall.data.HeadTitleData;

public interface ChannelTypeListener {

    void channelTypeChange(HeadTitleData data, int x);

    void scrollXChange(HeadTitleData data);
}
