/*
 * Source of the filter configuration and of pages of works; ChannelPresenter treats a null from
 * either call as a failed load.
 */
package main.opalyer.business.channeltype.fragments.channelall207.c;

import java.util.HashMap;

import main.opalyer.business.channeltype.fragments.channelall207.b.ChannelFilter;
import main.opalyer.business.channeltype.fragments.channelall207.b.WorkPage;

public interface ChannelRemote {
    ChannelFilter fetchScreen();

    WorkPage fetchPage(final HashMap<String, String> args);
}
