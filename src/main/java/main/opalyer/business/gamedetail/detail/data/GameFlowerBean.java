package main.opalyer.business.gamedetail.detail.data;

import main.opalyer.Data.DataBase;

/**
 * The flowers a game has, as text, and the wild-flower time shown beside them.
 */
public class GameFlowerBean extends DataBase {
    public String flower;
    public String wildFlower;
}
