/*
 * Declares two sign-up requests: sending a code, and registering with that code.
 */
package main.opalyer.business.registernew.signup;

import main.opalyer.NetWork.Data.DResult;

public interface SignupApi {
    DResult requestIdCode(String verAddr, String model);

    DResult register(String userName, String verifyCode);
}
