/*
 * Declares the data calls behind the dubbing screens: a game's role list by page and sort, the
 * user's groups, group creation and configuration, a random audio sample for a role, and a mod's
 * role list. Each method returns its result object directly rather than through a callback.
 */
package main.opalyer.business.gamedetail.record.mvp;

import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.dubgroupmanage.data.DubGroupDownData;
import main.opalyer.business.gamedetail.record.data.DDubGameRecommed;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;

public interface DubbingRepository {
    DDubGameRecommed getGameRoleList(String gindex,int page,int sort, String group_id);
    DubUserGroupData getUserGroupList(String gindex, int page);
    GroupData createGroupConfig(String gindex, String group_id);

    DubGroupDownData createGroup(String gindex, String guid, String game_ver, String data);

    DubGroupDownData getEmptyGroupDown();

    DRandAudioData getRandAudio(String gindex,String wid,String roleid,String guid);

    DDubModData getModRoleList(String gindex, String wid);
}
