package main.opalyer.homepager.collection.manage.mvp;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.homepager.collection.data.CollectionData;
import main.opalyer.homepager.collection.data.CollectionsData;
import main.opalyer.homepager.collection.manage.CollectionManageActivity;
import main.opalyer.homepager.collection.mvp.CollectionModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Func1;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0003J\u000e\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bJ\u000e\u0010\f\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\u000eJ\u0006\u0010\u000f\u001a\u00020\tR\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lmain/opalyer/homepager/collection/manage/mvp/ManagePresenter;", "Lmain/opalyer/business/base/presenter/imppresenter/BasePresenter;", "Lmain/opalyer/homepager/collection/manage/CollectionManageActivity;", "()V", "collectionModel", "Lmain/opalyer/homepager/collection/mvp/CollectionModel;", "managerModel", "Lmain/opalyer/homepager/collection/manage/mvp/ManageModel;", "changeCollectionTopStatus", "", "collectionData", "Lmain/opalyer/homepager/collection/data/CollectionData;", "deleteCollections", "folder", "", "getCollectionsData", "app_tRelease"})
public final class ManagePresenter extends BasePresenter<CollectionManageActivity> {
    private CollectionModel collectionModel = new CollectionModel();
    private ManageModel managerModel = new ManageModel();

    public final void deleteCollections(@NotNull String folder) {
        Intrinsics.checkParameterIsNotNull(folder, "folder");
        rx.Observable.just((Object) "").map((Func1) new Func1() {
            public Object call(Object obj) {
                return call((String) obj);
            }

            @Nullable
            public final DResult<Object> call(String str) {
                return ManagePresenter.this.managerModel.deleteCollections(folder);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1) new rx.functions.Action1() {
            public void call(Object obj) {
                DResult dResult = (DResult) obj;
                try {
                    if (dResult != null && !ManagePresenter.this.isOnDestroy && ManagePresenter.this.getMvpView() != null) {
                        if (dResult.isSuccess()) {
                            ManagePresenter.this.getMvpView().showMsg(dResult.getMsg());
                            ManagePresenter.this.getMvpView().onDeleteSuccess();
                        } else {
                            ManagePresenter.this.getMvpView().showMsg(dResult.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void getCollectionsData() {
        rx.Observable.just((Object) "").map((Func1) new Func1() {
            public Object call(Object obj) {
                return call((String) obj);
            }

            @Nullable
            public final CollectionsData call(String str) {
                return ManagePresenter.this.collectionModel.getCollectionsData();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1) new rx.functions.Action1() {
            public void call(Object obj) {
                CollectionsData collectionsData = (CollectionsData) obj;
                try {
                    if (!ManagePresenter.this.isOnDestroy && ManagePresenter.this.getMvpView() != null) {
                        ManagePresenter.this.getMvpView().cancelLoadingDialog();
                        if (collectionsData != null) {
                            ManagePresenter.this.getMvpView().onGetCollectionsSuccess(collectionsData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void changeCollectionTopStatus(@NotNull CollectionData collectionData) {
        Intrinsics.checkParameterIsNotNull(collectionData, "collectionData");
        rx.Observable.just((Object) "").map((Func1) new Func1() {
            public Object call(Object obj) {
                return call((String) obj);
            }

            @Nullable
            public final DResult<Object> call(String str) {
                return ManagePresenter.this.managerModel.changeCollectionTopStatus(collectionData.getIsTop() == 1, String.valueOf(collectionData.getId()));
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((rx.functions.Action1) new rx.functions.Action1() {
            public void call(Object obj) {
                DResult dResult = (DResult) obj;
                try {
                    if (ManagePresenter.this.isOnDestroy || ManagePresenter.this.getMvpView() == null) {
                        return;
                    }
                    if (dResult != null) {
                        if (dResult.isSuccess()) {
                            ManagePresenter.this.getMvpView().onChangeTopStatusSuccess(dResult.getMsg());
                        } else {
                            ManagePresenter.this.getMvpView().onChangeTopStatusFail(dResult.getMsg());
                        }
                    } else {
                        ManagePresenter.this.getMvpView().onChangeTopStatusFail(ResourceUtil.getString2(R.string.do_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
