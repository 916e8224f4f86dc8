/*
 * Reads a game's score breakdown from the nested score object of a JSON response, plus the current
 * user's own score from the outer object.
 */
package main.opalyer.business.gamedetail.detail.data;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class GameScoreBean extends DataBase{
    public int gindex;
    private int score1;
    private int score2;
    private int score3;
    private int score4;
    public int score5;

    public int scoreByMe;

    public GameScoreBean (JSONObject json)
    {
        // A missing score object is swapped for an empty one, so gindex and score1 through score5
        // all become 0 instead of throwing; score_by_me still comes from json itself.
        JSONObject score=json.optJSONObject("score");
        if(score==null) score=new JSONObject();
        gindex=score.optInt("gindex");
        score1=score.optInt("score1");
        score2=score.optInt("score2");
        score3=score.optInt("score3");
        score4=score.optInt("score4");
        score5=score.optInt("score5");

        scoreByMe=json.optInt("score_by_me");
    }

    /**
     * Leaves every field at 0.
     */
    public GameScoreBean()
    {

    }

    @Override
    public void check() {
        super.check();
    }

}
