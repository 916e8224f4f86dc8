/*
 * Declares the callbacks, on top of BaseView, through which the new channel hall screen is given
 * sign-in state, the new user award list, request results, orange bean info and the many channel
 * and nice choice sections it draws. Each show method except showLoading and hideLoading receives
 * an already parsed bean or result, so an implementer only renders data and never fetches it.
 * Several methods carry extra arguments besides their bean, such as a position and size, a flag or
 * a count, which the caller fills in.
 */
package main.opalyer.homepager.first.newchannelhall.api;

import java.util.ArrayList;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.newchannelhall.bean.ActiveData;
import main.opalyer.homepager.first.newchannelhall.bean.BannerItem;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelFeed;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelResultPair;
import main.opalyer.homepager.first.newchannelhall.bean.GameGroup;
import main.opalyer.homepager.first.newchannelhall.bean.GameList;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;
import main.opalyer.homepager.first.newchannelhall.bean.RankData;
import main.opalyer.homepager.first.newchannelhall.bean.UpdateData;
import main.opalyer.homepager.first.nicechioce.model.AlbumListData;
import main.opalyer.homepager.first.nicechioce.model.AlbumResponse;
import main.opalyer.homepager.first.nicechioce.model.CategoryList;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;
import main.opalyer.homepager.first.nicechioce.model.FloatAdConfig;
import main.opalyer.homepager.first.nicechioce.model.GameListData;
import main.opalyer.homepager.first.nicechioce.model.GameListResponse;
import main.opalyer.homepager.first.nicechioce.model.RecommendData2;

/**
 * @FileName:
 * main/opalyer/homepager/first/newchannelhall/api/NewChannelHallView.java
 * @Description: 新频道大厅View协议
 */

public interface NewChannelHallView extends BaseView {

    /**
     * 显示签到状态
     *
     * @param signState 是否已签到
     */
    void showSignState(Boolean signState);

    /**
     * 显示列表数据
     *
     * @param channelList 数据结果集
     */
    void showChannelList(ArrayList<NewUserAward> channelList);

    /**
     * 展示请求结果
     *
     * @param result 请求结果
     */
    void showResult(DResult result);

    /**
     * 展示请求结果
     *
     * @param result 请求结果
     */
    void showResultDetail(DResult result, int code, boolean isSign, String award);

    /**
     * 显示新手礼包请求结果
     *
     * @param result 数据结果
     * @param award  奖品类
     */
    void showNewUserResult(DResult result, NewUserAward award);

    /**
     * 显示桔子豆信息
     *
     * @param bean 桔子豆信息
     */
    void showOrangeBean(OrangeBean bean);

    /**
     * 显示频道Active
     *
     * @param data     频道活动数据
     * @param activeId 活动ID
     */
    void showChannelAward(ActiveData data, String activeId);

    /**
     * 显示频道Banner
     *
     * @param data Banner数据
     */
    void showChannelBanner(main.opalyer.homepager.first.newchannelhall.bean.RecommendData2 data);

    /**
     * 显示频道feed流
     *
     * @param feed Feed数据
     */
    void showChannelFeed(ChannelFeed feed);

    /**
     * Takes one BannerItem rather than a list, so each entry arrives through its own call.
     */
    void showChannelEntry(BannerItem entry);

    /**
     * The group comes with its position pos and a total size, so the implementer can tell where
     * this group sits in the sequence it belongs to.
     */
    void showNiceChoiceGroup(GameListData group, int pos, int size);

    void showChannelTab(RankData tab);

    /**
     * Shares its GameListResponse payload type with showNiceChoiceItem; this variant also passes a
     * CustomData, while the other passes a groupCount instead.
     */
    void showNiceChoiceItemData(GameListResponse payload, CustomData customData);

    void showNiceChoiceItem(GameListResponse payload, int groupCount);

    void showChannelHeader(UpdateData header);

    void showChannelNotice(GameGroup notice);

    void showChannelRecommend(GameList recs);

    void showCategoryList(CategoryList tabs);

    /**
     * Receives a ChannelResultPair as one section, unlike the other methods that each take a
     * single bean.
     */
    void showChannelSection(ChannelResultPair section);

    void showNiceChoiceCard(AlbumResponse album);

    /**
     * isEditorPage and adType travel with the EditorPageData, so one method serves both editor
     * page rows and other rows; the meaning of adType values is set by the caller.
     */
    void showNiceChoiceRow(EditorPageData ep, boolean isEditorPage, int adType);

    void showNiceChoiceFooter(AlbumListData footer);

    /**
     * Takes the RecommendData2 imported from the nicechioce model package, not the newchannelhall
     * bean type that showChannelBanner names by its full path.
     */
    void showNiceChoiceHeader(RecommendData2 header);

    void showFloatAd(FloatAdConfig ad);

    /**
     * 显示加载条
     */
    void showLoading();

    /**
     * 隐藏加载条
     */
    void hideLoading();
}
