/*
 * Gathers the parts of a game synopsis into one object: the game detail, flowers sent, the role
 * list, words, badges and a record, plus an int type.
 */
package main.opalyer.business.gamedetail.detail.data;

import java.util.ArrayList;

import main.opalyer.Data.DataBase;
import main.opalyer.business.gamedetail.record.data.RecordMessageInfo;

public class GameSynopsisBean extends DataBase{

    public GameDetailBean gameDatail;

    public SendFlowerByMeBean sendFlower;

    /**
     * Both lists start empty and non-null, while the other references stay null until their
     * setters run; bastManList and wordsList have no setters and are filled through the public
     * fields.
     */
    public ArrayList<BastManInfo> bastManList = new ArrayList<BastManInfo>();

    public ArrayList<WordsBean> wordsList = new ArrayList<>();

    public GameSynopsisBadge gameBadge;


    public RecordMessageInfo recordInfo;
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGameDatail(GameDetailBean gameDatail) {
        this.gameDatail = gameDatail;
    }



    public void setSendFlower(SendFlowerByMeBean sendFlower) {
        this.sendFlower = sendFlower;
    }

    public void setGameBadge(GameSynopsisBadge gameBadge) {
        this.gameBadge = gameBadge;
    }

    public void setRecordInfo(RecordMessageInfo recordInfo) {
        this.recordInfo = recordInfo;
    }
}
