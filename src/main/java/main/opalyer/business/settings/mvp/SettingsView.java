/*
 * Screen callbacks for unnamed-user results, logout outcomes, cache-size text and messages from
 * the settings presenter.
 */
package main.opalyer.business.settings.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.settings.data.DUnnamedInfo;

public interface SettingsView extends BaseView{
    void onCheckUnnamedUser();
    void onCheckUnnamedUserSuccess(DUnnamedInfo data);
    void onLogoutFail();
    void onLogoutSuccess();
    void setCache(String cache);
}
