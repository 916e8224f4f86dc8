package main.opalyer.business.detailspager.relationgames.relategame.data;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;

/**
 * A section of the related-games screen: the games of one author (aUid), or of the collection
 * when aUid is "-1", under the name aName.
 */
public class RelatedStudioList extends DataBase {
    public int count;
    public String aName;
    public String aUid;
    public List<RelateGamesBean> mList;

    public RelatedStudioList(int count, String aName, String aUid, List<RelateGamesBean> mList) {
        this.count = count;
        this.aName = aName;
        this.aUid = aUid;
        this.mList = mList;
    }
}
