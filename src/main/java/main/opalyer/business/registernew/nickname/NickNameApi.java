/*
 * Declares one request, changing the user's nickname, answered as a DResult.
 */
package main.opalyer.business.registernew.nickname;

import main.opalyer.NetWork.Data.DResult;

public interface NickNameApi {
    DResult modifyNickName(String nickName);
}
