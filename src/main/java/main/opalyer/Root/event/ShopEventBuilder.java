/*
 * Wraps a shop detail object in a JSON header that carries type, gindex and gname, after adding
 * the user's flower and rainbow balances to that detail. Returns the header as a string, or "" on
 * any failure, such as a null login.
 */
package main.opalyer.Root.event;

import main.opalyer.MyApplication;

import org.json.JSONObject;

/**
 * 用于商城相关事件的构建
 */

public class ShopEventBuilder {
    public static final String MALL = "mall";
    public static final String STORY = "story";
    public static final String FLOWER = "flower";

    /**
     * 构建事件
     * @param gindUnion 游戏的gindex
     * @param type 事件类型(flower mall story)
     * @param detail detail具体内容
     */
    public static String buildEvent(String gindUnion,String detailId,String type,JSONObject detail){
        try{
            if(detail == null) detail = new JSONObject();
            //添加商城固有的字段
            int rid = 0;
            try{
                // A null or non-numeric restFlowers leaves rid at 0. For example, "12" gives 12
                // and "abc" gives 0.
                rid = Integer.parseInt(MyApplication.userData.login.restFlowers);
            }catch (Exception e){
                e.printStackTrace();
            }
            detail.put("accountFlowers",rid);
            detail.put("rainbowCoin",MyApplication.userData.login.restRainbow);
            JSONObject detailHead = new JSONObject();
            detailHead.put("type",type);
            detailHead.put("huawei",false);
            detailHead.put("gindex",gindUnion);
            detailHead.put("gname",detailId);
            // The detail is nested under the value of type, so type "mall" yields
            // {"type":"mall",...,"mall":{...}}. The caller's detail object is modified in place.
            detailHead.put(type,detail);
            return detailHead.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
