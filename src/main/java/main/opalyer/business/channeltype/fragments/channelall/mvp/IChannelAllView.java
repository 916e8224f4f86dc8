package main.opalyer.business.channeltype.fragments.channelall.mvp;

import java.util.List;

import main.opalyer.business.channeltype.fragments.channelall.data.DGamesInfo;

/**
 * Callbacks of ChannelAllPresenter: the ids of every game that fits the filter, then the games of
 * one page of those ids, or the reason a load failed.
 */
public interface IChannelAllView {

    void onTagsLoaded(List<String> gameTagList);

    void onGamesLoaded(List<DGamesInfo.GamesBean> gameList);

    void onLoadFailed(String msg);

    void cancelLoadingDialog();

    void showMsg(String msg);
}
