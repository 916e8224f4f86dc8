/*
 * Fetches welfare tag data and reports a scanned show order.
 */
package main.opalyer.homepager.first.welfare.mvp;

import main.opalyer.homepager.first.welfare.data.WelfareData;

public interface WelfareRepository {

    WelfareData fetchWelfare(boolean isFreeTab);

    void markScanned(String showOrder);
}
