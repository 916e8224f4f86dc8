/*
 * Callbacks for the close (verify) and open requests, each given the raw DResult, which may be
 * null.
 */
package main.opalyer.yongset.youngfindPass.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;

public interface PassView2 extends BaseView {
    void getQSNColseFinish(DResult result);
    void getQSNOpeneFinish(DResult result);
}
