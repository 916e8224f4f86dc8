/*
 * Each call wraps its argument in an Observable, runs the blocking model call inside map on the io
 * scheduler, and delivers the answer on the main thread. The view is looked up at delivery, so
 * answers that arrive after detachView are dropped.
 */
package main.opalyer.business.setroleback.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.setroleback.data.RoleBackPage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the role-back list and deletes a setting on the io scheduler; the view gets the answers
 * on the main thread, unless it was detached meanwhile.
 */
public class SettingRoleBackPresenter extends BasePresenter<SettingRoleBackView> {
    private final SettingRoleBackModel model = new SettingRoleBackModel();

    public void loadAllInfo(int page) {
        Observable.just(page).map(new Func1<Integer, RoleBackPage>() {
            @Override
            public RoleBackPage call(Integer p) {
                // A null page from the model passes through as null, so the view sees the same
                // null for a failed request.
                return model.getList(p);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RoleBackPage>() {
            @Override
            public void call(RoleBackPage data) {
                if (getMvpView() != null) {
                    getMvpView().getAllInfoFinish(data);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (getMvpView() != null) {
                    getMvpView().getAllInfoFinish(null);
                }
            }
        });
    }

    public void deleteRole(String id, final int position) {
        Observable.just(id).map(new Func1<String, DResult>() {
            @Override
            public DResult call(String roleId) {
                return model.delete(roleId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                if (getMvpView() != null) {
                    getMvpView().getDeleteRoleFinish(result, position);
                }
            }
        });
    }
}
