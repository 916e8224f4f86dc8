/*
 * Groups three GameItem lists, created empty so they are not null until reassigned, with a
 * currentType int that starts at TYPE_FIRST.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.first.nicechioce.model.GameItem;

public class ChannelPageState extends DataBase {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;


    public List<GameItem> firstList = new ArrayList<>();
    public List<GameItem> secondList = new ArrayList<>();
    public List<GameItem> thirdList = new ArrayList<>();
    public int currentType = TYPE_FIRST;
}
