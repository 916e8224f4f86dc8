/*
 * Holds one user's words together with that user's id and name.
 */
package main.opalyer.business.gamedetail.detail.data;

import main.opalyer.Data.DataBase;

public class WordsBean extends DataBase{

    public String uid;
    public String uname;
    public String words;
}
