/*
 * Callbacks the download-game presenter uses to refresh the list and data, show messages, toggle
 * loading, and flag pending updates.
 */
package main.opalyer.homepager.mygame.downgame.gamelist;

import main.opalyer.business.base.view.ivew.BaseView;

public interface DownGameView extends BaseView {


  void refreshData();

  void refreshList();

  @Override
  void showMsg(String msg);

  @Override
  void showLoadingDialog();

  @Override
  void cancelLoadingDialog();

  void showNeedUpdate(boolean hasUpdate);
}
