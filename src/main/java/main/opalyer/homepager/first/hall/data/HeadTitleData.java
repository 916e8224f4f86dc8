package main.opalyer.homepager.first.hall.data;

/**
 * State of a channel's sort tab row: the chosen tab (gameType 0 to 4), the direction of the
 * two-way tab (X 0 or 1) and how far the tab row is scrolled.
 */
public class HeadTitleData {
    public int gameType = 0;
    public int X = 0;
    public int scrollX = 0;
}
