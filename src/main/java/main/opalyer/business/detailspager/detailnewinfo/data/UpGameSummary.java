package main.opalyer.business.detailspager.detailnewinfo.data;

import main.opalyer.Data.DataBase;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

/**
 * The author's leaving note and the game's update log, fetched separately; either may be null.
 */
public class UpGameSummary extends DataBase {
    public UserCreditStatus userCreditStatus;
    public UpGameBean upGameBean;
}
