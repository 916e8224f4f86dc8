package main.opalyer.business.gamedetail.sendcomment.mvp;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;
import main.opalyer.business.gamedetail.support.ApiConstants;
import main.opalyer.util.DateUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Posts a comment or a reply from the comment input, after asking the server whether the user
 * may comment on the game and whether the account may post. Requests run on the io scheduler and
 * results reach the view on the main thread; a null reply means no network.
 */
public class CommentPresenter extends BasePresenter<CommentSendView> {

    /**
     * Commenting needs an account: a signed-in user may go on to write (canSendComment), anyone
     * else is told to sign in first (cantSendComment). Whether the account may post is asked of
     * the server on send, in checkAccount.
     */
    public void checkCommentPermission() {
        if (isOnDestroy || getMvpView() == null) return;
        if (MyApplication.userData.login.isLogin) {
            getMvpView().canSendComment();
        } else {
            getMvpView().cantSendComment(ResourceUtil.getString2(R.string.home_self_tips1));
        }
    }

    /**
     * Asks whether the account has the real-name check posting needs: status 1 may post, status 0
     * must bind a mobile first, any other status is shown as the server's message.
     */
    public void checkAccount() {
        Observable.just("check_if_real_name").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String action) {
                try {
                    long time = DateUtils.nowMillis() / 1000;
                    List<DParamValue> express = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", action, time);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "");
                    return new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.apiBaseNew)
                            .setExpress(UrlParam.getHashValues(express)).setParam(params).getResultSyn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                if (isOnDestroy || getMvpView() == null) return;
                if (result == null) {
                    getMvpView().cancelLoadingDialog();
                    getMvpView().showMsg(ResourceUtil.getString2(R.string.no_net));
                } else if (result.getStatus() == 1) {
                    getMvpView().checkAccountNormal();
                } else if (result.getStatus() == 0) {
                    getMvpView().onFailToSetRealName();
                } else {
                    getMvpView().showCustomDialog(result.getMsg());
                }
            }
        });
    }

    /**
     * Posts content on game gindex, as a reply to comment parentCid when that is not empty.
     * monthlyId names the monthly topic the comment belongs to, if any.
     */
    public void sendComment(final int gindex, final String parentCid, final String content,
                            final String deviceType, final String monthlyId) {
        Observable.just(ApiConstants.commentPostPath).map(new Func1<String, DResult>() {
            @Override
            public DResult call(String action) {
                try {
                    long time = DateUtils.nowMillis() / 1000;
                    List<DParamValue> express = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", action, time);
                    HashMap<String, String> params = new HashMap<>();
                    params.put(ApiConstants.gindexKey, gindex + "");
                    params.put(ApiConstants.parentCidKey, parentCid);
                    params.put(ApiConstants.contentKey, content);
                    params.put(ApiConstants.deviceTypeKey, deviceType);
                    params.put(ApiConstants.monthlyIdKey, monthlyId);
                    params.put("auth", sign(action, gindex, parentCid, content, deviceType, time));
                    return new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.apiBase)
                            .setExpress(UrlParam.getHashValues(express)).setParam(params).getResultSyn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                if (isOnDestroy || getMvpView() == null) return;
                if (result == null) {
                    getMvpView().onGetRestoreRusultFail(ResourceUtil.getString2(R.string.no_net));
                } else if (result.isSuccess()) {
                    Gson gson = new Gson();
                    SendCommentBean bean = gson.fromJson(gson.toJson(result.getData()), SendCommentBean.class);
                    if (bean == null) {
                        bean = new SendCommentBean();
                    }
                    try {
                        // Gson skips CommentBean's constructor: build the comment as the lists do.
                        JSONObject comment = new JSONObject(gson.toJson(result.getData())).optJSONObject("comment");
                        if (comment != null) bean.commentBean = new CommentBean(comment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (bean.msg == null) {
                        bean.msg = result.getMsg() == null ? "" : result.getMsg();
                    }
                    bean.check();
                    getMvpView().onGetRestoreRusult(bean);
                } else {
                    getMvpView().onGetRestoreRusultFail(result.getMsg());
                }
            }
        });
    }

    /**
     * The auth value: the posted fields with the action and time, as JSON, signed.
     */
    private String sign(String action, int gindex, String parentCid, String content, String deviceType, long time) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", action);
            object.put(ApiConstants.gindexKey, gindex + "");
            object.put(ApiConstants.parentCidKey, parentCid);
            object.put(ApiConstants.contentKey, content);
            object.put(ApiConstants.deviceTypeKey, deviceType);
            object.put("r", UrlParam.getMiS(time));
            return UrlParam.EncrySign(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
