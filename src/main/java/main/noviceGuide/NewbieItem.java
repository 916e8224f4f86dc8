package main.noviceGuide;

import org.json.JSONObject;

/**
 * One game of the newbie lists (get_newbie_games): its index, name, author, line of description
 * and how many players keep it.
 */
public class NewbieItem {
    public int gindex;
    public String name;
    public String author;
    public String description;
    public int favCount;

    public NewbieItem(JSONObject json) {
        gindex = json.optInt("gindex");
        name = json.optString("gname");
        author = json.optString("author_uname");
        description = json.optString("description");
        favCount = json.optInt("fav_num");
    }
}
