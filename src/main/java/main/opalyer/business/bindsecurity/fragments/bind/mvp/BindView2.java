package main.opalyer.business.bindsecurity.fragments.bind.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;

/**
 * What BindPresenter reports to the bind page.
 */
public interface BindView2 extends BaseView {
    void onCodeSent();

    void onCodeFailed();

    void onBindSuccess();

    void onNetworkError();

    void onQuestionsLoaded(List<String> questionList);

    /**
     * Status -212 from the phone check: the number is already bound.
     */
    void showResultDialog(DResult result, int requestCode);
}
