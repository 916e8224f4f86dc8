/*
 * Contract for fetching EditorPageData from an integer type, a boolean onlyTry and a string isTry.
 */
package main.opalyer.homepager.first.nicechioce.api;

import main.opalyer.homepager.first.nicechioce.model.EditorPageData;

/**
 * Description : 首页数据提供接口
 */
public interface FirstScreenApi {
    EditorPageData fetchFirstScreen(int type, boolean onlyTry, String isTry);
}
