/*
 * A plain holder that can be filled in two ways: all eight values at once through the constructor,
 * in field order, or field by field through the setters after the empty constructor. Nothing here
 * checks a value.
 */
package main.opalyer.localnotify.data.bean;

/**
 * A game the local notifications may recommend (table IMPORTANT_GAMES, see ImportantGamesDao): its
 * gindex and name, a line about it (word), whether it is locked, browsed or recommended (1/0), and
 * the time spent in it.
 */
public class GameTimeRecord {
    /**
     * `id` is separate from `gindex`, so two records may carry the same game.
     */
    private long id;
    private long gindex;
    private String gameName;
    private String word;
    /**
     * The three flags are longs. Nothing here keeps them to 1 or 0; a setter stores whatever
     * number it gets.
     */
    private long isLock;
    private long isBrowse;
    private long isRecommend;
    private long gameTime;

    public GameTimeRecord(long id, long gindex, String gameName, String word, long isLock, long isBrowse,
                          long isRecommend, long gameTime) {
        this.id = id;
        this.gindex = gindex;
        this.gameName = gameName;
        this.word = word;
        this.isLock = isLock;
        this.isBrowse = isBrowse;
        this.isRecommend = isRecommend;
        this.gameTime = gameTime;
    }

    /**
     * All numbers start at 0, which leaves each flag cleared, and both strings start null.
     */
    public GameTimeRecord() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGindex() {
        return this.gindex;
    }

    public void setGindex(long gindex) {
        this.gindex = gindex;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getIsLock() {
        return this.isLock;
    }

    public void setIsLock(long isLock) {
        this.isLock = isLock;
    }

    public long getIsBrowse() {
        return this.isBrowse;
    }

    public void setIsBrowse(long isBrowse) {
        this.isBrowse = isBrowse;
    }

    public long getIsRecommend() {
        return this.isRecommend;
    }

    public void setIsRecommend(long isRecommend) {
        this.isRecommend = isRecommend;
    }

    public long getGameTime() {
        return this.gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }
}
