/*
 * Deletes the local files of a downloaded game except its "save" entry, then clears that game's
 * download records. clean() finds the game folder under OrgConfigPath.PathBase by its task key and
 * shows a spinner. It deletes on an RxJava io thread, then on the main thread removes the records
 * from DownManager and DownWmodManager. It then closes the dialog and calls the callback if the
 * deletion ran. setListener must be called before clean(), because the callback is invoked without
 * a null check.
 */
package main.opalyer.business.gamecleanup;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.business.downgame.DownGameConstants;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.util.FileUtils;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

/**
 * 描述：游戏数据清理的封装
 */
public class GameDataCleaner {

  private int gameId;
  private String gameName;
  ProgressDialogHelper progressDialog;
  CleanCallback listener;
  private String wmodTag;

  public interface CleanCallback {
    void onComplete();
  }

  public void setListener(CleanCallback listener) {
    this.listener = listener;
  }

  public GameDataCleaner(int gameId, Context context, String gameName, String wmodTag) {
    this.gameId = gameId;
    this.gameName = gameName;
    this.wmodTag = wmodTag;
    // The spinner can be dismissed with Back but not by tapping outside it. Cancelling only closes
    // it; the deletion keeps running.
    progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
    progressDialog.setIndeterminate(true);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(true);
    progressDialog.setCanceledOnTouchOutside(false);
  }

  public GameDataCleaner clean() {
    String taskKey = DownGameConstants.buildTaskKey(gameId, gameName);

    final File path = new File(OrgConfigPath.PathBase + taskKey + "/");
    // If the folder is missing, nothing happens: no dialog, no record cleanup and no callback, and
    // the instance is still returned.
    if (path.exists()) {
      progressDialog.show();

      // 在后台线程删除，完成后回到主线程
      Observable.just(path).map(new Func1<File, Boolean>() {
        @Override
        public Boolean call(File file) {
          return deleteContents(file);
        }
      })
              .subscribeOn(rx.schedulers.Schedulers.io())
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                  // The records are removed whatever deleteContents returned. The callback fires
                  // only when it returned true, meaning the path was a directory.
                  DownManager.getInstance().removeOverData(gameId, gameName);
                  DownWmodManager.getInstance().removeGroup(String.valueOf(gameId));
                  DownWmodManager.getInstance().deleteGroup(String.valueOf(gameId), wmodTag);
                  if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                  }
                  if (aBoolean) {
                    listener.onComplete();
                  }
                }
              });
    }
    return this;
  }

  /**
   * The child paths are rebuilt from gameId and gameName rather than from dir, so they resolve
   * against the folder clean() built. It returns false only for a null or non-directory dir.
   * Otherwise it returns true once the loop ends, whatever each deletion did.
   */
  private boolean deleteContents(File dir) {
    //路径dir是否存在以及是否是一个文件夹
    if (dir != null && dir.isDirectory()) {
      //是一个文件夹，获取目录下的所有内容，路径组成的字符串数组children[]。
      String[] children = dir.list();
      String taskKey = DownGameConstants.buildTaskKey(gameId, gameName);

      String path = OrgConfigPath.PathBase + taskKey + "/";
      //删除目录下除存档(save)之外的所有文件和文件夹
      for (int i = 0; i < children.length; i++) {
        // Only the exact name "save" is kept. For children {"save", "res", "a.bin"}, both "res"
        // and "a.bin" are deleted.
        if (!children[i].equals("save")) {
          File file = new File(path + children[i]);
          if (file.isDirectory()) {// 文件夹
            FileUtils.deleteFile(file);
          } else if (file.isFile()) {// 文件
            FileUtils.deleteFile(file);
          }
        }
      }
      return true;
    }
    return false;
  }
}
