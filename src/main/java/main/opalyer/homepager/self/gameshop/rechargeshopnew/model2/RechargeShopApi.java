/*
 * Declares the server calls the recharge shop makes: the real-name check, flower and goods
 * purchases, vouchers, rebate and activity settings, the first-charge entry and the cover
 * pictures. RechargeShopApiImpl in this document implements each one as a request that returns a
 * parsed model. On failure most methods return null, and checkIfRealName returns -1.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model2;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ApiResult;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.FlowerResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.LinkInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PicLink;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.RechargeShop;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ShowDataResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ShowFlagInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.UserInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.VoucherList;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.WelfareList;

public interface RechargeShopApi {
    int checkIfRealName();
    ApiResult getBasketFlower();
    /**
     * When type is 0, goodid is sent as num and vou is not sent. For any other type, vou is sent
     * as goods_id and goodid as goods_num.
     */
    QueryOrderBean rainbowBuy(int type, int goodid, String vou, int voutype, int vouid, int flage);
    FlowerResponse getMallTips();
    UserInfo checkNickName(String mRetName);
    FirstChargeData getPaysendGoodList();
    RechargeShop getNameForLoveShow();
    ShowFlagInfo getBasketActive();
    ShowDataResponse getBasketActiveNew();
    WelfareList getRebateConfig();
    VoucherList getAvailableVouchers();
    List<PicLink> getPayShopPics();
    LinkInfo getFirstChargeEntry();
    /**
     * Returns the server's DResult without converting it or checking whether it succeeded.
     */
    DResult checkIfBasketLargeTime();
}
