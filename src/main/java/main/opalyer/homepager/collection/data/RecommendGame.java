package main.opalyer.homepager.collection.data;

import main.opalyer.Data.DataBase;

/**
 * A game recommended under a collection's games: its index, name, cover address and author.
 */
public class RecommendGame extends DataBase {
    private String gindex;
    private String name;
    private String imageUrl;
    private String authorName;

    public String getGindex() {
        return gindex;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }
}
