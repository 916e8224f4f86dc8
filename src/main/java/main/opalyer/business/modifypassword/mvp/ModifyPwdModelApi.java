package main.opalyer.business.modifypassword.mvp;

/**
 * Gives the status of the change, or -1 when no response came.
 */
public interface ModifyPwdModelApi {
    int modifyPassword(String oldPwd, String newPwd, String newPwdAgain);
}
