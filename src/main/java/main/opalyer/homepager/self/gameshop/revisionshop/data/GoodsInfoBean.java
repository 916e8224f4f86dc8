/*
 * Copies a config goods entry into a display bean, fixing type at 1, defaulting money to empty and
 * choosing a default count and a view-holder type.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.data;

import main.opalyer.Data.DWebConfig;

/**
 * 商品信息
 */

public class GoodsInfoBean {

    public String name;
    public int price;
    public String desc;
    public String descMin;
    public int count;
    public int type;
    public String goodsId;
    public String sort;
    public String money;


    public GoodsInfoBean(DWebConfig.GoodsBean goodsBean) {
        this.name = goodsBean.name;
        this.price = goodsBean.price;
        this.desc = goodsBean.desc;
        this.descMin = goodsBean.shortDesc;
        this.goodsId = goodsBean.goodsId;
        this.sort = goodsBean.sort;
        this.type = 1;
        // Goods 13000 starts with a count of 10; every other goods id starts with 1.
        if (goodsId.equals("13000")){
            this.count = 10;
        }else {
            this.count = 1;
        }
        this.money = "";
    }

    public int getItemType(){
        int holderType = 1;
        // Sort "1" or "2" gives 1, "3" gives 2, and any other value gives 3; sort must not be
        // null, or the string switch throws.
        switch (sort){
            case "1":
            case "2":
                holderType = 1;
                break;
            case "3":
                holderType = 2;
                break;
            default:
                holderType = 3;
        }
        return holderType;
    }

}
