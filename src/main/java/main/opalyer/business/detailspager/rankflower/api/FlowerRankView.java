package main.opalyer.business.detailspager.rankflower.api;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;
import main.opalyer.business.gamedetail.flowerrank.flower.data.OwnRank;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

/**
 * <p>
 * 排行的基本操作
 */
public interface FlowerRankView extends BaseView {

    // 送花排行处理（type 为 0）
    void showFlowerRank(List<FlowerRankBean> rankList);

    // 显示我的排行
    void showOwnRank(OwnRank ownRank);

    // 送花排行处理（type 不为 0）
    void appendFlowerRank(List<FlowerRankBean> rankList);

    // 心跳排行处理
    void showHeartbeatRank(List<FlowerRankBean> rankList);

    // 访客列表处理
    void showVisitors(List<VisitorBean> visitorList);
}
