/*
 * Declares the callbacks a recharge-shop screen receives, on top of BaseView. Several of them
 * carry exactly the model types that RechargeShopApi returns, so those results can be passed
 * straight through.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model2;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.self.data.FirstChargeData;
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

public interface RechargeShopView extends BaseView {
    void getFriendlyMessageSuccess(UserInfo data);
    void getFriendlyMessageFail();
    /**
     * Takes, in one call, the three model types returned by getNameForLoveShow, getBasketActive
     * and getBasketActiveNew.
     */
    void getIsShowTickets(RechargeShop shop,ShowFlagInfo flagInfo,ShowDataResponse data);
    void onGetFirstChargSucess(LinkInfo linkInfo);
    void onGetFirstChargFail();
    void onGetHaveAPPleBF(ApiResult res);
    /**
     * FirstChargeData is the type returned by getPaysendGoodList.
     */
    void getFuliSucess(FirstChargeData data,String type,boolean ok);
    void onGetRefreshResultSuccess(String s,String r);
    void getFinishBasketDataInfoFinish(int basketType,int actionID,int goodss,String goods,int vouqu,int vouid,int flag,DResult result);
    void onGetRainbowBuyResult(int flag);
    void onGteBasktRealData(int vou,int voutype);
    void onGteBasktRealDataFail(String s);
    void onGetShopGoodsTip(FlowerResponse data);
    /**
     * VoucherList is the type returned by getAvailableVouchers.
     */
    void onGetVoucherSucess(VoucherList list,String t,boolean flag);
    void onGetVoucherFail(String s,boolean flag);
    /**
     * Has the same type as the result of getPayShopPics, which builds one entry from info or
     * several from info_se.
     */
    void onGetShopCover(List<PicLink> data);
    void onGetRainbowBuyResultFail(String s,int t);
    /**
     * WelfareList is the type returned by getRebateConfig.
     */
    void getRebateInfoFinsh(WelfareList list,boolean suss);
    void setOperatePrommpt(int i);
}
