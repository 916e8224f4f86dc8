/*
 * Holds a role count and the list of BastManInfo entries, both unset until assigned.
 */
package main.opalyer.business.gamedetail.detail.data;

import java.util.ArrayList;

import main.opalyer.Data.DataBase;

public class BastManList extends DataBase
{
    public int count;

    public ArrayList<BastManInfo> role;

}
