/*
 * Callbacks that receive the server's message after a real-name submission succeeds or fails.
 */
package main.opalyer.business.registernew.realname;

import main.opalyer.business.base.view.ivew.BaseView;

public interface RealNameView extends BaseView
{
    void onRegisterCardSuccess(String msg);
    void onRegisterCardFail(String msg);
}
