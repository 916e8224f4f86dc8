package main.opalyer.homepager.collection.manage.mvp;

import kotlin.Metadata;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.collection.data.CollectionsData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&J\u0012\u0010\u0006\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&J\b\u0010\u0007\u001a\u00020\u0003H&J\u0010\u0010\b\u001a\u00020\u00032\u0006\u0010\t\u001a\u00020\nH&\u00a8\u0006\u000b", d2 = {"Lmain/opalyer/homepager/collection/manage/mvp/IManageView;", "Lmain/opalyer/business/base/view/ivew/IBaseView;", "onChangeTopStatusFail", "", "msg", "", "onChangeTopStatusSuccess", "onDeleteSuccess", "onGetCollectionsSuccess", "collectionsData", "Lmain/opalyer/homepager/collection/data/CollectionsData;", "app_tRelease"})
public interface ManageView extends BaseView {
    void onChangeTopStatusFail(@Nullable String msg);

    void onChangeTopStatusSuccess(@Nullable String msg);

    void onDeleteSuccess();

    void onGetCollectionsSuccess(@NotNull CollectionsData collectionsData);
}
