/*
 * Gson fills this object from the create_group reply through the SerializedName keys. The msg
 * constructor builds the failure case with no group fields, so on that object groupId, groupName
 * and list stay null and flowers stays 0. Each ListBean pairs a role with the mod picked for it.
 */
package main.opalyer.business.dubgroupmanage.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A dubbing group made for a game (create_group): its id and name, the flowers it cost and the
 * voice mod chosen for each role. A failed create carries only the server's message.
 */
public class DubGroupDownData extends DataBase {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("flowers")
    private int flowers;
    @SerializedName("list")
    private List<ListBean> list;

    /**
     * This field has no SerializedName, so Gson fills it only from a key named exactly msg. The
     * constructor sets it for a failed create.
     */
    public String msg;

    public DubGroupDownData(String msg) {
        this.msg = msg;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getFlowers() {
        return flowers;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry of the group's list. The role name ties the role to the wmod id chosen to voice
     * it.
     */
    public static class ListBean extends DataBase {
        @SerializedName("role_name")
        private String roleName;
        @SerializedName("wmod_id")
        private int wmodId;
        @SerializedName("wmod_name")
        private String wmodName;
        @SerializedName("audio_name")
        private String audioName;
        @SerializedName("wmod_size")
        private long wmodSize;

        public String getRoleName() {
            return roleName;
        }

        public int getWmodId() {
            return wmodId;
        }

        public String getWmodName() {
            return wmodName;
        }

        public String getAudioName() {
            return audioName;
        }

        public long getWmodSize() {
            return wmodSize;
        }
    }
}
