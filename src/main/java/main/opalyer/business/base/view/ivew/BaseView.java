package main.opalyer.business.base.view.ivew;

/**
 * The view side of a presenter: what the presenter is attached to, with the loading and message
 * methods every such view offers.
 */
public interface BaseView {

    void showLoadingDialog();

    void cancelLoadingDialog();

    void showMsg(String msg);
}
