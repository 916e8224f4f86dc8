/*
 * View callback that receives the loaded qsn list, possibly null, on the main thread.
 */
package main.opalyer.yongset.firstPageqsn.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.yongset.firstPageqsn.model.QsnList;

public interface QsnView extends BaseView {
    void showQsn(QsnList qsnList);
}
