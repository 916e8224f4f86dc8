package main.opalyer.business.detailspager.detailnewinfo.data;

import main.opalyer.Data.DataBase;

/**
 * The invest mark of a game for the user (invest_have_mark). No caller reads a field of it yet.
 */
public class MineInstruction extends DataBase {
}
