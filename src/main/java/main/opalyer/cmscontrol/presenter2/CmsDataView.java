/*
 * Receives a loaded result, which may be null, together with the request's type, refresh flag and
 * key.
 */
package main.opalyer.cmscontrol.presenter2;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;

public interface CmsDataView extends BaseView {
    void showData(DResult dResult, int type, boolean refresh, String key);
}
