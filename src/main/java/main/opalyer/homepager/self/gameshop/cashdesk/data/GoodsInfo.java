package main.opalyer.homepager.self.gameshop.cashdesk.data;

import main.opalyer.R;

/**
 * The goods on the cash desk. Type 1 is the rainbow charge of goods "13000", type 0 the flower
 * charge; only "13000" lets the count be chosen. Rainbow and the baskets ("13001" month, "13003"
 * year) may be bought for a friend, and are then not paid with rainbow.
 */
public class GoodsInfo {
    public String name;
    public String goodsId;
    public int type;
    public int price;
    public boolean countSelectable;
    public boolean canChargeFriend;
    public int logoResId;

    public GoodsInfo(String name, String goodsId, int type, int price) {
        this.name = name;
        this.goodsId = goodsId;
        this.type = type;
        this.price = price;
        countSelectable = "13000".equals(goodsId);
        canChargeFriend = type == 1 || "13001".equals(goodsId) || "13003".equals(goodsId);
        if ("13000".equals(goodsId)) {
            logoResId = type == 1 ? R.mipmap.user_rainbow : R.mipmap.user_flower;
        } else if ("13002".equals(goodsId)) {
            logoResId = R.drawable.p_center_angel;
        } else {
            logoResId = R.mipmap.user_basket;
        }
    }
}
