/*
 * Contract for sending a real name and an ID number to the server.
 */
package main.opalyer.business.registernew.realname;

import main.opalyer.NetWork.Data.DResult;

public interface RealNameApi
{
    DResult submitRealName(String realName, String idCode);
}
