package main.opalyer.business.gamedetail.record.data;

import main.opalyer.Data.DataBase;

/**
 * The dubbing the user chose for a game: the record id and the group (name, version) it belongs
 * to. Empty strings mean none.
 */
public class RecordMessageInfo extends DataBase {
    public String id = "";
    public String groupId = "";
    public String groupName = "";
    public String groupVer = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupVer() {
        return groupVer;
    }

    public void setGroupVer(String groupVer) {
        this.groupVer = groupVer;
    }
}
