/*
 * Response envelope with a status, a message and a GameListData payload that starts non-null.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏列表
 */
public class GameListResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public GameListData data = new GameListData();
}
