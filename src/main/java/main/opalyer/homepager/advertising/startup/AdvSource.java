package main.opalyer.homepager.advertising.startup;

import main.opalyer.homepager.advertising.data.DAdvSummary;

/**
 * 广告资源统一接口
 */

public interface AdvSource {
    /**
     * 从服务器获取广告
     */
    void fetchAd();

    /**
     * 缓存广告
     *
     * @param adSummary 广告摘要
     */
    void saveAd(DAdvSummary adSummary);

    /**
     * 获取缓存的广告
     */
    DAdvSummary readCachedAd();

    /**
     * 下载广告图
     */
    boolean downloadAdImage(DAdvSummary summary);

    /**
     * 清除缓存广告
     */
    void clearCachedAd();
}
