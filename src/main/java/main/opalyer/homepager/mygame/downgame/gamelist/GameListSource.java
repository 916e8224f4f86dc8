package main.opalyer.homepager.mygame.downgame.gamelist;

import main.opalyer.homepager.mygame.downgame.data.TempGameDataRe;

/**
 * 游戏列表数据源接口
 */
public interface GameListSource {

    /**
     * 加载游戏列表数据
     * @param gindexList 游戏ID JSON数组
     * @return 解析后的游戏数据，null 表示加载失败
     */
    TempGameDataRe loadGameList(String gindexList);

    /**
     * 数据源是否需要刷新
     */
    boolean needsRefresh();
}
