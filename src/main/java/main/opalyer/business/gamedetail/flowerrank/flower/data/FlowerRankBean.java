package main.opalyer.business.gamedetail.flowerrank.flower.data;

import main.opalyer.Data.DataBase;

/**
 * One row of the flower or heartbeat rank of a game: the user, the flowers given and the place.
 */
public class FlowerRankBean extends DataBase {
    public String uid;
    public int flower;
    public String userName;
    public int number;
    public String imgUrl;

    public FlowerRankBean(String uid, int flower, String userName, int number, String imgUrl) {
        this.uid = uid;
        this.flower = flower;
        this.userName = userName;
        this.number = number;
        this.imgUrl = imgUrl;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
