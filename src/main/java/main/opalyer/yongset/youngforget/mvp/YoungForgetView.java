/*
 * Callbacks through which the presenter returns each request's result, possibly null, on the main
 * thread.
 */
package main.opalyer.yongset.youngforget.mvp;

import main.opalyer.NetWork.Data.DResult;

import main.opalyer.business.base.view.ivew.BaseView;

public interface YoungForgetView extends BaseView {
    void getPassCloseFinish(DResult result);
    void getPassCodeFinish(DResult result);
}
