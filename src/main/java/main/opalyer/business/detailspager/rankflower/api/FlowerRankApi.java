package main.opalyer.business.detailspager.rankflower.api;

import java.util.List;

import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;
import main.opalyer.business.gamedetail.flowerrank.flower.data.OwnRank;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

/**
 * <p>
 * 排行榜Api接口
 */
public interface FlowerRankApi {

    // 获取送花排行
    List<FlowerRankBean> getFlowerRank(int gindex, String authorId, int type);

    // 获取心跳排行
    List<FlowerRankBean> getHeartbeatRank(int gindex);

    // 获取我的排行
    OwnRank getOwnRank(int gindex);

    // 获取访客列表
    List<VisitorBean> getVisitorList(int gindex);
}
