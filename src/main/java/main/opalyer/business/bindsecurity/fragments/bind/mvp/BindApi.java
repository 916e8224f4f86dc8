package main.opalyer.business.bindsecurity.fragments.bind.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;

/**
 * The requests of the bind page; each blocks and gives null on a failure.
 */
public interface BindApi {
    DResult verifyIdentity(String sendAddr, String model, String used, String verStr);

    DResult bindAccount(String account, String verifyCode, String accountType, int requestCode, String vstr);

    DQuestionList getSecurityQuestions();

    DResult checkMobileBound(String mobile);
}
