/*
 * Main-thread callbacks from the visitor presenter: the loaded visitors, an attention result of 1
 * or 0, error text, and a follow result code.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

public interface VisitorView extends BaseView {
    void showVisitors(List<VisitorBean> visitorBeens);

    void onAttentionLoaded(int isPackTrue);

    void showMessage(String msg);

    void onFollowResult(int result);
}
