/*
 * Pairs a title name with a count that stays 0 until assigned.
 */
package main.opalyer.business.gamedetail.detail.data;

import main.opalyer.Data.DataBase;

public class TitleBean extends DataBase{
    public String name;
    public int count;

    public TitleBean(String name) {
        this.name = name;
    }
}
