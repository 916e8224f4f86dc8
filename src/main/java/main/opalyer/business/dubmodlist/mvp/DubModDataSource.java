package main.opalyer.business.dubmodlist.mvp;

import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;

/**
 * The voice mods of a role, a sample line of one, and the roles a mod covers.
 */
public interface DubModDataSource {

    DubRoleModData fetchRoleModList(String gindex, String rid, int page);

    DRandAudioData fetchRandAudio(String gindex, String wid, String roleid, String guid);

    DDubModData fetchModDatas(String gindex, String wid);
}
