/*
 * Plain holder of a type code, title and comment, with isFinish starting false.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import main.opalyer.Data.DataBase;

public class RecommendData extends DataBase{
 public int type;
 public String title;
 public String comment;
 public boolean isFinish = false;
}
