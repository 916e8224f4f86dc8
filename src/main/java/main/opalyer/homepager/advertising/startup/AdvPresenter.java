/*
 * Presenter for the startup advertisement: it fetches and reads the ad through an AdvSource, here
 * an AdvStartLoader, and reports ad events to SensorsTracker with the logged-in user's uid. loadAd
 * only triggers a fetch that stores the ad on the source side. Callers get the ad through
 * getAdSummary, which returns the stored copy, or null when none is stored or it is outside its
 * dates.
 */
package main.opalyer.homepager.advertising.startup;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.homepager.advertising.data.DAdvSummary;

public class AdvPresenter extends BasePresenter<BaseView> {
    private AdvSource adSource;

    public AdvPresenter() {
        adSource = new AdvStartLoader();
    }

    @Override
    public BaseView getMvpView() {
        return super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
    }

    /**
     * The fetched ad is not returned here; it reaches callers only through getAdSummary after the
     * source has cached it.
     */
    public void loadAd() {
        adSource.fetchAd();
    }

    /**
     * 广告事件上报
     *
     * @param advName   广告名字
     * @param adType    广告类型：为 2 时 action_id 作为 gid 上报，为 3 或 4 时作为 string_value_4 上报
     * @param advAction 广告动作
     * @param action_id 动作ID
     */
    public void reportEvent(String advName, int adType, String advAction, String action_id) {
        try {
            Map<String, String> property = new HashMap<>();
            property.put("string_value_2", advName);
            property.put("string_value_3", advAction);
            property.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.AppContext));
            // Only types 2, 3 and 4 carry action_id; for example adType 1 reports just the name,
            // the action and utm_name.
            if (adType == 2) {
                property.put("gid", action_id);
            } else if (adType == 3 || adType == 4) {
                property.put("string_value_4", action_id);
            }
            SensorsTracker.trackDoSomething(9, adType, MyApplication.userData.login.uid, null, property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DAdvSummary getAdSummary() {
        return adSource.readCachedAd();
    }
}
