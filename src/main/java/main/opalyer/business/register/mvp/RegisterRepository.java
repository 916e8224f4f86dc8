package main.opalyer.business.register.mvp;

import main.opalyer.NetWork.Data.DResult;

/**
 * The requests of the register page; each blocks and gives null on a failure.
 */
public interface RegisterRepository {
    DResult requestIdentity(String verAddr, String model);

    DResult registerRealName(String userName, String nickName, String password, String rePassword, String verify);
}
