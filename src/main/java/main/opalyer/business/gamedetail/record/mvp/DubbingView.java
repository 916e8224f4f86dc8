/*
 * Defines the screen side of the dubbing feature as callbacks that receive results and state
 * changes. They cover showing a first or further page of game roles, user groups, group creation
 * and configuration results, a random audio sample, and a mod's roles. They also cover loading,
 * refresh, empty, error and network feedback, audition playback, and record and dubbing start and
 * stop.
 */
package main.opalyer.business.gamedetail.record.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.dubgroupmanage.data.DubGroupDownData;
import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.gamedetail.record.data.DDubGameRecommed;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;

public interface DubbingView extends BaseView {
    void showGameRecommend(DDubGameRecommed data);

    void appendGameRecommend(DDubGameRecommed data);

    void showUserGroups(DubUserGroupData data);

    void showGroupDown(DubGroupDownData data);

    void showGroupConfig(GroupData groupData);

    void showRandAudio(DRandAudioData audioData);

    void showNetworkError();

    void showLoading();

    void hideLoading();

    void showEmptyMessage(String msg);

    void showToast(String msg);

    void hideRefresh();

    void showNoMore();

    void setPlaying(int position);

    void stopAudition();

    void onStartRecord();

    void onStartDubbing();

    void onStopDubbing();

    void showError(String msg);

    void showLoadState(int state);

    void finishRefresh();
    /**
     * Receives a position together with a role mod entry and the mod role data, so the screen
     * knows which row the data belongs to.
     */
    void showRoleMod(int position, DubRoleModData.ListBean groupBean, DDubModData data);

    void showModRoles(DDubModData data, int position);
}
