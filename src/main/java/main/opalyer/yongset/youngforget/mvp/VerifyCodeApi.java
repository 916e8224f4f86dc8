/*
 * Blocking calls that send a verification code to a phone and then check it.
 */
package main.opalyer.yongset.youngforget.mvp;

import main.opalyer.NetWork.Data.DResult;

public interface VerifyCodeApi {
    DResult requestCode(String phone);
    DResult verifyCode(String phone,String code);
}
