/*
 * Runs the recharge shop screen's data loading and builds its fixed menus. Each load method wraps
 * one blocking call on the data source in an Observable that runs on the io scheduler and delivers
 * on the Android main thread. The result goes to the attached view only if the presenter is not
 * destroyed and a view is attached. Several loads chain into each other: a successful rainbow
 * purchase refreshes the order and vouchers, vouchers can trigger the rebate config, and the
 * rebate config starts either the basket and ticket chain or the welfare goods load. The list
 * builders are synchronous and read tier and goods configuration from the global web config.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DWebConfig;
import main.opalyer.Data.DWebConfig.GoodsBean;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ApiResult;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ExchangeItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.FlowerResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.LinkInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PayType;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PicLink;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.RechargeShop;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ShowDataResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ShowFlagInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.UserInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.VoucherList;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.WelfareList;

import rx.functions.Func1;
import rx.Observable;

public class RechargeShopPresenter extends BasePresenter {
    /**
     * Data source behind every background call; it is created in the constructor and shared by all
     * the async chains below, some of which check it for null and some of which don't.
     */
    private RechargeShopApiImpl shopDataSource;
    public RechargeShopPresenter() {
        shopDataSource = new RechargeShopApiImpl();
    }

    @Override
    public void attachView(BaseView view) {
        // The cast means only a RechargeShopView can be attached; any other BaseView fails here
        // with a ClassCastException before the base class stores it.
        attachShopView((RechargeShopView)view);
    }

    @Override
    public BaseView getMvpView() {
        // Goes through getView, so it returns the stored view already cast to RechargeShopView.
        return getView();
    }


    public void attachShopView(RechargeShopView view) {
        // Stores the view in BasePresenter; every callback below reads it back through getView and
        // skips its work when it is null.
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public RechargeShopView getView()
    {
        // Unchecked downcast of the base view; it is safe only because attachView admits nothing
        // but RechargeShopView.
        return (RechargeShopView)super.getMvpView();
    }

    /**
     * Fetches the shop banner pictures off the main thread and hands them to the view. A null list
     * means nothing is shown, and no error reaches the view.
     */
    public void loadShopCovers()
    {
        // The empty string only starts the chain; map runs the blocking fetch on the io thread
        // chosen by subscribeOn.
        Observable.just("").map(new Func1<String, List<PicLink>>(){

            @Override
            public List<PicLink> call(String s) {
                if(shopDataSource!=null)
                {
                    return shopDataSource.getPayShopPics();
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<List<PicLink>>(){

            @Override
            public void call(List<PicLink> picLinks) {
                // Guards against delivering to a destroyed or detached screen and against a null
                // result.
                if(!isOnDestroy&&getView()!=null&&picLinks!=null)
                {
                    getView().onGetShopCover(picLinks);
                }
            }
        });
    }


    /**
     * Emits a count that is forwarded to the view together with the rmb amount given by the
     * caller. loadAppleBfStatus calls it with 1.
     */
    public void loadBasketRealData(final int rmb)
    {
        Observable.just("").map(new Func1<String, Integer>(){

            @Override
            public Integer call(String s) {
                // The mapped value is the constant 1, so on this path rd >= 0 holds and the
                // success callback receives 1.
                return 1;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Integer>(){

            @Override
            public void call(Integer rd) {
                if(!isOnDestroy&&getView()!=null)
                {
                    // A negative count would be reported as a network error instead of a result.
                    if(rd>=0)
                    {
                        getView().onGteBasktRealData(rd,rmb);
                    }else
                    {
                        getView().onGteBasktRealDataFail(ResourceUtil.getString2(R.string.network_abnormal));
                    }
                }
            }
        });
    }

    /**
     * Asks the data source for the basket flower status and branches on ApiResult.status. A status
     * of 1 goes on to loadBasketRealData(1), and a status of 0 hands the result to the view.
     */
    public void loadAppleBfStatus()
    {
        Observable.just("").map(new Func1<String, ApiResult>(){

            @Override
            public ApiResult call(String s) {
                if(shopDataSource!=null)
                {
                    return shopDataSource.getBasketFlower();
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ApiResult>(){

            @Override
            public void call(ApiResult approvedApi) {
                if(!isOnDestroy&&getView()!=null)
                {
                    if(approvedApi!=null)
                    {
                        // Both status branches return early, so only a null result or another
                        // status value falls through to the error handling below.
                        if(approvedApi.status==1)
                        {
                            loadBasketRealData(1);
                            return;
                        }else if(approvedApi.status==0)
                        {
                            getView().onGetHaveAPPleBF(approvedApi);
                            return;
                        }
                    }
                    // Shared failure path: the loading dialog is dismissed first so the error
                    // message is not hidden behind it.
                    getView().cancelLoadingDialog();
                    getView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                }
            }
        });
    }

    /**
     * 彩虹购买
     */
    public void queryRainbowBuy(final int rmb,
                                final int goodId,
                                final String goodName,
                                final int orderType,
                                final int price,
                                final int vid
                                )
    {
        // Sends the purchase request with all six arguments unchanged. This lambda reads
        // shopDataSource without a null check.
        Observable.just("").map(new Func1<String, QueryOrderBean>(){

            @Override
            public QueryOrderBean call(String s) {
                return shopDataSource.rainbowBuy(rmb,goodId,goodName,orderType,price,vid);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<QueryOrderBean>(){

            @Override
            public void call(QueryOrderBean queryOrderBean) {
                if(!isOnDestroy&&getView()!=null)
                {
                    if(queryOrderBean!=null)
                    {
                        // Status 1 is success. The view is told the rmb amount, the prompt is
                        // reset to 0 and a loading dialog is shown before the order refresh
                        // starts. That refresh's callback is what reports the final result.
                        if(queryOrderBean.getStatus()==1)
                        {
                            getView().onGetRainbowBuyResult(rmb);
                            getView().setOperatePrommpt(0);
                            getView().showLoadingDialog();
                            refreshOrderResult(queryOrderBean);
                            // Reloads vouchers with an empty order number and without the rebate
                            // config, so after a purchase the chain stops after the voucher
                            // callback.
                            loadVoucher("",false);
                        }else
                        {
                            // A non-success status forwards the server's own message; a null bean
                            // uses the generic network error text instead.
                            getView().onGetRainbowBuyResultFail(queryOrderBean.getMsg(),rmb);
                        }
                    }else
                    {
                        getView().onGetRainbowBuyResultFail(ResourceUtil.getString2(R.string.network_abnormal),rmb);
                    }
                }
            }
        });
    }

    /**
     * Re-fetches the basket and the user info on the io thread, then reports the order's success
     * text and share id to the view.
     */
    public void refreshOrderResult(final QueryOrderBean orderBean)
    {
        Observable.just("").map(new Func1<String, Boolean>(){

            @Override
            public Boolean call(String s) {
                // The return value of getBuybasket is ignored; only the getUserInfo result decides
                // whether the view is notified.
                MyApplication.userData.login.getBuybasket();
                if(shopDataSource != null && MyApplication.userData.login.getUserInfo())
                {
                    return true;
                }
                return false;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Boolean>(){

            @Override
            public void call(Boolean getUserInfoStatus) {
                // When the user info refresh fails, nothing reaches the view, so a loading dialog
                // shown earlier by queryRainbowBuy stays up.
                if(!isOnDestroy&&getView()!=null&&getUserInfoStatus)
                {

                    if(orderBean!=null&&orderBean.getData()!=null) {
                        // shareId defaults to an empty string when the info bean or its share id
                        // is missing, so the view never receives null for it.
                        String shareId = "";
                        if (orderBean.getData().getInfoBean() != null && !TextUtils.isEmpty(orderBean.getData().getInfoBean().getShareId())) {
                            shareId = orderBean.getData().getInfoBean().getShareId();
                        }
                        getView().onGetRefreshResultSuccess(orderBean.getData().getSuccessInfo(), shareId);
                    }else
                    {
                        // With no order data, both strings are empty, but the view still gets the
                        // success callback.
                        getView().onGetRefreshResultSuccess("", "");
                    }
                }
            }
        });
    }


    /**
     * Loads the usable vouchers. orderNO and getRebateConfig are passed through to the view
     * unchanged, and getRebateConfig also decides whether the rebate config is fetched next.
     */
    public void loadVoucher(final String orderNO,final boolean getRebateConfig)
    {
        Observable.just("").map(new Func1<String, VoucherList>(){

            @Override
            public VoucherList call(String s) {
                return shopDataSource.getAvailableVouchers();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<VoucherList>(){

            @Override
            public void call(VoucherList availableVouchers) {
                if(!isOnDestroy&&getView()!=null)
                {

                    if(availableVouchers!=null)
                    {
                        // Success and failure callbacks both get the same order number and flag,
                        // so the view can tell which request they belong to.
                        getView().onGetVoucherSucess(availableVouchers,orderNO,getRebateConfig);
                    }else
                    {
                        getView().onGetVoucherFail(orderNO,getRebateConfig);
                    }

                    // Runs after either voucher outcome. It starts loadRebateInfo with
                    // flagGetBasket false, which leads to loadFuliGoods rather than the basket
                    // chain.
                    if(getRebateConfig)
                    {
                        loadRebateInfo(false,orderNO);
                    }
                }
            }
        });
    }


    /**
     * Fetches the first-charge entry link; a null LinkInfo is reported through the failure
     * callback.
     */
    public void loadFirstCharge()
    {
        Observable.just("").map(new Func1<String, LinkInfo>(){

            @Override
            public LinkInfo call(String s) {
                return shopDataSource.getFirstChargeEntry();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<LinkInfo>(){

            @Override
            public void call(LinkInfo rechargeShop) {
                if(!isOnDestroy&&getView()!=null)
                {
                    if(rechargeShop!=null)
                    {
                        getView().onGetFirstChargSucess(rechargeShop);
                    }else
                    {
                        getView().onGetFirstChargFail();
                    }
                }
            }
        });
    }

    /**
     * Loads the mall tip text; a null response is dropped without telling the view.
     */
    public void loadShopGoodsTip()
    {
        Observable.just("").map(new Func1<String, FlowerResponse>(){

            @Override
            public FlowerResponse call(String s) {
                return shopDataSource.getMallTips();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<FlowerResponse>(){

            @Override
            public void call(FlowerResponse flowerResponse) {
                if(!isOnDestroy&&getView()!=null&&flowerResponse!=null)
                {
                    getView().onGetShopGoodsTip(flowerResponse);
                }
            }
        });
    }

    /**
     * Looks up a nickname and reports the user info, or a failure when none comes back.
     */
    public void loadFriendlyMessage(final String name)
    {
        Observable.just("").map(new Func1<String, UserInfo>(){

            @Override
            public UserInfo call(String s) {
                if(shopDataSource!=null)
                {
                    return shopDataSource.checkNickName(name);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<UserInfo>(){

            @Override
            public void call(UserInfo userInfo) {
                // This callback checks only for a null view, not isOnDestroy, so a result can
                // still arrive after the presenter is destroyed if the view is still set.
                if(userInfo != null)
                {
                    if(getView() != null)
                    {
                        getView().getFriendlyMessageSuccess(userInfo);
                    }
                } else
                {
                    if(getView() != null)
                    {
                        getView().getFriendlyMessageFail();
                    }
                }
            }
        });
    }

    /**
     * Builds the amount tiles for the chosen currency. Type 0 gives eleven flower tiers, each with
     * its flower count from getRechargeFlowers, plus a type-2 custom-amount tile. Any other type
     * gives eleven rainbow tiers plus the same custom tile. Only type 0 applies welfare bonuses.
     */
    public List<ExchangeItem> buildShopItems(int rechargetype, WelfareList welfareList)
    {
        List<ExchangeItem> items = new ArrayList<>();
        if(rechargetype == 0)
        {
            items.add(new ExchangeItem(1, 6,
                    "6 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(6)));
            items.add(new ExchangeItem(1, 10,
                    "10 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(10)));
            items.add(new ExchangeItem(1, 20,
                    "20 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(20)));
            items.add(new ExchangeItem(1, 30,
                    "30 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(30)));
            items.add(new ExchangeItem(1, 50,
                    "50 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(50)));
            items.add(new ExchangeItem(1, 100,
                    "100 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(100)));
            items.add(new ExchangeItem(1, 150,
                    "150 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(150)));
            items.add(new ExchangeItem(1, 200,
                    "200 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(200)));
            items.add(new ExchangeItem(1, 300,
                    "300 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(300)));
            items.add(new ExchangeItem(1, 500,
                    "500 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(500)));
            items.add(new ExchangeItem(1, 1000,
                    "1000 "+ResourceUtil.getString2(R.string.share_duo),
                    getRechargeFlowers(1000)));
            // The custom tile has coins 0, so it sits last and would also match a welfare entry
            // whose gear is 0.
            items.add(new ExchangeItem(2,0,
                    ResourceUtil.getString2(R.string.self_custom_tip)));

            // For each welfare buy entry, the first tile whose coins equal its gear gets that
            // entry's give count as bonus and its description as remark. For example, gear 30
            // marks the "30" tile. Entries with no matching gear change nothing, and a later entry
            // with the same gear overwrites an earlier one.
            if(welfareList!=null&&welfareList.getBuy()!=null&&welfareList.getBuy().size()>0)
            {
                for (int i=0;i<welfareList.getBuy().size();i++)
                {
                    for (int j=0;j<items.size();j++)
                    {
                        if(welfareList.getBuy().get(i).getGear()==items.get(j).coins)
                        {
                            items.get(j).bonus = welfareList.getBuy().get(i).getGiveNum();
                            items.get(j).remark = welfareList.getBuy().get(i).getDesc();
                            // The break stops the inner search at the first match, so one entry
                            // never marks two tiles.
                            break;
                        }
                    }
                }
            }

        }else
        {
            items.add(new ExchangeItem(1, 5,
                    "5 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(1, 10,
                    "10 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(1, 20,
                    "20 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(1, 50,
                    "50 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(1, 100,
                    "100 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(1, 300,
                    "300 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(1, 500,
                    "500 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(1, 1000,
                    "1000 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(1, 2000,
                    "2000 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(1, 3000,
                    "3000 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(1, 4000,
                    "4000 "+ResourceUtil.getString2(R.string.rainbow)));
            items.add(new ExchangeItem(2,0,
                    ResourceUtil.getString2(R.string.self_custom_tip)));
        }
        return items;
    }

    /**
     * Lists the payment methods offered for a recharge type, in display order. Types 4 and 2 give
     * the same three methods, type 3 drops the third, and any other value adds the rainbow method
     * as a fourth.
     */
    public List<PayType> buildPayWays(int rechargetype)
    {
        List<PayType> payWays = new ArrayList<>();
        if(rechargetype==4)
        {
            payWays.add(new PayType(2,
                    R.mipmap.pay_way_weichar,
                    ResourceUtil.getString2(R.string.weixin_pay)));
            payWays.add(new PayType(1,
                    R.mipmap.pay_way_aripay,
                    ResourceUtil.getString2(R.string.paytype_aripay)));
            payWays.add(new PayType(10,
                    R.mipmap.pay_way_qq,
                    ResourceUtil.getString2(R.string.paytype_qq)));
        }else if(rechargetype==3)
        {
            payWays.add(new PayType(2,
                    R.mipmap.pay_way_weichar,
                    ResourceUtil.getString2(R.string.weixin_pay)));
            payWays.add(new PayType(1,
                    R.mipmap.pay_way_aripay,
                    ResourceUtil.getString2(R.string.paytype_aripay)));
        }else if(rechargetype==2) {
            payWays.add(new PayType(2,
                    R.mipmap.pay_way_weichar,
                    ResourceUtil.getString2(R.string.weixin_pay)));
            payWays.add(new PayType(1,
                    R.mipmap.pay_way_aripay,
                    ResourceUtil.getString2(R.string.paytype_aripay)));
            payWays.add(new PayType(10,
                    R.mipmap.pay_way_qq,
                    ResourceUtil.getString2(R.string.paytype_qq)));
        }else
        {
            payWays.add(new PayType(2,
                    R.mipmap.pay_way_weichar,
                    ResourceUtil.getString2(R.string.weixin_pay)));
            payWays.add(new PayType(1,
                    R.mipmap.pay_way_aripay,
                    ResourceUtil.getString2(R.string.paytype_aripay)));
            payWays.add(new PayType(10,
                    R.mipmap.pay_way_qq,
                    ResourceUtil.getString2(R.string.paytype_qq)));
            // Only this default branch offers rainbow payment. Because the rainbow tier list is
            // built for non-zero types in buildShopItems, callers choose the type that fits.
            payWays.add(new PayType(4,
                    R.mipmap.pay_way_rainbow,
                    ResourceUtil.getString2(R.string.rainbow)));
        }
        return payWays;

    }





    /**
     * Picks the goods with the five listed ids out of the web config. Config order is kept and
     * duplicates are not removed. A missing config or goods list gives an empty, non-null list.
     */
    public List<GoodsBean> getSpecialGoods()
    {
        List<GoodsBean> mGoodInfoList = new ArrayList<>();
        if(MyApplication.webConfig==null)
        {
            return mGoodInfoList;
        }

        if(MyApplication.webConfig.goods!=null&&!MyApplication.webConfig.goods.isEmpty())
        {
            for (GoodsBean bean:MyApplication.webConfig.goods)
            {
                if(bean!=null)
                {
                    String goodId = bean.goodsId;
                    if("13006".equals(goodId)
                            ||"13007".equals(goodId)
                            ||"13008".equals(goodId)
                            ||"13009".equals(goodId)
                            ||"13013".equals(goodId)
                            )
                    {
                        mGoodInfoList.add(bean);
                    }
                }
            }
        }

        return mGoodInfoList;
    }


    public void loadFuliGoods(final String orderNo,final boolean chargeFirtFlag)
    {
        Observable.just("").map(new Func1<String, FirstChargeData>(){

            @Override
            public FirstChargeData call(String s) {
                if(shopDataSource!=null)
                {
                    return shopDataSource.getPaysendGoodList();
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<FirstChargeData>(){

            @Override
            public void call(FirstChargeData paySendGiftData) {
                if(paySendGiftData!=null)
                {
                    if(getView()!=null)
                    {
                       getView().getFuliSucess(paySendGiftData,orderNo,chargeFirtFlag);
                    }
                }
            }
        });
    }


    /**
     * Returns exactly three slots, filled by id: 13013 goes in slot 0, 13006 in slot 1 and 13009
     * in slot 2.
     */
    public List<GoodsBean> getFixedGoods()
    {
        List<GoodsBean> mGoodInfoList = new ArrayList<>();
        // Placeholders keep the list at size three, so set(index) below cannot go out of range. A
        // slot whose id is absent from the config stays an empty GoodsBean.
        mGoodInfoList.add(new GoodsBean());
        mGoodInfoList.add(new GoodsBean());
        mGoodInfoList.add(new GoodsBean());
        if(MyApplication.webConfig==null)
        {
            return mGoodInfoList;
        }

        if(MyApplication.webConfig.goods!=null&&!MyApplication.webConfig.goods.isEmpty())
        {
            for (GoodsBean bean:MyApplication.webConfig.goods)
            {
                if(bean!=null)
                {
                    String goodId = bean.goodsId;
                    if("13013".equals(goodId))
                    {
                        // If the config holds the same id twice, the later bean overwrites the
                        // earlier one in its slot.
                        mGoodInfoList.set(0,bean);
                    }else if("13006".equals(goodId))
                    {
                        mGoodInfoList.set(1,bean);
                    }else if("13009".equals(goodId))
                    {
                        mGoodInfoList.set(2,bean);
                    }

                }
            }
        }

        return mGoodInfoList;
    }

    /**
     * Converts the basket response into GoodsBean items. Each good's config entries become gift
     * entries, with their desc, pic and name copied. A null response or an isShow of 0 gives an
     * empty list.
     */
    public List<GoodsBean> buildBasketGoods(RechargeShop basketInfo)
    {
        List<GoodsBean> mGoodInfoList = new ArrayList<>();
        if(basketInfo==null||basketInfo.getIsShow()==0)
        {
            return mGoodInfoList;
        }

        // This loop reads getGoods() and each good's getConfig() without null checks, so it
        // expects both to be present whenever isShow is non-zero.
        for (int i=0;i<basketInfo.getGoods().size();i++)
        {
            List<GoodsBean.BasketGiftBean> giftList = new ArrayList<>();
            for (int d=0;d<basketInfo.getGoods().get(i).getConfig().size();d++)
            {
                GoodsBean.BasketGiftBean giftInfo =  new GoodsBean.BasketGiftBean();
                giftInfo.giftDesc = basketInfo.getGoods().get(i).getConfig().get(d).getDesc();
                giftInfo.giftUrl = basketInfo.getGoods().get(i).getConfig().get(d).getPic();
                giftInfo.giftName = basketInfo.getGoods().get(i).getConfig().get(d).getName();

                giftList.add(giftInfo);
            }

            // The good's name is passed for all three name-like arguments. The empty string and
            // the 1 are the same for every basket item.
            GoodsBean basketGoodInfo =  new GoodsBean(basketInfo.getGoods().get(i).getName(),
                    basketInfo.getGoods().get(i).getPrice(),
                    basketInfo.getGoods().get(i).getName() ,
                    basketInfo.getGoods().get(i).getName() ,
                    basketInfo.getGoods().get(i).getGoodsId(),"",1
                    ,giftList);
            mGoodInfoList.add(basketGoodInfo);

        }

        return mGoodInfoList;
    }



    /**
     * First step of the basket chain: load the basket, then the old activity flag in
     * loadTicketInfo, then the new ticket data in loadTickets, which hands all three to the view
     * together.
     */
    public void loadBasket()
    {
        Observable.just("").map(new Func1<String, RechargeShop>(){

            @Override
            public RechargeShop call(String s) {
                return shopDataSource.getNameForLoveShow();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<RechargeShop>(){

            @Override
            public void call(RechargeShop rechargeShop) {
                  // The basket result is passed on even when it is null and without the destroy
                  // check; the next step does that check once its own result arrives.
                  loadTicketInfo(rechargeShop);
            }
        });
    }

    /**
     * 显示奖券信息
     */
    public void loadTicketInfo(final RechargeShop basketInfo)
    {
        Observable.just("").map(new Func1<String, ShowFlagInfo>(){

            @Override
            public ShowFlagInfo call(String s) {
                return shopDataSource.getBasketActive();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ShowFlagInfo>(){

            @Override
            public void call(ShowFlagInfo showOldFlag) {
                if(!isOnDestroy&&getView()!=null)
                {
                    // The next request starts only if the screen is still live, so a destroyed
                    // screen ends the chain here.
                    loadTickets(basketInfo,showOldFlag);
                }
            }
        });
    }

    /**
     * Last step of the basket chain. It fetches the new activity data and delivers all three
     * results in one callback, so the view sees them only when all three requests have finished.
     */
    public void loadTickets(final RechargeShop basketInfo, final ShowFlagInfo showOldFlag)
    {
        Observable.just("").map(new Func1<String, ShowDataResponse>(){

            @Override
            public ShowDataResponse call(String s) {
                return shopDataSource.getBasketActiveNew();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ShowDataResponse>(){

            @Override
            public void call(ShowDataResponse data) {
                if(!isOnDestroy&&getView()!=null)
                {
                    // Any of the three values may be null here. Nothing in this chain filters them
                    // out.
                    getView().getIsShowTickets(basketInfo,showOldFlag,data);
                }
            }
        });
    }


    /**
     * Loads the welfare and rebate configuration, then starts a follow-up load. With flagGetBasket
     * true it starts the basket chain. With false it starts loadFuliGoods with orderNo and the
     * first-charge flag set to false.
     */
    public void loadRebateInfo(final boolean flagGetBasket , final String orderNo)
    {
        Observable.just("").map(new Func1<String, WelfareList>(){

            @Override
            public WelfareList call(String s) {
                return shopDataSource.getRebateConfig();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<WelfareList>(){

            @Override
            public void call(WelfareList welfareList) {
               if(!isOnDestroy&&getView()!=null)
               {
                   if(flagGetBasket)
                   {
                       loadBasket();
                   }else {
                       loadFuliGoods(orderNo, false);
                   }
                   // The rebate result is delivered after the follow-up request is started, but it
                   // usually reaches the view before the follow-up's result, since that one waits
                   // for its own io round trip. welfareList may be null.
                   getView().getRebateInfoFinsh(welfareList,flagGetBasket);
               }
            }
        });
    }


    /**
     * Runs the basket time check and passes every purchase argument through to the view with its
     * result, so the view can resume the purchase flow. A null DResult is passed through as well.
     */
    public void finishBasketDataInfo(final int id, final int rmb,
                                     final int rechargetype, final String orderNo,
                                     final int goodUpId, final int amount,final int vid)
    {
        Observable.just("").map(new Func1<String, DResult>(){

            @Override
            public DResult call(String s) {
                return shopDataSource.checkIfBasketLargeTime();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<DResult>(){

            @Override
            public void call(DResult aLargeTimeResult) {
                if(!isOnDestroy&&getView()!=null)
                {
                    getView().getFinishBasketDataInfoFinish(id,rmb,
                          rechargetype,orderNo,goodUpId, amount, vid,aLargeTimeResult);
                }
            }
        });
    }


    // Uses the rate of the first configured tier whose threshold the amount reaches
    public static int getRechargeFlowers(int rmb)
    {
        // Stays 0 when there is no config, no rate list, or no tier at or below rmb.
        int vipCoins = 0;
        if(MyApplication.webConfig!=null&&MyApplication.webConfig.rechargeFlowerOrangeRate!=null)
        {
            for (int i=0;i<MyApplication.webConfig.rechargeFlowerOrangeRate.size();i++)
            {
                DWebConfig.RechargeFlowerOrangeRate rechargeFlowerOrangeRate =
                        MyApplication.webConfig.rechargeFlowerOrangeRate.get(i);
                // Tiers are checked in list order and the first one whose flower count is at or
                // below rmb wins. With tiers (100, 1.2) then (10, 1.0) and rmb 50, the first tier
                // is skipped and the result is round(50 × 1.0) = 50. With rmb 5, neither tier
                // matches and the result is 0.
                if(rmb>=rechargeFlowerOrangeRate.getFlowerNum())
                {
                    // Math.round on a double returns a long, and the cast narrows it back to int.
                    vipCoins =  (int)Math.round(rmb*rechargeFlowerOrangeRate.getRate());
                    break;
                }
            }
        }
        return vipCoins;
    }


    
}
