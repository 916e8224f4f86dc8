/*
 * Parses the share-reward information for one game out of a server JSON object. Share count, wild
 * flower count and integral count come from "integral_flower_info", and maxFlower and getmax come
 * from "share_max".
 */
package main.opalyer.business.share.orgmenushare.data;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

/**
 * describe：分享功能的游戏信息实体
 */
public class DGameShare extends DataBase {

    //已分享次数
    public int shareNum;

    //可以领取的野花
    public int wildFlowerCount;

    //可以领取的积分
    public int integralCount;

    //可领取的鲜花总数
    public int maxFlower;

    //表示当前游戏可领取的鲜花数量的字符串
    public String getmax = "0";

    public DGameShare(JSONObject jsonObject) {
        // If either nested object is missing, optJSONObject yields null and the next read throws.
        // The catch then leaves the rest of the fields at their defaults, with getmax staying "0"
        // unless it was already read.
        try {
            JSONObject info = jsonObject.optJSONObject("integral_flower_info");
            shareNum = info.optInt("share_num");
            wildFlowerCount = info.optInt("wild_flower_count");
            integralCount = info.optInt("integral_count");

            JSONObject shareMaxObj = jsonObject.optJSONObject("share_max");

            maxFlower = shareMaxObj.optInt("maxFlower");
            getmax = shareMaxObj.optString("getmax");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
