/*
 * Paging data for two game lists, each with its own RequestGuard, plus a page number and count, a
 * selected index starting at 0, and custom data that starts null.
 */
package main.opalyer.homepager.first.nicechioce.model;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.homepager.first.hall.data.CustomData;

public class PageData {

    public int pageNumber = 0;
    public int pageCount = 0;
    public RequestGuard firstState = new RequestGuard();
    public RequestGuard secondState = new RequestGuard();
    public List<GameItem> firstList = new ArrayList<>();
    public List<GameItem> secondList = new ArrayList<>();
    public int selectedIndex = 0;
    public CustomData customData;
}
