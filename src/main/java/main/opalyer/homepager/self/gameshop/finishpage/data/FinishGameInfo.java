/*
 * Holds the finish page's ad data: primary and secondary banner lists, which start empty, and the
 * secondary channel's title.
 */
package main.opalyer.homepager.self.gameshop.finishpage.data;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class FinishGameInfo  extends DataBase{

    public String adTitle="";
    public int type;
    public List<AdItem> primaryAds=new ArrayList<>();
    public List<AdItem> secondaryAds=new ArrayList<>();
}
