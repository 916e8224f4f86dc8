/*
 * Holds a list of WordsBean entries, null until assigned.
 */
package main.opalyer.business.gamedetail.detail.data;

import java.util.ArrayList;

import main.opalyer.Data.DataBase;

public class WordList extends DataBase{

    public ArrayList<WordsBean> words;
}
