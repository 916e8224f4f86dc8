/*
 * Gson-mapped response with a status, a message and a data block of three strings read from
 * "new_flower_basket", "flower" and "rainbow". Getters and setters expose each field unchanged.
 * Numeric-looking values stay strings, and absent keys leave their fields null.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import com.google.gson.annotations.SerializedName;

public class FlowerResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private FlowerData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public FlowerData getData() {
        return data;
    }

    public void setData(FlowerData data) {
        this.data = data;
    }

    /**
     * Nested payload that Gson fills from the "data" object. The outer data field stays null when
     * that key is missing, so callers must check getData() before reading these values.
     */
    public static class FlowerData {
        @SerializedName("new_flower_basket")
        private String newFlowerBasket;

        @SerializedName("flower")
        private String flower;

        @SerializedName("rainbow")
        private String rainbow;

        public String getNewFlowerBasket() {
            return newFlowerBasket;
        }

        public void setNewFlowerBasket(String newFlowerBasket) {
            this.newFlowerBasket = newFlowerBasket;
        }

        public String getFlower() {
            return flower;
        }

        public void setFlower(String flower) {
            this.flower = flower;
        }

        public String getRainbow() {
            return rainbow;
        }

        public void setRainbow(String rainbow) {
            this.rainbow = rainbow;
        }
    }
}
