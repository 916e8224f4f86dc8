/*
 * Holds two public counts and a public list of BastManInfo entries, none with JSON key
 * annotations.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import java.util.ArrayList;

import main.opalyer.Data.DataBase;

public class BastManList extends DataBase {
    public int count;
    public int countBastMan;
    public ArrayList<BastManInfo> role;
}
