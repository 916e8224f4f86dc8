package main.opalyer.business.malevote.data;

import main.opalyer.Data.DataBase;

/**
 * The score countdown of a vote item. The presenter hands it to the view with the item's
 * position; no caller reads a field of it yet.
 */
public class DScoreCountDown extends DataBase {
}
