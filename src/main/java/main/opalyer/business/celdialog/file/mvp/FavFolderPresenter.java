/*
 * Creates a favorite folder off the main thread: createFolder passes its four arguments to
 * FolderCreator on the IO scheduler and delivers the reply to the attached FavFolderView on the
 * main thread. If no view is attached when the reply arrives, the reply is dropped.
 */
package main.opalyer.business.celdialog.file.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.presenter.BasePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FavFolderPresenter extends BasePresenter<FavFolderView> {
    public FolderCreator request;

    public FavFolderPresenter() {
        request = new FolderCreator();
    }

    public void createFolder(final String name, final String roomId, final String share, final String noice) {
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object s) {
                DResult result = null;
                if (request != null) {
                    // FolderCreator catches its own errors and returns null, so the view may
                    // receive null.
                    result = request.createFolder(name, roomId, share, noice);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((DResult) o);
            }

            void handleResult(DResult r) {
                FavFolderView view = getMvpView();
                if (view != null) {
                    view.showResult(r);
                }
            }
        });
    }
}
