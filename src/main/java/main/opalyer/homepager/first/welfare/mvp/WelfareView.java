/*
 * Receives loaded welfare data, or the empty state when nothing came back.
 */
package main.opalyer.homepager.first.welfare.mvp;

import main.opalyer.homepager.first.welfare.data.WelfareData;

import main.opalyer.business.base.view.ivew.BaseView;

public interface WelfareView extends BaseView {

    void showWelfare(WelfareData data, boolean isFreeTab);

    void showEmpty();
}
