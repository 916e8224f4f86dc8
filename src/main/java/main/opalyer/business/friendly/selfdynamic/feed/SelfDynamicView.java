/*
 * Callbacks the feed screen implements: showing a loaded list, showing error text, and asking for
 * the next page.
 */
package main.opalyer.business.friendly.selfdynamic.feed;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.selfdynamic.data.SelfDynamicBean;

public interface SelfDynamicView extends BaseView {
    void showError(String msg);
    void showData(List<SelfDynamicBean> list);
    void loadNextPage();
}
