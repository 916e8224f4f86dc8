package main.opalyer.business.setroleback.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.setroleback.data.RoleBackPage;

public interface SettingRoleBackView extends BaseView {

    /** A page of the list; null when it could not be had. */
    void getAllInfoFinish(RoleBackPage data);

    /** The answer to deleting the setting of the row at position; null without network. */
    void getDeleteRoleFinish(DResult result, int position);
}
