/*
 * Gson model of the recharge shop configuration: a visibility flag, a description block and a list
 * of goods. The description holds basket and ticket-package texts, each with a "myself" and a
 * "friend" variant. Each goods item carries an id, name, price and a list of config entries with a
 * name, picture and description. All classes are passive holders with getters and setters; any key
 * missing from the JSON leaves its field null or 0.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class RechargeShop  extends DataBase {
    /**
     * "is_show" arrives as an int rather than a boolean, and stays 0 when absent.
     */
    @SerializedName("is_show")
    private int isShow; //是否显示

    @SerializedName("desc")
    private ShopDesc desc;

    /**
     * Keeps the order of the JSON array. It is null if "goods" is missing, so callers that iterate
     * it need a null check.
     */
    @SerializedName("goods")
    private List<GoodsInfo> goods;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public ShopDesc getDesc() {
        return desc;
    }

    public void setDesc(ShopDesc desc) {
        this.desc = desc;
    }

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }


    /**
     * Description section read from "desc". Its basket and ticket-package parts are independent,
     * and either can be null.
     */
    public static class ShopDesc extends DataBase{

        @SerializedName("basket")
        private BasketInfo basket;

        /**
         * Unlike the snake_case keys elsewhere in this model, this JSON key is camel-case
         * "ticketPackage". It must stay exactly as written for Gson to match it.
         */
        @SerializedName("ticketPackage")
        private TicketPackage ticketPackage;

        public BasketInfo getBasket() {
            return basket;
        }

        public void setBasket(BasketInfo basket) {
            this.basket = basket;
        }

        public TicketPackage getTicketPackage() {
            return ticketPackage;
        }

        public void setTicketPackage(TicketPackage ticketPackage) {
            this.ticketPackage = ticketPackage;
        }

        /**
         * Holds a "myself" text, a "friend" text and a separate description string, all copied as
         * delivered.
         */
        public static class  TicketPackage extends DataBase{
            @SerializedName("myself")
            private String myself;
            @SerializedName("friend")
            private String friend;

            @SerializedName("desc")
            private String desc;

            public String getMyself() {
                return myself;
            }

            public void setMyself(String myself) {
                this.myself = myself;
            }

            public String getFriend() {
                return friend;
            }

            public void setFriend(String friend) {
                this.friend = friend;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * Holds the same myself/friend pair as TicketPackage, but without a description.
         */
        public static class BasketInfo extends DataBase{
            @SerializedName("myself")
            private String myself;
            @SerializedName("friend")
            private String friend;

            public String getMyself() {
                return myself;
            }

            public void setMyself(String myself) {
                this.myself = myself;
            }

            public String getFriend() {
                return friend;
            }

            public void setFriend(String friend) {
                this.friend = friend;
            }
        }
    }


    /**
     * One purchasable item. The price is the int as delivered, with no unit conversion applied
     * here.
     */
    public static class GoodsInfo {
        @SerializedName("name")
        private String name;  //名字

        @SerializedName("price")
        private int price; //价格

        /**
         * Kept as a string, so comparisons must use equals rather than numeric checks.
         */
        @SerializedName("goods_id")
        private String  goodsId; //商品ID


        /**
         * Each entry adds a named picture and description to this item. The list is null when
         * "config" is absent.
         */
        @SerializedName("config")
        private List<GoodsConfig> config;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public List<GoodsConfig> getConfig() {
            return config;
        }

        public void setConfig(List<GoodsConfig> config) {
            this.config = config;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * Leaf entry of a goods item's config list, with three plain string fields.
         */
        public static class GoodsConfig{
            @SerializedName("name")
            private String name;
            @SerializedName("pic")
            private String pic;
            @SerializedName("desc")
            private String desc;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
