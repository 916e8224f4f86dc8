package main.opalyer.business.detailspager.detailnewinfo.data;

import main.opalyer.Data.DataBase;

/**
 * The comment exchange of a game (get_game_comments_list). No caller reads a field of it yet;
 * the adapter that shows it is still missing.
 */
public class CommentCommunicationData extends DataBase {
}
