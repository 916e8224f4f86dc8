/*
 * Supplies the qsn list, and QsnPresenter calls getQsn off the main thread.
 */
package main.opalyer.yongset.firstPageqsn.mvp;

import main.opalyer.yongset.firstPageqsn.model.QsnList;

public interface QsnSource {
    QsnList getQsn() ;
}
