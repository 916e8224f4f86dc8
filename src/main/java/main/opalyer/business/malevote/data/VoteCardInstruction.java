package main.opalyer.business.malevote.data;

import main.opalyer.Data.DataBase;

/**
 * The card introduction of the vote rank (bestman/bestman/v1/vote/bestman_vote_rank_mark). No
 * caller reads a field of it yet.
 */
public class VoteCardInstruction extends DataBase {
}
