package main.opalyer.homepager.mygame.hadgame.model;

/**
 * Parameter names of the owned-games requests.
 */
public class HadGameConstants {
    public static final String PAGE = "page";
    public static final String GTYPE = "gtype";
}
