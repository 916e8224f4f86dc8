package main.opalyer.homepager.self.gameshop.yibaopay.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.self.gameshop.yibaopay.data.YiBaoOrderBean;

/**
 * Receives the charge card configuration (card kinds, card check and order addresses, keys).
 */
public interface YiBaoOrderView extends BaseView {
    void onGetOrderTypeSucess(YiBaoOrderBean orderYeePayCardBean);

    void onGetOrderTypeFail();
}
