/*
 * Pairs a game list with its paging state; both start as fresh empty objects.
 */
package main.opalyer.homepager.first.nicechioce.model;

import java.util.ArrayList;
import java.util.List;

/**
 * game list page data
 */
public class GameListPage {
    public List<GameItem> gameList = new ArrayList<>();
    public PagingState pageState = new PagingState();
}
