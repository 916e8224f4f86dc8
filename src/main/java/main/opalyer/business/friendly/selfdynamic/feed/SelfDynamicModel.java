package main.opalyer.business.friendly.selfdynamic.feed;

import java.util.List;

import main.opalyer.business.friendly.selfdynamic.data.SelfDynamicBean;

/**
 * A null result means the fetch failed; an empty list means no feeds.
 */
public interface SelfDynamicModel {
    /**
     * @param page 页码
     * @param uid  用户id
     */
    List<SelfDynamicBean> getFeeds(int page, String uid);
}
