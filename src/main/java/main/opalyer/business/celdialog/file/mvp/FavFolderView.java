/*
 * View contract that receives the folder-create reply.
 */
package main.opalyer.business.celdialog.file.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;

public interface FavFolderView extends BaseView {
    void showResult(DResult r);
}
