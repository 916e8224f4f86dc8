package main.opalyer.business.mybadge.data;

import main.opalyer.Data.DataBase;

/**
 * One worn badge (system or game) of get_adorn_badge_list's adorn_list.
 */
public class DBadgeInfo extends DataBase {
}
