/*
 * Declares the channel hall's data operations. It loads the global web configuration, fetches each
 * home-screen block (screens one to four, rankings, updates, adverts, notices, dynamic blocks) and
 * performs user actions such as favouriting a game and claiming new-user awards. Most methods
 * return a parsed bean or a raw DResult. The shown implementation returns null from most of them
 * when a request fails.
 */
package main.opalyer.homepager.first.newchannelhall.api;

import java.util.ArrayList;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.homepager.first.hall.data.CustomChannel;
import main.opalyer.homepager.first.newchannelhall.bean.ActiveData;
import main.opalyer.homepager.first.newchannelhall.bean.BannerItem;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelResultPair;
import main.opalyer.homepager.first.newchannelhall.bean.GameGroup;
import main.opalyer.homepager.first.newchannelhall.bean.GameList;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;
import main.opalyer.homepager.first.newchannelhall.bean.RankData;
import main.opalyer.homepager.first.newchannelhall.bean.RecommendData2;
import main.opalyer.homepager.first.newchannelhall.bean.UpdateData;
import main.opalyer.homepager.first.nicechioce.model.AlbumListData;
import main.opalyer.homepager.first.nicechioce.model.AlbumResponse;
import main.opalyer.homepager.first.nicechioce.model.CategoryList;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;
import main.opalyer.homepager.first.nicechioce.model.FloatAdConfig;
import main.opalyer.homepager.first.nicechioce.model.GameListResponse;

public interface ChannelHallApi {

    /**
     * Must run before the other calls, because the shown implementation reads every endpoint base
     * URL from the configuration this loads.
     */
    boolean loadWebConfig();

    /**
     * In the shown implementation, noTimeOUt true passes a timeout of 0 instead of the ten-second
     * default.
     */
    EditorPageData getFirstScreen(int type,boolean noTimeOUt);

    main.opalyer.homepager.first.nicechioce.model.RecommendData2 getSecondScreen(boolean noTimeOut);

    GameListResponse getThirdScreen(String tid,String type);

    GameListResponse getThirdScreenPage(String tid,int typeId,int page_type,int page);

    AlbumListData getFourScreen();

    CategoryList getFirstScreenOne();

    RankData getSynthesizeRecommend();

    GameList getNewLv7();

    UpdateData getImportantUpdate();

    BannerItem getCharactersEntrance();

    /**
     * Works by side effect in the shown implementation: it stores the server message in the user
     * data and returns an empty string, or null for an empty response.
     */
    String getRealAwardInfo();

    GameGroup getIndexAdvert();

    AlbumResponse getOfficialNotice();//获取公告

    OrangeBean getOrangeCount();//橙子数

    FloatAdConfig getAxeIcon();

    CustomChannel getCustomChannel();

    ActiveData getDynamicBlock(String type);

    RecommendData2 getGreatAuthorGame();

    /**
     * type true is sent as fav_type 0 and false as fav_type 1.
     */
    DResult favGame(boolean type,int gindex);

    ArrayList<NewUserAward> getNewUserAwardList();

    DResult receiveNewUserAward(String awardId);

    ChannelResultPair getPotentialGame();

    DResult getSevenDaySignIn();

    DResult getUserAcCoin();
}
