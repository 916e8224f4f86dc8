package main.opalyer.homepager.self.gameshop.revisionshop.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.self.gameshop.revisionshop.data.IsHaveAppleBasketFlower;
import main.opalyer.homepager.self.gameshop.revisionshop.data.ShopPic;

/**
 * What the game shop page is told: its advert pictures, the basket flower prompt, the order check,
 * and the outcome of a rainbow purchase.
 */
public interface ShopRevisionView extends BaseView {
    void showAdverts(List<ShopPic> list);

    void showFlowerPrompt(IsHaveAppleBasketFlower basketFlower);

    void onOrderCheck(int jump);

    void onRequestError(String msg);

    void onBuySuccess(int code);

    void onBuyFailure(String msg, int type);

    void onDataRefresh();

    void showLoading();
}
