/*
 * Holds display text for a user's score area as public strings. scoreInfo1 is read from the
 * score_now resource on creation, and the rest start empty.
 */
package main.opalyer.homepager.self.data;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class UserScoreBean {
    public String msgInfo
            = "";
    public String scoreInfo1= ResourceUtil.getString2(R.string.score_now);
    public String scoreInfo2
            = "";
    public String scoreInfo3
            = "";
    public String Score1
            = "";
    public String Score2
            = "";
    public String Score3
            = "";
}
