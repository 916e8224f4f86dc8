package main.opalyer.homepager.first.hall.mvp;

import java.util.List;

import main.opalyer.homepager.first.hall.data.ActionsData;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.hall.data.EditorFavData;
import main.opalyer.homepager.first.hall.data.HallGamesItemData;
import main.opalyer.homepager.first.hall.data.TagData;

/**
 * The hall page as its presenter sees it: the header's tags and editor picks, the news, the
 * channels with their games, one channel redrawn, and the end of a load.
 */
public interface FirstHallView {

    void showEditorFavs(List<EditorFavData> list);

    void showTags(List<TagData> list);

    void showActions(List<ActionsData> list);

    void showGames(List<HallGamesItemData> games, List<CustomData> channels);

    void updateEditorFavs(List<EditorFavData> editorFavs, int type);

    void refreshGameItem(int index);

    void stopRefreshing();

    void showMsg(String msg);

    void cancelLoadingDialog();
}
