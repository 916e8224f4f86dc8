/*
 * Adapts a DWebConfig.GoodsBean into a list entry for a multi-type adapter. It copies the bean's
 * fields, starts quantity at 1 and fixes a per-goods purchase cap. getItemType maps the sort
 * string to the view type the adapter uses.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import main.opalyer.Data.DWebConfig;

public class GoodsEntry implements MultiItemEntity {
    public String goodsId;
    public String name;
    public int price;
    public String desc;
    public String shortDesc;
    public String sort;
    public int quantity;
    public int maxBuy;
    public String remark ;
    public GoodsEntry(DWebConfig.GoodsBean bean){
        this.name = bean.name;
        this.price = bean.price;
        this.desc = bean.desc;
        this.shortDesc = bean.shortDesc;
        this.goodsId = bean.goodsId;
        this.sort = bean.sort;
        this.quantity = 1;
        // Only goods id "13000" may be bought up to 10 at a time; every other id is capped at 1. A
        // null goodsId would throw here.
        if (goodsId.equals("13000")){
            this.maxBuy = 10;
        }else {
            this.maxBuy = 1;
        }
        this.remark = "" ;
    }
    @Override
    public int getItemType() {
        // Sort "1" or "2" gives type 1, and "3" gives type 2. Any other value falls back to 3; a
        // null sort throws in the switch.
        int itemType = 3;
        switch (sort){
            case "1":
            case "2":
                itemType = 1;
                break;
            case "3":
                itemType = 2;
                break;
            default:
        }
        return itemType;
    }
}
