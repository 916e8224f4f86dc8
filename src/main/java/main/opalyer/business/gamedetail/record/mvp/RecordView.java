/*
 * Most callbacks come in success and failure pairs, one pair per request. The failure callbacks
 * carry a ready-to-show text, except onGroupListUnavailable, which carries nothing, and
 * onModDataEmpty, which carries only the row position.
 */
package main.opalyer.business.gamedetail.record.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.dubgroupmanage.data.DubGroupDownData;
import main.opalyer.business.gamedetail.record.data.DDubGameRecommed;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;

/**
 * The dubbing screen as RecordPresenter sees it: one callback per result of its requests, called
 * on the main thread while the screen is attached.
 */
public interface RecordView extends BaseView {

    void onRoleRecommendLoaded(DDubGameRecommed object);

    void onRoleRefreshed(DDubGameRecommed object);

    void onGroupListLoaded(DubUserGroupData object);

    void onGroupListUnavailable();

    void onGroupDownLoaded(DubGroupDownData object);

    void onRequestError(String toast);

    void playRandomAudio(DRandAudioData audioData);

    /**
     * Called when a random audio sample cannot be fetched, with the dub_error text.
     */
    void onDownloadFailed(String toast);

    void onGroupDataLoaded(GroupData data);

    void onGroupDataError(String error);

    /**
     * pos is the value given to getRoleModData, passed back unchanged.
     */
    void onModDataLoaded(DDubModData modData, int pos);

    void onModDataEmpty(int pos);

    void onStopAudition();

    void onAudioCanceled();
}
