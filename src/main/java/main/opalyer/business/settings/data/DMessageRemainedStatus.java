package main.opalyer.business.settings.data;

import main.opalyer.Data.DataBase;

/**
 * The data of get_sms_send_status. No caller reads a field of it yet; it is parsed and checked.
 */
public class DMessageRemainedStatus extends DataBase {
}
