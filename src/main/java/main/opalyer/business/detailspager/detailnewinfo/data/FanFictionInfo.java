package main.opalyer.business.detailspager.detailnewinfo.data;

import main.opalyer.Data.DataBase;

/**
 * The fan-work roles of a game (TongRen get_game_role_list). The role list its adapter shows is
 * still to be added with that adapter.
 */
public class FanFictionInfo extends DataBase {
}
