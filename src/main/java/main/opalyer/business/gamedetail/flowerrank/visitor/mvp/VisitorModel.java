/*
 * Declares the visitor-list data source: loading a game's visitors, filling in their attention
 * state, and following or unfollowing a user.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.mvp;

import java.util.List;

import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

public interface VisitorModel {
    /**
     * 获取游戏访问记录列表
     */
    public List<VisitorBean> loadVisitors(int gindex);

    public int loadAttention(List<VisitorBean> userIDs);

    public int setFollow(int targetUid,int type);
}
