/*
 * Password operations that PassPresenter runs on an io thread, each returning the server result.
 */
package main.opalyer.yongset.youngfindPass.mvp;

import main.opalyer.NetWork.Data.DResult;

public interface PassModel {
    DResult verifyPass(String pass,int type);
    DResult openQsn(String pass);
}
