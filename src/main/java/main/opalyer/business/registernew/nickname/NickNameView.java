/*
 * Callbacks the nickname presenter invokes on the main thread after a submission.
 */
package main.opalyer.business.registernew.nickname;

import main.opalyer.business.base.view.ivew.BaseView;

public interface NickNameView extends BaseView
{
    void onRegisterSetNickNameSuccess();
    void onRegisterSetNickNameFail();
}
