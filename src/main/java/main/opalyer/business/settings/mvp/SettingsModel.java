/*
 * Declares the blocking settings operations: unnamed-user check, logout, SMS notice status read
 * and write, and real-name check.
 */
package main.opalyer.business.settings.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.settings.data.DMessageRemainedStatus;
import main.opalyer.business.settings.data.DUnnamedInfo;

public interface SettingsModel {
    DUnnamedInfo checkUnnamedUser();

    DResult logout();

    DMessageRemainedStatus getSmsSendStatus();

    Boolean setSmsSendStatus(int notice_status);

    int checkRealName();


}
