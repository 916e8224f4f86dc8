/*
 * Contract through which the presenter hands the numeric password-change status back to the
 * screen.
 */
package main.opalyer.business.modifypassword.mvp;

import main.opalyer.business.base.view.ivew.BaseView;

public interface ModifyPwdView extends BaseView {
    void onModifyPasswordOver(int result);
}
