/*
 * Runs the game shop page's requests and hands each outcome to its view. Every public method wraps
 * a blocking call in an Observable whose single item only triggers the work; the call runs on the
 * io scheduler and the answer is delivered on the main thread. Before each delivery, viewGone
 * drops results for a destroyed or detached page. The basket flow is chained: checkBasketFlower
 * calls checkOrder when status is 1, and the page learns the real-name flag through onOrderCheck.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.mvp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PicLink;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model2.RechargeShopApiImpl;
import main.opalyer.homepager.self.gameshop.revisionshop.data.IsHaveAppleBasketFlower;
import main.opalyer.homepager.self.gameshop.revisionshop.data.ShopPic;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The game shop page's requests, made through the recharge shop's data source.
 */
public class ShopRevisionPresenter extends BasePresenter<ShopRevisionView> {

    /**
     * A single data source is shared by all requests of this presenter.
     */
    private RechargeShopApiImpl shopDataSource = new RechargeShopApiImpl();

    /**
     * Checked on the main thread at delivery time, because the page may close while a request is
     * still in flight.
     */
    private boolean viewGone() {
        return isOnDestroy || getMvpView() == null;
    }

    public void loadShopPics() {
        Observable.just("").map(new Func1<String, List<ShopPic>>() {
            @Override
            public List<ShopPic> call(String s) {
                // A null list from the source gives an empty list, so showAdverts always gets a
                // list.
                List<PicLink> links = shopDataSource.getPayShopPics();
                List<ShopPic> pics = new ArrayList<>();
                if (links != null) {
                    for (PicLink link : links) {
                        try {
                            // Each link is rebuilt as a small JSON object because ShopPic is built
                            // from JSON; a link that fails to convert is skipped, and the rest are
                            // kept.
                            JSONObject json = new JSONObject();
                            json.put("pic", link.pic);
                            json.put("url", link.url);
                            pics.add(new ShopPic(json));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return pics;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ShopPic>>() {
            @Override
            public void call(List<ShopPic> pics) {
                if (!viewGone()) {
                    getMvpView().showAdverts(pics);
                }
            }
        });
    }

    /**
     * Status 1 (no basket flowers in the way) goes straight to the order check, status 0 asks the
     * user to confirm the server's message first.
     */
    public void checkBasketFlower() {
        Observable.just("").map(new Func1<String, IsHaveAppleBasketFlower>() {
            @Override
            public IsHaveAppleBasketFlower call(String s) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    // The request is built here instead of through the data source, and it needs
                    // both token and uid from the login; a missing login throws and is caught as a
                    // null result.
                    map.put("action", "get_user_basket_flower");
                    map.put("token", MyApplication.userData.login.token);
                    map.put("uid", MyApplication.userData.login.uid);
                    String answer = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                            .setParam(map).getResultSynBeString();
                    // A body that is not valid JSON also lands in the catch and yields null.
                    return new IsHaveAppleBasketFlower(new JSONObject(answer));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IsHaveAppleBasketFlower>() {
            @Override
            public void call(IsHaveAppleBasketFlower basketFlower) {
                if (viewGone()) {
                    return;
                }
                // Status 1 chains straight into checkOrder, so the order check starts without any
                // user action.
                if (basketFlower != null && basketFlower.status == 1) {
                    checkOrder();
                } else if (basketFlower != null && basketFlower.status == 0) {
                    getMvpView().showFlowerPrompt(basketFlower);
                } else {
                    // A null answer and any status other than 0 or 1 are both shown as a network
                    // error.
                    getMvpView().onRequestError(ResourceUtil.getString2(R.string.network_abnormal));
                }
            }
        });
    }

    /**
     * Asks whether the user's real name is verified (check_if_real_name), which baskets need;
     * status 1 lets the order go on.
     */
    public void checkOrder() {
        Observable.just("").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                // The boxed result may be null; -1 is treated as a failed request, as the
                // subscriber shows.
                return shopDataSource.checkIfRealName();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer flag) {
                if (viewGone()) {
                    return;
                }
                // Any other value, 0 included, reaches the page unchanged so it can choose what to
                // open.
                if (flag == null || flag == -1) {
                    getMvpView().onRequestError(ResourceUtil.getString2(R.string.network_abnormal));
                } else {
                    getMvpView().onOrderCheck(flag);
                }
            }
        });
    }

    /**
     * Buys with rainbow coins: type 0 buys charge flowers, any other type one of the goods, then
     * reloads the user's info.
     */
    public void buyGoods(final int type, final int charge, final String goodsId) {
        Observable.just("").map(new Func1<String, QueryOrderBean>() {
            @Override
            public QueryOrderBean call(String s) {
                // Only type 0 sends charge as the count; other types always buy one. For example,
                // buyGoods(0, 50, id) asks for 50, while buyGoods(2, 50, id) asks for 1.
                QueryOrderBean bean = shopDataSource.rainbowBuy(type, type == 0 ? charge : 1, goodsId, 0, 0, 0);
                if (bean != null && bean.getStatus() == 1) {
                    // The user info reload runs on the io thread before the result is emitted, so
                    // by the time onDataRefresh fires the reload has at least started.
                    MyApplication.userData.login.getUserInfo();
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<QueryOrderBean>() {
            @Override
            public void call(QueryOrderBean bean) {
                if (viewGone()) {
                    return;
                }
                if (bean != null && bean.getStatus() == 1) {
                    // Success is reported first and the refresh asked for second, in that order.
                    getMvpView().onBuySuccess(bean.getStatus());
                    getMvpView().onDataRefresh();
                } else {
                    // With no answer the generic network text is used; otherwise the server's own
                    // message. Both failure callbacks get the same text.
                    String msg = bean == null ? ResourceUtil.getString2(R.string.network_abnormal) : bean.getMsg();
                    getMvpView().onBuyFailure(msg, type);
                    getMvpView().onRequestError(msg);
                }
            }
        });
    }
}
