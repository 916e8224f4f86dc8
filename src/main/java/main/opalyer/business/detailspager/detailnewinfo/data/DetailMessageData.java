package main.opalyer.business.detailspager.detailnewinfo.data;

import main.opalyer.Data.DataBase;

/**
 * One message row of the detail page (introduction, daily update, ending, copyright): a title,
 * its text and which row it is.
 */
public class DetailMessageData extends DataBase {
    public String name;
    public String message;
    public int type;

    public DetailMessageData(String name, String message, int type) {
        this.name = name;
        this.message = message;
        this.type = type;
    }
}
