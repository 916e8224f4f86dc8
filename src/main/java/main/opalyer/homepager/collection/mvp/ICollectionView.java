/*
 * Callbacks through which the presenter hands results back to the collection page: try and had
 * game data, the user's own and others' collections, free data, a finished-download count, the
 * outcome of a top-status change with its message, and confirmations of deletions.
 */
package main.opalyer.homepager.collection.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.collection.data.CollectionsData;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;
import main.opalyer.homepager.mygame.hadgame.data.HadGameData;
import main.opalyer.homepager.mygame.trygame.data.TryGameData;

/**
 * The collection page as CollectionPresenter sees it.
 */
public interface ICollectionView extends BaseView {

    void getData();

    void onGetTryDataSuccess(TryGameData myTryGameData);

    void onGetHadDataSuccess(HadGameData myHadGameData);

    void onGetCollectionsSuccess(CollectionsData collectionsData);

    void onGetOtherCollectionsSuccess(CollectionsData collectionsData);

    void onShowFreeData(EditorPageData tempFirstData);

    void onGetDownFinishSuccess(int count);

    void onChangeTopStatusFail(String msg);

    void onChangeTopStatusSuccess(String msg);

    void onDeleteOtherFavSuccess();

    void onDeleteSuccess();
}
